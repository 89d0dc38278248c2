/*
 * Opens IndexActivity for the tapped search result, passing the Item as "value" and its app type
 * as "type".
 */
package com.mc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mc.entrty.Item;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchEnd searchEnd;

	SearchItemClickListener(SearchEnd searchEnd) {
		this.searchEnd = searchEnd;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent in = new Intent(searchEnd, IndexActivity.class);
		// The adapter's rows must be Item objects; any other type makes this cast throw.
		Item item = (Item) parent.getAdapter().getItem(position);
		String type = item.getAppType();
		in.putExtra("type", type);
		in.putExtra("value", item);
		searchEnd.startActivity(in);
	}
}
