/*
 * Volley response handler for the writer information. It parses the JSON into an Information bean
 * stored on the activity, then either fills the writer section or hides it.
 */
package com.mc.activity;

import android.view.View;

import chongle.mc.piclovethis.R;

import com.android.volley.Response;
import com.mc.entrty.Information;
import com.mc.util.JsonTo;
import com.mc.util.LogTools;

class IndexInformationListener implements Response.Listener<String> {
    final IndexActivity activity;

    IndexInformationListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public void onResponse(String result) {
        handleInformation(result);
    }

    public void handleInformation(String result) {
        LogTools.logMc("返回的内容是" + result);
        this.activity.information = JsonTo.getBean(result, Information.class);
        // No success check is made before parsing. When parsing yields null, the ic_writer view is
        // set GONE, so it takes no layout space.
        if (this.activity.information != null) {
            this.activity.bindWriterInfo(this.activity.information);
        } else {
            this.activity.findViewById(R.id.ic_writer).setVisibility(View.GONE);
        }
    }
}
