/*
 * Handles the relationship check made before a wish is opened from NearWishesFragment. State -1
 * blocks viewing with a toast. Any other state joins the wish's live room as a viewer when the
 * wish is playing, or otherwise opens WishDetailActivity for a result. Neither path touches a
 * loading dialog.
 */
package cn.fenreto.xiyou.fragment;

import android.content.Intent;

import cn.fenreto.xiyou.activity.WishDetailActivity;
import cn.fenreto.xiyou.data.WishPlayRoom;
import cn.fenreto.xiyou.data.WishesData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import api.CodeTableA;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class NearWishesOpenHandler extends AsyncHttpResponseHandler {

	final NearWishesFragment fragment;
	private final WishesData wish;
	
	NearWishesOpenHandler(NearWishesFragment fragment, WishesData wish) {
		this.fragment = fragment;
		this.wish = wish;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ToastUtil.show(fragment.getActivity(), "获取与对方关系失败~");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String content = new String(responseBody);
		// An empty reply returns silently, without any toast.
		if (content.equals("") || content.equals("{}")) {// 返回值为空
			return;
		}
		if (AuthErrorHandler.isAuthError(content)) {// 校验安全隐患
			AuthErrorHandler.handleServerError(fragment.getActivity(), content);
			return;
		}
		try {
			JSONObject obj = new JSONObject(content);
			// A missing state key throws JSONException, which is only printed, so the tap has no
			// visible effect.
			int state = obj.getInt("state");
			if (state == -1) {
				ToastUtil.show(fragment.getActivity(), "您无法查看该用户~");
			} else {
				// A playing wish is entered as a viewer, not creator. roomNum and groupId are set
				// on the fragment first so they are in place for enterLiveRoom.
				if (wish.isPlaying()) {
					WishPlayRoom playRoom = wish.getWishPlayRoom();
					fragment.userInfo.setIsCreater(false);
					fragment.roomNum = (int) playRoom.getRoomID();
					fragment.groupId = playRoom.getGroupID();
					fragment.enterLiveRoom(fragment.roomNum);
				} else {// 还未播放，打开愿望详情页
					Intent intent = new Intent(fragment.getActivity(), WishDetailActivity.class);
					// userId and wishId are read from the wish captured at construction, not from
					// the fields that the item-click listener set on the fragment.
					intent.putExtra("userId", wish.getPublishUser().getId());
					intent.putExtra("wishId", wish.getId());
					// The result returns to the fragment under CodeTableA.REQUEST_WISH_DETAIL.
					fragment.startActivityForResult(intent, CodeTableA.REQUEST_WISH_DETAIL);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
