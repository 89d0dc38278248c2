package com.mc.activity;

import android.content.Intent;
import android.view.View;

import com.mc.entrty.Item;

class IndexAdClickListener implements View.OnClickListener {
    final IndexActivity.DayBaicaiAdapter holder;
    private final Item item;

    IndexAdClickListener(IndexActivity.DayBaicaiAdapter dayBaicaiAdapter, Item item) {
        this.holder = dayBaicaiAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.holder.activity.profileIntent = new Intent(this.holder.activity.context, IndexActivity.class);
        this.holder.activity.profileIntent.putExtra("adTothis", 1);
        this.holder.activity.profileIntent.putExtra("value", this.item);
        this.holder.activity.context.startActivity(this.holder.activity.profileIntent);
    }
}
