/*
 * Click handler for a subcategory row in FragmentFenleishaixuan's SubsortAdapter. It opens
 * SearchEnd with the category's sort id as searchValue, its name, and searchType 2.
 */
package com.mc.fragment;

import android.content.Intent;
import android.view.View;

import com.mc.activity.SearchEnd;
import com.mc.entrty.Fenlei;

class SearchEndClickListener implements View.OnClickListener {
	final FragmentFenleishaixuan.SubsortAdapter	adapter;
	private final Fenlei						fenlei;

	SearchEndClickListener(FragmentFenleishaixuan.SubsortAdapter adapter,
			Fenlei fenlei) {
		this.adapter = adapter;
		// The Fenlei is fixed per listener, so each row needs its own instance.
		this.fenlei = fenlei;
	}

	public void onClick(View view) {
		Intent intent = new Intent(this.adapter.fragment.getActivity(),
				SearchEnd.class);
		intent.putExtra("searchValue", this.fenlei.getSortId());
		intent.putExtra("name", this.fenlei.getName());
		intent.putExtra("searchType", 2);
		this.adapter.fragment.startActivity(intent);
	}
}
