/*
 * Callback for an outcome: onFailure carries an error message, onSuccess carries nothing.
 */
package com.lanvoria.fidmarques.network;

public interface ResultListener {
  public void onFailure(String error);

  public void onSuccess();
}
