/*
 * Passes the pull-up load-more gesture from SuperSwipeRefreshLayout to Tadezhuye.onLoad and logs
 * it. The push-distance and push-enable callbacks do nothing.
 */
package com.mc.activity;

import com.mc.util.LogTools;
import com.mc.view.SuperSwipeRefreshLayout;

class LoadMoreListener implements SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    final Tadezhuye tadezhuye;

    LoadMoreListener(Tadezhuye tadezhuye) {
        this.tadezhuye = tadezhuye;
    }

    @Override
    public void onLoadMore() {
        tadezhuye.onLoad();
        LogTools.logMc("this is loading");
    }

    @Override
    public void onPushDistance(int distance) {
    }

    @Override
    public void onPushEnable(boolean enable) {
    }
}
