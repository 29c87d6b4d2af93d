/*
 * Subclassing TypeToken captures ArrayList<WishesUpdateData> so getType() gives Gson the full
 * generic type for parsing the update list.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.WishesUpdateData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class UpdatesListTypeToken extends TypeToken<ArrayList <WishesUpdateData>> {
    final UpdatesLoadHandler handler;

    UpdatesListTypeToken(UpdatesLoadHandler handler) {
        this.handler = handler;
    }
}
