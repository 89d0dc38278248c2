/*
 * After a successful reply, sets replyType on CommentDetails to 1 and reloads the comments; a
 * failed reply leaves the screen unchanged.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

class CommentDetailsResponseListener implements Response.Listener<String> {

    final CommentDetails activity;

    CommentDetailsResponseListener(CommentDetails activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        if (ChooseSuccess.isSucess(response)) {
            activity.replyType = 1;
            activity.refreshComments();
        }
    }
}
