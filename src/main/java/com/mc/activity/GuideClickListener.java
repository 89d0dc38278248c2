/*
 * Click handler for one guide page. Only the page at the last index of guideImageIds opens
 * MainActivity and finishes the guide; with 3 images, for example, only position 2 reacts.
 */
package com.mc.activity;

import android.view.View;

import com.mc.activity.Guidepage.GuidePageAdapter;

class GuideClickListener implements View.OnClickListener {

    private final int position;
    final GuidePageAdapter adapter;

    GuideClickListener(GuidePageAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position + 1 == adapter.self.guideImageIds.size()) {
            adapter.self.openActivity(MainActivity.class);
            adapter.self.finish();
        }
    }

}
