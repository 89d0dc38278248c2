/*
 * Push notification settings with three toggles for push, sound and vibration. Their states load
 * from preferences, defaulting to on, on and off, and each change is saved back. Turning push off
 * stops JPush and unchecks the other two toggles; turning it on resumes JPush and checks sound.
 * Sound and vibration changes rebuild the JPush notification builder with id 1.
 */
package com.mc.activity;

import android.app.Notification;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import chongle.mc.piclovethis.R;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.trinea.android.common.util.PreferencesUtils;

import com.mc.ui.baseActivity;

/**
 * 推送设置
 */
public class Tuisongshezhi extends baseActivity implements
		CompoundButton.OnCheckedChangeListener {

	ToggleButton pushToggle, soundToggle, vibrateToggle;

	/**
	 * 是否开启了推送
	 */
	boolean pushOpen;

	/**
	 * 是否开启了声音
	 */
	boolean soundOn;

	/**
	 * 是否开启震动
	 */
	boolean vibrateOn;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_tssz);
	}

	@Override
	public void initViews() {
		pushToggle = (ToggleButton) findViewById(R.id.bt_01);
		soundToggle = (ToggleButton) findViewById(R.id.bt_02);
		vibrateToggle = (ToggleButton) findViewById(R.id.bt_03);
	}

	@Override
	public void initData() {
		setTitleRes(R.string.tssz);
		refreshToggles();
	}

	/**
	 * 刷新所有的开关数据
	 */
	private void refreshToggles() {
		readPreferences();
		// 读完之后就能设置状态了
		pushToggle.setChecked(pushOpen);
		soundToggle.setChecked(soundOn);
		vibrateToggle.setChecked(vibrateOn);
	}

	/**
	 * 更新配置信息
	 */
	private void readPreferences() {
		// Keys "isOpen", "isSound" and "isVibrAte" must match the keys written in
		// onCheckedChanged.
		pushOpen = PreferencesUtils.getBoolean(this, "isOpen", true);
		soundOn = PreferencesUtils.getBoolean(this, "isSound", true);
		vibrateOn = PreferencesUtils.getBoolean(this, "isVibrAte", false);
	}

	@Override
	public void initListeners() {
		pushToggle.setOnCheckedChangeListener(this);
		soundToggle.setOnCheckedChangeListener(this);
		vibrateToggle.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.bt_01:
			if (isChecked) {
				// setChecked(true) on soundToggle re-enters onCheckedChanged through the default
				// branch when sound was off, which rebuilds the builder and saves both
				// sub-toggles.
				resumePush();// 重启推送
				soundToggle.setChecked(true);
				PreferencesUtils.putBoolean(this, "isOpen", true);
			} else {
				// Preferences are written before the toggles change; the following
				// setChecked(false) calls then run the default branch, which saves the toggles'
				// current states again.
				PreferencesUtils.putBoolean(this, "isOpen", false);
				PreferencesUtils.putBoolean(this, "isSound", false);
				stopPush(); // 停止推送
				soundToggle.setChecked(false);
				vibrateToggle.setChecked(false);
			}
			break;

		// Handles bt_02 and bt_03; the builder is rebuilt from both toggles, not only the one that
		// changed.
		default:
			applyNotificationSettings();
			PreferencesUtils.putBoolean(this, "isSound", soundToggle.isChecked());
			PreferencesUtils.putBoolean(this, "isVibrAte", vibrateToggle.isChecked());
		}
	}

	/**
	 * 根据声音和震动开关设置通知方式
	 */
	private void applyNotificationSettings() {
		configureNotification(soundToggle.isChecked(),
				vibrateToggle.isChecked());
	}

	/**
	 * 停止推送
	 */
	private void stopPush() {
		JPushInterface.stopPush(getApplicationContext());
	}

	/**
	 * 重启推送
	 */
	private void resumePush() {
		JPushInterface.resumePush(getApplicationContext());
	}

	/**
	 * 三种，震动和声音都没有，两者都有，只有其中一种
	 */
	private void configureNotification(boolean sound, boolean vibrate) {
		int mode;
		// Sound only gives DEFAULT_SOUND, both give the OR of sound and vibrate, and neither gives
		// the -1 marker, which becomes notificationDefaults 0.
		if (sound && vibrate) {
			mode = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		} else if (sound && !vibrate) {
			mode = Notification.DEFAULT_SOUND;
		} else if (!sound && vibrate) {
			mode = Notification.DEFAULT_VIBRATE;
		} else {
			mode = -1;
		}

		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				this);
		// Auto-cancel removes a notification from the tray once it is tapped.
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;

		if (mode != -1) {
			builder.notificationDefaults = mode;
		} else {
			builder.notificationDefaults = 0;
		}

		JPushInterface.setPushNotificationBuilder(1, builder);
	}
}
