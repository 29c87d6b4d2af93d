/*
 * Lists live recordings as rows that hold only a play button. Each bind attaches a
 * VideoPlayClickListener for that position, which reads records and context from this adapter.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.LiveRecordData;

import java.util.ArrayList;

public class VideoRecordsAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible so the click listener can fetch the record to play.
     */
    ArrayList<LiveRecordData> records;

    public VideoRecordsAdapter(Context context, ArrayList<LiveRecordData> records) {
        this.context=context;
        this.inflater=LayoutInflater.from(context);
        this.records=records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoRecordViewHolder holder;
        if (convertView == null) {

            // Rebuilds the inflater if it is null before the row is inflated.
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            holder=new VideoRecordViewHolder();
            convertView = inflater.inflate(R.layout.activity_video_records_item, null);
            holder.playButton = (ImageButton) convertView.findViewById(R.id.play_video);
            convertView.setTag(holder);
        } else {
            holder = (VideoRecordViewHolder) convertView.getTag();
        }

        // The listener is replaced on each bind, so a reused row plays the record now at its
        // position.
        holder.playButton.setOnClickListener(new VideoPlayClickListener(this,position));

        return convertView;
    }

    class VideoRecordViewHolder {
        ImageButton playButton;
    }
}
