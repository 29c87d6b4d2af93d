// Stands in for the app's HTTP server, task area: the tasks large supports create (table "tasks", see SupportApi),
// as the wisher gets them (agree or refuse the support, confirm done, complain) and as the supporter gave them
// (confirm done, which ends the task and pays the wisher, or complain), and the counts of tasks waiting for
// the user. Part of XiyouServer; state in ServerState; money moves through WalletApi.
package xiyouserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static xiyouserver.XiyouServer.reply;

public class TaskApi {

    static final int WAIT = 0, AGREED = 1, REFUSED = 2, ENDED = 4;

    public static void register(final XiyouServer server) {
        final ServerState state = server.state;

        server.on("getGetTaskList", req -> taskList(state, req, "toUserID"));
        server.on("tasks", req -> taskList(state, req, "toUserID"));
        server.on("getSupportTaskList", req -> taskList(state, req, "userID"));

        // The wisher takes the support's task on (1) or refuses it (2, the held amount goes back to the supporter).
        server.on("agreeLargeSupport", req -> {
            Map<String, Object> support = ownSupport(state, req);
            if (support == null || SupportApi.number(support, "state") != WAIT) {
                return reply("state", support == null ? -1 : 0);
            }
            setState(state, support, AGREED);
            Map<String, Object> wish = SupportApi.wish(state, (String) support.get("wishID"));
            int agreed = 0;
            for (Map<String, Object> other : state.table("supports")) {
                if (other.get("wishID").equals(support.get("wishID")) && SupportApi.number(other, "type") == 1
                        && SupportApi.number(other, "state") == AGREED) {
                    agreed += SupportApi.number(other, "amount");
                }
            }
            Object total = wish == null ? null : wish.get("amountOfMoneyTotal");
            boolean enough = total instanceof Number && ((Number) total).intValue() > 0 && agreed >= ((Number) total).intValue();
            return reply("state", 1, "isMoneyEnoughAndWishEnd", enough ? 1 : 0);
        });

        server.on("refuseLargeSupport", req -> {
            Map<String, Object> support = ownSupport(state, req);
            if (support == null || SupportApi.number(support, "state") != WAIT) {
                return reply("state", support == null ? -1 : 0);
            }
            setState(state, support, REFUSED);
            Map<String, Object> back = WalletApi.log((String) support.get("userID"), 1, SupportApi.number(support, "amount"),
                    WalletApi.SUPPORT_REFUNDED, (String) support.get("toUserID"));
            back.put("wishID", support.get("wishID"));
            back.put("wishTitle", support.get("wishTitle"));
            WalletApi.credit(state, back);
            return reply("state", 1);
        });

        // The wisher says the task is done, or complains; both only while the task runs and only once.
        XiyouServer.Endpoint receiverConfirm = req -> mark(state, req, "toUserID", "isToUserConfirmed", "toUserConfirmedTime");
        server.on("confirmTaskFinishedByReceiver", receiverConfirm);
        server.on("confirmTask", receiverConfirm);
        XiyouServer.Endpoint receiverComplaint = req -> mark(state, req, "toUserID", "isComplainedByToUser", "complainedByToUserTime");
        server.on("addTaskProsecutionByReceiver", receiverComplaint);
        server.on("complainTask", receiverComplaint);

        // The supporter's confirm ends the task and pays the held amount to the wisher; a complaint keeps it frozen.
        server.on("confirmTaskFinishedBySupporter", req -> {
            Map<String, Object> task = ownTask(state, req, "userID");
            if (task == null || SupportApi.number(task, "state") != AGREED || flag(task, "isUserConfirmed")
                    || flag(task, "isComplainedByUser") || flag(task, "isComplainedByToUser")) {
                return reply("state", 0);
            }
            task.put("isUserConfirmed", true);
            task.put("userConfirmedTime", WalletApi.isoNow());
            task.put("state", ENDED);
            task.put("finishedTime", WalletApi.isoNow());
            Map<String, Object> paid = WalletApi.log((String) task.get("toUserID"), 1, SupportApi.number(task, "amount"),
                    WalletApi.TASK_PAID, (String) task.get("userID"));
            paid.put("wishID", task.get("wishID"));
            paid.put("wishTitle", task.get("wishTitle"));
            WalletApi.credit(state, paid);
            ProfileApi.addCoins(state, (String) task.get("userID"), (String) task.get("toUserID"),
                    SupportApi.number(task, "amount") / 10.0);
            return reply("state", 1);
        });

        // 0: not agreed yet, 2: already confirmed or over, 3: already complained (DisputeHandler's reasons).
        server.on("addTaskProsecutionBySupporter", req -> {
            Map<String, Object> task = ownTask(state, req, "userID");
            if (task == null || SupportApi.number(task, "state") == WAIT) {
                return reply("state", 0);
            }
            if (SupportApi.number(task, "state") != AGREED || flag(task, "isUserConfirmed")) {
                return reply("state", 2);
            }
            if (flag(task, "isComplainedByUser")) {
                return reply("state", 3);
            }
            task.put("isComplainedByUser", true);
            task.put("complainedByUserTime", WalletApi.isoNow());
            return reply("state", 1);
        });

        // Tasks waiting for the user as supporter: done for the wisher, not yet confirmed or complained by the user.
        server.on("inTaskCount", req -> {
            String me = ServerState.id(req.requireUser());
            int count = 0;
            for (Map<String, Object> task : state.table("tasks")) {
                count += me.equals(task.get("userID")) && SupportApi.number(task, "state") == AGREED
                        && flag(task, "isToUserConfirmed") && !flag(task, "isUserConfirmed")
                        && !flag(task, "isComplainedByUser") ? 1 : 0;
            }
            return reply("result", count);
        });

        // Tasks waiting for the user as wisher: to agree or refuse, or running and not yet confirmed or complained.
        server.on("outTaskCount", req -> {
            String me = ServerState.id(req.requireUser());
            int count = 0;
            for (Map<String, Object> task : state.table("tasks")) {
                int s = SupportApi.number(task, "state");
                count += me.equals(task.get("toUserID")) && (s == WAIT || s == AGREED && !flag(task, "isToUserConfirmed")
                        && !flag(task, "isComplainedByToUser")) ? 1 : 0;
            }
            return reply("result", count);
        });
    }

    /** Tasks whose userKey ("toUserID": got, "userID": given) is the caller, newest first, with both users. */
    private static Object taskList(ServerState state, XiyouServer.Request req, String userKey) {
        String me = ServerState.id(req.requireUser());
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> task : state.table("tasks")) {
            if (me.equals(task.get(userKey))) {
                Map<String, Object> view = WalletApi.withUser(state, task, "userID", "userInfo");
                list.add(0, WalletApi.withUser(state, view, "toUserID", "toUserInfo"));
            }
        }
        return AccountApi.onePage(list, req, 15);
    }

    /** The large support wishSupportID made to the caller, or null. */
    private static Map<String, Object> ownSupport(ServerState state, XiyouServer.Request req) {
        String me = ServerState.id(req.requireUser());
        Map<String, Object> support = SupportApi.row(state.table("supports"), "id", req.get("wishSupportID"));
        return support != null && me.equals(support.get("toUserID")) && SupportApi.number(support, "type") == 1 ? support : null;
    }

    /** The task wishTaskID whose userKey is the caller, or null. */
    private static Map<String, Object> ownTask(ServerState state, XiyouServer.Request req, String userKey) {
        String me = ServerState.id(req.requireUser());
        Map<String, Object> task = SupportApi.row(state.table("tasks"), "id", req.get("wishTaskID"));
        return task != null && me.equals(task.get(userKey)) ? task : null;
    }

    /** Sets a running task's flag once: state 1, else 0. */
    private static Object mark(ServerState state, XiyouServer.Request req, String userKey, String flag, String timeKey) {
        Map<String, Object> task = ownTask(state, req, userKey);
        if (task == null || SupportApi.number(task, "state") != AGREED || flag(task, flag)) {
            return reply("state", 0);
        }
        task.put(flag, true);
        task.put(timeKey, WalletApi.isoNow());
        return reply("state", 1);
    }

    private static void setState(ServerState state, Map<String, Object> support, int newState) {
        String now = WalletApi.isoNow();
        support.put("state", newState);
        support.put("agreedTime", now);
        Map<String, Object> task = SupportApi.row(state.table("tasks"), "id", (String) support.get("wishTaskID"));
        task.put("state", newState);
        task.put("agreedTime", now);
    }

    private static boolean flag(Map<String, Object> row, String key) {
        return Boolean.TRUE.equals(row.get(key));
    }
}
