/*
 * Gson type token that captures ArrayList<LiveAudienceData> at runtime, so an audience reply
 * parses into typed entries.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.LiveAudienceData;

import java.util.ArrayList;

class AudienceListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<LiveAudienceData>> {
    final AudienceListHandler parent;

    AudienceListTypeToken(AudienceListHandler handler) {
        this.parent = handler;
    }
}
