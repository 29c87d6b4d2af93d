package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.CrowdFundingUserGetData;

import java.util.ArrayList;

class CrowdFundingUserListTypeToken extends TypeTokenBase<ArrayList<CrowdFundingUserGetData>>
{
    final FundJoinHandler2 handler;

    CrowdFundingUserListTypeToken(FundJoinHandler2 handler)
    {
        this.handler = handler;
    }
}
