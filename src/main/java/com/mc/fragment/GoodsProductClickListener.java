package com.mc.fragment;

import android.view.View;

import com.mc.entrty.Item;

class GoodsProductClickListener implements View.OnClickListener {
	final GoodsProductResponseListener	listener;
	private final Item					item;

	GoodsProductClickListener(GoodsProductResponseListener listener, Item item) {
		this.listener = listener;
		this.item = item;
	}

	/**
	 * Opens the item taken from the goods response through openItemDetail.
	 */
	public void onClick(View view) {
		this.listener.viewpager.openItemDetail(this.item);
	}
}
