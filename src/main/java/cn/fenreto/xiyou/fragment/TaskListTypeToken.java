package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.TaskData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

// Captures the generic list type for JSON deserialization
class TaskListTypeToken extends TypeToken<ArrayList<TaskData>> {

	/**
	 * Only the type argument matters; this reference is stored but never read here.
	 */
	final TaskOutListHandler handler;

	TaskListTypeToken(TaskOutListHandler handler) {
		this.handler = handler;
	}
}
