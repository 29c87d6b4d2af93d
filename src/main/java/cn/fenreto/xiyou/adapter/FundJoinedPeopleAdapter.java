/*
 * Lists participants of a crowdfunding task. For each join record it shows the user's avatar,
 * nickname and paid amount. The avatar gets a FundJoinedClickListener, which reads records and
 * context from this adapter, so both fields stay package-visible.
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
import cn.fenreto.xiyou.data.CrowdFundingJoinRecordData;
import cn.fenreto.xiyou.data.UserData;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FundJoinedPeopleAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * Read by position both here and by the click listener when it fires.
     */
    ArrayList<CrowdFundingJoinRecordData> records;

    public FundJoinedPeopleAdapter(Context context, ArrayList<CrowdFundingJoinRecordData> records) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0, so records must be read from the list
        // directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FundJoinedViewHolder holder;
        if (convertView == null) {
            if (inflater == null) {
                // Rebuilds the inflater if it is null before the row is inflated.
                inflater = LayoutInflater.from(context);
            }
            holder = new FundJoinedViewHolder();
            convertView = inflater.inflate(R.layout.activity_fund_joined_people_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.fund_avatar_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.fund_name_tv);
            holder.amountText = (TextView) convertView.findViewById(R.id.fund_amount_tv);
            holder.verifyIcon = (ImageView) convertView.findViewById(R.id.weibo_verify_icon);
            convertView.setTag(holder);
        } else {
            holder = (FundJoinedViewHolder) convertView.getTag();
        }

        UserData user = records.get(position).getUserInfo();
        ImageLoader.getInstance().displayImage(user.getAvatar(), holder.avatar);
        holder.nameText.setText(user.getNickname());
        // The amount gets the suffix "Y币", so a pay amount of 50 shows as "50Y币".
        holder.amountText.setText(records.get(position).getPayAmount() + "Y币");

        // A new listener on each bind keeps the avatar tied to the current position when the row
        // is reused.
        holder.avatar.setOnClickListener(new FundJoinedClickListener(this,position));
        return convertView;
    }

    class FundJoinedViewHolder {
        ImageView avatar;
        ImageView verifyIcon;
        TextView nameText;
        TextView amountText;


    }
}
