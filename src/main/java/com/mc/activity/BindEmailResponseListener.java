/*
 * On a successful email binding reply, shows a toast, saves isEmile as true in shared preferences
 * and opens BangdingEmalSure with the trimmed input as the Email extra. It then closes
 * BangingEmal. A failed reply is ignored.
 */
package com.mc.activity;

import cn.trinea.android.common.util.PreferencesUtils;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

class BindEmailResponseListener implements Response.Listener<String> {

    final BangingEmal activity;

    BindEmailResponseListener(BangingEmal activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        if (ChooseSuccess.isSucess(response)) {
            activity.showToast("绑定成功");
            PreferencesUtils.putBoolean(activity, "isEmile", true);
            // The address is read from the input when the reply arrives, not when the request was
            // sent.
            activity.startActivity(new android.content.Intent(activity, BangdingEmalSure.class).putExtra("Email", activity.emailInput.getText().toString().trim()));
            activity.finish();
        }
    }
}
