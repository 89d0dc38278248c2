/*
 * Touch listener that dismisses the given popup, if one was passed, and returns false so the touch
 * is not consumed.
 */
package com.mc.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

class PopupDismissTouchListener implements View.OnTouchListener {
	final fragment_main_viewpager	viewpager;

	PopupDismissTouchListener(fragment_main_viewpager viewpager, PopupWindow popup) {
		this.viewpager = viewpager;
		this.popup = popup;
	}

	private final PopupWindow popup;

	public boolean onTouch(View v, MotionEvent event) {
		if (this.popup != null) {
			this.popup.dismiss();
		}
		return false;
	}
}
