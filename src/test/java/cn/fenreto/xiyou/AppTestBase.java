package cn.fenreto.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import api.AppConfig;
import cn.fenreto.wishesbank.view.LoginDialog;
import cn.fenreto.xiyou.activity.LoginActivity;
import cn.fenreto.xiyou.activity.MainActivity;
import cn.fenreto.xiyou.activity.StartupActivity;
import cn.fenreto.xiyou.application.RongImManager;
import cn.fenreto.xiyou.util.ActivityStackManager;
import com.refresh.library.PullToRefreshListView;
import io.rong.imlib.MessageHub;
import xiyouserver.ServerState;
import xiyouserver.XiyouServer;

/**
 * Starts the server stand-in before the app's AppConfig loads and clears its state, the chat hub and the session
 * between tests. Helpers drive the app as a user would: type, click, wait for the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static XiyouServer server;

    @BeforeClass
    public static void startServer() {
        server = XiyouServer.shared();
        // now and then a pooled connection of the http client is found shut down before the request is sent:
        // such a request is tried again (the server has not seen it)
        com.loopj.android.http.AsyncHttpClient.allowRetryExceptionClass(java.io.InterruptedIOException.class);
    }

    @Before
    public void clearState() {
        server.state.reset();
        MessageHub.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its storage
        AppConfig.currentUserId = null;
        AppConfig.currentToken = null;
        AppConfig.currentNickname = null;
        AppConfig.currentUser = null;
        // As in a new process: the app's singletons kept from an earlier test would hold that test's application and
        // activities (RongImManager.init keeps only the first context).
        cn.fenreto.xiyou.util.HttpUtil.client = new com.loopj.android.http.AsyncHttpClient(); // as in a new process
        setStatic(cn.fenreto.xiyou.util.LoadingDialogUtil.class, "dialog", null);
        setStatic(ActivityStackManager.class, "activityStack", null);
        setStatic(RongImManager.class, "instance", null);
        RongImManager.init(RuntimeEnvironment.getApplication());
    }

    private static void setStatic(Class<?> type, String field, Object value) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static ServerState state() {
        return server.state;
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("wishbank_sp", Context.MODE_PRIVATE);
    }

    /** A user registered on the server with this phone and password. */
    protected static Map<String, Object> addUser(String mobile, String password) {
        return state().addUser(mobile, ServerState.md5(password), "用户" + mobile.substring(7), "", "m", 39.9, 116.4);
    }

    /** Saves a login as LoginHandler does (userID, entrySecret, passwordState) for a live session. */
    protected static void saveLogin(Map<String, Object> user) {
        prefs().edit().putString("userID", ServerState.id(user)).putString("entrySecret", state().login(user))
                .putString("passwordState", (String) user.get("passwordState")).commit();
    }

    /** Opens the login screen and submits its dialog with this phone and password. */
    protected static LoginActivity logIn(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
        dialog.mobileEdit.setText(mobile);
        dialog.passwordEdit.setText(password);
        click(dialog.getWindow().getDecorView(), R.id.login_btn);
        return login;
    }

    /** A registered user whose saved login the start takes to the main screen (splash, auto-login, IM connect). */
    protected static MainActivity startLoggedIn(String mobile) {
        return startAs(addUser(mobile, "abc123"));
    }

    /** Starts the app with this user's saved login, up to the main screen and the user's profile. */
    protected static MainActivity startAs(Map<String, Object> user) {
        AppConfig.currentUser = null; // as in a new process
        saveLogin(user);
        Robolectric.buildActivity(StartupActivity.class).setup();
        MainActivity main = awaitStarted(MainActivity.class);
        waitFor("the user's profile", () -> AppConfig.currentUser != null);
        return main;
    }

    /** The dialog shown last, as a view to click in. */
    protected static View latestDialog() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Plays the camera / crop app the activity started last for a result: writes a photo to its EXTRA_OUTPUT, answers OK. */
    protected static void answerPhotoApp(Activity activity) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(output.getPath());
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillOval(10, 10, 40, 40);
        ImageIO.write(image, "jpg", file);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
    }

    /** Runs the main looper (where loopj and the chat stand-in answer) until the condition holds or 15 s pass. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            sleep(20);
        }
    }

    /** Runs the main looper for a while (for answers that are expected to change nothing). */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    /** Waits until the app starts an activity of that class and creates it from the started intent. */
    protected static <T extends Activity> T awaitStarted(Class<T> type) {
        final Intent[] started = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** A finger drag far enough to refresh: down on a list at its top, or up at its bottom (scrolled there first). */
    protected static void pull(PullToRefreshListView list, boolean down) {
        if (!down) {
            list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 1);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the list out
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f, step = down ? 1 : -1;
        float[] ys = {y, y + 20 * step, y + 150 * step, y + 150 * step};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    protected static void type(View root, int id, String text) {
        TextView field = root.findViewById(id);
        assertNotNull(field);
        field.setText(text);
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull(view);
        assertTrue(view.performClick());
    }

    /** Waits until the app shows this toast (e.g. after the server's answer). */
    protected static void waitForToast(String text) {
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    protected static CharSequence error(View root, int id) {
        return ((TextView) root.findViewById(id)).getError();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
