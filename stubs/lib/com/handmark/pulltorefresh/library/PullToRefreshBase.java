// A small stand-in for the Android-PullToRefresh library (no registry serves it), written from the app's callers.
// A vertical layout: start loading layout, the refreshable list (in a frame that also holds the empty view), end
// loading layout. A drag down at the top of the list, or up at its bottom, far enough and let go, is a pull: it
// calls onPullDownToRefresh or onPullUpToRefresh, and the loading layout spins until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.internal.RotateLoadingLayout;

public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	/** The scroll direction. */
	public enum Orientation {
		VERTICAL
	}

	public interface OnRefreshListener2<V extends AbsListView> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final FrameLayout wrapper;
	private final LoadingLayout startLayout, endLayout;
	private final int touchSlop;
	private final float pullLength;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	private View emptyView;
	private boolean refreshing, scrollingWhileRefreshing;
	private float downY;
	private int pulling; // 1 from the start, -1 from the end, 0 none

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullLength = 120 * getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		startLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, a);
		endLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_END, Orientation.VERTICAL, a);
		a.recycle();
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(android.R.id.list);
		wrapper = new FrameLayout(context);
		wrapper.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(startLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(endLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		startLayout.setVisibility(GONE);
		endLayout.setVisibility(GONE);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	/** The indicator arrows are not drawn here. */
	public void setShowIndicator(boolean showIndicator) {
	}

	public void setScrollingWhileRefreshingEnabled(boolean allow) {
		scrollingWhileRefreshing = allow;
	}

	/** The labels of the start or the end loading layout. */
	public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		return includeStart ? startLayout : endLayout;
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		refreshableView.setOnScrollListener(listener);
	}

	public void setEmptyView(View view) {
		if (emptyView != null) {
			wrapper.removeView(emptyView);
		}
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		wrapper.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		refreshableView.setEmptyView(view);
		emptyView = view;
	}

	/** A pull let go far enough: from the start it refreshes, from the end it loads more. */
	public void pull(boolean fromStart) {
		refreshing = true;
		(fromStart ? endLayout : startLayout).setVisibility(GONE);
		LoadingLayout layout = fromStart ? startLayout : endLayout;
		layout.setVisibility(VISIBLE);
		layout.refreshing();
		if (listener != null) {
			if (fromStart) {
				listener.onPullDownToRefresh(this);
			} else {
				listener.onPullUpToRefresh(this);
			}
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
		pulling = 0;
		for (LoadingLayout layout : new LoadingLayout[] { startLayout, endLayout }) {
			layout.reset();
			layout.setVisibility(GONE);
		}
	}

	private boolean isAtStart() {
		ListAdapter adapter = refreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty() || refreshableView.getChildCount() == 0) {
			return true;
		}
		return refreshableView.getFirstVisiblePosition() == 0
				&& refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop();
	}

	private boolean isAtEnd() {
		ListAdapter adapter = refreshableView.getAdapter();
		int count = refreshableView.getChildCount();
		if (adapter == null || adapter.isEmpty() || count == 0) {
			return true;
		}
		return refreshableView.getLastVisiblePosition() >= adapter.getCount() - 1
				&& refreshableView.getChildAt(count - 1).getBottom()
						<= refreshableView.getHeight() - refreshableView.getPaddingBottom();
	}

	/** Follows a gesture; true once it has become a pull. */
	private boolean track(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = 0;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == 0) {
			float dy = ev.getY() - downY;
			if (dy > touchSlop && (mode == Mode.BOTH || mode == Mode.PULL_FROM_START) && isAtStart()) {
				pulling = 1;
			} else if (-dy > touchSlop && (mode == Mode.BOTH || mode == Mode.PULL_FROM_END) && isAtEnd()) {
				pulling = -1;
			}
		}
		return pulling != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev) || refreshing && !scrollingWhileRefreshing;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!track(ev)) {
			// A gesture no child takes (e.g. on the empty view) may still become a pull.
			return ev.getActionMasked() == MotionEvent.ACTION_DOWN || refreshing && !scrollingWhileRefreshing;
		}
		LoadingLayout layout = pulling > 0 ? startLayout : endLayout;
		float scale = Math.max(0, pulling * (ev.getY() - downY)) / pullLength;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (!refreshing) {
				layout.setVisibility(VISIBLE);
				layout.onPull(scale);
				if (scale >= 1) {
					layout.releaseToRefresh();
				} else {
					layout.pullToRefresh();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (scale >= 1) {
				pull(pulling > 0);
			} else if (!refreshing) {
				onRefreshComplete();
			}
			pulling = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (!refreshing) {
				onRefreshComplete();
			}
			pulling = 0;
			break;
		}
		return true;
	}
}
