/*
 * Routes two toggle buttons on the owner fragment. Checking bt_01 sends message 1001 with "m01"
 * and unchecking sends it with "". bt_02 schedules or cancels the sign alarm, and other ids are
 * ignored.
 */
package com.mc.fragment;

import android.widget.CompoundButton;

import chongle.mc.piclovethis.R;

class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {

	final Fragment_my owner;

	ToggleCheckListener(Fragment_my fragment) {
		this.owner = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.bt_01:
			if (isChecked) {
				owner.handler.sendMessage(owner.handler.obtainMessage(
						1001, "m01"));
			} else {
				owner.handler.sendMessage(owner.handler.obtainMessage(
						1001, ""));
			}
			break;
		case R.id.bt_02:
			if (isChecked) {
				owner.scheduleSignAlarm();
			} else {
				owner.cancelSignAlarm();
			}
			break;
		default:
			break;
		}
	}

}
