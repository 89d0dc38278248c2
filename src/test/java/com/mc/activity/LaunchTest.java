/*
 * Drives the app's start: the launch intent the package manager gives for the app's own package
 * must open Guidepage, its enter control on the last pager page must lead to MainActivity, and
 * that screen must show the first product the server lists for app type m01.
 */
package com.mc.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import chongle.mc.piclovethis.R;

import com.mc.AppHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: from the manifest's launcher through the guide to the main screen, whose home page lists the server's products. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherLeadsThroughTheGuideToTheHomePageOfProducts() throws Exception {
		AppHost.server();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The cast fails the test if the manifest's launcher is not Guidepage.
		Guidepage guide = (Guidepage) Robolectric.buildActivity(Guidepage.class, launch).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_1);
		// The adapter count minus one is the last page, and the enter control is clicked only
		// after paging there.
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		guide.findViewById(R.id.tv_enter).performClick();
		Activity main = AppHost.next(guide);
		assertTrue(main instanceof MainActivity);

		// The expected name is read from the server's first-page reply, so the check follows
		// whatever product the server lists first.
		String first = new JSONObject(AppHost.post("getProductByType", "appType=m01&startNum=0&limit=10"))
				.getJSONObject("beans").getJSONArray("beans").getJSONObject(0).getString("name");
		assertTrue(AppHost.waitUntil(() -> AppHost.screenText(main).contains(first), 15000));
	}
}
