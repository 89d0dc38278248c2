/*
 * Category screen with a radio-group tab bar and a search bar. onCreateView uses the child
 * fragment manager, finds the views, adds FragmentFenleishaixuan to the fl_comment container and
 * then binds listeners. FragemntShopping is created but not added here; CategoryCheckListener gets
 * this fragment to switch between the two. SearchClickListener handles taps on the search bar.
 */
package com.mc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import chongle.mc.piclovethis.R;

public class Fragmnt_fenlei extends Fragment {
	View rootView;
	android.support.v4.app.FragmentManager fragmentManager;
	RadioGroup radioGroup;
	FrameLayout container;
	Fragment sortFragment;
	Fragment shoppingFragment;
	RadioButton sortButton;
	RadioButton filterButton;
	RelativeLayout searchLayout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.activity_fenlei, null);
		fragmentManager = getChildFragmentManager();
		initViews();
		setupFragments();
		bindListeners();
		return rootView;
	}

	private void bindListeners() {
		radioGroup.setOnCheckedChangeListener(new CategoryCheckListener(this));
		searchLayout.setOnClickListener(new SearchClickListener(this));
	}

	private void setupFragments() {
		sortFragment = new FragmentFenleishaixuan();
		shoppingFragment = new FragemntShopping();
		// Added to the child back stack, so Back pops this transaction.
		fragmentManager.beginTransaction()
				.add(R.id.fl_comment, sortFragment).addToBackStack(null)
				.commit();
		sortButton.setText(R.string.flsx);
		filterButton.setText(R.string.scsx);
	}

	private void initViews() {
		radioGroup = (RadioGroup) rootView.findViewById(R.id.rg_comment);
		// The default tab is checked before bindListeners runs, so CategoryCheckListener gets no
		// callback for it.
		radioGroup.check(R.id.rb_1);// 默认选中的
		sortButton = (RadioButton) rootView.findViewById(R.id.rb_1);
		filterButton = (RadioButton) rootView.findViewById(R.id.rb_2);
		container = (FrameLayout) rootView.findViewById(R.id.fl_comment);
		searchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_search);
	}

}
