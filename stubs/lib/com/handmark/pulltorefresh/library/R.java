// A small stand-in for the Android-PullToRefresh library (no registry serves it), written from the app's callers.
// R: the library's resource ids that its internal loading layout (internal.RotateLoadingLayout) reads.
package com.handmark.pulltorefresh.library;

public final class R {

	public static final class drawable {
		public static final int default_ptr_rotate = android.R.drawable.ic_popup_sync;
	}

	/** The pull-to-refresh attributes are not among the app's resources: each entry is unset and reads its default. */
	public static final class styleable {
		public static final int[] PullToRefresh = { 0 };
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 0;
	}
}
