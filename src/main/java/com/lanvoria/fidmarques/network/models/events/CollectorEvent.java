/*
 * Holds one Collector in a final field set by the constructor.
 */
package com.lanvoria.fidmarques.network.models.events;

import com.lanvoria.fidmarques.models.Collector;

public class CollectorEvent {
    public final Collector collector;

    public CollectorEvent(final Collector collector) {
        this.collector = collector;
    }
}
