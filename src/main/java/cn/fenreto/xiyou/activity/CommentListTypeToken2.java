/*
 * Carries the generic type ArrayList<CommentData> to Gson, so fromJson returns typed comment
 * objects rather than untyped maps.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.CommentData;

import java.util.ArrayList;

class CommentListTypeToken2 extends
		com.google.gson.reflect.TypeToken<ArrayList<CommentData>> {

	final CommentListResponseHandler parentHandler;

	CommentListTypeToken2(CommentListResponseHandler handler) {
		parentHandler = handler;
	}
}
