/*
 * Appends a paging reply to FragmentHisMainpage's list for its type. Type 1 reads Comment_en rows
 * from the "rows" field, and other types read Item objects. The adapter is refreshed even when the
 * reply added nothing.
 */
package com.mc.fragment;

import com.android.volley.Response;
import com.mc.entrty.Comment_en;
import com.mc.entrty.Item;
import com.mc.util.JsonTo;

import java.util.List;

class MainpageResponseListener implements Response.Listener<String> {

	
	MainpageResponseListener(FragmentHisMainpage fragmentHisMainpage) {
		owner=fragmentHisMainpage;
	}

	final FragmentHisMainpage owner;


	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		if (owner.type==1) {
			List<Comment_en> list=JsonTo.getList(response, Comment_en.class, "rows");
			if (list.size()!=0) {
				owner.comments.addAll(list);
			}
		}else {
			List<Item> list=JsonTo.getList(response, Item.class);
			if (list.size()!=0) {
				owner.items.addAll(list);
			}
		}
		owner.refreshAdapter();
	}

	

}
