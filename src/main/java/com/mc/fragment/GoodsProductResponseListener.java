/*
 * Volley listener for the goods slot of the main pager. A successful response is parsed into
 * items, and only the first one is shown and made clickable.
 */
package com.mc.fragment;

import chongle.mc.piclovethis.R;

import com.android.volley.Response;
import com.mc.entrty.Item;
import com.mc.httpUtil.MyImageLoder;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class GoodsProductResponseListener implements Response.Listener<String> {
	final fragment_main_viewpager viewpager;

	GoodsProductResponseListener(fragment_main_viewpager viewpager) {
		this.viewpager = viewpager;
	}

	public void onResponse(String response) {
		handleGoodsProduct(response);
	}

	/**
	 * Same pattern as LimitedProductResponseListener for another slot. The first item fills adTitle4
	 * and adImage4, and clicking adContainer2 opens it.
	 */
	public void handleGoodsProduct(String response) {
		if (ChooseSuccess.isSucess(response)) {
			List<Item> items = JsonTo.getItem(response);
			// Empty lists are skipped before get(0), which would otherwise throw
			// IndexOutOfBoundsException.
			if (items.size() != 0) {
				Item firstItem = items.get(0);
				if (firstItem != null) {
					this.viewpager.adTitle4.setText(firstItem.getName());
					ImageLoader.getInstance().displayImage(firstItem.getAppMinpic(), this.viewpager.adImage4,
							MyImageLoder.getDisplayImageOptions(R.drawable.default_load));
					// The Item is captured in a new listener, so each later response installs its
					// own handler instead of changing this one.
					this.viewpager.adContainer2
							.setOnClickListener(new GoodsProductClickListener(this, firstItem));
				}
			}

		}
	}
}
