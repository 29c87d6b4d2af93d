package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.CommentData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

// Captures the generic list type for JSON deserialization
class CommentListTypeToken extends TypeToken<ArrayList<CommentData>> {

	/**
	 * Only the type argument matters; this reference is stored but never read here.
	 */
	final CommentListHandler handler;

	CommentListTypeToken(CommentListHandler handler) {
		this.handler = handler;
	}
}
