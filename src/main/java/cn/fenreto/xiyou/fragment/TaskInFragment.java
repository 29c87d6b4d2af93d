/*
 * Shows the current user's incoming tasks in a pull-to-refresh list and carries out actions on
 * them. The adapter gets this fragment so that rows can call `confirmTaskFinished`,
 * `acceptSupport`, `disputeTask` and `rejectSupport`. Each action shows a loading dialog, sends
 * the current user ID plus one identifier, and gives the other user's ID to its own handler. List
 * replies go to `TaskListHandler`, which also gets this fragment.
 */
package cn.fenreto.xiyou.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.TaskListAdapter;
import cn.fenreto.xiyou.data.TaskData;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import api.AppConfig;
import api.AppConfig.ApiUrls;

import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class TaskInFragment extends Fragment
{
	
	
	protected String tag=getClass().getSimpleName();
	int pageIndex=1;
	private int pageSize=6;
	PullToRefreshListView listView;
	TaskListAdapter adapter;
	ArrayList<TaskData> tasks;
	/**
	 * 获取任务列表，并设置下拉刷新
	 */
	private void setupList()
	{
		
		// The first request starts before the refresh listener is attached.
		fetchTaskList();
		listView.setOnRefreshListener(new TaskRefreshListener(TaskInFragment.this));
	}
	final void fetchTaskList()
	{
		// Sends the current `pageIndex`, which starts at 1; this class never changes it.
		LoadingDialogUtil.show(getActivity(), "获取数据中...");
		RequestParams params=new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		HttpUtil.request(ApiUrls.getGetTaskListUrl, params, new TaskListHandler(TaskInFragment.this));
	}
	/**
	 * 
	 * 确认完成的心愿任务
	 */
	public void confirmTaskFinished(String wishSupportId,long userId,String wishTaskId)
	{
		// Sends only `wishTaskID`; `userId` goes to `TaskConfirmHandler`, not to the server.
		LoadingDialogUtil.show(getActivity(), "确认完成中...");
		RequestParams params=new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("wishTaskID", wishTaskId);
		HttpUtil.request(ApiUrls.confirmTaskFinishedByReceiverUrl, params, new TaskConfirmHandler(TaskInFragment.this,userId));
	}
	
	/**
	 * 同意赞助
	 */
	public void acceptSupport(String wishSupportId,long userId,String wishTaskId,String wishTaskName)
	{
		// Sends only `wishSupportID`; the task name and `userId` go to `TaskAcceptHandler`.
		LoadingDialogUtil.show(getActivity(), "接受该赞助中...");
		
		RequestParams params=new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("wishSupportID", wishSupportId);
		HttpUtil.request(ApiUrls.agreeLargeSupportUrl, params, new TaskAcceptHandler(TaskInFragment.this,userId,wishTaskName));
	}
	
	/**
	 * 投诉
	 */
	public void disputeTask(String wishSupportId,String wishTaskId,long userId)
	{
		// Sends the other user as `toUserID` with empty complaint text.
		LoadingDialogUtil.show(getActivity(), "投诉中...");
		RequestParams params=new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("toUserID", userId);
		params.put("wishTaskID", wishTaskId);
		params.put("contents", "");
		HttpUtil.request(ApiUrls.addTaskProsecutionByReceiverUrl, params, new TaskDisputeHandler(TaskInFragment.this,userId));
	}
	
	
	/**
	 * 拒绝赞助
	 */
	public void rejectSupport(String wishSupportId,long userId,String wishTaskId)
	{
		// Like accept, only `wishSupportID` is sent, and the reply goes to `RejectSupportHandler`
		// with `userId`.
		LoadingDialogUtil.show(getActivity(), "拒绝该赞助中...");
		RequestParams params=new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("wishSupportID", wishSupportId);
		HttpUtil.request(ApiUrls.refuseLargeSupportUrl, params, new RejectSupportHandler(TaskInFragment.this,userId));
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		
		return inflater.inflate(R.layout.fragment_tasks_in, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		listView = (PullToRefreshListView) view.findViewById(R.id.tasks_listview);
		tasks=new ArrayList<TaskData>();
		// The adapter is built over the same `tasks` list that the fragment holds.
		adapter = new TaskListAdapter(getActivity(), tasks,TaskInFragment.this);
		listView.setAdapter(adapter);
		
		setupList();
	}
	
	
}
