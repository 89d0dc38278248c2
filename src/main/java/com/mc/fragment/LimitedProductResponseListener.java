/*
 * Volley listener for the limited-product slot. On success the first parsed item's name goes to
 * adTitle3 and its small image to adImage3, with default_load as placeholder. adContainer1 then
 * opens that item through LimitedProductClickListener.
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

class LimitedProductResponseListener implements Response.Listener<String> {
	final fragment_main_viewpager viewpager;

	LimitedProductResponseListener(fragment_main_viewpager viewpager) {
		this.viewpager = viewpager;
	}

	public void onResponse(String response) {
		handleItemResponse(response);
	}

	public void handleItemResponse(String response) {
		if (ChooseSuccess.isSucess(response)) {
			List<Item> items = JsonTo.getItem(response);
			// Size is checked before get(0). An empty list or a failed response leaves the slot's
			// text, image and click handler as they were.
			if (items.size() != 0) {
				Item firstItem = items.get(0);
				this.viewpager.adTitle3.setText(items.get(0)
						.getName());
				ImageLoader.getInstance().displayImage(items.get(0).getAppMinpic(),
						this.viewpager.adImage3,
						MyImageLoder.getDisplayImageOptions(R.drawable.default_load));
				this.viewpager.adContainer1
						.setOnClickListener(new LimitedProductClickListener(this, firstItem));
			}
		}
	}
}
