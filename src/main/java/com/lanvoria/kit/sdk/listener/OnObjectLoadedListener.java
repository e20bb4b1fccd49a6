/*
 * Callback delivering one loaded entity, a success flag, and whether it came from cache.
 */
package com.lanvoria.kit.sdk.listener;

import com.lanvoria.kit.sdk.entity.Entity;

public interface OnObjectLoadedListener<T extends Entity> {

	void onObjectLoaded(boolean success, T object, boolean fromCache);
}
