/*
 * Volley response handler for a page of integral items in the Interger activity. Parsed items are
 * appended to integrals. On the first page (pageOffset 0) a new IntegralAdapter is created and
 * bound to a two-column grid, and later pages only notify the existing adapter. Success and
 * failure both re-enable refresh, close the progress dialog and end the pull-to-refresh.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;
import com.mc.util.Tools;

import java.util.List;

class IntergerListListener implements Response.Listener<String> {
    final Interger intergerActivity;

    IntergerListListener(Interger interger) {
        this.intergerActivity = interger;
    }

    @Override
    public void onResponse(String result) {
        handleIntergerList(result);
    }

    public void handleIntergerList(String result) {
        if (ChooseSuccess.isSucess(result)) {
            List<com.mc.entrty.Interger> list = JsonTo.getInterger(result);
            // An empty page adds nothing but still goes through the adapter step below.
            if (list.size() != 0) {
                this.intergerActivity.integrals.addAll(list);
            }
            if (this.intergerActivity.pageOffset == 0) {
                this.intergerActivity.adapter = this.intergerActivity.new IntegralAdapter();
                this.intergerActivity.gv_main.getRefreshableView().setNumColumns(2);
                this.intergerActivity.gv_main.setAdapter(this.intergerActivity.adapter);
            } else {
                this.intergerActivity.adapter.notifyDataSetChanged();
            }
            this.intergerActivity.canRefresh = true;
            this.intergerActivity.progressDialog.dismiss();
            // The empty view is applied only on the success path.
            Tools.setEmptyView(this.intergerActivity.gv_main, this.intergerActivity);
            this.intergerActivity.gv_main.onRefreshComplete();
        } else {
            this.intergerActivity.canRefresh = true;
            this.intergerActivity.progressDialog.dismiss();
            this.intergerActivity.gv_main.onRefreshComplete();
        }
    }
}
