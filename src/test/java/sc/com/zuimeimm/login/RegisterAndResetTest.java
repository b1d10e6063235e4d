/*
 * Covers registration and password reset, each reached by tapping a link on LoginActivity and
 * following the intent it starts. smsCode has the app request a code, waits until TestServer holds
 * one for that phone and types it in, so the code the server issued is the one checked. Success is
 * judged at the end by logging in through TestServer with the new credentials and reading the
 * server's answer code, not by the screens alone.
 */
package sc.com.zuimeimm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sc.com.zuimeimm.login.Screens.click;
import static sc.com.zuimeimm.login.Screens.follow;
import static sc.com.zuimeimm.login.Screens.open;
import static sc.com.zuimeimm.login.Screens.toast;
import static sc.com.zuimeimm.login.Screens.type;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.activity.login.RegisterActivity;
import sc.com.zuimeimm.ui.activity.login.ResetPwdActivity;

/** Register with phone, password, invite code and SMS code; reset the login password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndResetTest {

    /**
     * A phone other than TestServer.PHONE, which already logs in after fresh(), so registering it
     * does not meet an existing account.
     */
    private static final String NEW_PHONE = "13900000008";

    @Before
    public void setUp() {
        TestServer.fresh();
    }

    /** The screen behind the login screen's link. */
    private static <T extends Activity> T fromLogin(int link, Class<T> screen) {
        // The login screen is opened through its own starter, so the link's click runs on a fully
        // built screen.
        LoginActivity login = open(LoginActivity.class, LoginActivity::startActivity);
        click(login, link);
        return follow(login, screen);
    }

    /** Asks for an SMS code for the phone typed and types it in. */
    private static void smsCode(Activity a, String phone) throws Exception {
        type(a, R.id.etTel, phone);
        click(a, R.id.btnGetCode);
        // The code request goes to the server in the background, so the test waits until the
        // server has a code for this phone.
        TestServer.await(() -> TestServer.get().smsCode(phone) != null);
        // The code typed is read back from the server rather than being a fixed value, so it
        // always matches what was sent.
        type(a, R.id.etYzm, TestServer.get().smsCode(phone));
    }

    private static int loginCode(String phone, String password) throws Exception {
        // Returns the server's answer code for that login; the tests treat 200 as success and
        // anything else as refusal.
        return TestServer.login(phone, password).getCode();
    }

    @Test
    public void registerThenLogInWithTheNewPhone() throws Exception {
        RegisterActivity register = fromLogin(R.id.btnRegister, RegisterActivity.class);
        smsCode(register, NEW_PHONE);
        // A second tap in the countdown's first second sends no second code.
        TextView getCode = register.findViewById(R.id.btnGetCode);
        // Waiting for the countdown's first label puts the second tap inside the countdown rather
        // than before it started.
        TestServer.await(() -> "60s后重发".equals(getCode.getText().toString()));
        String code = TestServer.get().smsCode(NEW_PHONE);
        click(register, R.id.btnGetCode);
        TestServer.idle(200);
        // idle(200) gives a second request time to reach the server; an unchanged code shows none
        // was sent.
        assertEquals("no second code", code, TestServer.get().smsCode(NEW_PHONE));
        type(register, R.id.etPwd, "abc123");
        type(register, R.id.etPwd2, "abc123");
        type(register, R.id.etYqm, "AB12C");
        click(register, R.id.btn_register);
        TestServer.await(register::isFinishing);
        assertEquals("注册成功！", toast());
        // The new phone with the password just chosen logs in, which only the server's stored
        // account can prove.
        assertEquals(200, loginCode(NEW_PHONE, "abc123"));
    }

    @Test
    public void registerChecksInOrderAndRefusedInviteCode() throws Exception {
        RegisterActivity register = fromLogin(R.id.btnRegister, RegisterActivity.class);
        // Each row names a field id, the text typed into it and the toast the register tap must
        // then show; each row leaves its field filled for the next, so the rows also pin down the
        // order of the screen's checks.
        String[][] steps = {
                {"etTel", "1234", "请输入有效手机号"},
                {"etTel", NEW_PHONE, "请输入密码"},
                {"etPwd", "abc123", "请再次输入密码"},
                {"etPwd2", "abc124", "两次输入密码不一致"},
                {"etPwd2", "abc123", "请输入邀请码"},
                {"etYqm", "ZZZZZ", "请输入验证码"},
        };
        for (String[] step : steps) {
            // Ids are looked up from their names at run time so the rows can keep them as strings.
            type(register, register.getResources().getIdentifier(step[0], "id", register.getPackageName()), step[1]);
            click(register, R.id.btn_register);
            assertEquals(step[2], toast());
        }
        // Only once every field and the SMS code are filled does the tap reach the server, which
        // refuses the invite code ZZZZZ typed earlier.
        smsCode(register, NEW_PHONE);
        click(register, R.id.btn_register);
        TestServer.await(() -> "邀请码不存在".equals(toast()));
        assertFalse(register.isFinishing());
        // The refused registration left no account, so the new phone cannot log in.
        assertTrue(loginCode(NEW_PHONE, "abc123") != 200);
    }

    @Test
    public void resetPasswordThenLogInWithIt() throws Exception {
        ResetPwdActivity reset = fromLogin(R.id.tv_reset_pwd, ResetPwdActivity.class);
        smsCode(reset, TestServer.PHONE);
        type(reset, R.id.etPwd, "newpass1");
        type(reset, R.id.etPwd2, "newpass2");
        // A mismatch is caught on the screen before any request, so the toast is there at once.
        click(reset, R.id.btn_register);
        assertEquals("两次输入密码不一致", toast());
        type(reset, R.id.etPwd2, "newpass1");
        click(reset, R.id.btn_register);
        TestServer.await(reset::isFinishing);
        assertEquals("密码重置成功", toast());
        assertEquals(200, loginCode(TestServer.PHONE, "newpass1"));
        // After the reset the new password works and the one from fresh() no longer does.
        assertTrue(loginCode(TestServer.PHONE, TestServer.PASSWORD) != 200);
    }
}
