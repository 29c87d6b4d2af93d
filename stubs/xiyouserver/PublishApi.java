// Stands in for the app's HTTP server, publishing area: voice uploads, publishing a wish of a kind (table "wishStores")
// with its photo and voice, the owner's updates to it (photo/voice entries kept in the wish row's "imgAudioList"),
// giving it up, a user's wish history and the updates of followed wishes (table "wishAttentions"). Part of
// XiyouServer; rows use the keys of data.WishesData / data.WishesUpdateData.
package xiyouserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static xiyouserver.XiyouServer.reply;

public class PublishApi {

    public static void register(final XiyouServer server) {
        final ServerState state = server.state;

        server.on("uploadAudioBase64", req -> {
            req.requireUser();
            byte[] data = AccountApi.base64File(req);
            if (data.length == 0) {
                return reply("state", 0);
            }
            return reply("state", 1, "src", server.baseUrl() + "/files/" + state.addFile(data, "mp3"));
        });

        // filename: the src uploadAudioBase64 answered (deleteImage, the same for photos, is ProfileApi's).
        server.on("deleteAudio", req -> {
            req.requireUser();
            String name = req.get("filename", "");
            name = name.substring(name.lastIndexOf('/') + 1);
            return reply("state", state.files.remove(name) != null ? 1 : 0);
        });

        // A new wish of the chosen kind with its photo and voice; one ongoing wish per user.
        server.on("publishWishAudio", req -> {
            Map<String, Object> user = req.requireUser();
            String me = ServerState.id(user);
            Map<String, Object> kind = find(state.table("wishStores"), "id", req.get("wishStoreID", ""));
            if (kind == null || req.get("imgSrc", "").isEmpty() || ongoingWish(state, me) != null) {
                return reply("state", 0);
            }
            int days = ((Number) kind.getOrDefault("limitTime", 30)).intValue();
            String id = String.valueOf(state.nextId());
            Map<String, Object> wish = reply("id", id, "userID", me, "wishStoreID", kind.get("id"),
                    "title", kind.get("title"), "description", kind.getOrDefault("description", ""),
                    "imgSrc", req.get("imgSrc"), "imgAudioList", new ArrayList<Map<String, Object>>(), "state", 0,
                    "amountOfMoneyTotal", kind.getOrDefault("amountOfMoneyTotal", 0), "amountOfMoneyRaise", 0,
                    "amountOfMan", 0, "checkTimes", 0,
                    "amountOfMoneySponsor", kind.getOrDefault("amountOfMoneySponsor", "10,50,100"),
                    "limitTime", days, "restTime", days * 86400, "addTime", ServerState.now(),
                    "updateTime", ServerState.now(), "endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L)),
                    "isPlaying", false, "number", "");
            addImgAudio(state, wish, req.get("imgSrc"), req.get("audioSrc", ""));
            state.wishes.add(wish);
            return reply("state", 1, "wishID", id);
        });

        // A new update (photo and/or voice) of the user's own ongoing wish.
        XiyouServer.Endpoint addUpdate = req -> {
            Map<String, Object> wish = ownWish(req);
            if (wish == null || !AccountApi.isOngoing(wish)
                    || (req.get("imgSrc", "").isEmpty() && req.get("audioSrc", "").isEmpty())) {
                return reply("state", 0);
            }
            addImgAudio(state, wish, req.get("imgSrc", ""), req.get("audioSrc", ""));
            return reply("state", 1);
        };
        server.on("addWishImgAudio", addUpdate);
        server.on("updateWishAudio", addUpdate);

        server.on("getWishImgAudioInfo", req -> {
            req.requireUser();
            Map<String, Object> update = imgAudio(state, req.get("wishImgAudioID", ""));
            return update == null ? "{}" : update;
        });

        server.on("getWishImgAudioList", req -> {
            req.requireUser();
            Map<String, Object> wish = wish(state, req.get("wishID"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            if (wish != null) {
                for (Map<String, Object> update : updates(wish)) {
                    list.add(0, update);
                }
            }
            return list;
        });

        server.on("deleteWishImgAudio", req -> {
            Map<String, Object> wish = ownWish(req);
            List<Map<String, Object>> updates = wish == null ? new ArrayList<Map<String, Object>>() : updates(wish);
            Map<String, Object> update = find(updates, "id", req.get("wishImgAudioID", ""));
            if (update == null || updates.size() == 1) {
                return reply("state", 0);
            }
            updates.remove(update);
            wish.put("imgSrc", updates.get(0).get("imgSrc"));
            return reply("state", 1);
        });

        // Giving up an ongoing wish (state 2, "已取消" in the history).
        server.on("cancelWish", req -> {
            Map<String, Object> wish = ownWish(req);
            if (wish == null || !AccountApi.isOngoing(wish)) {
                return reply("state", 0);
            }
            wish.put("state", 2);
            wish.put("updateTime", ServerState.now());
            return reply("state", 1);
        });

        // Crowdfunding (the supporters' row of the published wish screen) is open while the user has an ongoing wish.
        server.on("isCrowdFundingLoading",
                req -> reply("state", ongoingWish(state, ServerState.id(req.requireUser())) != null ? 1 : 0));

        server.on("getWishListByUser", req -> {
            req.requireUser();
            String userId = req.get("userID", "");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> wish : state.wishes) {
                if (userId.equals(String.valueOf(wish.get("userID")))) {
                    list.add(0, state.wishView(wish));
                }
            }
            return AccountApi.onePage(list, req, 6);
        });

        // The followed wishes with their latest update, most recently updated first.
        server.on("getWishAttentionUpdateList", req -> {
            String me = ServerState.id(req.requireUser());
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> attention : state.table("wishAttentions")) {
                Map<String, Object> wish = wish(state, String.valueOf(attention.get("wishID")));
                if (me.equals(String.valueOf(attention.get("userID"))) && wish != null && !updates(wish).isEmpty()) {
                    List<Map<String, Object>> updates = updates(wish);
                    list.add(reply("wish", state.wishView(wish), "wishImgAudio", updates.get(updates.size() - 1)));
                }
            }
            list.sort((a, b) -> String.valueOf(((Map<?, ?>) b.get("wishImgAudio")).get("addTime"))
                    .compareTo(String.valueOf(((Map<?, ?>) a.get("wishImgAudio")).get("addTime"))));
            return AccountApi.onePage(list, req, 6);
        });
    }

    /** The wish with this id, or null. */
    public static Map<String, Object> wish(ServerState state, String id) {
        return find(state.wishes, "id", id);
    }

    /** Appends a photo/voice update to the wish's imgAudioList and returns it. */
    public static Map<String, Object> addImgAudio(ServerState state, Map<String, Object> wish, String imgSrc, String audioSrc) {
        Map<String, Object> update = reply("id", String.valueOf(state.nextId()), "wishID", wish.get("id"),
                "userID", wish.get("userID"), "imgSrc", imgSrc, "audioSrc", audioSrc, "addTime", ServerState.now(),
                "updateTime", ServerState.now());
        updates(wish).add(update);
        wish.put("updateTime", update.get("addTime"));
        return update;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> updates(Map<String, Object> wish) {
        Object list = wish.get("imgAudioList");
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            wish.put("imgAudioList", list);
        }
        return (List<Map<String, Object>>) list;
    }

    static Map<String, Object> imgAudio(ServerState state, String id) {
        for (Map<String, Object> wish : state.wishes) {
            Map<String, Object> update = find(updates(wish), "id", id);
            if (update != null) {
                return update;
            }
        }
        return null;
    }

    static Map<String, Object> ongoingWish(ServerState state, String userId) {
        for (Map<String, Object> wish : state.wishes) {
            if (userId.equals(String.valueOf(wish.get("userID"))) && AccountApi.isOngoing(wish)) {
                return wish;
            }
        }
        return null;
    }

    /** The wish named by wishID if the session user published it, else null. */
    private static Map<String, Object> ownWish(XiyouServer.Request req) {
        String me = ServerState.id(req.requireUser());
        Map<String, Object> wish = wish(req.state, req.get("wishID"));
        return wish != null && me.equals(String.valueOf(wish.get("userID"))) ? wish : null;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> row : rows) {
            if (value != null && value.equals(String.valueOf(row.get(key)))) {
                return row;
            }
        }
        return null;
    }
}
