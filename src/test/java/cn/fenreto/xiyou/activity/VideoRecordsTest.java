/*
 * Tests the screens for recorded live videos. The own list is reached from the Myself tab and then
 * my data; from it, a record is played and the records are deleted one by one. For another user,
 * the history screen shows a hint when that user has no records. record() stores each recording
 * twice: as a cloud file in vodFiles and as a row in videoRecords. A deletion can therefore be
 * checked in both tables.
 */
package cn.fenreto.xiyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import api.AppConfig;
import cn.fenreto.xiyou.AppTestBase;
import cn.fenreto.xiyou.R;
import xiyouserver.ServerState;
import xiyouserver.XiyouServer;

public class VideoRecordsTest extends AppTestBase {

    @Test
    public void ownRecordsAreListedPlayedAndDeleted() {
        View main = startLoggedIn("13800000031").getWindow().getDecorView();
        String me = AppConfig.currentUserId;
        // Wish 601 is added in state 0. The records of wish 600 are then left out of the list,
        // which is expected to hold only the two records of 601.
        state().wishes.add(XiyouServer.reply("id", "601", "userID", me, "state", 0));
        record(me, "600", "7_0"); // of an earlier wish
        record(me, "601", "7_1");
        record(me, "601", "7_2");
        click(main, R.id.myself_btn);
        waitFor("the Myself tab", () -> main.findViewById(R.id.myself_data_lay) != null);
        click(main, R.id.myself_data_lay);
        MyDataActivity my = awaitStarted(MyDataActivity.class);
        settle(500);
        click(my.getWindow().getDecorView(), R.id.my_video_records_btn);
        ManageVideoRecordsActivity manage = awaitStarted(ManageVideoRecordsActivity.class);
        waitFor("the records", () -> manage.records.size() == 2);
        // 7_2, added last, is listed first, ahead of 7_1.
        assertEquals("7_2", manage.records.get(0).getFileID());
        // The row is built through the adapter's getView rather than by laying out the list, and
        // clicking the built row's button runs its listener.
        manage.adapter.getView(0, null, manage.recordsList).findViewById(R.id.play_video).performClick();
        PlayVideoActivity play = awaitStarted(PlayVideoActivity.class);
        assertEquals(manage.records.get(0).getVideoSrc(), play.getIntent().getStringExtra("videoUrl"));
        // Pressing the back key leaves the player finishing.
        play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(play.isFinishing());

        // Position 1 holds 7_1. After the delete, one record stays listed, videoRecords drops from
        // 3 to 2, and vodFiles keeps only 7_0 and 7_2, so the cloud file of 7_1 is removed too.
        manage.adapter.getView(1, null, manage.recordsList).findViewById(R.id.delete_video).performClick();
        click(latestDialog(), R.id.confirm);
        waitFor("the list reloaded", () -> manage.records.size() == 1 && state().table("videoRecords").size() == 2);
        assertEquals("7_2", manage.records.get(0).getFileID());
        assertEquals(List.of(XiyouServer.reply("fileId", "7_0"), XiyouServer.reply("fileId", "7_2")), state().table("vodFiles"));
        manage.adapter.getView(0, null, manage.recordsList).findViewById(R.id.delete_video).performClick();
        click(latestDialog(), R.id.confirm);
        waitFor("the last record gone", () -> manage.records.isEmpty() && manage.adapter.getCount() == 0);
    }

    @Test
    public void noRecordsGivesTheHint() {
        Map<String, Object> her = addUser("13800000033", "abc123");
        WalletTest.addWish(her, "去看海");
        MainActivity main = startLoggedIn("13800000032");
        // The logged-in user's own record on wish 601 must not show in her history, so the hint
        // still appears.
        record(AppConfig.currentUserId, "601", "7_3"); // mine, not hers
        click(SupportTasksTest.openNearWish(main).getWindow().getDecorView(), R.id.other_data_ib);
        click(awaitStarted(OtherDataActivity.class).getWindow().getDecorView(), R.id.other_video_records_btn);
        // The history screen receives the owner's id as the userID extra, not the viewer's.
        assertEquals(ServerState.id(her), awaitStarted(HistoryVideoRecordsActivity.class).getIntent().getStringExtra("userID"));
        waitFor("the hint", () -> "TA还没有值得回顾的呢，快去喊TA来直播吧~".equals(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** A recording stored as the live room stores it (the cloud's file and its record). */
    private static void record(String userId, String wishId, String fileId) {
        state().table("vodFiles").add(XiyouServer.reply("fileId", fileId));
        // The record's id is the file id plus "r", and its videoSrc points to an mp4 under the
        // test server's base URL.
        state().table("videoRecords").add(XiyouServer.reply("id", fileId + "r", "userID", userId, "wishID", wishId,
                "fileID", fileId, "videoSrc", server.baseUrl() + "/files/" + fileId + ".mp4", "addTime", "2016-08-01 10:00:00"));
    }
}
