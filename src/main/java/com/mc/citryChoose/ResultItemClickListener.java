package com.mc.citryChoose;

import android.view.View;
import android.widget.AdapterView;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
	final Activity01.CityListAdapter owner;

	ResultItemClickListener(Activity01.CityListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		// Position indexes activity.cities, not searchResults, so it must line up with this list's
		// adapter.
		owner.activity.selectCity(owner.activity.cities.get(position).getName());
	}
}
