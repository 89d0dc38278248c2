/*
 * Item click handler for a string-list popup. The chosen entry is copied into the pager's
 * quyuText2, and the popup is closed when one was given.
 */
package com.mc.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
	final fragment_main_viewpager	viewpager;

	PopupItemClickListener(fragment_main_viewpager viewpager, PopupWindow popup) {
		this.viewpager = viewpager;
		this.popup = popup;
	}

	private final PopupWindow popup;

	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// The cast expects the adapter to hold Strings; any other item type throws
		// ClassCastException.
		String item = (String) adapterView.getAdapter()
				.getItem(position);
		this.viewpager.quyuText2.setText(item);
		if (this.popup != null) {
			this.popup.dismiss();
		}
	}
}
