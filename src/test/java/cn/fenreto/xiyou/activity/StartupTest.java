/*
 * Starts the app through StartupActivity under Robolectric, with users and passwords held in the
 * test server's state, and checks which screen it reaches. A saved login of a known user ends on
 * MainActivity, with the profile loaded and a chat token stored in the preferences. Without a
 * saved login, the app ends on LoginActivity. A saved login whose password changed on the server
 * after the first start is refused with a toast, and a new login then connects chat as the user
 * who logged in.
 */
package cn.fenreto.xiyou.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import api.AppConfig;
import cn.fenreto.xiyou.AppTestBase;
import io.rong.imlib.MessageHub;
import xiyouserver.ServerState;

public class StartupTest extends AppTestBase {

    @Test
    public void savedLoginGoesThroughTheSplashToTheMainScreen() {
        Map<String, Object> user = addUser("13800000001", "abc123");
        saveLogin(user);
        Robolectric.buildActivity(StartupActivity.class).setup();
        awaitStarted(MainActivity.class);
        waitFor("the profile", () -> AppConfig.currentUser != null);
        assertEquals(user.get("nickname"), AppConfig.currentUser.getNickname());
        // The stored token is compared after a trailing colon-and-digits suffix is cut off, so
        // "uid:<id>:123" becomes "uid:<id>"; only the user part of the token is checked.
        assertEquals("uid:" + ServerState.id(user), prefs().getString("rytoken", "").replaceAll(":\\d+$", ""));
    }

    @Test
    public void withoutSavedLoginTheLoginScreenShows() {
        Robolectric.buildActivity(StartupActivity.class).setup();
        awaitStarted(LoginActivity.class);
    }

    @Test
    public void savedLoginOfAChangedPasswordIsRefused() {
        Map<String, Object> user = addUser("13800000002", "abc123");
        saveLogin(user);
        Robolectric.buildActivity(StartupActivity.class).setup();
        awaitStarted(MainActivity.class); // saves the user's chat token
        // The password is changed only after a first start has saved the login, so the second
        // start presents a login that is now stale.
        state().setPassword(user, ServerState.md5("xyz789"));
        Robolectric.buildActivity(StartupActivity.class).setup();
        awaitStarted(LoginActivity.class);
        assertToast("哎哟~是不是改过密码了，请重新登录");

        Map<String, Object> other = addUser("13800000003", "abc123");
        logIn("13800000003", "abc123");
        awaitStarted(MainActivity.class);
        assertEquals("chat connects as the user who logged in", ServerState.id(other), MessageHub.getCurrentUserId());
    }
}
