/*
 * A TypeToken subclass that records the generic type ArrayList<CrowdFundingUserGetData>, so Gson
 * can build that list from JSON; it keeps the handler that created it.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.CrowdFundingUserGetData;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CrowdFundingListType extends TypeToken<ArrayList<CrowdFundingUserGetData>> {
    final CrowdFundingHandler handler;

    CrowdFundingListType(CrowdFundingHandler crowdFundingHandler) {
        super();
        handler = crowdFundingHandler;
    }
}
