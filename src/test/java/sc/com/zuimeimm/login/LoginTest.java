package sc.com.zuimeimm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static sc.com.zuimeimm.login.Screens.click;
import static sc.com.zuimeimm.login.Screens.next;
import static sc.com.zuimeimm.login.Screens.open;
import static sc.com.zuimeimm.login.Screens.toast;
import static sc.com.zuimeimm.login.Screens.type;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.bean.LoginBean;
import sc.com.zuimeimm.ui.activity.MainActivity;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.activity.mine.MineInfoActivity;
import sc.com.zuimeimm.util.CommonUtils;
import sc.com.zuimeimm.websocket.LinkWebSocket;

/** J03 log in with phone and password; J08 the login ends: opening the login screen (stored login and chat log-in), code -3, the server's push. */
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
    public void unknownLoginAndServerPushLeadToLogin() throws Exception {
        // Code -3: the stored login names a user the server doesn't know.
        LoginBean stale = TestServer.login();
        stale.getData().setMyID("999999");
        CommonUtils.setLogin(stale);
        MineInfoActivity info = open(MineInfoActivity.class, MineInfoActivity.Companion::startActivity);
        String[] next = new String[1];
        TestServer.await(() -> (next[0] = next(info)) != null);
        assertEquals(LoginActivity.class.getName(), next[0]);
        assertEquals("请先登录", toast());

        // The server's logout push over the web socket reaches the main screen.
        TestServer.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new LinkWebSocket(main).onMessage(null, "<xml><appService>退出登录</appService></xml>");
        TestServer.await(() -> LoginActivity.class.getName().equals(next(main)));
        assertEquals("退出登录", toast());
    }
}
