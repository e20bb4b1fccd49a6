/*
 * Mutable holder for one counter of receipts being uploaded.
 */
package com.lanvoria.kit.models;

public class LoggingData {
    public int uploadingReceiptsCount;
}
