/*
 * Shows five guide images in a ViewPager, one fragmentGuide per image, and reveals the enter
 * button only on the last page. Each page change rebinds that button to a new GuideClickListener
 * holding the adapter and the current position.
 */
package com.mc.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.mc.fragment.fragmentGuide;
import com.mc.ui.baseActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 引导页（应用的入口）：左右滑动的引导图。最后一页点图片进启动页，点“立即体验”直接进主页面
 */
public class Guidepage extends baseActivity implements ViewPager.OnPageChangeListener {
	/**
	 * This order is the page order, and the list size sets the page count and which page is last.
	 */
	List<Integer> guideImageIds = Arrays.asList(R.drawable.guid_page_1, R.drawable.guid_page_2,
			R.drawable.guid_page_3, R.drawable.guid_page_4, R.drawable.guid_page_5);
	private ViewPager viewPager;
	private TextView enterText;
	private GuidePageAdapter pageAdapter;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_guide);
	}

	@Override
	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.vp_1);
		enterText = (TextView) findViewById(R.id.tv_enter);
	}

	@Override
	public void initData() {
		pageAdapter = new GuidePageAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pageAdapter);
		// Called directly for page 0, since ViewPager does not report its initial page to
		// listeners; the button therefore starts hidden.
		onPageSelected(0);
	}

	@Override
	public void initListener() {
		viewPager.addOnPageChangeListener(this);
	}

	@Override
	public void onPageSelected(int position) {
		// With 5 images, only position 4 makes the button visible.
		enterText.setVisibility(position + 1 == guideImageIds.size() ? View.VISIBLE : View.GONE);
		enterText.setOnClickListener(new GuideClickListener(pageAdapter, position));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/** 引导图的各页，每页是一个 fragmentGuide */
	class GuidePageAdapter extends FragmentPagerAdapter {
		final Guidepage self = Guidepage.this;

		GuidePageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each call creates a fragment for that position's image id.
			return fragmentGuide.newInstance(guideImageIds.get(position));
		}

		@Override
		public int getCount() {
			return guideImageIds.size();
		}
	}
}
