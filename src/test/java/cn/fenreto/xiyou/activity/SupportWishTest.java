/*
 * Tests a gift sent from a wish's detail screen. The gift's cost is paid from the supporter's
 * balance, and the wisher receives the gift's getAmount. The server records the gift, adds a
 * comment under the wish and sends the wisher a system notice. detail(balance) sets up both users,
 * an ongoing wish, one gift on sale and the supporter's wallet, then opens WishDetailActivity
 * directly by intent as the supporter. sendRose then drives the gift dialog. A balance below the
 * cost is refused, and no gift record is written.
 */
package cn.fenreto.xiyou.activity;

import static cn.fenreto.xiyou.activity.WalletTest.actAs;
import static cn.fenreto.xiyou.activity.WalletTest.addWish;
import static cn.fenreto.xiyou.activity.WalletTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.fenreto.xiyou.AppTestBase;
import cn.fenreto.xiyou.R;
import io.rong.imlib.MessageHub;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import xiyouserver.ServerState;
import xiyouserver.WalletApi;
import xiyouserver.XiyouServer;

public class SupportWishTest extends AppTestBase {

    Map<String, Object> wisher, supporter;

    /** The supporter, with this balance, looking at the wisher's ongoing wish; a rose (10 Y币, 8 for the wisher) on sale. */
    WishDetailActivity detail(int balance) {
        wisher = addUser("13800001221", "abc123");
        supporter = addUser("13800001222", "abc123");
        Map<String, Object> wish = addWish(wisher, "去看海");
        // Cost 10 and getAmount 8. With a balance of 30, the supporter ends at 30 - 10 = 20 and
        // the wisher at 8. With a balance of 5, the gift is refused.
        state().table("gifts").add(XiyouServer.reply("id", "7", "name", "玫瑰", "imgSrc", "", "costAmount", 10,
                "getAmount", 8, "state", 0));
        WalletApi.pocket(state(), ServerState.id(supporter)).put("activeAmount", balance);
        // actAs runs before the activity is built, so the screen loads its data as the supporter.
        actAs(supporter);
        WishDetailActivity detail = Robolectric.buildActivity(WishDetailActivity.class, new Intent()
                .putExtra("userId", (Long) wisher.get("id")).putExtra("wishId", (String) wish.get("id"))).setup().get();
        waitFor("the wish", () -> detail.wishUpdates != null && detail.activeAccount == balance);
        return detail;
    }

    /** Opens the gift dialog, picks the rose and sends it. */
    static void sendRose(WishDetailActivity detail) {
        click(detail.getWindow().getDecorView(), R.id.send_gift_btn);
        // The dialog is used only once it shows and its gift list holds exactly the one gift that
        // detail() added.
        waitFor("the gifts", () -> detail.giftDialog.isShowing() && detail.gifts.size() == 1);
        GridView grid = detail.giftDialog.giftPager.getChildAt(0).findViewById(R.id.gift_grid);
        // performItemClick returns true only when an item click listener handled the click, so the
        // assertion checks that picking the gift reached the dialog.
        assertTrue(grid.performItemClick(row(grid, 0), 0, 0));
        click(detail.giftDialog.getWindow().getDecorView(), R.id.gift_send_btn);
    }

    @Test
    public void giftFromTheWishIsPaidForAndReachesTheWisher() {
        WishDetailActivity detail = detail(30);
        sendRose(detail);
        waitFor("the answer", () -> "赠送成功啦~".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the new balance", () -> detail.activeAccount == 20);
        assertEquals(20, WalletApi.balance(state(), ServerState.id(supporter)));
        assertEquals(8, WalletApi.balance(state(), ServerState.id(wisher)));
        waitFor("the gift record", () -> state().table("giftRecords").size() == 1);
        // The record stores the price as the double 10.0, while the gift's cost was added as the
        // int 10.
        assertEquals(10.0, state().table("giftRecords").get(0).get("giftPrice"));
        waitFor("the tip under the wish", () -> state().table("comments").size() == 1);
        assertEquals(" 送了一个 玫瑰", state().table("comments").get(0).get("contents"));
        waitFor("the notice", () -> MessageHub.getMessages(ServerState.id(wisher), Conversation.ConversationType.SYSTEM,
                "10000").size() == 1);
        assertEquals("【" + supporter.get("nickname") + "】送了您一个【玫瑰】呢", ((TextMessage) MessageHub.getMessages(
                ServerState.id(wisher), Conversation.ConversationType.SYSTEM, "10000").get(0).getContent()).getContent());
    }

    @Test
    public void giftBeyondTheBalanceIsRefused() {
        WishDetailActivity detail = detail(5);
        sendRose(detail);
        waitFor("the refusal", () -> "当前余额不足~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, WalletApi.balance(state(), ServerState.id(supporter)));
        // After the refusal, neither the supporter's balance nor the gift records change.
        assertEquals(0, state().table("giftRecords").size());
    }
}
