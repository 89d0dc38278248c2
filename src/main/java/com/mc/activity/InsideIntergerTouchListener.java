/*
 * Touch listener that closes InsideInterger's popup on any touch. It returns false, so the event
 * still reaches the touched view.
 */
package com.mc.activity;

import android.view.MotionEvent;
import android.view.View;

class InsideIntergerTouchListener implements View.OnTouchListener {
    final InsideInterger insideActivity;

    InsideIntergerTouchListener(InsideInterger insideInterger) {
        this.insideActivity = insideInterger;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.insideActivity.dismissPopup();
        return false;
    }
}
