/*
 * Favourites screen that inflates activity_collect, sets the wdsc title and adds a new
 * fragmentcollect into the fl_collect container, which supplies the whole list.
 */
package com.mc.activity;

import chongle.mc.piclovethis.R;

import com.mc.fragment.fragmentcollect;
import com.mc.ui.baseActivity;

/**
 * 我的收藏：页面内容是 fragmentcollect；标题栏的 top（标题）和 iv_delect（删除）由它的列表页使用
 */
public class Collect extends baseActivity {

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_collect);
	}

	@Override
	public void initData() {
		setTitleText(R.string.wdsc);
		commitTransaction(getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_collect, new fragmentcollect()));
	}
}
