/*
 * Applies praise state changes to IndexActivity on the main thread. Code 34 sets praiseState to 0
 * and passes false to updateLoveIcon. Code 51 sets it to 1 and code 68 sets it to 2, both passing
 * true. Code 17 closes mainPopup if it exists.
 */
package com.mc.activity;

import android.os.Handler;
import android.os.Message;

class IndexHandler extends Handler {

    final IndexActivity activity;

    IndexHandler(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 34:
                activity.praiseState = 0;
                activity.updateLoveIcon(false);
                break;
            case 51:
                activity.praiseState = 1;
                activity.updateLoveIcon(true);
                break;
            case 68:
                activity.praiseState = 2;
                activity.updateLoveIcon(true);
                break;
            case 17:
                if (activity.mainPopup != null)
                    activity.mainPopup.dismiss();
                break;

        }
    }
}
