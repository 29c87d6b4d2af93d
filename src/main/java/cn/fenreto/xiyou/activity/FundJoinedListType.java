/*
 * Gson type token for ArrayList<CrowdFundingJoinRecordData>, used by FundJoinedLoadHandler; the
 * parent reference is only stored.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.CrowdFundingJoinRecordData;

import java.util.ArrayList;

class FundJoinedListType extends com.google.gson.reflect.TypeToken<ArrayList<CrowdFundingJoinRecordData>> {
    final FundJoinedLoadHandler parent;

    FundJoinedListType(FundJoinedLoadHandler parent) {
        this.parent = parent;
    }
}
