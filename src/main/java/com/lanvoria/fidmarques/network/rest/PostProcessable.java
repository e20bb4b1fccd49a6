/*
 * Marks types that expose one postProcess hook, which takes and returns nothing.
 */
package com.lanvoria.fidmarques.network.rest;

public interface PostProcessable {
    void postProcess();
}
