package com.lanvoria.kit.sdk.models;

/**
 * Body of POST /api/kitv4/transfer. The message is shown to the user as is.
 */
public class TransferPaymentResult {
    public String message;
}
