package com.mc.fragment;

import android.content.Intent;

import com.android.volley.Response;
import com.mc.activity.IndexActivity;
import com.mc.entrty.Item;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;

class YaoyiyaoResponseListener implements Response.Listener<String> {
    final Fragment_comment fragment;

    YaoyiyaoResponseListener(Fragment_comment aThis) {
        fragment = aThis;
    }

    @Override
    public void onResponse(String response) {
        handleItemResponse(response);
    }

    public void handleItemResponse(String response) {
        if (ChooseSuccess.isSucess(response)) {
            fragment.dismissProgress();
            Item item = JsonTo.getItemForYaoyiyao(response);
            Intent intent = new Intent(fragment.getActivity(), IndexActivity.class);
            intent.putExtra("value", item);
            fragment.startActivity(intent );
        }
    }
}
