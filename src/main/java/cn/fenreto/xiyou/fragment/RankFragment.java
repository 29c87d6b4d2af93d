/*
 * Shows a paged ranking of users: a popularity list when `rankType` is 0, and otherwise a list
 * from the rich-list endpoint. Both fetch methods store the period, show a loading dialog, send
 * the user ID, page, size and period, log the full request, and pass the reply to a handler built
 * with this fragment. `onViewCreated` starts the first fetch using the host's `rankType` as the
 * period, so the fragment must be hosted by `RankActivity`.
 */
package cn.fenreto.xiyou.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.activity.RankActivity;
import cn.fenreto.xiyou.adapter.RankAdapter;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.ToastUtil;
import api.AppConfig;
import api.AppConfig.ApiUrls;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class RankFragment extends Fragment
{
	protected String tag=getClass().getSimpleName();
	
	int pageIndex=1;
	private int pageSize=6;
	PullToRefreshListView listView;
	ArrayList<UserData> users;
	RankAdapter adapter;
	public int rankType;
	
	/**
	 * The period of the most recent request, stored by both fetch methods.
	 */
	public String period = "";
	
	public void fetchPopularityRank(String period)
	{
		this.period = period;
		LoadingDialogUtil.show(getActivity(), "获取数据中...");
		RequestParams params=new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		params.put("period", period);
		// Logs the URL and the parameters joined with "&".
		ToastUtil.log(tag, ApiUrls.getPopularityListUrl+"&"+params.toString());
		HttpUtil.request(ApiUrls.getPopularityListUrl, params, new RankListHandler(RankFragment.this));
	}
	
	public void fetchRichRank(String period)
	{
		this.period = period;
		LoadingDialogUtil.show(getActivity(), "获取数据中...");
		RequestParams params=new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		params.put("period", period);
		ToastUtil.log(tag, ApiUrls.getRichListUrl+"&"+params.toString());
		// Replies to the rich-list request go to `RankListLogHandler`, not to `RankListHandler`.
		HttpUtil.request(ApiUrls.getRichListUrl, params, new RankListLogHandler(RankFragment.this));
	}
	
	/** A fresh load (a tab or filter change) starts at page 1; a pull loads the next page. */
	public void loadRank(String period)
	{
		pageIndex = 1;
		fetchPopularityRank(period);
	}
	
	public void loadAngelRank(String period)
	{
		// Same page-1 reset as `loadRank`, applied to the rich list.
		pageIndex = 1;
		fetchRichRank(period);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		return inflater.inflate(R.layout.fragment_rank, null);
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
		listView = (PullToRefreshListView) view.findViewById(R.id.rank_list);
		// `users` is created before the request starts, and the adapter wraps this same list.
		users = new ArrayList<UserData>();
		
		if(rankType==0)
		{
			// The host activity's `rankType` field is sent as the period string.
			fetchPopularityRank(((RankActivity)getActivity()).rankType);
		}
		else
		{
			fetchRichRank(((RankActivity)getActivity()).rankType);
		}
		adapter = new RankAdapter(getActivity(), users,rankType);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RankItemClickListener(RankFragment.this));
		listView.setOnRefreshListener(new RankRefreshListener(RankFragment.this));
	}
}
