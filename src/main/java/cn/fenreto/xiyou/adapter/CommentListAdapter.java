/*
 * Shows a list of comments, each row with the commenter's avatar, nickname, formatted time and
 * text. Every bind attaches three listeners tied to that row: an avatar tap opens a profile, a row
 * tap opens the wish detail, and a long press asks the host for a delete dialog. The listeners
 * read comments and context from this adapter. Two of them cast context to CommentsActivity, so
 * the adapter must be created with that activity.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenreto.wishesbank.view.CircleImageView;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.CommentData;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.TimeFormatter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    /**
     * Package-visible so the listeners can read the comment at their stored position when they
     * fire.
     */
    List<CommentData> comments = null;

    Context context;
    private LayoutInflater inflater;

    public CommentListAdapter(Context context, List<CommentData> comments) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0, so callers must read comments directly
        // rather than through these methods.
        return  null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommentViewHolder holder;
        if(convertView == null) {
            // Recreates the inflater if it is null before the first inflate.
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            holder = new CommentViewHolder();
            convertView = inflater.inflate(R.layout.activity_comments_item,null);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.comment_avatar_img);
            // verifyIcon is looked up here, but no bind step below changes it.
            holder.verifyIcon = (ImageView) convertView.findViewById(R.id.weibo_verify_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.comment_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.comment_add_time);
            holder.contentText = (TextView) convertView.findViewById(R.id.comment_content);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();

        }

        //显示信息
        //获取数据
        CommentData wd = comments.get(position);
        UserData user = wd.getUser();
        ImageLoader.getInstance().displayImage(user.getAvatar(), holder.avatar);
        holder.nameText.setText(user.getNickname());
        holder.contentText.setText(wd.getContents());
        // The avatar, row and long-press listeners are created anew on each bind so they carry the
        // current position when a row is reused.
        holder.avatar.setOnClickListener(new CommentAvatarClickListener(this,position));
        holder.timeText.setText(TimeFormatter.format(wd.getAddTime()));
        convertView.setOnClickListener(new WishDetailClickListener(this));
        convertView.setOnLongClickListener(new CommentLongClickListener(this,position));
        return convertView;
    }

    class CommentViewHolder {
        CircleImageView avatar;
        ImageView verifyIcon;
        TextView nameText;
        TextView timeText;
        TextView contentText;
    }
}
