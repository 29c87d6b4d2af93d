/*
 * Fills each incoming-task row from a TaskData and its supporter's UserData: nickname, avatar,
 * gender colours, age, distance from the device's location, last login, reward amount, conditions
 * and times. The row's two buttons are first reset to a visible, clickable default and then shaped
 * by the task state. Both buttons get a TaskInActionClickListener for the row position, which
 * calls back into the TaskInFragment held here. Rows are recycled through ViewHolder, which is why
 * the buttons must be reset before the state switch.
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
import cn.fenreto.xiyou.data.TaskData;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.fragment.TaskInFragment;
import cn.fenreto.xiyou.util.DistanceFormatter;
import cn.fenreto.xiyou.util.TimeFormatter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * List adapter for tasks other users handed to the current user. Each row shows the supporter
 * (getUserInfo). A pending task offers agree and refuse; an agreed one offers confirming the
 * task as done and a complaint. The two row buttons go through TaskInActionClickListener.
 */
public class TaskListAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    TaskInFragment fragment;
    /**
     * This is the caller's list itself, not a copy. Changes to it show after notifyDataSetChanged,
     * and TaskInActionClickListener looks its row up here at click time, so positions must still
     * match the rows on screen.
     */
    ArrayList<TaskData> tasks;

    public TaskListAdapter(Context c, ArrayList<TaskData> t, TaskInFragment fragment) {
        context = c;
        inflater = LayoutInflater.from(context);
        tasks = t;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup p) {
        ViewHolder holder;
        if (v == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root's XML layout parameters are not applied.
            v = inflater.inflate(R.layout.fragment_investment_item, null);
            holder.avatar = (CircleImageView) v.findViewById(R.id.in_user_avatar_img);
            holder.sexIcon = (ImageView) v.findViewById(R.id.in_user_sex);
            holder.nameText = (TextView) v.findViewById(R.id.in_user_name);
            holder.ageText = (TextView) v.findViewById(R.id.in_user_age);
            holder.distanceTimeText = (TextView) v.findViewById(R.id.in_distance_time);
            holder.conditionText = (TextView) v.findViewById(R.id.in_condition_content);
            holder.tipText = (TextView) v.findViewById(R.id.in_tip);
            holder.finishConfirmBtn = (TextView) v.findViewById(R.id.task_finish_confirm_btn);
            holder.reportBtn = (TextView) v.findViewById(R.id.task_report_btn);
            holder.agreeTimeText = (TextView) v.findViewById(R.id.task_agree_time);
            holder.finishTimeText = (TextView) v.findViewById(R.id.task_finish_time);
            holder.finishStateText = (TextView) v.findViewById(R.id.task_if_finish_tv);
            holder.agreeStateText = (TextView) v.findViewById(R.id.task_agree_state);
            holder.addTimeText = (TextView) v.findViewById(R.id.task_add_time);
            holder.sexAgeLayout = (RelativeLayout) v.findViewById(R.id.sex_age_lay);
            holder.finishedLayout = (RelativeLayout) v.findViewById(R.id.task_is_finished_lay);
            // The holder is kept in the view's tag, so recycled rows skip the findViewById calls.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        TaskData task = tasks.get(position);
        UserData user = task.getUserInfo();

        holder.nameText.setText(user.getNickname());
        ImageLoader.getInstance().displayImage(user.getAvatar(), holder.avatar);
        // Only "f" picks the girl style; any other value, null included, gets the boy style.
        if ("f".equals(user.getGender())) {
            holder.sexAgeLayout.setBackgroundResource(R.drawable.sex_age_bg_girl);
            holder.sexIcon.setImageResource(R.drawable.sex_girl_icon_o);
            holder.ageText.setTextColor(context.getResources().getColor(R.color.main_red_orange));
        } else {
            holder.sexAgeLayout.setBackgroundResource(R.drawable.sex_age_bg_boy);
            holder.sexIcon.setImageResource(R.drawable.sex_boy_icon_b);
            holder.ageText.setTextColor(context.getResources().getColor(R.color.blue_text));
        }
        // For example, an age of 23 shows as "23岁".
        holder.ageText.setText(user.getAge() + "岁");

        // Distance runs from the supporter's stored coordinates to the location kept in
        // AppConfig.LocationInfo; it is shown next to the last login time, joined by "|".
        int distance = DistanceFormatter.getDistance(user.getLatitude(), user.getLongitude(),
                AppConfig.LocationInfo.latitude, AppConfig.LocationInfo.longitude);
        holder.distanceTimeText.setText(DistanceFormatter.formatDistance(distance) + "|"
                + TimeFormatter.format(user.getLastLoginTime()));
        // For example, an amount of 50 reads "TA拿出了50块Y币给你，请你：".
        holder.tipText.setText("TA拿出了" + task.getAmount() + "块Y币给你，请你：");
        holder.conditionText.setText(task.getContents());
        holder.addTimeText.setText(showTime(task.getAddTime()));
        // Set here for every state; state 0 clears it again below.
        holder.agreeTimeText.setText(showTime(task.getAgreedTime()));

        // Recycled rows get their buttons back in the default state first.
        holder.finishConfirmBtn.setSelected(false);
        holder.reportBtn.setSelected(false);
        holder.finishConfirmBtn.setClickable(true);
        holder.reportBtn.setClickable(true);
        holder.finishConfirmBtn.setVisibility(View.VISIBLE);
        holder.reportBtn.setVisibility(View.VISIBLE);
        // A new listener for each bind carries the current position and replaces the one left from
        // the row's previous use.
        holder.finishConfirmBtn.setOnClickListener(new TaskInActionClickListener(this, position));
        holder.reportBtn.setOnClickListener(new TaskInActionClickListener(this, position));

        // State 0 waits for this user's agreement, 2 is refused and 4 is ended; others are agreed.
        switch (task.getState()) {
            case 0:
                holder.agreeStateText.setText("等待你同意");
                // A pending task has no agreement time yet, and its finished section stays hidden.
                holder.agreeTimeText.setText("");
                holder.finishedLayout.setVisibility(View.GONE);
                holder.finishConfirmBtn.setText("同意");
                holder.reportBtn.setText("拒绝");
                break;
            case 2:
            case 4:
                // State 2 reads as refused and state 4 as agreed, but both are closed: the confirm
                // button becomes a disabled "已结束" and the report button is hidden.
                holder.agreeStateText.setText(task.getState() == 2 ? "你已拒绝" : "你已同意");
                holder.finishedLayout.setVisibility(View.GONE);
                holder.finishConfirmBtn.setText("已结束");
                holder.finishConfirmBtn.setSelected(true);
                holder.finishConfirmBtn.setClickable(false);
                holder.reportBtn.setVisibility(View.GONE);
                break;
            default:
                // Any other state counts as agreed and shows the finished section; isUserConfirmed
                // decides the other side's confirmation line and time.
                holder.agreeStateText.setText("你已同意");
                holder.finishedLayout.setVisibility(View.VISIBLE);
                if (task.isUserConfirmed()) {
                    holder.finishStateText.setText("对方已确认完成");
                    holder.finishTimeText.setText(showTime(task.getUserConfirmedTime()));
                } else {
                    holder.finishStateText.setText("请等待对方确认完成");
                    holder.finishTimeText.setText("");
                }
                // isToUserConfirmed and isComplainedByToUser each lock their own button once set,
                // so that action cannot be taken again from this row.
                if (task.isToUserConfirmed()) {
                    holder.finishConfirmBtn.setText("已确认");
                    holder.finishConfirmBtn.setSelected(true);
                    holder.finishConfirmBtn.setClickable(false);
                } else {
                    holder.finishConfirmBtn.setText("确认完成");
                }
                if (task.isComplainedByToUser()) {
                    holder.reportBtn.setText("已投诉");
                    holder.reportBtn.setSelected(true);
                    holder.reportBtn.setClickable(false);
                } else {
                    holder.reportBtn.setText("投诉");
                }
                break;
        }
        return v;
    }

    /**
     * "yyyy-MM-ddTHH:mm" shows as "yyyy/MM/dd-HH:mm"; no time shows as empty.
     */
    private static String showTime(String time) {
        // The "-" replacement runs first, because replacing "T" first would turn its new "-" into
        // "/" as well; a null time gives an empty string.
        return time == null ? "" : time.replaceAll("-", "/").replace("T", "-");
    }

    /**
     * Caches one inflated row's views; one instance per row view, stored in its tag.
     */
    class ViewHolder {
        CircleImageView avatar;
        ImageView sexIcon;
        TextView nameText;
        TextView ageText;
        TextView distanceTimeText;
        TextView conditionText;
        TextView tipText;
        TextView finishConfirmBtn;
        TextView reportBtn;
        TextView agreeTimeText;
        TextView finishTimeText;
        TextView finishStateText;
        TextView agreeStateText;
        TextView addTimeText;
        RelativeLayout sexAgeLayout;
        RelativeLayout finishedLayout;
    }
}
