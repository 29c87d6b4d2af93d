/*
 * Tests the settings screen and the screens it opens: notice switches, the blacklist, the static
 * pages and the guide. It also checks that a switch is kept only when the server accepts it.
 * `openRow` taps a row, checks which activity was asked for and builds that activity from the same
 * intent, because Robolectric records started activities without launching them. Switch changes
 * are checked on both sides: in the server's user map and in the app's preferences from `prefs()`.
 */
package cn.fenreto.xiyou;

import static cn.fenreto.xiyou.SquareTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.refresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.Map;

import cn.fenreto.xiyou.activity.ContactUsActivity;
import cn.fenreto.xiyou.activity.LoginActivity;
import cn.fenreto.xiyou.activity.MainActivity;
import cn.fenreto.xiyou.activity.ManageBlackListActivity;
import cn.fenreto.xiyou.activity.SetNoticeAlarmActivity;
import cn.fenreto.xiyou.activity.SettingActivity;
import cn.fenreto.xiyou.activity.UseAgreementActivity;
import cn.fenreto.xiyou.activity.UseGuideActivity;
import cn.fenreto.xiyou.activity.UseHelpActivity;
import api.AppConfig;
import xiyouserver.ServerState;
import xiyouserver.SocialApi;

public class SettingsTest extends AppTestBase {

    /** Taps a row of the settings screen and opens the screen it starts. */
    static <T extends Activity> T openRow(SettingActivity settings, int row, Class<T> type) {
        click(settings.getWindow().getDecorView(), row);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // Fails here if the row starts a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void noticeSwitchesAndTheBlacklistAreKeptOnTheServer() {
        MainActivity main = startLoggedIn("13800000601");
        Map<String, Object> me = state().userByMobile("13800000601");
        Map<String, Object> b = addUser("13800000602", "abc123");
        Map<String, Object> c = addUser("13800000603", "abc123");
        RelationsTest.relate(me, b, "black");
        RelationsTest.relate(me, c, "black");
        waitFor("the user", () -> AppConfig.currentUser != null);
        click(main.getWindow().getDecorView(), R.id.myself_btn);
        waitFor("the myself tab", () -> main.findViewById(R.id.myself_setting_Lay) != null);
        click(main.getWindow().getDecorView(), R.id.myself_setting_Lay);
        SettingActivity settings = awaitStarted(SettingActivity.class);
        // Settings is opened on top of the main screen and must not finish it.
        assertFalse("the main screen stays under the settings", main.isFinishing());

        SetNoticeAlarmActivity notice = openRow(settings, R.id.set_notice_alarm, SetNoticeAlarmActivity.class);
        ToggleButton voice = notice.findViewById(R.id.voice_set_btn);
        assertTrue(voice.isChecked());
        voice.performClick();
        // The switch is only counted as done once both the server's user record and the local
        // preference are false.
        waitFor("the voice switch", () -> Boolean.FALSE.equals(me.get("isPlayVoice")) && !prefs().getBoolean("isPlayVoice", true));
        assertToast("修改成功！");
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        // Robolectric plays no real audio; the listener captures the player the app creates, and
        // the info provider gives any source a 300 ms length so it can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0)); // the decoder
        voice.performClick(); // on again: the notice sound, assets/msg.wav, plays
        // Turning the voice switch back on plays the notice sound straight away, so the player is
        // started before the server reply.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());
        waitFor("the voice switch on", () -> Boolean.TRUE.equals(me.get("isPlayVoice")));
        ((ToggleButton) notice.findViewById(R.id.shake_set_btn)).performClick();
        waitFor("the vibrate switch", () -> Boolean.FALSE.equals(me.get("isVibrate")) && !prefs().getBoolean("isVibrate", true));

        ManageBlackListActivity blacklist = openRow(settings, R.id.set_manage_blacklist, ManageBlackListActivity.class);
        ListView list = ((PullToRefreshListView) blacklist.findViewById(R.id.b_listview)).getRefreshableView();
        // The blacklist is shown newest first, c before b.
        waitFor("the blacklist", () -> rows(list, R.id.black_name_tv).equals(List.of(c.get("nickname"), b.get("nickname"))));
        // Adapter index 1 is c's row, because index 0 is a header without a name; `rows` skips
        // that header.
        click(list.getAdapter().getView(1, null, list), R.id.black_remove_btn);
        waitFor("the blacklist again", () -> rows(list, R.id.black_name_tv).equals(List.of(b.get("nickname"))));
        // Removing c from the blacklist clears the relation on the server too, back to 0.
        assertEquals(0, SocialApi.relation(state(), ServerState.id(me), ServerState.id(c)));

        UseAgreementActivity agreement = openRow(settings, R.id.set_agreement, UseAgreementActivity.class);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.set_title)).getText().toString());
        click(agreement.getWindow().getDecorView(), R.id.back_btn);
        assertTrue(agreement.isFinishing());
        ContactUsActivity contact = openRow(settings, R.id.set_contactus, ContactUsActivity.class);
        click(contact.getWindow().getDecorView(), R.id.back_btn);
        assertTrue(contact.isFinishing());
        UseHelpActivity help = Robolectric.buildActivity(UseHelpActivity.class).setup().get();
        click(help.getWindow().getDecorView(), R.id.back_btn);
        assertTrue(help.isFinishing());
        UseGuideActivity guide = Robolectric.buildActivity(UseGuideActivity.class).setup().get();
        click(guide.getWindow().getDecorView(), R.id.guide_step_one_btn);
        click(guide.getWindow().getDecorView(), R.id.use_guide_bg);
        click(guide.getWindow().getDecorView(), R.id.guide_third_btn);
        // The guide finishes after its three steps are tapped in order.
        assertTrue(guide.isFinishing());

        // Starting again as the same user reloads preferences, and the vibrate choice must survive
        // it.
        startAs(me); // the next launch keeps the choice
        assertFalse(prefs().getBoolean("isVibrate", true));
    }

    @Test
    public void aSwitchTheServerRefusesIsNotKept() {
        Map<String, Object> me = addUser("13800000611", "abc123");
        MyProfileTest.signIn(me);
        // The preference is set true first, so a false value afterwards could only come from the
        // refused change.
        prefs().edit().putBoolean("isPlayVoice", true).commit();
        SetNoticeAlarmActivity notice = Robolectric.buildActivity(SetNoticeAlarmActivity.class).setup().get();
        // Clearing the server's sessions voids the token, so the next request is refused as if the
        // account had logged in elsewhere.
        state().sessions.clear(); // logged in elsewhere meanwhile
        ((ToggleButton) notice.findViewById(R.id.voice_set_btn)).performClick();
        // The refused request sends the app to the login screen.
        awaitStarted(LoginActivity.class);
        assertTrue(prefs().getBoolean("isPlayVoice", false));
        // Neither the local preference nor the server record changed.
        assertEquals(true, me.get("isPlayVoice"));
    }
}
