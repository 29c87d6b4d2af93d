/*
 * Builds the square screen: a `ListView` of ads with a header holding a rank image. Tapping the
 * image opens `RankActivity`. `onViewCreated` sets up the header and the adapter over the `ads`
 * list, then starts two separate requests, one for the header image and one for the ad list, each
 * answered by its own handler built with this fragment.
 */
package cn.fenreto.xiyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.activity.RankActivity;
import cn.fenreto.xiyou.adapter.AdAdapter;
import cn.fenreto.xiyou.data.ADData;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import api.AppConfig.ApiUrls;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class SquareFragment extends Fragment implements View.OnClickListener
{
	private String tag = getClass().getSimpleName().toString();
	ImageView rankImage;
	ArrayList<ADData> ads;
	AdAdapter adapter;
	private ListView listView;
	private View headerView;
	private void fetchAdList()
	{
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		HttpUtil.request(ApiUrls.getAdvertListUrl, params, new SquareAdHandler(SquareFragment.this));
	}
	
	private void fetchRankImage()
	{
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		HttpUtil.request(ApiUrls.getSquareBarImageUrl, params, new SquareRankImageHandler(SquareFragment.this));
	}
	
	/**
	 * Toggles `stackFromBottom` so the list re-lays out and ends stacking from the top. `listView`
	 * is null until `onViewCreated` has run.
	 */
	public void resetScrollPosition() 
	{
		ListView refreshableView = listView;
		if(!refreshableView.isStackFromBottom()) 
		{
			refreshableView.setStackFromBottom(true);
		}
		refreshableView.setStackFromBottom(false);
	}
	
	@Override
	public void onClick(View view) 
	{
		// Only the rank image is registered with this listener, and it is the only id handled.
		switch (view.getId()) 
		{
		case R.id.square_rank:
			startActivity(new Intent(getActivity(), RankActivity.class));
			break;

		default:
			break;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		return inflater.inflate(R.layout.fragment_square, null);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.square_listview);
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_square_head, null);
		rankImage = (ImageView) headerView.findViewById(R.id.square_rank);
		rankImage.setOnClickListener(this);
		// The header is attached before `setAdapter`, as older list views require.
		listView.addHeaderView(headerView);
		ads = new ArrayList<ADData>();
		adapter = new AdAdapter(getActivity(), ads);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SquareItemClickListener(SquareFragment.this));
		// Both requests start only after the adapter is attached.
		fetchRankImage();
		fetchAdList();
	}
}
