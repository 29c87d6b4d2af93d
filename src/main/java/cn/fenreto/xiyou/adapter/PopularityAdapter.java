/*
 * Shows live-session records, one row each, with a popularity value, the date part of the session
 * end time, and a trend icon and text. The values are computed once, on the first getView, as gift
 * amount times ten and cached in giftValues for every later row. Each row is compared with the
 * record at position + 1, which the code's comments call the previous session. The last row is
 * treated as the first session.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.LiveRecord;

import java.util.ArrayList;

public class PopularityAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<LiveRecord> records;
	private LayoutInflater inflater;
	/**
	 * Built on first use with one entry per record and never rebuilt, so its length stays the
	 * record count at that moment.
	 */
	private double[] giftValues;//人气值数组

	public PopularityAdapter(Context context, ArrayList<LiveRecord> records) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopularityHolder holder;
		
		if (convertView == null) {
			if (inflater == null) {
				inflater = LayoutInflater.from(context);
			}
			convertView = inflater.inflate(
					R.layout.activity_popularity_item, null);
			holder = new PopularityHolder();

			holder.valueText = (TextView) convertView
					.findViewById(R.id.popularity_value_tv);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.popularity_time_tv);
			holder.trendText = (TextView) convertView
					.findViewById(R.id.popularity_trend_tv);
			holder.trendIcon = (ImageView) convertView
					.findViewById(R.id.popularity_trend_iv);

			convertView.setTag(holder);
		} else {
			holder = (PopularityHolder) convertView.getTag();
		}

		if(giftValues == null){
			//生成人气值数值
			giftValues = new double[records.size()];
			for(int w = 0; w < records.size(); w++){
				giftValues[w] = records.get(w).getGiftAmount() * 10.0 ;
			}
		}
		
		//人气变化
		if(position < records.size() - 1){
			double valuePercent = 0;
			// Change is measured against the earlier value. For example, earlier 50 and current 80
			// gives |80-50|/50 = 0.6, shown as 60.0%.
			if(giftValues[position + 1] != 0){//前一次人气不等于0
				valuePercent = Math.abs(giftValues[position] - giftValues[position + 1]) / 
						giftValues[position + 1];
			}else{
				// Earlier value 0 and current value nonzero: dividing by the current value gives
				// |x-0|/x = 1, so any rise from zero shows 100.0%.
				if(giftValues[position] != 0){//前一次为0，后一次不为0
					valuePercent = Math.abs(giftValues[position] - giftValues[position + 1]) / 
							giftValues[position];
				}else{//前后数值为0
					valuePercent = 0;
				}
			}
			String percentStr = String.format("%.1f", valuePercent * 100);
			
			// Equal values count as a rise, so an unchanged value shows the up icon with 0.0%.
			if(giftValues[position] >= giftValues[position + 1]){//人气上升
				holder.trendIcon.setImageResource(R.drawable.popularity_up_icon);
				holder.trendText.setTextColor(context.getResources().getColor(R.color.main_red_orange));
				holder.trendText.setText("人气走势:上升" + percentStr + "%");
			}else{
				holder.trendIcon.setImageResource(R.drawable.popularity_down_icon);
				holder.trendText.setTextColor(Color.parseColor("#26dc51"));
				holder.trendText.setText("人气走势:下降" + percentStr + "%");
				
			}
		}else{//第一次直播记录
			// The last row has no earlier record to compare with, so it shows a rise of 100.0%
			// when its value is nonzero and 0.0% otherwise.
			if(giftValues[position] != 0){//第一次不等于0
				holder.trendIcon.setImageResource(R.drawable.popularity_up_icon);
				holder.trendText.setTextColor(context.getResources().getColor(R.color.main_red_orange));
				holder.trendText.setText("人气走势:上升" + 100.0 + "%");
			}else{
				holder.trendIcon.setImageResource(R.drawable.popularity_up_icon);
				holder.trendText.setTextColor(context.getResources().getColor(R.color.main_red_orange));
				holder.trendText.setText("人气走势:上升" + 0.0 + "%");
			}
		}

		//日期
		holder.timeText.setText((records.get(position).getLiveEndTime()).subSequence(0,
				(records.get(position).getLiveEndTime()).indexOf("T")));

		//人气数值
		holder.valueText.setText(giftValues[position] + "");
		
		return convertView;
	}

	class PopularityHolder {
		TextView valueText, timeText, trendText;
		ImageView trendIcon;
	}

}
