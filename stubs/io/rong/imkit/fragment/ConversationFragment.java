// Stand-in for the chat UI kit's conversation screen (io.rong.imkit.fragment.ConversationFragment): the connected
// user's messages with one target in a plain list (sender name, then the text or the registered template's row) and
// the input fragment below. The conversation comes from setUri, else from the host activity's data Uri
// (rong://<package>/conversation/<type>?targetId=..). Opening it marks the conversation read. A tap on a picture
// opens the app's photo viewer.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.InputView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageHub;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private ListView listView;
    private final List<Message> messages = new ArrayList<Message>();
    private final MessageAdapter adapter = new MessageAdapter();
    private final Runnable watcher = new Runnable() {
        @Override
        public void run() {
            reload();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout holds a <fragment> for MessageInputFragment, so the input is made together with this view.
        int layout = getActivity().getResources().getIdentifier("rc_fr_conversation", "layout", getActivity().getPackageName());
        View view = inflater.inflate(layout, container, false);
        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        Uri data = getActivity().getIntent().getData();
        if (targetId == null && data != null && data.getQueryParameter("targetId") != null) {
            setUri(data);
        }
        return view;
    }

    /**
     * support-v4 r7 has no nested fragments: the fragments of this screen's layout live in the host's manager, which
     * this returns.
     */
    public FragmentManager getChildFragmentManager() {
        return getFragmentManager();
    }

    public void setUri(Uri uri) {
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        Fragment input = getChildFragmentManager().findFragmentById(android.R.id.toggle);
        if (input != null && input.getView() instanceof InputView) {
            ((InputView) input.getView()).setConversation(conversationType, targetId);
        }
        reload();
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
        String userId = MessageHub.getCurrentUserId();
        messages.clear();
        if (userId != null && targetId != null) {
            messages.addAll(MessageHub.getMessages(userId, conversationType, targetId));
            MessageHub.markRead(userId, conversationType, targetId);
        }
        adapter.notifyDataSetChanged();
        if (listView != null && !messages.isEmpty()) {
            listView.setSelection(messages.size() - 1);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            final Message message = messages.get(position);
            final UserInfo sender = RongContext.getInstance().getUserInfoFromCache(message.getSenderUserId());
            final RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
            final IContainerItemProvider.MessageProvider template =
                    RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
            final UIMessage uiMessage = new UIMessage();

            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            TextView name = new TextView(context);
            name.setText(sender != null ? sender.getName() : message.getSenderUserId());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUserPortraitClick(context, conversationType, sender);
                    }
                }
            });
            name.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return listener != null && listener.onUserPortraitLongClick(context, conversationType, sender);
                }
            });
            row.addView(name);

            final View body;
            if (template != null) {
                body = template.newView(context, row);
                template.bindView(body, position, message.getContent(), uiMessage);
            } else {
                TextView text = new TextView(context);
                text.setText(RongContext.getInstance().getContentSummary(message.getContent()));
                body = text;
            }
            body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && listener.onMessageClick(context, v, message)) {
                        return;
                    }
                    if (template != null) {
                        template.onItemClick(v, position, message.getContent(), uiMessage);
                    } else if (message.getContent() instanceof ImageMessage) {
                        // A picture opens in the app's photo viewer (its activity that views image/*), extra "photo".
                        context.startActivity(new Intent(Intent.ACTION_VIEW).setType("image/*")
                                .setPackage(context.getPackageName())
                                .putExtra("photo", ((ImageMessage) message.getContent()).getRemoteUri()));
                    }
                }
            });
            body.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null && listener.onMessageLongClick(context, v, message)) {
                        return true;
                    }
                    if (template != null) {
                        template.onItemLongClick(v, position, message.getContent(), uiMessage);
                    }
                    return true;
                }
            });
            row.addView(body);
            return row;
        }
    }
}
