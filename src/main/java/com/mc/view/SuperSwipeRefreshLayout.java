package com.mc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 下拉刷新、上拉加载更多的容器。布局里放一个可滚动的子 View：它滚到顶后下拉露出头部的进度圈，
 * 拉过触发距离松手即刷新；滚到底后上拉露出 setFooterView 给的底部，拉满松手即加载更多。
 * 结束时调用 setRefreshing(false) / setLoadMore(false)。
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

	public interface OnPullRefreshListener {
		void onRefresh();

		void onPullDistance(int distance);

		void onPullEnable(boolean enable);
	}

	public interface OnPushLoadMoreListener {
		void onLoadMore();

		void onPushDistance(int distance);

		void onPushEnable(boolean enable);
	}

	private static final int PULL = 1, PUSH = 2;
	private final FrameLayout header, footer;
	private final int headerHeight, touchSlop;
	private View target;
	private OnPullRefreshListener pullListener;
	private OnPushLoadMoreListener pushListener;
	private boolean targetScrollWithLayout = true, refreshing, loadMore, enable;
	private int pullDistance, pushDistance, mode;
	private float downY;

	public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new FrameLayout(context);
		header.addView(new ProgressBar(context), new FrameLayout.LayoutParams(headerHeight * 3 / 4, headerHeight * 3 / 4,
				Gravity.CENTER));
		footer = new FrameLayout(context);
		addView(header);
		addView(footer);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 头部和底部画在内容之上
		bringChildToFront(header);
		bringChildToFront(footer);
	}

	public void setFooterView(View view) {
		footer.removeAllViews();
		footer.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** true 时内容随头部一起下移，false 时头部盖在内容上 */
	public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
		this.targetScrollWithLayout = targetScrollWithLayout;
	}

	public void setOnPullRefreshListener(OnPullRefreshListener listener) {
		pullListener = listener;
	}

	public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
		pushListener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		pullDistance = refreshing ? headerHeight : 0;
		requestLayout();
	}

	public void setLoadMore(boolean loadMore) {
		this.loadMore = loadMore;
		pushDistance = loadMore ? footer.getMeasuredHeight() : 0;
		requestLayout();
	}

	private View getTarget() {
		if (target == null) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child != header && child != footer) {
					target = child;
				}
			}
		}
		return target;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		if (getTarget() != null) {
			target.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
		header.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
		footer.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft(), top = getPaddingTop(), right = r - l - getPaddingRight();
		int bottom = b - t - getPaddingBottom();
		if (getTarget() != null) {
			int y = top + (targetScrollWithLayout ? pullDistance : 0) - pushDistance;
			target.layout(left, y, right, y + target.getMeasuredHeight());
		}
		header.layout(left, top + pullDistance - headerHeight, right, top + pullDistance);
		footer.layout(left, bottom - pushDistance, right, bottom - pushDistance + footer.getMeasuredHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing || loadMore || getTarget() == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			mode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			detectMode(ev.getY() - downY);
			break;
		default:
			mode = 0;
			break;
		}
		return mode != 0;
	}

	/** 内容已在顶部时下拉，或已在底部时上拉，才开始拖动 */
	private void detectMode(float dy) {
		if (dy > touchSlop && pullListener != null && !target.canScrollVertically(-1)) {
			mode = PULL;
		} else if (dy < -touchSlop && pushListener != null && !target.canScrollVertically(1)) {
			mode = PUSH;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing || loadMore || getTarget() == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			mode = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mode == 0) {
				detectMode(ev.getY() - downY);
			}
			// 阻尼：手指移动的一半
			int distance = (int) Math.abs((ev.getY() - downY) / 2);
			if (mode == PULL) {
				pullDistance = Math.min(distance, headerHeight * 2);
				pullListener.onPullDistance(pullDistance);
				notifyEnable(pullDistance >= headerHeight);
			} else if (mode == PUSH) {
				pushDistance = Math.min(distance, Math.max(footer.getMeasuredHeight(), 1) * 2);
				pushListener.onPushDistance(pushDistance);
				notifyEnable(pushDistance >= footer.getMeasuredHeight());
			}
			requestLayout();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mode == PULL) {
				setRefreshing(enable);
				if (enable) {
					pullListener.onRefresh();
				}
			} else if (mode == PUSH) {
				setLoadMore(enable);
				if (enable) {
					pushListener.onLoadMore();
				}
			}
			mode = 0;
			notifyEnable(false);
			return true;
		default:
			return true;
		}
	}

	/** 是否已拉过触发距离，变化时告诉监听器 */
	private void notifyEnable(boolean enable) {
		if (this.enable == enable) {
			return;
		}
		this.enable = enable;
		if (mode == PULL) {
			pullListener.onPullEnable(enable);
		} else if (mode == PUSH) {
			pushListener.onPushEnable(enable);
		}
	}
}
