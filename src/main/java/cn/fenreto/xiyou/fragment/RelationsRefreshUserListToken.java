package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.UserData;

import java.util.ArrayList;

import token.TypeTokenBase;

/**
 * Passed to Gson only for getType(); its type argument sets what fromJson builds.
 */
class RelationsRefreshUserListToken extends
	TypeTokenBase<ArrayList<UserData>>
{
	final RelationsRefreshHandler handler;
	RelationsRefreshUserListToken(final RelationsRefreshHandler handler)
	{
		super();
		this.handler = handler;
	}

	}
