/*
 * Recomputes the sticky view's position after every global layout pass by calling the controller's
 * scroll handler, so offsets stay right when view tops change without any scrolling.
 */
package com.galleno.stickyscrollview;

import android.view.ViewTreeObserver;

/**
 * 全局布局完成之后刷新悬浮View的位置
 * 
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private StickyController controller;

    public GlobalLayoutListener(StickyController controller) {
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        controller.onScrolled();
    }
}
