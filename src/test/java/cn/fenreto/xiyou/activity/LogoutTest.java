/*
 * Ends a logged-in session in two ways, through the settings button and through the chat service
 * dropping the user, and expects both to lead back to LoginActivity. Each path must clear the
 * stored userID; the settings path must also empty the server sessions and disconnect chat.
 */
package cn.fenreto.xiyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.fenreto.wishesbank.view.WarningAlertDialog;
import cn.fenreto.xiyou.AppTestBase;
import cn.fenreto.xiyou.R;
import io.rong.imlib.MessageHub;

public class LogoutTest extends AppTestBase {

    @Test
    public void logsOutFromTheSettingsBackToLogin() {
        startLoggedIn("13800000041");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.getWindow().getDecorView(), R.id.log_out_btn);
        awaitStarted(LoginActivity.class);
        // Logout writes an empty userID instead of removing the key, so the result is "" and not
        // the null default.
        assertEquals("", prefs().getString("userID", null));
        assertTrue(state().sessions.isEmpty());
        assertEquals(null, MessageHub.getCurrentUserId());
    }

    @Test
    public void kickedOfflineByTheChatGoesBackToLogin() {
        startLoggedIn("13800000042");
        // The chat service ends the session on its side; the app answers with a
        // WarningAlertDialog, and only confirming it leads to the login screen.
        MessageHub.kickOffline();
        waitFor("the warning", () -> ShadowDialog.getLatestDialog() instanceof WarningAlertDialog);
        click(latestDialog(), R.id.confirm);
        awaitStarted(LoginActivity.class);
        assertEquals("", prefs().getString("userID", null));
    }
}
