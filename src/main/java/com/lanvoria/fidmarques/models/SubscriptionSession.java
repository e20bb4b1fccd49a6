/*
 * Records one subscription session: its length, the sequence of program selection events, the
 * order programs were shown and whether it ended in a subscription. The clock starts at
 * construction, and closeSession must be called before duration is read, otherwise it stays 0.
 */
package com.lanvoria.fidmarques.models;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SubscriptionSession {
    public enum SubscriptionSessionState {SELECTED, UNSELECTED, PRECISIONS_DISPLAYED}

    long duration;
    List<JsonObject> selectionHistory;
    List<Long> displayOrder;
    boolean subscriptionCompleted;
    /**
     * transient keeps the raw nanoTime start out of Java and Gson serialization; only the computed
     * duration is carried.
     */
    transient long startTime = System.nanoTime();

    public SubscriptionSession() {
        selectionHistory = new ArrayList<>();
        displayOrder = new ArrayList<>();
    }

    public void closeSession() {
        // Truncates to whole seconds, e.g. 2,900,000,000 ns elapsed gives 2.
        duration = TimeUnit.NANOSECONDS.toSeconds(System.nanoTime() - startTime);
    }

    public void addEvent(long programId, SubscriptionSessionState state) {
        JsonObject object = new JsonObject();
        // Each event is a one-entry object keyed by program id, e.g. program 42 selected gives
        // {"42":"SELECTED"}; repeated events are kept in order.
        object.addProperty(String.valueOf(programId), state.name().toUpperCase());
        selectionHistory.add(object);
    }

    /**
     * Appends rather than replaces, so calling it twice records the programs twice.
     */
    public void setPrograms(List<Program> programs) {
        for (Program program : programs)
            displayOrder.add(program.id);
    }

    public void setSubscriptionCompleted(boolean subscriptionCompleted) {
        this.subscriptionCompleted = subscriptionCompleted;
    }
}
