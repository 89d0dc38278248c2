/*
 * Volley response handler for the related items. It parses the result into the activity's
 * recentItems and drops the item currently shown. It then adds a fragment_cainixihuan built from
 * the rest to the fl container. Unlike the loaded-items handler, it parses without a success
 * check.
 */
package com.mc.activity;

import chongle.mc.piclovethis.R;

import com.android.volley.Response;
import com.mc.fragment.fragment_cainixihuan;
import com.mc.util.JsonTo;
import com.mc.util.LogTools;

import java.util.ArrayList;

class IndexItemsListener implements Response.Listener<String> {
    final IndexActivity activity;

    IndexItemsListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public void onResponse(String result) {
        handleItems(result);
    }

    public void handleItems(String result) {
        LogTools.logMc("mcc" + result);
        this.activity.recentItems = new ArrayList();
        this.activity.recentItems = JsonTo.getItem(result);
        // Removing by the current item's prodId keeps the item on screen out of its own list.
        this.activity.removeItemById(this.activity.recentItems, this.activity.item.getProdId());
        android.support.v4.app.FragmentTransaction transcation = this.activity.fragmentManager.beginTransaction();
        transcation.add(R.id.fl, fragment_cainixihuan.newInstance(this.activity.recentItems));
        this.activity.commitTransaction(transcation);
        // The scroll adjustment runs only after the fragment transaction has been committed.
        this.activity.adjustScrollDispatch();
    }
}
