package com.mc.activity;

import android.view.View;
import android.view.WindowManager;

class DismissClickListener implements View.OnClickListener {
	final Yaoyiyao yaoyiyao;
	private final String text;

	DismissClickListener(Yaoyiyao yaoyiyao, String text) {
		this.yaoyiyao = yaoyiyao;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		// The popup is dismissed and the dimming undone before openShakenItem runs with the text
		// captured at construction.
		dismissPopup();
		yaoyiyao.openShakenItem(text);
	}

	private void dismissPopup() {
		if (yaoyiyao.popupWindow != null) {
			yaoyiyao.popupWindow.dismiss();
			yaoyiyao.canShake = true;
		}
		yaoyiyao.popupWindow = null;
		WindowManager.LayoutParams lp = yaoyiyao.getWindow().getAttributes();
		lp.alpha = 1f;
		yaoyiyao.getWindow().setAttributes(lp);
	}
}
