/*
 * Lists supports received on the user's wishes as read-only rows, each showing the supporter's
 * avatar, nickname, gender-styled age badge, distance, time and the amount given. Rows are bound
 * the same way as in InvestLargeAdapter, but there are no accept or refuse buttons; the only
 * interaction is the avatar, whose SmallSupporterAvatarClickListener opens the supporter's
 * profile. The supports list is held by reference, so the count and lookups follow its current
 * contents.
 */
package cn.fenreto.xiyou.adapter;

import api.AppConfig;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenreto.wishesbank.view.CircleImageView;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.SupportData;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.DistanceFormatter;
import cn.fenreto.xiyou.util.TimeFormatter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SmallSupportAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    /**
     * Read by SmallSupporterAvatarClickListener at tap time using the position it was given.
     */
    ArrayList<SupportData> supports;

    public SmallSupportAdapter(Context context, ArrayList<SupportData> supports){
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.supports=supports;
    }

    @Override
    public int getCount() {
        return supports.size();
    }

    @Override
    public Object getItem(int i) {
        return supports.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so an item's id changes when the list shifts.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final SmallSupportViewHolder holder;
        if(view==null){
            if(inflater==null){
                inflater=LayoutInflater.from(context);
            }
            holder=new SmallSupportViewHolder();
            // Inflated without a parent, so the row's root layout params are not resolved against
            // the list.
            view=inflater.inflate(R.layout.fragment_investin_small_item,null);
            holder.avatar=(CircleImageView)view.findViewById(R.id.small_user_avatar_img);
            holder.sexIcon=(ImageView)view.findViewById(R.id.small_user_sex);
            holder.nickname=(TextView)view.findViewById(R.id.small_user_name);
            holder.distanceTime=(TextView)view.findViewById(R.id.small_distance_time);
            holder.accountText=(TextView)view.findViewById(R.id.small_account);
            holder.age=(TextView)view.findViewById(R.id.small_user_age);
            holder.sexAgeLayout=(RelativeLayout)view.findViewById(R.id.sex_age_lay);
            holder.verifyIcon=(ImageView)view.findViewById(R.id.weibo_verify_icon);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups.
            view.setTag(holder);
        }else{
            holder=(SmallSupportViewHolder)view.getTag();
        }

        // Every bound view is written again on each call, so a recycled row needs no reset step.
        SupportData support=supports.get(i);
        UserData user=support.getSupportUser();

        ImageLoader.getInstance().displayImage(user.getAvatar(),holder.avatar);

        holder.nickname.setText(user.getNickname());
        // Only exactly "f" picks the girl styling; any other gender value gets the boy styling.
        if(user.getGender().equals("f")){
            holder.sexAgeLayout.setBackgroundResource(R.drawable.sex_age_bg_girl);
            holder.sexIcon.setImageResource(R.drawable.sex_girl_icon_o);
            holder.age.setTextColor(context.getResources().getColor(R.color.main_red_orange));
        }else{
            holder.sexAgeLayout.setBackgroundResource(R.drawable.sex_age_bg_boy);
            holder.sexIcon.setImageResource(R.drawable.sex_boy_icon_b);
            holder.age.setTextColor(context.getResources().getColor(R.color.blue_text));
        }

        // The age gets the 岁 suffix, so an age of 25 shows as "25岁".
        holder.age.setText(user.getAge()+"岁");

        String timeText=TimeFormatter.format(support.getAddTime());
        // Distance from the supporter's coordinates to the device location held in
        // AppConfig.LocationInfo; the row shows it before the relative time as
        // "<distance>|<time>".
        int dis=DistanceFormatter.getDistance(user.getLatitude(), user.getLongitude(), AppConfig.LocationInfo.latitude, AppConfig.LocationInfo.longitude);
        String distanceText= DistanceFormatter.formatDistance(dis);
        holder.distanceTime.setText(distanceText+"|"+timeText);

        holder.accountText.setText("TA你的愿望中支持了你"+support.getAmount()+"Y币,快去谢谢TA吧~");

        // A new listener is attached on each bind, replacing the one a recycled row carried for
        // its previous position.
        holder.avatar.setOnClickListener(new SmallSupporterAvatarClickListener(this,i));

        return view;
    }

    class SmallSupportViewHolder{
        CircleImageView avatar;
        ImageView sexIcon;
        TextView nickname;
        TextView age;
        TextView distanceTime;
        TextView accountText;
        RelativeLayout sexAgeLayout;
        ImageView verifyIcon;
    }
}
