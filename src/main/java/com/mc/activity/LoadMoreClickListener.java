/*
 * Asks ProductApi for more replies when a tagged view in a sub-comment list is clicked.
 */
package com.mc.activity;

import android.view.View;

import com.mc.imageloader.ProductApi;
import com.mc.util.LogTools;

class LoadMoreClickListener implements View.OnClickListener {
    final CommentDetails.SubCommentAdapter adapter;

    LoadMoreClickListener(CommentDetails.SubCommentAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag, cast to String, is passed with the adapter's depth to requestSubComments, and
        // results go to the activity's handler. Untagged views only log.
        if (view.getTag() != null){
            LogTools.logMc("点击了加载更多");
            ProductApi.getInstance(adapter.self.currentActivity).requestSubComments(adapter.self.handler  ,
                    (String)(view.getTag()) , adapter.depth);
        }else{
            LogTools.logMc("点击了其他");
        }

    }
}
