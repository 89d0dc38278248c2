// A small stand-in for the ConvenientBanner library (no registry serves it), written from the app's callers.
// A ViewPager over the holders' pages, a row of indicator dots, and a turn to the next page on a timer.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

	public enum Transformer {
		DefaultTransformer
	}

	private final ViewPager viewPager;
	private final LinearLayout indicators;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int[] indicatorIds;
	private long turningTime;
	private final Runnable turn = new Runnable() {
		public void run() {
			int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
			if (count > 1) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
			}
			handler.postDelayed(this, turningTime);
		}
	};

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		indicators = new LinearLayout(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		int margin = (int) (8 * getResources().getDisplayMetrics().density);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = margin;
		addView(indicators, lp);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
	}

	public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
		viewPager.setAdapter(new CBPageAdapter<T>(holderCreator, datas));
		if (indicatorIds != null) {
			setPageIndicator(indicatorIds);
		}
		return this;
	}

	/** Turns to the next page every autoTurningTime ms. */
	public ConvenientBanner startTurning(long autoTurningTime) {
		turningTime = autoTurningTime;
		handler.removeCallbacks(turn);
		handler.postDelayed(turn, autoTurningTime);
		return this;
	}

	/** One dot per page: page_indicatorId[0] for the others, page_indicatorId[1] for the page shown. */
	public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
		indicatorIds = page_indicatorId;
		indicators.removeAllViews();
		int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		int pad = (int) (3 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(pad, 0, pad, 0);
			indicators.addView(dot);
		}
		showIndicator(viewPager.getCurrentItem());
		return this;
	}

	/** Only the default transformer exists: pages slide as the pager moves them by itself. */
	public ConvenientBanner setPageTransformer(Transformer transformer) {
		return this;
	}

	private void showIndicator(int position) {
		for (int i = 0; i < indicators.getChildCount(); i++) {
			((ImageView) indicators.getChildAt(i)).setImageResource(indicatorIds[i == position ? 1 : 0]);
		}
	}
}
