/*
 * Click listener holding one Comment_en; on click it calls loadProduct on the adapter's fragment
 * with that comment's product id, exactly as CommentProductClickListener does.
 */
package com.mc.fragment;

import android.view.View;

import com.mc.entrty.Comment_en;

class CommentProductTapListener implements View.OnClickListener {
    final Fragment_comment.CommentAdapter adapter;
    private final Comment_en comment;

    CommentProductTapListener(Fragment_comment.CommentAdapter commentAdapter,
            Comment_en comment) {
        this.adapter = commentAdapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.loadProduct(comment.getProductId());
    }
}
