// Stands in for the Weibo open API (api.weibo.com) that the profile's Weibo binding asks for the signed-in Weibo user:
// /2/users/show.json?uid=&access_token= (AppConfig.ApiUrls.weiboUserShowUrl; xiyou.weibo points at XiyouServer).
// Table "weiboUsers" (id, verified, verified_reason) holds the verified ("加V") accounts; a uid with no row is a plain
// account, not verified. Part of XiyouServer.
package xiyouserver;

import java.util.Map;

import static xiyouserver.XiyouServer.reply;

public class WeiboApi {

    public static void register(final XiyouServer server) {
        final ServerState state = server.state;

        server.on("/2/users/show.json", req -> {
            for (Map<String, Object> row : state.table("weiboUsers")) {
                if (ProfileApi.str(row.get("id")).equals(req.get("uid"))) {
                    return row;
                }
            }
            return reply("id", req.getLong("uid", 0), "verified", false, "verified_reason", "");
        });
    }
}
