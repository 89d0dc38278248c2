// A small stand-in for the Android-PullToRefresh library (no registry serves it), written from the app's callers.
// LoadingLayout: the loading layout shown while pulling and refreshing (an icon and a label); RotateLoadingLayout
// supplies the icon's motion.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	protected final ImageView mHeaderImage;
	private final TextView label;
	private CharSequence pullLabel, releaseLabel, refreshingLabel;

	public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		mHeaderImage = new ImageView(context);
		label = new TextView(context);
		label.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
		row.addView(mHeaderImage);
		row.addView(label);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		row.setPadding(0, pad, 0, pad);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Drawable drawable = context.getResources().getDrawable(getDefaultDrawableResId());
		mHeaderImage.setImageDrawable(drawable);
		onLoadingDrawableSet(drawable);
		reset();
	}

	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
		label.setText(pullLabel);
	}

	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	public final void onPull(float scaleOfLayout) {
		onPullImpl(scaleOfLayout);
	}

	public final void pullToRefresh() {
		label.setText(pullLabel);
		pullToRefreshImpl();
	}

	public final void releaseToRefresh() {
		label.setText(releaseLabel);
		releaseToRefreshImpl();
	}

	public final void refreshing() {
		label.setText(refreshingLabel);
		refreshingImpl();
	}

	public final void reset() {
		label.setText(pullLabel);
		resetImpl();
	}

	/** The icon was set. */
	public abstract void onLoadingDrawableSet(Drawable imageDrawable);

	/** The pull has gone this fraction of the way to a refresh. */
	protected abstract void onPullImpl(float scaleOfLayout);

	/** Pulling, not yet far enough. */
	protected abstract void pullToRefreshImpl();

	/** Refreshing. */
	protected abstract void refreshingImpl();

	/** Far enough: letting go refreshes. */
	protected abstract void releaseToRefreshImpl();

	/** Back to rest. */
	protected abstract void resetImpl();

	protected abstract int getDefaultDrawableResId();
}
