/*
 * Click handler for the history list. It uses the tapped position to look up an entry in the
 * activity's historyItems, reaching the activity through the adapter's activity field. It passes
 * that entry to selectCity as stored, without calling getName.
 */
package com.mc.citryChoose;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final Activity01.CityListAdapter owner;

	HistoryItemClickListener(Activity01.CityListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		owner.activity.selectCity(owner.activity.historyItems.get(position));
	}
}
