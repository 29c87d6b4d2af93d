/*
 * Robolectric tests that drive the profile screens against the shared XiyouServer, then check the
 * server's user record and stored files. The helpers play the startActivityForResult round trip by
 * hand. openNext builds a screen from an intent the caller queued and leaves that intent queued.
 * returnResult then removes a queued intent and delivers the finished screen's code and data to
 * the caller. signIn sets a session directly, skipping startup, for tests that open a single
 * screen.
 */
package cn.fenreto.xiyou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import api.AppConfig;
import cn.fenreto.wishesbank.view.WheelView;
import cn.fenreto.xiyou.activity.EditBirthDayActivity;
import cn.fenreto.xiyou.activity.EditDataActivity;
import cn.fenreto.xiyou.activity.EditInputActivity;
import cn.fenreto.xiyou.activity.EditSelectionActivity;
import cn.fenreto.xiyou.activity.EditStyleActivity;
import cn.fenreto.xiyou.activity.ImagePagerActivity;
import cn.fenreto.xiyou.activity.MainActivity;
import cn.fenreto.xiyou.activity.MyDataActivity;
import cn.fenreto.xiyou.data.UserData;
import xiyouserver.ServerState;
import xiyouserver.XiyouServer;

/**
 * Each test starts from AppTestBase's reset of the server state, chat hub and session, so the
 * fixed phone numbers here can be reused.
 */
public class MyProfileTest extends AppTestBase {

    /** A file on the server, as uploadImageBase64 keeps it: its src. */
    static String upload() {
        // Stores three bytes as a jpg on the server and returns its URL; the part after the last
        // slash is the file's key in state().files, which the check for the old photo relies on.
        return server.baseUrl() + "/files/" + state().addFile(new byte[]{1, 2, 3}, "jpg");
    }

    /** Opens the screen the activity started last for a result, and returns it. */
    static <T extends Activity> T openNext(Activity from, Class<T> type) {
        // peek leaves the intent queued, so returnResult can take it off later and answer it.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void returnResult(Activity from, Activity done) {
        // The done screen must already be finishing, so that its result code and intent are final.
        assertTrue(done.isFinishing());
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        // receiveResult runs the caller's onActivityResult with the code and intent that the
        // finished screen set.
        shadowOf(from).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editsNameJobBirthdayAndPhotosAndSeesThemAfterAReload() throws Exception {
        MainActivity main = startLoggedIn("13800000301");
        Map<String, Object> me = state().userByMobile("13800000301");
        String avatar = upload(), old = upload();
        // Changed on the server after startup, with the avatar first in imgList; the app sees
        // these values only when it loads the profile again.
        me.put("avatar", avatar);
        me.put("imgList", avatar + "," + old);
        waitFor("the user", () -> AppConfig.currentUser != null);
        click(main.getWindow().getDecorView(), R.id.myself_btn);
        waitFor("the myself tab", () -> main.findViewById(R.id.my_name) != null
                && me.get("nickname").equals(text(main, R.id.my_name)));
        click(main.getWindow().getDecorView(), R.id.myself_data_lay);
        MyDataActivity data = awaitStarted(MyDataActivity.class);
        waitFor("my data", () -> me.get("nickname").equals(text(data, R.id.my_name_tv)));

        click(data.getWindow().getDecorView(), R.id.my_edit_btn);
        EditDataActivity edit = openNext(data, EditDataActivity.class);
        View root = edit.getWindow().getDecorView();
        click(root, R.id.edit_name_lay);
        EditInputActivity input = openNext(edit, EditInputActivity.class);
        type(input.getWindow().getDecorView(), R.id.edit_input_content_et, "小海");
        click(input.getWindow().getDecorView(), R.id.back_btn);
        returnResult(edit, input);
        click(root, R.id.edit_job_lay);
        EditSelectionActivity job = openNext(edit, EditSelectionActivity.class);
        ListView jobs = job.findViewById(R.id.edit_selection_listview);
        // Row 1 is the job checked later as 科技新贵.
        jobs.performItemClick(null, 1, 1);
        returnResult(edit, job);
        // Leaving without a pick must keep the job chosen before.
        click(root, R.id.edit_job_lay); // again, and back without a pick
        job = openNext(edit, EditSelectionActivity.class);
        click(job.getWindow().getDecorView(), R.id.back_btn);
        returnResult(edit, job);
        click(root, R.id.edit_age_lay);
        EditBirthDayActivity birthday = openNext(edit, EditBirthDayActivity.class);
        View years = birthday.findViewById(R.id.edit_wheel3);
        // Dragging the year wheel down by three row heights moves it three years back, which the
        // app shows as age 3岁 and saves as January 1 of that year.
        int row = ((WheelView) years).getSelectedView().getHeight();
        long t = SystemClock.uptimeMillis();
        years.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 10 + 3 * row, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 10 + 3 * row, 0));
        waitFor("the age", () -> "3岁".equals(text(birthday, R.id.edit_acage))); // three years back
        returnResult(edit, clickBack(birthday));
        assertEquals("科技新贵", text(edit, R.id.edit_job_tv));

        GridView grid = edit.findViewById(R.id.edit_photo_gridview);
        // Position 0 is the avatar and position 1 the old photo; once that photo is deleted,
        // position 1 is the add cell.
        grid.performItemClick(null, 1, 1); // the old photo
        click(latestDialog(), R.id.editimgs_delete);
        grid.performItemClick(null, 1, 1); // now the add cell
        click(latestDialog(), R.id.take_pic);
        // There are two answers: the camera's photo, then the crop's result, each written to the
        // EXTRA_OUTPUT file the app chose.
        answerPhotoApp(edit); // camera
        answerPhotoApp(edit); // crop
        waitFor("the upload", () -> "图片上传成功！".equals(ShadowToast.getTextOfLatestToast()));

        click(root, R.id.edit_save_btn);
        waitFor("the save", edit::isFinishing);
        // reduce keeps the last key in the map's iteration order, which is taken as the file
        // uploaded above.
        String added = state().files.keySet().stream().reduce((a, b) -> b).get();
        assertEquals("小海", me.get("nickname"));
        assertEquals("科技新贵", me.get("job"));
        assertEquals(java.time.Year.now().minusYears(3) + "-01-01T00:00:00", me.get("birth"));
        assertEquals(avatar + "," + server.baseUrl() + "/files/" + added, me.get("imgList"));
        // The old photo's file may be deleted after the screen finishes, so this waits on its key.
        waitFor("the old photo's delete", () -> !state().files.containsKey(old.substring(old.lastIndexOf('/') + 1)));

        returnResult(data, edit);
        waitFor("my data again", () -> "小海".equals(text(data, R.id.my_name_tv)));
        // After it receives the saved edit, the data screen sets DATA_SAVED as its own result.
        assertEquals(AppConfig.ResultCodes.DATA_SAVED, shadowOf(data).getResultCode());
        ViewPager photos = data.findViewById(R.id.photo_vp);
        // Two pages: the avatar and the new upload, in imgList order.
        assertEquals(2, photos.getAdapter().getCount());
        photos.getChildAt(0).performClick();
        ImagePagerActivity pager = awaitStarted(ImagePagerActivity.class);
        assertArrayEquals(new String[]{avatar, server.baseUrl() + "/files/" + added},
                pager.getIntent().getStringArrayExtra(ImagePagerActivity.EXTRA_IMAGE_URLS));
        // Tapping the first page opens the viewer at index 0, shown as 1/2.
        assertEquals("1/2", text(pager, R.id.indicator));
    }

    @Test
    public void refusesAnEmptyNameAndTheLastPhotoAndDropsUploadsLeftUnsaved() throws Exception {
        Map<String, Object> me = addUser("13800000311", "abc123");
        String avatar = upload();
        me.put("imgList", avatar);
        // The session is set directly; the user record holds a single photo.
        signIn(me);
        EditDataActivity edit = Robolectric.buildActivity(EditDataActivity.class).setup().get();
        GridView grid = edit.findViewById(R.id.edit_photo_gridview);
        // Deleting the only photo is refused with a toast, and the grid keeps the photo and its
        // add cell.
        grid.performItemClick(null, 0, 0);
        click(latestDialog(), R.id.editimgs_delete);
        assertToast("留个头像吧~");
        assertEquals(2, grid.getAdapter().getCount()); // the photo and the add cell

        click(edit.getWindow().getDecorView(), R.id.edit_name_lay);
        EditInputActivity input = openNext(edit, EditInputActivity.class);
        // The clear button empties the name; leaving with it empty is refused and the input screen
        // stays open.
        click(input.getWindow().getDecorView(), R.id.edit_input_clr);
        click(input.getWindow().getDecorView(), R.id.back_btn);
        assertToast("昵称不能为空！");
        assertFalse(input.isFinishing());

        grid.performItemClick(null, 1, 1);
        click(latestDialog(), R.id.take_pic);
        answerPhotoApp(edit);
        answerPhotoApp(edit);
        waitFor("the upload", () -> "图片上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The original avatar plus the new upload.
        assertEquals(2, state().files.size());
        // Leaving without saving deletes the upload on the server and leaves imgList as it was.
        click(edit.getWindow().getDecorView(), R.id.back_btn);
        waitFor("the unsaved upload's delete", () -> state().files.size() == 1);
        assertEquals(avatar, me.get("imgList"));
    }

    @Test
    public void stylesComeFromTheServerAndAtMostThreeArePicked() {
        Map<String, Object> me = addUser("13800000321", "abc123");
        signIn(me);
        for (String name : new String[]{"都感兴趣", "旅行", "美食", "电影", "音乐"}) {
            // Five style names in this order; the list on screen fills only after the server
            // answers.
            state().table("styles").add(XiyouServer.reply("name", name));
        }
        // The style extra preselects 美食, so picking 旅行 and 电影 reaches three and the click on 音乐 is
        // refused.
        EditStyleActivity styles = Robolectric.buildActivity(EditStyleActivity.class,
                new Intent().putExtra("style", "美食")).setup().get();
        ListView list = styles.findViewById(R.id.edit_selection_listview);
        waitFor("the styles", () -> list.getAdapter().getCount() == 5);
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 3, 3);
        list.performItemClick(null, 4, 4);
        assertToast("最多只能选三个哦~");
        click(styles.getWindow().getDecorView(), R.id.edit_commit_btn);
        assertEquals(AppConfig.ResultCodes.EDIT_STYLE, shadowOf(styles).getResultCode());
        // The result lists the preselected style first, then the picks in click order.
        assertEquals("美食,旅行,电影", shadowOf(styles).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void bindsOnlyAVerifiedWeiboAccount() {
        Map<String, Object> me = addUser("13800000331", "abc123");
        signIn(me);
        MyDataActivity data = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        Button weibo = data.findViewById(R.id.my_weibo_btn);
        waitFor("my data", () -> me.get("nickname").equals(text(data, R.id.my_name_tv)));
        weibo.performClick(); // the sign-in stand-in's uid, 10001, is not verified
        waitForToast("现只接受微博加V用户进行验证哦~");
        assertNull(me.get("weiboID"));

        // The id exceeds Integer.MAX_VALUE, 2147483647; the verified record added next carries the
        // same id as a long.
        System.setProperty("xiyou.weibo.uid", "5610932847"); // beyond an int
        state().table("weiboUsers").add(XiyouServer.reply("id", 5610932847L, "verified", true, "verified_reason", "知名博主"));
        weibo.performClick();
        waitFor("the binding", () -> "已绑定微博".equals(weibo.getText().toString()));
        // Cleared after the binding so that later tests do not inherit this uid.
        System.clearProperty("xiyou.weibo.uid");
        // A bound account disables the button, and the id and the verification reason are stored
        // on the server.
        assertFalse(weibo.isEnabled());
        assertEquals("5610932847", me.get("weiboID"));
        assertEquals("知名博主", me.get("weiboVerification"));
    }

    /** A live session and the profile the app keeps, without going through the start. */
    static void signIn(Map<String, Object> user) {
        AppConfig.currentUserId = ServerState.id(user);
        AppConfig.currentToken = state().login(user);
        // The server's Gson writes the public view of the user and the app's Gson reads it into
        // UserData, so currentUser has the fields the app gets from the server.
        AppConfig.currentUser = new Gson().fromJson(server.gson().toJson(ServerState.publicUser(user)), UserData.class);
    }

    private static Activity clickBack(Activity activity) {
        // Returns the same activity so that the call can be passed straight to returnResult.
        click(activity.getWindow().getDecorView(), R.id.back_btn);
        return activity;
    }
}
