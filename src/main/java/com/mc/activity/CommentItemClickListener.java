/*
 * Records the clicked comment on CommentDetails, setting its id as parentId, its content as
 * clipText and the object itself as selectedComment. It does this before calling onCommentClick,
 * which can then read those fields.
 */
package com.mc.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mc.entrty.Comment;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final CommentDetails activity;

    CommentItemClickListener(CommentDetails activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.parentId = ((Comment) parent.getAdapter().getItem(position)).getCommentId();
        activity.clipText = ((Comment) parent.getAdapter().getItem(position)).getContent();
        activity.selectedComment =  (Comment) parent.getAdapter().getItem(position);
        activity.onCommentClick();
    }
}
