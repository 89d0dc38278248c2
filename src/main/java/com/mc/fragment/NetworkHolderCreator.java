/*
 * Holder factory for the ConvenientBanner carousel that gives each request a fresh
 * NetworkImageHolderView.
 */
package com.mc.fragment;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.mc.view.NetworkImageHolderView;

class NetworkHolderCreator implements CBViewHolderCreator {
	final fragment_main_viewpager viewpager;

	NetworkHolderCreator(fragment_main_viewpager viewpager) {
		this.viewpager = viewpager;
	}

	public Object createHolder() {
		return new NetworkImageHolderView();
	}
}
