/*
 * Closes the CommentDetails popup on any touch and returns false, so the touched view still
 * receives the event.
 */
package com.mc.activity;

import android.view.MotionEvent;
import android.view.View;

class CommentDetailsTouchListener implements View.OnTouchListener {

    final CommentDetails activity;

    CommentDetailsTouchListener(CommentDetails activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.dismissPopup();
        return false;
    }
}
