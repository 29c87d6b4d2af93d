package cn.fenreto.xiyou.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.application.RongImManager;
import cn.fenreto.xiyou.application.UserInfoCache;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.ToastUtil;

import com.baidu.mobstat.StatService;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.MessageInputFragment;
import io.rong.imkit.widget.InputView;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

public class ChatActivity extends FragmentActivity implements View.OnClickListener {
	protected String logTag = getClass().getSimpleName();
	private String targetId;
	private Conversation.ConversationType conversationType;
	private Button backButton;
	private ImageButton otherDataButton;
	TextView titleView;
	private Animation slideAnimation;
	protected UserData currentUser;
	protected UserData targetUser;

	private void initViews() {
		Intent intent = getIntent();
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		otherDataButton = (ImageButton) findViewById(R.id.chat_other_data);
		otherDataButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.chat_username);
		// Requires a data URI with a targetId parameter; getData() returns null when the intent
		// carries no URI, and the equals calls in loadIntent then fail.
		targetId = intent.getData().getQueryParameter("targetId");
		loadIntent(intent);
	}

	private void loadIntent(Intent intent) {
		// The three fixed ids hide the profile button. Of them, 10000 gets the system-message
		// title and the two KEFU ids get the customer-service title. A cached user name found
		// below still replaces either title.
		if (targetId.equals("KEFU147123138665254") || targetId.equals("10000")
				|| targetId.equals("KEFU147123146851548")) {
			otherDataButton.setVisibility(View.GONE);
			if (!targetId.equals("KEFU147123138665254")
					&& !targetId.equals("KEFU147123146851548"))
				titleView.setText("系统消息");
			else
				titleView.setText("哟客服");
		}
		// A cached entry sets the title at once; otherwise the user is requested from
		// RongImManager and a listener bound to this activity is set as its callback.
		UserInfo userInfo = UserInfoCache.getInstance().getUserInfo(targetId);
		if (userInfo != null)
			titleView.setText(userInfo.getName());
		else {
			RongImManager.getInstance().getUserInfo(targetId);
			RongImManager.getInstance().setUserInfoCallback(
					new ChatUserInfoListener(this));
		}

		// valueOf needs the upper-cased last path segment to match a constant name exactly, or it
		// throws IllegalArgumentException.
		conversationType = Conversation.ConversationType
				.valueOf(intent.getData().getLastPathSegment()
						.toUpperCase(Locale.getDefault()));
		Log.v("TAG", targetId);
		// The system-message id 10000 gets no conversation bound, so its fragment is never given a
		// URI.
		if (!targetId.equals("10000"))
			bindConversation(conversationType, targetId);
	}

	private void bindConversation(Conversation.ConversationType conversationType,
			String targetId) {
		// Walks the fragment tree: the layout's ConversationFragment, its child input fragment
		// under android.R.id.toggle, then that fragment's root view as the InputView. The layout
		// must supply each of these, since every step is used directly.
		ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager()
				.findFragmentById(R.id.conversation);
		ToastUtil.log(logTag, "fragment" + fragment);
		MessageInputFragment inputFragment = (MessageInputFragment) fragment
				.getChildFragmentManager().findFragmentById(android.R.id.toggle);
		ToastUtil.log(logTag, "inputFragment" + inputFragment.getView());
		InputView inputView = (InputView) inputFragment.getView();
		ToastUtil.log(logTag, "inputView" + inputView);

		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
				.buildUpon().appendPath("conversation")
				.appendPath(conversationType.getName().toLowerCase())
				.appendQueryParameter("targetId", targetId).build();

		if (!targetId.equals("10000"))
			inputView.setVisibility(View.VISIBLE);
		fragment.setUri(uri);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back_btn:
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			break;

		case R.id.chat_other_data:
			// Long.parseLong needs a numeric id; the two KEFU ids hide this button in loadIntent,
			// so they cannot reach this branch.
			intent = new Intent(this, OtherDataActivity.class)
					.putExtra("id", Long.parseLong(targetId));
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back return false without calling the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

}
