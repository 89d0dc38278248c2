/*
 * Turns the what-51 messages from CodeCountdownThread into the countdown label on
 * SetShouhuodizhi2.codeText. Messages with other codes are ignored.
 */
package com.mc.activity;

import android.os.Handler;
import android.os.Message;

import chongle.mc.piclovethis.R;

class CodeCountdownHandler extends Handler {
    final SetShouhuodizhi2 setShouhuodizhi2;

    CodeCountdownHandler(SetShouhuodizhi2 setShouhuodizhi2) {
         this.setShouhuodizhi2 = setShouhuodizhi2;
    }

    public void handleMessage(Message msg) {
           switch (msg.what) {
           case 51:
                // arg1 runs from 60 down to 0. For example, 45 shows "45s后重新发送", and 0 makes the
                // view focusable again and restores its original text.
                if (msg.arg1 != 0) {
                     setShouhuodizhi2.codeText.setText(msg.arg1 + "s后重新发送");
                } else {
                     setShouhuodizhi2.codeText.setFocusable(true);
                     setShouhuodizhi2.codeText.setText(R.string.hqsjyzm);
                }
                break;
           }
    }
}
