/*
 * Captures ArrayList<CrowdFundingUserGetData> as a type, so FundJoinHandler2 can parse its reply
 * with Gson.
 */
package cn.fenreto.xiyou.activity;

import com.google.gson.reflect.TypeToken;
import cn.fenreto.xiyou.data.CrowdFundingUserGetData;

import java.util.ArrayList;

class CrowdFundingUserListTypeToken extends TypeToken<ArrayList<CrowdFundingUserGetData>>
{
    final FundJoinHandler2 handler;

    CrowdFundingUserListTypeToken(FundJoinHandler2 handler)
    {
        this.handler = handler;
    }
}
