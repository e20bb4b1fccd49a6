/*
 * Contract for a type that reports a root name as a string through rootName().
 */
package com.lanvoria.kit.network.models;

public interface SerializableWithRootName {
    String rootName();
}
