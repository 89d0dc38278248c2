/*
 * On any touch, dismisses Yaoyiyao's popup if one exists, allows shaking again, clears the popup
 * reference and restores full window alpha. It returns false, so the touch is not consumed.
 */
package com.mc.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class  DismissTouchListener implements View.OnTouchListener {
	final Yaoyiyao yaoyiyao;

	 DismissTouchListener(Yaoyiyao yaoyiyao) {
		this.yaoyiyao = yaoyiyao;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (yaoyiyao.popupWindow != null) {
			yaoyiyao.popupWindow.dismiss();
			yaoyiyao.canShake = true;
		}
		yaoyiyao.popupWindow = null;
		WindowManager.LayoutParams lp = yaoyiyao.getWindow().getAttributes();
		lp.alpha = 1f;
		yaoyiyao.getWindow().setAttributes(lp);
		return false;
	}
}
