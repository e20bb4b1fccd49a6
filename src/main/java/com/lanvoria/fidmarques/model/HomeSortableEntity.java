/*
 * Contract for home entries exposing sort eligibility, an id and value to sort by, visibility and
 * change detection.
 */
package com.lanvoria.fidmarques.model;

import android.content.Context;

public interface HomeSortableEntity {

    boolean isSortable();

    long getSortableId();

    float getSortableValue();

    boolean isDisplayed();

    boolean hasChangedFromPreviousState(Context context, HomeSortableEntity entity);

}
