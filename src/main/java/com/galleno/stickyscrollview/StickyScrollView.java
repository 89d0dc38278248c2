/*
 * A ScrollView that hands gestures to its children once they move more sideways than vertically,
 * and notifies registered listeners after each scroll offset change. Touch deltas are summed from
 * each ACTION_DOWN, and listeners are called in the order they were added.
 */
package com.galleno.stickyscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动同步的ScrollView
 */
public class StickyScrollView extends ScrollView {

    /**
     * 滑动监听
     */
    private List<ScrollListener> scrollListeners;
    /** 上一次的焦点坐标 **/
    private float lastX;
    private float lastY;
    /** 一次Touch事件X轴方向的距离和 **/
    private float accumulatedDx;
    /** 一次Touch事件Y轴方向的距离和 **/
    private float accumulatedDy;

    /**
     * Absolute deltas are summed, so back-and-forth motion still counts. Moves of (5,2) then (3,4)
     * total 8 against 6, so that move is not intercepted. The totals are compared anew on every
     * move.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // 按下去的时候清空X，Y轴方向距离总和
            this.accumulatedDx = 0;
            this.accumulatedDy = 0;
            // 记录位置
            this.lastX = ev.getX();
            this.lastY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            final float x = ev.getX();
            final float y = ev.getY();

            accumulatedDx += Math.abs(x - lastX);
            accumulatedDy += Math.abs(y - lastY);

            lastX = x;
            lastY = y;

            // 只要发现“X轴的滑动 大于 Y轴”，那么接下去就不拦截了，全部都传下去给孩子处理
            if (accumulatedDx > accumulatedDy) {
                return false;
            }
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Listeners run after super has handled the change, so getScrollY() inside a listener
        // already returns the new value t.
        if (this.scrollListeners == null || this.scrollListeners.size() == 0)
            return;
        // 通知各个listener
        for (ScrollListener listener : scrollListeners) {
            listener.onScrolled();
        }
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    /**
     * 添加监听
     */
    public void addScrollListener(ScrollListener listener) {
        // The list is created on first registration; the same listener added twice is notified
        // twice per scroll.
        if (this.scrollListeners == null) {
            this.scrollListeners = new ArrayList<StickyScrollView.ScrollListener>();
        }
        this.scrollListeners.add(listener);
    }

    /**
     * 滑动事件监听
     */
    public static interface ScrollListener {
        /**
         * 滑动发生改变时触发此方法
         */
        public void onScrolled();
    }

}
