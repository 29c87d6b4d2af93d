/*
 * Response handler for the chat report in postContent. A successful reply body is decoded with the
 * platform default charset and logged under the manager's tag, and failures are ignored.
 */
package cn.fenreto.xiyou.application;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cn.fenreto.xiyou.util.ToastUtil;

import org.apache.http.Header;

class SendMessageResponseHandler extends AsyncHttpResponseHandler {

	final RongImManager manager;

	SendMessageResponseHandler(RongImManager manager){
		this.manager = manager;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String content = new String(responseBody);
		ToastUtil.log(RongImManager.TAG, content);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}
}
