/*
 * Gson type token for ArrayList<StyleData>, used by EditStyleLoadHandler; the parent reference is
 * only stored.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.StyleData;

import java.util.ArrayList;

class StyleListType extends com.google.gson.reflect.TypeToken<ArrayList<StyleData>> {
    final EditStyleLoadHandler parent;

    StyleListType(EditStyleLoadHandler parent) {
        this.parent = parent;
    }
}
