/*
 * Handles the server reply for the personal settings screen of Gerenshezhi. A successful reply is
 * parsed with JsonTo.getShouhuodizhi into the activity's addresses list, and then three labels are
 * set and the progress dialog is closed. The address label depends on whether that list is empty,
 * while the name and phone labels depend on the isEmile and isMobile flags saved in shared
 * preferences.
 */
package com.mc.activity;

import chongle.mc.piclovethis.R;

import cn.trinea.android.common.util.PreferencesUtils;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;
import com.mc.util.LogTools;

class AddressResponseListener implements Response.Listener<String> {

    final Gerenshezhi activity;

    AddressResponseListener(Gerenshezhi activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    /**
     * Only a successful reply changes anything, so after a failed reply the labels keep their
     * values and the progress dialog stays open.
     */
    public void handleResponse(String response) {
        if (ChooseSuccess.isSucess(response)) {
            LogTools.logMc(response);
            activity.addresses = JsonTo.getShouhuodizhi(response);
            updateViews(response);
        }
    }

    /**
     * Must run after addresses has been assigned, because the size check reads the newly parsed
     * list.
     */
    private void updateViews(String response) {
        if (activity.addresses.size() != 0) {
            activity.addressText.setText(R.string.ybd);
        } else {
            activity.addressText.setText(R.string.yyjfspddh);
        }

        if (PreferencesUtils.getBoolean(activity, "isEmile")) {
            activity.nameText.setText(R.string.ybd);
        } else {
            activity.nameText.setText(R.string.bqzl);
        }
        if (PreferencesUtils.getBoolean(activity, "isMobile")) {
            activity.phoneText.setText(R.string.ybd);
        } else {
            activity.phoneText.setText(R.string.bqzl);
        }
        activity.progressDialog.dismiss();
    }
}
