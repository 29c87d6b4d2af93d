/*
 * Tests the profile screen of another user against the in-process test server: follow, unfollow,
 * blacklist, report and chat in one run, then how a relation stored before entry sets up the
 * buttons and the result the screen returns. The static helpers `open`, `more` and `awaitToast`
 * drive the screen; `RelationsTest` and other tests reuse `open`-style launches. After each tap,
 * every check waits for a toast or a view state and then reads the server tables through `state()`
 * and `SocialApi`. That shows both the screen and the server changed.
 */
package cn.fenreto.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import api.AppConfig;
import cn.fenreto.xiyou.activity.ChatActivity;
import cn.fenreto.xiyou.activity.OtherDataActivity;
import io.rong.imlib.MessageHub;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import xiyouserver.ProfileApi;
import xiyouserver.ServerState;
import xiyouserver.SocialApi;
import xiyouserver.XiyouServer;

public class OtherProfileTest extends AppTestBase {

    /**
     * Launches the screen with the user's server id as a long "id" extra, read from the user map's
     * "id" field as a Number, and runs it through create, start and resume.
     */
    static OtherDataActivity open(Map<String, Object> user) {
        return Robolectric.buildActivity(OtherDataActivity.class,
                new Intent().putExtra("id", ((Number) user.get("id")).longValue())).setup().get();
    }

    /** Taps an item of the "more" menu (opened from the top bar). */
    static void more(OtherDataActivity other, int item) {
        click(other.getWindow().getDecorView(), R.id.data_more_btn);
        // The menu opens as a popup window rather than inside the activity, so its item is looked
        // up in the application's latest popup and not in the decor view.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
    }

    static void awaitToast(String text) {
        // Toasts come back from asynchronous server calls, so this polls until the newest toast
        // has the text rather than checking it once.
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void followsUnfollowsBlocksReportsAndChats() {
        startLoggedIn("13800000401");
        String me = AppConfig.currentUserId;
        Map<String, Object> her = addUser("13800000402", "abc123");
        String id = ServerState.id(her);
        her.put("imgList", server.baseUrl() + "/files/a.jpg," + server.baseUrl() + "/files/b.jpg");
        // Gives her 12.7 coins from me; the popularity field is then expected to read 120, ten per
        // whole coin with the fraction not counted.
        ProfileApi.addCoins(state(), me, id, 12.7);

        OtherDataActivity other = open(her);
        View root = other.getWindow().getDecorView();
        waitFor("her profile", () -> her.get("nickname").equals(((TextView) other.findViewById(R.id.other_name_tv)).getText().toString()));
        assertEquals("120", ((TextView) other.findViewById(R.id.other_popularity_tv)).getText().toString());

        click(root, R.id.other_focus);
        awaitToast("关注成功");
        assertTrue(other.findViewById(R.id.other_focus).isSelected());
        // Relation codes as the server reports them: 1 for following, 0 for none, -1 for
        // blacklisted.
        assertEquals(1, SocialApi.relation(state(), me, id));
        click(root, R.id.other_focus);
        awaitToast("取消关注成功");
        assertEquals(0, SocialApi.relation(state(), me, id));

        more(other, R.id.addto_black_or_focus);
        awaitToast("已将对方拉入黑名单中");
        assertEquals(-1, SocialApi.relation(state(), me, id));
        // A message from her to me after the block must not reach my conversation, so the
        // blacklist is enforced in message delivery and not only in the relations table.
        MessageHub.send(id, Conversation.ConversationType.PRIVATE, me, TextMessage.obtain("在吗"));
        assertTrue(MessageHub.getMessages(me, Conversation.ConversationType.PRIVATE, id).isEmpty());
        click(root, R.id.other_focus);
        // This toast is checked at once, not awaited, so the refusal to follow a blacklisted user
        // is decided on the screen without a server round trip.
        assertToast("请先取消拉黑对方");
        more(other, R.id.addto_black_or_focus);
        awaitToast("已取消拉黑");
        assertEquals(0, SocialApi.relation(state(), me, id));

        more(other, R.id.report);
        awaitToast("举报(投诉)成功！");
        // The report is stored as the first row of the prosecutions table, aimed at her id.
        assertEquals(id, state().table("prosecutions").get(0).get("toUserID"));

        click(root, R.id.other_chat);
        Intent chat = shadowOf(other).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(),
                other.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        assertEquals(id, chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void theRelationOnEntryRulesTheButtonsAndAChangeIsReported() {
        Map<String, Object> me = addUser("13800000411", "abc123");
        Map<String, Object> followed = addUser("13800000412", "abc123");
        Map<String, Object> blocked = addUser("13800000413", "abc123");
        // Both relations are seeded in the server table before sign-in, so the screen must learn
        // them from the server when it opens.
        state().table("relations").add(XiyouServer.reply("userID", ServerState.id(me), "toUserID", ServerState.id(followed), "type", "attention"));
        state().table("relations").add(XiyouServer.reply("userID", ServerState.id(me), "toUserID", ServerState.id(blocked), "type", "black"));
        MyProfileTest.signIn(me);

        OtherDataActivity other = open(followed);
        waitFor("the followed state", () -> other.findViewById(R.id.other_focus).isSelected());
        more(other, R.id.addto_black_or_focus);
        // Blocking is refused while the user is still followed, just as following is refused while
        // the user is blocked.
        assertToast("请先取消关注对方");
        click(other.getWindow().getDecorView(), R.id.other_focus);
        awaitToast("取消关注成功");
        click(other.getWindow().getDecorView(), R.id.back_btn);
        // Leaving after a follow change sets the focusChanged result code and the changeFocus
        // extra, so a list that opened this screen knows to reload.
        assertEquals(AppConfig.ResultCodes.focusChanged, shadowOf(other).getResultCode());
        assertTrue(shadowOf(other).getResultIntent().getBooleanExtra("changeFocus", false));

        OtherDataActivity third = open(blocked);
        waitFor("the blacklisted state", () -> {
            // The menu item's label only exists inside the popup, so each poll opens the menu,
            // reads the label and closes it again, until the label turns to the one the item
            // carries for a blacklisted user.
            click(third.getWindow().getDecorView(), R.id.data_more_btn); // opens the menu
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            click(third.getWindow().getDecorView(), R.id.data_more_btn); // closes it
            return "取消拉黑".equals(((TextView) menu.findViewById(R.id.addto_black_or_focus)).getText().toString());
        });
        click(third.getWindow().getDecorView(), R.id.other_focus);
        assertToast("请先取消拉黑对方");
        // The refused follow left the stored relation at -1.
        assertEquals(-1, SocialApi.relation(state(), ServerState.id(me), ServerState.id(blocked)));
    }
}
