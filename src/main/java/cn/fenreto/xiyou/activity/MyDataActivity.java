/*
 * Shows the signed-in user's own profile: a swipeable photo strip, personal details, the microblog
 * verification state, and entry buttons for editing, history, recordings and reliability. onCreate
 * builds the views and starts two independent requests, one for the profile and one for the
 * ongoing wish id that only the recordings button uses. showProfile draws from
 * AppConfig.currentUser rather than from a reply directly, and rebuilds the photo pages each time.
 * Microblog binding authorizes first, then queries the microblog user info, and updateProfile
 * submits the id and verification details. Edit results come back through onActivityResult, which
 * forwards them to the caller and reloads the profile when something was saved.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.SsoHandler;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.im.model.SinaLoginModule;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.TimeFormatter;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import api.AppConfig;
import api.AppConfig.ResultCodes;
import api.CodeTableB;

import model.UserInfo2;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 我的资料页：照片、个人信息、微博认证，以及编辑资料、历史愿望、历史录播、靠谱度入口
 */
public class MyDataActivity extends Activity implements View.OnClickListener {

	String logTag = getClass().getSimpleName();

	private Button backButton; //返回

	//照片滑动
	private ViewPager photoPager;
	/**
	 * Filled from the profile's comma-separated image list; photoViews holds one ImageView per URL
	 * in the same order, and the pager reads photoViews.
	 */
	ArrayList<String> imageUrls; //照片url列表
	ArrayList<ImageView> photoViews;
	private PhotoPagerAdapter pagerAdapter;
	/**
	 * The index the arrow buttons step from; refreshPhotos resets it to 0 together with the pager.
	 */
	int currentIndex = 0; //照片当前页
	ImageButton previousButton; //前一页
	ImageButton nextButton; //后一页

	private TextView nameText; //名字
	private TextView ageText; //年龄
	private ImageView sexImage; //性别
	private RelativeLayout sexAgeLayout;
	private TextView andromedaText; //星座
	private TextView cityText; //城市
	private TextView updateTimeText; //更新时间
	private TextView noText; //编号
	private TextView popularityText; //人气
	private TextView richText; //财富
	private TextView levelText; //级别
	private TextView jobText; //职业
	private TextView hometownText; //家乡
	private TextView characterText; //性格
	private TextView outlookText; //外观
	private TextView introductionText; //自我介绍

	private Button weiboButton; //微博认证
	/**
	 * Null until the ongoing-wish reply has been parsed; the recordings button sends whatever
	 * value it holds when tapped.
	 */
	private String wishId; //进行中的愿望id（历史录播用）

	//初始化视图
	private void initViews() {
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		photoPager = (ViewPager) findViewById(R.id.photo_vp);
		imageUrls = new ArrayList<String>();
		photoViews = new ArrayList<ImageView>();
		pagerAdapter = new PhotoPagerAdapter();
		photoPager.setAdapter(pagerAdapter);
		photoPager.setOnPageChangeListener(new MyDataPageChangeListener(this));

		previousButton = (ImageButton) findViewById(R.id.previous_btn);
		previousButton.setOnClickListener(this);
		// The strip starts on the first photo, so there is nothing before it.
		previousButton.setVisibility(View.INVISIBLE);
		nextButton = (ImageButton) findViewById(R.id.next_btn);
		nextButton.setOnClickListener(this);

		nameText = (TextView) findViewById(R.id.my_name_tv);
		ageText = (TextView) findViewById(R.id.my_age_tv);
		sexImage = (ImageView) findViewById(R.id.my_sex_iv);
		sexAgeLayout = (RelativeLayout) findViewById(R.id.data_sex_age_lay);
		andromedaText = (TextView) findViewById(R.id.my_andromeda_tv);
		cityText = (TextView) findViewById(R.id.my_city_tv);
		updateTimeText = (TextView) findViewById(R.id.my_update_time_tv);
		noText = (TextView) findViewById(R.id.my_no_tv);
		popularityText = (TextView) findViewById(R.id.my_popularity_tv);
		richText = (TextView) findViewById(R.id.my_rich_tv);
		levelText = (TextView) findViewById(R.id.my_lv_tv);
		jobText = (TextView) findViewById(R.id.my_job);
		hometownText = (TextView) findViewById(R.id.my_hometown);
		characterText = (TextView) findViewById(R.id.my_character);
		outlookText = (TextView) findViewById(R.id.my_outlook);
		introductionText = (TextView) findViewById(R.id.my_introduction);

		weiboButton = (Button) findViewById(R.id.my_weibo_btn);
		weiboButton.setOnClickListener(this);
		findViewById(R.id.my_edit_btn).setOnClickListener(this);
		findViewById(R.id.my_history_wishes_btn).setOnClickListener(this);
		findViewById(R.id.my_video_records_btn).setOnClickListener(this);
		findViewById(R.id.my_reliability_btn).setOnClickListener(this);

		fetchProfile();
		loadWishId();
	}

	//获取个人信息
	final void fetchProfile() {
		LoadingDialogUtil.show(this, "获取数据中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);

		HttpUtil.post(AppConfig.ApiUrls.getUserInfoUrl, params, new MyDataUserInfoHandler(this));
	}

	//显示个人信息（AppConfig.currentUser）
	final void showProfile() {
		UserData user = AppConfig.currentUser;
		// With no current user the screen stays as laid out and no message is shown.
		if (user == null) {
			return;
		}
		nameText.setText(user.getNickname());
		ageText.setText(user.getAge() + "岁");
		// Only "f" selects the female icon and background; any other value, including null or
		// empty, gets the male one.
		if ("f".equals(user.getGender())) {
			sexImage.setImageResource(R.drawable.sex_girl_icon_w);
			sexAgeLayout.setBackgroundResource(R.drawable.data_sex_age_bg_girl);
		} else {
			sexImage.setImageResource(R.drawable.sex_boy_icon_w);
			sexAgeLayout.setBackgroundResource(R.drawable.data_sex_age_bg_boy);
		}
		andromedaText.setText(user.getAndromeda());
		cityText.setText(user.getCityName());
		if (!StringUtil.isEmpty(user.getLastLoginTime())) {
			updateTimeText.setText(TimeFormatter.format(user.getLastLoginTime()));
		}
		noText.setText("哟番号:" + user.getNo());
		// Coin values arrive as decimal strings and are truncated, then multiplied by ten: "12.7"
		// becomes 12, shown as "120"; an empty value shows "0".
		popularityText.setText(StringUtil.isEmpty(user.getPopularCoinValue()) ? "0"
				: ((int) Double.parseDouble(user.getPopularCoinValue())) * 10 + "");
		richText.setText(StringUtil.isEmpty(user.getRichCoinValue()) ? "0"
				: ((int) Double.parseDouble(user.getRichCoinValue())) * 10 + "");
		levelText.setText("LV " + user.getUserLevel());
		jobText.setText(user.getJob());
		hometownText.setText(user.getHometown());
		characterText.setText(user.getCharacter());
		outlookText.setText(user.getOutline());
		introductionText.setText(user.getIntroduction());

		// Once bound, the button is disabled so binding cannot be started again from this screen.
		if (user.isWeiboIsBinding()) {
			weiboButton.setText("已绑定微博");
			weiboButton.setEnabled(false);
		} else {
			weiboButton.setText("微博认证");
			weiboButton.setEnabled(true);
		}

		//照片
		imageUrls.clear();
		if (!StringUtil.isEmpty(user.getImgList())) {
			// For example "a.jpg,b.jpg" yields two pages, and a trailing comma adds no empty entry
			// because split drops trailing empty strings.
			String[] photos = user.getImgList().split(",");
			for (int i = 0; i < photos.length; i++) {
				imageUrls.add(photos[i]);
			}
		}
		refreshPhotos();
	}

	//刷新照片列表
	private void refreshPhotos() {
		// Views are rebuilt from scratch on every refresh, one per URL.
		photoViews.clear();
		for (int i = 0; i < imageUrls.size(); i++) {
			ImageView imageView = new ImageView(this);
			try {
				// Load errors are swallowed so one bad URL does not stop the rest of the strip
				// from being built.
				ImageLoader.getInstance().displayImage(imageUrls.get(i), imageView);
			} catch (Exception e) {
				//加载失败时忽略
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			photoViews.add(imageView);
		}
		pagerAdapter.notifyDataSetChanged();
		currentIndex = 0;
		photoPager.setCurrentItem(0);
		previousButton.setVisibility(View.INVISIBLE);
		// The next arrow shows only with two or more photos; with zero or one there is nowhere to
		// go.
		nextButton.setVisibility(photoViews.size() > 1 ? View.VISIBLE : View.INVISIBLE);
	}

	//照片adapter
	class PhotoPagerAdapter extends PagerAdapter {

		final MyDataActivity myDataActivity = MyDataActivity.this;

		@Override
		public int getCount() {
			return photoViews.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE for every page makes notifyDataSetChanged discard and
			// re-create all pages, so rebuilt ImageViews replace the old ones.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are the ImageViews themselves, so identity comparison matches a page to its
			// key.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same ImageView is added and returned as the page key, and a click listener
			// carrying the page position is attached each time the page is instantiated.
			container.addView(photoViews.get(position));
			photoViews.get(position).setOnClickListener(new MyDataItemClickListener(this, position));
			return photoViews.get(position);
		}
	}

	//获取进行中的愿望id
	private void loadWishId() {
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);

		HttpUtil.post(AppConfig.ApiUrls.isExistOngoingWishUrl, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					// Any exception, including a reply without wishID, is only logged and leaves
					// wishId as it was.
					wishId = new JSONObject(new String(bytes)).getString("wishID");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
			}
		});
	}

	//微博授权后取微博用户信息，只接受加V用户
	private void bindWeibo() {
		SsoHandler ssoHandler = SinaLoginModule.getSsoHandler(this, this);
		ssoHandler.authorize(new SsoHandler.AuthListener() {
			@Override
			public void onComplete(UserInfo2 token) {
				// The loading dialog opens only after authorization completes.
				LoadingDialogUtil.show(MyDataActivity.this, "验证中...");
				RequestParams params = new RequestParams();
				// The access token and uid from authorization go straight to the microblog
				// user-info API, without the app's common parameters.
				params.put("access_token", token.getAccessToken());
				params.put("uid", token.getUid());

				HttpUtil.get(AppConfig.ApiUrls.weiboUserShowUrl, params, new MyDataVerifyHandler(MyDataActivity.this));
			}
		});
	}

	//提交微博绑定与认证信息
	final void updateProfile(String weiboId, int verified, String verification) {
		LoadingDialogUtil.show(this, "绑定中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("weiboID", weiboId);
		params.put("weiboIsVerified", verified);
		params.put("weiboVerification", verification);

		HttpUtil.post(AppConfig.ApiUrls.bindWeiboUrl, params, new MyDataBindWeiboHandler(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.back_btn:
				ActivityStackManager.getInstance().removeActivity(this);
				finish();
				break;

			case R.id.previous_btn:
				// The bounds checks keep the pager within 0 to size-1, so previous on the first
				// photo or next on the last one does nothing.
				if (currentIndex > 0) {
					photoPager.setCurrentItem(currentIndex - 1);
				}
				break;

			case R.id.next_btn:
				if (currentIndex < photoViews.size() - 1) {
					photoPager.setCurrentItem(currentIndex + 1);
				}
				break;

			case R.id.my_weibo_btn:
				bindWeibo();
				break;

			//编辑资料，保存结果转给打开本页的界面
			case R.id.my_edit_btn:
				// Started for a result so onActivityResult receives the outcome of the edit.
				startActivityForResult(new Intent(this, EditDataActivity.class), CodeTableB.REQUEST_PROFILE_EDIT);
				break;

			case R.id.my_history_wishes_btn:
				intent = new Intent(this, HistoryWishesActivity.class);
				intent.putExtra("userID", AppConfig.currentUserId);
				startActivity(intent);
				break;

			case R.id.my_video_records_btn:
				startActivity(new Intent(this, ManageVideoRecordsActivity.class).putExtra("wishID", wishId));
				break;

			case R.id.my_reliability_btn:
				intent = new Intent(this, ReliabilityActivity.class);
				intent.putExtra("userId", AppConfig.currentUserId);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A DATA_SAVED result is passed on to whoever opened this screen with the same data even
		// when isSaved is false; only a true isSaved triggers a reload.
		if (resultCode == ResultCodes.DATA_SAVED) {
			setResult(ResultCodes.DATA_SAVED, data);
			if (data != null && data.getBooleanExtra("isSaved", false)) {
				fetchProfile();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_data);

		//将这个界面放入栈中
		ActivityStackManager.getInstance().pushActivity(this);

		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			// super is skipped for back, so leaving the shared stack and finishing replace the
			// default back handling.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page statistics pause and resume together with the activity.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
