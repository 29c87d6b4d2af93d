/*
 * Drives the identity-verification flow end to end. A shadow camera returns a generated JPEG.
 * Tapping publish leads through two capture screens, and each upload must finish before its next
 * button is pressed. The flow ends on a waiting screen. The test then checks the server's user row
 * and authentication row against the URLs the screens recorded, and that publishing again goes
 * straight back to waiting.
 */
package cn.fenreto.xiyou.activity;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import api.AppConfig;
import cn.fenreto.xiyou.AppTestBase;
import cn.fenreto.xiyou.R;

/**
 * Registering the shadow here makes every Camera created during the test run through PhotoCamera.
 */
@Config(shadows = AuthenticationTest.PhotoCamera.class)
public class AuthenticationTest extends AppTestBase {

    /** The phone's camera: every picture is the photo the test holds up to it. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        /**
         * Static and shared by all Camera instances, so each capture returns the same bytes until
         * the test reassigns it before opening a screen.
         */
        static byte[] photo;
        /**
         * Robolectric injects the Camera this shadow backs, so the callback receives the app's own
         * camera object.
         */
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Only the jpeg callback fires, synchronously inside takePicture; the shutter and raw
            // callbacks are ignored.
            jpeg.onPictureTaken(photo, camera);
        }
    }

    @Test
    public void twoPhotosAreSubmittedAndTheUserWaitsForReview() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 60x80 RGB image encoded by ImageIO gives valid JPEG bytes for the app to upload.
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        PhotoCamera.photo = jpeg.toByteArray();
        MainActivity main = startLoggedIn("13800000051");
        // Login returns before the profile arrives, so the publish tap waits until
        // AppConfig.currentUser is filled in.
        waitFor("the profile", () -> AppConfig.currentUser != null);
        click(main.getWindow().getDecorView(), R.id.publish_wish_btn);

        AuthenticationOneActivity one = awaitStarted(AuthenticationOneActivity.class);
        click(one.getWindow().getDecorView(), R.id.authentication_camera_btn);
        // The upload is asynchronous; next is pressed only after the screen has stored the
        // returned URL.
        waitFor("the first upload", () -> one.firstImageUrl != null);
        click(one.getWindow().getDecorView(), R.id.authentication_next_btn);

        AuthenticationTwoActivity two = awaitStarted(AuthenticationTwoActivity.class);
        click(two.getWindow().getDecorView(), R.id.authentication_camera_btn);
        waitFor("the second upload", () -> two.secondImageUrl != null);
        click(two.getWindow().getDecorView(), R.id.authentication_next_btn);
        awaitStarted(AuthenticationWaitActivity.class);

        Map<String, Object> user = state().userByMobile("13800000051");
        // The server must now hold rereviewState 2 for this user and one authentications row
        // carrying both URLs exactly as the screens stored them.
        assertEquals(2, user.get("rereviewState"));
        Map<String, Object> request = state().table("authentications").get(0);
        assertEquals(one.firstImageUrl, request.get("firstImgSrc"));
        assertEquals(two.secondImageUrl, request.get("secondImgSrc"));
        // A second publish tap from the main screen skips the capture screens and reopens the
        // waiting screen.
        click(main.getWindow().getDecorView(), R.id.publish_wish_btn);
        awaitStarted(AuthenticationWaitActivity.class);
    }
}
