// A small stand-in for the Android-PullToRefresh library (no registry serves it), written from the app's callers.
// d: the loading layout shown while pulling and refreshing (an icon and a label); a.e supplies the icon's motion.
package com.handmark.pulltorefresh.library.a;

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

public abstract class d extends FrameLayout implements ILoadingLayout {

	static final Interpolator c = new LinearInterpolator();

	protected final ImageView d_3;
	private final TextView label;
	private CharSequence pullLabel, releaseLabel, refreshingLabel;

	public d(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.h scrollDirection, TypedArray attrs) {
		super(context);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		d_3 = new ImageView(context);
		label = new TextView(context);
		label.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
		row.addView(d_3);
		row.addView(label);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		row.setPadding(0, pad, 0, pad);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Drawable drawable = context.getResources().getDrawable(getDefaultDrawableResId());
		d_3.setImageDrawable(drawable);
		a(drawable);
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
		a(scaleOfLayout);
	}

	public final void pullToRefresh() {
		label.setText(pullLabel);
		a();
	}

	public final void releaseToRefresh() {
		label.setText(releaseLabel);
		c();
	}

	public final void refreshing() {
		label.setText(refreshingLabel);
		b();
	}

	public final void reset() {
		label.setText(pullLabel);
		d();
	}

	/** The icon was set. */
	public abstract void a(Drawable imageDrawable);

	/** The pull has gone this fraction of the way to a refresh. */
	protected abstract void a(float scaleOfLayout);

	/** Pulling, not yet far enough. */
	protected abstract void a();

	/** Refreshing. */
	protected abstract void b();

	/** Far enough: letting go refreshes. */
	protected abstract void c();

	/** Back to rest. */
	protected abstract void d();

	protected abstract int getDefaultDrawableResId();
}
