/*
 * Implements the home sorting contract with fixed answers: never sortable or displayed, id and
 * sort value 0, and never reported as changed, whatever entity it is compared with.
 */
package com.lanvoria.fidmarques.model;

import android.content.Context;

public class FakeCard implements com.lanvoria.fidmarques.models.HomeSortableEntity {

    @Override
    public boolean isSortable() {
        return false;
    }

    @Override
    public long getSortableId() {
        return 0;
    }

    @Override
    public float getSortableValue() {
        return 0;
    }

    @Override
    public boolean isDisplayed() {
        return false;
    }

    @Override
    public boolean hasChangedFromPreviousState(Context context, com.lanvoria.fidmarques.models.HomeSortableEntity entity) {
        return false;
    }
}
