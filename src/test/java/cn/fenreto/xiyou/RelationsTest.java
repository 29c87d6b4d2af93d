/*
 * Tests the relation and history screens against the test server: the following and fans lists,
 * with a follow made through search; defenders, reliability and popularity worked out from rows
 * other users create; one live show; and the wish history and successful cases lists. Each test
 * seeds server tables through `state()` (by `relate`, by `wish` or by direct rows), opens the
 * screens with Robolectric, and waits on the rows that `SquareTest.rows` reads back from each list
 * adapter. `list` unwraps the pull-to-refresh widget into its inner list, where the adapter lives.
 */
package cn.fenreto.xiyou;

import static cn.fenreto.xiyou.MyProfileTest.openNext;
import static cn.fenreto.xiyou.MyProfileTest.returnResult;
import static cn.fenreto.xiyou.SquareTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.refresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import api.AppConfig;
import cn.fenreto.wishesbank.view.RoundProgressBar;
import cn.fenreto.xiyou.activity.AvActivity;
import cn.fenreto.xiyou.activity.DefendersActivity;
import cn.fenreto.xiyou.activity.HistoryWishesActivity;
import cn.fenreto.xiyou.activity.LivePrepareActivity;
import cn.fenreto.xiyou.activity.MainActivity;
import cn.fenreto.xiyou.activity.OtherDataActivity;
import cn.fenreto.xiyou.activity.PersonalPopularityActivity;
import cn.fenreto.xiyou.activity.RelationsActivity;
import cn.fenreto.xiyou.activity.ReliabilityActivity;
import cn.fenreto.xiyou.activity.SearchUsersActivity;
import cn.fenreto.xiyou.activity.SuccessfulCasesActivity;
import cn.fenreto.xiyou.application.WBApplication;
import xiyouserver.ProfileApi;
import xiyouserver.ServerState;
import xiyouserver.XiyouServer;

public class RelationsTest extends AppTestBase {

    /**
     * Adds a relation row straight to the server table; type is "attention" for a follow and
     * "black" for a blacklist entry.
     */
    static void relate(Map<String, Object> from, Map<String, Object> to, String type) {
        state().table("relations").add(XiyouServer.reply("userID", ServerState.id(from), "toUserID", ServerState.id(to), "type", type));
    }

    static ListView list(View root, int id) {
        // The layouts hold a pull-to-refresh wrapper, and the rows are in its inner refreshable
        // list.
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    @Test
    public void listsFollowingAndFansAndFollowsSomeoneFoundBySearch() {
        MainActivity main = startLoggedIn("13800000501");
        Map<String, Object> me = state().userByMobile("13800000501");
        Map<String, Object> fan = addUser("13800000502", "abc123");
        Map<String, Object> idol = addUser("13800000503", "abc123");
        Map<String, Object> found = addUser("13800000504", "abc123");
        found.put("nickname", "小鹿");
        relate(fan, me, "attention");
        relate(me, idol, "attention");
        waitFor("the user", () -> AppConfig.currentUser != null);
        click(main.getWindow().getDecorView(), R.id.myself_btn);
        waitFor("the myself tab", () -> main.findViewById(R.id.myself_relations_Lay) != null);
        click(main.getWindow().getDecorView(), R.id.myself_relations_Lay);
        RelationsActivity relations = awaitStarted(RelationsActivity.class);
        ViewGroup tabs = relations.findViewById(R.id.relations_container);
        waitFor("my following", () -> rows(list(tabs.getChildAt(0), R.id.ptr_list), R.id.np_name).equals(List.of(idol.get("nickname"))));
        click(relations.getWindow().getDecorView(), R.id.fans_btn);
        // The fans tab is only added to the container when its button is tapped, so the wait also
        // checks that a second child exists.
        waitFor("my fans", () -> tabs.getChildCount() == 2
                && rows(list(tabs.getChildAt(1), R.id.ptr_list), R.id.np_name).equals(List.of(fan.get("nickname"))));
        click(relations.getWindow().getDecorView(), R.id.focus_btn);

        click(relations.getWindow().getDecorView(), R.id.rel_add_focus);
        SearchUsersActivity search = openNext(relations, SearchUsersActivity.class);
        EditText keyword = search.findViewById(R.id.search_edit);
        keyword.setText("小鹿");
        // The search runs from the keyboard's search action, not from a button, so the editor
        // action is fired directly.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = list(search.getWindow().getDecorView(), R.id.search_list);
        waitFor("the search", () -> rows(results, R.id.np_name).equals(List.of("小鹿")));
        // Position 1 is the first result, because position 0 is the pull-to-refresh header.
        results.performItemClick(null, 1, 1);
        OtherDataActivity other = openNext(search, OtherDataActivity.class);
        waitFor("her profile", () -> "小鹿".equals(((TextView) other.findViewById(R.id.other_name_tv)).getText().toString()));
        click(other.getWindow().getDecorView(), R.id.other_focus);
        waitFor("the follow", () -> other.findViewById(R.id.other_focus).isSelected());
        click(other.getWindow().getDecorView(), R.id.back_btn);
        returnResult(search, other);
        click(search.getWindow().getDecorView(), R.id.back_btn);
        // Each screen's result is handed back to the one below it, the profile to the search and
        // the search to the relations, so the follow change reaches the relations screen and it
        // reloads.
        returnResult(relations, search);
        waitFor("my following again", () -> rows(list(tabs.getChildAt(0), R.id.ptr_list), R.id.np_name)
                .equals(List.of("小鹿", idol.get("nickname"))));
    }

    @Test
    public void defendersReliabilityAndPopularityAreSummedFromWhatOthersDid() {
        MainActivity main = startLoggedIn("13800000511");
        Map<String, Object> me = state().userByMobile("13800000511");
        Map<String, Object> b = addUser("13800000512", "abc123");
        Map<String, Object> c = addUser("13800000513", "abc123");
        String id = ServerState.id(me), bId = ServerState.id(b), cId = ServerState.id(c);
        // The arguments run giver, receiver, amount: b gives me 3 and c gives me 8, while my 5 to
        // b must not count among my defenders.
        ProfileApi.addCoins(state(), bId, id, 3);
        ProfileApi.addCoins(state(), cId, id, 8);
        ProfileApi.addCoins(state(), id, bId, 5);
        DefendersActivity defenders = Robolectric.buildActivity(DefendersActivity.class).setup().get();
        ListView guards = list(defenders.getWindow().getDecorView(), R.id.d_listview);
        waitFor("my defenders", () -> rows(guards, R.id.np_name).equals(List.of(c.get("nickname"), b.get("nickname"))));
        // Defenders are sorted by amount given, largest first, and shown as ten per coin: 8
        // becomes 80 and 3 becomes 30.
        assertEquals(List.of("80", "30"), rows(guards, R.id.defender_grand_tv));

        for (int taskState : new int[]{4, 4, 2, 0}) { // two ended of three decided
            state().table("tasks").add(XiyouServer.reply("userID", bId, "toUserID", id, "state", taskState));
        }
        state().table("comments").add(XiyouServer.reply("userID", bId, "toUserID", id));
        // A comment written by me, not to me.
        state().table("comments").add(XiyouServer.reply("userID", id, "toUserID", bId)); // my answer
        state().table("comments").add(XiyouServer.reply("userID", cId, "toUserID", id));
        ReliabilityActivity reliability = Robolectric.buildActivity(ReliabilityActivity.class,
                new Intent().putExtra("userId", id)).setup().get();
        RoundProgressBar bar = reliability.findViewById(R.id.r_roundProgressBar);
        // The bar shows the integer mean of three percentages: 66 is two ended tasks out of three
        // decided ones, truncated, and (100 + 50 + 66) / 3 = 216 / 3 = 72.
        waitFor("the reliability", () -> bar.getValue() == (100 + 50 + 66) / 3);

        double[] gifts = {1.0, 1.5, 4.0}; // three live shows of my wish, oldest first, begun and ended in the live room
        state().wishes.add(XiyouServer.reply("id", "w0", "userID", id, "state", 0, "title", "看海", "amountOfMoneyTotal", 500,
                "amountOfMoneyRaise", 0, "amountOfMoneySponsor", "10"));
        WBApplication app = (WBApplication) main.getApplication();
        // Going live needs the AV context and the signed-in user's data, so the loop waits for
        // both before the first show.
        waitFor("the AV sign-in", () -> app.getQavsdkControl().hasAVContext() && app.getUserInfo().getUserdata() != null);
        for (double gift : gifts) {
            ActivityController<LivePrepareActivity> prepare = Robolectric.buildActivity(LivePrepareActivity.class,
                    new Intent().putExtra("wishID", "w0")).setup();
            click(prepare.get().getWindow().getDecorView(), R.id.live_btn);
            AvActivity room = awaitStarted(AvActivity.class);
            // The prepare screen finishes itself when the room starts, and its controller is taken
            // through the rest of its lifecycle by hand.
            prepare.pause().stop().destroy(); // it finished on the room's start
            waitFor("the show", () -> Boolean.TRUE.equals(state().wishes.get(0).get("isPlaying")));
            click(room.getWindow().getDecorView(), R.id.qav_close_btn);
            click(latestDialog(), R.id.confirm);
            waitFor("the show's end", () -> Boolean.FALSE.equals(state().wishes.get(0).get("isPlaying")));
            List<Map<String, Object>> recorded = state().table("liveRecords");
            // Each gift is added to the newest live record, the show that just ended, so each show
            // gets one gift in order.
            state().table("giftRecords").add(XiyouServer.reply("liveRecordID", recorded.get(recorded.size() - 1).get("id"), "giftPrice", gift));
        }
        PersonalPopularityActivity popularity = Robolectric.buildActivity(PersonalPopularityActivity.class).setup().get();
        ListView shows = popularity.findViewById(R.id.popularity_list);
        waitFor("the popularity", () -> shows.getAdapter().getCount() == 3);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // All three shows were recorded during this run, so each row carries today's date.
        assertEquals(List.of(today, today, today), rows(shows, R.id.popularity_time_tv));
        // Rows run newest first at ten times the gift: 4.0, 1.5 and 1.0 become 40.0, 15.0 and
        // 10.0.
        assertEquals(List.of("40.0", "15.0", "10.0"), rows(shows, R.id.popularity_value_tv));
        // Each row compares with the show before it: 40 over 15 is up 166.7%, 15 over 10 is up
        // 50.0%, and the oldest, with nothing before it, shows up 100.0%.
        assertEquals(List.of("人气走势:上升166.7%", "人气走势:上升50.0%", "人气走势:上升100.0%"), rows(shows, R.id.popularity_trend_tv));
        // Looking the id up on the activity finds a trend text outside the rows, and it carries
        // its own value.
        assertEquals("人气走势:下降33.3%", ((TextView) popularity.findViewById(R.id.popularity_trend_tv)).getText().toString());
    }

    @Test
    public void aSingleShowIsListed() {
        startLoggedIn("13800000515");
        state().table("liveRecords").add(XiyouServer.reply("id", "s1", "userID", Long.parseLong(AppConfig.currentUserId),
                "wishID", "w0", "liveTitile", "", "liveStartTime", "2026-01-01T10:00:00", "liveEndTime", "2026-01-01T11:00:00",
                "totle", 0L, "giftAmount", 0.0));
        PersonalPopularityActivity popularity = Robolectric.buildActivity(PersonalPopularityActivity.class).setup().get();
        ListView shows = popularity.findViewById(R.id.popularity_list);
        waitFor("the show", () -> shows.getAdapter().getCount() == 1);
        // A show with no viewers and no gifts still makes one row, valued 0.0.
        assertEquals(List.of("0.0"), rows(shows, R.id.popularity_value_tv));
    }

    @Test
    public void historyListsMyWishesAndSuccessfulCasesTheFundedOnes() {
        Map<String, Object> me = addUser("13800000521", "abc123");
        Map<String, Object> other = addUser("13800000522", "abc123");
        MyProfileTest.signIn(me);
        wish(me, "w1", "看海", 0, "2024-04-01 10:00:00");
        wish(me, "w2", "学琴", 1, "2024-05-01 10:00:00");
        wish(other, "w3", "爬山", 1, "2024-06-01 10:00:00");
        wish(other, "w4", "跳伞", 3, "2024-07-01 10:00:00");
        HistoryWishesActivity history = Robolectric.buildActivity(HistoryWishesActivity.class,
                new Intent().putExtra("userID", ServerState.id(me))).setup().get();
        ListView mine = list(history.getWindow().getDecorView(), R.id.hw_listview);
        // Only my two wishes are listed, not the other user's.
        waitFor("my wishes", () -> rows(mine, R.id.hw_wtitle).size() == 2);
        assertEquals(List.of("学琴", "看海"), rows(mine, R.id.hw_wtitle));
        // Listed by end time, latest first; wish state 1 and state 0 each get their own label.
        assertEquals(List.of("众筹成功", "进行中"), rows(mine, R.id.hw_state_text));

        SuccessfulCasesActivity cases = Robolectric.buildActivity(SuccessfulCasesActivity.class).setup().get();
        ListView funded = list(cases.getWindow().getDecorView(), R.id.hw_listview);
        // Only wishes in state 1 count as successful cases, from all users and latest first; state
        // 0 and state 3 are left out.
        waitFor("the successful cases", () -> rows(funded, R.id.sc_wtitle).equals(List.of("爬山", "学琴")));
        // The end time is shown as a slashed date above a second line of text.
        assertEquals("2024/06/01\n成功", rows(funded, R.id.sc_state_text).get(0));
        // Position 1 is the first case, w3, because position 0 is the list header.
        funded.performItemClick(null, 1, 1);
        assertEquals("w3", shadowOf(cases).getNextStartedActivity().getStringExtra("wishId"));
    }

    /**
     * Adds a wish for the user, with one image entry whose id is the wish id plus "a" and whose
     * source is a file path on the test server.
     */
    private static void wish(Map<String, Object> user, String id, String title, int wishState, String endTime) {
        state().wishes.add(XiyouServer.reply("id", id, "userID", ServerState.id(user), "title", title, "state", wishState,
                "endTime", endTime, "imgAudioList", List.of(XiyouServer.reply("id", id + "a", "imgSrc", server.baseUrl() + "/files/" + id))));
    }
}
