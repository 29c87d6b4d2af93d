/*
 * Covers what a wish's owner does after publishing. The owner opens the wish page, gets a comment
 * badge, adds a gallery photo as an update and then gives the wish up; the wish then shows as
 * cancelled in the history. The owner can delete updates, but the last one cannot be deleted.
 * Followed wishes list their owner and latest update. Wishes come from CommentsTest.addWish, and
 * extra updates from PublishApi.addImgAudio.
 */
package cn.fenreto.xiyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import api.AppConfig;
import cn.fenreto.xiyou.AppTestBase;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.im.model.CustomMessage;
import io.rong.imlib.MessageHub;
import io.rong.imlib.model.Conversation;
import xiyouserver.PublishApi;
import xiyouserver.ServerState;
import xiyouserver.XiyouServer;

public class ManageWishTest extends AppTestBase {

    @Test
    public void theOwnerSeesTheWishAddsAPhotoAndGivesItUp() throws Exception {
        startLoggedIn("13800000131");
        Map<String, Object> wish = CommentsTest.addWish(state().userByMobile("13800000131"), "去看海");
        PublishedWishActivity published = Robolectric.buildActivity(PublishedWishActivity.class,
                new Intent().putExtra("wishID", (String) wish.get("id"))).setup().get();
        View page = published.getWindow().getDecorView();
        waitFor("the wish and its supporters' row", () -> published.wishData != null
                && published.investorsLayout.getVisibility() == View.VISIBLE);
        // A comment message from another user id that carries this wish's id raises the badge on
        // the wish page.
        MessageHub.send("20002", Conversation.ConversationType.PRIVATE, AppConfig.currentUserId,
                CustomMessage.obtain((String) wish.get("id"))); // someone's comment
        waitFor("the comment badge", () -> published.unreadCommentsNum.getVisibility() == View.VISIBLE);

        Uri picture = PublishWishTest.pictureInGallery();
        click(page, R.id.w_manage_lay);
        // The manage button starts a GET_CONTENT pick; answerGallery returns the seeded picture,
        // and the page uploads it as a new update.
        PublishWishTest.answerGallery(published, picture);
        waitForToast("报告大人！更新完成 ！！");
        List<?> updates = (List<?>) wish.get("imgAudioList");
        // The wish starts with one entry, so the added photo makes two. The new entry's imgSrc is
        // compared with published.pendingAudioPath as that field stands.
        assertEquals(2, updates.size());
        assertEquals(published.pendingAudioPath, ((Map<?, ?>) updates.get(1)).get("imgSrc"));

        click(page, R.id.w_giveup_btn);
        click(latestDialog(), R.id.confirm);
        waitForToast("取消成功！");
        assertTrue(published.isFinishing());
        // Giving up sets the server state to 2, which the history row shows with its cancelled
        // label.
        assertEquals(2, wish.get("state"));
        HistoryWishesActivity history = Robolectric.buildActivity(HistoryWishesActivity.class,
                new Intent().putExtra("userID", AppConfig.currentUserId)).setup().get();
        waitFor("the history", () -> history.wishes.size() == 1);
        View item = CommentsTest.row(history.historyListView, 0);
        assertEquals("已取消", ((TextView) item.findViewById(R.id.hw_state_text)).getText().toString());
        // Pulling for more with only one wish gets the no-more toast, and pageIndex stays at 1.
        pull(history.historyListView, true);
        waitForToast("没有更多了！");
        assertEquals(1, history.pageIndex);
    }

    @Test
    public void updatesAreDeletedButNeverTheLastOne() {
        startLoggedIn("13800000132");
        Map<String, Object> wish = CommentsTest.addWish(state().userByMobile("13800000132"), "学吉他");
        // A second update is added, so the manage list starts with two, and the newer 2.jpg is
        // listed first.
        PublishApi.addImgAudio(state(), wish, server.baseUrl() + "/files/2.jpg", server.baseUrl() + "/files/2.mp3");
        UpdatesManageActivity manage = Robolectric.buildActivity(UpdatesManageActivity.class,
                new Intent().putExtra("wishID", (String) wish.get("id"))).setup().get();
        waitFor("the updates", () -> manage.wishes.size() == 2);
        assertEquals(server.baseUrl() + "/files/2.jpg", manage.wishes.get(0).getImgSrc());
        click(CommentsTest.row(manage.listView, 0), R.id.um_item_delete_btn);
        waitForToast("删除成功！");
        waitFor("the list again", () -> manage.wishes.size() == 1);
        click(CommentsTest.row(manage.listView, 0), R.id.um_item_delete_btn);
        // Once one update is left the server refuses the delete, so the failure toast appears and
        // the wish keeps its single entry.
        waitForToast("删除失败，请稍后重试！");
        assertEquals(1, ((List<?>) wish.get("imgAudioList")).size());
        click(manage.getWindow().getDecorView(), R.id.back_btn);
        // Because a delete succeeded earlier, going back returns updatesDeleted to the caller.
        assertEquals(AppConfig.ResultCodes.updatesDeleted, shadowOf(manage).getResultCode());
    }

    @Test
    public void followedWishesShowTheirLatestUpdate() {
        Map<String, Object> owner = addUser("13800000134", "abc123");
        Map<String, Object> wish = CommentsTest.addWish(owner, "去西藏");
        startLoggedIn("13800000133");
        AttentionWishesUpdatesActivity none = Robolectric.buildActivity(AttentionWishesUpdatesActivity.class).setup().get();
        // With no followed wishes the screen shows a toast and leaves the list empty instead of
        // failing.
        waitForToast("您还没有关注任何愿望，快去添加关注吧~");
        assertEquals(0, none.wishes.size());

        PublishApi.addImgAudio(state(), wish, server.baseUrl() + "/files/3.jpg", "");
        // An attention row links the current user to the owner's wish; the updates screen builds
        // its list from these rows.
        state().table("wishAttentions").add(XiyouServer.reply("id", "1", "userID", AppConfig.currentUserId,
                "toUserID", ServerState.id(owner), "wishID", wish.get("id"), "addTime", ServerState.now()));
        AttentionWishesUpdatesActivity followed = Robolectric.buildActivity(AttentionWishesUpdatesActivity.class).setup().get();
        waitFor("the followed wish", () -> followed.wishes.size() == 1);
        assertEquals("去西藏", followed.wishes.get(0).getWish().getTitle());
        // The seeded owner gets a default nickname that ends in the last four digits of the phone
        // number, as in 13800000134.
        assertEquals("用户0134", followed.wishes.get(0).getWish().getPublishUser().getNickname());
        assertEquals(server.baseUrl() + "/files/3.jpg", followed.wishes.get(0).getWishImgAudio().getImgSrc());
    }
}
