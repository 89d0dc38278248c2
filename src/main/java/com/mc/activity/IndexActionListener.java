package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

class IndexActionListener implements Response.Listener<String> {
    final IndexActivity activity;

    IndexActionListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public void onResponse(String result) {
        handleMessageResult(result);
    }

    public void handleMessageResult(String result) {
        if (ChooseSuccess.isSucess(result)) {
            this.activity.showMessage(ChooseSuccess.getRtnmsg(result));
            this.activity.updateCollectIcon();
            this.activity.collectEnabled = true;
        }
    }
}
