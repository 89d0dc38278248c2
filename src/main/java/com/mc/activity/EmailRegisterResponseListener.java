/*
 * After a successful ZhuceForEmail registration reply, opens LoginIng and closes the registration
 * screen; after a failed reply the screen stays open and nothing is shown.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

class EmailRegisterResponseListener implements Response.Listener<String> {

    final ZhuceForEmail activity;

    EmailRegisterResponseListener(ZhuceForEmail activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        if (ChooseSuccess.isSucess(response)) {
            activity.openActivity(LoginIng.class);
            activity.finish();
        }
    }
}
