/*
 * Volley listener that parses an ad response into the pager's adList, rebuilds bannerUrls from it,
 * then calls loadItems. adList must be set before buildAdUrls reads it.
 */
package com.mc.fragment;

import com.android.volley.Response;
import com.mc.util.JsonTo;

import java.util.ArrayList;

class AdResponseListener implements Response.Listener<String> {
	final fragment_main_viewpager viewpager;

	AdResponseListener(fragment_main_viewpager viewpager) {
		this.viewpager = viewpager;
	}

	public void onResponse(String response) {
		handleAdResponse(response);
	}

	public void handleAdResponse(String response) {
		this.viewpager.adList = JsonTo.getAD(response);
		buildAdUrls();
		this.viewpager.loadItems();
	}

	// 每一项为 "图片地址,跳转地址"
	private void buildAdUrls() {
		// A fresh list replaces the old one, so entries never pile up across responses.
		this.viewpager.bannerUrls = new ArrayList<String>();
		for (int i = 0; i < this.viewpager.adList.size(); i++) {
			String goUrl = this.viewpager.adList.get(i).getGoUrl();
			this.viewpager.bannerUrls.add(this.viewpager.adList.get(i)
					.getAdpic() + "," + goUrl);
		}
	}
}
