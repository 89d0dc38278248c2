/*
 * Click handler for a row in the activity's daily list adapter. It reopens IndexActivity for the
 * clicked Item, passing the item as the "value" extra and "adTothis" set to 1.
 */
package com.mc.activity;

import android.content.Intent;
import android.view.View;

import com.mc.entrty.Item;

class IndexAdClickListener implements View.OnClickListener {
    final IndexActivity.DayBaicaiAdapter adapter;
    private final Item item;

    IndexAdClickListener(IndexActivity.DayBaicaiAdapter dayBaicaiAdapter, Item item) {
        this.adapter = dayBaicaiAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The intent is kept in the activity's shared startedIntent field and started from the
        // activity's context, not from the adapter.
        this.adapter.activity.startedIntent = new Intent(this.adapter.activity.context, IndexActivity.class);
        this.adapter.activity.startedIntent.putExtra("adTothis", 1);
        this.adapter.activity.startedIntent.putExtra("value", this.item);
        this.adapter.activity.context.startActivity(this.adapter.activity.startedIntent);
    }
}
