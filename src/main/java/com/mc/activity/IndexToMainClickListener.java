/*
 * Click handler that opens MainActivity and then finishes IndexActivity, removing it from the back
 * stack.
 */
package com.mc.activity;

import android.view.View;

class IndexToMainClickListener implements View.OnClickListener {
    final IndexActivity activity;

    IndexToMainClickListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openActivity(MainActivity.class);
        this.activity.finish();
    }
}
