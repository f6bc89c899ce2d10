package com.lanvitia.peopledesk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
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

    /**
     * Takes a picture on the app's camera screen (CameraActivity, CustomCameraActivity) as a user does: once the
     * preview shows, taps the shutter and then Submit. Robolectric's window makes no surface (its holder has none), so
     * the preview's surface is reported made here, at the preview's size. Robolectric's camera hands over its picture at
     * once, as an empty JPEG that Robolectric's (legacy) bitmap decoder reads as a 100x100 picture.
     */
    public static void takePicture(Activity camera) throws Exception {
        // a phone's back and front cameras (Robolectric's device has none)
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270;
            ShadowCamera.addCameraInfo(facing, info);
        }
        settle(500);
        SurfaceView preview = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.rl_main)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        Surface surface = new Surface(new SurfaceTexture(false));
        SurfaceHolder shown = (SurfaceHolder) Proxy.newProxyInstance(StandIn.class.getClassLoader(), new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("getSurface") ? surface : method.invoke(holder, args));
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(shown);
            callback.surfaceChanged(shown, PixelFormat.OPAQUE, preview.getWidth(), preview.getHeight());
        }
        camera.findViewById(R.id.ll_capture).performClick();
        settle(500);
        camera.findViewById(R.id.ll_submit).performClick();
        settle(500);
        if (!camera.isFinishing()) {
            throw new AssertionError("the camera screen stayed open after its picture was submitted");
        }
    }
}
