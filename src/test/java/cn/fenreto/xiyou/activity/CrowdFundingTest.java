/*
 * Covers crowdfunding on a wish. The wisher takes a crowd task on as a fund, and a joiner pays
 * into it from the wish screen. The fund then ends in one of two ways. Giving it up refunds the
 * joins; reaching its total pays the wisher. The fields hold the shared server rows, so setUpUsers
 * must run before any helper. runningFund extends setUpUsers with a fund of 100, half paid by the
 * joiner, whose balance drops to 50 to match.
 */
package cn.fenreto.xiyou.activity;

import static cn.fenreto.xiyou.activity.WalletTest.actAs;
import static cn.fenreto.xiyou.activity.WalletTest.addWish;
import static cn.fenreto.xiyou.activity.WalletTest.row;
import static cn.fenreto.xiyou.activity.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.refresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.fenreto.xiyou.AppTestBase;
import cn.fenreto.xiyou.R;
import xiyouserver.ServerState;
import xiyouserver.WalletApi;
import xiyouserver.XiyouServer;

public class CrowdFundingTest extends AppTestBase {

    /**
     * Set by setUpUsers and read by the helpers and tests, so they all work on the same server
     * maps; null until it runs.
     */
    Map<String, Object> wisher, joiner, wish, crowd;

    /** The wisher with an ongoing wish, a joiner with 100 Y币, and a crowdfunding task open for 5 wishers. */
    void setUpUsers() {
        wisher = addUser("13800001231", "abc123");
        joiner = addUser("13800001232", "abc123");
        wish = addWish(wisher, "去看海");
        WalletApi.pocket(state(), ServerState.id(joiner)).put("activeAmount", 100);
        // totalNumber 5 with currentNumber 0 is what the task screen shows as 5/5 places left, and
        // endTime supplies the deadline date.
        crowd = XiyouServer.reply("taskID", "31", "taskTitle", "环游世界", "taskImage", "", "taskDescribe", "一起去旅行",
                "taskAmountOfMoneyTotal", 100.0, "amount1", 10.0, "amount2", 50.0, "amount3", 100.0,
                "endTime", "2030-01-01T00:00:00", "totalNumber", 5, "currentNumber", 0, "state", 0);
        state().table("crowds").add(crowd);
    }

    /** setUpUsers(), and the wisher's fund on the task, joined with 50 Y币 by the joiner (who has 50 left). */
    Map<String, Object> runningFund() {
        setUpUsers();
        // amountOfMoneySponsor holds the amount raised so far: 50 of the 100 total, matching the
        // single join of 50 below.
        Map<String, Object> fund = XiyouServer.reply("id", "901", "userID", wisher.get("id"), "taskID", "31",
                "amountOfMoneyTotal", 100.0, "amountOfMoneySponsor", 50.0, "state", 0, "addTime", "2025-01-01T10:00:00");
        state().table("crowdGets").add(fund);
        state().table("crowdJoins").add(XiyouServer.reply("id", "902", "userGetID", "901", "taskID", "31",
                "userIDF", wisher.get("id"), "userIDS", joiner.get("id"), "payAmount", 50.0, "state", 0,
                "addTime", "2025-01-01T11:00:00"));
        // The joiner started at 100 and paid 50, so the pocket is set to what is left.
        WalletApi.pocket(state(), ServerState.id(joiner)).put("activeAmount", 50);
        return fund;
    }

    /** The wisher's history of funds, the only one opened. */
    FundJoinedActivity openFromHistory() {
        HistoryFundsActivity history = Robolectric.buildActivity(HistoryFundsActivity.class).setup().get();
        // Item positions include the list's header, so the only fund is at position 1.
        ListView funds = list(history, R.id.pw_options_list, 1);
        assertTrue(funds.performItemClick(row(funds, 1), 1, 1));
        return awaitStarted(FundJoinedActivity.class);
    }

    /** The wisher's own-wish screen, its crowdfunding row tapped. */
    PublishedWishActivity tapFunding() {
        PublishedWishActivity own = SupportTasksTest.openOwnWish(wisher);
        // The crowdfunding row becomes visible only after the own-wish screen has loaded.
        waitFor("the crowdfunding row", () -> own.investorsLayout.getVisibility() == View.VISIBLE);
        click(own.getWindow().getDecorView(), R.id.w_investors_lay);
        return own;
    }

    /** The joiner, started, opens the wish from the near list and taps its funding button: the amounts show. */
    WishDetailActivity openFundDialog() {
        // The session switches to the joiner, whose near list contains the wisher's wish.
        WishDetailActivity detail = SupportTasksTest.openNearWish(startAs(joiner));
        waitFor("the wish", () -> detail.wishUpdates != null);
        click(detail.getWindow().getDecorView(), R.id.funding_btn);
        waitFor("the amounts", () -> detail.fundDialog != null && detail.fundDialog.isShowing());
        return detail;
    }

    static ListView list(android.app.Activity screen, int id, int rows) {
        ListView list = ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
        // Header views are subtracted, so rows counts only data items.
        waitFor(rows + " rows", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() == rows);
        return list;
    }

    @Test
    public void wisherTakesAFundOnAndSeesWhoJoinedIt() {
        setUpUsers();
        tapFunding();
        PublishFundActivity choose = awaitStarted(PublishFundActivity.class);
        ListView tasks = list(choose, R.id.pw_options_list, 1);
        assertTrue(tasks.performItemClick(row(tasks, 1), 1, 1));
        FundNormalActivity normal = awaitStarted(FundNormalActivity.class);
        View page = normal.getWindow().getDecorView();
        // The deadline shows just the date part of endTime, and the places show as
        // remaining/total.
        assertEquals("截止日期：2030-01-01", text(page, R.id.fund_time_tv));
        assertEquals("剩余名额：5/5", text(page, R.id.fund_num_tv));
        click(page, R.id.fund_join_btn);
        click(latestDialog(), R.id.confirm);
        waitFor("the answer", () -> "参与成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(normal.isFinishing());
        // Joining increments currentNumber on the shared task row from 0 to 1.
        assertEquals(1, crowd.get("currentNumber"));

        WishDetailActivity detail = openFundDialog();
        assertEquals("100Y币", detail.fundDialog.amount3Text.getText().toString());
        // The second amount is 50, so the joiner's balance goes from 100 to 50.
        click(detail.fundDialog.getWindow().getDecorView(), R.id.fund_amount2_tv);
        waitFor("the answer", () -> "赠送成功啦~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, WalletApi.balance(state(), ServerState.id(joiner)));
        click(detail.getWindow().getDecorView(), R.id.funding_btn);
        // Reopening the dialog reloads the fund; the wait lasts until the raised amount reads 50.
        waitFor("the amounts", () -> detail.fundDialog.isShowing() && detail.fundingUserData.getAmountOfMoneySponsor() == 50);
        assertEquals(View.VISIBLE, detail.fundDialog.amount2Layout.getVisibility());
        assertEquals(View.GONE, detail.fundDialog.amount3Layout.getVisibility()); // more than the 50 still wanted

        PublishedWishActivity own = tapFunding();
        FundJoinedActivity joined = awaitStarted(FundJoinedActivity.class);
        // The raised amount comes back from the server as a double, hence 50.0.
        assertEquals("筹集金额：50.0Y币", text(joined.getWindow().getDecorView(), R.id.fund_had_money_tv));
        View join = row(list(joined, R.id.fund_people_lv, 1), 1);
        assertEquals("50.0Y币", text(join, R.id.fund_amount_tv));

        click(own.getWindow().getDecorView(), R.id.w_invest_in_lay);
        InvestInActivity invest = awaitStarted(InvestInActivity.class);
        click(invest.getWindow().getDecorView(), R.id.small_account_btn);
        ViewGroup tabs = invest.findViewById(R.id.invest_in_container);
        waitFor("the small supports tab", () -> tabs.getChildCount() == 2);
        ListView small = ((PullToRefreshListView) tabs.getChildAt(1).findViewById(R.id.ptr_list)).getRefreshableView();
        // The count 2 is the list's header plus one support row.
        waitFor("the small support", () -> small.getAdapter().getCount() == 2);
        assertEquals("TA你的愿望中支持了你50Y币,快去谢谢TA吧~", text(row(small, 1), R.id.small_account));
        assertEquals(joiner.get("nickname"), text(row(small, 1), R.id.small_user_name));
    }

    @Test
    public void givingTheFundUpPaysTheJoinsBack() {
        Map<String, Object> fund = runningFund();
        actAs(wisher);
        FundJoinedActivity joined = openFromHistory();
        list(joined, R.id.fund_people_lv, 1);
        click(joined.getWindow().getDecorView(), R.id.fund_give_up_btn);
        click(latestDialog(), R.id.confirm);
        waitFor("the answer", () -> "取消众筹成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(joined.isFinishing());
        // After giving up, the fund's state is 2. The joiner gets the 50 back, returning to 100.
        // The newest pocket log has type 7.
        assertEquals(2, fund.get("state"));
        assertEquals(100, WalletApi.balance(state(), ServerState.id(joiner)));
        assertEquals(7, state().table("pocketLogs").get(0).get("type"));

        // Reopening the ended fund from history shows the final button text and hides the history
        // link.
        View over = openFromHistory().getWindow().getDecorView();
        assertEquals("我知道了", text(over, R.id.fund_give_up_btn));
        assertEquals(View.GONE, over.findViewById(R.id.go_history_funds_tv).getVisibility());
    }

    @Test
    public void reachingTheGoalEndsTheFundAndPaysTheWisher() {
        Map<String, Object> fund = runningFund();
        // The joiner holds 80, enough for another 50.
        WalletApi.pocket(state(), ServerState.id(joiner)).put("activeAmount", 80);
        WishDetailActivity detail = openFundDialog();
        // Paying 50 on top of the 50 already raised reaches the 100 total. The fund's state
        // becomes 1, the joiner is left with 80 - 50 = 30, and the wisher receives the whole 100.
        click(detail.fundDialog.getWindow().getDecorView(), R.id.fund_amount2_tv);
        // The funding button disappears once the fund has ended.
        waitFor("the end of the fund", () -> detail.fundingButton.getVisibility() == View.GONE);
        assertEquals(1, fund.get("state"));
        assertEquals(30, WalletApi.balance(state(), ServerState.id(joiner)));
        assertEquals(100, WalletApi.balance(state(), ServerState.id(wisher)));
    }
}
