/*
 * Field-less marker object; its type alone is the signal.
 */
package com.lanvoria.kit.internal.models.events;

public class SingleShootEvent {
    public SingleShootEvent() {
    }
}
