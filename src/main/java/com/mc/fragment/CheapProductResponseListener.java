/*
 * Volley listener that, on success, parses one item into the pager's selectedItem and shows its
 * name in adTitle2 and its small image in adImage2. It then makes adLayout open that item through
 * CheapProductClickListener.
 */
package com.mc.fragment;

import chongle.mc.piclovethis.R;

import com.android.volley.Response;
import com.mc.httpUtil.MyImageLoder;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;
import com.mc.util.LogTools;
import com.nostra13.universalimageloader.core.ImageLoader;

class CheapProductResponseListener implements Response.Listener<String> {
	final fragment_main_viewpager viewpager;

	CheapProductResponseListener(fragment_main_viewpager viewpager) {
		this.viewpager = viewpager;
	}

	public void onResponse(String response) {
		handleCheapProduct(response);
	}

	public void handleCheapProduct(String response) {
		if (ChooseSuccess.isSucess(response)) {
			LogTools.logMc("得到的白菜是" + response);
			// selectedItem is assigned before the null check. When parsing yields null, the shown
			// title, image and click handler stay as they were.
			this.viewpager.selectedItem = JsonTo.getItemForYaoyiyao(response);
			if (this.viewpager.selectedItem != null) {
				this.viewpager.adTitle2.setText(this.viewpager.selectedItem.getName());
				ImageLoader.getInstance().displayImage(this.viewpager.selectedItem.getAppMinpic(), this.viewpager.adImage2,
						MyImageLoder.getDisplayImageOptions(R.drawable.baicai_default_load_240_180));
				this.viewpager.adLayout
						.setOnClickListener(new CheapProductClickListener(this));
			}
		}
	}
}
