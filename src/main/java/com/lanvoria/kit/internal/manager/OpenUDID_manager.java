package com.lanvoria.kit.internal.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device id shared by the apps that embed OpenUDID: on first run it asks every other app's
 * OpenUDID_service for its id and keeps the most common answer; with no answer it makes one from
 * ANDROID_ID, or at random. The id is kept under "openudid" in the "openudid_prefs" preferences,
 * which OpenUDID_service reads.
 */
public class OpenUDID_manager implements ServiceConnection {
    private static final String PREFS_NAME = "openudid_prefs";
    private static final String PREF_KEY = "openudid";
    private static String openUDID;
    private static boolean syncing;
    private static final List<OpenUDIDListener> listeners = new ArrayList<>();

    private final Context context;
    private final SharedPreferences preferences;
    private final List<ResolveInfo> services = new ArrayList<>();
    private final Map<String, Integer> answers = new HashMap<>();

    public interface OpenUDIDListener {
        void openUDIDInitialized(String openUDID);
    }

    private OpenUDID_manager(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Loads the stored id, or starts asking the other apps. Only the first call does anything.
     */
    public static synchronized void sync(Context context) {
        if (openUDID != null || syncing) return;
        OpenUDID_manager manager = new OpenUDID_manager(context);
        String stored = manager.preferences.getString(PREF_KEY, null);
        if (stored != null) {
            initialized(stored);
            return;
        }
        for (ResolveInfo info : manager.context.getPackageManager().queryIntentServices(new Intent("org.OpenUDID.GETUDID"), 0))
            if (!info.serviceInfo.packageName.equals(manager.context.getPackageName())) manager.services.add(info);
        syncing = true;
        manager.askNext();
    }

    /**
     * Returns the id, or null while it is still being agreed on; the listener then hears it once
     * known.
     */
    public static synchronized String getOpenUDID(OpenUDIDListener listener) {
        if (openUDID == null && listener != null) listeners.add(listener);
        return openUDID;
    }

    private void askNext() {
        if (services.isEmpty()) {
            store();
            return;
        }
        ResolveInfo info = services.remove(0);
        Intent intent = new Intent().setComponent(new ComponentName(info.serviceInfo.applicationInfo.packageName, info.serviceInfo.name));
        if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) askNext();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            int nonce = new SecureRandom().nextInt();
            data.writeInt(nonce);
            service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            if (reply.readInt() == nonce) {
                String id = reply.readString();
                if (id != null) answers.put(id, answers.containsKey(id) ? answers.get(id) + 1 : 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            data.recycle();
            reply.recycle();
        }
        context.unbindService(this);
        askNext();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    private void store() {
        String id = null;
        int best = 0;
        for (Map.Entry<String, Integer> answer : answers.entrySet())
            if (answer.getValue() > best) {
                best = answer.getValue();
                id = answer.getKey();
            }
        if (id == null) id = generate();
        preferences.edit().putString(PREF_KEY, id).apply();
        initialized(id);
    }

    /**
     * ANDROID_ID, unless missing, too short or the value shared by many early devices; otherwise
     * 64 random bits in hex.
     */
    private String generate() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.length() < 15 || id.equals("9774d56d682e549c"))
            id = new BigInteger(64, new SecureRandom()).toString(16);
        return id;
    }

    private static void initialized(String id) {
        List<OpenUDIDListener> waiting;
        synchronized (OpenUDID_manager.class) {
            openUDID = id;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OpenUDIDListener listener : waiting) listener.openUDIDInitialized(id);
    }
}
