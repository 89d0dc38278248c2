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
                if (msg.arg1 == 0) {
                    this.phoneActivity.sendCodeButton.setClickable(true);
                    this.phoneActivity.sendCodeButton.setFocusable(true);
                    this.phoneActivity.sendCodeButton.setText(R.string.hqsjyzm);
                    return;
                }
                this.phoneActivity.sendCodeButton.setText(new StringBuilder(String.valueOf(msg.arg1)).append("s后重新发送").toString());
                return;
            default:
                return;
        }
    }
}
