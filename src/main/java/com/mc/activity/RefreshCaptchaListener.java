/*
 * Click listener that asks BackPassword to refresh the captcha of the screen it was built with.
 */
package com.mc.activity;

import android.view.View;

class RefreshCaptchaListener implements View.OnClickListener {
    final BackPassword activity;

    RefreshCaptchaListener(BackPassword backPassword) {
        this.activity = backPassword;
    }

    @Override
    public void onClick(View v) {
        BackPassword.refreshCaptcha(this.activity);
    }
}
