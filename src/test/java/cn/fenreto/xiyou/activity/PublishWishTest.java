/*
 * Publishes wishes through the kind, photo and voice steps. Static helpers put a JPEG into a fake
 * media store (the Gallery provider plus an input stream supplier) and answer the activity's
 * GET_CONTENT pick with it; ManageWishTest reuses these helpers. One case checks the stored wish,
 * its uploaded files, the nearby list and the history. The other case is refused because an
 * ongoing wish already exists; backing out then deletes both uploads.
 */
package cn.fenreto.xiyou.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.refresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import api.AppConfig;
import cn.fenreto.xiyou.AppTestBase;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.fragment.NearWishesFragment;
import xiyouserver.XiyouServer;

public class PublishWishTest extends AppTestBase {

    /** The phone's media store, holding one photo in the camera folder. */
    static class Gallery extends ContentProvider {
        final String path;

        Gallery(String path) {
            this.path = path;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = columns[i].equals(MediaStore.Images.Media.DATA) ? path : columns[i].equals("_id") ? 1 : 0;
            }
            cursor.addRow(row);
            return cursor;
        }

        /**
         * The remaining provider methods are stubs; only query and getType matter to the picker
         * code.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Puts a photo in the gallery (the device) and returns its media store Uri. */
    static Uri pictureInGallery() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery.jpg");
        // A 60x60 RGB image with a filled square is written as a real JPEG, so it can be decoded
        // and cropped.
        BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(10, 10, 40, 40);
        ImageIO.write(image, "jpg", file);
        // Id 1 matches the _id that Gallery.query reports for its row.
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(file.getPath()));
        // A new FileInputStream is opened on each request; the checked IOException is wrapped
        // because the supplier cannot throw it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        return uri;
    }

    /** Plays the gallery app the activity started last: the user picks the picture. */
    static void answerGallery(Activity activity, Uri picture) {
        ShadowActivity.IntentForResult gallery;
        // Earlier started intents are discarded until the GET_CONTENT one, so the gallery pick is
        // found even when other activities were started before it.
        do {
            gallery = shadowOf(activity).getNextStartedActivityForResult();
        } while (!Intent.ACTION_GET_CONTENT.equals(gallery.intent.getAction()));
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** Chooses the kind: the photo step (the camera) opens. */
    private static UploadPhotoActivity chooseKind(String storeId) {
        ChooseWishActivity choose = Robolectric.buildActivity(ChooseWishActivity.class,
                new Intent().putExtra("storeId", storeId).putExtra("cover", server.baseUrl() + "/files/kind.jpg")).setup().get();
        click(choose.getWindow().getDecorView(), R.id.choose_ontext);
        return awaitStarted(UploadPhotoActivity.class);
    }

    /** Chooses the kind, picks the gallery photo and crops it (the photo step then uploads it and opens the voice step). */
    private static UploadPhotoActivity choosePhoto(String storeId) throws Exception {
        Uri picture = pictureInGallery();
        UploadPhotoActivity photo = chooseKind(storeId);
        click(photo.getWindow().getDecorView(), R.id.switch_photo_thumb);
        answerGallery(photo, picture);
        answerPhotoApp(photo); // crop
        return photo;
    }

    private static void addKind() {
        // Kind id 7 is the storeId the tests pass to ChooseWishActivity; the wish gets its title
        // from this row.
        state().table("wishStores").add(XiyouServer.reply("id", "7", "title", "去西藏", "imgSrc",
                server.baseUrl() + "/files/kind.jpg", "amountOfMoneyTotal", 800, "limitTime", 30));
    }

    @Test
    public void publishesAWishWithPhotoAndVoiceThatShowsNearbyAndInTheHistory() throws Exception {
        MainActivity main = startLoggedIn("13800000121");
        addKind();
        choosePhoto("7");
        UploadVoiceActivity voice = awaitStarted(UploadVoiceActivity.class);
        View page = voice.getWindow().getDecorView();
        click(page, R.id.up_voice_publish);
        // Publishing before anything is recorded is refused with a toast, and no wish is created.
        assertToast(" 你还没有说话哦，快说点什么吧");
        byte[] clip = "recorded voice".getBytes();
        // The voice step uploads whatever file is at audioFilePath, so these bytes become the
        // audio.
        Files.write(new File(voice.audioFilePath).toPath(), clip); // the microphone
        click(page, R.id.up_voice_publish);
        PublishedWishActivity published = awaitStarted(PublishedWishActivity.class);

        Map<String, Object> wish = state().wishes.get(0);
        assertEquals(wish.get("id"), published.wishId);
        assertEquals(AppConfig.currentUserId, wish.get("userID"));
        assertEquals("去西藏", wish.get("title"));
        Map<?, ?> first = (Map<?, ?>) ((List<?>) wish.get("imgAudioList")).get(0);
        assertEquals(voice.imageSrc, first.get("imgSrc"));
        assertTrue(voice.imageSrc.startsWith(server.baseUrl() + "/files/"));
        String audio = (String) first.get("audioSrc");
        // The server stores the upload under the last path segment of audioSrc; for
        // ".../files/ab.mp3" the key is "ab.mp3". Its bytes must equal the clip.
        assertArrayEquals(clip, state().files.get(audio.substring(audio.lastIndexOf('/') + 1)));
        // After the upload, the local recording is deleted.
        assertFalse(new File(voice.audioFilePath).exists());

        NearWishesFragment near = (NearWishesFragment) main.getSupportFragmentManager().findFragmentByTag("nwFragment");
        PullToRefreshListView nearList = near.getView().findViewById(R.id.nw_listview);
        // A pull refresh makes the nearby list fetch again, so it picks up the new wish.
        pull(nearList, true);
        waitFor("the wish nearby", () -> CommentsTest.adapter(near.getView(), R.id.nw_listview).getCount() == 1);
        assertEquals("用户0121", ((TextView) CommentsTest.row(nearList, 0).findViewById(R.id.nw_name)).getText().toString());

        HistoryWishesActivity history = Robolectric.buildActivity(HistoryWishesActivity.class,
                new Intent().putExtra("userID", AppConfig.currentUserId)).setup().get();
        waitFor("the history", () -> history.wishes.size() == 1);
        View item = CommentsTest.row(history.historyListView, 0);
        assertEquals("去西藏", ((TextView) item.findViewById(R.id.hw_wtitle)).getText().toString());
        assertEquals("进行中", ((TextView) item.findViewById(R.id.hw_state_text)).getText().toString());
    }

    @Test
    public void aSecondOngoingWishIsRefusedAndBackingOutDeletesTheUploads() throws Exception {
        startLoggedIn("13800000122");
        // An ongoing wish already exists, so the server refuses the second publish.
        CommentsTest.addWish(state().userByMobile("13800000122"), "学吉他");
        addKind();
        UploadPhotoActivity photo = chooseKind("7");
        click(photo.getWindow().getDecorView(), R.id.take_photo_btn); // a camera shot, saved in the camera folder
        UploadVoiceActivity voice = awaitStarted(UploadVoiceActivity.class);
        Files.write(new File(voice.audioFilePath).toPath(), "voice".getBytes());
        click(voice.getWindow().getDecorView(), R.id.up_voice_publish);
        waitForToast("发布失败，请稍后重试！");
        assertEquals(1, state().wishes.size());
        // The photo and the voice uploads stay on the server after the refusal, which makes two
        // files.
        assertEquals(2, state().files.size());

        click(voice.getWindow().getDecorView(), R.id.back_btn);
        // The voice step's result code and intent are handed to the photo step by hand. The photo
        // step then deletes both uploads and clears imagePath.
        shadowOf(photo).receiveResult(new Intent(photo, UploadVoiceActivity.class), shadowOf(voice).getResultCode(),
                shadowOf(voice).getResultIntent());
        waitFor("both uploads deleted", () -> state().files.isEmpty());
        assertEquals("", photo.imagePath);
    }
}
