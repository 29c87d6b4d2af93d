/*
 * Tests the wallet: a recharge through the payment SDK's test answer, the wallet log, and the
 * withdrawal limits on the cash form and on the server. It also holds static helpers that other
 * activity tests use. openWallet starts a funded, verified user into WalletActivity. actAs sets
 * the app's logged-in state without going through any screen. addWish adds an ongoing wish. text
 * and row read views of list rows after a forced layout. returnResult hands a finished activity's
 * result to its caller. The payment answer is a static switch, so the method run after each test
 * sets it back to unpaid.
 */
package cn.fenreto.xiyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import api.AppConfig;
import cn.fenreto.wishesbank.view.WarningAlertDialog;
import cn.fenreto.xiyou.AppTestBase;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.UserData;
import xiyouserver.PublishApi;
import xiyouserver.ServerState;
import xiyouserver.WalletApi;
import xiyouserver.XiyouServer;

public class WalletTest extends AppTestBase {

    @After
    public void unpaid() {
        // The paid answer is static, so without this reset a paid answer would carry into the next
        // test. The first recharge in rechargeIsCreditedOnlyWhenThePaymentIsPaid expects an unpaid
        // answer.
        PayTask.answerPaidForTest(false);
    }

    /** A verified user (the cash button shows only for rereviewState 0) with this balance, started into the wallet. */
    static WalletActivity openWallet(String mobile, int balance) {
        Map<String, Object> user = addUser(mobile, "abc123");
        user.put("rereviewState", 0);
        // The balance is put into the server's wallet before the login is saved, so the wallet
        // screen reads it on its first load.
        WalletApi.pocket(state(), ServerState.id(user)).put("activeAmount", balance);
        saveLogin(user);
        Robolectric.buildActivity(StartupActivity.class).setup();
        MainActivity main = awaitStarted(MainActivity.class);
        waitFor("the user's data", () -> AppConfig.currentUser != null);
        click(main.getWindow().getDecorView(), R.id.myself_btn);
        settle(100);
        click(main.getWindow().getDecorView(), R.id.myself_wallet_Lay);
        WalletActivity wallet = awaitStarted(WalletActivity.class);
        // The total is shown as the number followed by " Y币"; for example, 500 is shown as "500
        // Y币".
        waitFor("the balance", () -> (balance + " Y币").equals(text(wallet.getWindow().getDecorView(), R.id.wallet_total_account)));
        return wallet;
    }

    /** Makes the user the app's logged-in user (a live session and the data MainActivity keeps), as after a login. */
    static Map<String, Object> actAs(Map<String, Object> user) {
        AppConfig.currentUserId = ServerState.id(user);
        // state().login opens a server session for the user, and its token becomes the app's
        // current token.
        AppConfig.currentToken = state().login(user);
        // The user's public map is turned into UserData through a JSON round trip, so only the
        // fields Gson can map onto UserData are kept.
        AppConfig.currentUser = new Gson().fromJson(new Gson().toJson(ServerState.publicUser(user)), UserData.class);
        return user;
    }

    /** A wish of the user, ongoing, as the publishing screens leave it. */
    static Map<String, Object> addWish(Map<String, Object> user, String title) {
        Map<String, Object> wish = XiyouServer.reply("id", String.valueOf(state().nextId()), "userID", ServerState.id(user),
                "title", title, "state", 0, "amountOfMoneyTotal", 500, "amountOfMoneySponsor", "10,50,100");
        state().wishes.add(wish);
        PublishApi.addImgAudio(state(), wish, "", "");
        return wish;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of a list at an adapter position, after laying the list out as the screen would. */
    static View row(AbsListView list, int position) {
        // A list has no child views until it is measured and laid out; this forces a 480 by 1600
        // layout, as a screen would.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // getChildAt counts visible children, so the adapter position minus the first visible
        // position gives the child; a row off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    static void returnResult(Activity caller, Activity finished) {
        // The finished screen must already be finishing, for example after its back button, before
        // its result code and intent are read.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void rechargeIsCreditedOnlyWhenThePaymentIsPaid() {
        // The card costs 6 and gives 60, so one paid recharge takes the balance from 0 to 60.
        state().table("rechargeCards").add(XiyouServer.reply("id", "1", "costAmount", 6, "getAmount", 60));
        WalletActivity wallet = openWallet("13800001201", 0);
        View screen = wallet.getWindow().getDecorView();
        // With no entries in the log, the wallet answers with the toast awaited here.
        waitFor("the empty log", () -> "钱包还没有任何记录哟~".equals(ShadowToast.getTextOfLatestToast()));

        click(screen, R.id.recharge_btn);
        WalletRechargeActivity recharge = awaitStarted(WalletRechargeActivity.class);
        ListView cards = recharge.findViewById(R.id.recharge_card_list);
        waitFor("the cards", () -> cards.getAdapter().getCount() == 1);
        click(row(cards, 0), R.id.recharge_pay_btn);
        // The first attempt runs with the unpaid answer, so the balance stays 0.
        waitFor("the unpaid answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, WalletApi.balance(state(), AppConfig.currentUserId));

        PayTask.answerPaidForTest(true);
        click(row(cards, 0), R.id.recharge_pay_btn);
        waitFor("the recharge", () -> "报告！充进去啦~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("60 Y币", text(recharge.getWindow().getDecorView(), R.id.recharge_total_account_tv));
        assertEquals(60, WalletApi.balance(state(), AppConfig.currentUserId));

        click(recharge.getWindow().getDecorView(), R.id.back_btn);
        // The wallet refreshes its total and its log only after it receives the recharge screen's
        // result.
        returnResult(wallet, recharge);
        waitFor("the new balance", () -> "60 Y币".equals(text(screen, R.id.wallet_total_account)));
        waitFor("the log", () -> wallet.records.size() == 1);
        assertEquals("充值", text(row(wallet.listView.getRefreshableView(), 1), R.id.wallet_item_title));
        assertEquals("+60", text(row(wallet.listView.getRefreshableView(), 1), R.id.wallet_item_account));
        // This log entry is added on the server alone, and the assertion after the pull checks
        // that the wallet shows its row with an empty title.
        state().table("pocketLogs").add(XiyouServer.reply("id", "9", "userID", AppConfig.currentUserId, "addOrCut", 1,
                "amount", 5, "type", 13, "toUserID", "10000", "addTime", "2026-01-01T10:00:00"));
        // Pulling the list down reloads the log from the server, and that picks up the added
        // entry.
        pull(wallet.listView, true);
        waitFor("the system's log", () -> wallet.records.size() == 2);
        assertEquals("", text(row(wallet.listView.getRefreshableView(), 1), R.id.wallet_item_title));
    }

    @Test
    public void withdrawalStaysWithinTheBalance() {
        WalletActivity wallet = openWallet("13800001202", 500);
        click(wallet.getWindow().getDecorView(), R.id.wallet_cash_btn);
        WalletCashActivity cash = awaitStarted(WalletCashActivity.class);
        View form = cash.getWindow().getDecorView();
        assertEquals("当前可提现额度约等于 45 RMB", text(form, R.id.true_money_tv));
        type(form, R.id.account_et, "pay@example.com");
        // 600 is above the balance of 500, so the form sets the error on the amount field and
        // sends nothing.
        type(form, R.id.amount_et, "600");
        click(form, R.id.cash_confirm_btn);
        assertEquals("输入太多啦~不要太贪心哦", String.valueOf(error(form, R.id.amount_et)));
        // 250 is within the balance but is not a multiple of 100, which gives the other error.
        type(form, R.id.amount_et, "250");
        click(form, R.id.cash_confirm_btn);
        assertEquals("请输入100Y币以上（且为100的倍数）的金额", String.valueOf(error(form, R.id.amount_et)));
        // 99999999999 lies beyond the int range, and the form still answers with the too-much
        // error.
        type(form, R.id.amount_et, "99999999999");
        click(form, R.id.cash_confirm_btn);
        assertEquals("输入太多啦~不要太贪心哦", String.valueOf(error(form, R.id.amount_et)));

        // Spent elsewhere meanwhile: the server refuses what the screen still allows.
        WalletApi.pocket(state(), AppConfig.currentUserId).put("activeAmount", 200);
        // The form still judges by the 500 it loaded and lets 300 through. The server answers with
        // the too-little toast and leaves the 200 untouched.
        type(form, R.id.amount_et, "300");
        click(form, R.id.cash_confirm_btn);
        waitFor("the refusal", () -> "提现失败，可提现余额不足！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(200, WalletApi.balance(state(), AppConfig.currentUserId));

        // 200 fits both the form and the server. The balance drops to 0, the log gets an entry of
        // type 1 for 200, and cashed is set.
        type(form, R.id.amount_et, "200");
        click(form, R.id.cash_confirm_btn);
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof WarningAlertDialog);
        assertEquals(0, WalletApi.balance(state(), AppConfig.currentUserId));
        assertTrue(cash.cashed);
        Map<String, Object> log = state().table("pocketLogs").get(0);
        assertEquals(200, log.get("amount"));
        assertEquals(1, log.get("type"));
    }
}
