package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.TaskData;

import java.util.ArrayList;

import token.TypeTokenBase;

/**
 * Passed to Gson only for getType(); its type argument sets what fromJson builds.
 */
class TaskListToken extends
	TypeTokenBase<ArrayList<TaskData>>
{
	final TaskListHandler handler;
	TaskListToken(final TaskListHandler handler)
	{
		super();
		this.handler = handler;
	}

	}
