// Stands in for the app's HTTP server, wallet area: each user's pocket (balance in Y币) and its log, recharge after a
// paid order, withdrawal. Other areas move money only through pay()/credit() here, so every move has its log row.
// Part of XiyouServer; state in ServerState (tables "pockets", "pocketLogs", "rechargeCards").
package xiyouserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static xiyouserver.XiyouServer.reply;

public class WalletApi {

    /** Log types as WalletRecordAdapter titles them. */
    static final int RECHARGE = 0, WITHDRAW = 1, FUND_JOIN = 2, SUPPORT_HELD = 3, SUPPORT_REFUNDED = 6,
            JOIN_REFUNDED = 7, TASK_PAID = 12, FUND_PAID = 14, GIFT_SENT = 15, GIFT_GOT = 16;

    /** Y币 a withdrawal pays out in RMB per coin (WalletCashActivity: 100 Y币 about 9 RMB). */
    static final double WITHDRAWAL_RATE = 0.09;

    public static void register(final XiyouServer server) {
        final ServerState state = server.state;

        // No "state" here: the live room takes state 1 of this reply as its cue to leave.
        server.on("getPocketInfo", req -> {
            req.requireUser();
            String userId = req.get("userID", "");
            return state.user(userId) == null ? "{}" : reply("userID", userId, "activeAmount", balance(state, userId));
        });

        server.on("getPocketActiveAmount", req -> {
            Map<String, Object> me = req.requireUser();
            return reply("result", balance(state, ServerState.id(me)));
        });

        server.on("getPocketLogList", req -> {
            String me = ServerState.id(req.requireUser());
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> log : state.table("pocketLogs")) {
                if (me.equals(log.get("userID"))) {
                    list.add(0, withUser(state, log, "toUserID", "toUserInfo"));
                }
            }
            return AccountApi.onePage(list, req, 15);
        });

        server.on("getPocketWithdrawalRate", req -> {
            req.requireUser();
            return reply("result", WITHDRAWAL_RATE);
        });

        // Whole hundreds of Y币 to an account; more than the balance is refused (state 0), nothing moves.
        server.on("withdrawPocket", req -> {
            String me = ServerState.id(req.requireUser());
            int amount = req.getInt("amount", 0);
            if (amount < 100 || amount % 100 != 0 || req.get("account", "").isEmpty()) {
                return reply("state", -1);
            }
            Map<String, Object> log = log(me, 0, amount, WITHDRAW, "");
            log.put("withdrawalsTo", req.get("withdrawalsTo", "") + " " + req.get("account"));
            return reply("state", pay(state, log) ? 1 : 0);
        });

        server.on("getRechargeCardList", req -> {
            req.requireUser();
            return state.table("rechargeCards").isEmpty() ? "{}" : state.table("rechargeCards");
        });

        server.on("isServerUpdating", req -> {
            req.requireUser();
            return reply("state", 0);
        });

        // Called by the app only after the payment answered paid; the amount must be one a recharge card gives.
        server.on("rechargePocket", req -> {
            String me = ServerState.id(req.requireUser());
            int amount = req.getInt("amount", 0);
            boolean card = false;
            for (Map<String, Object> row : state.table("rechargeCards")) {
                card |= ((Number) row.get("getAmount")).intValue() == amount;
            }
            if (!card) {
                return reply("state", 0);
            }
            Map<String, Object> log = log(me, 1, amount, RECHARGE, "");
            log.put("rechargeFrom", req.get("rechargeFrom", ""));
            credit(state, log);
            return reply("state", 1);
        });
    }

    /** The user's pocket row (userID, activeAmount), made empty on first use. */
    public static Map<String, Object> pocket(ServerState state, String userId) {
        for (Map<String, Object> row : state.table("pockets")) {
            if (userId.equals(row.get("userID"))) {
                return row;
            }
        }
        Map<String, Object> row = reply("userID", userId, "activeAmount", 0);
        state.table("pockets").add(row);
        return row;
    }

    public static int balance(ServerState state, String userId) {
        return ((Number) pocket(state, userId).get("activeAmount")).intValue();
    }

    /** A log row (WalletRecordData keys) for a move of amount; addOrCut 1 adds, 0 takes. */
    static Map<String, Object> log(String userId, int addOrCut, int amount, int type, String toUserId) {
        return reply("id", "", "userID", userId, "addOrCut", addOrCut, "amount", amount, "type", type,
                "toUserID", toUserId, "wishID", "", "wishTitle", "", "giftName", "", "rechargeFrom", "",
                "withdrawalsTo", "", "addTime", isoNow());
    }

    /** Takes log.amount from log.userID's pocket and keeps the log; false (nothing moved) when the balance is too low. */
    static boolean pay(ServerState state, Map<String, Object> log) {
        Map<String, Object> pocket = pocket(state, (String) log.get("userID"));
        int amount = ((Number) log.get("amount")).intValue();
        int active = ((Number) pocket.get("activeAmount")).intValue();
        if (amount <= 0 || amount > active) {
            return false;
        }
        pocket.put("activeAmount", active - amount);
        keep(state, log);
        return true;
    }

    /** Adds log.amount to log.userID's pocket and keeps the log. */
    static void credit(ServerState state, Map<String, Object> log) {
        Map<String, Object> pocket = pocket(state, (String) log.get("userID"));
        pocket.put("activeAmount", ((Number) pocket.get("activeAmount")).intValue() + ((Number) log.get("amount")).intValue());
        keep(state, log);
    }

    private static void keep(ServerState state, Map<String, Object> log) {
        log.put("id", String.valueOf(state.nextId()));
        state.table("pocketLogs").add(log);
    }

    /** "yyyy-MM-ddTHH:mm:ss", the form the app's lists cut at "T". */
    static String isoNow() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    /** A copy of the row with the public data of the user its idKey names under userKey. */
    static Map<String, Object> withUser(ServerState state, Map<String, Object> row, String idKey, String userKey) {
        Map<String, Object> view = new java.util.LinkedHashMap<String, Object>(row);
        Map<String, Object> user = state.user(String.valueOf(row.get(idKey)));
        if (user != null) {
            view.put(userKey, ServerState.publicUser(user));
        }
        return view;
    }
}
