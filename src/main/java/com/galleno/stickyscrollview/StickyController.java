/*
 * Positions one sticky view over a StickyScrollView, either following a reference view or pinned
 * at the top and pushed out by an optional bottom view. Each scroll, layout or pinned change
 * recomputes a vertical offset from the reference views' layout tops and the current scroll Y. On
 * the compat path it applies that offset by relayout, and otherwise by translationY. The
 * constructor installs a StickyTouchListener on the sticky view, which writes the drag-tracking
 * fields declared here.
 */
package com.galleno.stickyscrollview;

import android.view.View;

import com.galleno.stickyscrollview.animation.TransformAnimation;
import com.galleno.stickyscrollview.animation.TranslationCompat;

/**
 * 悬浮/定住 的View的控制器
 */
public class StickyController implements StickyScrollView.ScrollListener {
    View stickyView = null;
    private View topBoundView = null;
    private View bottomBoundView;
    StickyScrollView scrollView = null;
    private boolean pinned = true;
    /**
     * Pixels of scroll change during one touch beyond which the release counts as a drag rather
     * than a click.
     */
    static final float slopThreshold = 3f;
    /**
     * Scroll Y recorded at the last ACTION_DOWN on the sticky view; written and read by
     * StickyTouchListener.
     */
    float downScrollY = Float.MIN_VALUE;
    float maxDragDistance = 0f;

    /**
     * 构造器
     * 
     * @param stickyView       要悬浮/定住的View
     * @param topBoundView     要定住到的View的底部,要定住到谁的下面
     * @param bottomBoundView  到哪里停止
     * @param scrollView       上面的stickyView和topBoundView所在的ScrollView
     */
    public StickyController(View stickyView, View topBoundView, View bottomBoundView, StickyScrollView scrollView) {
        this.stickyView = stickyView;
        this.topBoundView = topBoundView;
        this.scrollView = scrollView;
        this.bottomBoundView = bottomBoundView;
        this.stickyView.setOnTouchListener(new StickyTouchListener(this));
    }

    public StickyController(View stickyView, View topBoundView, StickyScrollView scrollView) {
        this(stickyView, topBoundView, null, scrollView);
    }

    @Override
    public void onScrolled() {
        moveTo(computeOffset(pinned));
    }

    /**
     * Returns the sticky view's top relative to the scroll viewport. Example with reference top
     * 500 and scroll Y 700: unpinned gives -200, while pinned clamps it to 0.
     */
    private int computeOffset(boolean offset) {
        int y;
        if (!offset) {
            // 不进行偏移,不跟随粘住
            y = getViewTop(topBoundView) - scrollView.getScrollY();
        } else {
            //进行粘住到顶部
            //需要得到定住到那个View的上面的，或者顶到ScrollView顶部
            y = Math.max(0, getViewTop(topBoundView) - scrollView.getScrollY());
            //需要限定最底下的停止位置，分为两种情况,要定住到那个View的下面:1,如果已经在里面了,直接偏移掉,2,如果还没进去,没必要计算偏移
            if (bottomBoundView != null) {
                // With bottom top 1000 and sticky height 100, scroll Y 950 overlaps, giving
                // 1000-950-100 = -50 so the view is pushed up. Scroll Y 1200 is past the bottom
                // view, and the offset becomes -100, fully hidden.
                if (scrollView.getScrollY() + stickyView.getHeight() > getViewTop(bottomBoundView)) {
                    if (scrollView.getScrollY() > getViewTop(bottomBoundView)) {
                        //直接偏移到看不见的地方
                        y = -stickyView.getHeight();
                    } else {
                        //在被遮住的View里面，进行偏移
                        y = getViewTop(bottomBoundView) - scrollView.getScrollY() - stickyView.getHeight();
                    }
                }
            }
        }
        return y;
    }

    int getViewTop(View view) {
        return view.getTop();
    }

    /**
     * 设置是否粘住,当是{@code false}的时候，会和定住的View粘在一起走，当是{@code true}的时候会定住在顶部
     */
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
        // 通知最新状态
        onScrolled();
    }

    /**
     * 判断是否粘住顶部
     */
    public boolean isPinned() {
        return pinned;
    }
    
    /**
     * Uses the same compat flag as StickyTouchListener, which reads the view's layout top or its
     * translation to match whichever this method set.
     */
    private void moveTo(int y) {
        if (TransformAnimation.USE_COMPAT) {
            int l = stickyView.getLeft();
            int r = stickyView.getRight();
            stickyView.layout(l, y, r, stickyView.getHeight() + y);
        } else {
            TranslationCompat.setTranslationY(stickyView, y);
        }
    }
}
