/*
 * Drives the main screen's video tab under Robolectric against the test server. It covers a live
 * room's login gate and audience launch, putting a room's goods into the cart, an anchor starting
 * a stream with a camera-taken cover, the start screen's loader when the cover upload is refused,
 * and a new user's anchor application. The helpers share the main and video fields, so
 * openVideoTab must run before menu or liveList, which read video. Answers that arrive later are
 * waited for with TestServer.await polling a condition.
 */
package sc.com.zuimeimm.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity;
import com.tencent.qcloud.xiaozhibo.anchor.TCCameraAnchorActivity;
import com.tencent.qcloud.xiaozhibo.audience.TCAudienceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import sc.com.zuimeimm.App;
import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.ui.activity.MainActivity;
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailTest;
import sc.com.zuimeimm.ui.activity.goods.GoodsUi;
import sc.com.zuimeimm.ui.activity.goods.ZhiBoGoodsDetailActivity;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.activity.mine.RealNameCheckActivity;
import sc.com.zuimeimm.ui.activity.zhibo.ApplingZhuboActivity;
import sc.com.zuimeimm.ui.activity.zhibo.ApplyZhuBoActivity;
import sc.com.zuimeimm.ui.activity.zhibo.StartZhiBoActivity;
import sc.com.zuimeimm.ui.fragment.FragmentVideo;
import sc.com.zuimeimm.ui.fragment.video.FragmentHomeZhiBo;
import stubserver.StubServer;

/**
 * From the main screen's 视频 tab: watch a live room, buy its goods, start a live stream,
 * apply to be an anchor. The streaming is the vendor's: its screens are stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * Set by openVideoTab and null until it runs; started and Ui.next calls read launches from
     * this activity.
     */
    private MainActivity main;
    /**
     * Stays null if no FragmentVideo is attached after the tab click, and then menu and liveList
     * fail on video.getView().
     */
    private FragmentVideo video;

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the server state that TestServer.fresh
        // sets up.
        TestServer.fresh();
    }

    private void openVideoTab() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click below.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbVideo).performClick();
        // Idling the main looper lets the tab's fragment transaction run before the fragment list
        // is scanned.
        shadowOf(Looper.getMainLooper()).idle();
        // Every attached fragment is checked; if more than one were a FragmentVideo, the last one
        // would win.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentVideo) {
                video = (FragmentVideo) f;
            }
        }
    }

    /** The live list: the video tab's page 0, reached by a swipe (its tab button is hidden). */
    private FragmentHomeZhiBo liveList() throws Exception {
        openVideoTab();
        ((ViewPager) video.getView().findViewById(R.id.mViewPager)).setCurrentItem(0);
        // Index 0 of the fragment array is the page the pager was just moved to.
        FragmentHomeZhiBo lives = (FragmentHomeZhiBo) video.getFragments()[0];
        // Waits until the list holds exactly one room; any other count keeps the wait going.
        TestServer.await(() -> lives.mAdapter.getData().size() == 1);
        return lives;
    }

    private static View room(FragmentHomeZhiBo lives) {
        // Row 0 of the live list; the click goes to the row's inner R.id.ll view, not to the row
        // itself.
        return Ui.row(lives.getView().findViewById(R.id.mRvZB), 0).findViewById(R.id.ll);
    }

    /** Taps the video tab's + and then the menu's item. */
    private void menu(int item) {
        // The + is looked up inside R.id.ll_tab because the live list also has an R.id.img_add,
        // which the first test taps.
        video.getView().findViewById(R.id.ll_tab).findViewById(R.id.img_add).performClick();
        // The menu is the latest popup window the shadow application recorded, so the click above
        // must have shown it first.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /** The next screen the activity starts, once the app's answer has come. */
    private static Intent started(Activity from, Class<?> screen) throws Exception {
        // peekNextStartedActivity leaves the intent in place, so Ui.next can still take it after
        // the wait ends.
        TestServer.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Ui.next(from, screen);
    }

    private static boolean shows(Activity screen, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Searches the whole decor view tree, so text in any view of the window counts as shown.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void liveRoomNeedsLoginThenOpensTheAudienceScreen() throws Exception {
        // The list is opened while logged out, so the first room tap must go to the login screen.
        FragmentHomeZhiBo lives = liveList();
        room(lives).performClick();
        Ui.next(main, LoginActivity.class);

        // Logging in on the server leaves the same list fragment in use for the taps that follow.
        TestServer.login();
        // Grants camera, audio and storage before the list's + is tapped, which is expected to
        // open the record screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        lives.getView().findViewById(R.id.img_add).performClick();
        Ui.next(main, TCVideoRecordActivity.class);
        room(lives).performClick();
        // started waits here because the audience launch comes only after the server has answered.
        Intent audience = started(main, TCAudienceActivity.class);
        assertEquals("1", audience.getStringExtra("live_id"));
        assertEquals("room1", audience.getStringExtra("group_id"));
        assertEquals("育儿好物直播", audience.getStringExtra("room_title"));
        // Only the file suffix is compared, so the check does not depend on the host part of the
        // URL.
        assertTrue(audience.getStringExtra("play_url").endsWith("live1.flv"));
    }

    @Test
    public void liveRoomListsItsGoodsAndOneGoesToTheCart() throws Exception {
        // Logging in first means the room tap below is expected to start the audience screen
        // directly.
        TestServer.login();
        FragmentHomeZhiBo lives = liveList();
        room(lives).performClick();
        TCAudienceActivity audience = Robolectric.buildActivity(TCAudienceActivity.class, started(main, TCAudienceActivity.class)).setup().get();
        // The expected goods are read straight from the server: the first entry of room 1's live
        // goods.
        JsonObject goods = Server.data("app.api-host.example/app/products/getLiveGoods", "live_id", "1").getAsJsonArray().get(0).getAsJsonObject();
        String name = goods.get("goods_name").getAsString();
        // Waits until the goods name appears anywhere in the audience window.
        TestServer.await(() -> shows(audience, name));
        assertTrue(shows(audience, "育儿好物直播"));

        // Taps the view that carries the goods name.
        Ui.tap(audience.getWindow().getDecorView(), name);
        Intent detailIntent = Ui.next(audience, ZhiBoGoodsDetailActivity.class);
        assertEquals(goods.get("goods_id").getAsString(), detailIntent.getStringExtra("goodsId"));
        assertEquals("1", detailIntent.getStringExtra("liveid"));
        ZhiBoGoodsDetailActivity detail = Robolectric.buildActivity(ZhiBoGoodsDetailActivity.class, detailIntent).setup().get();
        // Waits until GoodsDetailTest.loaded reports that the detail bean has arrived.
        TestServer.await(() -> GoodsDetailTest.loaded(() -> detail.getCurGoodsDetailBean()));
        detail.findViewById(R.id.llConfirmOrder).performClick();
        // The order button opens mCirclePop, and its add-to-cart button sends the item.
        detail.mCirclePop.findViewById(R.id.dlgAddShopCar).performClick();
        TestServer.await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first cart entry, read back through GoodsUi.cart, must be the same goods.
        assertEquals(goods.get("goods_id").getAsString(), GoodsUi.cart("1").get(0).getAsJsonObject().get("goods_id").getAsString());
    }

    @Test
    public void anchorStartsAStreamFromTheVideoTabMenu() throws Exception {
        // For this account the live menu item leads to the start screen, while the default login
        // in the last test leads to the application.
        TestServer.login("13800000003", TestServer.PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openVideoTab();
        // The publish item is tapped first and must open the recorder, before the live item is
        // tried.
        menu(R.id.ll_fbsp);
        Ui.next(main, TCVideoRecordActivity.class);
        menu(R.id.ll_zb);
        StartZhiBoActivity start = Robolectric.buildActivity(StartZhiBoActivity.class, started(main, StartZhiBoActivity.class)).setup().get();
        start.findViewById(R.id.btn_start_zb).performClick();
        // The first press, made with no cover chosen, must answer with this toast.
        assertEquals("请选择封面", ShadowToast.getTextOfLatestToast());

        Ui.freshFileProvider();
        start.findViewById(R.id.iv_zhib_cover).performClick();
        // Picks the camera option in the cover dialog by its text.
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        // getNextStartedActivity takes the camera intent off the queue; it is used again below to
        // deliver the result.
        Intent camera = shadowOf(start).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // No camera runs, so the test writes an 8 by 8 PNG into the file the screen gave the
        // camera.
        try (FileOutputStream out = new FileOutputStream(start.getHeadfile())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result comes with null data, so the screen has to read the file it chose, not the
        // result intent.
        shadowOf(start).receiveResult(camera, Activity.RESULT_OK, null);
        start.findViewById(R.id.btn_start_zb).performClick();
        // With a cover in place, the next missing field is the title.
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());

        ((EditText) start.findViewById(R.id.tv_zhib_content)).setText("育儿好物分享");
        start.findViewById(R.id.btn_start_zb).performClick();
        // Waits because the anchor screen starts only after the cover upload and the server's
        // answer.
        Intent anchor = started(start, TCCameraAnchorActivity.class);
        assertEquals("育儿好物分享", anchor.getStringExtra("room_title"));
        String cover = anchor.getStringExtra("cover_pic");
        // The cover URL's last path segment names the file on the server; for example, a cover
        // ending in /abc.png is fetched as <server>/files/abc.png.
        HttpURLConnection uploaded = (HttpURLConnection) new URL(TestServer.get().url() + "/files/" + cover.substring(cover.lastIndexOf('/') + 1)).openConnection();
        assertEquals("the cover is on the server", 200, uploaded.getResponseCode());
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {  // the start screen's own; the feed's sign-in reward may stay up
            // Only dialogs owned by the start screen are checked, and each must no longer be
            // showing.
            assertFalse("the loader is closed", shown.getOwnerActivity() == start && shown.isShowing());
        }
        assertTrue(start.isFinishing());
    }

    @Test
    public void startScreenClosesItsLoaderWhenTheCoverUploadIsRefused() throws Exception {
        // Same account as the stream test, so the start screen is reachable.
        TestServer.login("13800000003", TestServer.PASSWORD);
        // The upload goes to another server, which gave out no upload token and so refuses it.
        String server = System.getProperty("app.server");
        // Port 0 lets the stub take any free port; its url() reports the one it got.
        StubServer refusing = StubServer.start(0);
        try {
            System.setProperty("app.server", refusing.url());
            // The upload manager is fetched while the property points at the stub, and the
            // property is restored at once, so only the upload side is tied to the refusing
            // server.
            App.context.getUploadManager();
            System.setProperty("app.server", server);
            // Ui.host supplies the activity that StartZhiBoActivity.startActivity launches from.
            Activity host = Ui.host();
            StartZhiBoActivity.startActivity(host);
            StartZhiBoActivity start = Robolectric.buildActivity(StartZhiBoActivity.class, Ui.next(host, StartZhiBoActivity.class)).setup().get();
            File cover = new File(start.getCacheDir(), "cover.png");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The cover file is set directly with setUpHeadFile, so this test skips the camera
            // steps of the test above.
            start.setUpHeadFile(cover);
            ((EditText) start.findViewById(R.id.tv_zhib_content)).setText("育儿好物分享");
            start.findViewById(R.id.btn_start_zb).performClick();
            // Waits for the failure toast that follows the refused upload.
            TestServer.await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
            // The latest dialog is taken as the loader, and it must be closed after the failure.
            assertFalse("the loader is closed, so the screen can be used again", ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Runs even when an assertion fails, so later tests get the real server address back
            // and the stub is stopped.
            System.setProperty("app.server", server);
            refusing.stop();
        }
    }

    @Test
    public void newUserAppliesToBeAnAnchorFromTheVideoTabMenu() throws Exception {
        TestServer.login();
        openVideoTab();
        menu(R.id.ll_zb);
        // The controller is kept so the screen can be paused and resumed after verification.
        ActivityController<ApplyZhuBoActivity> controller = Robolectric.buildActivity(ApplyZhuBoActivity.class, started(main, ApplyZhuBoActivity.class)).setup();
        ApplyZhuBoActivity apply = controller.get();
        // Waits for the user data the submit state depends on.
        TestServer.await(() -> apply.getCurUserIndexBean() != null);
        Button submit = apply.findViewById(R.id.btn_finish);
        CheckBox agree = apply.findViewById(R.id.cb_XY);
        agree.setChecked(true);
        // Agreeing alone must not enable submit while the user is unverified.
        assertFalse("not verified yet", submit.isEnabled());
        agree.setChecked(false);
        // The link next to the verification status opens the real-name check screen.
        apply.findViewById(R.id.tvToFinish).performClick();
        Ui.next(apply, RealNameCheckActivity.class);

        // Verification is sent to the server directly instead of through the real-name form, and
        // it must answer with code 200.
        assertEquals(200, Server.answer("app.shop.example/user/auth/simpleAuth.php", "real_name", "张三", "pid_no", "310101199001011234", "pid_a", "a.png", "pid_b", "b.png").get("code").getAsInt());
        // The test relies on the pause and resume to make the screen read the verified status
        // again.
        controller.pause().resume();
        TestServer.await(() -> "认证成功".equals(((TextView) apply.findViewById(R.id.tvHadFinished)).getText().toString()));
        agree.setChecked(true);
        // With verification done and the box ticked, submit must now be enabled.
        assertTrue(submit.isEnabled());
        ((Switch) apply.findViewById(R.id.swShop)).setChecked(true);
        submit.performClick();
        // The wait ends once submitting closes the apply screen.
        TestServer.await(apply::isFinishing);
        Ui.next(apply, ApplingZhuboActivity.class);

        menu(R.id.ll_zb);
        // After applying, the same menu item must lead to the applying screen.
        started(main, ApplingZhuboActivity.class);
    }
}
