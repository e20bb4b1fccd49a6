/*
 * Checked base exception for the kit, so callers must catch or declare it; a catch of this type
 * also catches its authentication and connection subtypes.
 */
package com.lanvoria.kit.internal.exception;

public class LanvoriaException extends Exception {
    private static final long serialVersionUID = 5077450152895945979L;

    public LanvoriaException() {
        super();
    }

    public LanvoriaException(String message) {
        super(message);
    }

    public LanvoriaException(Throwable throwable) {
        super(throwable);
    }

    public LanvoriaException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
