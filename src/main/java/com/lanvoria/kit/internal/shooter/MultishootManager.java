/*
 * Holds process-wide multishoot state in one shared instance. It counts enabling requests, tracks
 * whether multishoot is allowed, whether it is enabled and whether a first picture exists, and
 * notifies one registered listener when it turns on or off. The fourth request while allowed turns
 * it on. Any disable or reset clears the counter and the first-picture flag. A persistent mastered
 * flag is kept apart in private shared preferences.
 */
package com.lanvoria.kit.internal.shooter;

import android.content.Context;

import com.lanvoria.kit.internal.utils.PLog;

public class MultishootManager {
    /**
     * Compared with ==, so only the call that makes the count exactly 4 can enable.
     */
    private static final int DETECTION_COUNT_THRESHOLD = 4;
    private boolean isFirstPictureCaptured = false;
    private boolean isAllowed;
    private boolean isEnabled;
    private int enablingRequestCount;
    private MultishootListener multishootListener;

    private MultishootManager() {
    }

    public static MultishootManager getInstance() {
        return MultishootManagerHolder.instance;
    }

    public void setMultishootListener(MultishootListener multishootListener) {
        this.multishootListener = multishootListener;
    }

    public void setAllowed(boolean allowed) {
        isAllowed = allowed;
    }

    public boolean isAllowed() {
        return isAllowed;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void raiseEnablingRequest() {
        enablingRequestCount++;
        // If multishoot is not allowed at the fourth request, later requests are ignored until the
        // counter is cleared.
        if ((enablingRequestCount == DETECTION_COUNT_THRESHOLD) && isAllowed) {
            enableMultishoot();
        }
    }

    public void enableMultishoot() {
        enableMultishoot(false);
    }

    public void enableMultishoot(boolean forced) {
        PLog.d("SHOOT", "Enabling Multishoot");
        // The guard keeps repeated enables silent; a listener must be set before this, or the
        // callback throws NullPointerException.
        if (!isEnabled) {
            isEnabled = true;
            multishootListener.multishootEnabled(forced);
        }
    }

    public void markFirstPictureAsCaptured(){
        isFirstPictureCaptured = true;
    }
    public void markFirstPictureAsLost(){
        isFirstPictureCaptured = false;
    }

    public void disableMultishoot() {
        disableMultishoot(true);
    }

    public void disableMultishoot(boolean raiseCallback) {
        PLog.d("SHOOT", "Disabling Multishoot");

        if (isEnabled) {
            isEnabled = false;
            if (raiseCallback) {
                multishootListener.multishootDisabled();
            }
        }
        // Runs even when multishoot is already off, so every disable clears both the counter and
        // the flag.
        enablingRequestCount = 0;
        isFirstPictureCaptured = false;
    }

    public boolean isFirstPictureCaptured() {
        return isFirstPictureCaptured;
    }

    public boolean isMastered(Context context) {
        return context.getSharedPreferences("com.lanvoria.kit", Context.MODE_PRIVATE)
                .getBoolean("LanvoRiaKit#is_multishoot_mastered", false);
    }

    public void setMastered(Context context) {
        context.getSharedPreferences("com.lanvoria.kit", Context.MODE_PRIVATE).edit()
                .putBoolean("LanvoRiaKit#is_multishoot_mastered", true).apply();
    }

    public void reset() {
        disableMultishoot(false);
    }

    public void resetCounter() {
        enablingRequestCount = 0;
    }

    public interface MultishootListener {
        void multishootEnabled(boolean forced);

        void multishootDisabled();
    }

    /**
     * The instance is built once, on the first getInstance call.
     */
    private static class MultishootManagerHolder {
        static final MultishootManager instance = new MultishootManager();
    }
}
