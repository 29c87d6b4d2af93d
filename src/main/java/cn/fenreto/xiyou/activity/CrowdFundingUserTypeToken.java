/*
 * Gson type token that captures ArrayList<CrowdFundingUserGetData>, so getType() yields the
 * parameterized list type for parsing.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.CrowdFundingUserGetData;

import java.util.ArrayList;

class CrowdFundingUserTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<CrowdFundingUserGetData>> {
    final HistoryFundsResponseHandler owner;

    CrowdFundingUserTypeToken(HistoryFundsResponseHandler owner) {
        this.owner = owner;
    }
}
