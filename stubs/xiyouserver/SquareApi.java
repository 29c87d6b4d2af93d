// Stands in for the app's HTTP server, square area: the ads and the rank banner of the square tab, and the
// popularity and rich ranks (sums of the "coins" table, see ProfileApi.addCoins), and the funded wishes shown as
// successful cases. Part of XiyouServer; state in ServerState.
package xiyouserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static xiyouserver.XiyouServer.reply;

public class SquareApi {

    public static void register(final XiyouServer server) {
        final ServerState state = server.state;

        // Ads in the order the server holds them (table "adverts": imgSrc, htmlSrc).
        server.on("getAdvertList", req -> {
            req.requireUser();
            List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> ad : state.table("adverts")) {
                ads.add(reply("imgSrc", ad.get("imgSrc"), "htmlSrc", ad.get("htmlSrc")));
            }
            return ProfileApi.rows(ads);
        });

        // The square's rank banner: the last row of table "squareBar".
        server.on("getSquareBarImage", req -> {
            req.requireUser();
            List<Map<String, Object>> bars = state.table("squareBar");
            return bars.isEmpty() ? "{}" : reply("imgSrcOfSquareBarRank", bars.get(bars.size() - 1).get("imgSrcOfSquareBarRank"));
        });

        // Popularity: coins received (by userID); rich: coins given (by fromUserID). Period a all, b month, c week.
        server.on("getPopularityList", req -> rank(req, "userID"));
        server.on("getRichList", req -> rank(req, "fromUserID"));

        // Funded wishes (state 1) of all users, latest end first; endTime as "yyyy-MM-ddTHH:mm:ss" (the list cuts it at T).
        server.on("successfulCases", req -> {
            req.requireUser();
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> wish : state.wishes) {
                if (wish.get("state") instanceof Number && ((Number) wish.get("state")).intValue() == 1) {
                    Map<String, Object> view = state.wishView(wish);
                    view.put("endTime", String.valueOf(wish.get("endTime")).replace(' ', 'T'));
                    list.add(view);
                }
            }
            list.sort((a, b) -> String.valueOf(b.get("endTime")).compareTo(String.valueOf(a.get("endTime"))));
            return AccountApi.onePage(list, req, 6);
        });
    }

    private static Object rank(XiyouServer.Request req, String key) {
        req.requireUser();
        Map<String, Double> sums = ProfileApi.coinSums(req.state, key, null, req.get("period", "a"));
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, Double> e : sums.entrySet()) {
            Map<String, Object> user = req.state.user(e.getKey());
            if (user != null) {
                Map<String, Object> view = new LinkedHashMap<String, Object>(ServerState.publicUser(user));
                view.put("payAmout", ProfileApi.shown(e.getValue()));
                list.add(view);
            }
        }
        return AccountApi.onePage(list, req, 6);
    }
}
