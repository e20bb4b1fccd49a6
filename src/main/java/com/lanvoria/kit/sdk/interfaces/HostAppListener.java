/*
 * Callback through which caught exceptions are handed to the host app.
 */
package com.lanvoria.kit.sdk.interfaces;

public interface HostAppListener
{
    public void onCaughtExceptionToLog(Throwable exception);
}
