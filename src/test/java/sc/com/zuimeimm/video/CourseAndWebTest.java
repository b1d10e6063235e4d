/*
 * Robolectric tests of paid training courses, video courses, school web pages and the financing
 * page, all run against TestServer. Each screen is started through its companion starter from a
 * host activity, then built from the intent Ui.next returns. Purchases stop at the cashier intent.
 * The test then reads the serialized order, marks it paid on the server and reopens the screen to
 * see the bought state. Logged-out taps are checked first, then the same tap after
 * TestServer.login().
 */
package sc.com.zuimeimm.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.bean.VipUpgradeBean;
import sc.com.zuimeimm.ui.activity.jiaoYuPeiXun.CourseDetailActivity;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.activity.mine.MineQYCodeNewActivity;
import sc.com.zuimeimm.ui.activity.mmkc.MMKCActivity;
import sc.com.zuimeimm.ui.activity.mmkc.MMKCDetailActivity;
import sc.com.zuimeimm.ui.activity.mmkc.WHKCListActivity;
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity;
import sc.com.zuimeimm.ui.activity.web.WebHKJYActivity;
import sc.com.zuimeimm.ui.activity.web.WebWHHomeInfoActivity;
import sc.com.zuimeimm.ui.activity.web.WebWHJieShaoActivity;
import sc.com.zuimeimm.ui.fragment.mmkc.FragmentMmkc;

/** Video courses, sign up for a training course and pay, influencer-school pages, HKJY financing (WeChat is not here). */
@RunWith(RobolectricTestRunner.class)
public class CourseAndWebTest {

    @Before
    public void setUp() {
        TestServer.fresh();
    }

    /**
     * The ¥ prefix on the price shows the detail request has returned; callers then read the price
     * or the sign-up button.
     */
    private static CourseDetailActivity course(String id) throws Exception {
        Activity host = Ui.host();
        CourseDetailActivity.Companion.startActivity(host, id);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, Ui.next(host, CourseDetailActivity.class)).setup().get();
        TestServer.await(() -> ((TextView) detail.findViewById(R.id.tvPrice)).getText().toString().startsWith("¥"));
        return detail;
    }

    @Test
    public void courseSignUpGoesToTheCashierAndOncePaidIsClosed() throws Exception {
        TestServer.login();
        // The id comes from the first row of the server's course list, so no fixed id is written
        // into the test.
        String id = Server.data("app.shop.example/course/index.php", "page", "1", "pagesize", "10").getAsJsonArray().get(0).getAsJsonObject().get("course_id").getAsString();
        CourseDetailActivity detail = course(id);
        assertEquals("the seed user is a VIP (grade 2): member price", "¥99.00", ((TextView) detail.findViewById(R.id.tvPrice)).getText().toString());
        detail.findViewById(R.id.btnBaoMing).performClick();
        // The cashier intent is queued only after the server creates the order, so the test polls
        // before taking it.
        TestServer.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent cashier = Ui.next(detail, CashDeskNewActivity.class);
        VipUpgradeBean.UpgradeDataBean order = (VipUpgradeBean.UpgradeDataBean) cashier.getSerializableExtra("mBean");
        // A course sign-up order has order_type_id 4; a video course order below has 7.
        assertEquals(4, order.getOrder_type_id());

        // A freshly built screen then reflects the paid state, since the old one is not refreshed.
        assertTrue("unpaid until the payment's notice", TestServer.get().markPaid(order.order_id));
        Button signUp = course(id).findViewById(R.id.btnBaoMing);
        // The button text changes only after the reloaded detail returns, which is why the test
        // polls.
        TestServer.await(() -> "您已经报名了".equals(signUp.getText().toString()));
        assertFalse(signUp.isEnabled());
    }

    @Test
    public void courseSignUpNeedsLoginAndOrdinaryMembersPayTheMarketPrice() throws Exception {
        String id = Server.data("app.shop.example/course/index.php", "page", "1", "pagesize", "10").getAsJsonArray().get(0).getAsJsonObject().get("course_id").getAsString();
        Activity host = Ui.host();
        CourseDetailActivity.Companion.startActivity(host, id);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, Ui.next(host, CourseDetailActivity.class)).setup().get();
        detail.findViewById(R.id.btnBaoMing).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries type 101 from the course sign-up button.
        assertEquals(101, login.getIntExtra("type", 0));

        TestServer.login("13800000002", TestServer.PASSWORD);
        // The second seed account sees ¥199.00 where the first saw ¥99.00.
        assertEquals("¥199.00", ((TextView) course(id).findViewById(R.id.tvPrice)).getText().toString());
    }

    /**
     * Calls the page's WebViewClient with a main-frame GET request that carries a user gesture and
     * returns its answer. true means the activity handled the link itself, false that the WebView
     * loads it.
     */
    private static boolean tapLink(WebView web, String url) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        return client.shouldOverrideUrlLoading(web, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    @Test
    public void schoolPageLinksOpenCoursesAndIntroWhoseShareNeedsLogin() throws Exception {
        Activity host = Ui.host();
        WebWHHomeInfoActivity.Companion.startActivity(host);
        WebWHHomeInfoActivity home = Robolectric.buildActivity(WebWHHomeInfoActivity.class, Ui.next(host, WebWHHomeInfoActivity.class)).setup().get();
        WebView web = home.findViewById(R.id.webView);
        // Page type 100 opens the course list and 101 the intro page; each handled link queues one
        // intent, read right after it.
        assertTrue(tapLink(web, "https://m.app.example/learn/page?toMMXSAppPageType=100"));
        Ui.next(home, WHKCListActivity.class);
        assertTrue(tapLink(web, "https://m.app.example/learn/page?toMMXSAppPageType=101"));
        Intent intro = Ui.next(home, WebWHJieShaoActivity.class);
        // intro is kept to build the intro page below.
        assertFalse("other links load in place", tapLink(web, "https://m.app.example/learn/other"));

        WebWHJieShaoActivity page = Robolectric.buildActivity(WebWHJieShaoActivity.class, intro).setup().get();
        page.findViewById(R.id.btnShare).performClick();
        Ui.next(page, LoginActivity.class);
        TestServer.login();
        page.findViewById(R.id.btnShare).performClick();
        Ui.next(page, MineQYCodeNewActivity.class);
    }

    @Test
    public void financingAsksTheServerThenHandsOverToWeChat() throws Exception {
        Activity host = Ui.host();
        WebHKJYActivity.Companion.startActivity(host, "");
        WebHKJYActivity apply = Robolectric.buildActivity(WebHKJYActivity.class, Ui.next(host, WebHKJYActivity.class)).setup().get();
        apply.findViewById(R.id.btn_xyyz).performClick();
        Ui.next(apply, LoginActivity.class);

        // The logged-in user's id is what the merchant order record is looked up by.
        String user = TestServer.login().getData().getMyID();
        apply.findViewById(R.id.btn_xyyz).performClick();
        // The order request finishes asynchronously, so pending work is settled before the records
        // are read.
        TestServer.settle();
        assertEquals("the merchant order was made; the mini program is WeChat's part", 1, TestServer.records("merchant_orders", "resID", user).size());
    }

    private static MMKCDetailActivity videoCourse(String id) throws Exception {
        Activity host = Ui.host();
        MMKCDetailActivity.Companion.startActivity(host, id);
        MMKCDetailActivity detail = Robolectric.buildActivity(MMKCDetailActivity.class, Ui.next(host, MMKCDetailActivity.class)).setup().get();
        // A video course counts as loaded once its detail is present and all 3 seed chapters are
        // listed.
        TestServer.await(() -> detail.getCourseDetail() != null && detail.getCourseAdapter().getData().size() == 3);
        return detail;
    }

    @Test
    public void videoCourseLocksPaidChaptersCollectsAndBuys() throws Exception {
        TestServer.login();
        String id = Server.data("api.shop.example/app/VideoCourse/getLists", "type", "2", "page", "1", "pagesize", "10").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        MMKCDetailActivity detail = videoCourse(id);
        assertEquals("好评98%", ((TextView) detail.findViewById(R.id.tvGoodSay)).getText().toString());
        // Chapter row 1 is locked before purchase: the tap shows a toast and does not play.
        Ui.row(detail.findViewById(R.id.rvCourseList), 1).findViewById(R.id.rl).performClick();
        assertEquals("请先购买课程才能看哦", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.ivSelect).performClick();
        // The favourite flag is checked on the server rather than in the UI, by polling the
        // course's detail data until it turns true.
        Server.await(() -> Server.data("api.shop.example/app/VideoCourse/getDetailInfo", "co_id", id).getAsJsonObject().get("is_favorite").getAsBoolean());

        detail.findViewById(R.id.btnBuy).performClick();
        TestServer.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        VipUpgradeBean.UpgradeDataBean order = (VipUpgradeBean.UpgradeDataBean) Ui.next(detail, CashDeskNewActivity.class).getSerializableExtra("mBean");
        assertEquals(7, order.getOrder_type_id());
        assertTrue(TestServer.get().markPaid(order.order_id));

        MMKCDetailActivity bought = videoCourse(id);
        Ui.row(bought.findViewById(R.id.rvCourseList), 1).findViewById(R.id.rl).performClick();
        // After payment the same row plays, and the play index moves to 1.
        assertEquals(1, bought.getCurPlayIndex());
    }

    @Test
    public void videoCourseCollectNeedsLogin() throws Exception {
        String id = Server.data("api.shop.example/app/VideoCourse/getLists", "type", "2", "page", "1", "pagesize", "10").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        MMKCDetailActivity detail = videoCourse(id);
        // Favouriting while logged out leads to login.
        detail.findViewById(R.id.ivSelect).performClick();
        Ui.next(detail, LoginActivity.class);
    }

    @Test
    public void videoCourseListOpensTheTappedCourse() throws Exception {
        Activity host = Ui.host();
        MMKCActivity.Companion.startActivity(host);
        MMKCActivity courses = Robolectric.buildActivity(MMKCActivity.class, Ui.next(host, MMKCActivity.class)).setup().get();
        FragmentMmkc list = (FragmentMmkc) courses.getFrags().get(0);
        TestServer.await(() -> list.mAdapter.getData().size() == 2);
        String id = list.mAdapter.getData().get(1).getId();
        // The adapter position adds the header count, so data item 1 maps to the right row view.
        Ui.row(list.getView().findViewById(R.id.mRvMm), 1 + list.mAdapter.getHeaderLayoutCount()).performClick();
        Intent open = Ui.next(courses, MMKCDetailActivity.class);
        assertEquals(id, open.getStringExtra("courseID"));
    }
}
