/*
 * Tests comments on wishes and on wish updates through the app's screens and the server's comments
 * table. Static helpers, also used by other tests, do three jobs. addWish seeds an ongoing wish
 * with a cover. adapter unwraps the adapter behind a PullToRefreshListView. row lays a list out at
 * a fixed phone size so a real row view can be long-clicked. One test has a viewer post two
 * comments and the owner delete one. The other checks that a comment stays with its update, and
 * that a stranger cannot delete the owner's comment.
 */
package cn.fenreto.xiyou.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.refresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.Map;

import cn.fenreto.xiyou.AppTestBase;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.CommentData;
import xiyouserver.PublishApi;
import xiyouserver.ServerState;
import xiyouserver.XiyouServer;

public class CommentsTest extends AppTestBase {

    /** An ongoing wish of the owner, published with one photo (its cover). */
    static Map<String, Object> addWish(Map<String, Object> owner, String title) {
        // The id comes from the server's shared counter as a String, matching the String extras
        // the screens receive. Amounts and restTime are fixed values.
        Map<String, Object> wish = XiyouServer.reply("id", String.valueOf(state().nextId()), "userID", ServerState.id(owner),
                "title", title, "state", 0, "amountOfMoneyTotal", 500, "amountOfMoneySponsor", "10,50,100", "restTime", 86400);
        // The cover is attached as the wish's first imgAudioList entry; the second test reads
        // index 0 as the first update.
        PublishApi.addImgAudio(state(), wish, server.baseUrl() + "/files/cover.jpg", "");
        state().wishes.add(wish);
        return wish;
    }

    /** The app's adapter behind a pull-to-refresh list (without the list's header row). */
    static ListAdapter adapter(View root, int id) {
        ListView list = ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
        // The result is null before the list has loaded. Otherwise the adapter is a
        // HeaderViewListAdapter around the app's own, because the pull-to-refresh list adds a
        // header.
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The list's row that shows item `position` (the list laid out as on a phone screen). */
    static View row(PullToRefreshListView view, int position) {
        ListView list = view.getRefreshableView();
        // Without measure and layout the ListView creates no child views; an exact 480x1600 gives
        // room for several rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // getChildAt counts only visible children, so the index is headers + position - first
        // visible. Example: one header, position 1 and first visible 0 give child 2.
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    @Test
    public void aViewerCommentsOnAWishAndItsOwnerDeletesOne() {
        Map<String, Object> owner = addUser("13800000112", "abc123");
        Map<String, Object> wish = addWish(owner, "去看海");
        startLoggedIn("13800000111");
        Intent intent = new Intent().putExtra("userId", Long.parseLong(ServerState.id(owner)))
                .putExtra("wishId", (String) wish.get("id"));
        WishDetailActivityB detail = Robolectric.buildActivity(WishDetailActivityB.class, intent).setup().get();
        View page = detail.getWindow().getDecorView();
        click(page, R.id.wish_b_comments_tab);
        // This toast for the empty list shows the first load has finished before anything is sent.
        waitForToast("没有更多了！");
        click(page, R.id.wish_b_send_btn);
        // An empty send only shows a hint toast.
        assertToast("评论点什么吧~");
        for (String text : new String[] {"加油！", "一定能实现"}) {
            detail.commentEdit.setText(text);
            click(page, R.id.wish_b_send_btn);
            // A send is done once the input is cleared and the list count equals the server's
            // comment count, first 1 and then 2.
            waitFor("the comment " + text, () -> detail.commentEdit.getText().length() == 0
                    && adapter(page, R.id.ptr_list).getCount() == state().table("comments").size());
        }
        // The list puts the newest first, so item 0 is the second comment.
        CommentData newest = (CommentData) adapter(page, R.id.ptr_list).getItem(0);
        assertEquals("一定能实现", newest.getContents());
        assertEquals("用户0111", newest.getUser().getNickname());
        // Every comment the viewer posts is addressed to the wish owner through toUserID.
        assertEquals(ServerState.id(owner), state().table("comments").get(0).get("toUserID"));

        // The session switches to the owner, who may delete comments on the own wish.
        startAs(owner);
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class,
                new Intent().putExtra("wishID", (String) wish.get("id"))).setup().get();
        waitFor("the comments", () -> comments.comments.size() == 2);
        // The long-click needs a laid-out row view, which row supplies; it opens the delete
        // confirmation.
        row(comments.commentListView, 0).performLongClick();
        click(latestDialog(), R.id.confirm);
        waitForToast("删除成功！");
        waitFor("the list again", () -> comments.comments.size() == 1);
        assertEquals("加油！", comments.comments.get(0).getContents());
        assertEquals(1, state().table("comments").size());
    }

    @Test
    public void commentsOfAnUpdateStayWithItAndOthersCannotBeDeletedByAStranger() {
        // Every data source reports 1000 ms and no preparation delay, so any MediaPlayer a screen
        // opens can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Map<String, Object> owner = addUser("13800000114", "abc123");
        Map<String, Object> wish = addWish(owner, "学吉他");
        // A second update, after the cover, so the wish now has two imgAudioList entries.
        Map<String, Object> update = PublishApi.addImgAudio(state(), wish, server.baseUrl() + "/files/2.jpg", "");
        // A comment by the owner on the wish itself; its empty wishImgAudioID ties it to no
        // update.
        state().table("comments").add(XiyouServer.reply("id", "1", "userID", ServerState.id(owner), "toUserID", "",
                "wishID", wish.get("id"), "wishImgAudioID", "", "contents", "谢谢大家", "addTime", ServerState.now(), "type", 0));
        startLoggedIn("13800000113");

        WishUpdateActivity second = Robolectric.buildActivity(WishUpdateActivity.class,
                new Intent().putExtra("updateId", (String) update.get("id"))).setup().get();
        View page = second.getWindow().getDecorView();
        waitFor("the update", () -> second.wishUpdate != null);
        type(page, R.id.details_comments_edit, "弹得真好");
        click(page, R.id.details_send_comment_btn);
        waitForToast("评论成功！");
        waitFor("its comments", () -> second.comments.size() == 1);
        List<Object> updates = (List<Object>) wish.get("imgAudioList");
        String firstId = (String) ((Map<?, ?>) updates.get(0)).get("id");
        WishUpdateActivity first = Robolectric.buildActivity(WishUpdateActivity.class,
                new Intent().putExtra("updateId", firstId)).setup().get();
        waitFor("the first update", () -> first.wishUpdate != null);
        // The extra time lets any late load arrive; the first update must still show no comments.
        settle(300);
        assertEquals(0, first.comments.size());

        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class,
                new Intent().putExtra("wishID", (String) wish.get("id"))).setup().get();
        // The wish's screen lists both the new update comment and the owner's earlier one, the
        // owner's at index 1.
        waitFor("the wish's comments", () -> comments.comments.size() == 2);
        assertEquals("谢谢大家", comments.comments.get(1).getContents());
        row(comments.commentListView, 1).performLongClick();
        click(latestDialog(), R.id.confirm);
        // The logged-in stranger's delete of the owner's comment is refused: a failure toast, and
        // both rows remain on the server.
        waitForToast("删除失败，请稍后重试！");
        assertEquals(2, state().table("comments").size());
    }
}
