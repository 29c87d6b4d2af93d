/*
 * Boots the app under Robolectric from the launcher activity named in the manifest, then builds
 * each in-app activity it starts and saves a PNG of each one in target/screens. A main method runs
 * the class through JUnitCore so that the Robolectric runner supplies the Android environment, and
 * it exits with 0 or 1. When the xiyou.user property is set, that phone is registered on the
 * shared server and its login is written to the app's preferences before the first screen opens.
 * The loop stops once no intent is pending and 8 s have passed since the last screen.
 */
package cn.fenreto.xiyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import xiyouserver.ServerState;
import xiyouserver.XiyouServer;

/**
 * Runs the app as a phone would (README "Start"): the server stand-in, then the launcher activity from the manifest,
 * following every screen the app opens and saving each as target/screens/NN-Name.png. With -Dxiyou.user=<phone> that
 * user is registered (password -Dxiyou.password, default abc123) and its login saved, so the start reaches the main
 * screen. Not a test: run by exec-maven-plugin (mvn -B test-compile exec:java).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    public static void main(String[] args) {
        // JUnitCore applies the @RunWith runner, which sets up the Android environment and
        // manifest that start() needs.
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startServer() {
        // Obtains the shared server once before any screen starts and prints the base URL it
        // serves.
        System.out.println("server stand-in: " + XiyouServer.shared().baseUrl());
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String mobile = System.getProperty("xiyou.user", "");
        // With an empty property, the default, registration is skipped and no login is written
        // here.
        if (!mobile.isEmpty()) {
            ServerState state = XiyouServer.shared().state;
            // The password is stored as the server's md5 hash. The nickname takes the last four
            // characters, so 13800000301 gives 用户0301, and Math.max keeps a phone shorter than
            // four characters whole.
            Map<String, Object> user = state.addUser(mobile, ServerState.md5(System.getProperty("xiyou.password", "abc123")),
                    "用户" + mobile.substring(Math.max(0, mobile.length() - 4)), "", "m", 39.9087, 116.3975);
            // commit writes synchronously, so the three values are in place before the launcher
            // activity reads them.
            app.getSharedPreferences("wishbank_sp", Context.MODE_PRIVATE).edit()
                    .putString("userID", ServerState.id(user)).putString("entrySecret", state.login(user))
                    .putString("passwordState", (String) user.get("passwordState")).commit();
            System.out.println("user " + mobile + " registered as " + ServerState.id(user) + ", login saved");
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first matching launcher activity and throws if the manifest declares
        // none.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, launcher.activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        int screen = 0;
        Activity shown = null;
        long quietUntil = 0;
        // Each new screen pushes quietUntil 8 s ahead, so the run ends 8 s after the last screen
        // opened, once no intent is waiting.
        while (intent != null || System.currentTimeMillis() < quietUntil) {
            if (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() takes the activity through create, start and resume until it is visible.
                shown = Robolectric.buildActivity(type, intent).setup().get();
                System.out.println("screen: " + type.getSimpleName());
                // 1.5 s of real time lets delayed posts and server answers reach the screen before
                // it is saved.
                settle(1500);
                // %02d numbers the files 01, 02 and so on, so the names sort in the order the
                // screens opened.
                save(shown, new File(dir, String.format("%02d-%s.png", ++screen, type.getSimpleName())));
                quietUntil = System.currentTimeMillis() + 8000;
            }
            settle(50);
            // Takes the next started intent off the queue, so each intent is built once.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent without a component names no class to build, such as an implicit one, so
            // it is dropped and the loop waits out the quiet time.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("intent outside the app: " + intent);
                intent = null;
            }
        }
        System.out.println("showing: " + (shown == null ? "nothing" : shown.getClass().getSimpleName()));
    }

    /** Runs the main looper with its clock following the real time, so delayed posts run as on a phone. */
    private static void settle(long millis) {
        // Advancing the looper by the real time since the previous pass, about 20 ms each time,
        // keeps its clock in step with the wall clock, so 1500 ms is roughly 75 passes. An
        // interrupt ends the wait early.
        long end = System.currentTimeMillis() + millis;
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The activity's window and, over it, a dialog it shows (e.g. the login form). */
    private static void save(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap refuses a zero size, so a window not yet laid out still yields a 1 by 1
        // image; at w360dp-h640dp-xhdpi a full screen is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes first so that areas the window leaves transparent come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        // A dialog's context can wrap the activity, so wrappers are peeled off until an Activity
        // or an unwrapped context remains; a dialog owned by an earlier screen then fails the
        // check below.
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        // owner equals activity only when dialog is non-null, so isShowing is never called on
        // null.
        if (owner == activity && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // A black layer with alpha 0x66 dims the window before the dialog is drawn on top of
            // it.
            canvas.drawColor(0x66000000);
            canvas.save();
            // Centers the dialog: a 600 by 400 dialog on a 720 by 1280 bitmap is drawn at (60,
            // 440), and restore undoes the shift.
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file.getPath());
    }
}
