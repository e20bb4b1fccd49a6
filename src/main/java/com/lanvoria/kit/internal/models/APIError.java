/*
 * Carries a single errors string, which only a getter exposes.
 */
package com.lanvoria.kit.internal.models;

public class APIError {

    String errors;

    public String getErrors() {
        return errors;
    }
}
