/*
 * Checks the main screen's bottom tabs and its badges. The first case clicks each tab in turn and
 * checks that only its page and button are active. The second case seeds tasks on the server, then
 * sends a system task note and a private comment message through MessageHub. It follows the task
 * dot, the new-comments bar and the messages-tab count, and then opens the comments from the bar.
 */
package cn.fenreto.xiyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;

import api.AppConfig;
import cn.fenreto.xiyou.AppTestBase;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.im.model.CustomMessage;
import io.rong.imlib.MessageHub;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import xiyouserver.ServerState;
import xiyouserver.XiyouServer;

public class MainTabsTest extends AppTestBase {

    @Test
    public void tabsSwitchBetweenTheirPages() {
        MainActivity main = startLoggedIn("13800000031");
        // Each pair holds a tab button id and the id of a view found only on that tab's page.
        int[][] tabs = {{R.id.message_btn, R.id.message_conversation_list}, {R.id.square_btn, R.id.square_listview},
                {R.id.myself_btn, R.id.myself_data_lay}, {R.id.near_btn, R.id.near_switch_btn}};
        for (int[] tab : tabs) {
            click(main.getWindow().getDecorView(), tab[0]);
            settle(100);
            for (int[] other : tabs) {
                View page = main.findViewById(other[1]);
                // A page whose view is not found yet counts as hidden, so it passes for every tab
                // except the one just clicked.
                assertEquals(other == tab, page != null && page.isShown());
                assertEquals(other == tab, main.findViewById(other[0]).isSelected());
            }
        }
    }

    /** The task dot counts the server's open tasks when the system's "Task" message comes; a comment message shows the
     *  new-comments bar, which opens that wish's comments; the messages tab counts the unread chats. */
    @Test
    public void badgesFollowTasksCommentsAndChats() {
        MainActivity main = startLoggedIn("13800000032");
        String me = AppConfig.currentUserId;
        String other = ServerState.id(addUser("13800000033", "abc123"));
        // Four tasks in different states are addressed to the current user, and the count asserted
        // below is 2. So only some of these states are counted as open.
        for (int taskState : new int[]{0, 1, 2, 4}) {
            state().table("tasks").add(XiyouServer.reply("userID", other, "toUserID", me, "state", taskState));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the unread listener is registered 500 ms after resume
        // The welcome message already shows the unread icon, so the task note below is checked
        // against a screen that has settled.
        waitFor("the welcome message", () -> main.unreadMsgIcon.getVisibility() == View.VISIBLE);
        TextMessage taskNote = TextMessage.obtain("有新任务");
        // The "Task" extra is what sets this system message apart as a task note and triggers the
        // count of open tasks.
        taskNote.setExtra("Task");
        MessageHub.send("10000", Conversation.ConversationType.SYSTEM, me, taskNote);
        waitFor("the task count", () -> main.unreadCount == 2);
        assertTrue(main.showUnreadIcon);
        assertEquals(View.GONE, main.unreadCommentsBtn.getVisibility());

        // A custom message that carries a wish id, here 20001, is taken as a comment on that wish.
        // That id is the wishID passed on to the comments page below.
        MessageHub.send(other, Conversation.ConversationType.PRIVATE, me, CustomMessage.obtain("20001"));
        waitFor("the comment bar", () -> main.unreadCommentsBtn.getVisibility() == View.VISIBLE);
        int unread = MessageHub.getTotalUnreadCount(me, main.conversationTypes);
        // The badge text must match the chat library's unread total for the tab's conversation
        // types. For example, the welcome note plus the two messages sent here would show as "3".
        assertEquals(String.valueOf(unread), ((TextView) main.findViewById(R.id.unread_msg_icon)).getText().toString());
        assertSame("the count sits on the messages tab", main.findViewById(R.id.message_btn).getParent(),
                main.unreadMsgIcon.getParent());

        click(main.getWindow().getDecorView(), R.id.unread_comments_btn);
        Intent comments = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("20001", comments.getStringExtra("wishID"));
        // Opening the comments hides the bar, but the task dot stays because the two open tasks
        // are still on the server.
        assertEquals(View.GONE, main.unreadCommentsBtn.getVisibility());
        assertTrue("open tasks keep the dot", main.showUnreadIcon);
    }
}
