// Stands in for the app's HTTP server, social area: following and blacklisting users (table "relations"), the
// following / followers / blacklist lists, reports, user search and a user's defenders (the users who gave them
// the most, from table "coins"). Part of XiyouServer; state in ServerState.
package xiyouserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static xiyouserver.XiyouServer.reply;

public class SocialApi {

    static final String ATTENTION = "attention";
    static final String BLACK = "black";

    public static void register(final XiyouServer server) {
        final ServerState state = server.state;

        // How userID stands to beConcernedUserID: -1 blacklisted, 1 followed, 0 neither.
        server.on("getAttentionRelationType", req -> {
            req.requireUser();
            return reply("state", relation(state, req.get("userID", ""), req.get("beConcernedUserID", "")));
        });

        server.on("addAttention", req -> {
            String me = own(req);
            String other = req.get("beConcernedUserID", "");
            if (me == null || state.user(other) == null || me.equals(other) || relation(state, me, other) != 0) {
                return reply("state", 0);
            }
            add(state, me, other, ATTENTION);
            return reply("state", 1);
        });

        server.on("cancelAttention", req -> reply("state", remove(state, own(req), req.get("beConcernedUserID", ""), ATTENTION) ? 1 : 0));

        server.on("pullIntoAttentionBlacklist", req -> {
            String me = own(req);
            String other = req.get("beBlackUserID", "");
            if (me == null || state.user(other) == null || me.equals(other) || relation(state, me, other) == -1) {
                return reply("state", 0);
            }
            add(state, me, other, BLACK);
            return reply("state", 1);
        });

        server.on("freeFromAttentionBlacklist", req -> reply("state", remove(state, own(req), req.get("beBlackUserID", ""), BLACK) ? 1 : 0));

        server.on("addProsecution", req -> {
            String me = own(req);
            if (me == null || state.user(req.get("toUserID")) == null) {
                return reply("state", 0);
            }
            state.table("prosecutions").add(reply("id", state.nextId(), "userID", me, "toUserID", req.get("toUserID"),
                    "contents", req.get("contents", ""), "wishID", req.get("wishID", ""), "addTime", ServerState.now()));
            return reply("state", 1);
        });

        // Newest relation first.
        server.on("getAttentionList", req -> users(req, ATTENTION, true));
        server.on("getAttentionListForMe", req -> users(req, ATTENTION, false));
        server.on("getAttentionBlackList", req -> users(req, BLACK, true));

        // Other users whose nickname holds the keyword or whose number is it, nearest to (latitude, longitude) first.
        server.on("searchUser", req -> {
            String me = ServerState.id(req.requireUser());
            String keyword = req.get("keyword", "").trim();
            final double lat = req.getDouble("latitude", 0), lng = req.getDouble("longitude", 0);
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> user : state.users.values()) {
                if (!keyword.isEmpty() && !ServerState.id(user).equals(me) && (String.valueOf(user.get("nickname")).contains(keyword)
                        || keyword.equals(ProfileApi.str(user.get("no"))))) {
                    found.add(ServerState.publicUser(user));
                }
            }
            found.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
            return AccountApi.onePage(found, req, 6);
        });

        // Defenders of userID: who gave them coins, the most first; grand = what they gave, as the profile shows coins.
        server.on("getGuard", req -> {
            req.requireUser();
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map.Entry<String, Double> e : ProfileApi.coinSums(state, "fromUserID", req.get("userID", ""), "a").entrySet()) {
                Map<String, Object> user = state.user(e.getKey());
                if (user != null) {
                    Map<String, Object> view = new LinkedHashMap<String, Object>(ServerState.publicUser(user));
                    view.put("grand", ProfileApi.shown(e.getValue()));
                    list.add(view);
                }
            }
            return AccountApi.onePage(list, req, 15);
        });
    }

    /** -1 if userId has blacklisted toUserId, 1 if userId follows toUserId, else 0. */
    public static int relation(ServerState state, String userId, String toUserId) {
        int relation = 0;
        for (Map<String, Object> row : state.table("relations")) {
            if (userId.equals(ProfileApi.str(row.get("userID"))) && toUserId.equals(ProfileApi.str(row.get("toUserID")))) {
                relation = BLACK.equals(row.get("type")) ? -1 : relation == -1 ? -1 : 1;
            }
        }
        return relation;
    }

    /** The session user when it is the userID the call names, else null. */
    private static String own(XiyouServer.Request req) {
        String me = ServerState.id(req.requireUser());
        return me.equals(req.get("userID")) ? me : null;
    }

    private static void add(ServerState state, String userId, String toUserId, String type) {
        state.table("relations").add(reply("id", state.nextId(), "userID", userId, "toUserID", toUserId, "type", type,
                "addTime", ServerState.now()));
    }

    private static boolean remove(ServerState state, String userId, String toUserId, String type) {
        for (Iterator<Map<String, Object>> it = state.table("relations").iterator(); it.hasNext(); ) {
            Map<String, Object> row = it.next();
            if (userId != null && userId.equals(ProfileApi.str(row.get("userID"))) && toUserId.equals(ProfileApi.str(row.get("toUserID")))
                    && type.equals(row.get("type"))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /** The users userID relates to by type (mine = true) or who relate so to userID, newest first, paged. */
    private static Object users(XiyouServer.Request req, String type, boolean mine) {
        req.requireUser();
        String id = req.get("userID", "");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> rows = req.state.table("relations");
        for (int i = rows.size() - 1; i >= 0; i--) {
            Map<String, Object> row = rows.get(i);
            if (type.equals(row.get("type")) && id.equals(ProfileApi.str(row.get(mine ? "userID" : "toUserID")))) {
                Map<String, Object> user = req.state.user(ProfileApi.str(row.get(mine ? "toUserID" : "userID")));
                if (user != null) {
                    list.add(ServerState.publicUser(user));
                }
            }
        }
        return AccountApi.onePage(list, req, 6);
    }

    /** Squared distance in degrees of the user's place from (lat, lng): enough to sort by. */
    static double distance(Map<String, Object> user, double lat, double lng) {
        double dLat = ((Number) user.getOrDefault("latitude", 0.0)).doubleValue() - lat;
        double dLng = ((Number) user.getOrDefault("longitude", 0.0)).doubleValue() - lng;
        return dLat * dLat + dLng * dLng;
    }
}
