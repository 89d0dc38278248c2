/*
 * Tests sending a suggestion through the Youjiangjianyi form and the shake screen Yaoyiyao, using
 * PointsTest's helpers to sign in and open the "my" tab. Shakes are simulated by adding an
 * accelerometer to the screen's SensorManager shadow and sending events to its listeners. Results
 * are checked against the server's suggestions and shareLog tables and its product lookup.
 */
package com.mc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.mc.AppHost;
import com.mc.entrty.Item;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Sending a suggestion, and the shake with its share (issue 15, jobs 5 and 6). */
@RunWith(RobolectricTestRunner.class)
public class SuggestionAndShakeTest {

	@Test
	public void aSuggestionIsKeptByTheServerAndAnEmptyOneIsRefused() throws Exception {
		AppHost.server();
		MainActivity main = PointsTest.myTab("15915000021", 0);
		Youjiangjianyi form = (Youjiangjianyi) PointsTest.open(main, R.id.rl_6);
		// An empty submit is refused with a toast, and the form stays open.
		form.findViewById(R.id.bt_next).performClick();
		assertEquals("内容为空,请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		((EditText) form.findViewById(R.id.et_1)).setText("希望增加猫粮的分类");
		((EditText) form.findViewById(R.id.et_2)).setText("cat@a.example");
		form.findViewById(R.id.bt_next).performClick();
		// The form finishes once the submit succeeds, so isFinishing is polled.
		assertTrue(AppHost.waitUntil(form::isFinishing, 10000));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The newest suggestions row must carry this user's uid, the content and the contact. Only
		// one row may belong to the user, so the refused empty submit stored nothing.
		List<Map<String, String>> kept = AppHost.server().table("suggestions");
		Map<String, String> last = kept.get(kept.size() - 1);
		assertEquals(PointsTest.uid(), last.get("userId"));
		assertEquals("希望增加猫粮的分类", last.get("content"));
		assertEquals("cat@a.example", last.get("contact"));
		assertEquals(1, kept.stream().filter(s -> s.get("userId").equals(PointsTest.uid())).count());
	}

	/** Opens the shake screen from the home tab, with an accelerometer on the device. */
	static Yaoyiyao shakeScreen(MainActivity main) {
		main.findViewById(R.id.iv_yaoyiyao).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Only create runs before the accelerometer is added, so the sensor is present when start
		// and resume run. The intent comes from clicking the home tab's shake icon.
		ActivityController<Yaoyiyao> c = Robolectric.buildActivity(Yaoyiyao.class, intent).create();
		shadowOf((SensorManager) c.get().getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return c.start().resume().visible().get();
	}

	static void shake(Yaoyiyao y, float x) {
		SensorManager sm = (SensorManager) y.getSystemService(Context.SENSOR_SERVICE);
		// Sends one accelerometer reading with x on the x axis and 9.8 on y. The tests treat x=25
		// as a shake and x=10 as too weak.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, 9.8f, 0}).build());
	}

	@Test
	public void aShakeGetsAProductThatOpensAndItsShareIsCounted() throws Exception {
		AppHost.server();
		MainActivity main = PointsTest.myTab("15915000022", 0);
		Yaoyiyao y = shakeScreen(main);
		shake(y, 25f);
		// A non-null popupWindow marks a shake that returned a product.
		assertTrue(AppHost.waitUntil(() -> y.popupWindow != null, 10000));
		View pop = y.popupWindow.getContentView();
		String name = ((TextView) pop.findViewById(R.id.tv_name)).getText().toString();
		pop.findViewById(R.id.tv_share).performClick();
		// The toast reports today's share count for this user, here 1.
		assertTrue(AppHost.waitUntil(() -> "分享成功，今天已分享1次".equals(ShadowToast.getTextOfLatestToast()), 10000));
		List<Map<String, String>> log = AppHost.server().table("shareLog");
		String prodId = log.get(log.size() - 1).get("prodId");
		assertEquals(PointsTest.uid(), log.get(log.size() - 1).get("userId"));
		// The last shareLog row must name this user, and its product must carry the name the popup
		// showed.
		assertEquals(name, new JSONObject(AppHost.post("getProductByNodeId", "prodId=" + prodId)).getJSONObject("data").getString("name"));

		// Clicking the popup body clears popupWindow and opens IndexActivity with the shaken
		// product's Item.
		pop.findViewById(R.id.ll_main).performClick();
		assertNull(y.popupWindow);
		IndexActivity details = (IndexActivity) AppHost.next(y);
		Item item = details.getIntent().getParcelableExtra("value");
		assertEquals(prodId, item.getProdId());
		assertTrue(AppHost.waitUntil(() -> AppHost.screenText(details).contains(name), 10000));
	}

	@Test
	public void weakOrRepeatedShakesGetNothingAndALoggedOutShareIsRefused() throws Exception {
		AppHost.server();
		// No login happens in this test, so the later share is refused.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Yaoyiyao y = shakeScreen(main);
		// A reading of x=10 must produce no popup after 1.5 seconds.
		shake(y, 10f);
		AppHost.idle(1500);
		assertNull(y.popupWindow);
		shake(y, 25f);
		assertTrue(AppHost.waitUntil(() -> y.popupWindow != null, 10000));
		PopupWindow first = y.popupWindow;
		// A second strong shake while the popup is shown must leave the same popup object in
		// place.
		shake(y, 25f);
		AppHost.idle(1500);
		assertTrue(first == y.popupWindow);
		first.getContentView().findViewById(R.id.tv_share).performClick();
		// The logged-out share is refused with a toast, and the popup stays open.
		assertTrue(AppHost.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertNotNull(y.popupWindow);
	}
}
