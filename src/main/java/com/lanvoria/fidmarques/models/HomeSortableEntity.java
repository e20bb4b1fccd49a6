package com.lanvoria.fidmarques.models;

import android.content.Context;

/**
 * Interface for home entities that can be sorted.
 * - getSortableId returns a unique id that can be used to make the entity unique
 * - getSortableValue returns a value by which an entity can be measured for sorting
 * - hasChangedFromPreviousState tells if the entity has changed from the one it should replace.
 */

public interface HomeSortableEntity {
    public boolean isSortable();
    public float getSortableValue();
    public long getSortableId();
    public boolean isDisplayed();
    /**
     * previousItem is the entity this one would replace; a Context is passed for implementations
     * that need one.
     */
    public boolean hasChangedFromPreviousState(Context context, HomeSortableEntity previousItem);

}
