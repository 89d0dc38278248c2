/*
 * Click handler for the limited-offer slot. It keeps the item that LimitedProductResponseListener
 * picked and passes it to that listener's fragment, through openItemDetail.
 */
package com.mc.fragment;

import android.view.View;

import com.mc.entrty.Item;

class LimitedProductClickListener implements View.OnClickListener {
	final LimitedProductResponseListener	listener;
	private final Item				item;

	LimitedProductClickListener(LimitedProductResponseListener listener, Item item) {
		this.listener = listener;
		this.item = item;
	}

	/**
	 * Opens the first item of that response through openItemDetail.
	 */
	public void onClick(View view) {
		this.listener.viewpager.openItemDetail(this.item);
	}
}
