// Stand-in for the chat UI kit's conversation list (io.rong.imkit.fragment.ConversationListFragment): the connected
// user's conversations, newest first, each with the other side's name, its unread count and the last message's
// summary. A tap opens the conversation screen unless the app's list behaviour listener handles it.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.MessageHub;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {
    private final List<Message> conversations = new ArrayList<Message>();
    private final ConversationAdapter adapter = new ConversationAdapter();
    private final Runnable watcher = new Runnable() {
        @Override
        public void run() {
            reload();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation conversation = new UIConversation(conversations.get(position));
                RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationClick(getActivity(), view, conversation)) {
                    RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                            conversation.getConversationTargetId(), title(conversation.getConversationTargetId()));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
                if (listener != null) {
                    listener.onConversationLongClick(getActivity(), view, new UIConversation(conversations.get(position)));
                }
                return true;
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageHub.addWatcher(watcher);
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageHub.removeWatcher(watcher);
    }

    private void reload() {
        conversations.clear();
        String userId = MessageHub.getCurrentUserId();
        if (userId != null) {
            for (Message message : MessageHub.getLastMessages(userId)) {
                // Messages sent without a conversation type (NONE) are notices, not conversations.
                if (message.getConversationType() != Conversation.ConversationType.NONE) {
                    conversations.add(message);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private String title(String targetId) {
        UserInfo info = RongContext.getInstance().getUserInfoFromCache(targetId);
        return info != null ? info.getName() : targetId;
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            Message message = conversations.get(position);
            int unread = MessageHub.getUnreadCount(MessageHub.getCurrentUserId(), message.getConversationType(), message.getTargetId());
            ((TextView) row.findViewById(android.R.id.text1)).setText(
                    title(message.getTargetId()) + (unread > 0 ? " (" + unread + ")" : ""));
            ((TextView) row.findViewById(android.R.id.text2)).setText(
                    RongContext.getInstance().getContentSummary(message.getContent()));
            return row;
        }
    }
}
