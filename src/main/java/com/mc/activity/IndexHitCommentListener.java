/*
 * Volley response handler for the comment request. On a successful result it parses the comments
 * onto the activity and rebuilds the comment adapter.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;

class IndexHitCommentListener implements Response.Listener<String> {
    final IndexActivity activity;

    IndexHitCommentListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public void onResponse(String result) {
        handleHitComment(result);
    }

    public void handleHitComment(String result) {
        // A failed result leaves the earlier comments and adapter as they were.
        if (ChooseSuccess.isSucess(result)) {
            this.activity.comments = JsonTo.getHitComment(result);
            this.activity.setCommentAdapter();
        }
    }
}
