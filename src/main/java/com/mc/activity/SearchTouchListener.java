/*
 * On every touch, hides the soft keyboard from the touched view's window. hideSoftInputFromWindow
 * returns true only if a keyboard was actually hidden, so only then does the touch count as
 * handled.
 */
package com.mc.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchTouchListener implements View.OnTouchListener {
	final SearchEnd searchEnd;

	SearchTouchListener(SearchEnd searchEnd) {
		this.searchEnd = searchEnd;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A true result consumes the touch.
		return ((InputMethodManager) searchEnd
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
