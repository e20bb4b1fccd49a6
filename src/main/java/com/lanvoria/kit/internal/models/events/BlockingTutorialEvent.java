/*
 * Carries an error-group classification from StoryboardEvent as a message object that announces a
 * blocking tutorial; the value is fixed once built.
 */
package com.lanvoria.kit.internal.models.events;

import com.lanvoria.kit.internal.models.StoryboardEvent;

public class BlockingTutorialEvent {
    final public StoryboardEvent.ErrorGroupType errorGroupType;

    public BlockingTutorialEvent(StoryboardEvent.ErrorGroupType errorGroupType) {
        this.errorGroupType = errorGroupType;
    }
}
