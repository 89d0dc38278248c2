/*
 * Checks Guidepage with real touch swipes, so the pager's own drag and settle code turns the
 * pages. shownPage finds the page on screen by its left edge. On each of the first four pages the
 * test clicks that page and tv_enter to show that nothing starts before the last page.
 */
package com.mc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import chongle.mc.piclovethis.R;

import com.mc.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide: a swipe turns its pages; only the last page offers "立即体验", and its picture leads through StopPage to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	/** A finger swipe from right to left across the pager. */
	static void swipeLeft(ViewPager pager) {
		// The swipe runs from 90% to 10% of the width at mid height. For example, a width of 1000
		// goes from 900 to 100 in 8 moves of 100 px, 20 ms apart, lifting at 180 ms.
		float y = pager.getHeight() / 2f, from = pager.getWidth() * 0.9f, to = pager.getWidth() * 0.1f;
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 8; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 8, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, to, y, 0));
		for (int i = 0; i < 30; i++) { // the frames that draw the settling scroll
			// Thirty steps of 20 ms give the settling scroll 600 ms of frames, each followed by
			// computeScroll.
			AppHost.idle(20);
			pager.computeScroll();
		}
	}

	/** The page on screen. */
	static View shownPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// A page is on screen when its left edge equals the pager's scroll offset, which holds
			// only once the scroll has settled.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page on screen");
	}

	@Test
	public void swipingTurnsThePagesAndTheLastPictureLeadsThroughStopPageToTheMainScreen() {
		AppHost.server();
		Guidepage guide = Robolectric.buildActivity(Guidepage.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_1);
		View enter = guide.findViewById(R.id.tv_enter);
		AppHost.idle(200);
		assertEquals(5, pager.getAdapter().getCount());
		for (int page = 0; page < 4; page++) {
			assertEquals(page, pager.getCurrentItem());
			assertEquals(View.GONE, enter.getVisibility());
			shownPage(pager).performClick();
			enter.performClick();
			// A click on a page before the last, or on the hidden enter view, must start nothing
			// and leave the guide open.
			assertNull(AppHost.next(guide));
			assertFalse(guide.isFinishing());
			swipeLeft(pager);
		}
		assertEquals(4, pager.getCurrentItem());
		assertEquals(View.VISIBLE, enter.getVisibility());

		// On the last page the picture itself must finish the guide and start StopPage.
		shownPage(pager).performClick();
		assertTrue(guide.isFinishing());
		Activity stop = AppHost.next(guide);
		assertTrue(stop instanceof StopPage);
		// StopPage must start nothing within 500 ms, then MainActivity within 3 s, and finish
		// itself.
		AppHost.idle(500);
		assertNull(AppHost.next(stop));
		Activity main = AppHost.waitNext(stop, 3000);
		assertTrue(main instanceof MainActivity);
		assertTrue(stop.isFinishing());
	}
}
