package com.lanvoria.testsupport;

import android.content.Context;

import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.kit.sdk.LanvoRiaKit;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;
import rx.Observable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the local stand-in backend (stubs/server/server.py) once per JVM, makes the JVM trust the CA
 * it makes at start, and routes the JVM's HTTP(S) proxy to it, so that hosts the code names in full
 * (S3 buckets, the version file, the kit's default host) reach it too. The JVM-wide state lives in
 * system properties, so every Robolectric sandbox shares the one server. As the test run's listener
 * (pom.xml) it starts the server before any application is made, so the app starts pointed at it.
 */
public final class LocalServer extends RunListener {
    private static final String URL_PROPERTY = "lanvoria.server.url";
    private static final String SINGLETONS = "fidmarques.network.rest.FidMarquesApiClient_ fidmarques.network.DataClient_ "
            + "fidmarques.network.UserManager_ fidmarques.network.Stats_ fidmarques.network.HighlightsManager_ "
            + "fidmarques.network.UrlDispatcher_ fidmarques.network.EntityCarrier_ fidmarques.network.PointsManager_ "
            + "fidmarques.network.RewardsManager_ fidmarques.network.ProgramsManager_ fidmarques.network.LotteryManager_ "
            + "fidmarques.authentication.PEAccountManager_ kit.internal.APIClient_ kit.internal.manager.ReceiptManager_ "
            + "kit.internal.service.PEReceiptApiClient_ kit.internal.shooter.ShooterInstructionsManager_";

    @Override
    public void testRunStarted(Description description) {
        baseUrl();
    }

    /** The server's base URL, ending in "/"; starts the server on first use. */
    public static synchronized String baseUrl() {
        String url = System.getProperty(URL_PROPERTY);
        return url != null ? url : start();
    }

    /**
     * Starts the server if needed and points the running application at it: the app through its
     * apiClient preference, the kit through its custom host. Returns the base URL.
     */
    public static String pointAppAtServer() {
        forgetSingletons();
        Context context = RuntimeEnvironment.getApplication();
        String url = baseUrl();
        new Preferences_(context).edit().apiClient().put(url).apply();
        LanvoRiaKit.getInstance(context).setCustomHost(url);
        LanvoRiaKit.getInstance(context).useAccessToken(null);   // Paper keeps the previous test's user: none, as on a new install
        return url;
    }

    /** The first value or error of an observable; replies are observed on the main thread, so the looper runs until one arrives. */
    public static <T> T await(Observable<T> observable) {
        List<T> values = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        observable.subscribe(values::add, errors::add);
        for (int i = 0; i < 200 && values.isEmpty() && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!errors.isEmpty()) throw new AssertionError(errors.get(0));
        return values.get(0);
    }

    /** Runs the main looper until done answers true. */
    public static void settleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("not reached");
    }

    /** The app's and the kit's AndroidAnnotations singletons keep the application of the test that made them. */
    public static void forgetSingletons() {
        try {
            for (String name : SINGLETONS.split(" ")) {
                Class<?> type = Class.forName("com.lanvoria." + name);
                for (Field field : type.getDeclaredFields())
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
            }
            // The kit's bus would keep every earlier test's screens, and a main-thread delivery that a test left queued
            // keeps its main poster waiting for good: each test gets a new bus, as a new process does.
            Field bus = Class.forName("com.lanvoria.kit.internal.APIClient").getDeclaredField("eventBusInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String start() {
        try {
            File dir = Files.createTempDirectory("lanvoria-server").toFile();
            File script = new File(System.getProperty("basedir", "."), "stubs/server/server.py");
            Process process = new ProcessBuilder("python3", script.getAbsolutePath(), "--port", "0",
                    "--dir", dir.getPath(), "--stdin-lifeline").redirectError(ProcessBuilder.Redirect.INHERIT).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            String line = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
            if (line == null || !line.startsWith("READY ")) throw new IllegalStateException("local server did not start: " + line);
            String[] ready = line.split(" ");
            trust(new File(ready[2]), new File(dir, "truststore.p12"));
            URI uri = URI.create(ready[1]);
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", uri.getHost());
                System.setProperty(scheme + ".proxyPort", String.valueOf(uri.getPort()));
            }
            System.setProperty(URL_PROPERTY, ready[1] + "/");
            return ready[1] + "/";
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("local server did not start", e);
        }
    }

    /** Trust store with the server's CA only: as the JVM default and for code that builds its own. */
    private static void trust(File caPem, File store) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        try (InputStream in = new FileInputStream(caPem)) {
            keyStore.setCertificateEntry("lanvoria-local-ca", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        char[] password = "lanvoria".toCharArray();
        try (OutputStream out = new FileOutputStream(store)) {
            keyStore.store(out, password);
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(password));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, factory.getTrustManagers(), null);
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        // Sets up the JDK's own TLS classes now: once a sandbox has put Conscrypt first, they fail to.
        context.getSocketFactory().createSocket().close();
    }
}
