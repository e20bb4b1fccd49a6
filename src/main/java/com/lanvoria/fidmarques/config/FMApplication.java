package com.lanvoria.fidmarques.config;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.amplitude.api.Amplitude;
import com.bugsnag.android.Bugsnag;
import com.facebook.FacebookSdk;
import com.lanvoria.fidmarques.BuildConfig;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.kit.models.PEKConfig;
import com.lanvoria.kit.sdk.IPEKConfigBuild;
import com.lanvoria.kit.sdk.LanvoRiaKit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.parse.Parse;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.sharedpreferences.Pref;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Sets up every library once per process and counts the visible activities. Use the generated
 * FMApplication_, which the manifest names.
 */
@EApplication
public class FMApplication extends Application {

    public static final String NOTIFICATION_CHANNEL = "general";

    private static Context context;
    private static int visibleActivities;

    @Pref
    Preferences_ prefs;

    /**
     * False until the first screen of a launch counts it, and again once Back has left the app.
     */
    boolean launchCounted;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        // A run's server replaces the preset API host.
        if (BuildConfig.SERVER_URL != null)
            prefs.edit().apiClient().put(BuildConfig.SERVER_URL).apply();

        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().build());

        Bugsnag.init(this, BuildConfig.BUGSNAG_API_KEY);
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        FacebookSdk.sdkInitialize(this);
        Amplitude.getInstance().initialize(this, BuildConfig.AMPLITUDE_API_KEY).enableForegroundTracking(this);

        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(BuildConfig.PARSE_APPLICATION_ID)
                .clientKey(BuildConfig.PARSE_CLIENT_KEY)
                .server(BuildConfig.PARSE_SERVER_URL)
                .enableLocalDataStore()
                .build());

        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisk(true).build())
                .build());

        IPEKConfigBuild kitConfig = PEKConfig.builder()
                .withClientId(BuildConfig.KIT_CLIENT_ID)
                .withClientSecret(BuildConfig.KIT_CLIENT_SECRET)
                .withLoggingEnabled(BuildConfig.DEBUG);
        if (BuildConfig.SERVER_URL != null)
            kitConfig.withBaseUrl(BuildConfig.SERVER_URL);
        else
            kitConfig.withEnvironmentType(LanvoRiaKit.EnvironmentType.DEVELOPMENT);
        LanvoRiaKit.getInstance(this).init(kitConfig.build());
        LanvoRiaKit.getInstance(this).setHostAppVersion(BuildConfig.VERSION_NAME);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    NOTIFICATION_CHANNEL, getString(R.string.appName), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static Context getContext() {
        return context;
    }

    public static void activityResumed() {
        visibleActivities++;
    }

    public static void activityPaused() {
        visibleActivities--;
    }

    public static boolean isActivityVisible() {
        return visibleActivities > 0;
    }

    /**
     * Back has left the home screen: the next screen shown starts a new launch.
     */
    public void hasBeenClosed() {
        launchCounted = false;
    }

    /**
     * Counts a launch once until hasBeenClosed; returns the number of launches before this one,
     * or -1 when this launch was already counted.
     */
    public int countLaunch() {
        if (launchCounted)
            return -1;
        launchCounted = true;
        int count = prefs.launchCount().get();
        // Each launch checks once for a newer version (HomeActivity.init).
        prefs.edit().launchCount().put(count + 1).shouldShowUpdateDialog().put(true).apply();
        return count;
    }
}
