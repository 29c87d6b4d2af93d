/*
 * Shows each member as a round avatar loaded from the member's head image path. Rows reuse a
 * holder stored in the view tag. setMembers swaps the backing list, and getCount and getView read
 * whichever list is current.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.fenreto.wishesbank.view.CircleImageView;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.MemberInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MemberAdapter extends BaseAdapter {
	private static final String TAG = MemberAdapter.class.getSimpleName();
	
	Context context;
	List<MemberInfo> members;
	/**
	 * The shared ImageLoader instance is fetched once per adapter and reused for every row.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	public MemberAdapter(Context context, List<MemberInfo> members){
		this.members = members;
		this.context = context;
	}
	
	/**
	 * Only the reference changes; the list shows the new members once it is told the data set
	 * changed.
	 */
	public void setMembers(List<MemberInfo> members){
		this.members = members;
	}
	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MemberViewHolder mvh;
		if(convertView == null){
			mvh = new MemberViewHolder();
			// A fresh LayoutInflater is obtained from the context on each inflation, with a null
			// root.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_member_item, null);
			mvh.avatar = (CircleImageView) convertView.findViewById(R.id.head_image);
			convertView.setTag(mvh);
		} else {
			mvh = (MemberViewHolder) convertView.getTag();
		}
		MemberInfo member = members.get(position);
		//avatar 不绑定点击事件
		mvh.avatar.setClickable(false);
		// A clickable or focusable child takes the touch, so clearing both lets taps reach the
		// list row's own item click.
		mvh.avatar.setFocusable(false);
		
		imageLoader.displayImage(member.getHeadImagePath(), mvh.avatar);
		
		return convertView;
	}
	
	static class MemberViewHolder {
		public CircleImageView avatar;
	}
	
}
