// Stands in for the app's HTTP server, profile area: saving one's profile (fields and photos), deleting uploaded
// images, the style list, Weibo binding, the notice switches, a user's activity/reply/reliability figures, and the
// "coins" table (gifts and support between users) the profile values, ranks and defenders are summed from.
// Part of XiyouServer; state in ServerState.
package xiyouserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static xiyouserver.XiyouServer.reply;

public class ProfileApi {

    /** Text fields of data.UserData that updateUserInfo writes as they come. */
    private static final String[] PROFILE_FIELDS = {"nickname", "avatar", "imgList", "job", "hometown", "character",
            "andromeda", "hobby", "birth", "outline", "introduction", "style"};

    public static void register(final XiyouServer server) {
        final ServerState state = server.state;

        server.on("updateUserInfo", req -> {
            Map<String, Object> user = req.requireUser();
            if (!ServerState.id(user).equals(req.get("userID")) || req.get("nickname", "").trim().isEmpty()) {
                return reply("state", 0);
            }
            for (String field : PROFILE_FIELDS) {
                if (req.get(field) != null) {
                    user.put(field, req.get(field));
                }
            }
            user.put("age", req.getInt("age", 0));
            user.put("height", req.getInt("height", 0));
            user.put("weight", req.getInt("weight", 0));
            return reply("state", 1);
        });

        // filename: the name under /files/ or the whole src uploadImageBase64 answered.
        server.on("deleteImage", req -> {
            req.requireUser();
            String name = req.get("filename", "");
            name = name.substring(name.lastIndexOf("/files/") < 0 ? 0 : name.lastIndexOf("/files/") + 7);
            return reply("state", state.files.remove(name) != null ? 1 : 0);
        });

        server.on("getStyleStoreList", req -> {
            req.requireUser();
            List<Map<String, Object>> styles = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> style : state.table("styles")) {
                styles.add(reply("name", style.get("name")));
            }
            return rows(styles);
        });

        server.on("bindWeibo", req -> {
            Map<String, Object> user = req.requireUser();
            if (!ServerState.id(user).equals(req.get("userID")) || req.get("weiboID", "").isEmpty()) {
                return reply("state", 0);
            }
            user.put("weiboID", req.get("weiboID"));
            user.put("weiboIsBinding", true);
            user.put("weiboIsVerified", req.getInt("weiboIsVerified", 0) == 1);
            user.put("weiboVerification", req.get("weiboVerification", ""));
            return reply("state", 1);
        });

        server.on("modifyPlayVoice", req -> setSwitch(req, "isPlayVoice"));
        server.on("modifyVibrate", req -> setSwitch(req, "isVibrate"));

        // active: from the last login in whole days (1 today, 0 after 30 days); reply: share of the comments addressed to the user
        // that the user answered (a later comment to that commenter); reliability: share of the user's decided tasks
        // (not waiting) that ended (4).
        server.on("getUserActivity", req -> {
            req.requireUser();
            String id = req.get("userID", "");
            Map<String, Object> user = state.user(id);
            if (user == null) {
                return "{}";
            }
            long days = (System.currentTimeMillis() - time(user.get("lastLoginTime"))) / 86400000L;
            double active = Math.max(0, Math.min(1, 1 - days / 30.0));
            List<Map<String, Object>> comments = state.table("comments");
            int received = 0, answered = 0;
            for (int i = 0; i < comments.size(); i++) {
                Map<String, Object> c = comments.get(i);
                if (id.equals(str(c.get("toUserID"))) && !id.equals(str(c.get("userID")))) {
                    received++;
                    for (int j = i + 1; j < comments.size(); j++) {
                        if (id.equals(str(comments.get(j).get("userID"))) && str(c.get("userID")).equals(str(comments.get(j).get("toUserID")))) {
                            answered++;
                            break;
                        }
                    }
                }
            }
            int decided = 0, ended = 0;
            for (Map<String, Object> task : state.table("tasks")) {
                int s = ((Number) task.getOrDefault("state", 0)).intValue();
                if ((id.equals(str(task.get("userID"))) || id.equals(str(task.get("toUserID")))) && s != 0) {
                    decided++;
                    ended += s == 4 ? 1 : 0;
                }
            }
            return reply("active", active, "reply", received == 0 ? 0.0 : (double) answered / received,
                    "reliability", decided == 0 ? 0.0 : (double) ended / decided);
        });
    }

    /**
     * fromUserId gave toUserId this amount (a gift or a support, in the unit of PopularCoinValue): a row in table
     * "coins", and the receiver's PopularCoinValue and the giver's RichCoinValue grow by it.
     */
    public static synchronized void addCoins(ServerState state, String fromUserId, String toUserId, double amount) {
        state.table("coins").add(reply("id", state.nextId(), "userID", toUserId, "fromUserID", fromUserId,
                "amount", amount, "addTime", ServerState.now()));
        raise(state.user(toUserId), "PopularCoinValue", amount);
        raise(state.user(fromUserId), "RichCoinValue", amount);
    }

    /**
     * Sums of table "coins" grouped by key ("userID" = received, "fromUserID" = given), largest first; only rows whose
     * userID is toUserId when that is not null; period "b" = last 30 days, "c" = last 7 days, else all.
     */
    static Map<String, Double> coinSums(ServerState state, String key, String toUserId, String period) {
        long since = period.equals("c") ? 7 : period.equals("b") ? 30 : -1;
        since = since < 0 ? Long.MIN_VALUE : System.currentTimeMillis() - since * 86400000L;
        Map<String, Double> sums = new LinkedHashMap<String, Double>();
        for (Map<String, Object> row : state.table("coins")) {
            if ((toUserId == null || toUserId.equals(str(row.get("userID")))) && time(row.get("addTime")) >= since) {
                String id = str(row.get(key));
                sums.put(id, sums.getOrDefault(id, 0.0) + ((Number) row.get("amount")).doubleValue());
            }
        }
        List<Map.Entry<String, Double>> entries = new ArrayList<Map.Entry<String, Double>>(sums.entrySet());
        entries.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        Map<String, Double> sorted = new LinkedHashMap<String, Double>();
        for (Map.Entry<String, Double> e : entries) {
            sorted.put(e.getKey(), e.getValue());
        }
        return sorted;
    }

    /** An amount as the profile screens show coin values: whole units times ten ("12.7" -> "120"). */
    static String shown(double amount) {
        return String.valueOf((long) amount * 10);
    }

    /** A list reply; an empty list is "{}", which the app's list handlers take as "no rows". */
    static Object rows(List<?> list) {
        return list.isEmpty() ? "{}" : list;
    }

    static String str(Object value) {
        return value instanceof Number ? String.valueOf(((Number) value).longValue()) : String.valueOf(value);
    }

    private static Object setSwitch(XiyouServer.Request req, String field) {
        Map<String, Object> user = req.requireUser();
        if (!ServerState.id(user).equals(req.get("userID"))) {
            return reply("state", 0);
        }
        user.put(field, req.getInt(field, 0) == 1);
        return reply("state", 1);
    }

    private static void raise(Map<String, Object> user, String field, double amount) {
        if (user != null) {
            Object old = user.get(field);
            double value = old == null || old.toString().isEmpty() ? 0 : Double.parseDouble(old.toString());
            user.put(field, String.valueOf(value + amount));
        }
    }

    static long time(Object text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(text).replace('T', ' ')).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
