/*
 * Fragment whose only work is to inflate the activity_index layout as its view, with no data or
 * listeners.
 */
package com.mc.fragment;

import android.view.LayoutInflater;
import android.view.View;

import chongle.mc.piclovethis.R;

import com.mc.ui.BaseFragment;

public class FragmentIndexTop extends BaseFragment {

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.activity_index, null);
	}

}
