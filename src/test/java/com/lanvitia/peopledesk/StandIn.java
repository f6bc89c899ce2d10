package com.lanvitia.peopledesk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server once per run, points the app's settings at it, and drives screens as a user would. */
public final class StandIn {
    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = new StandInServer(StandInServer.loadSeed("stubs/standin/seed.json")).start(0);
            server.applySettings();
        }
        return server;
    }

    /**
     * A device as users have it: network-provided time on, a release build (no test-keys), and a media player that
     * plays the app's bundled sounds (one second each).
     */
    public static void device() throws ClassNotFoundException {
        // On a phone Retrofit sees the Dalvik VM and answers on the main thread; it decides once, when its Platform
        // class loads, so it loads here as it would on the phone (OkHttp keeps the JVM's own TLS).
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, StandIn.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        Context app = RuntimeEnvironment.getApplication();
        // on a phone the manifest's androidx.startup provider starts WorkManager; Robolectric starts no providers, and
        // leaves processName null, which WorkManager would take for a secondary process that runs no work
        app.getApplicationInfo().processName = app.getPackageName();
        try {
            WorkManager.getInstance(app);
        } catch (IllegalStateException notYet) {
            WorkManager.initialize(app, new Configuration.Builder().build());
        }
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        ShadowBuild.setTags("release-keys");
        for (int sound : new int[]{R.raw.hamara_spash_new, R.raw.events_balloon}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                    Uri.parse("android.resource://" + app.getPackageName() + "/" + sound)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /** Runs the main looper until the app starts another screen, or returns null after timeoutMs. */
    public static Intent nextScreen(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Runs the main looper for a while, so that answers from the server reach the screen. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Saves a PNG of the activity's window under target/screens and returns its file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
