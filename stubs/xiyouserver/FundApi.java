// Stands in for the app's HTTP server, crowdfunding area: the crowdfunding tasks a wisher can take on (table
// "crowds", set up by the operator), the wisher's fund on one of them ("crowdGets"), other users' joins to it
// ("crowdJoins"; each is also a small support on the wisher's ongoing wish), giving a fund up (joins paid back)
// and the wisher's history. Part of XiyouServer; state in ServerState; money moves through WalletApi.
package xiyouserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static xiyouserver.XiyouServer.reply;

public class FundApi {

    static final int ON = 0, REACHED = 1, CANCELLED = 2;

    public static void register(final XiyouServer server) {
        final ServerState state = server.state;

        // The user's running fund (its row, the task's fields and the task as "Crowd"), or else the tasks open to choose.
        server.on("getCrowdFunding", req -> {
            req.requireUser();
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            Map<String, Object> running = running(state, req.get("userID", ""));
            if (running != null) {
                Map<String, Object> crowd = crowd(state, running.get("taskID"));
                Map<String, Object> item = new LinkedHashMap<String, Object>(crowd);
                item.putAll(running);
                item.put("Crowd", crowd);
                list.add(item);
            } else {
                for (Map<String, Object> crowd : state.table("crowds")) {
                    if (open(crowd)) {
                        Map<String, Object> item = new LinkedHashMap<String, Object>(crowd);
                        item.put("Crowd", crowd);
                        list.add(item);
                    }
                }
            }
            return AccountApi.onePage(list, req, 15);
        });

        server.on("isExistCrowdFunding", req -> {
            req.requireUser();
            return reply("state", running(state, req.get("userID", "")) != null ? 1 : 0);
        });

        // The wisher takes a task on: 1, 0 = a fund already running or no place left, -1 = no such task.
        server.on("getOneCrowdFunding", req -> {
            String me = ServerState.id(req.requireUser());
            Map<String, Object> crowd = crowd(state, req.get("taskID"));
            if (crowd == null) {
                return reply("result", -1);
            }
            if (running(state, me) != null || !open(crowd)) {
                return reply("result", 0);
            }
            crowd.put("currentNumber", SupportApi.number(crowd, "currentNumber") + 1);
            state.table("crowdGets").add(reply("id", String.valueOf(state.nextId()), "userID", Long.parseLong(me),
                    "taskID", crowd.get("taskID"), "amountOfMoneyTotal", crowd.get("taskAmountOfMoneyTotal"),
                    "amountOfMoneySponsor", 0.0, "state", ON, "addTime", WalletApi.isoNow()));
            return reply("result", 1);
        });

        // Another user pays into a running fund: 1, 2 = balance too low, 4 = more than the fund still needs,
        // -1 = no running fund, -2 = the wisher's own fund. Reaching the total ends the fund and pays the wisher.
        server.on("joinCrowdFunding", req -> {
            String me = ServerState.id(req.requireUser());
            Map<String, Object> get = SupportApi.row(state.table("crowdGets"), "id", req.get("id"));
            if (get == null) { // the live room sends no id: the wisher's running fund, or the running one of that task
                get = running(state, req.get("userIDF", ""));
            }
            for (Map<String, Object> row : state.table("crowdGets")) {
                if (get == null && SupportApi.number(row, "state") == ON && row.get("taskID").equals(req.get("taskID"))) {
                    get = row;
                }
            }
            int amount = req.getInt("Amount", 0);
            if (get == null || SupportApi.number(get, "state") != ON || amount <= 0) {
                return reply("state", -1);
            }
            String wisher = String.valueOf(get.get("userID"));
            if (wisher.equals(me)) {
                return reply("state", -2);
            }
            double sponsor = ((Number) get.get("amountOfMoneySponsor")).doubleValue() + amount;
            double total = ((Number) get.get("amountOfMoneyTotal")).doubleValue();
            if (sponsor > total) {
                return reply("state", 4);
            }
            Map<String, Object> wish = SupportApi.ongoingWish(state, wisher);
            Map<String, Object> paid = WalletApi.log(me, 0, amount, WalletApi.FUND_JOIN, wisher);
            paid.put("wishID", wish == null ? "" : wish.get("id"));
            paid.put("wishTitle", SupportApi.title(wish));
            if (!WalletApi.pay(state, paid)) {
                return reply("state", 2);
            }
            get.put("amountOfMoneySponsor", sponsor);
            ProfileApi.addCoins(state, me, wisher, amount / 10.0);
            state.table("crowdJoins").add(reply("id", String.valueOf(state.nextId()), "userGetID", get.get("id"),
                    "taskID", get.get("taskID"), "userIDF", Long.parseLong(wisher), "userIDS", Long.parseLong(me),
                    "payAmount", (double) amount, "state", ON, "addTime", WalletApi.isoNow()));
            if (wish != null) {
                SupportApi.addSupport(state, me, wish, amount, "", 0);
            }
            if (sponsor >= total) {
                get.put("state", REACHED);
                Map<String, Object> got = WalletApi.log(wisher, 1, (int) total, WalletApi.FUND_PAID, wisher);
                got.put("wishTitle", paid.get("wishTitle"));
                WalletApi.credit(state, got);
            }
            return reply("state", 1);
        });

        // The joins of one fund, newest first, with the joiners' public data.
        server.on("crowdFundingDetail", req -> {
            req.requireUser();
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> join : state.table("crowdJoins")) {
                if (join.get("userGetID").equals(req.get("userGetID"))) {
                    list.add(0, WalletApi.withUser(state, join, "userIDS", "userInfo"));
                }
            }
            return AccountApi.onePage(list, req, 15);
        });

        // The wisher gives the running fund up; every join is paid back.
        server.on("cancelCrowdFunding", req -> {
            String me = ServerState.id(req.requireUser());
            Map<String, Object> get = SupportApi.row(state.table("crowdGets"), "id", req.get("id"));
            if (get == null || !me.equals(String.valueOf(get.get("userID"))) || SupportApi.number(get, "state") != ON) {
                return reply("state", 0);
            }
            get.put("state", CANCELLED);
            for (Map<String, Object> join : state.table("crowdJoins")) {
                if (join.get("userGetID").equals(get.get("id")) && SupportApi.number(join, "state") == ON) {
                    join.put("state", CANCELLED);
                    Map<String, Object> back = WalletApi.log(String.valueOf(join.get("userIDS")), 1,
                            ((Number) join.get("payAmount")).intValue(), WalletApi.JOIN_REFUNDED, me);
                    back.put("wishTitle", SupportApi.title(SupportApi.ongoingWish(state, me)));
                    WalletApi.credit(state, back);
                }
            }
            return reply("state", 1);
        });

        // All funds of the user, newest first, each with its task as "Crowd".
        server.on("getUserCrowdFundingHistory", req -> {
            req.requireUser();
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> get : state.table("crowdGets")) {
                if (String.valueOf(get.get("userID")).equals(req.get("userID"))) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>(get);
                    item.put("Crowd", crowd(state, get.get("taskID")));
                    list.add(0, item);
                }
            }
            return AccountApi.onePage(list, req, 15);
        });
    }

    /** The user's fund that is still on, or null. */
    static Map<String, Object> running(ServerState state, String userId) {
        for (Map<String, Object> get : state.table("crowdGets")) {
            if (userId.equals(String.valueOf(get.get("userID"))) && SupportApi.number(get, "state") == ON) {
                return get;
            }
        }
        return null;
    }

    private static Map<String, Object> crowd(ServerState state, Object taskId) {
        return SupportApi.row(state.table("crowds"), "taskID", taskId == null ? null : String.valueOf(taskId));
    }

    /** A task that is on and has places left. */
    private static boolean open(Map<String, Object> crowd) {
        return SupportApi.number(crowd, "state") == ON
                && SupportApi.number(crowd, "currentNumber") < SupportApi.number(crowd, "totalNumber");
    }
}
