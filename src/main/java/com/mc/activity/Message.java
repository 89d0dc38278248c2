/*
 * Gives a myComment screen its three tab titles and builds each tab's page as a Fragment_message
 * for the given tag.
 */
package com.mc.activity;

import android.support.v4.app.Fragment;

import chongle.mc.piclovethis.R;

import com.mc.fragment.Fragment_message;

public class Message extends myComment{

	@Override
	public void initTabs() {
		setTabTexts(R.string.message,R.string.xtxx,R.string.wdxx);
	}

	@Override
	Fragment createFragment(int tag) {
		return Fragment_message.newInstance(tag);
	}
}
