// A small stand-in for the Android-PullToRefresh library (no registry serves it), written from the app's callers.
// j: the library's resource ids that its internal loading layout (a.e) reads.
package com.handmark.pulltorefresh.library;

public final class j {

	public static final class d {
		public static final int default_ptr_rotate = android.R.drawable.ic_popup_sync;
	}

	/** The pull-to-refresh attributes are not among the app's resources: each entry is unset and reads its default. */
	public static final class h {
		public static final int[] PullToRefresh = { 0 };
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 0;
	}
}
