/*
 * Confirm button for the exchange dialog in InsideInterger. It closes the dialog first, then
 * starts the exchange request through requestExchange.
 */
package com.mc.activity;

import android.content.DialogInterface;

class InsideIntergerConfirmListener implements DialogInterface.OnClickListener {
    final InsideInterger insideActivity;

    InsideIntergerConfirmListener(InsideInterger insideInterger) {
        this.insideActivity = insideInterger;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.insideActivity.requestExchange();
    }
}
