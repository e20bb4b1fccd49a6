package com.lanvoria.fidmarques.model.pot;

/**
 * Helper to represent the data for a single row view:
 * its view type and the object it shows
 */
public class PotRowData {

    public int potViewType;

    /**
     * The class of data depends on potViewType. The one-argument constructor leaves it null.
     */
    public Object data;

    public PotRowData(int potViewType) {
        this.potViewType = potViewType;
    }

    public PotRowData(int potViewType, Object data) {
        this.potViewType = potViewType;
        this.data = data;
    }
}
