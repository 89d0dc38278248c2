/*
 * FragmentPagerAdapter over a fixed list of Fragments, where page n is element n.
 */
package com.mc.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页各个频道的 ViewPager 适配器：每一页就是列表里对应位置的 Fragment。
 */
public class main_jingxuan extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public main_jingxuan(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// The fragments come from the caller's list, so its order sets the page order.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
