/*
 * Subclasses Gson's TypeToken to capture ArrayList<LiveRecord> as a generic type, so
 * PopularityDataHandler can parse a JSON array into that list.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.LiveRecord;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class PopularityRecordTypeToken extends TypeToken<ArrayList<LiveRecord>> {

    final PopularityDataHandler popularityHandler;

    PopularityRecordTypeToken(PopularityDataHandler popularityDataHandler) {
        popularityHandler = popularityDataHandler;
    }
}
