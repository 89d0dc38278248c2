package com.mc.citryChoose;

import android.view.View;
import android.widget.AdapterView;

class HotItemClickListener implements AdapterView.OnItemClickListener {
	final Activity01.CityListAdapter owner;

	HotItemClickListener(Activity01.CityListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		// Position indexes activity.hotCities, not searchResults, so it must line up with this list's
		// adapter.
		owner.activity.selectCity(owner.activity.hotCities.get(position).getName());
	}
}
