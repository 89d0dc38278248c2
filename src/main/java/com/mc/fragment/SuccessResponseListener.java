/*
 * Volley listener for a Fragment_message request that only hands the response to
 * ChooseSuccess.isSucess and changes no fragment state.
 */
package com.mc.fragment;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

class SuccessResponseListener implements Response.Listener<String> {
    final Fragment_message fragment;

    SuccessResponseListener(Fragment_message fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleSuccessResponse(response);
    }

    public void handleSuccessResponse(String response) {
        ChooseSuccess.isSucess(response);
    }
}
