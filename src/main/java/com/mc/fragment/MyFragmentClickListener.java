package com.mc.fragment;

import android.view.View;

class MyFragmentClickListener implements View.OnClickListener {

	final Fragment_my owner;

	MyFragmentClickListener(Fragment_my fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.pickFromGallery();
	}

}
