/*
 * Item click handler for fragment_cainixihuan that opens IndexActivity with the clicked Item as
 * the "value" extra.
 */
package com.mc.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mc.activity.IndexActivity;

class ItemOpenListener implements AdapterView.OnItemClickListener {
	final fragment_cainixihuan fragment;

	ItemOpenListener(fragment_cainixihuan fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> adapView, View v, int position,
			long id) {
		Intent intent = new Intent(this.fragment.getActivity(),
				IndexActivity.class);
		// position indexes items directly, with no offset.
		intent.putExtra("value", this.fragment.items
				.get(position));
		// Item goes into the Intent as an extra, so it must be Serializable or Parcelable for
		// putExtra to accept it.
		this.fragment.startActivity(intent);
	}
}
