package com.mc.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import chongle.mc.piclovethis.R;

import com.mc.ui.baseActivity;

/**
 * 功能:刚启动的暂停页
 */
public class StopPage extends baseActivity
{
	private ImageView logoView;
	/**
	 * Launch pause page that shows a logo. DelayedMessageThread, started in initData, ends the wait.
	 */
	Handler stopHandler = new FinishAfterDelayHandler(this);
	
	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v)
	{
		
	}

	/**
	 * 绑定布局
	 */
	@Override
	public void initLayout()
	{
		setContentView(R.layout.stop_page);
	}

	/**
	 * 加载控件
	 */
	@Override
	public void initView()
	{
		logoView = (ImageView) findViewById(R.id.iv_head);
	}

	/**
	 * 加载数据
	 */
	@Override
	public void initData()
	{
		logoView.setImageResource(R.drawable.stop_page);
		// No listeners are registered, so the user cannot skip the wait.
		new DelayedMessageThread(this).start();
	}

	/**
	 * 事件监听
	 */
	@Override
	public void initListener()
	{
	}
}
