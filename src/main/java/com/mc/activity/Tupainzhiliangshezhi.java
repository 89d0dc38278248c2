/*
 * Image quality settings screen that only inflates its layout and sets its title; views and
 * listeners fall back to baseActivity, and clicks do nothing.
 */
package com.mc.activity;

import android.view.View;

import chongle.mc.piclovethis.R;

import com.mc.ui.baseActivity;

/**
 * 图片质量设置
 */
public class Tupainzhiliangshezhi extends baseActivity {

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initLayout() {
		setContentView(R.layout.actvity_choose_tupian);
	}

	@Override
	public void initViews() {
		super.initViews();

	}

	@Override
	public void initData() {
		setTitleRes(R.string.tpzlsz);
	}

	@Override
	public void initListeners() {
		super.initListeners();
	}
}
