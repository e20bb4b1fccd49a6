/*
 * Bundles a checked state, the Reward it applies to and an animation listener from
 * FidzConversionView into one payload.
 */
package com.lanvoria.fidmarques.network.models.events;

import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.view.FidzConversionView;

public class CheckEvent {
    public boolean checked;
    public Reward reward;
    /**
     * Stored as passed, so it may be null; nothing here checks it before a receiver uses it.
     */
    public FidzConversionView.AnimateListener animateListener;

    public CheckEvent(final boolean checked, final Reward reward,
                      final FidzConversionView.AnimateListener animateListener) {
        this.checked = checked;
        this.reward = reward;
        this.animateListener = animateListener;
    }
}
