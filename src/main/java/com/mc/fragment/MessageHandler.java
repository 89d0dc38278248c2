/*
 * Handler for Fragment_message: a message with what 17 calls markMessagesRead only the first time,
 * because firstLoad is cleared before the call; every other code is ignored.
 */
package com.mc.fragment;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final Fragment_message fragment;

    MessageHandler(Fragment_message fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
        case 17:
            if (fragment.firstLoad) {
                fragment.firstLoad = false;
                fragment.markMessagesRead();
            }
            break;
        }
    }
}
