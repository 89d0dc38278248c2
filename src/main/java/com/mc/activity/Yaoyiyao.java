/*
 * Shake screen. While resumed it listens to the accelerometer, and any reading over the threshold
 * on one axis requests a random product. canShake is set false at that moment and set true again
 * when the server rejects the request or the network fails. A successful reply shows the product
 * in a dimmed popup; tapping it opens the item, and its share button runs the share flow, after
 * which updateShareNum can record the share.
 */
package com.mc.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mc.entrty.Item;
import com.mc.httpUtil.MyImageLoder;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.ui.baseActivity;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;
import com.mc.util.Shar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Map;

/**
 * 摇一摇：摇动手机随机得到一件商品，弹窗显示；点弹窗看详情，也可以分享
 */
public class Yaoyiyao extends baseActivity implements SensorEventListener {
	/** 任一方向的加速度超过它（m/s²）就算摇了一次 */
	private static final float SHAKE_THRESHOLD = 15f;

	PopupWindow popupWindow;
	boolean canShake = true;
	private SensorManager sensorManager;
	private Item shakeItem;
	/**
	 * Share service obtained for the "com.umeng.share" descriptor.
	 */
	final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_yyy);
	}

	@Override
	public void initData() {
		setTitleText("摇一摇");
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered in onResume and removed in onPause, so no shakes count in the background.
		// Without an accelerometer nothing is registered.
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] v = event.values;
		// The readings include gravity, so a phone lying still reads about 9.8 on one axis, below
		// 15; only a sharp movement crosses the threshold.
		if (canShake && (Math.abs(v[0]) > SHAKE_THRESHOLD || Math.abs(v[1]) > SHAKE_THRESHOLD
				|| Math.abs(v[2]) > SHAKE_THRESHOLD)) {
			// Cleared before the request so further readings from the same shake do not send more
			// requests.
			canShake = false;
			shake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/** 向服务器要一件随机商品 */
	private void shake() {
		Map<String, String> map = new HashMap<String, String>();
		MyVolloy.setUserToken(this, map);
		requestQueue.add(new MyParamsStringRequest(
				"http://www.server.example/petweb/actions/getCoreSv.action?uid=yaoyiyao",
				new YaoyiyaoResponseListener(this), new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network failure allows shaking again.
						canShake = true;
						showToast("网络异常，请稍后再试");
					}
				}, map));
	}

	/** 摇到了：弹窗显示商品（窗口变暗）；没摇到就提示，可以再摇 */
	void showShakeResult(String json) {
		// A rejected reply shows the server message and allows shaking again.
		if (!ChooseSuccess.isSucess(json)) {
			showToast(ChooseSuccess.getRtnmsg(json));
			canShake = true;
			return;
		}
		shakeItem = JsonTo.getItemForYaoyiyao(json);
		View view = getLayoutInflater().inflate(R.layout.pop_yaoyiyao, null);
		ImageView image = (ImageView) view.findViewById(R.id.iv_item);
		ImageLoader.getInstance().displayImage(shakeItem.getAppMinpic(), image,
				MyImageLoder.getDisplayImageOptions(R.drawable.default_load));
		((TextView) view.findViewById(R.id.tv_name)).setText(shakeItem.getName());
		((TextView) view.findViewById(R.id.tv_desc)).setText(shakeItem.getDesc());
		// The click listener keeps the raw JSON so openShakenItem can parse it again.
		view.findViewById(R.id.ll_main).setOnClickListener(new DismissClickListener(this, json));
		view.findViewById(R.id.tv_share).setOnClickListener(this);
		view.setOnTouchListener(new DismissTouchListener(this));
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the window to 40% behind the popup.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
	}

	/** 点了弹窗里的商品：解析摇到的商品，打开详情 */
	void openShakenItem(String json) {
		Item item = JsonTo.getItemForYaoyiyao(json);
		// When parsing yields null, nothing opens.
		if (item != null) {
			Intent intent = new Intent(this, IndexActivity.class);
			// Passed under "value", the same key CommentDetails reads its Item from.
			intent.putExtra("value", item);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// Sharing works only once an item has been shown, since shakeItem is set in
		// showShakeResult.
		if (v.getId() == R.id.tv_share && shakeItem != null) {
			Shar.setShare(this, shakeItem.getGoUrl(), shakeItem.getDesc(), shakeItem.getAppMinpic(),
					shakeItem.getName(), new ShareListener(this), shareService);
		}
	}

	/** 分享成功后记一次分享，服务器的回复直接提示 */
	void updateShareNum() {
		Map<String, String> map = new HashMap<String, String>();
		// Relies on shakeItem, which exists because sharing is reachable only after a result is
		// shown.
		map.put("prodId", shakeItem.getProdId());
		MyVolloy.setUserToken(this, map);
		requestQueue.add(new MyParamsStringRequest(
				"http://www.server.example/petweb/actions/common.action?uid=saveShareNum",
				new ToastResponseListener(this), this, map));
	}
}
