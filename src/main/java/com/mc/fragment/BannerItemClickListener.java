package com.mc.fragment;

import android.view.View;

import com.mc.entrty.Item;

class BannerItemClickListener implements View.OnClickListener {
	final BannerItemResponseListener	listener;
	private final Item					item;

	BannerItemClickListener(BannerItemResponseListener listener, Item item) {
		this.listener = listener;
		this.item = item;
	}

	/**
	 * Opens the item taken from the banner response through openItemDetail.
	 */
	public void onClick(View view) {
		this.listener.viewpager.openItemDetail(this.item);
	}
}
