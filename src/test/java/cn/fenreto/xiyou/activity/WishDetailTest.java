/*
 * Tests WishDetailActivity, opened from the near list and by a direct intent. It covers following
 * and unfollowing, a comment that sends the owner a notice, and the reload of the list after the
 * attention result. It also covers the block check that keeps the screen closed, reporting only
 * once, the popularity chart and the summary page B. Owners are created with
 * BrowseWishesTest.wisher, and wishOf looks up the owner's wish id in the server state. detail()
 * builds the screen from an intent and waits until the owner's nickname shows. menu() opens the
 * more popup, taps one entry and returns the label that entry showed.
 */
package cn.fenreto.xiyou.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import api.AppConfig;
import cn.fenreto.wishesbank.view.ChartDialog;
import cn.fenreto.xiyou.AppTestBase;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.fragment.BrowseWishesTest;
import com.refresh.library.PullToRefreshListView;
import xiyouserver.PublishApi;
import io.rong.imlib.MessageHub;
import io.rong.imlib.model.Conversation;
import xiyouserver.ServerState;
import xiyouserver.XiyouServer;

public class WishDetailTest extends AppTestBase {

    static String wishOf(Map<String, Object> user) {
        // Returns the id of the first wish whose userID equals the user's id, or null when the
        // user has none.
        for (Map<String, Object> wish : state().wishes) {
            if (ServerState.id(user).equals(wish.get("userID"))) {
                return (String) wish.get("id");
            }
        }
        return null;
    }

    /** Opens the wish (as NearWishesOpenHandler starts it) and waits for its data. */
    static WishDetailActivity detail(Intent intent, Map<String, Object> owner) {
        WishDetailActivity detail = Robolectric.buildActivity(WishDetailActivity.class, intent).setup().get();
        // The owner's nickname in the header is taken as the sign that the wish's data has
        // arrived.
        waitFor("the wish", () -> owner.get("nickname").equals(detail.usernameText.getText().toString()));
        settle(200);
        return detail;
    }

    /** The next activity the near list started for a result (the splash's start of the main screen skipped), or null. */
    static ShadowActivity.IntentForResult startedForResult(MainActivity main) {
        ShadowActivity.IntentForResult started;
        // Starts with request code -1 are plain startActivity calls in the same queue, such as the
        // splash starting MainActivity. The loop consumes and skips them, returning the first real
        // start for a result, or null once the queue is empty.
        do {
            started = shadowOf(main).getNextStartedActivityForResult();
        } while (started != null && started.requestCode == -1);
        return started;
    }

    /** Taps an entry of the "more" menu. */
    static String menu(WishDetailActivity detail, int item) {
        click(detail.getWindow().getDecorView(), R.id.wish_detail_more_btn);
        // The popup is read as the application's latest popup window, which is the one the click
        // on the more button just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        String text = ((TextView) popup.getContentView().findViewById(item)).getText().toString();
        click(popup.getContentView(), item);
        return text;
    }

    @Test
    public void openFromTheListFollowAndTheListReloads() {
        Map<String, Object> owner = BrowseWishesTest.wisher("13800000081", "f", 39.9, 1);
        MainActivity main = startLoggedIn("13800000080");
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.nw_listview)).getRefreshableView();
        waitFor("the list", () -> list.getCount() == 2); // the refresh header and the wish
        list.performItemClick(null, 1, 0);
        // A one-element array lets the lambda keep what it finds. startedForResult consumes the
        // queue entry, so the start has to be stored on the first call that returns one.
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        waitFor("the detail", () -> (opened[0] = startedForResult(main)) != null);
        ShadowActivity.IntentForResult started = opened[0];
        assertEquals(WishDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        WishDetailActivity detail = detail(started.intent, owner);
        String wishId = wishOf(owner);
        // Opening the wish counts one view, so its checkTimes becomes 1.
        assertEquals(1, PublishApi.wish(state(), wishId).get("checkTimes"));

        // The entry reads as follow because no attention row exists yet. In the blocked test, a
        // row exists and the same entry reads as unfollow.
        assertEquals("关注", menu(detail, R.id.addto_black_or_focus));
        waitForToast("关注成功，可以在最新动态中看见该愿望的更新哦~");
        Map<String, Object> row = state().table("wishAttentions").get(0);
        // The attention row links the current user to the wish, compared here as "user/wish".
        assertEquals(AppConfig.currentUserId + "/" + wishId, row.get("userID") + "/" + row.get("wishID"));
        type(detail.getWindow().getDecorView(), R.id.details_comments_edit, "加油");
        click(detail.getWindow().getDecorView(), R.id.details_send_comment_btn);
        waitForToast("评论成功！");
        // The comment is stored under the id of the wish's first update.
        assertEquals(detail.wishUpdates.get(0).getId(), state().table("comments").get(0).get("wishImgAudioID"));
        waitFor("the owner's notice", () -> MessageHub.getMessages(ServerState.id(owner),
                Conversation.ConversationType.PRIVATE, AppConfig.currentUserId).size() == 1);

        // A second wish is published while the detail is open. After the attention result, the
        // list reloads to the header plus two wishes, a count of 3.
        BrowseWishesTest.wisher("13800000082", "m", 39.9, 2); // published meanwhile
        click(detail.getWindow().getDecorView(), R.id.back_btn);
        assertEquals(AppConfig.ResultCodes.RESULT_ATTENTION_CHANGED, shadowOf(detail).getResultCode());
        // The detail's result is handed to MainActivity with the same intent it was started with,
        // as the platform would do after finishing.
        shadowOf(main).receiveResult(started.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor("the list reloaded", () -> list.getCount() == 3);
    }

    @Test
    public void blockedPublisherStaysClosedUnfollowAndReportOnce() {
        Map<String, Object> owner = BrowseWishesTest.wisher("13800000091", "f", 39.9, 1);
        MainActivity main = startLoggedIn("13800000090");
        String me = AppConfig.currentUserId;
        // The relation has the owner as userID, the viewer as toUserID and the type black, so the
        // owner has blocked the viewer.
        state().table("relations").add(XiyouServer.reply("id", state().nextId(), "userID", ServerState.id(owner),
                "toUserID", me, "type", "black", "addTime", ServerState.now()));
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.nw_listview)).getRefreshableView();
        waitFor("the list", () -> list.getCount() == 2);
        list.performItemClick(null, 1, 0);
        waitForToast("您无法查看该用户~");
        // The blocked tap shows only the toast and starts nothing for a result.
        assertNull(startedForResult(main));

        String wishId = wishOf(owner);
        state().table("wishAttentions").add(XiyouServer.reply("id", "1", "userID", me, "toUserID", ServerState.id(owner),
                "wishID", wishId, "addTime", ServerState.now()));
        // Opening by a direct intent goes around the list's block check, so the menu can be tested
        // on a blocked owner.
        Intent intent = new Intent().putExtra("userId", (Long) owner.get("id")).putExtra("wishId", wishId);
        WishDetailActivity detail = detail(intent, owner);
        assertEquals("取消关注", menu(detail, R.id.addto_black_or_focus));
        waitForToast("取消关注成功");
        assertTrue(state().table("wishAttentions").isEmpty());
        menu(detail, R.id.report);
        waitForToast("举报成功，我们会及时处理您所举报的信息！");
        menu(detail, R.id.report);
        waitForToast("您已经举报过啦~我们会及时处理您所举报的信息！");
        // The second report only gets the already-reported toast, and the server keeps a single
        // prosecution row.
        assertEquals(1, state().table("prosecutions").size());
        assertEquals(wishId, state().table("prosecutions").get(0).get("wishID"));
    }

    /** The chart plots the publisher's live shows, newest first, each show's gift total times ten. */
    @Test
    public void popularityChartDrawsTheShowsGiftTotals() throws Exception {
        Map<String, Object> owner = BrowseWishesTest.wisher("13800000101", "f", 39.9, 1);
        startLoggedIn("13800000100");
        Intent intent = new Intent().putExtra("userId", (Long) owner.get("id")).putExtra("wishId", wishOf(owner));
        WishDetailActivity detail = detail(intent, owner);
        click(detail.getWindow().getDecorView(), R.id.popularity_ll);
        // Without any live records, the click shows the no-data toast and no chart.
        waitForToast("暂无数据~");

        for (String show : new String[]{"s1", "s2"}) {
            state().table("liveRecords").add(XiyouServer.reply("id", show, "userID", owner.get("id"), "liveTitile", "直播",
                    "liveStartTime", ServerState.now(), "totle", 0L, "giftAmount", 0.0));
        }
        // s1 collects 1.5 + 0.5 = 2.0, which is plotted as 20; s2 collects 0.5, which is plotted
        // as 5. s2 was added last and counts as newest, so the series reads 5, then 20.
        for (Object[] gift : new Object[][]{{"s1", 1.5}, {"s1", 0.5}, {"s2", 0.5}}) {
            state().table("giftRecords").add(XiyouServer.reply("liveRecordID", gift[0], "giftPrice", gift[1]));
        }
        click(detail.getWindow().getDecorView(), R.id.popularity_ll);
        waitFor("the chart", () -> ShadowDialog.getLatestDialog() instanceof ChartDialog);
        ChartDialog chart = (ChartDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, chart.chartLayout.getChildCount());
        // GraphicalView keeps its dataset in a private field, so reflection is used to read the
        // values the chart drew.
        Field field = GraphicalView.class.getDeclaredField("dataset");
        field.setAccessible(true);
        XYSeries series = ((XYMultipleSeriesDataset) field.get(chart.chartLayout.getChildAt(0))).getSeriesAt(0);
        assertArrayEquals(new double[]{5, 20}, new double[]{series.getY(0), series.getY(1)}, 1e-9);
    }

    /** Tapping the wish's picture opens its page B: the summary from the wish and the publisher's activity values. */
    @Test
    public void pictureOpensTheSummaryPage() {
        Map<String, Object> owner = BrowseWishesTest.wisher("13800000111", "f", 39.9, 1);
        startLoggedIn("13800000110");
        Intent intent = new Intent().putExtra("userId", (Long) owner.get("id")).putExtra("wishId", wishOf(owner));
        WishDetailActivity detail = detail(intent, owner);
        click(detail.getWindow().getDecorView(), R.id.wd_first_update_img);
        Intent b = shadowOf(detail).getNextStartedActivity();
        assertEquals(WishDetailActivityB.class.getName(), b.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(WishDetailActivityB.class, b).setup().get();
        View root = page.getWindow().getDecorView();
        // The activity values arrive after the page opens, so the other texts are checked only
        // once the value shows 100%.
        waitFor("the activity values", () -> "100%".equals(text(root, R.id.active_value_tv)));
        assertEquals("愿望11", text(root, R.id.wish_title_tv));
        assertEquals("30/100Y币", text(root, R.id.wish_account_tv));
        assertEquals("3人", text(root, R.id.wish_join_number_tv));
    }

    /**
     * Reads the text of the TextView with this id under root; the cast fails if the id belongs to
     * another kind of view.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
