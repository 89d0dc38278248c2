/*
 * Opens WebActivity for one list row. Each listener keeps the url of its own row and, on click,
 * starts WebActivity from the adapter's owning activity with that url as the url extra.
 */
package com.mc.activity;

import android.content.Intent;
import android.view.View;

class BaoliaoItemClickListener implements View.OnClickListener {

    final Baoliao.ShareListAdapter adapter;
    private final String url;

    BaoliaoItemClickListener(Baoliao.ShareListAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.self, WebActivity.class);
        intent.putExtra("url", this.url);
        adapter.self.startActivity(intent);
    }
}
