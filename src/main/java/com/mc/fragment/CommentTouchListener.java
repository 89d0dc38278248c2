/*
 * Dismisses the fragment's popup on any touch, then returns false so the touch is not consumed and
 * the view still receives it.
 */
package com.mc.fragment;

import android.view.MotionEvent;
import android.view.View;

class CommentTouchListener implements View.OnTouchListener {
    final Fragment_comment fragment;

    CommentTouchListener(Fragment_comment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.dismissPopup();
        return false;
    }
}
