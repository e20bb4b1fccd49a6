/*
 * Collects the StoryboardEvent list for one capture session in a process-wide singleton and turns
 * it into a JSON file stored beside its receipt. startSession resets the list and timers. Between
 * startShootingEventsSession and endShootingEventsSession, measurements gather in a map keyed by
 * type; the end call folds them into one FIND event unless that event repeats the previous one too
 * soon. When snapshots are enabled, a FIND event that carries values may lead to a SnapshotEvent
 * posted on the API event bus. toJSON and save need setReceipt first, and the end call needs at
 * least one event already in the list.
 */
package com.lanvoria.kit.internal.models;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.lanvoria.kit.internal.APIClient;
import com.lanvoria.kit.internal.models.events.SnapshotEvent;
import com.lanvoria.kit.internal.utils.PLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryboardManager {

    private static final long DELAY_FOR_ERROR_NOTIFICATION = 7000L;
    /**
     * Minimum uptime gap in milliseconds between two posted SnapshotEvents. startSession restarts
     * this timer, so no snapshot can fire in the first 10 s of a session.
     */
    private static final long DELAY_BETWEEN_SNAPSHOTS = 10000;
    /**
     * Window, in milliseconds, within which a FIND event with the same key set as the previous
     * event is dropped.
     */
    private static final long DELAY_BETWEEN_SIMILAR_EVENTS = 200;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile StoryboardManager instance = null;
    List<StoryboardEvent> events = new ArrayList<StoryboardEvent>();
    ReceiptUploadModel receipt;
    /**
     * Measurements of the current shooting pass, one value per type; a later addShootingEvent of
     * the same type overwrites the earlier value.
     */
    Map<StoryboardEvent.ShootingEventType, Object> tmpShotingEvents = new HashMap<StoryboardEvent.ShootingEventType, Object>();
    /**
     * Error group of the latest shooting measurement, with lastBlockingEventStartTime holding the
     * uptime when that group began; startSession resets it to null.
     */
    StoryboardEvent.ErrorGroupType lastBlockingEventType;
    long lastBlockingEventStartTime;
    EnumSet<StoryboardEvent.ErrorGroupType> handledErrorTypes = EnumSet.noneOf(StoryboardEvent.ErrorGroupType.class);
    long lastSnapshotTime;

    /**
     * startSession leaves this flag set, so once enableSnapshots runs, snapshots stay on for later
     * sessions too.
     */
    boolean snaphotsEnabled;

    private StoryboardManager() {
    }

    public void enableSnapshots() {
        this.snaphotsEnabled = true;
    }

    /**
     * Accès unique à l'instance de la classe singleton
     */
    public final static StoryboardManager getInstance() {
        if (StoryboardManager.instance == null) {
            synchronized (StoryboardManager.class) {
                if (StoryboardManager.instance == null)
                    StoryboardManager.instance = new StoryboardManager();
            }
        }
        return StoryboardManager.instance;
    }

    public void setReceipt(ReceiptUploadModel receipt) {
        this.receipt = receipt;
    }

    /**
     * Empties the event list, so at least one addEvent must follow before
     * endShootingEventsSession, which reads the last event. It does not clear tmpShotingEvents or
     * the receipt.
     */
    public void startSession() {
        this.events.clear();
        handledErrorTypes.clear();
        lastBlockingEventType = null;
        lastSnapshotTime = SystemClock.elapsedRealtime();
    }

    public void startShootingEventsSession() {
        tmpShotingEvents.clear();
    }

    /**
     * Records or replaces the value for this type and updates the blocking-group tracking. The
     * PLog lines only trace which result handleBlockingTutorial returned.
     */
    public void addShootingEvent(StoryboardEvent.ShootingEventType shootingEventType, Object value) {
        tmpShotingEvents.put(shootingEventType, value);
        if (!handleBlockingTutorial(shootingEventType)) {
            PLog.i("TIMEOUT","!handleBlockingTutorial(type)");
        } else {
            PLog.i("TIMEOUT","is handleBlockingTutorial(type)");
        }
    }

    private void handleSnapshots() {
        // new Handler() binds to the calling thread's Looper. The check therefore runs later on
        // that same thread, and a thread without a Looper makes the constructor throw.
        Handler handler = new Handler();
        handler.post(() -> {
            if (SystemClock.elapsedRealtime() - lastSnapshotTime > DELAY_BETWEEN_SNAPSHOTS) {
                // Walks back from the newest event and stops at the first one that is 4 s old or
                // older, counting how many of the newer ones carry values.
                ListIterator listIterator = events.listIterator(events.size());
                double recentEvents = 0;
                double recentEventsWithLog = 0;
                while (listIterator.hasPrevious()) {
                    StoryboardEvent event = (StoryboardEvent) listIterator.previous();
                    if (SystemClock.elapsedRealtime() - event.timestamp < 4000) {
                        recentEvents++;
                        if (event.values.length() > 0) {
                            recentEventsWithLog++;
                        }
                    } else {
                        break;
                    }
                }
                // Both counters are doubles, so with no recent events 0/0 gives NaN, the
                // comparison is false and nothing is posted. For example, 3 of 5 recent events
                // carrying values gives 0.6 and posts a snapshot, while 2 of 4 gives 0.5 and does
                // not.
                if (recentEventsWithLog / recentEvents > 0.5) {
                    APIClient.getEventBus().post(new SnapshotEvent());
                    lastSnapshotTime = SystemClock.elapsedRealtime();
                }
            }
        });
    }

    /**
     * Starts a new timing window whenever the group differs from the previous measurement's group,
     * which includes the first measurement after startSession. A repeat of the same group keeps
     * the original start time. It returns false on every path.
     */
    private boolean handleBlockingTutorial(StoryboardEvent.ShootingEventType shootingEventType) {
        StoryboardEvent.ErrorGroupType errorGroupType = getErrorTypeForEventType(shootingEventType);
        if (lastBlockingEventType == null) {
            lastBlockingEventType = errorGroupType;
            lastBlockingEventStartTime = SystemClock.elapsedRealtime();
        } else if (lastBlockingEventType != errorGroupType) {
            lastBlockingEventType = errorGroupType;
            lastBlockingEventStartTime = SystemClock.elapsedRealtime();
        }
        return false;
    }

    /**
     * Only receipt edge touches and receipt presence map to specific groups; every other type
     * falls into UNHANDLED.
     */
    private StoryboardEvent.ErrorGroupType getErrorTypeForEventType(StoryboardEvent.ShootingEventType shootingEventType) {
        switch (shootingEventType) {
            case RECEIPT_TOUCH_TOP:
            case RECEIPT_TOUCH_BOTTOM:
                return StoryboardEvent.ErrorGroupType.BOUNDARIES;
            case RECEIPT:
                return StoryboardEvent.ErrorGroupType.RECEIPT_LOST;
            default:
                return StoryboardEvent.ErrorGroupType.UNHANDLED;
        }
    }

    /**
     * The FIND event is built first, so its timestamp marks the end of the shooting pass, and its
     * keys come from getShootingEventName for each collected type.
     */
    public void endShootingEventsSession() {
        StoryboardEvent event = new StoryboardEvent(StoryboardEvent.EventType.FIND);

        for (Map.Entry<StoryboardEvent.ShootingEventType, Object> entry : tmpShotingEvents
                .entrySet()) {
            event.addValue(entry.getKey(), entry.getValue());
        }

        // if new event is different from the last or is old enough add it
        StoryboardEvent lastEvent = events.get(events.size() - 1);
        // The last event can be of any type, and an empty list makes events.get throw
        // IndexOutOfBoundsException. Only keys are compared, not values, so two FIND events with
        // the same keys but different measurements count as similar.
        boolean anySimilarValue = lastEvent.values.length() == event.values.length();
        if (lastEvent.values.length() == event.values.length()) {
            Iterator<?> keys = lastEvent.values.keys();
            while (keys.hasNext()) {
                String key = (String)keys.next();
                if (!event.values.has(key)) {
                    anySimilarValue = false;
                }

            }
        }
        // The event is kept when more than 200 ms (DELAY_BETWEEN_SIMILAR_EVENTS) have passed since
        // the last event. It is also kept when the events hold different numbers of values, or the
        // same number but the last event has a key the new one lacks.
        if (event.timestamp - lastEvent.timestamp > DELAY_BETWEEN_SIMILAR_EVENTS || anySimilarValue == false) {
            // For example, if the last event is at 1000 ms with receipt and rotation, and the new
            // one is at 1150 ms with the same two keys, then 150 is not over 200 and the keys
            // match, so the new event is dropped.
            events.add(event);
        }

        // Runs even when the FIND event was just dropped, as long as it holds values.
        if (snaphotsEnabled) {
            if (event.values.length() > 0) {
                handleSnapshots();
            }
        }
    }

    public void addEvent(StoryboardEvent.EventType eventType) {
        events.add(new StoryboardEvent(eventType));
    }

    public void addEvent(StoryboardEvent.EventType eventType, String value) {
        events.add(new StoryboardEvent(eventType, value));
    }

    public void addLogEvent(String value) {
        // Log marks always go into the first event of the session, not the latest, so the list
        // must not be empty.
        events.get(0).addLog(value);
    }

    /**
     * Produces receipt_uuid from the receipt's local id and shooting_events as the array of
     * serialised events. setReceipt must have been called first, and a JSONException is only
     * printed, so whatever was built so far is returned.
     */
    public String toJSON() {
        JSONObject json = new JSONObject();
        try {
            JSONArray events = new JSONArray();
            for (StoryboardEvent event : this.events) {
                events.put(event.toJSONObject());
            }
            json.put("receipt_uuid", this.receipt.getLocalId());
            json.put("shooting_events", events);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Starts a fresh measurement map holding only RECEIPT = 1, which also moves the blocking group
     * to RECEIPT_LOST. A later endShootingEventsSession turns it into a FIND event.
     */
    public void addReceiptNotFoundEvent() {
        startShootingEventsSession();
        addShootingEvent(StoryboardEvent.ShootingEventType.RECEIPT, 1);
    }

    /**
     * Enregistre le storyboard localement sous la forme d'un fichier
     */
    public boolean save(Context context) {
        // Writes storyboard.json inside the receipt's cache directory and returns false on any
        // IOException, including when the directory could not be created.
        try {
            String photoFilePath = path(context, this.receipt.getLocalId(), true);
            File f = new File(photoFilePath, "storyboard.json");
            FileOutputStream out = new FileOutputStream(f);
            try {
                // getBytes uses the platform default charset, which is UTF-8 on Android. The
                // finally block closes the stream even when the write fails.
                out.write(this.toJSON().getBytes());
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            PLog.e(ReceiptUploadModel.class.getName(), "EXCEPTION in save : " + e, e);
            return false;
        }
    }

    private String path(Context context, String identifier, boolean create) {
        // The receipt's own directory in the internal cache, where ReceiptUploadModel keeps it.
        String path = context.getCacheDir() + "/" + identifier;
        // mkdirs returns false both on failure and when the directory already exists. The result
        // is ignored here, so a missing directory only shows up later as an IOException in save.
        if (create) {
            new File(path).mkdirs();
        }
        return path;
    }
}
