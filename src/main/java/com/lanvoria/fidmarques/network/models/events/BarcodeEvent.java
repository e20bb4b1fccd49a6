/*
 * Carries one scanned barcode string in a public field that stays mutable.
 */
package com.lanvoria.fidmarques.network.models.events;

public class BarcodeEvent {
    public String barcode;

    public BarcodeEvent(String barcode) {
        this.barcode = barcode;
    }
}
