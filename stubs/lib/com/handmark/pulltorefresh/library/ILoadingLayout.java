// A small stand-in for the Android-PullToRefresh library (no registry serves it), written from the app's callers.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
	void setPullLabel(CharSequence pullLabel);

	void setReleaseLabel(CharSequence releaseLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);
}
