/*
 * Gson type token that keeps ArrayList<LiveAudienceData> at runtime, so the virtual audience reply
 * parses into typed entries.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.LiveAudienceData;

import java.util.ArrayList;

class VirtualAudienceTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<LiveAudienceData>> {
    final VirtualAudienceHandler parent;

    VirtualAudienceTypeToken(VirtualAudienceHandler handler) {
        this.parent = handler;
    }
}
