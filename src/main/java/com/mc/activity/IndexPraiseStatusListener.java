/*
 * Volley response handler that reads the user's existing vote on the item. On success it sets
 * networkOk and turns the result into a praise type with parsePraiseType. It then posts message
 * 34, 51 or 68 to the activity's handler for types 0, 1 and 2.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.entrty.UserPraiseAndNoPraiseNum;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;
import com.mc.util.LogTools;

import org.json.JSONException;
import org.json.JSONObject;

class IndexPraiseStatusListener implements Response.Listener<String> {
    final IndexActivity activity;

    IndexPraiseStatusListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public void onResponse(String result) {
        handleResponse(result);
    }

    public void handleResponse(String result) {
        LogTools.logMc("服务器返回的 是   " + result);
        if (ChooseSuccess.isSucess(result)) {
            this.activity.networkOk = true;
            switch (parsePraiseType(result)) {
                case 0:
                    this.activity.handler.sendEmptyMessage(34);
                    return;
                case 1:
                    this.activity.handler.sendEmptyMessage(51);
                    return;
                case 2:
                    this.activity.handler.sendEmptyMessage(68);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Returns 0 when the "bean" object is empty, because its toString is "{}", which has length 2.
     * Returns 1 when praisenum is "1", and 2 when nopraisenum is "1". A JSONException, or neither
     * field being "1", falls through to 1.
     */
    private int parsePraiseType(String result) {
        try {
            String bean = new JSONObject(result).getJSONObject("bean").toString();
            if (bean.length() == 2) {
                return 0;
            }
            UserPraiseAndNoPraiseNum praiseBean = JsonTo.getBean(result, UserPraiseAndNoPraiseNum.class);
            if (praiseBean.getPraisenum().equals("1")) {
                return 1;
            }
            if (praiseBean.getNopraisenum().equals("1")) {
                return 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }
}
