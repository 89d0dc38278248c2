/*
 * Click listener bound to one Comment_en from the comment adapter; a click passes that comment's
 * product id to loadProduct on the adapter's owning fragment.
 */
package com.mc.fragment;

import android.view.View;

import com.mc.entrty.Comment_en;

class CommentProductClickListener implements View.OnClickListener {
    final Fragment_comment.CommentAdapter adapter;
    private final Comment_en comment;
    CommentProductClickListener(Fragment_comment.CommentAdapter commentAdapter,
            Comment_en comment) {
        this.adapter = commentAdapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.loadProduct(comment.getProductId());
    }
}
