/*
 * Shows, in a pull-to-refresh list, the tasks fetched from the supporter task-list endpoint for
 * the current user, six per page. onViewCreated builds the list and its adapter, requests the
 * first page and then installs TaskOutRefreshListener for later pages. confirmCompletion and
 * submitComplaint each post one task action, and their handlers also receive the other user's id.
 * Every request first shows a loading dialog and adds the common parameters and
 * AppConfig.currentUserId.
 */
package cn.fenreto.xiyou.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.TaskOutAdapter;
import cn.fenreto.xiyou.data.TaskData;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import api.AppConfig;
import api.AppConfig.ApiUrls;

import java.util.ArrayList;

public class TaskOutFragment extends Fragment  {
	
    PullToRefreshListView listView;  
    ArrayList<TaskData> tasks;
	TaskOutAdapter adapter;
    protected String tag = getClass().getSimpleName();
    
	/**
	 * The 1-based page counter is read by loadTasks when the request is built, so any change must
	 * happen before the call.
	 */
	int pageIndex = 1;
	private int pageSize = 6;

	public TaskOutFragment() {
	}
	
	/**
	 * load tasks
	 */
	final void loadTasks() {
		// This sends whatever pageIndex currently holds; the response goes to TaskOutListHandler
		// along with this fragment.
		LoadingDialogUtil.show(getActivity(),"获取数据中...");
		RequestParams param = new RequestParams();
		RequestParamsUtil.addCommonParams(param);
		param.put("userID", AppConfig.currentUserId);
		param.put("pageIndex", pageIndex);
		param.put("pageSize", pageSize);
		
		HttpUtil.post(ApiUrls.getSupportTaskListUrl, param, new TaskOutListHandler(this));
	}
	
	/**
	 * confirm task
	 * @param wishTitle
	 * @param wishTaskId
	 * @param toUserId
	 */
	public void confirmCompletion(String wishTitle, String wishTaskId, final long toUserId) {
		LoadingDialogUtil.show(getActivity(),"确认完成中...");
		RequestParams param = new RequestParams();
		RequestParamsUtil.addCommonParams(param);
		param.put("userID", AppConfig.currentUserId);
		// Only the task id and the current user are sent; toUserId is passed to
		// ConfirmTaskHandler, not to the server.
		param.put("wishTaskID", wishTaskId);

		HttpUtil.post(ApiUrls.confirmTaskFinishedBySupporterUrl, param, new ConfirmTaskHandler(this,toUserId));
	}

	/**
	 * dispute from supporter
	 * @param wishTitle
	 * @param wishTaskId
	 * @param toUserId
	 */
	public void submitComplaint(String wishTitle, String wishTaskId, final long toUserId) {
		LoadingDialogUtil.show(getActivity(),"投诉中...");
		RequestParams param = new RequestParams();
		RequestParamsUtil.addCommonParams(param);
		param.put("userID", AppConfig.currentUserId);
		param.put("toUserID", toUserId);
		param.put("wishTaskID", wishTaskId);
		// The complaint is sent with an empty contents field, addressed to toUserId about
		// wishTaskId.
		param.put("contents", "");

		HttpUtil.post(AppConfig.ApiUrls.addTaskProsecutionBySupporterUrl, param, new DisputeHandler(this,toUserId));
	}
	
	
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	     
		 // The view is inflated without a parent, so layout parameters from the container are not
		 // applied.
		 return inflater.inflate(R.layout.fragment_tasks_out, null);
     
	 }
	 
	@Override
	    public void onPause() {
	        super.onPause();
	        // StatService pause and resume calls are made in pairs here and in onResume, so that
	        // page time is tracked for this fragment.
	        StatService.onPause(this);
	    }
	@Override
	    public void onResume() {
	        super.onResume();
	        StatService.onResume(this);
	    }
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		listView = (PullToRefreshListView) view.findViewById(R.id.tasks_listview);
		tasks = new ArrayList<TaskData>();
		// The adapter is built over this same tasks list and also receives this fragment.
		adapter = new TaskOutAdapter(getActivity(),tasks,this);
		listView.setAdapter(adapter);
		
        // The first page is requested before the refresh listener exists, so only the later pulls
        // go through TaskOutRefreshListener.
        loadTasks();
        
        listView.setOnRefreshListener(new TaskOutRefreshListener(this));
		
		
	}

}
