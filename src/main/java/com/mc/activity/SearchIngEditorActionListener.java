/*
 * Calls SearchIng.doSearch when the keyboard's search action fires and ignores other actions.
 * Returning false lets the editor's default handling continue.
 */
package com.mc.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchIngEditorActionListener implements TextView.OnEditorActionListener {
	final SearchIng searchIng;

	SearchIngEditorActionListener(SearchIng searchIng) {
		this.searchIng = searchIng;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			searchIng.doSearch();
		}
		return false;
	}
}
