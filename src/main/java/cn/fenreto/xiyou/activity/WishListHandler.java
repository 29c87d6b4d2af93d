/*
 * Parses the nearby-wish reply with Gson as a JSON array of WishesData, replaces the contents of
 * LoginActivity's wishes list and notifies the adapter. An empty body or "{}" leaves the old list
 * on screen, and so does a failed request, which is ignored.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.WishesData;
import cn.fenreto.xiyou.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.util.ArrayList;

/**
 * 登录页背后的附近愿望列表
 */
class WishListHandler extends AsyncHttpResponseHandler {
    final LoginActivity activity;

    WishListHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        if (StringUtil.isEmpty(response) || response.equals("{}")) {
            return;
        }
        ArrayList<WishesData> list = new Gson().fromJson(response, new TypeToken<ArrayList<WishesData>>() {
        }.getType());
        // The list is changed in place with clear and addAll instead of being swapped for the
        // parsed one.
        activity.wishes.clear();
        activity.wishes.addAll(list);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
    }
}
