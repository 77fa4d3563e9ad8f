package com.zalrilia.irmnch.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zalrilia.irmnch.app.activities.LoginActivity;
import com.zalrilia.irmnch.app.services.APIClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * What the device does around the app in tests: Robolectric creates the Application from the
 * manifest but leaves its content providers unstarted, so this starts each one the manifest
 * declares; it also starts the web API stand-in and lets the main looper run until an answer came.
 */
public final class Host {
    private Host() {
    }

    public static void startProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                    .create(provider);
        }
    }

    /** Starts the stand-in on a free loopback port and points the app's API setting at it. */
    public static ApiServer startServer() throws IOException {
        return startServer("stubs/seed.json");
    }

    /** The same with the seed data from that file. */
    public static ApiServer startServer(String seedPath) throws IOException {
        ApiServer server = ApiServer.start(0, seedPath);
        System.setProperty(APIClient.API_URL_PROPERTY, "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A camera app on the device, which the tests play: it answers ACTION_IMAGE_CAPTURE. */
    public static void camera() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Types the credentials into the launcher's sign-in form and taps its button. */
    public static LoginActivity signIn(String username, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Signs in as the seed user lhw1 and waits until the app leaves the sign-in screen. */
    public static LoginActivity signInSeedUser() throws InterruptedException {
        LoginActivity login = signIn("lhw1", "pass123");
        waitFor(login::isFinishing);
        return login;
    }

    /** Runs the main looper (its clock too) until done, as answers arrive from the server. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * Storage as on a device, for FileProvider uris of files in the public Pictures folder: Robolectric
     * puts that folder outside its external storage directory, and FileProvider keeps the roots it
     * first saw (in a static cache) for the whole run. Call before startProviders().
     */
    public static void deviceStorage() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
