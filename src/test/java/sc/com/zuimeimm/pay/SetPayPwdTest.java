/*
 * Robolectric tests for setting the trade password with an SMS code. The test server issues the
 * code, and the test reads it back from the server and types it in. Empty fields are refused
 * locally, and a wrong code is refused once it reaches the server. The last step resets the server
 * without a new login to check that a logged-out user is sent to login.
 */
package sc.com.zuimeimm.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static sc.com.zuimeimm.login.Screens.click;
import static sc.com.zuimeimm.login.Screens.next;
import static sc.com.zuimeimm.login.Screens.open;
import static sc.com.zuimeimm.login.Screens.toast;
import static sc.com.zuimeimm.login.Screens.type;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.activity.pay.SetPayPwdActivity;

/** Set or reset the trade password with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class SetPayPwdTest {

    @Before
    public void setUp() {
        // Setup only resets the server; each test logs in itself, because the second test later
        // needs a logged-out state.
        TestServer.fresh();
    }

    private static SetPayPwdActivity screen() {
        return open(SetPayPwdActivity.class, SetPayPwdActivity.Companion::startActivity);
    }

    @Test
    public void smsCodeSetsTheTradePassword() throws Exception {
        TestServer.login();
        SetPayPwdActivity set = screen();
        // The phone shown is the logged-in account's.
        assertEquals(TestServer.PHONE, ((TextView) set.findViewById(R.id.tvPhone)).getText().toString());
        click(set, R.id.tvYZM);
        // The server holds a code only after it has answered the tvYZM request, so the code is
        // polled for before use.
        TestServer.await(() -> TestServer.get().smsCode(TestServer.PHONE) != null);
        type(set, R.id.etYZM, TestServer.get().smsCode(TestServer.PHONE));
        type(set, R.id.etPayPwd, "654321");
        click(set, R.id.btnConfirm);
        TestServer.await(set::isFinishing);
        assertEquals("支付密码设置成功", toast());
    }

    @Test
    public void checksWrongCodeAndLoginGate() throws Exception {
        TestServer.login();
        SetPayPwdActivity set = screen();
        click(set, R.id.btnConfirm);
        assertEquals("请输入验证码", toast());
        // Any code passes the local check; 000000 is refused by the server reply awaited below.
        type(set, R.id.etYZM, "000000");
        click(set, R.id.btnConfirm);
        assertEquals("请输入支付密码", toast());
        type(set, R.id.etPayPwd, "654321");
        click(set, R.id.btnConfirm);
        TestServer.await(() -> "验证码错误".equals(toast()));
        assertFalse(set.isFinishing());

        // fresh clears the login, so the new screen opens logged out.
        TestServer.fresh();
        SetPayPwdActivity loggedOut = screen();
        assertEquals(LoginActivity.class.getName(), next(loggedOut));
    }
}
