/*
 * Volley listener that appends the parsed Item list to the pager's items, with no success check.
 * It calls updateList whether or not anything was added.
 */
package com.mc.fragment;

import com.android.volley.Response;
import com.mc.entrty.Item;
import com.mc.util.JsonTo;

import java.util.List;

class ItemListResponseListener implements Response.Listener<String> {
	final fragment_main_viewpager viewpager;

	ItemListResponseListener(fragment_main_viewpager viewpager) {
		this.viewpager = viewpager;
	}

	public void onResponse(String response) {
		handleItemList(response);
	}

	public void handleItemList(String response) {
		List<Item> list = JsonTo.getList(response, Item.class);
		if (list.size() != 0) {
			// addAll keeps earlier pages; nothing here clears items.
			this.viewpager.items.addAll(list);
		}
		this.viewpager.updateList();
	}
}
