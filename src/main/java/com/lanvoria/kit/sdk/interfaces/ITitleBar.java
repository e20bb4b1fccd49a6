/*
 * Supplies a title bar view and accepts the currently displayed activity.
 */
package com.lanvoria.kit.sdk.interfaces;

import android.app.Activity;
import android.view.View;

public interface ITitleBar
{
    public void setCurrentActivity(Activity currentActivity);

    public View getTitleView();
}
