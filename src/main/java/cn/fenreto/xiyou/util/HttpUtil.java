/*
 * Sends GET and POST requests through one shared asynchronous HTTP client. request, sendRequest,
 * uploadRequest and requestUpload all delegate to the same form POST.
 */
package cn.fenreto.xiyou.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求工具类。所有请求共用一个AsyncHttpClient，url为AppConfig.ApiUrls中的完整地址。
 */
public class HttpUtil {

  /**
   * The client is public and shared, so a setting changed on it, such as a timeout or header,
   * applies to every later request.
   */
  public static AsyncHttpClient client = new AsyncHttpClient();

  /**
   * GET请求。
   */
  public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
    // Returns at once; the response arrives later through the handler's callbacks.
    client.get(url, params, handler);
  }

  public static void get(String url, AsyncHttpResponseHandler handler) {
    client.get(url, handler);
  }

  /**
   * POST请求（表单参数）。
   */
  public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
    // The params are sent as a form-encoded body, or as multipart when they contain files.
    client.post(url, params, handler);
  }

  public static void request(String url, RequestParams params, AsyncHttpResponseHandler handler) {
    post(url, params, handler);
  }

  public static void sendRequest(String url, RequestParams params, AsyncHttpResponseHandler handler) {
    post(url, params, handler);
  }

  /**
   * 上传请求（Base64内容放在表单参数中）。
   */
  public static void uploadRequest(String url, RequestParams params, AsyncHttpResponseHandler handler) {
    post(url, params, handler);
  }

  public static void requestUpload(String url, RequestParams params, AsyncHttpResponseHandler handler) {
    post(url, params, handler);
  }
}
