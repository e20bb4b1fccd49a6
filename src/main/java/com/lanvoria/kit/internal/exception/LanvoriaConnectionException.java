package com.lanvoria.kit.internal.exception;

/**
 * Subtype of LanvoriaException; a catch of the base type also catches this one.
 */
public class LanvoriaConnectionException extends LanvoriaException {
    private static final long serialVersionUID = -4548071416979614927L;

    public LanvoriaConnectionException() {
        super();
    }

    public LanvoriaConnectionException(String message) {
        super(message);
    }

    public LanvoriaConnectionException(Throwable throwable) {
        super(throwable);
    }

    public LanvoriaConnectionException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
