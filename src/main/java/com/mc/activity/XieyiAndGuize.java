/*
 * Shows a title and a block of text whose string resource id and title come from the intent's
 * "bundle" extra, under the keys "str" and "title". readExtras has to fill these fields before
 * initData uses them.
 */
package com.mc.activity;

import android.view.View;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.mc.ui.baseActivity;

/**
 * 协议和规则页面
 */
public class XieyiAndGuize extends baseActivity {

	TextView contentText;

	int contentRes;

	String title;

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_xieyi);
	}

	@Override
	public void initViews() {
		contentText = (TextView) findViewById(R.id.tv_xieyi);
	}

	@Override
	public void initData() {
		setTitleText(title);
		// contentRes is used as a string resource id; a missing "str" key yields 0, for which
		// setText(int) throws Resources.NotFoundException.
		contentText.setText(contentRes);
	}

	@Override
	public void initListeners() {
		super.initListeners();
	}

	@Override
	public void readExtras() {
		contentRes = getIntent().getBundleExtra("bundle").getInt("str");
		title = getIntent().getBundleExtra("bundle").getString("title");
	}

}
