/*
 * Binds live chat messages to list rows, one chat_item_left row per ChatEntity, showing the
 * sender's display name, a level badge and the message text. Each getView call reads the entity's
 * text element and fetches the signed-in member from WBApplication. It then resolves the sender
 * either as that member or by scanning the members list by identifier. Customer service messages,
 * whose sender name equals "客服消息", get purple text and no badge. All other rows get
 * main_red_orange highlighting and a name click handler. The messages list and context are
 * package-visible so ChatUserClickListener can read them when a click happens.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.application.WBApplication;
import cn.fenreto.xiyou.data.MemberInfo;
import cn.fenreto.xiyou.im.model.ChatEntity;
import cn.fenreto.xiyou.im.model.UserInfo;

import com.tencent.TIMElemType;
import com.tencent.TIMTextElem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 实时聊天信息
 */

public class ChatMsgListAdapter extends BaseAdapter {

    /**
     * Values that getItemViewType returns: 0 for text messages the entity marks as sent by this
     * user, 1 for other text messages.
     */
    public static final int VIEW_TYPE_SELF = 0; //自己
    public static final int VIEW_TYPE_OTHER = 1;  //别人

    private static final int DEFAULT_LEVEL=9;


    /**
     * Held by reference from the constructor; getCount, getView and the click listener all read
     * this same list.
     */
    List<ChatEntity> messages = null;
    Context context;
    private LayoutInflater inflater;
    private UserInfo currentUser;
    /**
     * Replaced from WBApplication on every getView, so a value given through setCurrentMember
     * lasts only until the next row is bound.
     */
    private MemberInfo currentMember;
    private static String TAG = ChatMsgListAdapter.class.getSimpleName();
    private ArrayList<MemberInfo> members;
    private LinearLayout contentLayout;
    /**
     * Shared across calls: each getView overwrites it with the holder of the row being bound.
     */
    private ChatViewHolder holder;
    private Timer refreshTimer;
    private TimerTask refreshTask;
    private WBApplication app;

    /**
     *
     * @param currentMember
     *            当前用户
     */
    public ChatMsgListAdapter(Context context, List<ChatEntity> list,ArrayList<MemberInfo>members, UserInfo currentMember) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        messages = list;
        this.members = members;
        this.currentUser = currentMember;
        this.currentMember=new MemberInfo();
    }


    /**
     * Maps a level to a badge drawable by upper bound: up to 20, 40, 60, 80 and 99. For example,
     * 45 fails the first two tests and yields circle_shape_lv60. Any level above 99 returns 0,
     * which setBackgroundResource treats as removing the background.
     */
    private int getLevelBadgeRes(final int lv){
        int level=0;
        if (lv<=20){
            level=R.drawable.circle_shape_lv20;
        }else if (lv<=40){
            level=R.drawable.circle_shape_lv40;
        }else if (lv<=60){
            level=R.drawable.circle_shape_lv60;
        }else if (lv<=80){
            level=R.drawable.circle_shape_lv80;
        }else if (lv<=99){
            level=R.drawable.circle_shape_lv99;
        }
        return level;
    }

    public void setCurrentMember(MemberInfo currentMember) {
        this.currentMember = currentMember;
    }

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
        return position;
    }

    /**
     * Non-text elements get -1; text elements get 0 when getIsSelf is true and 1 otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        int ret = -1;
        ChatEntity entity = messages.get(position);
        if(entity.getElem().getType()==TIMElemType.Text) {
            if(entity.getIsSelf())  {
                ret = 0;
            }else {
                ret = 1;
            }
        }
        return ret;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ChatEntity entity = messages.get(position);
        // Assumes every message carries a TIMTextElem; any other element type makes this cast
        // throw ClassCastException.
        TIMTextElem elem = (TIMTextElem)entity.getElem();

        Log.d(TAG, "ChatMsgListAdapter senderName " + entity.getSenderName());


        // A row is inflated once and then reused. The holder stored in the view's tag keeps the
        // three TextViews, so reuse skips findViewById.
        if (convertView == null) {
            convertView = (LinearLayout) inflater.inflate(
                    R.layout.chat_item_left, null);

            holder = new ChatViewHolder();
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_chat_name);
            holder.levelText=(TextView) convertView.findViewById(R.id.chat_user_lv_tv);
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();

        }

        // Looked up on every bind so the sender comparison below uses whatever member the
        // application holds now.
        app= (WBApplication) context.getApplicationContext();
        currentMember=app.getMemberInfo();

        // White is only the starting color; the non-service branch below can override it.
        holder.contentText.setTextColor(Color.parseColor("#ffffff"));
        // For service messages, the name gets a colon suffix, the whole text is colored #bb18f0
        // and the level badge is hidden.
        if(entity.getSenderName().equals("客服消息")){
            holder.nameText.setText(entity.getSenderName()+":");
            SpannableString submitStr = new SpannableString(elem.getText().toString());
            submitStr.setSpan(new ForegroundColorSpan(Color.parseColor("#bb18f0")), 0, elem.getText()
                    .toString().length(), 33);
            holder.contentText.setText(submitStr, TextView.BufferType.SPANNABLE);
            holder.levelText.setVisibility(View.GONE);
        }else {

            holder.contentText.setText(elem.getText().toString());
            holder.levelText.setVisibility(View.VISIBLE);

            // Sender names are compared with identifiers, and the signed-in member is checked
            // first, showing its own name and level.
            if(currentMember.identifier.equals(entity.getSenderName())){
                holder.nameText.setText(currentMember.getUserName());
                holder.levelText.setText(""+currentMember.getUserLv());
                holder.levelText.setBackgroundResource(getLevelBadgeRes(currentMember.getUserLv()));
            }else{

                // Linear scan of members. If several share the identifier, the last match wins. If
                // none matches, the name and level views are not set here and keep what the reused
                // row last showed.
                for(int i=0;i<members.size();i++){
                    if(members.get(i).identifier.equals(entity.getSenderName())){
                        holder.nameText.setText(members.get(i).getUserName());
                        holder.levelText.setText(""+members.get(i).getUserLv());
                        holder.levelText.setBackgroundResource(getLevelBadgeRes(members.get(i).getUserLv()));
                    }
                }

            }

        // Only the first colon is colored. For "Ann: hi", indexOf gives 3 and the span covers [3,
        // 4). This replaces the plain text set above.
        if (elem.getText().toString().indexOf(":") != -1) {
            SpannableString submitStr = new SpannableString(elem.getText()
                    .toString());
            submitStr.setSpan(new ForegroundColorSpan(context.getResources()
                    .getColor(R.color.main_red_orange)), elem.getText()
                    .toString().indexOf(":"), elem.getText().toString()
                    .indexOf(":") + 1, 33);
            holder.contentText.setText(submitStr,
                    TextView.BufferType.SPANNABLE);
        } else {
            // Without a colon, the whole text takes main_red_orange, overriding the white set
            // earlier.
            holder.contentText.setTextColor(context.getResources().getColor(
                    R.color.main_red_orange));
        }
            // A new listener bound to this position is attached on each bind, replacing the one
            // from the row's previous use; service-message rows do not set one here.
            holder.nameText.setOnClickListener(new ChatUserClickListener(this,position));
        }
        return convertView;
    }


    static class ChatViewHolder {
        public TextView contentText;
        public TextView nameText;
        public TextView levelText;
    }
}
