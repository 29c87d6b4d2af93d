/*
 * Tests live streaming across the app's AV screens, the test server's play rooms and wishes, and
 * the TIM group chat. A host can go live through the prepare screen. Alternatively, openRoom opens
 * the room by direct API calls under the host's own session, so another user can join from the
 * near list as a viewer. Others act by sending TIM group messages under their id with sendAs, as
 * custom payloads or as text. The tests then read the room's chat list, counters and server rows.
 * A show is ended by the host, by a viewer leaving, or by deleting the group; a limited user gets
 * no room.
 */
package cn.fenreto.xiyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.refresh.library.PullToRefreshListView;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.av.sdk.AVContext;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import api.AppConfig;
import cn.fenreto.xiyou.AppTestBase;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.application.WBApplication;
import cn.fenreto.xiyou.fragment.NearWishesFragment;
import cn.fenreto.xiyou.im.model.ChatEntity;
import xiyouserver.ServerState;
import xiyouserver.WalletApi;
import xiyouserver.XiyouServer;

public class LiveRoomTest extends AppTestBase {

    @Test
    public void hostGoesLiveRecordsWithAViewerAndStops() {
        Map<String, Object> user = addUser("13800000021", "abc123");
        Map<String, Object> wish = WalletTest.addWish(user, "看海");
        LivePrepareActivity prepare = openLivePrepare(user);
        WBApplication app = (WBApplication) prepare.getApplication();
        // The live button is tapped only once the AV context exists and the user data has loaded.
        waitFor("the AV sign-in", () -> app.getQavsdkControl().hasAVContext() && app.getUserInfo().getUserdata() != null);
        click(prepare.getWindow().getDecorView(), R.id.share_qq_btn);
        assertTrue(prepare.findViewById(R.id.share_qq_btn).isSelected());
        click(prepare.getWindow().getDecorView(), R.id.live_btn);
        AvActivity room = awaitStarted(AvActivity.class);
        // Both must be true: the room has joined its chat group and has started recording.
        waitFor("the room's chat", () -> room.groupJoined && room.isRecording);
        assertEquals(true, wish.get("isPlaying"));
        assertEquals(1, state().table("liveRecords").size()); // one show: the own wish screen behind has no part in it

        Map<String, Object> viewer = addUser("13800000022", "abc123");
        String viewerId = ServerState.id(viewer);
        // The custom payload is an &-separated string starting with the sender's id. The wait that
        // follows expects it to raise the wish's viewer number to 1.
        sendAs(viewerId, room.groupId, custom(viewerId + "&2&" + viewer.get("nickname") + "&&1&"));
        waitFor("the viewer counted", () -> "1".equals(wish.get("number")));
        assertEquals("1", text(room, R.id.live_member_amount));
        // This payload carries the gift name; the room's banner then shows the nickname directly
        // followed by that name.
        sendAs(viewerId, room.groupId, custom(viewerId + "&13&" + viewer.get("nickname") + "&&1&&玫瑰&"));
        waitFor("the gift banner", () -> (viewer.get("nickname") + "玫瑰").equals(text(room, R.id.show_gift_content)));

        // Lines already in the chat are skipped by remembering the count first.
        int lines = chat(room).size();
        sendAs(viewerId, room.groupId, textMessage("你好主播"));
        // This custom message adds no chat line; it shows up only as receivedVoteCount becoming 1.
        sendAs(viewerId, room.groupId, custom(viewerId + "&1&1"));
        type(room.getWindow().getDecorView(), R.id.details_comments_edit, "欢迎");
        click(room.getWindow().getDecorView(), R.id.details_send_comment_btn);
        // The wait uses >= and is followed by a settle, so any extra line would still show up in
        // the comparison.
        waitFor("both lines", () -> chat(room).size() >= lines + 2);
        settle(200);
        // The host's own line appears with a leading colon, ":欢迎", while the viewer's text appears
        // bare.
        assertEquals("[你好主播, :欢迎]", chat(room).subList(lines, chat(room).size()).toString());
        assertEquals(1, room.receivedVoteCount);

        click(room.getWindow().getDecorView(), R.id.qav_close_btn);
        click(latestDialog(), R.id.confirm);
        StopLiveActivity end = awaitStarted(StopLiveActivity.class);
        // The end screen carries over the single counted viewer.
        assertEquals("1", text(end, R.id.viewercount));
        assertEquals("您已结束直播", text(end, R.id.title));
        // The server clears isPlaying asynchronously after the host stops.
        waitFor("the room closed", () -> Boolean.FALSE.equals(wish.get("isPlaying")));
    }

    @Test
    public void viewerEntersFromTheNearListChatsSendsAGiftAndLeaves() throws Exception {
        Map<String, Object> host = openRoom("13800000023", "502", "9001");
        String hostId = ServerState.id(host);
        // The gift costs the sender 10 and credits the host with 8.
        state().table("gifts").add(XiyouServer.reply("id", "1", "name", "玫瑰", "imgSrc", "", "costAmount", 10,
                "getAmount", 8));
        AvActivity room = enterAsViewer("13800000024");
        WalletApi.pocket(state(), AppConfig.currentUserId).put("activeAmount", 30);

        int lines = chat(room).size();
        sendAs(hostId, "9001", textMessage("欢迎"));
        click(room.getWindow().getDecorView(), R.id.qva_send_gift_btn);
        waitFor("the gift store", () -> room.giftDialog.isShowing());
        GridView gifts = room.giftDialog.giftPager.getChildAt(0).findViewById(R.id.gift_grid);
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        click(room.giftDialog.getWindow().getDecorView(), R.id.gift_send_btn);
        // The balance drops from 30 to 20. The chat gains the host's greeting and the gift line.
        waitFor("the gift sent", () -> room.coinBalance == 20 && chat(room).size() == lines + 2);
        assertEquals("[欢迎, 送了TA一个 玫瑰 ]", chat(room).subList(lines, lines + 2).toString());
        ListView list = room.findViewById(R.id.im_msg_items);
        // The gift line is attributed to the viewer's own nickname.
        assertEquals(AppConfig.currentUser.getNickname(), ((TextView) list.getAdapter().getView(lines + 1, null, list)
                .findViewById(R.id.tv_chat_name)).getText().toString());
        assertEquals(8, WalletApi.balance(state(), hostId));
        waitFor("the gift booked to the show", () -> state().table("giftRecords").size() == 1);
        // The gift record is booked to the live record the room loaded on entry.
        assertEquals(room.liveRecord.getId(), state().table("giftRecords").get(0).get("liveRecordID"));

        click(room.getWindow().getDecorView(), R.id.qva_support_large_btn);
        View dialog = room.supportDialog.getWindow().getDecorView();
        type(dialog, R.id.support_large_input_et, "唱首歌");
        click(dialog, R.id.support_large_confirm_btn);
        waitForToast("支付成功！");
        Map<String, Object> task = state().table("tasks").get(0);
        // The server's task row must name the host as recipient, with amount 10 and the typed
        // text.
        assertEquals(hostId + " 10 唱首歌", task.get("toUserID") + " " + task.get("amount") + " " + task.get("contents"));

        click(room.getWindow().getDecorView(), R.id.qav_close_btn);
        click(latestDialog(), R.id.confirm);
        // Leaving finishes the room and removes the viewer from the play room's viewers list.
        waitFor("the viewer gone", () -> room.isFinishing() && viewers().isEmpty());
        assertEquals(30000, shadowOf(room).getResultCode());
    }

    @Test
    public void hostEndingTheLiveTakesTheViewerOut() throws Exception {
        openRoom("13800000025", "503", "9002");
        AvActivity room = enterAsViewer("13800000026");
        // Deleting the group as the host would end it; both callbacks are empty because the test
        // waits on the viewer's screens instead.
        TIMGroupManager.getInstance().deleteGroup("9002", new TIMCallBack() {
            public void onError(int code, String desc) {
            }

            public void onSuccess() {
            }
        });
        StopLiveActivity end = awaitStarted(StopLiveActivity.class);
        assertEquals("直播结束咯~", text(end, R.id.title));
        waitFor("the viewer gone", () -> room.isFinishing() && viewers().isEmpty());
        assertEquals(30000, shadowOf(room).getResultCode());
    }

    @Test
    public void limitedUserGetsNoRoom() {
        Map<String, Object> user = addUser("13800000027", "abc123");
        // The flag is set on the user row before the prepare screen opens.
        user.put("liveLimited", true);
        WalletTest.addWish(user, "看海");
        LivePrepareActivity prepare = openLivePrepare(user);
        click(prepare.getWindow().getDecorView(), R.id.live_btn);
        waitFor("the answer", () -> "您当前无法使用直播功能".equals(ShadowToast.getTextOfLatestToast()));
        // The extra time makes sure no delayed room request goes through; no play room exists and
        // the prepare screen stays open.
        settle(300);
        assertTrue(state().table("playRooms").isEmpty());
        assertFalse(prepare.isFinishing());
    }

    /** The user, started, taps the live button of the own wish. */
    private static LivePrepareActivity openLivePrepare(Map<String, Object> user) {
        PublishedWishActivity own = SupportTasksTest.openOwnWish(user);
        click(own.getWindow().getDecorView(), R.id.live_btn);
        new Instrumentation().callActivityOnPause(own); // covered by the live screen, as on a phone
        return awaitStarted(LivePrepareActivity.class);
    }

    /** A host whose room for a new wish is open (as the host's phone opened it) and whose camera is in it. */
    private static Map<String, Object> openRoom(String mobile, String wishId, String groupId) throws Exception {
        Map<String, Object> host = addUser(mobile, "abc123");
        String hostId = ServerState.id(host);
        state().wishes.add(XiyouServer.reply("id", wishId, "userID", hostId, "state", 0, "title", "看海", "addTime",
                ServerState.now(), "amountOfMoneyTotal", 500, "amountOfMoneyRaise", 0, "amountOfMoneySponsor", "10"));
        String secret = state().login(host);
        // The response is JSON, and its roomID is the AV room the host's camera enters below.
        int roomId = new JSONObject(call(hostId, secret, "getAvailablePlayRoomId", "userID", hostId, "wishID", wishId))
                .getInt("roomID");
        // This call binds the wish to the chat group; the live record follows, and only then does
        // the camera enter. enterAsViewer waits for this wish as the near list's live entry.
        call(hostId, secret, "setPlayRoomOpen", "userID", hostId, "wishID", wishId, "groupID", groupId);
        call(hostId, secret, "liveRecord", "userID", hostId);
        new AVContext(hostId).enterRoom(roomId);
        return host;
    }

    /** A user who taps the live wish in the near tab and is in the room. */
    private static AvActivity enterAsViewer(String mobile) {
        MainActivity main = startLoggedIn(mobile);
        NearWishesFragment near = (NearWishesFragment) main.getSupportFragmentManager().findFragmentByTag("nwFragment");
        ListView list = ((PullToRefreshListView) near.getView().findViewById(R.id.nw_listview)).getRefreshableView();
        // A count above 1 means one wish beyond the header, which is why the click goes to
        // position 1.
        waitFor("the live wish", () -> list.getCount() > 1
                && ((WBApplication) main.getApplication()).getQavsdkControl().hasAVContext());
        list.performItemClick(null, 1, 0);
        AvActivity room = awaitStarted(AvActivity.class);
        waitFor("the viewer in the room", () -> room.groupJoined && room.liveRecord != null
                && viewers().contains(AppConfig.currentUserId));
        return room;
    }

    private static List<?> viewers() {
        // Only the first play room is read; each test opens at most one.
        return (List<?>) state().table("playRooms").get(0).get("viewers");
    }

    /** Calls an endpoint as that session (the host's own phone). */
    private static String call(String userId, String secret, String endpoint, String... pairs) throws Exception {
        // The session credentials come first. The pairs follow as key/value with only the values
        // URL-encoded, so pairs must have an even length or indexing past the end throws.
        StringBuilder form = new StringBuilder("EntryUser=" + userId + "&EntrySecret=" + secret);
        for (int i = 0; i < pairs.length; i += 2) {
            form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + endpoint).openConnection();
        // setDoOutput makes HttpURLConnection send the form as a POST body.
        http.setDoOutput(true);
        http.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole body one token; an empty body would make next()
            // throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    private static void sendAs(String sender, String groupId, TIMElem elem) {
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        // The message goes into the group under the given sender's id, with no callback.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId).sendMessageAs(sender, message, null);
    }

    private static TIMElem custom(String data) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes());
        return elem;
    }

    private static TIMElem textMessage(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return elem;
    }

    /** The texts of the room's chat list. */
    private static List<String> chat(AvActivity room) {
        ListView list = room.findViewById(R.id.im_msg_items);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item's element is cast to TIMTextElem, so the list must hold only text
            // elements.
            texts.add(((TIMTextElem) ((ChatEntity) list.getAdapter().getItem(i)).getElem()).getText());
        }
        return texts;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
