/*
 * Shows another user's profile: a square photo pager, text fields for profile details, and actions
 * to follow or unfollow, blacklist or unblock, report, start a chat and open recorded broadcasts.
 * initViews binds the views and then sends three independent asynchronous posts: profile info,
 * follow relation, and the wish/photo list. Each response goes to its own handler object, which is
 * given this activity. Fields such as focused, blockState, photoUrls and userData are left
 * non-private, and onClick reads them to decide which request to send. When the screen closes, a
 * change in follow state is reported to the caller through setResult.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import api.AppConfig;
import api.AppConfig.ResultCodes;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

public class OtherDataActivity extends Activity implements View.OnClickListener {

	private LinearLayout manageLayout;
	private boolean loaded; //是否已加载好信息

	
	TextView blackOrFocusText; //气泡当中, 根据是否拉黑显示"加入黑名单"和"取消拉黑"
	private TextView reportText; //气泡当中的"举报"
	private RelativeLayout viewPagerLayout;
	private RelativeLayout topLayout;


	int currentPage = 0; //照片当前页
	private Button backButton; //返回
	private ImageButton moreButton; //"更多"按钮
	
	//照片滑动
	private ViewPager photoPager;
	ArrayList<String> photoUrls; //照片url列表
	ArrayList<ImageView> photoViews;
	private PhotoPagerAdapter pagerAdapter;
	ImageButton previousButton; //前一页
	ImageButton nextButton; //后一页
	
	
	String userId; //查看的用户id
	UserData userData; //用户数据
	TextView nameText; //名字
	TextView distanceText; //距离
	TextView updateTimeText; //更新时间
	TextView ageText; //年龄
	TextView andromedaText; //仙女座

	ImageView sexImage; //性别
	
	TextView noText; //编号
	TextView jobText; //职业
	TextView hometownText; //家乡
	TextView characterText; //性格
	TextView outlookText; //外观
	TextView popularityText; //人气
	TextView richText; //财富
	TextView levelText; //级别
	TextView introductionText; //自我介绍
	
	ImageButton focusButton; //关注
	private ImageButton chatButton; //聊天
	
	/**
	 * Set to 1 when the "more" popup is shown and back to 0 when a second press closes it;
	 * showMorePopup uses it to choose between dismissing and rebuilding.
	 */
	private int popupState;
	PopupWindow morePopup; //点"更多"出来的弹出菜单
	
	String tag = this.getClass().getSimpleName();
	
	/**
	 * Only the value -1 is tested, and it means the viewed user is blacklisted; any other value is
	 * treated as not blocked by onClick and showMorePopup.
	 */
	int blockState; //拉黑状态
	RelativeLayout sexAgeLayout;



	boolean focused = false; //关注状态
	/**
	 * Compared with focused on exit, so following and then unfollowing again in one visit counts
	 * as no change.
	 */
	boolean wasFocused = false; //进入页面前的关注状态
	
	String reportContent = ""; //举报内容


		
	//初始化视图
	private void initViews(){

		// The "id" extra is read as a long and turned into a string; if the extra is missing this
		// gives "0", which is then sent as the user id in every request.
		userId = getIntent().getLongExtra("id", 0) + "";

		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		
		moreButton = (ImageButton) findViewById(R.id.data_more_btn);
		moreButton.setOnClickListener(this);

		
		photoPager = (ViewPager) findViewById(R.id.photo_vp);	

		photoUrls = new ArrayList<String>();

		photoViews = new ArrayList<ImageView>();
		pagerAdapter = new PhotoPagerAdapter();
		photoPager.setAdapter(pagerAdapter);

		previousButton = (ImageButton) findViewById(R.id.previous_btn); //前一页
		previousButton.setOnClickListener(this);
		nextButton = (ImageButton) findViewById(R.id.next_btn); //后一页
		// Hidden from the start because the pager opens on page 0, where there is no previous
		// page.
		previousButton.setVisibility(View.INVISIBLE);
		nextButton.setOnClickListener(this);

		nameText = (TextView) findViewById(R.id.other_name_tv); //名字
		ageText = (TextView) findViewById(R.id.other_age_tv); //年龄
		sexImage = (ImageView) findViewById(R.id.other_sex_iv); //性别
		andromedaText = (TextView) findViewById(R.id.other_andromeda_tv); //仙女座
		distanceText = (TextView) findViewById(R.id.other_distance); //距离
		updateTimeText = (TextView) findViewById(R.id.other_updateTime); //更新时间
		noText = (TextView) findViewById(R.id.other_no_tv); //编号
		jobText = (TextView) findViewById(R.id.other_job); //职业
		hometownText = (TextView) findViewById(R.id.other_hometown); //家乡
		characterText = (TextView) findViewById(R.id.other_character); //性格
		outlookText = (TextView) findViewById(R.id.other_outlook); //外观
		popularityText = (TextView) findViewById(R.id.other_popularity_tv); //人气
		richText = (TextView) findViewById(R.id.other_rich_tv); //财富
		levelText = (TextView) findViewById(R.id.other_lv_tv); //级别
		introductionText = (TextView) findViewById(R.id.other_introduction); //自我介绍
		
		focusButton = (ImageButton) findViewById(R.id.other_focus); //关注
		focusButton.setOnClickListener(this);
		
		chatButton = (ImageButton) findViewById(R.id.other_chat); //聊天
		chatButton.setOnClickListener(this);
		findViewById(R.id.other_video_records_btn).setOnClickListener(this); //历史录播

		manageLayout = (LinearLayout) findViewById(R.id.other_manage_lay);

		sexAgeLayout = (RelativeLayout) findViewById(R.id.data_sex_age_lay);
		
		viewPagerLayout = (RelativeLayout) findViewById(R.id.vp_lay);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The pager area's height is set to the screen width so it is square; for example, a 1080
		// px wide screen gives a 1080 x 1080 photo area.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrics.widthPixels);
		viewPagerLayout.setLayoutParams(params);

		topLayout = (RelativeLayout) findViewById(R.id.other_top_lay);
		
		photoPager.setCurrentItem(0);
		// The previous and next buttons in onClick move from currentPage, so that field must
		// follow the pager's position as pages change.
		photoPager.setOnPageChangeListener(new OtherDataPageChangeListener(this));

		// The three requests run in parallel, and their responses may arrive in any order.
		loadUserInfo(); //获取个人数据
		queryFocusState(); //询问是否已关注
		loadPhotoList(); 
	}	
	
	//获取用户个人信息
	private void loadUserInfo(){
		// Only the profile request shows a loading dialog; the follow-state and photo-list
		// requests run without one.
		LoadingDialogUtil.show(this, "获取数据中...");
		RequestParams rawParams = new RequestParams();
		RequestParamsUtil.addCommonParams(rawParams);
		rawParams.put("userID", userId);
		
		//执行请求
		HttpUtil.post(AppConfig.ApiUrls.getUserInfoUrl, rawParams, new OtherDataLoadHandler(this)); 
	}
	
	//刷新照片列表
	final void refreshPhotos(){
		
		// Dropping the old views keeps photoViews index-aligned with photoUrls; otherwise photos
		// from an earlier load would stay as extra pages.
		photoViews.clear(); //清除缓存中的view
		
		// A single photo has no next page, so its arrow is hidden. With zero or several photos the
		// arrow keeps its current visibility.
		if(photoUrls.size() == 1){
			nextButton.setVisibility(View.INVISIBLE);
		}

		//重新装入
		for(int i = 0; i < photoUrls.size(); i++){
			ImageView imageView = new ImageView(this);
			// If the image loader throws for one URL, that ImageView is still added, blank, so
			// page positions still match photoUrls.
			try{
				ImageLoader.getInstance().displayImage(photoUrls.get(i), imageView);
			}catch(Exception e){
				//加载失败时忽略
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			photoViews.add(imageView);
		}

		//通知加载
		pagerAdapter.notifyDataSetChanged();	
	}
	
	//==============================================照片============================================================
	
	//照片adapter
	class PhotoPagerAdapter extends PagerAdapter{	

		final OtherDataActivity activity = OtherDataActivity.this;

		private PhotoPagerAdapter() {
		}

		@Override
		public int getCount() {
			// The page count follows photoViews and not photoUrls, so no page appears until
			// refreshPhotos has built the views.
			return photoViews.size();
		}

		//位置改变
		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes ViewPager destroy and re-instantiate every page on
			// notifyDataSetChanged, which is needed because refreshPhotos replaces each ImageView
			// with a new object.
			return POSITION_NONE;
		}

		//是否来自某个对象
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the ImageView itself, so identity comparison is enough.
			return view == object;
		}
		
		//销毁
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}

		//初始化
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			//添加照片和对应的响应事件
			container.addView(photoViews.get(position));
			// A new click listener carrying this page's position is attached each time the page is
			// instantiated.
			photoViews.get(position).setOnClickListener(new PhotoItemClickListener(this, position));
				
			return photoViews.get(position);
		}	
	}
	
	//显示"更多"弹出菜单
	private void showMorePopup(){
		
		// A second press on "more" while the popup is still showing closes it. Any other press
		// inflates a new popup from scratch.
		if(popupState == 1 && morePopup.isShowing()){
			popupState = 0;
			morePopup.dismiss();
		}else{
			View popView = this.getLayoutInflater().inflate(R.layout.more_pop_lay, null);
					
			blackOrFocusText = (TextView) popView.findViewById(R.id.addto_black_or_focus);
			// Only the blocked case changes the label; otherwise the text from the layout is kept.
			if(blockState == -1){
				blackOrFocusText.setText("取消拉黑");
			}
			blackOrFocusText.setOnClickListener(this);	
			
			reportText = (TextView) popView.findViewById(R.id.report);
			reportText.setOnClickListener(this);
					
			// The popup is one third of the top bar's width and twice its height; a 900 x 120 px
			// bar gives a 300 x 240 px popup.
			morePopup = new PopupWindow(popView, topLayout.getWidth() / 3, topLayout.getHeight() * 2);

			ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.transparent));
			// PopupWindow needs a non-null background for outside-touch dismissal to work on older
			// Android versions; a transparent one supplies it without drawing anything.
			morePopup.setBackgroundDrawable(drawable);	
			
			morePopup.update();
			morePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			morePopup.setTouchable(true);
			morePopup.setOutsideTouchable(true);
			morePopup.setFocusable(true); //设置PopupWindow可获得焦点 
			
			// Shifted right from the more button by half the top bar's width minus 10 px; a 900 px
			// bar gives an offset of 440 px.
			morePopup.showAsDropDown(moreButton, topLayout.getWidth() / 2 - 10, 0);
			
	
			popupState = 1;
			
			morePopup.setTouchInterceptor(new OutsideTouchDismissListener(this));
		}
	}

	//==============================================与服务器交互============================================================
	

	//关注状态更新
	private void queryFocusState(){
		
		RequestParams rawParams = new RequestParams();
		RequestParamsUtil.addCommonParams(rawParams);
		// The current user is the follower and the viewed user is the target; the same key pair is
		// used by addFocus and cancelFocus.
		rawParams.put("userID", AppConfig.currentUserId);
		rawParams.put("beConcernedUserID", userId);
		
		//执行请求
		HttpUtil.post(AppConfig.ApiUrls.getAttentionRelationTypeUrl, rawParams, new RelationStatusHandler(this)); 
	}
	
	//拉入关注
	private void addFocus(){
		LoadingDialogUtil.show(this, "添加关注中...");

		RequestParams rawParams = new RequestParams();
		RequestParamsUtil.addCommonParams(rawParams);
		rawParams.put("userID", AppConfig.currentUserId);
		rawParams.put("beConcernedUserID", userId);
		
		//执行请求
		HttpUtil.post(AppConfig.ApiUrls.addAttentionUrl, rawParams, new FollowHandler(this)); 	
	}
	
	//取消关注
	private void cancelFocus(){
		LoadingDialogUtil.show(this, "取消关注中...");

		RequestParams rawParams = new RequestParams();
		RequestParamsUtil.addCommonParams(rawParams);
		rawParams.put("userID", AppConfig.currentUserId);
		rawParams.put("beConcernedUserID", userId);
		
		//执行请求
		HttpUtil.post(AppConfig.ApiUrls.cancelAttentionUrl, rawParams, new UnfollowHandler(this)); 	
	}

	//加入黑名单
	private void addToBlacklist(){
		LoadingDialogUtil.show(this, "加入黑名单中...");

		RequestParams rawParams = new RequestParams();
		RequestParamsUtil.addCommonParams(rawParams);
		rawParams.put("userID", AppConfig.currentUserId);
		// Blacklist requests name the target with beBlackUserID instead of the beConcernedUserID
		// used by the follow requests.
		rawParams.put("beBlackUserID", userId);
		
		//执行请求
		HttpUtil.post(AppConfig.ApiUrls.pullIntoAttentionBlacklistUrl, rawParams, new BlacklistAddHandler(this)); 		
	}
	
	//从黑名单移除
	private void removeFromBlacklist(){		
		LoadingDialogUtil.show(this, "取消拉黑中...");

		RequestParams rawParams = new RequestParams();
		RequestParamsUtil.addCommonParams(rawParams);
		rawParams.put("userID", AppConfig.currentUserId);
		rawParams.put("beBlackUserID", userId);
		
		//执行请求
		HttpUtil.post(AppConfig.ApiUrls.freeFromAttentionBlacklistUrl, rawParams, new BlacklistRemoveHandler(this)); 	
	}
	
	//举报
	private void report(){
		
		LoadingDialogUtil.show(this, "举报(投诉)中...");
		
		RequestParams rawParams = new RequestParams();
		RequestParamsUtil.addCommonParams(rawParams);
		rawParams.put("userID", AppConfig.currentUserId);
		// Reports name the target with toUserID.
		rawParams.put("toUserID", userId);
		rawParams.put("contents", "");

		//执行请求
		HttpUtil.post(AppConfig.ApiUrls.addProsecutionUrl, rawParams, new ReportHandler(this)); 			
	}
	
	//===================================WishIdList==================================================

	//获取许愿编号列表
	private void loadPhotoList(){
		RequestParams rawParams = new RequestParams();
		
		RequestParamsUtil.addCommonParams(rawParams);
		// Asks about the viewed user, not the current user, and the reply goes to
		// OtherDataWishIdHandler.
		rawParams.put("userID", userId);
		
		HttpUtil.post(AppConfig.ApiUrls.isExistOngoingWishUrl, rawParams, new OtherDataWishIdHandler(this)); //执行请求
	}

	//===================================生命周期==================================================
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
	
			//返回
			case R.id.back_btn:
				// The focusChanged result is set only when the follow state differs from the one
				// at entry, so the caller gets it only after a real change.
				if(focused != wasFocused){
					Intent returnIntent = new Intent();
					returnIntent.putExtra("changeFocus", true);
					setResult(ResultCodes.focusChanged, returnIntent);
				}
				//关界面
				ActivityStackManager.getInstance().removeActivity(this);
				finish();
				break;
	
			//前一页
			case R.id.previous_btn:
				// The bounds checks keep setCurrentItem within 0 to photoViews.size() - 1; with no
				// photos, next does nothing.
				if(currentPage > 0){
					photoPager.setCurrentItem(currentPage - 1);
				}				
				break;
				
			//后一页
			case R.id.next_btn:
				if(currentPage < photoViews.size() - 1){			
					photoPager.setCurrentItem(currentPage + 1);
				}
				break;
				
			//更多
			case R.id.data_more_btn:
				showMorePopup();
				break;
				
			//聊天
			case R.id.other_chat:
                // If the RongIM instance is null, the tap does nothing.
                if (RongIM.getInstance() != null) {
                	RongIM.getInstance().startPrivateChat(OtherDataActivity.this, userId, "");
                }
				break;
				
			//历史录播
			case R.id.other_video_records_btn:
				startActivity(new Intent(this, HistoryVideoRecordsActivity.class).putExtra("userID", userId)
						.putExtra("avatarUrl", userData == null ? null : userData.getAvatar()));
				break;

			case R.id.other_focus:
				// Following is refused while the user is blacklisted; otherwise the same button
				// either follows or unfollows, depending on focused.
				if(blockState == -1){
					ToastUtil.show(OtherDataActivity.this, "请先取消拉黑对方");
				}else{
					if(!focused){
						addFocus();
					}else{
						cancelFocus();
					}
				}
				break;

			//加入黑名单或取消拉黑
			case R.id.addto_black_or_focus:

				// Blacklisting is refused while following, so this screen never asks the server
				// for both relations at once; unblocking is always allowed.
				if(blockState == -1){
					removeFromBlacklist();
				}else{
					if(focused){
						ToastUtil.show(OtherDataActivity.this, "请先取消关注对方");
					}else{
						addToBlacklist();
					}
				}
					
				// The popup is closed on every path, including when a toast refuses the action.
				morePopup.dismiss();
				break;
				
			case R.id.report:
				report();
				morePopup.dismiss();
				break;
		}
	}
	
	/**
	 * The screen is registered with ActivityStackManager before initViews, and initViews has to
	 * run after setContentView because it looks up views from that layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otherdata);
		
		//将这个界面放入栈中
		ActivityStackManager.getInstance().pushActivity(this);

		//初始化视图
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(focused != wasFocused){
				Intent returnIntent = new Intent();
				returnIntent.putExtra("changeFocus", true);
				setResult(ResultCodes.focusChanged, returnIntent);
			}
			//关界面
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			// The key is reported as not handled even though the activity has already been
			// finished here.
			ret =  false;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Baidu statistics pause and resume calls are paired with the activity's own lifecycle
		// callbacks.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

}
