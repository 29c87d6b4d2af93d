// Stands in for the app's HTTP server, chat area: the copy of each chat message the app sends (the message itself
// travels through the chat cloud stand-in, io.rong.imlib.MessageHub). Table "chats": id, userID (sender), toUserID,
// contents (text, or the picture's / voice's address), contentsType (0 text, 1 image, 2 voice), addTime.
// Part of XiyouServer.
package xiyouserver;

import static xiyouserver.XiyouServer.reply;

public class ChatApi {

    public static void register(final XiyouServer server) {
        final ServerState state = server.state;

        server.on("addChat", req -> {
            String me = ServerState.id(req.requireUser());
            int type = req.getInt("contentsType", -1);
            if (!me.equals(req.get("userID")) || state.user(req.get("toUserID")) == null
                    || req.get("contents", "").isEmpty() || type < 0 || type > 2) {
                return reply("state", 0);
            }
            state.table("chats").add(reply("id", String.valueOf(state.nextId()), "userID", me,
                    "toUserID", req.get("toUserID"), "contents", req.get("contents"), "contentsType", type,
                    "addTime", ServerState.now()));
            return reply("state", 1);
        });
    }
}
