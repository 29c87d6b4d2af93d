// Stands in for the app's HTTP server, comments area: comments on a wish and on one of its updates, the support tips
// written as comments, listing and deleting them. Part of XiyouServer; rows in state.table("comments") with the keys
// of data.CommentData (the author's public data is added as "user" when sent).
package xiyouserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static xiyouserver.XiyouServer.reply;

public class CommentApi {

    public static void register(final XiyouServer server) {
        final ServerState state = server.state;

        server.on("addWishComment", req -> addComment(req, 0));
        server.on("addWishSupportTipComment", req -> addComment(req, 1));

        // All comments of a wish (on the wish and on its updates), newest first, paged.
        server.on("getWishCommentListByWish", req -> {
            req.requireUser();
            return list(req, "wishID");
        });

        server.on("getWishCommentListByImgAudio", req -> {
            req.requireUser();
            return list(req, "wishImgAudioID");
        });

        // The author may delete a comment, and so may the owner of the wish it was written on.
        server.on("deleteWishComment", req -> {
            String me = ServerState.id(req.requireUser());
            Iterator<Map<String, Object>> rows = state.table("comments").iterator();
            while (rows.hasNext()) {
                Map<String, Object> comment = rows.next();
                if (comment.get("id").equals(req.get("id"))) {
                    Map<String, Object> wish = PublishApi.wish(state, (String) comment.get("wishID"));
                    if (!me.equals(comment.get("userID")) && (wish == null || !me.equals(wish.get("userID")))) {
                        return reply("state", 0);
                    }
                    rows.remove();
                    return reply("state", 1);
                }
            }
            return reply("state", 0);
        });
    }

    private static Object addComment(XiyouServer.Request req, int type) {
        String me = ServerState.id(req.requireUser());
        String contents = req.get("contents", "");
        if (!me.equals(req.get("userID")) || contents.isEmpty() || PublishApi.wish(req.state, req.get("wishID")) == null) {
            return reply("state", 0);
        }
        req.state.table("comments").add(reply("id", String.valueOf(req.state.nextId()), "userID", me,
                "toUserID", req.get("toUserID", ""), "wishID", req.get("wishID"),
                "wishImgAudioID", req.get("wishImgAudioID", ""), "contents", contents,
                "addTime", ServerState.now(), "type", type));
        return reply("state", 1);
    }

    private static Object list(XiyouServer.Request req, String key) {
        String value = req.get(key, "");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> comment : req.state.table("comments")) {
            if (value.equals(comment.get(key))) {
                Map<String, Object> view = new LinkedHashMap<String, Object>(comment);
                Map<String, Object> author = req.state.user((String) comment.get("userID"));
                if (author != null) {
                    view.put("user", ServerState.publicUser(author));
                }
                rows.add(0, view);
            }
        }
        return AccountApi.onePage(rows, req, 10);
    }
}
