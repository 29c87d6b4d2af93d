/*
 * Static helpers for views and resources: dip-to-pixel conversion, checking that an Intent has an
 * activity to handle it, showing or hiding the soft keyboard, and building an MD5-based cache file
 * name from a URL. The cache name takes its suffix from the private getExtension.
 */
package cn.fenreto.xiyou.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.security.MessageDigest;

public class AndroidUtils {

	/**
	 * Multiplies by the display density with no rounding, e.g. 10 dip at density 2.0 gives 20.0.
	 */
	public static float dipToPixelsF(Context context, float dip) {
		Resources r = context.getResources();
		float f2 = r.getDisplayMetrics().density;
		return dip * f2;
	}

	public static int dipToPixels(Context context, int dip) {
		Resources r = context.getResources();
		float f = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r
				.getDisplayMetrics());
		// The cast truncates toward zero, so 3 dip at density 1.5 gives 4.5 and returns 4.
		return (int) f;
	}

	/**
	 * 为url地址生成cache目录中，对应的文件名
	 */
	public static String md5CacheName(String urlString) {
		// A URL ending in a slash names no file, so no cache name is built.
		if (urlString == null || urlString.endsWith("/"))
			return null;
		String fileName = null;
		String type = getExtension(urlString);
		StringBuilder sb = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] b = md.digest(urlString.getBytes("UTF-8"));
			// 将byte数组转换为十六进制字符串
			sb = new StringBuilder();
			for (int i = 0; i < b.length; i++) {
				// Each byte is masked to 0–255 and written without zero padding, so 0x0a becomes
				// "a" and the hex part can be shorter than 32 digits.
				sb.append(Integer.toHexString(b[i] & 0xFF));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null results when hashing threw, or when getExtension found neither a dot nor a slash. A
		// URL whose last dot comes before its last slash gets an empty extension, so the name ends
		// in a bare dot.
		if (sb != null && type != null) {
			fileName = sb.toString() + "." + type;
		}
		return fileName;
	}

	/**
	 * 判断是否有Activity能响应该Intent
	 */
	public static boolean isIntentResolvable(Context context, Intent intent) {
		// MATCH_DEFAULT_ONLY limits the query to activities accepting CATEGORY_DEFAULT, the ones
		// an implicit startActivity can reach.
		return context.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY)
				.size() > 0; // 如果值为0，说明没有查询到
	}


	/**
	 * 隐藏输入法
	 */
	public static boolean hideKeyboard(Context context, View view) {
		// Returns false without touching the keyboard when the context, view or service is null;
		// otherwise it returns what hideSoftInputFromWindow reports.
		boolean ret = false;
		if (context != null && view != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				ret = imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
		return ret;
	}


	public static boolean showKeyboard(Context context, View view) {
		boolean ret = false;
		if (context != null && view != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				ret = imm.showSoftInput(view, 0);
			}
		}
		return ret;
	}

	private static String getExtension(String urlString) {
		String extension;
		int dotPosition = urlString.lastIndexOf(".");
		if (dotPosition < urlString.lastIndexOf("/")) {
			extension = "";
		} else if (dotPosition != -1) {
			extension = urlString.substring(dotPosition + 1);
		} else {
			extension = null;
		}
		return extension;
	}
}
