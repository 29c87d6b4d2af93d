/*
 * Robolectric tests for the nearby-wishes list, the followed-users wish list and the nearby-people
 * list, run against the test server state inherited from AppTestBase. wisher() seeds a user and
 * one wish straight into that state before the app is started. The stub LocationClient reads the
 * system property xiyou.lat for each fix, so a test moves the phone by setting that property
 * before a list loads or before a pull down. The tests then drive the UI with the inherited click,
 * pull and waitFor helpers, and compare publisher nicknames in list order.
 */
package cn.fenreto.xiyou.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.AppConfig;
import cn.fenreto.xiyou.AppTestBase;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.activity.MainActivity;
import cn.fenreto.xiyou.activity.MyDataActivity;
import cn.fenreto.xiyou.activity.OtherDataActivity;
import cn.fenreto.xiyou.data.WishesData;
import xiyouserver.PublishApi;
import xiyouserver.ServerState;
import xiyouserver.XiyouServer;

public class BrowseWishesTest extends AppTestBase {

    @After
    public void backHome() {
        // Without this the next test would keep the old latitude; with the property gone, the stub
        // falls back to its default 39.9087.
        System.clearProperty("xiyou.lat");
    }

    /** A user at (lat, 116.4) with an ongoing wish published on day "2026-01-0<day>". */
    public static Map<String, Object> wisher(String mobile, String gender, double lat, int day) {
        // The nickname is "愿" plus the last two digits of the mobile, so "13800000041" gives
        // "愿41"; the assertions below depend on that.
        Map<String, Object> user = state().addUser(mobile, ServerState.md5("abc123"), "愿" + mobile.substring(9), "",
                gender, lat, 116.4);
        // The id comes from the server's counter and the owner is the new user. addTime builds its
        // date from a single digit, so day must be 1 to 9 to give a valid date.
        Map<String, Object> wish = XiyouServer.reply("id", String.valueOf(state().nextId()), "userID", ServerState.id(user),
                "title", "愿望" + mobile.substring(9), "state", 0, "amountOfMoneySponsor", "10,50,100",
                "amountOfMoneyTotal", 100, "amountOfMoneyRaise", 30, "amountOfMan", 3, "restTime", 86400,
                "addTime", "2026-01-0" + day + " 10:00:00", "isPlaying", false, "number", "");
        // Attaches an image on the test server with an empty audio URL.
        PublishApi.addImgAudio(state(), wish, server.baseUrl() + "/files/none.jpg", "");
        // Adding the wish to the server's list makes it visible to the app's next list request.
        state().wishes.add(wish);
        return user;
    }

    /**
     * The cast assumes the fragments tagged "nwFragment" and "attentionFragment" are both
     * NearWishesFragment instances.
     */
    static NearWishesFragment list(MainActivity main, String tag) {
        return (NearWishesFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Maps each wish to its publisher's nickname so whole orderings can be compared with one
     * equals.
     */
    static List<String> names(ArrayList<WishesData> wishes) {
        List<String> names = new ArrayList<String>();
        for (WishesData wish : wishes) {
            names.add(wish.getPublishUser().getNickname());
        }
        return names;
    }

    @Test
    public void nearbyWishesFilterAndSortByTheFix() {
        wisher("13800000041", "m", 39.91, 3);
        wisher("13800000042", "f", 40.50, 1);
        wisher("13800000043", "f", 39.95, 2);
        System.setProperty("xiyou.lat", "39.90");
        MainActivity main = startLoggedIn("13800000040");
        NearWishesFragment near = list(main, "nwFragment");
        // The logged-in user 40 has no wish, so the list settles at exactly the three seeded
        // wishes.
        waitFor("the nearby wishes", () -> near.wishes.size() == 3);
        assertEquals(List.of("愿41", "愿43", "愿42"), names(near.wishes)); // newest first

        click(main.getWindow().getDecorView(), R.id.near_filter_btn);
        click(latestDialog(), R.id.filter_nw_sex_girl);
        click(latestDialog(), R.id.filter_nw_distance);
        click(latestDialog(), R.id.filter_nw_confirm);
        // The girls are 43 at 39.95 and 42 at 40.50; from 39.90 they are 0.05 and 0.60 degrees
        // north, so 43 comes first and the boy 41 drops out.
        waitFor("the girls nearest first", () -> names(near.wishes).equals(List.of("愿43", "愿42")));

        System.setProperty("xiyou.lat", "40.49"); // the phone moved north: a pull down takes a new fix
        pull(near.listView, true);
        // From 40.49, 42 is 0.01 away and 43 is 0.54 away, so the order flips; the filter chosen
        // above stays in force.
        waitFor("the list from the new place", () -> names(near.wishes).equals(List.of("愿42", "愿43")));
        // The fix taken by the pull down is also written into the app's shared location.
        assertEquals(40.49, AppConfig.LocationInfo.latitude, 1e-9);
    }

    @Test
    public void pullUpLoadsTheNextPageUntilNoneIsLeft() {
        // Mobiles 13800000051 to 13800000057 with days 1 to 7, so 愿57 is the newest and 愿51 the
        // oldest.
        for (int i = 1; i <= 7; i++) {
            wisher("1380000005" + i, "m", 39.9, i);
        }
        MainActivity main = startLoggedIn("13800000050");
        NearWishesFragment near = list(main, "nwFragment");
        // A page holds six wishes, so only the newest six arrive first.
        waitFor("page 1", () -> near.wishes.size() == 6);
        pull(near.listView, false);
        waitFor("page 2", () -> near.wishes.size() == 7);
        // Newest-first order puts the oldest wish, 愿51 from day 1, alone on page 2.
        assertEquals("愿51", near.wishes.get(6).getPublishUser().getNickname());
        pull(near.listView, false);
        waitForToast("没有更多咯~");
        // The empty third page leaves pageIndex at 2 and the list untouched.
        assertEquals(2, near.pageIndex);
        assertEquals(7, near.wishes.size());
        click(main.getWindow().getDecorView(), R.id.near_filter_btn); // a filter then reloads from page 1
        click(latestDialog(), R.id.filter_nw_distance);
        click(latestDialog(), R.id.filter_nw_confirm);
        waitFor("the filtered first page", () -> near.wishes.size() == 6);
    }

    @Test
    public void followedUsersTabListsOnlyTheirWishes() {
        Map<String, Object> followed = wisher("13800000061", "f", 39.9, 1);
        wisher("13800000062", "m", 39.9, 2);
        MainActivity main = startLoggedIn("13800000060");
        click(main.getWindow().getDecorView(), R.id.near_switch_btn);
        // With no follow relation yet, the followed tab loads empty and shows this toast.
        waitForToast("你要求好高哦~现在没有符合你要求的咯~");
        // Writes the follow straight into the server's relations table, so the app only sees it on
        // its next load.
        state().table("relations").add(XiyouServer.reply("id", state().nextId(), "userID", AppConfig.currentUserId,
                "toUserID", ServerState.id(followed), "type", "attention", "addTime", ServerState.now()));
        NearWishesFragment attention = list(main, "attentionFragment");
        pull(attention.listView, true);
        waitFor("the followed user's wish", () -> names(attention.wishes).equals(List.of("愿61")));
        // After the switch the button reads "关注", marking the followed tab.
        assertEquals("关注", ((android.widget.Button) main.findViewById(R.id.near_switch_btn)).getText().toString());
    }

    /** NearPeopleFragment has no host in the app; hosted here as it stands. Its filter dialog is never made (the
     *  fragment's filterDialog/filterViews stay null), so only the list, paging and item taps are reachable. */
    @Test
    public void peopleNearbyNearestToTheNewFixAndTheirProfiles() {
        Map<String, Object> me = addUser("13800000070", "abc123"); // at 39.9
        state().addUser("13800000071", "x", "远", "", "f", 41.0, 116.4);
        Map<String, Object> close = state().addUser("13800000072", "x", "近", "", "m", 39.95, 116.4);
        AppConfig.currentUserId = ServerState.id(me);
        AppConfig.currentToken = state().login(me);
        AppConfig.LocationInfo.latitude = 41.0; // the last place known
        AppConfig.LocationInfo.longitude = 116.4;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NearPeopleFragment people = new NearPeopleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, people).commit();
        // Three users, counting the logged-in one; ordered from the last known place at 41.0, "远"
        // at 41.0 comes first.
        waitFor("the first page", () -> people.users.size() == 3);
        assertEquals("远", people.users.get(0).getNickname());
        System.setProperty("xiyou.lat", "39.90");
        pull(people.listView, true);
        // The new fix at 39.90 puts the logged-in user, at 39.9, first, and "近" at 39.95 second.
        waitFor("nearest to the new fix", () -> people.users.get(0).getId() == (Long) me.get("id"));
        assertEquals("近", people.users.get(1).getNickname());

        ListView rows = people.listView.getRefreshableView();
        // Position 0 is the list's header row, so position 1 is the first user, the logged-in one,
        // which opens MyDataActivity.
        rows.performItemClick(null, 1, 0);
        assertEquals(MyDataActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        rows.performItemClick(null, 2, 0);
        Intent other = shadowOf(host).getNextStartedActivity();
        assertEquals(OtherDataActivity.class.getName(), other.getComponent().getClassName());
        // Position 2 is "近", whose id is passed to OtherDataActivity as the "id" extra.
        assertEquals(close.get("id"), other.getLongExtra("id", 0));
        pull(people.listView, false);
        waitForToast("没有更多咯~");
        // All three users fit on page 1, so the pull up finds no more and pageIndex stays 1.
        assertEquals(1, people.pageIndex);
        assertEquals(3, people.users.size());
    }
}
