/*
 * Shows the summary of one wish and asks the server for a user's activity values. The title, the
 * number of people, the money raised against the total and the remaining time are shown directly
 * from the fragment arguments. The argument userId drives a request to the user-activity endpoint.
 * Its response goes to WishStatsHandler, which receives this fragment.
 */
package cn.fenreto.xiyou.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenreto.wishesbank.view.InnerScrollView;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;

import api.AppConfig;

public class WishDetailContentFragment extends Fragment implements View.OnClickListener{
    private String tag = getClass().getSimpleName();
	private TextView titleView;
	private TextView joinNumberView;
	private TextView accountView;
	private TextView remainTimeView;
	private InnerScrollView scrollView;
	private long userId;
	/**
	 * These three views are package-private, unlike the other views, so other classes in this
	 * package can set them.
	 */
	TextView activeValue;
	TextView replyValue;
	TextView reliabilityValue;

	public WishDetailContentFragment() {
	}
	
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 return inflater.inflate(R.layout.fragment_wish_detail_contents, null);
     
	 }
	 
		/**
		 * load the user's activity values
		 */
		private void loadWishDetail() {
			LoadingDialogUtil.show(getActivity(),"获取数据中...");
			RequestParams param = new RequestParams();
			RequestParamsUtil.addCommonParams(param);
			// userID here is the userId from the arguments.
			param.put("userID", userId);
			
			HttpUtil.post(AppConfig.ApiUrls.getUserActivityUrl, param, new WishStatsHandler(this));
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
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		activeValue = (TextView) view.findViewById(R.id.active_value_tv);
		replyValue = (TextView) view.findViewById(R.id.reply_value_tv);
		reliabilityValue = (TextView) view.findViewById(R.id.reliability_value_tv);
		
		titleView = (TextView) view.findViewById(R.id.wish_title_tv);
		joinNumberView = (TextView) view.findViewById(R.id.wish_join_number_tv);
		accountView = (TextView) view.findViewById(R.id.wish_account_tv);
		remainTimeView = (TextView) view.findViewById(R.id.wish_remian_time_tv);
		scrollView = (InnerScrollView) view.findViewById(R.id.innnerscroll);

		//load fragment arguments
		Bundle bundle = getArguments();
		userId = bundle.getLong("userId");
		titleView.setText(bundle.getString("wishStoreTitle"));
		// For example, amountOfMan 12 is shown as "12人".
		joinNumberView.setText(bundle.getInt("amountOfMan")+"人");
		// For example, 30 raised against a total of 100 is shown as "30/100Y币".
		accountView.setText(bundle.getInt("amountOfMoneyRaise")+"/"+bundle.getInt("amountOfMoneyTotal")+"Y币");
		remainTimeView.setText(bundle.getString("restTime"));
		
		// The request runs only after userId has been read from the arguments.
		loadWishDetail();

	}
	@Override
	public void onClick(View v) {
		v.getId();
	}

}
