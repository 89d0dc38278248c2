/*
 * Click handler that opens the SearchIng activity from Fragmnt_fenlei with no extras.
 */
package com.mc.fragment;

import android.content.Intent;
import android.view.View;

import com.mc.activity.SearchIng;

class SearchClickListener implements View.OnClickListener {
	final Fragmnt_fenlei fragment;

	SearchClickListener(Fragmnt_fenlei fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		this.fragment.startActivity(new Intent(this.fragment.getActivity(),
				SearchIng.class));
	}
}
