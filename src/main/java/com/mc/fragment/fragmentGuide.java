/*
 * Shows one drawable filling the fragment's layout and hands a tap anywhere on the page to
 * GuideFinishClickListener.
 */
package com.mc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import chongle.mc.piclovethis.R;

public class fragmentGuide extends Fragment {

	/**
	 * Only newInstance sets this; it is a plain field, not stored in the fragment's arguments.
	 */
	int imageId;
	
	/**
	 * imageId is a drawable resource id, not a page index; it goes straight to
	 * setImageResource.
	 */
	public static fragmentGuide newInstance(int imageId) {  
		fragmentGuide fragment = new fragmentGuide();
        fragment.imageId = imageId;
        return fragment;
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_guide, null);
		ImageView iv = (ImageView) contentView.findViewById(R.id.iv);
		iv.setImageResource(imageId);
		// The listener sits on the whole root view, so any tap on the page triggers it, not only a
		// tap on the image.
		contentView.setOnClickListener(new GuideFinishClickListener(this));
		return contentView;
	}

}
