/*
 * Callback that delivers a loaded Entity subtype, flagged when asynchronous, or failure text.
 */
package com.lanvoria.fidmarques.listener;

import com.lanvoria.kit.sdk.entity.Entity;

public interface OnResultListener<T extends Entity> {
	
	public void onFailure(String content);

	public void onObjectLoaded(T object, boolean asynchronousCall);

}
