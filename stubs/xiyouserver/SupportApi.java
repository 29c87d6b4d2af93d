// Stands in for the app's HTTP server, support area: the gift store and sending gifts, gift records for the
// popularity chart, large supports (money held for a task the supporter asks of the wisher) and the lists of a
// wish's large and small supports. Part of XiyouServer; state in ServerState (tables "gifts", "giftRecords",
// "supports", "tasks"); money moves through WalletApi.
package xiyouserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static xiyouserver.XiyouServer.reply;

public class SupportApi {

    public static void register(final XiyouServer server) {
        final ServerState state = server.state;

        server.on("getGiftStoreList", req -> {
            req.requireUser();
            return state.table("gifts").isEmpty() ? "{}" : state.table("gifts");
        });

        // The sender pays the gift's cost, the wish's owner gets its value: state 1, 2 = balance too low, 0 = no such gift/wish.
        server.on("sendGift", req -> {
            String me = ServerState.id(req.requireUser());
            Map<String, Object> gift = row(state.table("gifts"), "id", req.get("giftStoreID"));
            Map<String, Object> wish = wish(state, req.get("wishID"));
            String to = req.get("toUserID", wish == null ? "" : String.valueOf(wish.get("userID")));
            if (gift == null || state.user(to) == null || to.equals(me)) {
                return reply("state", 0);
            }
            Map<String, Object> paid = WalletApi.log(me, 0, number(gift, "costAmount"), WalletApi.GIFT_SENT, to);
            Map<String, Object> got = WalletApi.log(to, 1, number(gift, "getAmount"), WalletApi.GIFT_GOT, me);
            for (Map<String, Object> log : List.of(paid, got)) {
                log.put("giftName", gift.get("name"));
                log.put("wishID", req.get("wishID", ""));
                log.put("wishTitle", title(wish));
            }
            if (!WalletApi.pay(state, paid)) {
                return reply("state", 2);
            }
            WalletApi.credit(state, got);
            ProfileApi.addCoins(state, me, to, number(gift, "costAmount") / 10.0);
            return reply("state", 1);
        });

        // A gift's price for the receiver's popularity chart (WishDetailActivity: getGiftRecord, the live room: giftRecord).
        XiyouServer.Endpoint giftRecord = req -> {
            String me = ServerState.id(req.requireUser());
            double price = req.getDouble("giftPrice", 0);
            if (!me.equals(req.get("userIDS")) || price <= 0) {
                return reply("state", 0);
            }
            state.table("giftRecords").add(reply("id", String.valueOf(state.nextId()), "liveRecordID",
                    req.get("liveRecordId", ""), "userIDF", req.getLong("userIDF", 0), "userIDS", Long.parseLong(me),
                    "giftPrice", price, "addTime", WalletApi.isoNow()));
            return reply("state", 1);
        };
        server.on("getGiftRecord", giftRecord);
        server.on("giftRecord", giftRecord);

        // The supporter's amount is held until the wisher refuses (back to the supporter) or the task ends (to the wisher).
        XiyouServer.Endpoint largeSupport = req -> {
            String me = ServerState.id(req.requireUser());
            Map<String, Object> wish = wish(state, req.get("wishID"));
            if (wish == null || req.getInt("amount", 0) <= 0 || me.equals(String.valueOf(wish.get("userID")))) {
                return reply("state", 0);
            }
            Map<String, Object> support = largeSupport(state, me, wish, req.getInt("amount", 0), req.get("contents", ""));
            return reply("state", support != null ? 1 : 2);
        };
        server.on("addLargeAmountSupport", largeSupport);
        server.on("supportWish", largeSupport);

        server.on("getLargeAmountSupportList", req -> supportList(state, req, 1));
        server.on("getSmallAmountSupportList", req -> supportList(state, req, 0));
    }

    /**
     * userId asks a task of the wish's owner and pays amount for it (held, log 3): the support and its task, or null
     * when the balance is too low (nothing moved).
     */
    public static Map<String, Object> largeSupport(ServerState state, String userId, Map<String, Object> wish, int amount,
                                                   String contents) {
        String to = String.valueOf(wish.get("userID"));
        Map<String, Object> held = WalletApi.log(userId, 0, amount, WalletApi.SUPPORT_HELD, to);
        held.put("wishID", wish.get("id"));
        held.put("wishTitle", title(wish));
        return !to.equals(userId) && WalletApi.pay(state, held) ? addSupport(state, userId, wish, amount, contents, 1) : null;
    }

    /**
     * A support (type 1 large: with a task for the wisher, in table "tasks" too; 0 small) of userId on the wish.
     */
    static Map<String, Object> addSupport(ServerState state, String userId, Map<String, Object> wish, int amount,
                                          String contents, int type) {
        String id = String.valueOf(state.nextId());
        String taskId = type == 1 ? String.valueOf(state.nextId()) : "";
        Map<String, Object> support = reply("id", id, "userID", userId, "toUserID", String.valueOf(wish.get("userID")),
                "wishID", String.valueOf(wish.get("id")), "wishTitle", title(wish), "amount", amount,
                "contents", contents, "type", type, "state", 0, "wishTaskID", taskId, "addTime", WalletApi.isoNow(),
                "agreedTime", "");
        state.table("supports").add(support);
        if (type == 1) {
            state.table("tasks").add(reply("id", taskId, "wishSupportID", id, "userID", userId,
                    "toUserID", support.get("toUserID"), "wishID", support.get("wishID"), "wishTitle", support.get("wishTitle"),
                    "amount", amount, "contents", contents, "state", 0, "addTime", support.get("addTime"),
                    "agreedTime", "", "isUserConfirmed", false, "userConfirmedTime", "", "isToUserConfirmed", false,
                    "toUserConfirmedTime", "", "isComplainedByUser", false, "complainedByUserTime", "",
                    "isComplainedByToUser", false, "complainedByToUserTime", "", "finishedTime", ""));
        }
        return support;
    }

    /** The supports of one type on a wish of the caller, newest first, with the supporter's public data. */
    private static Object supportList(ServerState state, XiyouServer.Request req, int type) {
        String me = ServerState.id(req.requireUser());
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> support : state.table("supports")) {
            if (me.equals(support.get("toUserID")) && support.get("wishID").equals(req.get("wishID"))
                    && number(support, "type") == type) {
                list.add(0, WalletApi.withUser(state, support, "userID", "supportUser"));
            }
        }
        return AccountApi.onePage(list, req, 15);
    }

    public static Map<String, Object> wish(ServerState state, String wishId) {
        return row(state.wishes, "id", wishId);
    }

    static String title(Map<String, Object> wish) {
        return wish == null || wish.get("title") == null ? "" : String.valueOf(wish.get("title"));
    }

    /** The user's ongoing wish (state 0), or null. */
    static Map<String, Object> ongoingWish(ServerState state, String userId) {
        for (Map<String, Object> wish : state.wishes) {
            if (userId.equals(String.valueOf(wish.get("userID"))) && AccountApi.isOngoing(wish)) {
                return wish;
            }
        }
        return null;
    }

    static Map<String, Object> row(List<Map<String, Object>> table, String key, String value) {
        for (Map<String, Object> row : table) {
            if (value != null && value.equals(String.valueOf(row.get(key)))) {
                return row;
            }
        }
        return null;
    }

    static int number(Map<String, Object> row, String key) {
        return ((Number) row.get(key)).intValue();
    }
}
