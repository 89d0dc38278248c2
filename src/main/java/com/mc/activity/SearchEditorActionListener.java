/*
 * Calls SearchEnd.performSearch when the keyboard's search action fires and ignores other actions.
 * Returning false lets the editor's default handling continue.
 */
package com.mc.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final SearchEnd searchEnd;

	SearchEditorActionListener(SearchEnd searchEnd) {
		this.searchEnd = searchEnd;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			searchEnd.performSearch();
		}
		return false;
	}
}
