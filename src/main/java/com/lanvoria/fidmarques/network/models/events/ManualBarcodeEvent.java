/*
 * Holds a barcode string in a public mutable field, with the same shape as BarcodeEvent.
 */
package com.lanvoria.fidmarques.network.models.events;

public class ManualBarcodeEvent {
    public String barcode;

    public ManualBarcodeEvent(String barcode) {
        this.barcode = barcode;
    }
}
