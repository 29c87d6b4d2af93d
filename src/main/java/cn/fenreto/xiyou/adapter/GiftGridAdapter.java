/*
 * Fills a grid of gifts, each cell showing the gift image and its cost. Cells are reused through a
 * holder stored in the view's tag.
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
import cn.fenreto.xiyou.data.GiftData;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GiftGridAdapter extends BaseAdapter {
    private Context context;
    private List<GiftData> gifts;

    public GiftGridAdapter(Context context, List<GiftData> gifts){
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the gift.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        if(null==convertView){
            // Takes an inflater from the context each time a new cell is needed; no inflater is
            // kept in a field.
            convertView = LayoutInflater.from(context).inflate(R.layout.gift_dialog_grid_item,null);
            holder = new GiftViewHolder();
            holder.priceText = (TextView) convertView.findViewById(R.id.gift_price_tv);
            holder.giftImage = (ImageView) convertView.findViewById(R.id.gift_item_iv);
            convertView.setTag(holder);
        }else{
            holder = (GiftViewHolder) convertView.getTag();
        }
        GiftData gift = gifts.get(position);
        // Appending "" turns the cost into a String, so the CharSequence overload of setText is
        // used; a cost of 10 shows as "10".
        holder.priceText.setText(gift.getCostAmount() + "");
        ImageLoader.getInstance().displayImage(gift.getImgSrc(),holder.giftImage);
        return convertView;
    }


    class GiftViewHolder{
        TextView priceText;
        ImageView giftImage;
    }
}
