/*
 * Subclassing TypeToken keeps the ArrayList<UserData> type argument at runtime, so
 * BlackListLoadHandler can ask Gson for a typed list.
 */
package cn.fenreto.xiyou.activity;

import com.google.gson.reflect.TypeToken;
import cn.fenreto.xiyou.data.UserData;

import java.util.ArrayList;

/**
 * 黑名单列表的Gson类型标记
 */
class BlackListTypeToken extends TypeToken<ArrayList<UserData>> {
    final BlackListLoadHandler outerHandler;
    BlackListTypeToken(BlackListLoadHandler outerHandler) {
        this.outerHandler = outerHandler;
    }
}
