/*
 * First step of the address setup: it shows the activity_yzsj layout with rl_2 hidden and a tip
 * text. Its next button moves on to SetShouhuodizhi2.
 */
package com.mc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.mc.ui.baseActivity;

public class SetShouhuodizhi extends baseActivity
{
	private Button nextButton;
	private TextView tipText;
	private RelativeLayout rootLayout;

	/**
	 * 功能：单击事件监听
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.bt_next:
				// Finishing right after opening the next step takes this screen off the back
				// stack, so pressing back from step two skips it.
				openActivity(SetShouhuodizhi2.class);
				this.finish();
				break;
		}
	}

	/**
	 * 功能：绑定布局
	 */
	@Override
	public void initLayout()
	{
		setContentView(R.layout.activity_yzsj);
	}

	/**
	 * 功能：加载控件
	 */
	@Override
	public void initView()
	{
		super.initView();
		rootLayout = (RelativeLayout) findViewById(R.id.rl_2);
		nextButton = (Button) findViewById(R.id.bt_next);
		tipText = (TextView) findViewById(R.id.tv_1);
	}

	/**
	 * 功能：加载数据
	 */
	@Override
	public void initData()
	{
		super.initData();
		setTitleText(R.string.yzsj); // 设置标题
		rootLayout.setVisibility(View.GONE);
		tipText.setText(R.string.ndsjaqdjd);
	}

	/**
	 * 功能：事件监听
	 */
	@Override
	public void initListener()
	{
		super.initListener();
		nextButton.setOnClickListener(this);
	}
}
