/*
 * Drives the login dialog against the test server's state: users and wishes are seeded into
 * state(), logIn fills and submits the dialog, and the checks read the activity's wish list, the
 * shared preferences and the server's session map. The cases cover a good login, a wrong password,
 * and a malformed phone number that is caught on the form.
 */
package cn.fenreto.xiyou.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import api.AppConfig;
import cn.fenreto.wishesbank.view.LoginDialog;
import cn.fenreto.xiyou.AppTestBase;
import xiyouserver.ServerState;
import xiyouserver.XiyouServer;

public class LoginTest extends AppTestBase {

    @Test
    public void logsInByPhoneOverTheWishesNearby() {
        Map<String, Object> user = addUser("13800000011", "abc123");
        Map<String, Object> other = addUser("13800000012", "abc123");
        // The wish belongs to the other user, so the publisher's nickname shown in the login
        // screen's wish list can be told apart from the user who logs in.
        state().wishes.add(XiyouServer.reply("id", "1", "userID", ServerState.id(other), "title", "看海", "state", 0));
        LoginActivity login = logIn("13800000011", "abc123");
        waitFor("the wishes", () -> login.wishes.size() == 1);
        assertEquals(other.get("nickname"), login.wishes.get(0).getPublishUser().getNickname());
        awaitStarted(MainActivity.class);
        // After the login, the stored userID and the server session for the current token must
        // both name the same user.
        assertEquals(ServerState.id(user), prefs().getString("userID", null));
        assertEquals(ServerState.id(user), state().sessions.get(AppConfig.currentToken));
    }

    @Test
    public void wrongPasswordShowsTheAppsMessage() {
        addUser("13800000013", "abc123");
        logIn("13800000013", "abc124");
        waitForToast("手机号或密码错误，请重新输入！");
        // A failed login stores no userID at all, so the default null comes back rather than an
        // empty string.
        assertEquals(null, prefs().getString("userID", null));
    }

    @Test
    public void invalidPhoneIsCheckedBeforeAnyRequest() {
        // Seven digits starting with 2 fail the phone check, so the error lands on the dialog's
        // phone field.
        logIn("2380000", "abc123");
        LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
        assertEquals("请输入正确的手机号", String.valueOf(dialog.mobileEdit.getError()));
    }
}
