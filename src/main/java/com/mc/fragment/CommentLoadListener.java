/*
 * Volley success listener for a Fragment_comment request: when ChooseSuccess.isSucess accepts the
 * response, it clears the comments, resets pageIndex to 1, requests the list again and hides
 * includeLayout.
 */
package com.mc.fragment;

import android.view.View;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

class CommentLoadListener implements Response.Listener<String>{
    final Fragment_comment fragment;

    CommentLoadListener(Fragment_comment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleCommentResponse(response);
    }

    public void handleCommentResponse(String response) {
        if (ChooseSuccess.isSucess(response)) {
            fragment.comments.clear();
            fragment.pageIndex = 1;
            fragment.requestList();
            fragment.includeLayout.setVisibility(View.GONE);
        }
    }
    
}
