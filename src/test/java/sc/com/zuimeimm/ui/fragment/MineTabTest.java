/*
 * Exercises the mine tab of MainActivity and the screens it opens: profile and sign-in, login
 * gates, real-name status, customer service with dialing and QR saving, the invite poster and
 * invitee lists, the four-step colour test, and my courses. openMine logs in when asked, builds
 * MainActivity, switches to tab 6, finds FragmentTabMine and waits for the user summary. It fills
 * the controller, main, mine and login fields that the other helpers depend on, so it runs first
 * in every test. next and nextName pop intents started from main. open clicks an entry, checks the
 * target class and builds that screen from the intent. post calls TestServer as the logged-in user
 * to create data that the screens then read, such as a real-name record or a paid course.
 */
package sc.com.zuimeimm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.bean.LoginBean;
import sc.com.zuimeimm.ui.activity.MainActivity;
import sc.com.zuimeimm.ui.activity.colorTest.ColorTestActivity;
import sc.com.zuimeimm.ui.activity.colorTest.ColorTestResultActivity;
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailTest;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.activity.mine.KeFuCenterActivity;
import sc.com.zuimeimm.ui.activity.mine.KeFuQrcodeActivity;
import sc.com.zuimeimm.ui.activity.mine.MessageActivity;
import sc.com.zuimeimm.ui.activity.mine.MineQYCodeNewActivity;
import sc.com.zuimeimm.ui.activity.mine.MyBillActivity;
import sc.com.zuimeimm.ui.activity.mine.MyCourseActivity;
import sc.com.zuimeimm.ui.activity.mine.MyCourseDetailActivity;
import sc.com.zuimeimm.ui.activity.mmkc.MMKCDetailActivity;
import sc.com.zuimeimm.ui.activity.web.WebActivity;
import sc.com.zuimeimm.ui.activity.wdyq.MyInviteActivity;
import sc.com.zuimeimm.ui.fragment.wdyq.FragmentDR;
import sc.com.zuimeimm.ui.fragment.wdyq.FragmentMM;
import sc.com.zuimeimm.ui.fragment.wdyq.FragmentQB;

/** Mine tab; customer service, invite poster, invitees, colour test, my courses, opened from it. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Kept so a test can pause and resume MainActivity to make the mine tab show the new login.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private FragmentTabMine mine;
    /**
     * Null unless openMine(true) ran or the test logged in itself; post sends its requests with
     * it.
     */
    private LoginBean login;

    @Before
    public void setUp() {
        TestServer.fresh();
    }

    private View openMine(boolean loggedIn) throws Exception {
        if (loggedIn) {
            login = TestServer.login();
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // setTab(6) selects the mine tab, and idle lets the fragment transaction finish before the
        // manager's fragments are scanned. If none is a FragmentTabMine, mine stays null and later
        // calls throw.
        main.setTab(6);
        TestServer.idle(100);
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentTabMine) {
                mine = (FragmentTabMine) f;
            }
        }
        if (loggedIn) {
            // The summary bean is non-null only after the summary request answers, so the profile
            // fields are filled by the time this returns.
            TestServer.await(() -> mine.getCurUserIndexBean() != null);
        }
        return mine.getView();
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    private String nextName() {
        Intent intent = next();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Opens the screen the entry with the id starts. */
    private <T extends android.app.Activity> T open(int entry, Class<T> type) {
        // Fails at the assertEquals if the entry leads elsewhere, or with NullPointerException if
        // nothing started. The returned activity is set up through resume.
        mine.getView().findViewById(entry).performClick();
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Calls the stand-in server as the logged-in user (to set up what another job would). */
    private JsonObject post(String hostPath, String... fields) throws Exception {
        // fields are name and value pairs in turn; login must already be set by openMine(true) or
        // by the test.
        return TestServer.postAs(login, hostPath, fields);
    }

    @Test
    public void mineShowsProfileAndSignsInOnce() throws Exception {
        View view = openMine(true);
        // Profile fields come from the user summary; the ID line joins its label with MyID from
        // the login answer.
        assertEquals("美妈小林", ((TextView) view.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("心舍ID：" + login.getData().getMyID(), ((TextView) view.findViewById(R.id.tv_xxid)).getText().toString());
        assertEquals("VIP会员", ((TextView) view.findViewById(R.id.tvLevelName)).getText().toString());
        assertEquals("500.00", ((TextView) view.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("200", ((TextView) view.findViewById(R.id.tv_heart_balance)).getText().toString());
        // A badge number of 0 means the account has no pending orders to show.
        assertEquals(0, mine.getBadgeDFK().getBadgeNumber());
        assertFalse(HomeTabTest.dialogShowing());

        // Signing in raises the heart balance from 200 to 205, the 5 beans the dialog reports. A
        // second tap is refused by toast without opening a dialog.
        view.findViewById(R.id.img_sign).performClick();
        TestServer.await(() -> HomeTabTest.signDialog() != null);
        Dialog sign = HomeTabTest.signDialog();
        assertEquals("签到成功，获得5个爱心豆", ((TextView) sign.findViewById(R.id.tv_day)).getText().toString());
        sign.findViewById(R.id.tv_sure).performClick();
        TestServer.await(() -> "205".equals(((TextView) view.findViewById(R.id.tv_heart_balance)).getText().toString()));
        view.findViewById(R.id.img_sign).performClick();
        assertEquals("已经签过到了", ShadowToast.getTextOfLatestToast());

        // In this tab ll_dfk opens MyBillActivity.
        view.findViewById(R.id.ll_dfk).performClick();
        Intent bills = next();
        assertEquals(MyBillActivity.class.getName(), bills.getComponent().getClassName());
        view.findViewById(R.id.iv_message).performClick();
        assertEquals(MessageActivity.class.getName(), nextName());
        // The banner shows the user summary's advert, and a tap opens its page.
        view.findViewById(R.id.img_399).performClick();
        assertEquals(WebActivity.class.getName(), nextName());
    }

    @Test
    public void mineEntriesNeedLoginAndRealNameIsBlockedOnceDone() throws Exception {
        View view = openMine(false);
        assertEquals("登录/注册", ((TextView) view.findViewById(R.id.tv_name)).getText().toString());
        // Logged out, each of these entries starts LoginActivity and nothing else. nextName pops
        // one intent per click, so an entry that started two screens would shift every later
        // check.
        for (int id : new int[]{R.id.img_sign, R.id.ll_dfk, R.id.ll_smrz, R.id.ll_yemx, R.id.ll_wdkc, R.id.ll_wdjc, R.id.iv_message}) {
            view.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), nextName());
        }

        login = TestServer.login();
        // Records a real-name check for the user directly at TestServer, so the mine tab sees a
        // completed check without going through its screens.
        JsonObject auth = post("app.shop.example/user/auth/simpleAuth.php", "real_name", "林美", "pid_no", "310101199001011234", "pid_a", "a.png", "pid_b", "b.png");
        assertEquals(200, auth.get("code").getAsInt());
        // The test relies on pause and resume to bring the tab the logged-in user's summary. The
        // wait ensures it has arrived, so the real-name entry only toasts and starts nothing.
        controller.pause().resume();
        TestServer.await(() -> mine.getCurUserIndexBean() != null);
        view.findViewById(R.id.ll_smrz).performClick();
        assertEquals("已经认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next());
    }

    @Test
    public void customerServiceDialsAndSavesQrCode() throws Exception {
        openMine(true);
        KeFuCenterActivity service = open(R.id.ll_yemx, KeFuCenterActivity.class);
        // There are two hotline rows. Row 1's call button starts ACTION_DIAL with a tel: URI from
        // that row, and row 0's QR icon passes its qr_code as the "ewm" extra.
        TestServer.await(() -> service.getMAdapter().getData().size() == 2);
        android.support.v7.widget.RecyclerView list = service.findViewById(R.id.mRv);
        HomeTabTest.clickRow(list, 1, R.id.tvCall);
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0002", dial.getDataString());
        HomeTabTest.clickRow(list, 0, R.id.ivEwm);
        Intent qr = shadowOf(service).getNextStartedActivity();
        assertEquals(KeFuQrcodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals(service.getMAdapter().getData().get(0).getQr_code(), qr.getStringExtra("ewm"));

        KeFuQrcodeActivity code = Robolectric.buildActivity(KeFuQrcodeActivity.class, qr).setup().get();
        // Storage refused: nothing is saved; granted at the prompt: the picture is saved.
        code.findViewById(R.id.tv_save_pic).performClick();
        code.onRequestPermissionsResult(1001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED});
        assertNotEquals("保存图片成功！", ShadowToast.getTextOfLatestToast());
        // Granting in the shadow application before the granted callback means any later
        // permission check also passes. The reset below clears the last toast, so the final
        // assertion shows that a tap with permissions already held saves at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        code.onRequestPermissionsResult(1001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED, android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals("保存图片成功！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        code.findViewById(R.id.tv_save_pic).performClick();
        assertEquals("保存图片成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitePosterCopyLinkShareAndInvitees() throws Exception {
        openMine(true);
        MineQYCodeNewActivity invite = open(R.id.rl_fxtg, MineQYCodeNewActivity.class);
        // Sharing before the poster has loaded is refused (loads that landed while the screen opened
        // are set aside for that tap).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Copies the map of finished poster loads and empties it, so the share tap finds no poster
        // ready, then restores it. Without the restore, the later wait for two loads could miss
        // ones that finished before the refused tap.
        java.util.HashMap<Integer, Integer> loaded = new java.util.HashMap<>(invite.getShareViewListLoadFinsh());
        invite.getShareViewListLoadFinsh().clear();
        invite.findViewById(R.id.tv_save_pic).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.tvShareWX).performClick();
        // Choosing the share target closes the popup before the not-loaded toast appears.
        assertFalse(share.isShowing());
        assertEquals("图片还未加载成功，请稍后分享", ShadowToast.getTextOfLatestToast());
        invite.getShareViewListLoadFinsh().putAll(loaded);

        // The invite text with code AB12C appears once the invite info has loaded; the copied link
        // later ends in the same code.
        TestServer.await(() -> text(invite, R.id.tv_content).equals("邀请好友注册，邀请码AB12C"));
        // The pager holds two posters, matching the two load entries awaited below.
        assertEquals(2, ((ViewPager) invite.findViewById(R.id.mViewPager)).getAdapter().getCount());
        invite.findViewById(R.id.tv_Copy_Url).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Once the server's posters have loaded, sharing goes on to WeChat.
        TestServer.await(() -> invite.getShareViewListLoadFinsh().size() == 2);
        invite.findViewById(R.id.tv_save_pic).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvShareWX).performClick();
        // The share path copies the link first, so the copy toast shows again. A non-null
        // getIwxapi is taken as proof that the share passed the not-loaded check.
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue("the share reached WeChat", invite.getIwxapi() != null);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is TestServer's base URL plus /invite/ and the invite code shown on
        // screen.
        assertEquals(TestServer.get().url() + "/invite/AB12C", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        invite.findViewById(R.id.right_text).performClick();
        Intent mine = shadowOf(invite).getNextStartedActivity();
        assertEquals(MyInviteActivity.class.getName(), mine.getComponent().getClassName());
        MyInviteActivity invitees = Robolectric.buildActivity(MyInviteActivity.class, mine).setup().get();
        // getFrags is indexed like the tab strip: 0 all, 1 experts, 2 mums. The casts fail if that
        // order changes.
        FragmentQB all = (FragmentQB) invitees.getFrags().get(0);
        FragmentMM mums = (FragmentMM) invitees.getFrags().get(2);
        FragmentDR experts = (FragmentDR) invitees.getFrags().get(1);
        TestServer.await(() -> all.getView() != null && all.getMAdapter().getData().size() == 2);
        assertEquals("2", ((TextView) all.getView().findViewById(R.id.tv_num)).getText().toString());
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) invitees.findViewById(R.id.slideTabLayout)).getChildAt(0);
        // Each wait follows its tab click, because the page's data is read only after the switch;
        // the experts page counts 0 and lists nothing.
        tabs.getChildAt(2).performClick();
        TestServer.await(() -> mums.getMAdapter().getData().size() == 2);
        tabs.getChildAt(1).performClick();
        TestServer.await(() -> "0".equals(((TextView) experts.getView().findViewById(R.id.tv_num)).getText().toString()));
        assertEquals(0, experts.getMAdapter().getData().size());
        // On the invitees screen, right_text opens a WebActivity with the invite guide title.
        invitees.findViewById(R.id.right_text).performClick();
        Intent strategy = shadowOf(invitees).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), strategy.getComponent().getClassName());
        assertEquals("邀请攻略", strategy.getStringExtra("title"));
    }

    @Test
    public void colourTestFourStepsThenResult() throws Exception {
        openMine(true);
        mine.getView().findViewById(R.id.ll_wdjc).performClick();
        // The test waits until an intent is queued before popping it, because the entry starts its
        // screen only after a request.
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = next();
        assertEquals(ColorTestActivity.class.getName(), intent.getComponent().getClassName());
        ColorTestActivity test = Robolectric.buildActivity(ColorTestActivity.class, intent).setup().get();
        TestServer.await(() -> text(test, R.id.tvTestSm).equals("选择你喜欢的颜色"));

        // Swipe up on the intro, then the four question pages.
        View swipe = test.findViewById(R.id.btnTestaLL);
        // Down, move and up share one downTime and go 200 pixels upward over 100 ms; the intro
        // view takes this as a swipe up to step one.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        assertEquals("第一步", text(test, R.id.tvTm1));
        // Each next button shows the following question page; after page four the colour list
        // appears.
        test.findViewById(R.id.btnTmNext1).performClick();
        test.findViewById(R.id.btnTmNext2).performClick();
        test.findViewById(R.id.btnTmNext3).performClick();
        assertEquals("第四步", text(test, R.id.tvTm4));
        test.findViewById(R.id.btnTmNext4).performClick();

        // The list starts with six colours and each pick removes one, giving 6, 5, 4 and 3 before
        // the four taps, each on row 0.
        for (int step = 0; step < 4; step++) {
            // Colours already chosen are left out of the next step.
            assertEquals(6 - step, test.getColorListAdapter().getData().size());
            HomeTabTest.clickRow(test.findViewById(R.id.rvColors), 0, R.id.ll);
        }
        // A second tap on the last colour before the answer asks again for the same four colours.
        HomeTabTest.clickRow(test.findViewById(R.id.rvColors), 0, R.id.ll);
        TestServer.await(() -> test.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE);
        TestServer.settle();
        assertNull("no refusal from the server", ShadowToast.getTextOfLatestToast());
        assertEquals("您的选择:红、橙、黄、绿", text(test, R.id.tvUserSelectColor));

        // Once tested, the entry opens the result.
        mine.getView().findViewById(R.id.ll_wdjc).performClick();
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent again = next();
        assertEquals(ColorTestResultActivity.class.getName(), again.getComponent().getClassName());
        ColorTestResultActivity result = Robolectric.buildActivity(ColorTestResultActivity.class, again).setup().get();
        TestServer.await(() -> text(result, R.id.tvUserSelectColor).equals("您的选择:红、橙、黄、绿"));
    }

    @Test
    public void myCoursesOpenByType() throws Exception {
        openMine(true);
        // Buys the first course and marks its order paid, then buys the first type-1 video course,
        // so MyCourseActivity lists two items. Row 0 is the paid course, which opens
        // MyCourseDetailActivity with its id; row 1 is the video course, which opens
        // MMKCDetailActivity.
        String courseId = post("app.shop.example/course/index.php").getAsJsonArray("data").get(0).getAsJsonObject().get("course_id").getAsString();
        String order = post("app.shop.example/app/Course/buyCourse", "course_id", courseId).getAsJsonObject("data").get("order_id").getAsString();
        assertTrue(TestServer.get().markPaid(order));
        String freeCourse = post("api.shop.example/app/VideoCourse/getLists", "type", "1").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals(200, post("api.shop.example/app/VideoCourse/buy", "co_id", freeCourse).get("code").getAsInt());

        MyCourseActivity courses = open(R.id.ll_wdkc, MyCourseActivity.class);
        TestServer.await(() -> courses.getMyCourseAdapter().getData().size() == 2);
        android.support.v7.widget.RecyclerView list = courses.findViewById(R.id.mRv);
        HomeTabTest.clickRow(list, 1, R.id.rl);
        Intent video = shadowOf(courses).getNextStartedActivity();
        assertEquals(MMKCDetailActivity.class.getName(), video.getComponent().getClassName());
        HomeTabTest.clickRow(list, 0, R.id.rl);
        Intent detail = shadowOf(courses).getNextStartedActivity();
        assertEquals(MyCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(courseId, detail.getStringExtra("courseID"));

        MyCourseDetailActivity screen = Robolectric.buildActivity(MyCourseDetailActivity.class, detail).setup().get();
        // The wait ends once the course detail bean has loaded, and by then the loading dialog
        // must be closed.
        TestServer.await(() -> GoodsDetailTest.loaded(() -> screen.getMyCourseDetailBean()));
        assertFalse("the loading dialog closes with the detail", HomeTabTest.dialogShowing());
    }
}
