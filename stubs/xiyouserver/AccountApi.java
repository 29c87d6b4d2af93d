// Stands in for the app's HTTP server, account area: log in, auto-login, register by phone with an SMS code,
// passwords, log out, the IM/TLS tokens, profile and location, the calls the main screen makes at start,
// system messages and the real-name authentication submit. Part of XiyouServer; state in ServerState.
package xiyouserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import io.rong.imlib.MessageHub;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static xiyouserver.XiyouServer.reply;

public class AccountApi {

    /** The chat id system messages come from (RongImManager skips it when forwarding chats). */
    static final String SYSTEM_USER = "10000";

    public static void register(final XiyouServer server) {
        final ServerState state = server.state;

        server.on("loginByMobile", req -> {
            Map<String, Object> user = state.userByMobile(req.get("mobile"));
            if (user == null || !user.get("password").equals(req.get("password"))) {
                return reply("state", 0);
            }
            return loginReply(state, user);
        });

        // Saved login at start: the user's passwordState must still be the saved one and the session still live.
        server.on("autoLogin", req -> {
            Map<String, Object> user = req.user();
            boolean ok = user != null && ServerState.id(user).equals(req.get("userID"))
                    && user.get("passwordState").equals(req.get("passwordState"));
            return reply("state", ok ? 1 : 0);
        });

        XiyouServer.Endpoint imToken = req -> {
            Map<String, Object> user = req.user();
            if (user == null || !ServerState.id(user).equals(req.get("userID"))) {
                return reply("code", 401);
            }
            return reply("code", 200, "token", "uid:" + ServerState.id(user) + ":" + state.nextId());
        };
        server.on("token", imToken);
        server.on("getMessageEngineToken", imToken);

        server.on("isExistMobile", req -> reply("state", state.userByMobile(req.get("mobile")) != null ? 1 : 0));

        server.on("getMobileIdentifyingCode", req -> {
            String mobile = req.get("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                return reply("state", 0);
            }
            String code = state.randomDigits(6);
            state.smsCodes.put(mobile, code);
            return reply("state", 1, "code", code);
        });

        server.on("registerByPhone", req -> {
            String mobile = req.get("mobile", "");
            if (state.userByMobile(mobile) != null || !mobile.matches("1\\d{10}")
                    || req.get("password", "").isEmpty() || req.get("nickname", "").isEmpty()) {
                return reply("state", 0);
            }
            Map<String, Object> user = state.addUser(mobile, req.get("password"), req.get("nickname"),
                    req.get("avatar", ""), req.get("gender", "m"), req.getDouble("latitude", 0), req.getDouble("longitude", 0));
            return loginReply(state, user);
        });

        server.on("uploadImageBase64", req -> {
            byte[] data = base64File(req);
            if (data.length == 0) {
                return reply("state", 0);
            }
            String fileName = req.get("filename", "image.jpg");
            String name = state.addFile(data, fileName.substring(fileName.lastIndexOf('.') + 1));
            return reply("state", 1, "src", server.baseUrl() + "/files/" + name);
        });

        server.on("modifyPasswordByMobile", req -> {
            Map<String, Object> user = state.userByMobile(req.get("mobile"));
            if (user == null || req.get("newPassword", "").isEmpty()) {
                return reply("state", 0);
            }
            state.setPassword(user, req.get("newPassword"));
            return reply("state", 1);
        });

        server.on("modifyPasswordWithoutOld", req -> {
            Map<String, Object> user = req.requireUser();
            if (!ServerState.id(user).equals(req.get("userID")) || req.get("newPassword", "").isEmpty()) {
                return reply("state", 0);
            }
            state.setPassword(user, req.get("newPassword"));
            return reply("state", 1, "passwordState", user.get("passwordState"));
        });

        server.on("logout", req -> {
            req.requireUser();
            state.logout(req.get("EntrySecret"));
            return reply("state", 1);
        });

        server.on("getUserInfo", req -> {
            Map<String, Object> me = req.requireUser();
            Map<String, Object> user = req.get("userID") == null ? me : state.user(req.get("userID"));
            return user == null ? "{}" : ServerState.publicUser(user);
        });

        server.on("updateLastLoginTime", req -> {
            req.requireUser().put("lastLoginTime", ServerState.now());
            return reply("state", 1);
        });

        server.on("modifyUserLongitudeLatitude", req -> {
            Map<String, Object> user = req.requireUser();
            user.put("latitude", req.getDouble("latitude", 0));
            user.put("longitude", req.getDouble("longitude", 0));
            user.put("cityName", req.get("cityName", ""));
            return reply("state", 1);
        });

        server.on("getTencentLoginSig", req -> {
            Map<String, Object> user = req.requireUser();
            return reply("tlsSign", ServerState.md5("tls:" + ServerState.id(user) + ":" + user.get("registerTime")));
        });

        server.on("isExistOngoingWish", req -> {
            req.requireUser();
            String userId = req.get("userID", "");
            for (Map<String, Object> wish : state.wishes) {
                if (userId.equals(String.valueOf(wish.get("userID"))) && isOngoing(wish)) {
                    return reply("wishID", String.valueOf(wish.get("id")));
                }
            }
            return reply("wishID", "");
        });

        // Sends a chat text from the system user to toUserID; "extra" marks its kind (e.g. "Task").
        server.on("publishSystemMessage", req -> {
            req.requireUser();
            String to = req.get("toUserID", "");
            if (state.user(to) == null) {
                return reply("state", 0);
            }
            TextMessage message = TextMessage.obtain(req.get("content", ""));
            if (req.get("extra") != null) {
                message.setExtra(req.get("extra"));
            }
            MessageHub.send(SYSTEM_USER, Conversation.ConversationType.SYSTEM, to, message);
            return reply("state", 1);
        });

        // Tasks (table "tasks", data.TaskData keys) the user gets or gives that are not refused (2) or ended (4).
        server.on("getUnfinishedGetAndSupportTaskCount", req -> {
            String me = ServerState.id(req.requireUser());
            int count = 0;
            for (Map<String, Object> task : state.table("tasks")) {
                int taskState = ((Number) task.getOrDefault("state", 0)).intValue();
                boolean mine = me.equals(String.valueOf(task.get("userID"))) || me.equals(String.valueOf(task.get("toUserID")));
                if (mine && taskState != 2 && taskState != 4) {
                    count++;
                }
            }
            return reply("result", count);
        });

        // The wishes shown behind the login dialog, and the near tab's list (for its logged-in user).
        server.on("getWishListWithoutUid", req -> wishList(state, req));
        server.on("getNearWishes", req -> {
            req.requireUser();
            return wishList(state, req);
        });

        // Real-name authentication: two uploaded photos (uploadImageBase64 srcs); the user then waits for review (2).
        server.on("addUserAuthentication", req -> {
            Map<String, Object> user = req.requireUser();
            String first = req.get("firstImgSrc", "");
            String second = req.get("secondImgSrc", "");
            if (!isOwnFile(server, first) || !isOwnFile(server, second)) {
                return reply("state", 0);
            }
            state.table("authentications").add(reply("id", state.nextId(), "userID", ServerState.id(user),
                    "firstImgSrc", first, "secondImgSrc", second, "addTime", ServerState.now()));
            user.put("rereviewState", 2);
            return reply("state", 1);
        });
    }

    /** Ongoing wishes by the NearFragment filter: gender all/m/f, sort a newest / b nearest, playingState a all /
     *  b live only; paged; "{}" for an empty page (the list handlers' "no more"). */
    static Object wishList(ServerState state, XiyouServer.Request req) {
        final double lat = req.getDouble("latitude", 0);
        final double lng = req.getDouble("longitude", 0);
        String gender = req.get("gender", "all");
        boolean liveOnly = "b".equals(req.get("playingState"));
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> wish : state.wishes) {
            Map<String, Object> view = state.wishView(wish);
            @SuppressWarnings("unchecked")
            Map<String, Object> publisher = (Map<String, Object>) view.get("publishUser");
            if (isOngoing(wish) && publisher != null && (gender.equals("all") || gender.equals(publisher.get("gender")))
                    && (!liveOnly || Boolean.TRUE.equals(wish.get("isPlaying")))) {
                list.add(view);
            }
        }
        if ("b".equals(req.get("sort"))) {
            list.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
        } else {
            list.sort((a, b) -> String.valueOf(b.get("addTime")).compareTo(String.valueOf(a.get("addTime"))));
        }
        return onePage(list, req, 8);
    }

    static Map<String, Object> loginReply(ServerState state, Map<String, Object> user) {
        return reply("state", 1, "userID", ServerState.id(user), "EntrySecret", state.login(user),
                "passwordState", user.get("passwordState"));
    }

    /** Wish state 0 is "ongoing" (WishHistoryAdapter); a row without a state counts as ongoing. */
    static boolean isOngoing(Map<String, Object> wish) {
        Object s = wish.get("state");
        return s == null || ((Number) s).intValue() == 0;
    }

    /** The uploaded file's bytes (base64str, line-wrapped or not); none when it is not base64. */
    static byte[] base64File(XiyouServer.Request req) {
        try {
            return Base64.getMimeDecoder().decode(req.get("base64str", ""));
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /** One page of the list (pageIndex from 1, pageSize or else defaultSize); an empty page is "{}", which the app's
     *  list handlers take as "no more". */
    static Object onePage(List<?> list, XiyouServer.Request req, int defaultSize) {
        return ProfileApi.rows(page(list, req.getInt("pageIndex", 1), req.getInt("pageSize", defaultSize)));
    }

    static <T> List<T> page(List<T> list, int pageIndex, int pageSize) {
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        return new ArrayList<T>(list.subList(Math.min(from, list.size()), Math.min(from + pageSize, list.size())));
    }

    @SuppressWarnings("unchecked")
    private static double distance(Map<String, Object> wishView, double lat, double lng) {
        return SocialApi.distance((Map<String, Object>) wishView.get("publishUser"), lat, lng);
    }

    private static boolean isOwnFile(XiyouServer server, String src) {
        String prefix = server.baseUrl() + "/files/";
        return src.startsWith(prefix) && server.state.files.containsKey(src.substring(prefix.length()));
    }
}
