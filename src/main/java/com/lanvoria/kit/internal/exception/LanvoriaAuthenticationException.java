package com.lanvoria.kit.internal.exception;

/**
 * Subtype of LanvoriaException, so a catch of the base type also catches this one.
 */
public class LanvoriaAuthenticationException extends LanvoriaException {
    private static final long serialVersionUID = -4548071416979614927L;

    public LanvoriaAuthenticationException() {
        super();
    }

    public LanvoriaAuthenticationException(String message) {
        super(message);
    }

    public LanvoriaAuthenticationException(Throwable throwable) {
        super(throwable);
    }

    public LanvoriaAuthenticationException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
