/*
 * Captures ArrayList<ADData> as a TypeToken subclass so that SquareAdHandler can pass the full
 * generic list type to Gson.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.ADData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class SquareAdListToken extends
	TypeToken<ArrayList<ADData>>
{
	final SquareAdHandler handler;
	SquareAdListToken(SquareAdHandler handler)
	{
		super();
		this.handler = handler;
	}

}
