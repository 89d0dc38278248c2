/*
 * Touch listener that dismisses the activity's hint popup on any touch, if the popup has been
 * created.
 */
package com.mc.activity;

import android.view.MotionEvent;
import android.view.View;

class IndexDismissTouchListener implements View.OnTouchListener {
    final IndexActivity activity;

    IndexDismissTouchListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.activity.hintPopup != null) {
            this.activity.hintPopup.dismiss();
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
