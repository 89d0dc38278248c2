/*
 * Pull-to-refresh loading indicator that turns its header image with a matrix while the user
 * pulls, then spins it without end during the refresh. The constructor switches the image to
 * matrix scaling and installs one shared Matrix. onLoadingDrawableSet fixes the pivot at the
 * drawable's centre, and onPullImpl rewrites that matrix on each pull step. refreshingImpl starts
 * the looping animation, and resetImpl stops it and clears the matrix back to no rotation.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

public class RotateLoadingLayout extends LoadingLayout {
	
	/**
	 * One cycle of the refresh animation turns 720° in this many milliseconds, so each full turn
	 * takes 600 ms.
	 */
	static final int ROTATION_ANIMATION_DURATION = 1200;

	private final boolean mRotateDrawableWhilePulling;
	private final Matrix mHeaderImageMatrix;
	private final Animation mRotateAnimation;
	private float mRotationPivotX;
	private float mRotationPivotY;

	public RotateLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
		mRotateDrawableWhilePulling = attrs.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);
		
		// ImageView applies the image matrix only in MATRIX scale type, so without this the pull
		// rotation would not show.
		mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
		mHeaderImageMatrix = new Matrix();
		mHeaderImage.setImageMatrix(mHeaderImageMatrix);
		
		// Turns twice per cycle around the view's own centre, at 0.5 of its width and height. The
		// pull rotation instead pivots on the drawable's centre.
		mRotateAnimation = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		mRotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	public void onLoadingDrawableSet(Drawable imageDrawable) {
		if (null != imageDrawable) {
			// The pivot is half the intrinsic size, rounded: a 45×45 drawable gives 23, 23. A null
			// drawable keeps the previous pivot.
			mRotationPivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
			mRotationPivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
		}
	}
	
	@Override
	protected void onPullImpl(float scaleOfLayout) {
		float angle;
		// When rotating while pulling, the angle grows linearly, so scale 1.0 gives 90°. Otherwise
		// the image stays at 0° up to scale 0.5, then rises to 180° at scale 1.0 and is clamped
		// there; for example, scale 0.75 gives 270 - 180 = 90°.
		if (mRotateDrawableWhilePulling) {
			angle = scaleOfLayout * 90;
		} else {
			angle = Math.max(0, Math.min(180, scaleOfLayout * 360 - 180));
		}
		
		mHeaderImageMatrix.setRotate(angle, mRotationPivotX, mRotationPivotY);
		mHeaderImage.setImageMatrix(mHeaderImageMatrix);
	}

	@Override
	protected void refreshingImpl() {
		mHeaderImage.startAnimation(mRotateAnimation);
	}

	@Override
	protected void resetImpl() {
		mHeaderImage.clearAnimation();
		resetImageRotation();
	}
	
	@Override
	protected void pullToRefreshImpl() {
		// NO-OP
	}

	@Override
	protected void releaseToRefreshImpl() {
		// NO-OP
	}
	
	private void resetImageRotation() {
		if (null != mHeaderImageMatrix) {
			// Resetting to the identity matrix means the next pull starts again from 0°.
			mHeaderImageMatrix.reset();
			mHeaderImage.setImageMatrix(mHeaderImageMatrix);
		}
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.default_ptr_rotate;
	}

}
