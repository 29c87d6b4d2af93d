/*
 * Binds a list of TaskData to list rows that show the task's recipient user (getToUserInfo), the
 * amount offered, the task text, and how far the task has gone through agreement, completion and
 * complaints. getView reuses rows through a ViewHolder stored as the view tag. Because rows are
 * reused, each bind first resets both action buttons and then sets them again in two passes. The
 * first pass, on the recipient's confirmation and the state switch, fills the status lines. The
 * second pass, after the switch, decides which buttons show and attaches click listeners that
 * carry this adapter and the row position. showConfirmDialog builds the yes/no dialog, whose
 * buttons report to a TaskDialogClickListener.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.AppConfig;
import cn.fenreto.wishesbank.view.CircleImageView;
import cn.fenreto.wishesbank.view.WarningAlertDialog;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.TaskData;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.fragment.TaskOutFragment;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.DistanceFormatter;
import cn.fenreto.xiyou.util.TimeFormatter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TaskOutAdapter extends BaseAdapter {

    Context context;
    /**
     * Holds the dialog from the most recent showConfirmDialog call; each call overwrites it.
     */
    WarningAlertDialog confirmDialog ;
    private LayoutInflater inflater;
    TaskOutFragment fragment;
    /**
     * Kept by reference as passed in, and getCount, getItem and getView read it directly, so it
     * must not be null and changes made by the caller are what the rows show.
     */
    ArrayList<TaskData> tasks;

    public TaskOutAdapter(Context c, ArrayList<TaskData> t, TaskOutFragment fragment) {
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
        // The id is just the row position, so it follows the position rather than the task when
        // the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup p) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // from their tag.
        if (v == null) {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.fragment_investment_item, null);
            holder.avatar = (CircleImageView) v.findViewById(R.id.in_user_avatar_img);
            holder.sexIcon = ((ImageView) v.findViewById(R.id.in_user_sex));
            holder.nameText = ((TextView) v.findViewById(R.id.in_user_name));
            holder.ageText = ((TextView) v.findViewById(R.id.in_user_age));
            holder.distanceTimeText = ((TextView) v.findViewById(R.id.in_distance_time));
            holder.conditionText = ((TextView) v.findViewById(R.id.in_condition_content));
            holder.tipText = ((TextView) v.findViewById(R.id.in_tip));
            holder.finishConfirmBtn = ((TextView) v.findViewById(R.id.task_finish_confirm_btn));
            // Captured once from the inflated layout so each bind can restore it after an earlier
            // bind changed the button to "已结束" or "已确认".
            holder.finishConfirmDefaultText = holder.finishConfirmBtn.getText();
            holder.reportBtn = ((TextView) v.findViewById(R.id.task_report_btn));
            holder.agreeTimeText = ((TextView) v.findViewById(R.id.task_agree_time));
            holder.finishTimeText = ((TextView) v.findViewById(R.id.task_finish_time));
            holder.finishStateText = ((TextView) v.findViewById(R.id.task_if_finish_tv));
            holder.sexAgeLayout = ((RelativeLayout) v.findViewById(R.id.sex_age_lay));
            holder.weiboVerifyIcon = ((ImageView) v.findViewById(R.id.weibo_verify_icon));
            holder.agreeStateText = ((TextView) v.findViewById(R.id.task_agree_state));
            holder.addTimeText = (TextView) v.findViewById(R.id.task_add_time);
            holder.finishedLayout = ((RelativeLayout) v.findViewById(R.id.task_is_finished_lay));
            holder.agreeLayout = ((RelativeLayout) v.findViewById(R.id.task_agree_lay));
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        TaskData task = tasks.get(position);
        UserData user = task.getToUserInfo();

        holder.nameText.setText(user.getNickname());
        ImageLoader.getInstance().displayImage(user.getAvatar(), holder.avatar);
        // Only the exact value "f" gets the girl styling; every other value, including an empty
        // string, gets the boy styling, and a null gender would throw here.
        if (user.getGender().equals("f")) {
            holder.sexAgeLayout.setBackgroundResource(R.drawable.sex_age_bg_girl);
            holder.sexIcon.setImageResource(R.drawable.sex_girl_icon_o);
            holder.ageText.setTextColor(context.getResources().getColor(R.color.main_red_orange));
        } else {
            holder.sexAgeLayout.setBackgroundResource(R.drawable.sex_age_bg_boy);
            holder.sexIcon.setImageResource(R.drawable.sex_boy_icon_b);
            holder.ageText.setTextColor(context.getResources().getColor(R.color.blue_text));
        }

        holder.ageText.setText(user.getAge() + "岁");
        // The listener gets the adapter and the row position, not the task, so it resolves the
        // task from the list when clicked.
        holder.avatar.setOnClickListener(new TaskProfileClickListener(this, position));

        // The time shown next to the distance is the user's last login, not a task time.
        String timeString = TimeFormatter.format(user.getLastLoginTime());
        // The inner call works on the user's coordinates and the position held in
        // AppConfig.LocationInfo; the outer call turns that result into display text.
        String distanceText =
                DistanceFormatter.formatDistance(
                        DistanceFormatter.getDistance(
                                user.getLatitude(),
                                user.getLongitude(),
                                AppConfig.LocationInfo.latitude,
                                AppConfig.LocationInfo.longitude));
        // Both parts go into one text view, joined by "|", for example "<distance>|<time>".
        holder.distanceTimeText.setText(distanceText + "|" + timeString);
        holder.tipText.setText("你拿出了" + task.getAmount() + "块Y币给 TA，请 TA：");
        holder.conditionText.setText(task.getContents());


        // Every '-' becomes '/', then every 'T' becomes '-', so a value shaped like A-B-CTD is
        // shown as A/B/C-D; a null time string would throw here.
        String agreeTimeString = task.getAgreedTime().replaceAll("-", "/").replace("T", "-");
        String addTimeString = task.getAddTime().replaceAll("-", "/").replace("T", "-");
        holder.addTimeText.setText(addTimeString);
        holder.agreeTimeText.setText(agreeTimeString);

        // Resets everything a previous task may have left on a reused row, so the state logic
        // below starts from both buttons hidden, unselected and unclickable, with the confirm
        // button back to its layout text.
        holder.reportBtn.setClickable(false);
        holder.finishConfirmBtn.setClickable(false);
        holder.reportBtn.setSelected(false);
        holder.finishConfirmBtn.setSelected(false);
        holder.finishConfirmBtn.setText(holder.finishConfirmDefaultText);
        holder.finishConfirmBtn.setVisibility(View.GONE);
        holder.reportBtn.setVisibility(View.GONE);

        String finishTimeString = task.getToUserConfirmedTime().replaceAll("-", "/").replace("T", "-");
        // Recipient-confirmed tasks show the finish block and a clickable confirm button;
        // otherwise the finish time is cleared, and the finish block's visibility is left for the
        // switch to decide.
        if (task.isToUserConfirmed()) {
            holder.finishedLayout.setVisibility(View.VISIBLE);
            holder.finishTimeText.setText(finishTimeString);
            holder.finishStateText.setText("对方已确认完成");
            holder.finishConfirmBtn.setVisibility(View.VISIBLE);
            holder.finishConfirmBtn.setClickable(true);
        } else {
            holder.finishTimeText.setText("");
            holder.finishStateText.setText("请等待对方确认完成");
            holder.finishConfirmBtn.setVisibility(View.GONE);

        }

        // The status texts give the meaning of the codes: 0 waiting for agreement, 1 agreed, 2
        // refused. Codes 3, 4 and any others are shown as agreed, and code 4 also looks at
        // complaints.
        switch (task.getState()) {
            // Still waiting, so nothing past the agreement step applies: the agreement time is
            // blanked and both buttons and the finish block are hidden.
            case 0:
                holder.agreeStateText.setText("等待对方同意");
                holder.agreeTimeText.setText("");
                holder.finishedLayout.setVisibility(View.GONE);
                holder.finishConfirmBtn.setVisibility(View.GONE);
                holder.reportBtn.setVisibility(View.GONE);
                break;
            case 1:
                holder.agreeStateText.setText("对方已同意");
                holder.agreeTimeText.setText(agreeTimeString);
                break;
            case 2:
                holder.agreeStateText.setText("对方已拒绝");
                holder.agreeTimeText.setText(agreeTimeString);
                holder.finishedLayout.setVisibility(View.GONE);
                holder.finishConfirmBtn.setVisibility(View.GONE);
                holder.reportBtn.setVisibility(View.GONE);
                break;
            // With a complaint from either side and no confirmation by this user, the buttons are
            // hidden and the finish block shows only if the recipient had confirmed. In every case
            // of code 4, the agreement line reads as agreed.
            case 4:
                if ((task.isComplainedByToUser() || task.isComplainedByUser()) && !task.isUserConfirmed()) {
                    holder.finishConfirmBtn.setVisibility(View.GONE);
                    holder.reportBtn.setVisibility(View.GONE);
                    if (task.isToUserConfirmed()) {
                        holder.finishedLayout.setVisibility(View.VISIBLE);
                        holder.finishStateText.setText("对方已确认完成");
                        holder.finishTimeText.setText(finishTimeString);
                        holder.agreeStateText.setText("对方已同意");
                        holder.agreeTimeText.setText(agreeTimeString);
                    } else {
                        holder.finishedLayout.setVisibility(View.GONE);
                        holder.agreeStateText.setText("对方已同意");
                        holder.agreeTimeText.setText(agreeTimeString);
                    }
                } else {
                    holder.agreeStateText.setText("对方已同意");
                    holder.agreeTimeText.setText(agreeTimeString);
                }
                break;
            default:
                holder.agreeStateText.setText("对方已同意");
                holder.agreeTimeText.setText(agreeTimeString);
                break;
        }


        // Second pass over the buttons, which overrides what the switch set. Codes 2 and 4 show a
        // selected, unclickable "已结束" confirm button and hide the report button. Other non-zero
        // codes show the report button as "已投诉" if this user complained, or as "投诉" if not, and a
        // user confirmation turns the confirm button into "已确认" and hides the report button again.
        if (task.getState() != 0) {
            if (task.getState() == 4 || task.getState() == 2) {
                holder.finishConfirmBtn.setClickable(false);
                holder.finishConfirmBtn.setSelected(true);
                holder.finishConfirmBtn.setText("已结束");
                holder.finishConfirmBtn.setVisibility(View.VISIBLE);
                holder.reportBtn.setVisibility(View.GONE);
            } else {
                if (task.isComplainedByUser()) {
                    holder.reportBtn.setClickable(false);
                    holder.reportBtn.setSelected(true);
                    holder.reportBtn.setText("已投诉");
                    holder.reportBtn.setVisibility(View.VISIBLE);
                } else {
                    holder.reportBtn.setText("投诉");
                    holder.reportBtn.setClickable(true);
                    holder.reportBtn.setVisibility(View.VISIBLE);
                }
                if (task.isUserConfirmed()) {
                    holder.finishConfirmBtn.setClickable(false);
                    holder.finishConfirmBtn.setSelected(true);
                    holder.finishConfirmBtn.setText("已确认");
                    holder.finishConfirmBtn.setVisibility(View.VISIBLE);
                    holder.reportBtn.setVisibility(View.GONE);
                }
                // Listeners are attached only in this branch and are rebuilt on every bind with
                // the current position, so a reused row never keeps the previous row's position.
                holder.reportBtn.setOnClickListener(new TaskAgreeClickListener(this, position));
                holder.finishConfirmBtn.setOnClickListener(new TaskRefuseClickListener(this, position));
            }
        }

        return v;
    }

    /**
     * An action of 0 asks to confirm completion; any other value asks about a complaint. The dialog
     * is attached to the top activity, not to the adapter's context, and each call replaces the
     * stored dialog.
     */
    final void showConfirmDialog(int action, String wishTitle, String taskId, long toUserId) {
        // The dialog is created against whatever activity is on top of ActivityStackManager's
        // stack, and its listener receives all four arguments to act on the choice.
        confirmDialog = new WarningAlertDialog(ActivityStackManager.getInstance().getTopActivity(), R.style.BaseDialogTheme1, new TaskDialogClickListener(this, action, wishTitle, taskId, toUserId));
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.show();
        if (action == 0) {
            confirmDialog.tipText.setText("确定对方已完成该任务了吗？");
        } else {
            confirmDialog.tipText.setText("真的需要投诉吗？");
        }
        confirmDialog.confirmText.setText("确定");
        confirmDialog.cancelText.setText("取消");
    }

    /**
     * Caches one row's child views so findViewById runs once per inflated row;
     * finishConfirmDefaultText keeps that row's original confirm-button text for resetting.
     */
    class ViewHolder {
        CircleImageView avatar;
        ImageView weiboVerifyIcon;
        ImageView sexIcon;
        TextView nameText;
        TextView ageText;
        TextView distanceTimeText;
        TextView conditionText;
        TextView tipText;
        TextView finishConfirmBtn;
        CharSequence finishConfirmDefaultText;
        TextView reportBtn;
        TextView agreeTimeText;
        TextView finishTimeText;
        TextView finishStateText;
        TextView agreeStateText;
        TextView addTimeText;
        RelativeLayout sexAgeLayout;
        RelativeLayout finishedLayout;
        RelativeLayout agreeLayout;

    }


}
