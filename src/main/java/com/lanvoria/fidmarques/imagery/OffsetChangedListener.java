/*
 * Callback for a scroll offset change with min/max-height and progress flags.
 */
package com.lanvoria.fidmarques.imagery;

abstract public interface OffsetChangedListener {

	public void onOffsetChanged(int scrollY, boolean isMinHeight,
			boolean isMaxHeight, boolean isProgressed, float passedValue);

}
