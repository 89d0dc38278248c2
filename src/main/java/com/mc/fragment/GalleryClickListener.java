/*
 * Click handler that sends every click, whatever the view, to the owning Fragment_my's
 * pickFromGallery method.
 */
package com.mc.fragment;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {

	final Fragment_my owner;

	GalleryClickListener(Fragment_my fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.pickFromGallery();
	}

}
