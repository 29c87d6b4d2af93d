/*
 * Backs a list of incoming supports, each showing a supporter, an amount in Y币 and a condition,
 * which the user can accept or refuse. getView binds each SupportData row, and pending rows get
 * accept and refuse listeners that call showConfirmDialog. The dialog's listener then calls
 * acceptSupport or refuseSupport on the owning InvestInLargeFragment. The supports list is kept by
 * reference, so getCount and every click listener read it as it stands at call time.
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
import cn.fenreto.wishesbank.view.WarningAlertDialog;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.SupportData;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.fragment.InvestInLargeFragment;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.DistanceFormatter;
import cn.fenreto.xiyou.util.TimeFormatter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class InvestLargeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    /**
     * Shared with the row listeners, which index into it by the position captured when the row was
     * bound.
     */
    ArrayList<SupportData> supports;
    /**
     * Receives the accept or refuse call once the user confirms in the dialog.
     */
    InvestInLargeFragment fragment;

    public InvestLargeAdapter(Context context, ArrayList<SupportData> supports, InvestInLargeFragment fragment){
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.supports=supports;
        this.fragment=fragment;
    }

    /**
     * Holds only the most recently shown dialog; each showConfirmDialog call replaces it, and
     * ConfirmDialogClickListener dismisses through this field.
     */
    WarningAlertDialog confirmDialog;

    // action 0 asks to accept the support, any other value asks to refuse it
    final void showConfirmDialog(final int action, final String supportId, final long userId, final String wishTitle, final String nickname){
        // The dialog is built on the activity at the top of ActivityStackManager's stack, not on
        // the adapter's context.
        confirmDialog=new WarningAlertDialog(ActivityStackManager.getInstance().getTopActivity(),R.style.BaseDialogTheme1,
                new ConfirmDialogClickListener(this,action,supportId,userId,wishTitle,nickname));
        // Tapping outside closes the dialog without calling either fragment method.
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.show();
        if(action==0){
            confirmDialog.tipText.setText("同意接受该任务吗？");
        }else{
            confirmDialog.tipText.setText("真的要拒绝该任务吗？");
        }
        confirmDialog.confirmText.setText("确定");
        confirmDialog.cancelText.setText("取消");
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
        final InvestLargeViewHolder holder;
        if(view==null){
            if(inflater==null){
                inflater=LayoutInflater.from(context);
            }
            holder=new InvestLargeViewHolder();
            // Inflated without a parent, so the row's root layout params are not resolved against
            // the list.
            view=inflater.inflate(R.layout.fragment_investin_large_item,null);
            holder.avatar=(CircleImageView)view.findViewById(R.id.task_user_avatar_img);
            holder.sexIcon=(ImageView)view.findViewById(R.id.task_user_sex);
            holder.nickname=(TextView)view.findViewById(R.id.task_user_name);
            holder.age=(TextView)view.findViewById(R.id.task_user_age);
            holder.distanceTime=(TextView)view.findViewById(R.id.task_distance_time);
            holder.conditionText=(TextView)view.findViewById(R.id.task_condition_content);
            holder.accountText=(TextView)view.findViewById(R.id.task_account);
            holder.acceptButton=(TextView)view.findViewById(R.id.task_accept_btn);
            holder.refuseButton=(TextView)view.findViewById(R.id.task_refuse_btn);
            holder.leftIndicator=view.findViewById(R.id.task_indicate_left);
            holder.rightIndicator=view.findViewById(R.id.task_indicate_right);
            holder.sexAgeLayout=(RelativeLayout)view.findViewById(R.id.sex_age_lay);
            holder.verifyIcon=(ImageView)view.findViewById(R.id.weibo_verify_icon);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups.
            view.setTag(holder);
        }else{
            holder=(InvestLargeViewHolder)view.getTag();
        }

        final SupportData support=supports.get(i);
        UserData user=support.getSupportUser();
        // A recycled row may still show an earlier item's decided state, so indicators, button
        // texts and selection are reset here before the state branch below sets them again.
        holder.leftIndicator.setVisibility(View.INVISIBLE);
        holder.rightIndicator.setVisibility(View.INVISIBLE);
        holder.acceptButton.setText("同意");
        holder.refuseButton.setText("拒绝");
        holder.acceptButton.setSelected(false);
        holder.refuseButton.setSelected(false);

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

        holder.age.setText(user.getAge()+"岁");

        String timeText=TimeFormatter.format(support.getAddTime());
        // Distance from the supporter's coordinates to the device location held in
        // AppConfig.LocationInfo; the row shows it before the relative time as
        // "<distance>|<time>".
        int dis= DistanceFormatter.getDistance(user.getLatitude(), user.getLongitude(), AppConfig.LocationInfo.latitude, AppConfig.LocationInfo.longitude);
        String distanceText= DistanceFormatter.formatDistance(dis);
        holder.distanceTime.setText(distanceText+"|"+timeText);

        holder.accountText.setText("愿意赞助你"+support.getAmount()+"Y币,条件是:");
        holder.conditionText.setText(support.getContents());

        // Both buttons start unclickable so that only pending supports respond; setOnClickListener
        // in the state 0 branch makes them clickable again.
        holder.acceptButton.setClickable(false);
        holder.refuseButton.setClickable(false);

        int state=support.getState();
        // State 0 is pending and both buttons work. State 1 shows the accept button as done with
        // the left indicator; every other state shows the refuse button as done with the right
        // indicator.
        if(state==0){
            holder.acceptButton.setClickable(true);
            holder.refuseButton.setClickable(true);
            // Each bind attaches new listeners carrying i; they look the support up by that index
            // only when tapped.
            holder.acceptButton.setOnClickListener(new AcceptClickListener2(this,i));
            holder.refuseButton.setOnClickListener(new RefuseClickListener2(this,i));
        }else if(state==1){
            holder.acceptButton.setText("已同意");
            holder.acceptButton.setSelected(true);
            holder.leftIndicator.setVisibility(View.VISIBLE);
        }else{
            holder.refuseButton.setText("已拒绝");
            holder.refuseButton.setSelected(true);
            holder.rightIndicator.setVisibility(View.VISIBLE);
        }

        // The avatar stays tappable in every state and opens the supporter's profile.
        holder.avatar.setOnClickListener(new SupporterAvatarClickListener(this,i));

        return view;
    }

    /**
     * Child views of one inflated row, kept in the row's tag for reuse.
     */
    class InvestLargeViewHolder{
        CircleImageView avatar;
        ImageView sexIcon;
        TextView nickname;
        TextView age;

        TextView distanceTime;
        TextView conditionText;
        TextView accountText;

        TextView acceptButton;
        TextView refuseButton;

        View leftIndicator;
        View rightIndicator;
        RelativeLayout sexAgeLayout;
        ImageView verifyIcon;
    }


}
