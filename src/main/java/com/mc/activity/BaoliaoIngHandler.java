/*
 * Handler bound to a BaoliaoIng activity, adding no message handling of its own.
 */
package com.mc.activity;

import android.os.Handler;

class BaoliaoIngHandler extends Handler {

    final BaoliaoIng activity;

    BaoliaoIngHandler(BaoliaoIng activity) {
        this.activity = activity;
    }
}
