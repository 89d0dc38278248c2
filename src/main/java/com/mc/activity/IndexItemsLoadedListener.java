/*
 * On a successful items response, fills recentItems and removes the shown item by prodId. It then
 * displays two slices of the list, types 1 and 2, through showListByType.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;

import java.util.ArrayList;

class IndexItemsLoadedListener implements Response.Listener<String> {
    final IndexActivity activity;

    IndexItemsLoadedListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public void onResponse(String result) {
        handleItemsLoaded(result);
    }

    public void handleItemsLoaded(String result) {
        if (ChooseSuccess.isSucess(result)) {
            this.activity.recentItems = new ArrayList();
            this.activity.recentItems = JsonTo.getItem(result);
            this.activity.removeItemById(this.activity.recentItems, this.activity.item.getProdId());
            // The same number goes to sliceList and showListByType, so each slice is shown under
            // its matching type. Both slices come from the same filtered list.
            this.activity.showListByType(this.activity.sliceList(this.activity.recentItems, 1), 1);
            this.activity.showListByType(this.activity.sliceList(this.activity.recentItems, 2), 2);
        }
    }
}
