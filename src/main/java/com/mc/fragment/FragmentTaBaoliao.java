/*
 * Hosts three child fragments behind a RadioGroup, each a fragment_main_viewpager for types 2, 3
 * and 4, placed in the fm_2 container. onCreateView finds the views and the child FragmentManager,
 * adds only the first fragment, then attaches the tab listener. Switching tabs adds a fragment the
 * first time it is chosen, hides the one at currentIndex and shows the chosen one, putting each
 * transaction on the back stack.
 */
package com.mc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import chongle.mc.piclovethis.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 他的爆料，父fragment
 */
public class FragmentTaBaoliao extends Fragment {
	
	View root;
	RadioGroup tabGroup;
	android.support.v4.app.FragmentManager fragmentManager;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Order matters: initViews sets tabGroup and fragmentManager, which setupFragments and
		// bindListeners both use.
		root=inflater.inflate(R.layout.fragment_tade_baoliao, null);
		initViews();
		setupFragments();
		bindListeners();
		return root;
	}

	private void bindListeners() {
		tabGroup.setOnCheckedChangeListener(new TabCheckListener());
	}

	/**
	 * 设置fragment
	 */
	List<Fragment>fragments;
	private void setupFragments() {
		// Indexes 0, 1 and 2 match rb_1, rb_2 and rb_3, and are the values currentIndex takes.
		fragments=new ArrayList<Fragment>();
		fragments.add(fragment_main_viewpager.newInstance(2));
		fragments.add(fragment_main_viewpager.newInstance(3));
		fragments.add(fragment_main_viewpager.newInstance(4));

		android.support.v4.app.FragmentTransaction transction=fragmentManager.beginTransaction();
		transction.add(R.id.fm_2,fragments.get(0));
		transction.addToBackStack(null);
		transction.commit();
		
	}

	private void initViews() {
		tabGroup=(RadioGroup) root.findViewById(R.id.rg_1);
		// Checked before the listener is attached, so this selection does not start a transaction.
		tabGroup.check(R.id.rb_1);
		fragmentManager= getChildFragmentManager();
	}

	/**
	 * Index of the fragment now shown; it starts at 0 because setupFragments adds
	 * fragments.get(0).
	 */
	int currentIndex=0;
	//切换tab时，未加入的fragment先加入，再隐藏当前的、显示选中的
	class TabCheckListener implements RadioGroup.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Example: going from rb_1 to rb_2 for the first time adds fragments.get(1), hides
			// fragments.get(0), shows fragments.get(1) and sets currentIndex to 1. An id outside
			// the three cases leaves the transaction uncommitted.
			android.support.v4.app.FragmentTransaction transction=fragmentManager.beginTransaction();
			switch (checkedId) {
			case R.id.rb_1:
				if(!fragmentManager.getFragments().contains(fragments.get(0))){
					transction.add(R.id.fm_2, fragments.get(0));
				}
				
				transction.addToBackStack(null);
				transction.hide(fragments.get(currentIndex));
				transction.show(fragments.get(0));
				
				currentIndex=0;
				transction.commit();
				break;
			case R.id.rb_2:
				if(!fragmentManager.getFragments().contains(fragments.get(1))){
					transction.add(R.id.fm_2, fragments.get(1));
				}
				transction.addToBackStack(null);
				transction.hide(fragments.get(currentIndex));
				transction.show(fragments.get(1));
				
				currentIndex=1;
				transction.commit();
				break;
			case R.id.rb_3:
				if(!fragmentManager.getFragments().contains(fragments.get(2))){
					transction.add(R.id.fm_2, fragments.get(2));
				}
				
				transction.addToBackStack(null);
				transction.hide(fragments.get(currentIndex));
				transction.show(fragments.get(2));
				
				currentIndex=2;
				transction.commit();
				break;
			}
			
		}
		
	}

}
