/*
 * Captures ArrayList<TaskData> as a TypeToken subclass so that TaskListHandler can give Gson the
 * full generic list type.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.TaskData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class TaskListToken extends
	TypeToken<ArrayList<TaskData>>
{
	final TaskListHandler handler;
	TaskListToken(final TaskListHandler handler)
	{
		super();
		this.handler = handler;
	}

	}
