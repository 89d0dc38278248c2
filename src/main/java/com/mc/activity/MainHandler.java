/*
 * Handler for MainActivity in which message 17 resets isExit to false. Other messages are ignored.
 */
package com.mc.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final MainActivity mainActivity;

    MainHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 17:
                this.mainActivity.isExit = false;
                return;
            default:
                return;
        }
    }
}
