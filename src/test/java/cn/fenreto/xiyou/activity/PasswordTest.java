/*
 * Resets and changes passwords through the app's forms against the test server. The
 * forgotten-password case reads the SMS code from the server's smsCodes, then proves that only the
 * new password logs in. An unknown phone gets no code. The change-password case first trips the
 * check that the two entries must match, then verifies the stored hash and the saved
 * passwordState.
 */
package cn.fenreto.xiyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import cn.fenreto.xiyou.AppTestBase;
import cn.fenreto.xiyou.R;

public class PasswordTest extends AppTestBase {

    @Test
    public void forgottenPasswordIsResetByPhoneAndTheOldOneStopsWorking() {
        addUser("13800000031", "abc123");
        Robolectric.buildActivity(LoginActivity.class).setup();
        click(latestDialog(), R.id.login_forget_pw);
        ForgetPasswordActivity forget = awaitStarted(ForgetPasswordActivity.class);
        View form = forget.getWindow().getDecorView();
        type(form, R.id.fp_name_et, "13800000031");
        click(form, R.id.register_get_sms_code);
        waitFor("the SMS code", () -> forget.receivedCode != null);
        // The code is read from the server's map, where the SMS would otherwise deliver it.
        type(form, R.id.fp_code_et, state().smsCodes.get("13800000031"));
        type(form, R.id.fp_pw_et, "new456");
        click(form, R.id.confirm_btn);
        waitFor("the reset", forget::isFinishing);
        assertToast("密码修改成功，返回登录");

        // Logging in with the old password must now fail, and only the new one opens MainActivity.
        logIn("13800000031", "abc123");
        waitForToast("手机号或密码错误，请重新输入！");
        logIn("13800000031", "new456");
        awaitStarted(MainActivity.class);
    }

    @Test
    public void unknownPhoneGetsNoCode() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        View form = forget.getWindow().getDecorView();
        type(form, R.id.fp_name_et, "13800000032");
        click(form, R.id.register_get_sms_code);
        waitForToast("该号码不存在");
        // When the server rejects the number, receivedCode is never set.
        assertEquals(null, forget.receivedCode);
    }

    @Test
    public void changedPasswordIsSavedForTheNextStart() {
        startLoggedIn("13800000033");
        Map<String, Object> user = state().userByMobile("13800000033");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.getWindow().getDecorView(), R.id.set_password);
        SetNewPasswordActivity change = awaitStarted(SetNewPasswordActivity.class);
        View form = change.getWindow().getDecorView();
        type(form, R.id.new_pwd_et1, "new789");
        type(form, R.id.new_pwd_et2, "new788");
        click(form, R.id.new_pwd_modify_btn);
        // A mismatch is caught on the form: the error is set on the second field and the activity
        // stays open.
        assertEquals("两次输入不一致请重新输入", String.valueOf(error(form, R.id.new_pwd_et2)));
        type(form, R.id.new_pwd_et2, "new789");
        click(form, R.id.new_pwd_modify_btn);
        waitFor("the change", change::isFinishing);
        assertToast("修改成功！");
        // The passwordState the server keeps is copied into the preferences, and the server keeps
        // the MD5 of the new password.
        assertEquals(user.get("passwordState"), prefs().getString("passwordState", null));
        assertTrue(user.get("password").equals(xiyouserver.ServerState.md5("new789")));
    }
}
