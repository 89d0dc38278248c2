/*
 * Appends one page of parsed BaoliaoItem entries to the Baoliao activity's list and refreshes the
 * pull-to-refresh view. Page 1 builds a new ShareListAdapter and attaches it, while later pages
 * only notify the existing adapter.
 */
package com.mc.activity;

import chongle.mc.piclovethis.R;

import com.android.volley.Response;
import com.mc.entrty.BaoliaoItem;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;
import com.mc.util.Tools;

import java.util.List;

class BaoliaoListResponseListener implements Response.Listener<String> {

    final Baoliao activity;

    BaoliaoListResponseListener(Baoliao activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleListResponse(response);
    }

    public void handleListResponse(String response) {
        if (ChooseSuccess.isSucess(response)) {
            List<BaoliaoItem> temp = JsonTo.getBaoliaoItem(response);
            if (temp.size() != 0) {
                activity.items.addAll(temp);
            }
            // While the accumulated list is still empty, no adapter is attached or notified.
            if (activity.items.size() != 0) {
                if (activity.pageIndex == 1) {
                    activity.adapter = activity.new ShareListAdapter();
                    activity.refreshListView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
        // These steps run after a failed reply too. The list always stops its refresh state,
        // accepts a new refresh and gets Tools.setEmptyView with the show_baoliao text, whatever
        // the server returned.
        activity.canRefresh = true;
        activity.refreshListView.onRefreshComplete();
        Tools.setEmptyView(activity.refreshListView, activity, R.string.show_baoliao);
    }
}
