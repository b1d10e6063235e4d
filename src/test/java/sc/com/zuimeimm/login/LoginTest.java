package sc.com.zuimeimm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sc.com.zuimeimm.login.Screens.click;
import static sc.com.zuimeimm.login.Screens.follow;
import static sc.com.zuimeimm.login.Screens.next;
import static sc.com.zuimeimm.login.Screens.open;
import static sc.com.zuimeimm.login.Screens.toast;
import static sc.com.zuimeimm.login.Screens.type;

import android.content.Intent;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.bean.LoginBean;
import sc.com.zuimeimm.ui.activity.MainActivity;
import sc.com.zuimeimm.ui.activity.login.BindYQMActivity;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.activity.mine.MineInfoActivity;
import sc.com.zuimeimm.util.CommonUtils;
import sc.com.zuimeimm.websocket.LinkWebSocket;
import sc.com.zuimeimm.websocket.PushService;

/** Log in with phone and password; the login ends: opening the login screen (stored login and chat log-in), code -3, the server's push on a login elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestServer.fresh();
    }

    private static LoginActivity loginScreen() {
        return open(LoginActivity.class, LoginActivity::startActivity);
    }

    @Test
    public void phoneAndPasswordLogInToMain() throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.etTel, TestServer.PHONE);
        type(login, R.id.etYzmLogin, TestServer.PASSWORD);
        click(login, R.id.btnLogin);
        String[] next = new String[1];
        TestServer.await(() -> (next[0] = next(login)) != null);
        assertEquals(MainActivity.class.getName(), next[0]);
        assertTrue(CommonUtils.getIsLogin());
        assertEquals(TestServer.PHONE, CommonUtils.getLoginBean().getData().getUser_mobile());
    }

    @Test
    public void signUpLoginOfAnUnboundUserOpensOnlyTheInviteCodeStep() throws Exception {
        // A WeChat user with no referrer yet, who has since set a password.
        String phone = WxBindTest.unboundUser().getData().getUser_mobile();
        TestServer.post("api.service.example/user/sendCode.php", "user_mobile", phone);
        TestServer.post("api.service.example/user/resetPass.php", "userMobile", phone, "userPass", "654321", "userPassCon", "654321",
                "mtCode", TestServer.get().smsCode(phone));
        LoginActivity login = open(LoginActivity.class, LoginActivity.Companion::startActivityForBaoMing);
        type(login, R.id.etTel, phone);
        type(login, R.id.etYzmLogin, "654321");
        click(login, R.id.btnLogin);
        String[] next = new String[1];
        TestServer.await(() -> (next[0] = next(login)) != null);
        assertEquals(BindYQMActivity.class.getName(), next[0]);
        assertNull(next(login));
        assertFalse(CommonUtils.getIsLogin());
    }

    @Test
    public void loginChecksAndRefusal() throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.etTel, "1234");
        click(login, R.id.btnLogin);
        assertEquals("请输入有效手机号", toast());
        type(login, R.id.etTel, TestServer.PHONE);
        click(login, R.id.btnLogin);
        assertEquals("请输入密码", toast());
        type(login, R.id.etYzmLogin, "654321");
        click(login, R.id.btnLogin);
        TestServer.await(() -> "密码错误".equals(toast()));
        assertNull(next(login));
        assertFalse(CommonUtils.getIsLogin());
    }

    @Test
    public void openingTheLoginScreenEndsTheStoredLogin() throws Exception {
        TestServer.login();
        MainActivity.setHadLoginHuanXin(true);
        assertTrue(CommonUtils.getIsLogin());
        loginScreen();
        assertFalse(CommonUtils.getIsLogin());
        assertNull(CommonUtils.getLoginBean());
        TestServer.await(() -> !MainActivity.getHadLoginHuanXin());
    }

    @Test
    public void unknownLoginLeadsToLogin() throws Exception {
        // Code -3: the stored login names a user the server doesn't know.
        LoginBean stale = TestServer.login();
        stale.getData().setMyID("999999");
        CommonUtils.setLogin(stale);
        MineInfoActivity info = open(MineInfoActivity.class, MineInfoActivity.Companion::startActivity);
        String[] next = new String[1];
        TestServer.await(() -> (next[0] = next(info)) != null);
        assertEquals(LoginActivity.class.getName(), next[0]);
        assertEquals("请先登录", toast());
    }

    @Test
    public void aLoginFromAnotherClientEndsThisOne() throws Exception {
        String myID = TestServer.login().getData().getMyID();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The system runs the push service that the main screen starts.
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushService.class.getName(), push.getComponent().getClassName());
        Robolectric.buildService(PushService.class, push).create().startCommand(0, 1);
        TestServer.await(() -> TestServer.get().pushSockets(myID) == 1);

        TestServer.post("api.service.example/user/login.php", "user_mobile", TestServer.PHONE, "mt_code", "", "userPass", TestServer.PASSWORD);
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("退出登录", toast());
        follow(main, LoginActivity.class);
        assertFalse(CommonUtils.getIsLogin());
        assertNull(CommonUtils.getLoginBean());
        assertEquals(PushService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        TestServer.await(() -> TestServer.get().pushSockets(myID) == 0);
        // A socket that fails once the push is closed (closeWebSocket) reconnects nothing.
        new LinkWebSocket(main).onFailure(null, new IOException("connection reset"), null);
        TestServer.idle(11000);
    }
}
