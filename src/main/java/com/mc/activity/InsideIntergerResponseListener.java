/*
 * Handles the exchange response. The server's return message is shown whatever the outcome. Only a
 * successful result deducts the integral and then opens the exchange popup.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

class InsideIntergerResponseListener implements Response.Listener<String> {
    final InsideInterger insideActivity;

    InsideIntergerResponseListener(InsideInterger insideInterger) {
        this.insideActivity = insideInterger;
    }

    @Override
    public void onResponse(String result) {
        handleResult(result);
    }

    public void handleResult(String result) {
        this.insideActivity.showMessage(ChooseSuccess.getRtnmsg(result));
        if (ChooseSuccess.isSucess(result)) {
            this.insideActivity.deductIntegral();
            this.insideActivity.showExchangePopup();
        }
    }
}
