package cn.fenreto.xiyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import api.AppConfig;
import cn.fenreto.xiyou.AppTestBase;
import cn.fenreto.xiyou.R;
import xiyouserver.XiyouServer;

public class VideoRecordsTest extends AppTestBase {

    @Test
    public void ownRecordsAreListedPlayedAndDeleted() {
        startLoggedIn("13800000031");
        String me = AppConfig.currentUserId;
        state().wishes.add(XiyouServer.reply("id", "601", "userID", me, "state", 0));
        record(me, "601", "7_1");
        record(me, "601", "7_2");
        MyDataActivity my = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        settle(500);
        click(my.getWindow().getDecorView(), R.id.my_video_records_btn);
        HistoryVideoRecordsActivity history = awaitStarted(HistoryVideoRecordsActivity.class);
        waitFor("the records", () -> history.records.size() == 2);
        assertEquals("7_2", history.records.get(0).getFileID());
        history.adapter.getView(0, null, history.listView).findViewById(R.id.play_video).performClick();
        PlayVideoActivity play = awaitStarted(PlayVideoActivity.class);
        assertEquals(history.records.get(0).getVideoSrc(), play.getIntent().getStringExtra("videoUrl"));
        play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(play.isFinishing());

        ManageVideoRecordsActivity manage = Robolectric.buildActivity(ManageVideoRecordsActivity.class,
                new Intent().putExtra("wishID", "601")).setup().get();
        waitFor("the records", () -> manage.records.size() == 2);
        manage.adapter.getView(1, null, manage.recordsList).findViewById(R.id.delete_video).performClick();
        click(latestDialog(), R.id.confirm);
        waitFor("the list reloaded", () -> manage.records.size() == 1 && state().table("videoRecords").size() == 1);
        assertEquals("7_2", manage.records.get(0).getFileID());
        assertEquals(List.of(XiyouServer.reply("fileId", "7_2")), state().table("vodFiles"));
    }

    @Test
    public void noRecordsGivesTheHint() {
        startLoggedIn("13800000032");
        record("10", "601", "7_3"); // someone else's
        Robolectric.buildActivity(HistoryVideoRecordsActivity.class, new Intent()
                .putExtra("userID", AppConfig.currentUserId).putExtra("wishID", "601")).setup();
        waitFor("the hint", () -> "TA还没有值得回顾的呢，快去喊TA来直播吧~".equals(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** A recording stored as the live room stores it (the cloud's file and its record). */
    private static void record(String userId, String wishId, String fileId) {
        state().table("vodFiles").add(XiyouServer.reply("fileId", fileId));
        state().table("videoRecords").add(XiyouServer.reply("id", fileId + "r", "userID", userId, "wishID", wishId,
                "fileID", fileId, "videoSrc", server.baseUrl() + "/files/" + fileId + ".mp4", "addTime", "2016-08-01 10:00:00"));
    }
}
