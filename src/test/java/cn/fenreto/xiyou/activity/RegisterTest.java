/*
 * Registers a phone number through the login dialog's register link. The full case sends a code,
 * sets an avatar from the camera with a crop, sets a nickname and a gender, and reaches
 * MainActivity connected to chat as the new user; it then logs in again. Other cases check that a
 * registered phone gets no code and that an empty or malformed phone is caught on the form.
 */
package cn.fenreto.xiyou.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import cn.fenreto.xiyou.AppTestBase;
import cn.fenreto.xiyou.R;
import io.rong.imlib.MessageHub;
import xiyouserver.ServerState;

public class RegisterTest extends AppTestBase {

    /**
     * Registration is reached only from the login dialog, so the helper opens LoginActivity first
     * and clicks its register link.
     */
    private RegisterActivity openRegister() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        click(latestDialog(), R.id.login_register);
        return awaitStarted(RegisterActivity.class);
    }

    @Test
    public void registersWithCodeAvatarAndNicknameThenLogsIn() throws Exception {
        // These leftover values must not win: chat is later expected to connect as the newly
        // registered user.
        prefs().edit().putString("userID", "0").putString("rytoken", "uid:0:1").commit(); // an earlier user's, refused
        RegisterActivity register = openRegister();
        View form = register.getWindow().getDecorView();
        type(form, R.id.register_name_et, "13800000021");
        click(form, R.id.register_get_sms_code);
        // smsCode stays empty until the server answers the code request.
        waitFor("the SMS code", () -> !register.smsCode.isEmpty());
        type(form, R.id.register_code_et, state().smsCodes.get("13800000021"));
        type(form, R.id.register_pw_et, "abc123");
        click(form, R.id.register_btn);

        InitAccountActivity init = awaitStarted(InitAccountActivity.class);
        View page = init.getWindow().getDecorView();
        click(page, R.id.ia_avatar_img);
        click(latestDialog(), R.id.take_pic);
        // The avatar step starts two photo apps in turn, so each one is answered: first the
        // capture, then the crop.
        answerPhotoApp(init); // camera
        answerPhotoApp(init); // crop
        waitFor("the avatar upload", () -> !init.avatarUrl.isEmpty());
        type(page, R.id.ia_name_et, "小明");
        click(page, R.id.ia_next_btn);
        // The gender dialog comes after the name; boy_btn is stored on the server as "m".
        click(latestDialog(), R.id.boy_btn);
        click(latestDialog(), R.id.ia_confirm_btn);
        awaitStarted(MainActivity.class);

        Map<String, Object> user = state().userByMobile("13800000021");
        assertEquals("chat connects as the new user", ServerState.id(user), MessageHub.getCurrentUserId());
        assertEquals("小明", user.get("nickname"));
        assertEquals(init.avatarUrl, user.get("avatar"));
        assertEquals("m", user.get("gender"));
        // The new phone and password also work for a plain login.
        logIn("13800000021", "abc123");
        awaitStarted(MainActivity.class);
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() {
        addUser("13800000022", "abc123");
        RegisterActivity register = openRegister();
        View form = register.getWindow().getDecorView();
        type(form, R.id.register_name_et, "13800000022");
        click(form, R.id.register_get_sms_code);
        waitForToast("该号码已注册，请返回登录或使用其它号码注册~");
        // The server makes no code for a phone that is already registered.
        assertEquals(null, state().smsCodes.get("13800000022"));
    }

    @Test
    public void emptyOrInvalidPhoneIsChecked() {
        RegisterActivity register = openRegister();
        View form = register.getWindow().getDecorView();
        click(form, R.id.register_btn);
        // With an empty phone, the register button is refused with a toast before anything else is
        // checked.
        assertToast("请输入手机号~");
        type(form, R.id.register_name_et, "1380000");
        click(form, R.id.register_get_sms_code);
        // Seven digits fail the phone check, and the error is shown on the phone field.
        assertEquals("请输入正确的手机号", String.valueOf(error(form, R.id.register_name_et)));
    }
}
