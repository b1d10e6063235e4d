/*
 * Robolectric tests for real-name verification and the feedback form, each run against a freshly
 * reset, logged-in test server. Text goes in directly on the custom edit bars or through the
 * Screens helpers, and photos come from a simulated gallery pick. After a submit, the test waits
 * for the screen to finish, then reads the server's stored records and fetches the uploaded files
 * back over HTTP to compare their contents. The validation tests submit again and again, filling
 * one more field each time, so each toast names the next missing field.
 */
package sc.com.zuimeimm.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static sc.com.zuimeimm.login.Screens.click;
import static sc.com.zuimeimm.login.Screens.follow;
import static sc.com.zuimeimm.login.Screens.open;
import static sc.com.zuimeimm.login.Screens.pickFromGallery;
import static sc.com.zuimeimm.login.Screens.toast;
import static sc.com.zuimeimm.login.Screens.type;

import android.view.ViewGroup;

import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.ui.activity.mine.AdviceFeedbackActivity;
import sc.com.zuimeimm.ui.activity.mine.RealNameCheckActivity;
import sc.com.zuimeimm.ui.activity.mine.SettingActivity;
import sc.com.zuimeimm.view.SCUIFunctionEditBar;

/** Real-name verification with ID photos; feedback with an optional photo. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAndFeedbackTest {

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
        TestServer.login();
    }

    /**
     * SCUIFunctionEditBar wraps its own edit field, so the value is set through setEtText on the
     * bar found by id.
     */
    private static void enter(RealNameCheckActivity a, int bar, String text) {
        ((SCUIFunctionEditBar) a.findViewById(bar)).setEtText(text);
    }

    @Test
    public void verifyWithNameIdAndBothPhotos() throws Exception {
        RealNameCheckActivity check = open(RealNameCheckActivity.class, RealNameCheckActivity.Companion::startActivity);
        enter(check, R.id.sedName, "王美丽");
        enter(check, R.id.sedIdCard, "110101199001011234");
        // ll_zm and ll_bm each open a gallery pick for their own slot, so each click must come
        // just before its pick; the stored pid_a and pid_b are checked against front and back
        // below.
        click(check, R.id.ll_zm);
        pickFromGallery(check, "front.png");
        click(check, R.id.ll_bm);
        pickFromGallery(check, "back.png");
        click(check, R.id.btnConfirm);
        TestServer.await(check::isFinishing);
        assertEquals("认证成功", toast());
        // The user's record is looked up by phone number, and get(0) takes the first match.
        JsonObject held = TestServer.records("users", "user_mobile", TestServer.PHONE).get(0).getAsJsonObject();
        assertEquals("王美丽", held.get("real_name").getAsString());
        assertEquals("110101199001011234", held.get("pid_no").getAsString());
        // The expected body pairs "picture" with the picked file's name, so swapped front and back
        // photos fail here.
        assertEquals("picture front.png", uploaded(held.get("pid_a").getAsString()));
        assertEquals("picture back.png", uploaded(held.get("pid_b").getAsString()));
    }

    /** The file the stand-in server holds under the uploaded photo's key (the last part of its URL). */
    private static String uploaded(String url) throws Exception {
        // Only the text after the last slash is kept as the key. For example, a URL ending
        // /up/ab.png requests /files/ab.png. With no slash, lastIndexOf gives -1 and the whole
        // string is used.
        Request get = new Request.Builder().url(TestServer.get().url() + "/files/" + url.substring(url.lastIndexOf('/') + 1)).build();
        // try-with-resources closes the response even if reading the body throws.
        try (Response response = new OkHttpClient().newCall(get).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void verifyChecksAndMissingPhotos() throws Exception {
        RealNameCheckActivity check = open(RealNameCheckActivity.class, RealNameCheckActivity.Companion::startActivity);
        // An empty form stops at the name check first, and each later submit fills one more field
        // to reach the next check.
        click(check, R.id.btnConfirm);
        assertEquals("请输入真实姓名", toast());
        enter(check, R.id.sedName, "王美丽");
        click(check, R.id.btnConfirm);
        assertEquals("请输入身份证号码", toast());
        enter(check, R.id.sedIdCard, "110101199001011234");
        click(check, R.id.btnConfirm);
        assertEquals("请选择身份证正面照片", toast());
        // With the front photo missing the screen stays open, so the checks stop before any
        // back-photo message.
        assertFalse(check.isFinishing());
    }

    @Test
    public void feedbackFromSettingsWithTypeAndPhoto() throws Exception {
        SettingActivity setting = open(SettingActivity.class, SettingActivity::startActivity);
        click(setting, R.id.fb_yjfk);
        AdviceFeedbackActivity feedback = follow(setting, AdviceFeedbackActivity.class);
        type(feedback, R.id.etMsg, "发货太慢");
        // Text without a type is refused, which shows the type check runs before the content
        // check.
        click(feedback, R.id.btn_commit);
        assertEquals("请选择一个类型", toast());
        // The text is cleared before a type is chosen, so the next submit reaches the
        // empty-content check.
        type(feedback, R.id.etMsg, "");
        ((ViewGroup) feedback.findViewById(R.id.id_flowlayout)).getChildAt(2).performClick();
        click(feedback, R.id.btn_commit);
        assertEquals("请输入意见", toast());

        type(feedback, R.id.etMsg, "发货太慢");
        click(feedback, R.id.ivPhoto);
        pickFromGallery(feedback, "feedback.png");
        // Commit waits for the uploaded photo's URL so that the stored record below carries img.
        TestServer.await(() -> !feedback.getYjfk_server_url().isEmpty());
        click(feedback, R.id.btn_commit);
        TestServer.await(feedback::isFinishing);
        assertEquals("提交成功", toast());
        JsonObject held = TestServer.records("feedback").get(0).getAsJsonObject();
        // The tag at child index 2 was tapped and is stored as type "3".
        assertEquals("3", held.get("type").getAsString());
        assertEquals("发货太慢", held.get("content").getAsString());
        assertEquals("picture feedback.png", uploaded(held.get("img").getAsString()));
    }
}
