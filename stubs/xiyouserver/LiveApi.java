// Stands in for the app's HTTP server, live area: a wish owner's live room (table "playRooms", data.WishPlayRoom keys
// plus userID (host), number (audience count the host reports) and viewers (ids in the room)), one row per live show
// in "liveRecords" (data.LiveRecord keys; giftAmount sums the "giftRecords" SupportApi writes for it), the stored
// recordings in "videoRecords" (data.LiveRecordData keys) and the virtual audience in "virtualAudiences"
// (data.LiveAudienceData keys plus wishID). An open room shows on its wish: isPlaying, wishPlayRoom, number.
// Also the video cloud's VOD API (path /v2/index.php, base AppConfig.VOD_BASE_URL = -Dxiyou.vod): it deletes the
// cloud's recorded files (table "vodFiles", key fileId). Part of XiyouServer.
package xiyouserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static xiyouserver.XiyouServer.reply;

public class LiveApi {

    public static void register(final XiyouServer server) {
        final ServerState state = server.state;

        // state 1 = the user may not go live (users row liveLimited, set by the operator).
        server.on("isUserLiveVideoLimited", req -> reply("state",
                Boolean.TRUE.equals(req.requireUser().get("liveLimited")) ? 1 : 0));

        // A room number for the user's own ongoing wish (the same one until the wish ends).
        server.on("getAvailablePlayRoomId", req -> {
            String me = ServerState.id(req.requireUser());
            Map<String, Object> wish = PublishApi.wish(state, req.get("wishID"));
            if (wish == null || !me.equals(String.valueOf(wish.get("userID"))) || !AccountApi.isOngoing(wish)) {
                return reply("state", 0);
            }
            Map<String, Object> room = room(state, req.get("wishID"));
            if (room == null) {
                room = reply("id", String.valueOf(state.nextId()), "roomID", state.nextId(), "groupID", "",
                        "wishID", wish.get("id"), "userID", me, "isPlaying", false, "number", 0,
                        "updateTime", ServerState.now());
                room.put("viewers", new ArrayList<String>());
                state.table("playRooms").add(room);
            }
            return reply("state", 1, "roomID", room.get("roomID"));
        });

        server.on("setPlayRoomOpen", req -> {
            Map<String, Object> room = hostRoom(req);
            if (room == null || req.get("groupID", "").isEmpty()) {
                return reply("state", 0);
            }
            room.put("groupID", req.get("groupID"));
            room.put("style", req.get("style", ""));
            room.put("latitude", req.getDouble("latitude", 0));
            room.put("longitude", req.getDouble("longitude", 0));
            room.put("isPlaying", true);
            room.put("updateTime", ServerState.now());
            viewers(room).clear();
            showOnWish(state, room);
            return reply("state", 1);
        });

        // A new live show of the user's open room; result = its id, "-1" when no room of the user is open.
        server.on("liveRecord", req -> {
            String me = ServerState.id(req.requireUser());
            for (Map<String, Object> room : state.table("playRooms")) {
                if (me.equals(room.get("userID")) && Boolean.TRUE.equals(room.get("isPlaying"))) {
                    String start = WalletApi.isoNow(); // the form the app cuts at "T"; not ended yet: ends at its start
                    Map<String, Object> show = reply("id", String.valueOf(state.nextId()), "userID", Long.parseLong(me),
                            "wishID", room.get("wishID"), "liveTitile", req.get("nickName", ""),
                            "liveStartTime", start, "liveEndTime", start, "totle", 0L, "giftAmount", 0.0);
                    state.table("liveRecords").add(show);
                    return reply("result", show.get("id"));
                }
            }
            return reply("result", "-1");
        });

        server.on("enterPlayRoom", req -> {
            String me = ServerState.id(req.requireUser());
            Map<String, Object> room = room(state, req.get("wishID"));
            if (room == null || !Boolean.TRUE.equals(room.get("isPlaying")) || !me.equals(req.get("userID"))) {
                return reply("state", 0);
            }
            if (!me.equals(room.get("userID")) && !viewers(room).contains(me)) {
                viewers(room).add(me);
            }
            return reply("state", 1);
        });

        server.on("leavePlayRoom", req -> {
            String me = ServerState.id(req.requireUser());
            Map<String, Object> room = room(state, req.get("wishID"));
            return reply("state", room != null && viewers(room).remove(me) ? 1 : 0);
        });

        // The viewers in the wish's room, the asking user too.
        server.on("getRealPlayRoomUserData", req -> {
            req.requireUser();
            Map<String, Object> room = room(state, req.get("wishID"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            if (room != null) {
                for (String id : viewers(room)) {
                    Map<String, Object> user = state.user(id);
                    if (user != null) {
                        list.add(reply("userID", id, "nickname", user.get("nickname"), "avatar", user.get("avatar"),
                                "userLevel", user.get("userLevel"), "showTime", ServerState.now()));
                    }
                }
            }
            return list.isEmpty() ? "{}" : list;
        });

        server.on("getVirtualPlayRoomUserData", req -> {
            req.requireUser();
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : state.table("virtualAudiences")) {
                if (String.valueOf(row.get("wishID")).equals(req.get("wishID"))) {
                    list.add(row);
                }
            }
            return list.isEmpty() ? "{}" : list;
        });

        // The host reports how many watch; the wish shows it (number) and the show keeps its highest count (totle).
        server.on("updateLiveNumberAdd", req -> {
            String me = ServerState.id(req.requireUser());
            int number = req.getInt("number", -1);
            for (Map<String, Object> room : state.table("playRooms")) {
                if (me.equals(room.get("userID")) && Boolean.TRUE.equals(room.get("isPlaying")) && number >= 0) {
                    room.put("number", number);
                    showOnWish(state, room);
                    Map<String, Object> show = currentShow(state, me);
                    if (show != null && number > ((Number) show.get("totle")).longValue()) {
                        show.put("totle", (long) number);
                    }
                    return reply("state", 1);
                }
            }
            return reply("state", 0);
        });

        server.on("setPlayRoomClosed", req -> {
            Map<String, Object> room = hostRoom(req);
            if (room == null || !Boolean.TRUE.equals(room.get("isPlaying"))) {
                return reply("state", 0);
            }
            room.put("isPlaying", false);
            room.put("updateTime", ServerState.now());
            viewers(room).clear();
            Map<String, Object> wish = PublishApi.wish(state, (String) room.get("wishID"));
            wish.put("isPlaying", false);
            wish.remove("wishPlayRoom");
            wish.put("number", "");
            Map<String, Object> show = currentShow(state, (String) room.get("userID"));
            if (show != null && show.get("liveStartTime").equals(show.get("liveEndTime"))) {
                show.put("liveEndTime", WalletApi.isoNow());
            }
            return reply("state", 1);
        });

        // The user's latest live show (the one a gift in the room is booked to).
        server.on("getLiveRecordByUser", req -> {
            req.requireUser();
            Map<String, Object> show = currentShow(state, req.get("userID", ""));
            return show == null ? "{}" : show(state, show);
        });

        server.on("addLiveRecord", req -> {
            String me = ServerState.id(req.requireUser());
            Map<String, Object> wish = PublishApi.wish(state, req.get("wishID"));
            if (!me.equals(req.get("userID")) || wish == null || !me.equals(String.valueOf(wish.get("userID")))
                    || req.get("fileID", "").isEmpty() || req.get("videoSrc", "").isEmpty()) {
                return reply("state", 0);
            }
            state.table("videoRecords").add(reply("id", String.valueOf(state.nextId()), "userID", me,
                    "wishID", wish.get("id"), "fileID", req.get("fileID"), "videoSrc", req.get("videoSrc"),
                    "addTime", ServerState.now()));
            return reply("state", 1);
        });

        // The user's stored recordings of the wish (of all the user's wishes when wishID is empty), newest first.
        server.on("getLiveRecordListByWish", req -> {
            req.requireUser();
            String wishId = req.get("wishID", "");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : state.table("videoRecords")) {
                if (row.get("userID").equals(req.get("userID")) && (wishId.isEmpty() || wishId.equals(row.get("wishID")))) {
                    list.add(0, row);
                }
            }
            return list.isEmpty() ? "{}" : list;
        });

        server.on("deleteLiveRecord", req -> {
            String me = ServerState.id(req.requireUser());
            List<Map<String, Object>> rows = state.table("videoRecords");
            for (Map<String, Object> row : rows) {
                if (row.get("id").equals(req.get("id")) && me.equals(row.get("userID"))) {
                    rows.remove(row);
                    return reply("state", 1);
                }
            }
            return reply("state", 0);
        });

        // The VOD API of the video cloud: deleting a recorded file. code 0 = done.
        server.on("/v2/index.php", req -> {
            List<Map<String, Object>> files = state.table("vodFiles");
            for (Map<String, Object> file : files) {
                if ("DeleteVodFile".equals(req.get("Action")) && file.get("fileId").equals(req.get("fileId"))) {
                    files.remove(file);
                    return reply("code", 0, "message", "");
                }
            }
            return reply("code", 4000, "message", "no such file");
        });
    }

    /** The room of the wish, or null. */
    static Map<String, Object> room(ServerState state, String wishId) {
        for (Map<String, Object> room : state.table("playRooms")) {
            if (String.valueOf(room.get("wishID")).equals(wishId)) {
                return room;
            }
        }
        return null;
    }

    /** The room of the wish named by wishID if the session user is its host, else null. */
    private static Map<String, Object> hostRoom(XiyouServer.Request req) {
        String me = ServerState.id(req.requireUser());
        Map<String, Object> room = room(req.state, req.get("wishID"));
        return room != null && me.equals(room.get("userID")) ? room : null;
    }

    @SuppressWarnings("unchecked")
    private static List<String> viewers(Map<String, Object> room) {
        return (List<String>) room.get("viewers");
    }

    /** The open room on its wish, as the wish lists send it. */
    private static void showOnWish(ServerState state, Map<String, Object> room) {
        Map<String, Object> wish = PublishApi.wish(state, String.valueOf(room.get("wishID")));
        Map<String, Object> view = new LinkedHashMap<String, Object>(room);
        view.remove("viewers");
        wish.put("isPlaying", true);
        wish.put("wishPlayRoom", view);
        wish.put("number", String.valueOf(room.get("number")));
    }

    private static Map<String, Object> currentShow(ServerState state, String userId) {
        List<Map<String, Object>> shows = state.table("liveRecords");
        for (int i = shows.size() - 1; i >= 0; i--) {
            if (String.valueOf(shows.get(i).get("userID")).equals(userId)) {
                return shows.get(i);
            }
        }
        return null;
    }

    /** A show as sent: giftAmount is the sum of the gift prices booked to it, userInfo its host. */
    static Map<String, Object> show(ServerState state, Map<String, Object> show) {
        Map<String, Object> view = new LinkedHashMap<String, Object>(show);
        double amount = 0;
        for (Map<String, Object> gift : state.table("giftRecords")) {
            if (show.get("id").equals(gift.get("liveRecordID"))) {
                amount += ((Number) gift.get("giftPrice")).doubleValue();
            }
        }
        view.put("giftAmount", amount);
        Map<String, Object> host = state.user(String.valueOf(show.get("userID")));
        if (host != null) {
            view.put("userInfo", ServerState.publicUser(host));
        }
        return view;
    }
}
