/*
 * Tests the square tab and the rank screens against the test server: ad rows, the rank banner
 * image, the total and weekly popularity ranks, the rich rank, an empty rank and paging to the
 * end. It also provides `rows`, which other tests use to read a list's rows as text, and `png`,
 * which makes real image bytes for files served by the test server. Coin rows are seeded through
 * `ProfileApi.addCoins` or written to the coins table directly, and the screens are expected to
 * add them up by period.
 */
package cn.fenreto.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.refresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import api.AppConfig;
import cn.fenreto.xiyou.activity.MainActivity;
import cn.fenreto.xiyou.activity.RankActivity;
import cn.fenreto.xiyou.activity.WebActivity;
import xiyouserver.ProfileApi;
import xiyouserver.ServerState;
import xiyouserver.XiyouServer;

public class SquareTest extends AppTestBase {

    /** The texts of view id in each row of the list, as its adapter draws them. */
    static List<String> rows(ListView list, int id) {
        // Each row is drawn fresh through the adapter, so the text is what the adapter binds now,
        // whether or not the row is on screen.
        List<String> texts = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView text = adapter.getView(i, null, list).findViewById(id);
            // Rows without the view, such as headers, are skipped, so the result lists data rows
            // only.
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void adsOpenTheirPageAndRanksFollowTheServersCoins() throws Exception {
        MainActivity main = startLoggedIn("13800000201");
        Map<String, Object> b = addUser("13800000202", "abc123");
        Map<String, Object> c = addUser("13800000203", "abc123");
        state().table("adverts").add(XiyouServer.reply("imgSrc", server.baseUrl() + "/files/ad1.jpg", "htmlSrc", "http://ad.test/1"));
        state().table("adverts").add(XiyouServer.reply("imgSrc", server.baseUrl() + "/files/ad2.jpg", "htmlSrc", "http://ad.test/2"));
        String banner = server.baseUrl() + "/files/" + state().addFile(png(7, 5), "png");
        state().table("squareBar").add(XiyouServer.reply("imgSrcOfSquareBarRank", banner));
        // b gives c 5 and c gives b 3; with the 10 below, b's total is 13 and c's is 5.
        ProfileApi.addCoins(state(), ServerState.id(b), ServerState.id(c), 5);
        ProfileApi.addCoins(state(), ServerState.id(c), ServerState.id(b), 3);
        // 40 days ago: counts in the total rank only
        state().table("coins").add(XiyouServer.reply("userID", ServerState.id(b), "fromUserID", AppConfig.currentUserId,
                "amount", 10.0, "addTime", "2000-01-01 00:00:00"));

        click(main.getWindow().getDecorView(), R.id.square_btn);
        waitFor("the ads", () -> main.findViewById(R.id.square_listview) != null
                && ((ListView) main.findViewById(R.id.square_listview)).getAdapter().getCount() == 3);
        ListView ads = main.findViewById(R.id.square_listview);
        ImageView rankImage = ads.getAdapter().getView(0, null, ads).findViewById(R.id.square_rank);
        waitFor("the rank banner", () -> rankImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) rankImage.getDrawable()).getBitmap().getWidth() == 7);
        ads.performItemClick(null, 2, 0);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://ad.test/2", web.getStringExtra("url"));
        ads.performItemClick(null, 0, 0); // the rank header's padding: no ad
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(ads.getAdapter().getView(0, null, ads), R.id.square_rank);
        RankActivity rank = awaitStarted(RankActivity.class);
        View root = rank.getWindow().getDecorView();
        ListView list = ((PullToRefreshListView) rank.findViewById(R.id.rank_list)).getRefreshableView();
        waitFor("the popularity rank", () -> rows(list, R.id.rank_name).size() == 2);
        assertEquals(List.of(b.get("nickname"), c.get("nickname")), rows(list, R.id.rank_name));
        // Ten per coin: b's 3 + 10 = 13 gives 130, and c's 5 gives 50.
        assertEquals(List.of("130", "50"), rows(list, R.id.rank_amount_tv));

        click(root, R.id.rank_filter_btn); // week
        // The week leaves out the old 10, so b falls to 30 and c, at 50, moves to the top.
        waitFor("the week's popularity", () -> rows(list, R.id.rank_amount_tv).equals(List.of("50", "30")));
        assertEquals(c.get("nickname"), rows(list, R.id.rank_name).get(0));

        click(root, R.id.rank_angel); // the rich rank of the same week
        ViewGroup container = rank.findViewById(R.id.rank_container);
        waitFor("the rich rank", () -> container.getChildCount() == 2
                && rows(rankList(container.getChildAt(1)), R.id.rank_name).size() == 2);
        assertEquals(List.of(b.get("nickname"), c.get("nickname")), rows(rankList(container.getChildAt(1)), R.id.rank_name));
        // The rich rank is shown in Y coins.
        assertEquals("Y币", rows(rankList(container.getChildAt(1)), R.id.rank_type_tv).get(0));
    }

    @Test
    public void anEmptyRankSaysSoAndPullingPagesOnUntilTheEnd() {
        Map<String, Object> me = addUser("13800000211", "abc123");
        // The user is signed in only through the static config and a server session, with no main
        // screen, so the rank screen opens alone.
        AppConfig.currentUserId = ServerState.id(me);
        AppConfig.currentToken = state().login(me);
        Robolectric.buildActivity(RankActivity.class).setup();
        // With no coin rows the rank is empty, and the screen reports it in a toast.
        waitFor("the empty rank", () -> "还没有榜单出现哦，请稍后~".equals(ShadowToast.getTextOfLatestToast()));

        for (int i = 1; i <= 7; i++) {
            ProfileApi.addCoins(state(), ServerState.id(me), ServerState.id(addUser("1380000022" + i, "abc123")), i);
        }
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        PullToRefreshListView pull = rank.findViewById(R.id.rank_list);
        // The first page holds six users, highest first, 70 at the top.
        waitFor("the first page", () -> rows(pull.getRefreshableView(), R.id.rank_amount_tv).size() == 6);
        assertEquals("70", rows(pull.getRefreshableView(), R.id.rank_amount_tv).get(0));
        pull(pull, false);
        waitFor("the second page", () -> rows(pull.getRefreshableView(), R.id.rank_amount_tv).size() == 7);
        // The next page adds only the seventh user, the lowest at 10.
        assertEquals("10", rows(pull.getRefreshableView(), R.id.rank_amount_tv).get(6));
        pull(pull, false);
        waitFor("the end", () -> "没有更多啦~".equals(ShadowToast.getTextOfLatestToast()));
        // A pull after the last page shows the end toast and adds no rows.
        assertEquals(7, rows(pull.getRefreshableView(), R.id.rank_amount_tv).size());

        click(rank.getWindow().getDecorView(), R.id.rank_filter_btn); // the week, loaded from its first page
        waitFor("the week's first page", () -> rows(pull.getRefreshableView(), R.id.rank_amount_tv).size() == 6);
        // Changing the period reloads from the first page: six rows again, not seven.
        assertEquals("70", rows(pull.getRefreshableView(), R.id.rank_amount_tv).get(0));
    }

    static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An all-black RGB image of the given size, encoded as png in memory.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static ListView rankList(View fragmentView) {
        // The rich rank fragment has its own pull-to-refresh list with the same id as the main
        // rank list, so it is looked up inside the fragment's view.
        return ((PullToRefreshListView) fragmentView.findViewById(R.id.rank_list)).getRefreshableView();
    }

}
