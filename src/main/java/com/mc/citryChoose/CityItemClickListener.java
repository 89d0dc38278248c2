package com.mc.citryChoose;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final Activity01 activity;

	CityItemClickListener(Activity01 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks at positions 0 to 3 do nothing; other positions look up cityRows at the same
		// index.
		if(position >= Activity01.HEADER_COUNT)
			activity.selectCity(activity.cityRows.get(position).getName());
	}
}
