/*
 * Lists the crowdfunding entries a user has joined, each row showing the task image, title and a
 * state icon. Each CrowdFundingUserGetData wraps a CrowdFundingData that holds the task fields,
 * while the state code sits on the wrapper. Rows are reused through a view holder kept in the
 * view's tag.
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
import cn.fenreto.xiyou.data.CrowdFundingData;
import cn.fenreto.xiyou.data.CrowdFundingUserGetData;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Description: 我的愿望币 我的抢愿界面
 */
public class CrowdFundingAdapter2 extends BaseAdapter {
    /**
     * Not copied: getCount and getView read this list directly.
     */
    private ArrayList<CrowdFundingUserGetData> items;
    private Context context;
    private LayoutInflater inflater;

    public CrowdFundingAdapter2(Context context, ArrayList<CrowdFundingUserGetData> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CrowdFundingViewHolder holder;
        if (convertView == null) {
            holder = new CrowdFundingViewHolder();
            if (inflater == null) {
                // Rebuilds the inflater if it is null before the row layout is inflated.
                inflater = LayoutInflater.from(context);
            }
            convertView = inflater.inflate(R.layout.activity_publish_wishes_item2,null);
            holder.image = (ImageView) convertView.findViewById(R.id.pwitem_image);
            holder.titleText = (TextView) convertView.findViewById(R.id.pwitem_name);
            holder.stateIcon= (ImageView) convertView.findViewById(R.id.fund_state_iv);
            convertView.setTag(holder);
        } else {
            holder = (CrowdFundingViewHolder) convertView.getTag();
        }

        CrowdFundingUserGetData userGetData = items.get(position);
        // The task image and title come from the nested crowd data, not from the wrapper.
        CrowdFundingData data = userGetData.getCrowd();
        ImageLoader.getInstance().displayImage(data.getTaskImage(),holder.image);
        holder.titleText.setText(data.getTaskTitle());
        // Made visible on every bind before the image is chosen.
        holder.stateIcon.setVisibility(View.VISIBLE);
        // State 0 shows fund_state_on, and states 1 and 2 both show fund_state_over. Any other
        // value leaves the image the reused row last had.
        switch (userGetData.getState()){
            case 0:
                holder.stateIcon.setImageResource(R.drawable.fund_state_on);
                break;
            case 1:
            case 2:
                holder.stateIcon.setImageResource(R.drawable.fund_state_over);
                break;
        }
        return convertView;
    }

    class CrowdFundingViewHolder {
        ImageView image;
        TextView titleText;
        TextView unusedText;
        ImageView stateIcon;
    }
}
