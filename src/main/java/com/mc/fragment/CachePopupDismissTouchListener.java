/*
 * Touch listener that closes the fragment's popupWindow, when one exists, on any touch.
 */
package com.mc.fragment;

import android.view.MotionEvent;
import android.view.View;

class CachePopupDismissTouchListener implements View.OnTouchListener {
    final Fragment_my fragment;

    CachePopupDismissTouchListener(Fragment_my fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
