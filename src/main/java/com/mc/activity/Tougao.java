/*
 * Reuses the myComment tab screen with three tab titles, building each tab's page through
 * FragmentTougao.newInstance with the tab index.
 */
package com.mc.activity;

import android.support.v4.app.Fragment;

import chongle.mc.piclovethis.R;

import com.mc.fragment.FragmentTougao;

public class Tougao extends myComment {

	@Override
	Fragment createFragment(int i) {
		return FragmentTougao.newInstance(i);
	}

	@Override
	public void initTabs() {
		setTabTexts(R.string.wdtg, R.string.shaidan, R.string.jingyan);
	}
	
}
