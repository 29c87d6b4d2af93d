/*
 * Captures ArrayList<CrowdFundingData> as a type, so PublishFundListHandler can hand getType() to
 * Gson.
 */
package cn.fenreto.xiyou.activity;

import com.google.gson.reflect.TypeToken;
import cn.fenreto.xiyou.data.CrowdFundingData;

import java.util.ArrayList;

class CrowdFundingListTypeToken extends TypeToken<ArrayList<CrowdFundingData>>
{
    final PublishFundListHandler handler;

    CrowdFundingListTypeToken(PublishFundListHandler handler)
    {
        this.handler = handler;
    }
}
