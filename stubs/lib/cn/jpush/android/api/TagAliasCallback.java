// A small stand-in for the JPush push-service SDK (no registry serves it), written from the app's callers.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
