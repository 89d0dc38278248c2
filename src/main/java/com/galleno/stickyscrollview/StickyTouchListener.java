/*
 * Lets drags that start on the sticky view scroll the underlying StickyScrollView. Every event on
 * the sticky view is copied, shifted into scroll-view coordinates and dispatched to the scroll
 * view. Meanwhile the largest scroll change since ACTION_DOWN is tracked on the controller to
 * decide whether the release is a click.
 */
package com.galleno.stickyscrollview;

import android.view.MotionEvent;
import android.view.View;

import com.galleno.stickyscrollview.animation.TransformAnimation;
import com.galleno.stickyscrollview.animation.TranslationCompat;

/**
 * stickyView的Touch事件,转发给ScrollView
 * 
 */
class StickyTouchListener implements View.OnTouchListener {
    final StickyController controller;

    StickyTouchListener(final StickyController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // 按下去的时候记录上次的滑动位置,并清零上一次的拖拽距离
            controller.downScrollY = controller.scrollView.getScrollY();
            controller.maxDragDistance = 0f;
            break;
        case MotionEvent.ACTION_MOVE:
            // 拖拽滑动的距离最大值放到maxDragDistance.
            final float dragDistance = Math.abs(controller.scrollView.getScrollY() - controller.downScrollY);
            if (dragDistance > controller.maxDragDistance) {
                controller.maxDragDistance = dragDistance;
            }
            break;
        }

        // 兼容
        float ty = TranslationCompat.getTranslationY(controller.stickyView);
        // Adds the sticky view's current offset: a touch at y 20 on a view offset by 150 reaches
        // the scroll view at y 170.
        ty = TransformAnimation.USE_COMPAT ? controller.getViewTop(controller.stickyView) : ty;

        final MotionEvent obtain = MotionEvent.obtain(event);
        obtain.setLocation(obtain.getX(), ty + obtain.getY());

        controller.scrollView.dispatchTouchEvent(obtain);
        if (obtain != null){
            obtain.recycle();
        }

        // 拖拽距离超过阈值时消费抬起事件,不当作点击
        if (controller.maxDragDistance > StickyController.slopThreshold && event.getAction() == MotionEvent.ACTION_UP) {
            controller.maxDragDistance = 0f;
            return true;
        }

        return false;
    }
}
