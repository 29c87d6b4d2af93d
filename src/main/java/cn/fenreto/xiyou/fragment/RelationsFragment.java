/*
 * Lists users related to the current user, with `relationType` choosing one of four endpoints in
 * `onViewCreated`: 0 attention list, 1 supporters, 2 users supported, 3 attention list for me.
 * Each fetch shows a loading dialog, sends the user ID, page and size, and passes the reply to its
 * own handler class built with this fragment. When the "hasHead" argument is true, a header row is
 * added above the list.
 */
package cn.fenreto.xiyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.NearPeopleAdapter;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import api.AppConfig;
import api.AppConfig.ApiUrls;
import api.CodeTableB;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class RelationsFragment extends Fragment
{
	public int relationType;
	private String tag=getClass().getSimpleName();
	private int pageSize=6;
	/**
	 * Sent as-is with every fetch; the only place this class resets it is `onActivityResult`.
	 */
	public int pageIndex=1;

	PullToRefreshListView listView;
	ArrayList<UserData> users;
	NearPeopleAdapter adapter;



	public void fetchAttentionList()
	{
		LoadingDialogUtil.show(getActivity(), "获取数据中...");
		
		RequestParams params=new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		HttpUtil.request(ApiUrls.getAttentionListUrl, params, new RelationsListHandler(RelationsFragment.this));
		
	}
	
	public void fetchAttentionListForMe()
	{
		LoadingDialogUtil.show(getActivity(), "获取数据中...");
		
		RequestParams params=new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		HttpUtil.request(ApiUrls.getAttentionListForMeUrl, params, new RelationsPagingHandler(RelationsFragment.this));
	}
	
	public void fetchSupporters()
	{
		LoadingDialogUtil.show(getActivity(), "获取数据中...");
		
		RequestParams params=new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		HttpUtil.request(ApiUrls.getSupportersOfUserUrl, params, new RelationsHandler(RelationsFragment.this));
		
	}
	
	public void fetchSupportedUsers()
	{
		LoadingDialogUtil.show(getActivity(), "获取数据中...");
		
		RequestParams params=new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		HttpUtil.request(ApiUrls.getUsersSupportedByUserUrl, params, new RelationsRefreshHandler(RelationsFragment.this));
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Acts only when `data` is present and "changeFocus" is true. Even then, only type 0 is
		// reloaded from page 1, and `super` is reached only on this path.
		if(resultCode==CodeTableB.RESULT_FOCUS_CHANGED||resultCode==CodeTableB.RESULT_FOCUS_CHANGED_ALT)
		{
			if(data!=null)
			{
				boolean isChange=data.getBooleanExtra("changeFocus", false);
				if(isChange)
				{
					if(relationType==0)
					{
						pageIndex=1;
						fetchAttentionList();
						
					}
					super.onActivityResult(requestCode, resultCode, data);
				}
				
			}
			
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		return inflater.inflate(R.layout.fragment_ptrlist, null);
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
		listView = (PullToRefreshListView) view.findViewById(R.id.ptr_list);
		users = new ArrayList<UserData>();
		// Without arguments, or without "hasHead", no header is added.
		if(getArguments() != null) 
		{
			if(getArguments().getBoolean("hasHead"))
			{
				// The header is added before `setAdapter`, because older list views reject
				// `addHeaderView` after an adapter is set.
				View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_focus_head, null);
				((ListView)listView.getRefreshableView()).addHeaderView(headView);
			}
		}
		adapter = new NearPeopleAdapter(getActivity(), users);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RelationsItemClickListener(RelationsFragment.this));
		listView.setOnRefreshListener(new RelationsRefreshListener(RelationsFragment.this));
		// Any other type starts no request, so the list stays empty.
		switch (relationType)
		{
		case 0:
			fetchAttentionList();
			break;
		case 1:
			fetchSupporters();
			break;
		case 2:
			fetchSupportedUsers();
			break;
		case 3:
			fetchAttentionListForMe();
			break;

		default:
			break;
		}
		
	
	}
}
