/*
 * Closes the BaoliaoSumbit popup on any touch and returns false, so the touched view still handles
 * the event.
 */
package com.mc.activity;

import android.view.MotionEvent;
import android.view.View;

class SubmitTouchListener implements View.OnTouchListener {

    final BaoliaoSumbit activity;

    SubmitTouchListener(BaoliaoSumbit activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.dismissPopup();
        return false;
    }
}
