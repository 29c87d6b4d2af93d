/*
 * Shows the user's past wishes as rows with title, amount raised against the goal, view and
 * supporter counts, a cover image and a state label. getView reuses rows through a tag-held view
 * holder and rewrites every shown field on each bind. The state code picks both the label text and
 * its background. The wishes list is held by reference, so the count and lookups follow its
 * current contents.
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
import cn.fenreto.xiyou.data.WishesData;
import cn.fenreto.xiyou.data.WishesUpdateData;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class WishHistoryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<WishesData> wishes;

    public WishHistoryAdapter(Context context,ArrayList<WishesData> wishes){
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.wishes=wishes;
    }

    @Override
    public int getCount() {
        return wishes.size();
    }

    @Override
    public Object getItem(int i) {
        return wishes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so an item's id changes when the list shifts.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final WishHistoryViewHolder holder;
        if(view==null){
            if(inflater==null){
                inflater=LayoutInflater.from(context);
            }
            holder=new WishHistoryViewHolder();
            // Inflated without a parent, so the row's root layout params are not resolved against
            // the list.
            view=inflater.inflate(R.layout.activity_history_wishes_item,null);
            holder.title=(TextView)view.findViewById(R.id.hw_wtitle);
            holder.raised=(TextView)view.findViewById(R.id.hw_wraised);
            holder.checkTimes=(TextView)view.findViewById(R.id.hw_checktimes);
            holder.supportTimes=(TextView)view.findViewById(R.id.hw_supporttimes);
            holder.stateText=(TextView)view.findViewById(R.id.hw_state_text);
            holder.topImage=(ImageView)view.findViewById(R.id.hw_top_iv);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups.
            view.setTag(holder);
        }else{
            holder=(WishHistoryViewHolder)view.getTag();
        }
        WishesData wish=wishes.get(i);
        holder.title.setText(wish.getTitle());
        // Raised and total amounts are joined with a slash, so 30 raised of 100 shows as
        // "30/100Y币".
        holder.raised.setText(wish.getAmountOfMoneyRaise()+"/"+wish.getAmountOfMoneyTotal()+"Y币");
        holder.checkTimes.setText(wish.getCheckTimes()+"人");
        holder.supportTimes.setText(wish.getAmountOfMan()+"人");
        // Expects at least one entry in the image and audio list, with the first being a
        // WishesUpdateData; an empty list makes get(0) throw, and another type makes the cast
        // throw.
        WishesUpdateData updateData=(WishesUpdateData)wish.getImgAudioList().get(0);
        ImageLoader.getInstance().displayImage(updateData.getImgSrc(),holder.topImage);

        // State 0 alone gets the active background and the in-progress label. State 3 reads as
        // timed out and state 2 as cancelled; every other nonzero state, such as 1, shows the
        // funded-successfully label.
        if(wish.getState()==0){
            holder.stateText.setText("进行中");
            holder.stateText.setBackgroundResource(R.drawable.history_wish_state_valid_bg);
        }else{
            holder.stateText.setBackgroundResource(R.drawable.history_wish_state_invalid_bg);
            if(wish.getState()==3){
                holder.stateText.setText("超时结束");
            }else if(wish.getState()==2){
                holder.stateText.setText("已取消");
            }else{
                holder.stateText.setText("众筹成功");
            }
        }

        return view;
    }

    class WishHistoryViewHolder{
        TextView title;
        TextView raised;
        TextView checkTimes;
        TextView supportTimes;
        ImageView topImage;
        TextView extraText;
        ImageView subtitleText;
        ImageView badgeText;

        TextView stateText;
    }
}
