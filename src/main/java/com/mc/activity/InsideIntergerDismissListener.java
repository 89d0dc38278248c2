/*
 * Dialog button listener whose only action is closing the dialog, so no exchange request is made.
 */
package com.mc.activity;

import android.content.DialogInterface;

class InsideIntergerDismissListener implements DialogInterface.OnClickListener {
    final InsideInterger insideActivity;

    InsideIntergerDismissListener(InsideInterger insideInterger) {
        this.insideActivity = insideInterger;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
