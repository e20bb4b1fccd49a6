/*
 * Gives each model a root name string, e.g. User returns "user" and Transfer returns "transfer".
 */
package com.lanvoria.fidmarques.models;

public interface SerializableWithRootName {
    String rootName();
}
