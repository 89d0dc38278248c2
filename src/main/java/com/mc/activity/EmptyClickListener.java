package com.mc.activity;

import android.view.View;

/**
 * Click listener tied to a CommentDetails.CommentAdapter, whose onClick performs no work.
 */
class EmptyClickListener implements View.OnClickListener{


    final CommentDetails.CommentAdapter adapter;

    EmptyClickListener(CommentDetails.CommentAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
