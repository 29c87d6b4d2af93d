/*
 * Shows a pull-to-refresh list of wishes and can move the user into a live audio-video room. When
 * the view is created it sets up the list and adapter, then requests page `pageIndex` of either
 * wishes near the stored location (`queryType` 0) or wishes from followed users (any other value),
 * using the current filter. The request handlers and list listeners are built with this fragment,
 * so they can reach its package-visible fields such as `wishes`, `adapter`, `listView` and
 * `pageIndex`. `enterLiveRoom` joins a room as audience, and `handleBroadcast` reacts to the
 * room-created broadcast by opening `AvActivity` with the room and wish fields.
 */
package cn.fenreto.xiyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.activity.AvActivity;
import cn.fenreto.xiyou.activity.WishDetailActivityB;
import cn.fenreto.xiyou.adapter.NearWishesAdapter;
import cn.fenreto.xiyou.application.WBApplication;
import cn.fenreto.xiyou.data.WishesData;
import cn.fenreto.xiyou.im.model.UserInfo;
import cn.fenreto.xiyou.tencent.control.QavsdkControl;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.NetworkUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.TimeFormatter;
import cn.fenreto.xiyou.util.ToastUtil;
import api.AppConfig;
import api.AppConfig.ApiUrls;
import api.CodeTableB;
import app.ui.PeopleFilterDialog;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class NearWishesFragment extends Fragment
{
	
	/**
	 * Room and wish data that `enterLiveRoom` and `handleBroadcast` read; this class reads them
	 * but never assigns them.
	 */
	int roomNum;
	String groupId;
	UserInfo userInfo;
	String selfIdentifier;
	String wishId;
	String publisherUserId;
	
	
	/**
	 * 0 selects the nearby-wishes request and any other value selects the followed-users request.
	 * Both `onViewCreated` and `onActivityResult` read it, so it must be set before the view is
	 * created.
	 */
	public int queryType;
	String tag=getClass().getSimpleName();
	/**
	 * The page number sent with each list request starts at 1 and goes back to 1 on
	 * `RESULT_REFRESH`; each page asks for `pageSize` (6) wishes.
	 */
	int pageIndex=1;
	int pageSize=6;
	PullToRefreshListView listView;
	ArrayList<WishesData> wishes;
	NearWishesAdapter adapter;

	public PeopleFilterDialog peopleFilterDialog;
	private QavsdkControl qavsdkControl;
	

	
	/**
	 * Filter values sent with every list request. `setFilter` replaces them.
	 */
	String gender="all";
	String sort="a";
	String playingState="a";
	
	/**
	 * Returns without action when there is no network or `roomnum` is 0. The argument only decides
	 * whether to go on; the room entered is the `roomNum` field. It needs `onViewCreated` to have
	 * run, because `userInfo` and `qavsdkControl` are assigned there.
	 */
	final void enterLiveRoom(int roomnum)
	{
		if (!NetworkUtil.isNetworkAvailable(getActivity()))
			return;
		
		if(roomnum==0)
		{
			return;
		}
		else
		{
			
			int roomnumber=this.roomNum;
			Toast.makeText(getActivity(), "正在进入直播中...", Toast.LENGTH_LONG).show();
	    	// Marks this user as a viewer; `handleBroadcast` only acts while `getIsCreater` is
	    	// false.
	    	userInfo.setIsCreater(false);
			qavsdkControl.enterRoom(roomnumber,"audience");
		}
	
	  
	}
	/**
	 * Packs the wish into extras for `WishDetailActivityB`. The image and audio come from the last
	 * entry of the media list; for example, with 3 entries it uses index 2. An empty list makes
	 * `get(-1)` throw, and `getUserID` must parse as a long.
	 */
	private void openWishDetail(WishesData model)
	{
		
		Bundle bundle=new Bundle();
		bundle.putString("wishStoreTitle", model.getTitle());
		bundle.putInt("amountOfMan", model.getAmountOfMan());
		bundle.putInt("amountOfMoneyTotal", model.getAmountOfMoneyTotal());
		bundle.putInt("amountOfMoneyRaise", model.getAmountOfMoneyRaise());
		String time=TimeFormatter.format(model.getRestTime());
		bundle.putString("restTime", time);
		
		int size=model.getImgAudioList().size();
		String imgSrc=model.getImgAudioList().get(size-1).getImgSrc();
		String audioSrc=model.getImgAudioList().get(size-1).getAudioSrc(); 
		bundle.putString("imgSrc", imgSrc);
		bundle.putString("audioSrc", audioSrc);
		bundle.putLong("userId", Long.parseLong(model.getUserID()));
		bundle.putString("wishId", model.getId());
		Intent intent=new Intent(getActivity(),WishDetailActivityB.class);
		intent.putExtras(bundle);
		startActivity(intent);
		
		
	}
	/**
	 * Asks the server for the follow relation, with `userID` set to the given user and
	 * `beConcernedUserID` set to the current user. The wish itself is not sent; it goes to
	 * `NearWishesOpenHandler` along with the fragment.
	 */
	final void fetchWishDetail(final WishesData model,String userId)
	{
		RequestParams params=new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", userId);
		params.put("beConcernedUserID", AppConfig.currentUserId);
		
		HttpUtil.request(ApiUrls.getAttentionRelationTypeUrl, params, new NearWishesOpenHandler(NearWishesFragment.this,model));
		
	}
	/**
	 * Each listener gets this fragment rather than its own copy of the list state.
	 */
	private void bindListeners() 
	{
		listView.setOnItemClickListener(new NearWishesItemClickListener(NearWishesFragment.this));
		listView.setOnRefreshListener(new NearWishesRefreshListener(NearWishesFragment.this));
		listView.setOnScrollListener(new NearWishesScrollListener(NearWishesFragment.this));
	
	}
	final void startLocation()
	{
		// Shows the loading dialog here; nothing in this class dismisses it.
		LoadingDialogUtil.show(getActivity(), "获取数据中...");
		//获取地理位置信息
        WBApplication.locationClient.start();
        WBApplication.locationClient.registerLocationListener(new NearWishesLocationListener(NearWishesFragment.this)); 
	}
	/**
	 * Forces the list to re-lay out by toggling `stackFromBottom`. If it was false, it goes to
	 * true and back to false; if it was true, it is just set to false. Either way it ends stacking
	 * from the top.
	 */
	public void resetScrollPosition()
	{
		ListView refreshableView=(ListView)listView.getRefreshableView();
		if(!refreshableView.isStackFromBottom())
		{
			refreshableView.setStackFromBottom(true);
		}
		refreshableView.setStackFromBottom(false);
	}
	/**
	 * Sends the page, the filter and the coordinates held in `AppConfig.LocationInfo`, so those
	 * coordinates must be stored before this runs. The reply goes to `NearWishesLoadHandler`.
	 */
	public void fetchNearWishes(int pageIndex,int pageSize,String gender,String sort,String playingState)
	{
		//获取该用户的周边心愿。
	       RequestParams params=new RequestParams();
			RequestParamsUtil.addCommonParams(params);
			params.put("userID", AppConfig.currentUserId);
			params.put("pageIndex", pageIndex);
			params.put("pageSize", pageSize);
			params.put("gender", gender);
			params.put("sort", sort);
			params.put("playingState", playingState);
			params.put("latitude", AppConfig.LocationInfo.latitude);
			params.put("longitude", AppConfig.LocationInfo.longitude);
			HttpUtil.request(ApiUrls.getNearWishesUrl, params, new NearWishesLoadHandler(NearWishesFragment.this));
	}
	
	
	/**
	 * Acts only when this user is not the room creator. `getAction` must not be null, because
	 * `equals` is called on it.
	 */
	public void handleBroadcast(Intent intent) 
	{
		String action = intent.getAction();
		if(!userInfo.getIsCreater())
		{
			if (action.equals("cn.fenreto.wishesbank.test.ACTION_ROOM_CREATE_COMPLETE")) {
				Log.d(tag, "liveAcitivity onReceive ACTION_ROOM_CREATE_COMPLETE");
				// A missing `av_error_result` extra defaults to 0, so it is treated as success.
				int result = intent.getIntExtra("av_error_result", 0);
				 //创建房间成功
	        	if(result==0)
	        	{
	        		ToastUtil.log(tag, "roomNum:" + roomNum + "userId:" + selfIdentifier + "groupId:" + groupId);
	        	
	        		Intent enterRoomIntent=new Intent(getActivity(), AvActivity.class);
	        		enterRoomIntent.putExtra("wishID", wishId);
	        		enterRoomIntent.putExtra("roomnum", roomNum);
	        		// The `selfIdentifier` extra carries `publisherUserId`, not `selfIdentifier`.
	        		// The like count always starts at 0.
	        		enterRoomIntent.putExtra("selfIdentifier", publisherUserId);
	        		enterRoomIntent.putExtra("groupid", groupId);
	        		enterRoomIntent.putExtra("praisenum", 0);
	        		
	        		this.startActivity(enterRoomIntent);
	        		
	        		
	        	}
			} 
			else if (action.equals("cn.fenreto.wishesbank.test.ACTION_CLOSE_ROOM_COMPLETE")) 
			{
				
				
			}
			Log.d(tag, "WL_DEBUG ANR  onReceive action = "+action+" Out");
		}
		
		
	}
	
	/**
	 * Only stores the new values. They apply from the next fetch, so the caller must request the
	 * list again to see the change.
	 */
	public void setFilter(String gender2,String sort2,String playingState2)
	{
		this.gender=gender2;
		this.sort=sort2;
		this.playingState=playingState2;
	}
	
	/**
	 * Same parameters as `fetchNearWishes`, but it uses the followed-users endpoint and
	 * `NearWishesRefreshHandler`.
	 */
	public void fetchAttentionWishes(int pageIndex,int pageSize,String gender,String sort,String playingState)
	{
		RequestParams params=new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		
		params.put("userID", AppConfig.currentUserId);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		params.put("gender", gender);
		params.put("sort", sort);
		params.put("playingState", playingState);
		
		params.put("latitude", AppConfig.LocationInfo.latitude);
		params.put("longitude", AppConfig.LocationInfo.longitude);
		
		HttpUtil.request(ApiUrls.getWishListOfAttentionUserUrl, params, new NearWishesRefreshHandler(NearWishesFragment.this));
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    if(resultCode==CodeTableB.RESULT_CHECK_CHANGED)
	    {
	    	boolean isChecked=data.getBooleanExtra("isChecked", false);
	    }
	    
	    else if(resultCode==CodeTableB.RESULT_REFRESH)
	    {
	    	// A refresh restarts at page 1 and reloads the same source the view was created with.
	    	pageIndex=1;
	    	if(queryType==0)
	    	{
	    		fetchNearWishes(pageIndex,pageSize, gender, sort, playingState);
	    	}
	    	else
	    	{
	    		fetchAttentionWishes(pageIndex,pageSize, gender, sort, playingState);
	    	}
	    	
	    }
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		
		
		return inflater.inflate(R.layout.fragment_near_wishes, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		
		  // Page statistics need `onPause` and `onResume` reported as a pair.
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
		
		listView = (PullToRefreshListView) view.findViewById(R.id.nw_listview);
		wishes = new ArrayList<WishesData>();
		adapter = new NearWishesAdapter(getActivity(), wishes);
		listView.setAdapter(adapter);
		
		// On first creation `pageIndex` is 1, so the first page is loaded.
		if(queryType==0)
		{
			//加载项目列表
			fetchNearWishes(pageIndex,pageSize, gender, sort, playingState);
		}
		else
		{
			fetchAttentionWishes(pageIndex,pageSize, gender, sort, playingState);
		}
		
		
		
		bindListeners();
		/**
		 * 从activity中获取application中成员
		 */
		  WBApplication application=(WBApplication)getActivity().getApplication();
		  // `enterLiveRoom` and `handleBroadcast` depend on these two fields, which stay null
		  // until this point.
		  this.qavsdkControl=application.getQavsdkControl();
		  this.userInfo=application.getUserInfo();
	}
}
