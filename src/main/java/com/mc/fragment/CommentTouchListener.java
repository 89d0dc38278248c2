package com.mc.fragment;

import android.view.MotionEvent;
import android.view.View;

class CommentTouchListener implements View.OnTouchListener {
    final Fragment_comment fragment;

    CommentTouchListener(Fragment_comment aThis) {
        fragment = aThis;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        fragment.dismissPopup();
        return false;
    }
}
