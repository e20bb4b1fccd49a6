/*
 * Callback delivering a loaded list, a success flag, and whether it came from cache.
 */
package com.lanvoria.kit.sdk.listener;

import java.util.List;

public interface OnObjectsLoadedListener<T> {

	public void onObjectsLoaded(boolean success, List<T> objects, boolean fromCache);
}
