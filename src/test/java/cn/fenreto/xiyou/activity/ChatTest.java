/*
 * Checks private chat through MessageHub and the test server. The scenarios are sending from a
 * profile, receiving into an open chat, listing conversations, opening a picture, and the unread
 * badge on the message tab. Robolectric does not launch activities on its own. Each screen started
 * by a tap is therefore built from the intent the previous screen recorded. Every test first waits
 * until MessageHub reports the logged-in user, meaning the app has connected. The helpers read
 * view state: badge parses the tab counter, conversations finds the fragment's ListView, and send
 * drives the input fragment.
 */
package cn.fenreto.xiyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

import api.AppConfig;
import cn.fenreto.xiyou.AppTestBase;
import cn.fenreto.xiyou.R;
import io.rong.imlib.MessageHub;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import xiyouserver.ServerState;

public class ChatTest extends AppTestBase {

    @Test
    public void privateChatFromTheProfileReachesTheOtherUserAndTheServer() {
        Map<String, Object> other = addUser("13800000042", "abc123");
        String otherId = ServerState.id(other);
        MainActivity main = startLoggedIn("13800000041");
        String me = AppConfig.currentUserId;
        // MessageHub.getCurrentUserId matches the logged-in id only after the app has connected to
        // the chat service.
        waitFor("the chat connection", () -> me.equals(MessageHub.getCurrentUserId()));
        OtherDataActivity profile = Robolectric.buildActivity(OtherDataActivity.class,
                new Intent().putExtra("id", Long.parseLong(otherId))).setup().get();
        click(profile.getWindow().getDecorView(), R.id.other_chat);
        // getNextStartedActivity pops the intent the chat button fired, so ChatActivity gets
        // exactly the extras the profile set.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        send(chat, "你好");
        // The message must reach both paths: the recipient's unread count for this conversation
        // becomes 1, and the server's chats table gets one row.
        waitFor("the message delivered", () -> MessageHub.getUnreadCount(otherId, ConversationType.PRIVATE, me) == 1
                && state().table("chats").size() == 1);
        assertEquals("你好", ((TextMessage) MessageHub.getMessages(otherId, ConversationType.PRIVATE, me).get(0)
                .getContent()).getContent());
        Map<String, Object> copy = state().table("chats").get(0);
        // All four stored fields are joined into one string, so a mismatch shows the whole row in
        // the form sender>recipient:text:contentsType.
        assertEquals(me + ">" + otherId + ":你好:0",
                copy.get("userID") + ">" + copy.get("toUserID") + ":" + copy.get("contents") + ":" + copy.get("contentsType"));

        // MessageHub.send takes the sender first and the recipient third, so this is the other
        // user answering me.
        MessageHub.send(otherId, ConversationType.PRIVATE, me, TextMessage.obtain("在呢"));
        ListView messages = chat.findViewById(android.R.id.list);
        waitFor("the answer in the open chat", () -> messages.getAdapter().getCount() == 2);
        // The chat is open when the answer arrives, so my unread count for this conversation stays
        // at 0.
        assertEquals(0, MessageHub.getUnreadCount(me, ConversationType.PRIVATE, otherId));

        click(main.getWindow().getDecorView(), R.id.message_btn);
        waitFor("the conversation listed", () -> conversations(main) != null && conversations(main).getAdapter().getCount() > 0);
        ListView list = conversations(main);
        // The row is built straight from the adapter, with no layout pass, and its two text views
        // are joined as name: last message.
        View row = list.getAdapter().getView(0, null, list); // newest first
        assertEquals(other.get("nickname") + ": 在呢", ((TextView) row.findViewById(android.R.id.text1)).getText() + ": "
                + ((TextView) row.findViewById(android.R.id.text2)).getText());
    }

    @Test
    public void aPictureInAChatOpensInThePhotoViewer() throws Exception {
        String otherId = ServerState.id(addUser("13800000044", "abc123"));
        MainActivity main = startLoggedIn("13800000045");
        waitFor("the chat connection", () -> MessageHub.getCurrentUserId() != null);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // The JPEG is stored in server state, and the returned name makes it downloadable under
        // /files/ on the test server.
        String photo = server.baseUrl() + "/files/" + state().addFile(jpeg.toByteArray(), "jpg");
        MessageHub.send(otherId, ConversationType.PRIVATE, AppConfig.currentUserId, ImageMessage.obtain(Uri.parse(photo)));
        click(main.getWindow().getDecorView(), R.id.message_btn);
        waitFor("the conversation listed", () -> conversations(main) != null && conversations(main).getAdapter().getCount() > 0);
        // A null view is enough for performItemClick to open the first conversation in the list.
        conversations(main).performItemClick(null, 0, 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView messages = chat.findViewById(android.R.id.list);
        waitFor("the picture in the chat", () -> messages.getAdapter().getCount() == 1);
        ((ViewGroup) messages.getAdapter().getView(0, null, messages)).getChildAt(1).performClick();
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        // photoUri is set only after the viewer has downloaded the picture from the server URL.
        waitFor("the picture downloaded", () -> viewer.photoUri != null);
    }

    @Test
    public void unreadMessagesShowOnTheMessageTabUntilTheChatIsRead() {
        String otherId = ServerState.id(addUser("13800000046", "abc123"));
        MainActivity main = startLoggedIn("13800000047");
        String me = AppConfig.currentUserId;
        waitFor("the chat connection", () -> me.equals(MessageHub.getCurrentUserId()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // MainActivity registers the badge 500 ms after resuming
        settle(500);
        // Messages already unread before the test starts are recorded, so the wait below compares
        // against before + 2 rather than 2.
        int before = badge(main); // e.g. the system account's greeting
        MessageHub.send(otherId, ConversationType.PRIVATE, me, TextMessage.obtain("在吗"));
        MessageHub.send(otherId, ConversationType.PRIVATE, me, TextMessage.obtain("看直播吗"));
        waitFor("the badge", () -> badge(main) == before + 2);
        click(main.getWindow().getDecorView(), R.id.message_btn);
        waitFor("the conversation listed", () -> conversations(main) != null && conversations(main).getAdapter().getCount() > 0);
        conversations(main).performItemClick(null, 0, 0);
        // Setting up the chat screen is enough to mark the conversation read, and the badge drops
        // back to before.
        Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor("the badge after reading", () -> badge(main) == before);
    }

    /** The unread count the message tab shows (0 when hidden). */
    private static int badge(MainActivity main) {
        // A visible badge is parsed as an int; a hidden one counts as 0 whatever text it still
        // holds.
        return main.unreadMsgIcon.getVisibility() == View.VISIBLE ? Integer.parseInt(main.unreadMsgIcon.getText().toString()) : 0;
    }

    private static ListView conversations(MainActivity main) {
        Fragment list = main.getSupportFragmentManager().findFragmentById(R.id.message_conversation_list);
        // This returns null until the fragment exists, which is why callers check for null inside
        // their waits.
        return list == null ? null : (ListView) ((ViewGroup) list.getView()).getChildAt(0); // support r7 wraps it
    }

    /** Types into the chat screen's input bar and sends. */
    private static void send(ChatActivity chat, String text) {
        // The input bar is the fragment at android.R.id.toggle: child 0 of its view is the
        // EditText and child 1 the send button.
        Fragment input = chat.getSupportFragmentManager().findFragmentById(android.R.id.toggle);
        assertNotNull(input);
        ViewGroup bar = (ViewGroup) input.getView();
        ((EditText) bar.getChildAt(0)).setText(text);
        // performClick returns true only when a click listener ran, so a send button without one
        // fails here.
        assertTrue(bar.getChildAt(1).performClick());
    }
}
