/*
 * Item click handler for the activity's list that opens WebActivity on the clicked Item's go URL.
 */
package com.mc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mc.entrty.Item;

class IndexItemClickListener implements AdapterView.OnItemClickListener {
    final IndexActivity activity;

    IndexItemClickListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.startedIntent = new Intent(this.activity.context, WebActivity.class);
        // The row is looked up through parent.getAdapter(), so the cast relies on that adapter
        // holding Item objects.
        this.activity.startedIntent.putExtra("url", ((Item) parent.getAdapter().getItem(position)).getGoUrl());
        this.activity.startActivity(this.activity.startedIntent);
    }
}
