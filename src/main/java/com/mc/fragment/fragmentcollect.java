/*
 * Reuses fragmentMain's tabs, listeners and login flow with its own layout. Its seven pages come
 * from newInstanceForCollect(i + 1, true) instead of the default pages, and the search and shake
 * clicks are turned off.
 */
package com.mc.fragment;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import chongle.mc.piclovethis.R;

import com.mc.adpter.main_jingxuan;

import java.util.ArrayList;

/**
 * 收藏
 */
public class fragmentcollect extends fragmentMain {
	@Override
	View createView(LayoutInflater inflater){
		return inflater.inflate(R.layout.fragmemt_collect, null);
	}

	@Override
	public void showPages() {
		fragments=new ArrayList<Fragment>();
		for (int i = 0; i < 7; i++) {
			fragments.add(fragment_main_viewpager.newInstanceForCollect(i + 1,true));
		}
		pagerAdapter=new main_jingxuan(getActivity().getSupportFragmentManager(), fragments);
		// Here the dialog is dismissed after the pages and adapter are built, not before as in the
		// base class.
		progressDialog.dismiss();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(3);
	}
	
	@Override
	public boolean isSearchEnabled(){
		return false;
	}
}
