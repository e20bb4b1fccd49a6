/*
 * Field-less marker object with no payload; only its type matters.
 */
package com.lanvoria.kit.internal.models.events;

public class SnapshotEvent {
    public SnapshotEvent() {
    }
}
