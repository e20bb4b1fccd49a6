/*
 * Single callback hook that takes no arguments and returns nothing.
 */
package com.lanvoria.fidmarques.view;

public interface MyCallbackInterface  {

    void callback();
}
