/*
 * Click handler for search-result rows. The tapped position indexes activity.searchResults, and
 * that CityItem's name goes to selectCity, so the list must show searchResults in the same order.
 */
package com.mc.citryChoose;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final Activity01 activity;

	ListItemClickListener(Activity01 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectCity(activity.searchResults.get(position).getName());
	}
}
