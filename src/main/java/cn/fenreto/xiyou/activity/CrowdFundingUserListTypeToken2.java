/*
 * Carries the generic type ArrayList<CrowdFundingUserGetData> to Gson, so
 * CrowdFundingUserResponseHandler gets typed records from fromJson.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.CrowdFundingUserGetData;

import java.util.ArrayList;

class CrowdFundingUserListTypeToken2  extends
		com.google.gson.reflect.TypeToken<ArrayList<CrowdFundingUserGetData>> {

	final CrowdFundingUserResponseHandler parentHandler;

	CrowdFundingUserListTypeToken2(CrowdFundingUserResponseHandler handler) {
		parentHandler = handler;
	}
}
