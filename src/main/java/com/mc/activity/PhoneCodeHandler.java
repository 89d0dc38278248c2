/*
 * Handler that drives the verification-code button in BackPasswordForPhone. Message 51 carries the
 * remaining seconds in arg1.
 */
package com.mc.activity;

import android.os.Handler;
import android.os.Message;

import chongle.mc.piclovethis.R;

class PhoneCodeHandler extends Handler {
    final BackPasswordForPhone phoneActivity;

    PhoneCodeHandler(BackPasswordForPhone backPasswordForPhone) {
        this.phoneActivity = backPasswordForPhone;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 51:
                // At 0 the button becomes clickable and focusable again and shows its original
                // label. Otherwise it shows the countdown; for example, arg1 15 gives "15s后重新发送".
                if (msg.arg1 == 0) {
                    this.phoneActivity.sendCodeText.setClickable(true);
                    this.phoneActivity.sendCodeText.setFocusable(true);
                    this.phoneActivity.sendCodeText.setText(R.string.hqsjyzm);
                    return;
                }
                this.phoneActivity.sendCodeText.setText(msg.arg1 + "s后重新发送");
                return;
            default:
                return;
        }
    }
}
