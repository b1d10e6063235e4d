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

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.bean.LoginBean;
import sc.com.zuimeimm.ui.activity.MainActivity;
import sc.com.zuimeimm.ui.activity.login.BindPhoneActivity;
import sc.com.zuimeimm.ui.activity.login.BindYQMActivity;
import sc.com.zuimeimm.util.CommonUtils;

/** J04 WeChat log-in's phone binding (WeChat itself is not here); J05 binding an invitation code. */
@RunWith(RobolectricTestRunner.class)
public class WxBindTest {

    private static final String NEW_PHONE = "13900000007";

    @Before
    public void setUp() {
        TestServer.fresh();
    }

    /** A user bound to WeChat but to no referrer, as the server answers a WeChat bind of a new phone. */
    private static LoginBean unboundUser() throws Exception {
        TestServer.post("api.service.example/user/sendCode.php", "user_mobile", NEW_PHONE);
        JsonObject answer = TestServer.post("app.shop.example/user/wxBind.php", "wx_id", "wx-1", "nick_name", "小美",
                "user_sex", "1", "head_pic", "", "user_mobile", NEW_PHONE, "mt_code", TestServer.get().smsCode(NEW_PHONE));
        return new Gson().fromJson(answer, LoginBean.class);
    }

    private static boolean needsReferrer(String myID) throws Exception {
        JsonObject index = TestServer.post("api.service.example/user/index.php", "myID", myID);
        return index.getAsJsonObject("data").getAsJsonObject("grade_info").get("need_bind").getAsBoolean();
    }

    @Test
    public void bindPhoneChecksThenWeChatUnreachableEndsTheLogin() throws Exception {
        BindPhoneActivity bind = open(BindPhoneActivity.class,
                host -> BindPhoneActivity.Companion.startActivity(host, "token", "openid", "wx-1"));
        type(bind, R.id.etTel, "1234");
        click(bind, R.id.tvYZM);
        assertEquals("请输入有效手机号", toast());
        click(bind, R.id.btnConfirm);
        assertEquals("请输入有效手机号", toast());
        type(bind, R.id.etTel, NEW_PHONE);
        click(bind, R.id.btnConfirm);
        assertEquals("请输入验证码", toast());
        click(bind, R.id.tvYZM);
        TestServer.await(() -> TestServer.get().smsCode(NEW_PHONE) != null);
        TestServer.await(() -> ((android.widget.TextView) bind.findViewById(R.id.tvYZM)).getText().toString().endsWith("s后重发"));
        // WeChat's user-info call (api.weixin.qq.com) cannot be reached here: the screen says so and closes.
        TestServer.await(() -> ShadowToast.showedToast("微信登录失败") && bind.isFinishing());
    }

    @Test
    public void inviteCodeBindsAndLogsIn() throws Exception {
        LoginBean bean = unboundUser();
        BindYQMActivity yqm = open(BindYQMActivity.class, host -> BindYQMActivity.Companion.startActivity(host, NEW_PHONE, "", bean));
        assertFalse("not logged in until bound", CommonUtils.getIsLogin());
        type(yqm, R.id.etYQM_yq, " AB12C ");
        click(yqm, R.id.btnCommit);
        String[] next = new String[1];
        TestServer.await(() -> (next[0] = next(yqm)) != null);
        assertEquals(MainActivity.class.getName(), next[0]);
        assertTrue(yqm.isFinishing());
        assertTrue(CommonUtils.getIsLogin());
        assertFalse(needsReferrer(bean.getData().getMyID()));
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
