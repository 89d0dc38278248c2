/*
 * On a successful reply, shows a popup with the pjcg text over CommentDetails through
 * Popwindow.showPop. The popup is kept in popupWindow so that CommentDetailsHandler code 17 can
 * close it, and then the comments are reloaded.
 */
package com.mc.activity;

import chongle.mc.piclovethis.R;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.view.Popwindow;

class PopupResponseListener implements Response.Listener<String> {
    final CommentDetails activity;
    private final int position;

    PopupResponseListener(CommentDetails activity ,int position){
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        if (ChooseSuccess.isSucess(response)) {
            activity.popupWindow = Popwindow.showPop(activity, activity.handler, R.string.pjcg,
                    R.layout.activity_comment_details);
            activity.refreshComments();
        }
    }
}
