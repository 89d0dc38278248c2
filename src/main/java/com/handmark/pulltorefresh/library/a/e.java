package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.j;

public class e extends d {
	
	static final int a = 1200;

	private final boolean l;
	private final Matrix i;
	private final Animation h_4;
	private float j_3;
	private float k;

	public e(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.h scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
		l = attrs.getBoolean(j.h.PullToRefresh_ptrRotateDrawableWhilePulling, true);
		
		d_3.setScaleType(ImageView.ScaleType.MATRIX);
		i = new Matrix();
		d_3.setImageMatrix(i);
		
		h_4 = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		h_4.setInterpolator(c);
		h_4.setDuration(a);
		h_4.setRepeatCount(Animation.INFINITE);
		h_4.setRepeatMode(Animation.RESTART);
	}

	@Override
	public void a(Drawable imageDrawable) {
		if (null != imageDrawable) {
			j_3 = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
			k = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
		}
	}
	
	@Override
	protected void a(float scaleOfLayout) {
		float angle;
		if (l) {
			angle = scaleOfLayout * 90;
		} else {
			angle = Math.max(0, Math.min(180, scaleOfLayout * 360 - 180));
		}
		
		i.setRotate(angle, j_3, k);
		d_3.setImageMatrix(i);
	}

	@Override
	protected void b() {
		d_3.startAnimation(h_4);
	}

	@Override
	protected void d() {
		d_3.clearAnimation();
		e();
	}
	
	@Override
	protected void a() {
		// NO-OP
	}

	@Override
	protected void c() {
		// NO-OP
	}
	
	private void e() {
		if (null != i) {
			i.reset();
			d_3.setImageMatrix(i);
		}
	}

	@Override
	protected int getDefaultDrawableResId() {
		return j.d.default_ptr_rotate;
	}

}
