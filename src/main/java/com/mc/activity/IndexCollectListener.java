/*
 * Handles the collect reply for IndexActivity: on success it shows the server message, updates the
 * collect icon and sets collecting back to enabled.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

class IndexCollectListener implements Response.Listener<String> {
    final IndexActivity activity;

    IndexCollectListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public void onResponse(String result) {
        handleCollectResult(result);
    }

    public void handleCollectResult(String result) {
        if (ChooseSuccess.isSucess(result)) {
            this.activity.showMessage(ChooseSuccess.getRtnmsg(result));
            this.activity.updateCollectIcon();
            // Reset only on success; a failed reply leaves collectEnabled as it was.
            this.activity.collectEnabled = true;
        }
    }
}
