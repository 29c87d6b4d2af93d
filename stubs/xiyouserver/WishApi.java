// Stands in for the app's HTTP server, wish area: the near tab's wishes of followed users and people nearby, one
// wish's detail, its viewers' checks, following ("wishAttentions" rows {id, userID follower, toUserID owner, wishID,
// addTime}) and reporting a wish ("prosecutions" rows, as SocialApi's, with wishID), and a user's popularity (the
// gift amounts of their live shows, LiveApi's "liveRecords"). The nearby wishes list is AccountApi's getNearWishes.
// Part of XiyouServer; state in ServerState.
package xiyouserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static xiyouserver.XiyouServer.reply;

public class WishApi {

    public static void register(final XiyouServer server) {
        final ServerState state = server.state;

        // The near tab's second list: ongoing wishes of the users userID follows (SocialApi "relations"), with the
        // nearby list's filter, sort and paging.
        server.on("getWishListOfAttentionUser", req -> {
            String me = ServerState.id(req.requireUser());
            Map<String, String> all = new LinkedHashMap<String, String>(req.params);
            all.put("pageIndex", "1");
            all.put("pageSize", String.valueOf(Integer.MAX_VALUE));
            Object rows = AccountApi.wishList(state, new XiyouServer.Request(server, req.endpoint, all));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            if (rows instanceof List) {
                for (Object row : (List<?>) rows) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> view = (Map<String, Object>) row;
                    if (SocialApi.relation(state, me, String.valueOf(view.get("userID"))) == 1) {
                        list.add(view);
                    }
                }
            }
            return AccountApi.onePage(list, req, 6);
        });

        // People nearby: gender all/m/f, period b all / c logged in this week / d today, nearest first, paged.
        server.on("getUserList", req -> {
            req.requireUser();
            final double lat = req.getDouble("latitude", 0), lng = req.getDouble("longitude", 0);
            String gender = req.get("gender", "all");
            String period = req.get("period", "b");
            long since = "d".equals(period) ? 86400000L : "c".equals(period) ? 7 * 86400000L : Long.MAX_VALUE;
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> user : state.users.values()) {
                if ((gender.equals("all") || gender.equals(user.get("gender")))
                        && System.currentTimeMillis() - ProfileApi.time(user.get("lastLoginTime")) < since) {
                    list.add(ServerState.publicUser(user));
                }
            }
            list.sort((a, b) -> Double.compare(SocialApi.distance(a, lat, lng), SocialApi.distance(b, lat, lng)));
            return AccountApi.onePage(list, req, 6);
        });

        // One wish with its publisher and updates (imgAudioList), or "{}"; the live room asks for it as getWishDetail.
        XiyouServer.Endpoint wishInfo = req -> {
            req.requireUser();
            Map<String, Object> wish = PublishApi.wish(state, req.get("wishID"));
            return wish == null ? "{}" : state.wishView(wish);
        };
        server.on("getWishInfo", wishInfo);
        server.on("getWishDetail", wishInfo);

        // Someone other than the owner opened the wish: one more check.
        server.on("addWishCheck", req -> {
            String me = ServerState.id(req.requireUser());
            Map<String, Object> wish = PublishApi.wish(state, req.get("wishID"));
            if (wish == null || !me.equals(req.get("userID"))) {
                return reply("state", 0);
            }
            if (!me.equals(String.valueOf(wish.get("userID")))) {
                wish.put("checkTimes", ((Number) wish.getOrDefault("checkTimes", 0)).intValue() + 1);
            }
            return reply("state", 1);
        });

        server.on("isExistWishAttention", req -> {
            String me = ServerState.id(req.requireUser());
            return reply("state", attention(state, me, req.get("wishID", "")) != null ? 1 : 0);
        });

        server.on("addWishAttention", req -> {
            String me = ServerState.id(req.requireUser());
            Map<String, Object> wish = PublishApi.wish(state, req.get("wishID"));
            if (wish == null || !me.equals(req.get("userID")) || me.equals(String.valueOf(wish.get("userID")))
                    || attention(state, me, req.get("wishID")) != null) {
                return reply("state", 0);
            }
            state.table("wishAttentions").add(reply("id", String.valueOf(state.nextId()), "userID", me,
                    "toUserID", String.valueOf(wish.get("userID")), "wishID", wish.get("id"), "addTime", ServerState.now()));
            return reply("state", 1);
        });

        server.on("cancelWishAttention", req -> {
            String me = ServerState.id(req.requireUser());
            Map<String, Object> row = me.equals(req.get("userID")) ? attention(state, me, req.get("wishID", "")) : null;
            return reply("state", row != null && state.table("wishAttentions").remove(row) ? 1 : 0);
        });

        // Report a wish: 1 reported, 2 reported before by this user, 0 no such wish.
        server.on("addWishProsecution", req -> {
            String me = ServerState.id(req.requireUser());
            Map<String, Object> wish = PublishApi.wish(state, req.get("wishID"));
            if (wish == null || !me.equals(req.get("userID"))) {
                return reply("state", 0);
            }
            for (Map<String, Object> row : state.table("prosecutions")) {
                if (me.equals(row.get("userID")) && wish.get("id").equals(row.get("wishID"))) {
                    return reply("state", 2);
                }
            }
            state.table("prosecutions").add(reply("id", state.nextId(), "userID", me,
                    "toUserID", String.valueOf(wish.get("userID")), "contents", req.get("contents", ""),
                    "wishID", wish.get("id"), "addTime", ServerState.now()));
            return reply("state", 1);
        });

        // The user's live shows, newest first, each with the gift amount it took (data.LiveRecord); "{}" if none.
        server.on("getUserPopularity", req -> {
            req.requireUser();
            String userId = req.get("userID", "");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> shows = state.table("liveRecords");
            for (int i = shows.size() - 1; i >= 0; i--) {
                if (userId.equals(String.valueOf(shows.get(i).get("userID")))) {
                    list.add(LiveApi.show(state, shows.get(i)));
                }
            }
            return list.isEmpty() ? "{}" : list;
        });
    }

    /** The user's follow row of the wish, or null. */
    static Map<String, Object> attention(ServerState state, String userId, String wishId) {
        for (Map<String, Object> row : state.table("wishAttentions")) {
            if (userId.equals(row.get("userID")) && wishId.equals(String.valueOf(row.get("wishID")))) {
                return row;
            }
        }
        return null;
    }
}
