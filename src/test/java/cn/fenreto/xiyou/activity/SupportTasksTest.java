/*
 * Tests large support between a wisher and a supporter. The supporter pays Y币 on a wish and
 * attaches a condition, and the wisher then agrees, confirms or refuses in the task hub or on the
 * invest-in screen. The supporter then ends the task, files a complaint or sees the refusal. The
 * static helpers open the screens the way a user would: through the main screen, the Myself tab,
 * the task hub, the own wish or the near list. They also wait for lists to fill, and
 * VideoRecordsTest reuses openNearWish. Money is checked in the server's wallets and in the texts
 * the rows show.
 */
package cn.fenreto.xiyou.activity;

import static cn.fenreto.xiyou.activity.WalletTest.addWish;
import static cn.fenreto.xiyou.activity.WalletTest.row;
import static cn.fenreto.xiyou.activity.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.refresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.fenreto.xiyou.AppTestBase;
import cn.fenreto.xiyou.R;
import io.rong.imlib.MessageHub;
import io.rong.imlib.model.Conversation;
import xiyouserver.ServerState;
import xiyouserver.SupportApi;
import xiyouserver.WalletApi;

public class SupportTasksTest extends AppTestBase {

    /**
     * Set by setUpUsers at the start of each test that uses them; the wish belongs to the wisher.
     */
    Map<String, Object> wisher, supporter, wish;

    /** The wisher with an ongoing wish and a supporter with 100 Y币. */
    void setUpUsers() {
        wisher = addUser("13800001211", "abc123");
        supporter = addUser("13800001212", "abc123");
        wish = addWish(wisher, "去看海");
        // Only the supporter's wallet is funded. The wisher starts at 0, which later assertions on
        // the wisher's balance build on.
        WalletApi.pocket(state(), ServerState.id(supporter)).put("activeAmount", 100);
    }

    /** setUpUsers(), and the supporter paid 50 of the 100 for a task on the wish. */
    Map<String, Object> supported() {
        setUpUsers();
        // largeSupport takes 50 of the 100, so right after supported() the supporter holds 50, as
        // refusedSupportGoesBackToTheSupporter asserts before it refuses.
        return SupportApi.largeSupport(state(), ServerState.id(supporter), wish, 50, "唱首歌");
    }

    /** The user, started, opens the task hub from the Myself tab. */
    static TasksAllActivity openTasks(Map<String, Object> user) {
        View main = startAs(user).getWindow().getDecorView();
        click(main, R.id.myself_btn);
        // The Myself tab's views exist only once the tab is shown, so the entry is looked up only
        // after the wait finds it.
        waitFor("the Myself tab", () -> main.findViewById(R.id.myself_tasks_Lay) != null);
        click(main, R.id.myself_tasks_Lay);
        return awaitStarted(TasksAllActivity.class);
    }

    /** The (verified) user, started, opens the own wish from the main screen. */
    static PublishedWishActivity openOwnWish(Map<String, Object> user) {
        // rereviewState is set before startAs, so the profile the app loads already carries the
        // verified state.
        user.put("rereviewState", 0);
        MainActivity main = startAs(user);
        // The publish button is clicked only once MainActivity holds the current wish's id.
        waitFor("the wish's id", () -> !main.currentWishId.isEmpty());
        click(main.getWindow().getDecorView(), R.id.publish_wish_btn);
        return awaitStarted(PublishedWishActivity.class);
    }

    /** The started user taps the one wish of the near list: its detail opens. */
    static WishDetailActivity openNearWish(MainActivity main) {
        ListView near = ((PullToRefreshListView) main.findViewById(R.id.nw_listview)).getRefreshableView();
        // The count includes the pull-to-refresh header, so 2 means the header plus the one wish,
        // and the wish is at position 1.
        waitFor("the wish nearby", () -> near.getCount() == 2);
        near.performItemClick(null, 1, 0);
        return awaitStarted(WishDetailActivity.class);
    }

    /** The task list of one tab of the task hub (0 got, 1 given), once it holds count rows. */
    static ListView tasks(TasksAllActivity hub, int tab, int count) {
        ViewGroup container = hub.findViewById(R.id.tasks_container);
        // Tab pages are added to the container over time, so the test waits until the child at the
        // requested index exists; tab 1 needs two children.
        waitFor("the tab", () -> container.getChildCount() > tab);
        ListView list = ((PullToRefreshListView) container.getChildAt(tab).findViewById(R.id.tasks_listview))
                .getRefreshableView();
        // Header views are subtracted, so count counts task rows only; for example, one header and
        // one task gives 2 - 1 = 1.
        waitFor(count + " tasks", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() == count);
        return list;
    }

    /** Waits until the first row of the list shows this text in that view. */
    static View waitForRow(ListView list, int id, String shown) {
        // Position 1 skips the list header. row() lays the list out again on each check, so the
        // text is read from the current adapter data.
        waitFor(shown, () -> shown.equals(text(row(list, 1), id)));
        return row(list, 1);
    }

    @Test
    public void wisherTakesTheTaskOnAndTheSupporterEndsItAndPays() {
        setUpUsers();
        WishDetailActivity detail = openNearWish(startAs(supporter));
        // The support button is pressed only after the wish's updates and the balance of 100 have
        // loaded.
        waitFor("the wish and the balance", () -> detail.wishUpdates != null && detail.activeAccount == 100);
        click(detail.getWindow().getDecorView(), R.id.support_large_btn);
        View dialog = detail.supportDialog.getWindow().getDecorView();
        // Four presses of the add button set the amount that the balance check after payment shows
        // to be 50.
        for (int i = 0; i < 4; i++) {
            click(dialog, R.id.support_large_add_btn);
        }
        click(dialog, R.id.support_large_confirm_btn);
        assertTrue(detail.supportDialog.isShowing()); // no condition, nothing sent
        type(dialog, R.id.support_large_input_et, "唱首歌");
        click(dialog, R.id.support_large_confirm_btn);
        waitForToast("支付成功！");
        assertEquals(50, WalletApi.balance(state(), ServerState.id(supporter)));
        // These are the server's own row maps. Later assertions on support and task therefore see
        // the changes the app makes through the server.
        Map<String, Object> support = state().table("supports").get(0);
        Map<String, Object> task = state().table("tasks").get(0);

        TasksAllActivity hub = openTasks(wisher);
        ListView got = tasks(hub, 0, 1);
        View row = waitForRow(got, R.id.task_agree_state, "等待你同意");
        assertEquals("TA拿出了50块Y币给你，请你：", text(row, R.id.in_tip));
        assertEquals("唱首歌", text(row, R.id.in_condition_content));
        // The badge in the hub counts the one task still waiting for the wisher's consent.
        waitFor("the badge", () -> "1".equals(text(hub.getWindow().getDecorView(), R.id.in_task_num)));

        // The same button first agrees to the support (its state becomes 1) and, when pressed
        // again, confirms that the task is done (isToUserConfirmed becomes true).
        click(row, R.id.task_finish_confirm_btn);
        row = waitForRow(got, R.id.task_agree_state, "你已同意");
        assertEquals(1, support.get("state"));
        click(row, R.id.task_finish_confirm_btn);
        waitForRow(got, R.id.task_finish_confirm_btn, "已确认");
        assertEquals(true, task.get("isToUserConfirmed"));
        assertTrue(hub.stateChanged);
        View badge = hub.findViewById(R.id.in_task_num);
        waitFor("no badge", () -> badge.getVisibility() == View.INVISIBLE);
        waitFor("the notices", () -> MessageHub.getMessages(ServerState.id(supporter), Conversation.ConversationType.SYSTEM,
                "10000").size() == 3); // the welcome of the supporter's start, the acceptance, the completion

        TasksAllActivity supporterHub = openTasks(supporter);
        // The supporter's given tasks sit on tab 1, which the out button opens.
        click(supporterHub.getWindow().getDecorView(), R.id.task_out_btn);
        ListView given = tasks(supporterHub, 1, 1);
        row = waitForRow(given, R.id.task_if_finish_tv, "对方已确认完成");
        assertEquals("对方已同意", text(row, R.id.task_agree_state));
        click(row, R.id.task_finish_confirm_btn);
        // Ending the task goes through a confirmation dialog. After confirming, the task reaches
        // state 4, and the 50 that was held moves to the wisher, while the supporter stays at 50.
        click(latestDialog(), R.id.confirm);
        waitForRow(given, R.id.task_finish_confirm_btn, "已结束");
        assertEquals(4, task.get("state"));
        assertEquals(50, WalletApi.balance(state(), ServerState.id(supporter)));
        assertEquals(50, WalletApi.balance(state(), ServerState.id(wisher)));
    }

    @Test
    public void refusedSupportGoesBackToTheSupporter() {
        Map<String, Object> support = supported();
        assertEquals(50, WalletApi.balance(state(), ServerState.id(supporter)));
        PublishedWishActivity own = openOwnWish(wisher);
        waitFor("the pending-support badge", () -> own.largeSupportNum.getVisibility() == View.VISIBLE);
        click(own.getWindow().getDecorView(), R.id.w_invest_in_lay);
        InvestInActivity invest = awaitStarted(InvestInActivity.class);
        ListView large = ((PullToRefreshListView) invest.findViewById(R.id.ptr_list)).getRefreshableView();
        View row = waitForRow(large, R.id.task_account, "愿意赞助你50Y币,条件是:");
        click(row, R.id.task_refuse_btn);
        // The refusal also needs the dialog's confirm. It then sets the support's state to 2 and
        // returns the 50 that was held, bringing the supporter back to 100.
        click(latestDialog(), R.id.confirm);
        waitFor("the refusal", () -> "您已经拒绝该赞助啦~".equals(ShadowToast.getTextOfLatestToast()));
        waitForRow(large, R.id.task_refuse_btn, "已拒绝");
        assertEquals(2, support.get("state"));
        assertTrue(invest.stateChanged);
        assertEquals(100, WalletApi.balance(state(), ServerState.id(supporter)));

        TasksAllActivity hub = openTasks(supporter);
        click(hub.getWindow().getDecorView(), R.id.task_out_btn);
        View given = waitForRow(tasks(hub, 1, 1), R.id.task_agree_state, "对方已拒绝");
        assertEquals("已结束", text(given, R.id.task_finish_confirm_btn));
        // A refused support is shown to the supporter as ended, and its button no longer takes
        // clicks.
        assertFalse(given.findViewById(R.id.task_finish_confirm_btn).isClickable());
    }

    @Test
    public void complaintFreezesTheHeldMoney() {
        // The agreement is written into the server rows directly (support and task both in state
        // 1), so the test starts from an agreed task without going through the screens.
        supported().put("state", 1);
        Map<String, Object> task = state().table("tasks").get(0);
        task.put("state", 1); // agreed
        TasksAllActivity hub = openTasks(supporter);
        click(hub.getWindow().getDecorView(), R.id.task_out_btn);
        ListView given = tasks(hub, 1, 1);
        // The report button is clicked only once the row shows the complaint label.
        click(waitForRow(given, R.id.task_report_btn, "投诉"), R.id.task_report_btn);
        click(latestDialog(), R.id.confirm);
        waitForRow(given, R.id.task_report_btn, "已投诉");
        assertEquals(true, task.get("isComplainedByUser"));

        TasksAllActivity wisherHub = openTasks(wisher);
        ListView got = tasks(wisherHub, 0, 1);
        click(waitForRow(got, R.id.task_finish_confirm_btn, "确认完成"), R.id.task_finish_confirm_btn);
        waitForRow(got, R.id.task_finish_confirm_btn, "已确认");

        hub = openTasks(supporter);
        click(hub.getWindow().getDecorView(), R.id.task_out_btn);
        given = tasks(hub, 1, 1);
        // After the complaint, the supporter's attempt to end the task is refused. The task stays
        // in state 1 and the wisher receives nothing, so the held money stays frozen.
        click(waitForRow(given, R.id.task_if_finish_tv, "对方已确认完成"), R.id.task_finish_confirm_btn);
        click(latestDialog(), R.id.confirm);
        waitFor("the refusal", () -> "确认失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, task.get("state"));
        assertEquals(0, WalletApi.balance(state(), ServerState.id(wisher)));
    }
}
