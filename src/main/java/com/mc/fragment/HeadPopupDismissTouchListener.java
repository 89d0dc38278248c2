/*
 * Touch listener that asks Fragment_my to dismiss its popup on any touch and returns false so the
 * touch is not consumed.
 */
package com.mc.fragment;

import android.view.MotionEvent;
import android.view.View;

class HeadPopupDismissTouchListener implements View.OnTouchListener {
	final Fragment_my fragment;

	HeadPopupDismissTouchListener(Fragment_my fragment) {
		this.fragment = fragment;
	}

	public boolean onTouch(View v, MotionEvent event) {
		this.fragment.dismissPopup();
		return false;
	}
}
