/*
 * Long-press handler that puts the pager's list into select mode with only the pressed row
 * selected. It then shows the delete icon, redraws the list and updates the title.
 */
package com.mc.fragment;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final fragment_main_viewpager viewpager;

	ItemLongClickListener(fragment_main_viewpager viewpager) {
		this.viewpager = viewpager;
	}

	public boolean onItemLongClick(AdapterView<?> adapterView,
			View view, int position, long id) {
		this.viewpager.selectMode = true;
		this.viewpager.selectedPositions.clear();
		// Stored as position - 1, so a long press at position 3 selects index 2.
		this.viewpager.selectedPositions.add(position - 1);
		this.viewpager.showDeleteIcon();
		this.viewpager.adapter.notifyDataSetChanged();
		this.viewpager.updateSelectionTitle(false);
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
