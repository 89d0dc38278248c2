/*
 * Drives the search views on every edit. Non-empty text runs activity.search and shows either the
 * result list or the no-result view, while empty text brings back the hot-city area and the full
 * list. Only onTextChanged does any work.
 */
package com.mc.citryChoose;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final Activity01 activity;

	SearchTextWatcher(Activity01 activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// if has inputed
		if (s.toString() != null && !"".equals(s.toString())) {
			// The list is cleared first so results from the previous keystroke never mix in.
			// search then refills searchResults, and its size decides which view is shown.
			activity.searchResults.clear();
			activity.hotCitiesLayout.setVisibility(View.GONE);
			activity.cityListView.setVisibility(View.GONE);

			activity.search(s.toString());
			if (activity.searchResults.size() > 0) {
				activity.noResultView.setVisibility(View.GONE);
				activity.searchResultView.setVisibility(View.VISIBLE);
				activity.searchAdapter.notifyDataSetChanged();
			} else {
				// show no result
				activity.noResultView.setVisibility(View.VISIBLE);
				activity.searchResultView.setVisibility(View.GONE);
			}
		} else {
			activity.hotCitiesLayout.setVisibility(View.VISIBLE);
			activity.cityListView.setVisibility(View.VISIBLE);
			activity.searchResultView.setVisibility(View.GONE);
			activity.noResultView.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
