/*
 * Click handler that acts only in mode 3. It switches the activity back to mode 1 by reattaching
 * cityAdapter, resetting the index bar, clearing searchText and refreshing the layout. Every other
 * mode is ignored.
 */
package com.mc.citryChoose;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

	final Activity01.CityListAdapter owner;

	ResetClickListener(Activity01.CityListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.activity.mode == 2) return;
		if(owner.activity.mode == 3){
			// back to mode 1
			owner.activity.mode = 1;
			owner.activity.cityListView.setAdapter(owner.activity.cityAdapter);
			owner.activity.cityAdapter.notifyDataSetChanged();
			owner.activity.indexBar.reset();
			owner.activity.cityListReset = true;
			owner.activity.updateLayout();
			owner.activity.searchText = "";
			owner.activity.indexBar.refresh();

		}
	}
}
