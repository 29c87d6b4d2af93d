/*
 * Response handler for SystemMsgSender's posts. Neither the success callback nor the failure
 * callback gives any feedback.
 */
package cn.fenreto.xiyou.util;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 系统消息发送处理。
 */
class SystemMsgHandler extends AsyncHttpResponseHandler {
  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    String response = new String(responseBody);
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

  }
}
