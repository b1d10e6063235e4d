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

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.bean.LoginBean;
import sc.com.zuimeimm.ui.activity.MainActivity;
import sc.com.zuimeimm.ui.activity.login.BindPhoneActivity;
import sc.com.zuimeimm.ui.activity.login.BindYQMActivity;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.activity.mine.SettingActivity;
import sc.com.zuimeimm.util.CommonUtils;
import sc.com.zuimeimm.wxapi.WXEntryActivity;

/** WeChat log-in through the WeChat stand-ins, binding a phone; binding an invitation code. */
@RunWith(RobolectricTestRunner.class)
public class WxBindTest {

    private static final String NEW_PHONE = "13900000007";

    @Before
    public void setUp() {
        TestServer.fresh();
    }

    /** A user bound to WeChat but to no referrer, as the server answers a WeChat bind of a new phone. */
    static LoginBean unboundUser() throws Exception {
        TestServer.post("api.service.example/user/sendCode.php", "user_mobile", NEW_PHONE);
        JsonObject answer = TestServer.post("app.shop.example/user/wxBind.php", "wx_id", "wx-1", "nick_name", "小美",
                "user_sex", "1", "head_pic", "", "user_mobile", NEW_PHONE, "mt_code", TestServer.get().smsCode(NEW_PHONE));
        return new Gson().fromJson(answer, LoginBean.class);
    }

    private static boolean needsReferrer(String myID) throws Exception {
        JsonObject index = TestServer.post("api.service.example/user/index.php", "myID", myID);
        return index.getAsJsonObject("data").getAsJsonObject("grade_info").get("need_bind").getAsBoolean();
    }

    /** Waits until the app's answers have started a screen from the activity. */
    private static void awaitStart(Activity from) throws Exception {
        TestServer.await(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    @Test
    public void weChatLogInBindsAPhoneOnce() throws Exception {
        LoginActivity login = open(LoginActivity.class, LoginActivity::startActivity);
        click(login, R.id.tvWx);
        WXEntryActivity entry = follow(login, WXEntryActivity.class);
        awaitStart(entry);
        BindPhoneActivity bind = follow(entry, BindPhoneActivity.class);
        TextView name = bind.findViewById(R.id.tvName);
        TestServer.await(() -> "亲爱的 微信用户8866".equals(name.getText().toString()));
        type(bind, R.id.etTel, "1234");
        click(bind, R.id.tvYZM);
        assertEquals("请输入有效手机号", toast());
        type(bind, R.id.etTel, NEW_PHONE);
        click(bind, R.id.btnConfirm);
        assertEquals("请输入验证码", toast());
        click(bind, R.id.tvYZM);
        TestServer.await(() -> TestServer.get().smsCode(NEW_PHONE) != null);
        type(bind, R.id.etYZM, "0000");
        click(bind, R.id.btnConfirm);
        TestServer.await(() -> "验证码错误".equals(toast()));
        assertNull(next(bind));
        type(bind, R.id.etYZM, TestServer.get().smsCode(NEW_PHONE));
        click(bind, R.id.btnConfirm);

        // A new phone has no referrer yet: the invite code step logs in.
        awaitStart(bind);
        BindYQMActivity yqm = follow(bind, BindYQMActivity.class);
        assertFalse("not logged in until bound", CommonUtils.getIsLogin());
        type(yqm, R.id.etYQM_yq, " AB12C ");
        click(yqm, R.id.btnCommit);
        awaitStart(yqm);
        assertEquals(MainActivity.class.getName(), next(yqm));
        assertTrue(yqm.isFinishing());
        LoginBean.DataBean user = CommonUtils.getLoginBean().getData();
        assertEquals(NEW_PHONE, user.getUser_mobile());
        assertEquals("微信用户8866", user.nick_name);
        assertFalse(needsReferrer(user.getMyID()));

        // Logged out, WeChat logs the bound user in at once.
        SettingActivity settings = open(SettingActivity.class, SettingActivity.Companion::startActivity);
        click(settings, R.id.btnLoginOut);
        LoginActivity again = follow(settings, LoginActivity.class);
        assertFalse(CommonUtils.getIsLogin());
        click(again, R.id.tvWx);
        WXEntryActivity entryAgain = follow(again, WXEntryActivity.class);
        awaitStart(entryAgain);
        assertEquals(MainActivity.class.getName(), next(entryAgain));
        assertTrue(CommonUtils.getIsLogin());
        assertEquals(user.getMyID(), CommonUtils.getLoginBean().getData().getMyID());
    }

    @Test
    public void weChatUserInfoRefusedEndsTheBinding() throws Exception {
        // A token WeChat no longer knows (an expired one): its user info answers with an error.
        BindPhoneActivity bind = open(BindPhoneActivity.class, host -> BindPhoneActivity.Companion.startActivity(host, "expired", "o8866", "o8866"));
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("微信登录失败", toast());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void inviteCodeChecksRefusalAndSkip() throws Exception {
        LoginBean bean = unboundUser();
        BindYQMActivity yqm = open(BindYQMActivity.class, host -> BindYQMActivity.Companion.startActivity(host, NEW_PHONE, "", bean));
        type(yqm, R.id.etYQM_yq, "ABCD");
        click(yqm, R.id.btnCommit);
        assertEquals("请输入5位邀请码", toast());
        type(yqm, R.id.etYQM_yq, "ZZZZZ");
        click(yqm, R.id.btnCommit);
        TestServer.await(() -> "邀请码不存在".equals(toast()));
        assertNull(next(yqm));
        click(yqm, R.id.tvBack);
        assertEquals(MainActivity.class.getName(), next(yqm));
        assertFalse(CommonUtils.getIsLogin());
        assertTrue(needsReferrer(bean.getData().getMyID()));
    }
}
