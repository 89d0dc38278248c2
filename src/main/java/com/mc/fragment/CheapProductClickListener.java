/*
 * Click handler for the cheap-product banner that opens IndexActivity with adTothis set to 1, the
 * pager's type and its selectedItem.
 */
package com.mc.fragment;

import android.content.Intent;
import android.view.View;

import com.mc.activity.IndexActivity;

class CheapProductClickListener implements View.OnClickListener {
	final CheapProductResponseListener listener;

	CheapProductClickListener(CheapProductResponseListener listener) {
		this.listener = listener;
	}

	public void onClick(View view) {
		Intent i = new Intent(this.listener.viewpager.getActivity(), IndexActivity.class);
		i.putExtra("adTothis", 1);
		i.putExtra("type", this.listener.viewpager.type);
		// selectedItem is read at click time, so a later response that replaces it changes what
		// opens.
		i.putExtra("value", this.listener.viewpager.selectedItem);
		this.listener.viewpager.startActivity(i);
	}
}
