/*
 * Handles the reply to a single-product request made from Fragment_comment. The progress indicator
 * is hidden first. On success, IndexActivity opens with the parsed item under the extra "value".
 * On failure, the server's rtnMsg is shown as a toast.
 */
package com.mc.fragment;

import android.content.Intent;

import cn.trinea.android.common.util.ToastUtils;

import com.android.volley.Response;
import com.mc.activity.IndexActivity;
import com.mc.entrty.Item;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;

class ProductResponseListener implements Response.Listener<String> {
    final Fragment_comment fragment;

    ProductResponseListener(Fragment_comment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleItemResponse(response);
    }

    public void handleItemResponse(String response) {
        // This comes before the success check, so the indicator goes away on both paths.
        fragment.dismissProgress();
        if (ChooseSuccess.isSucess(response)) {
            Item item = JsonTo.getItemForYaoyiyao(response);
            Intent intent = new Intent(fragment.getActivity(), IndexActivity.class);
            // This putExtra overload only compiles because Item is Serializable or Parcelable.
            intent.putExtra("value", item);
            fragment.startActivity(intent );
        } else {
            ToastUtils.show(fragment.getActivity(), ChooseSuccess.getRtnmsg(response));
        }
    }
}
