package com.mc.fragment;

import com.android.volley.Response;
import com.mc.entrty.Comment_en;
import com.mc.entrty.Item;
import com.mc.util.JsonTo;

import java.util.List;

class MainpageResponseListener implements Response.Listener {

	
	MainpageResponseListener(FragmentHisMainpage fragmentHisMainpage) {
		owner=fragmentHisMainpage;
	}

	final FragmentHisMainpage owner;


	@Override
	public void onResponse(Object response) {
		handleResponse((String) response);
	}

	public void handleResponse(String respon) {
		// Type 1 reads comments from the "rows" key; other types parse items from the whole body.
		if (owner.type==1) {
			List<Comment_en> tmp=JsonTo.getList(respon, Comment_en.class, "rows");
			if (tmp.size()!=0) {
				// Results are appended, so a refresh relies on clearList having emptied the list
				// first.
				owner.comments.addAll(tmp);
			}
		}else {
			List<Item> tmp=JsonTo.getList(respon, Item.class);
			if (tmp.size()!=0) {
				owner.items.addAll(tmp);
			}
		}
		// The adapter is refreshed even when the page came back empty.
		owner.refreshAdapter();
	}

	

}
