/*
 * Lists users with an avatar, nickname, a line joining city and last login time, and a grand
 * value. Each getView reuses the row through a holder in the view's tag, then fills the fields
 * from the UserData at that position. Rows carry no click handling.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.TimeFormatter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Description: 愿望守护者adapter
 */
public class DefenderListAdapter extends BaseAdapter {

    private ArrayList<UserData> users;
    private Context context;
    private LayoutInflater inflater;

    public DefenderListAdapter(Context context, ArrayList<UserData> users) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0, so users must be read from the list
        // itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DefenderViewHolder holder;
        if (convertView == null) {
            // Rebuilds the inflater if it is null before inflating the row layout.
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            holder = new DefenderViewHolder();
            convertView = inflater.inflate(R.layout.activity_defender_list_item,null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.np_avatar_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.np_name);
            holder.distanceText = (TextView) convertView.findViewById(R.id.np_distance_time);
            // verifyIcon is looked up here, but the bind below never changes it.
            holder.verifyIcon = (ImageView) convertView.findViewById(R.id.weibo_verify_icon);
            holder.grandText = (TextView) convertView.findViewById(R.id.defender_grand_tv);
            convertView.setTag(holder);
        } else {
            holder = (DefenderViewHolder) convertView.getTag();

        }

        //显示信息
        //获取数据
        UserData user = users.get(position);
        ImageLoader.getInstance().displayImage(user.getAvatar(),holder.avatar);
        holder.nameText.setText(user.getNickname());
        String time = TimeFormatter.format(user.getLastLoginTime());
        String dis =user.getCityName();
        // Produces "<city>|<formatted last login>"; a null city name is concatenated as the text
        // "null".
        holder.distanceText.setText(dis + "|" +time);
        holder.grandText.setText(user.getGrand());
        return convertView;
    }

    class DefenderViewHolder {
        ImageView avatar;
        TextView nameText;
        TextView distanceText;
        TextView grandText;
        ImageView verifyIcon;


    }

}
