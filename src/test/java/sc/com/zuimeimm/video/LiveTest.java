package sc.com.zuimeimm.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity;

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

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.activity.mine.RealNameCheckActivity;
import sc.com.zuimeimm.ui.activity.zhibo.ApplingZhuboActivity;
import sc.com.zuimeimm.ui.activity.zhibo.ApplyZhuBoActivity;
import sc.com.zuimeimm.ui.activity.zhibo.StartZhiBoActivity;
import sc.com.zuimeimm.ui.fragment.video.FragmentHomeZhiBo;

/** J61 watch live streams (its camera button leads to J59's record screen, the vendor's stand-in), J62 start a live stream, J63 apply to be an anchor: up to the live-streaming vendor's part, which is not here. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Before
    public void setUp() {
        TestServer.fresh();
    }

    @Test
    public void liveListNeedsLoginThenStopsAtTheMissingLiveService() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentHomeZhiBo lives = new FragmentHomeZhiBo();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lives).commitNow();
        TestServer.await(() -> lives.mAdapter.getData().size() == 1);
        View room = Ui.row(lives.getView().findViewById(R.id.mRvZB), 0).findViewById(R.id.ll);
        room.performClick();
        Ui.next(host, LoginActivity.class);
        lives.getView().findViewById(R.id.img_add).performClick();
        Ui.next(host, LoginActivity.class);

        TestServer.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        lives.getView().findViewById(R.id.img_add).performClick();
        Ui.next(host, TCVideoRecordActivity.class);
        room.performClick();
        TestServer.idle(300);
        assertNull("no live room opens without the live service", shadowOf(host).getNextStartedActivity());
        assertFalse(host.isFinishing());
    }

    private static void picture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void tapMenuItem(Dialog menu, String text) {
        ViewGroup root = (ViewGroup) menu.getWindow().getDecorView();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void startLiveNeedsCoverAndTitleThenUploadsAndStopsAtTheLiveService() throws Exception {
        TestServer.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = Ui.host();
        StartZhiBoActivity.startActivity(host);
        StartZhiBoActivity start = Robolectric.buildActivity(StartZhiBoActivity.class, Ui.next(host, StartZhiBoActivity.class)).setup().get();
        start.findViewById(R.id.btn_start_zb).performClick();
        assertEquals("请选择封面", ShadowToast.getTextOfLatestToast());

        Ui.freshFileProvider();
        start.findViewById(R.id.iv_zhib_cover).performClick();
        tapMenuItem(ShadowDialog.getLatestDialog(), "拍照");
        Intent camera = shadowOf(start).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        picture(start.getHeadfile());
        shadowOf(start).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, start.findViewById(R.id.tv_zhib_cover).getVisibility());

        start.findViewById(R.id.btn_start_zb).performClick();
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());

        ((EditText) start.findViewById(R.id.tv_zhib_content)).setText("育儿好物分享");
        start.findViewById(R.id.btn_start_zb).performClick();
        TestServer.await(() -> start.getSerUrl_FengMian().endsWith(".png"));
        TestServer.idle(300);
        assertNull("no anchor screen without the live service", shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
    }

    @Test
    public void anchorApplicationNeedsVerificationAndAgreement() throws Exception {
        TestServer.login();
        Activity host = Ui.host();
        ApplyZhuBoActivity.startActivity(host);
        ActivityController<ApplyZhuBoActivity> controller = Robolectric.buildActivity(ApplyZhuBoActivity.class, Ui.next(host, ApplyZhuBoActivity.class)).setup();
        ApplyZhuBoActivity apply = controller.get();
        TestServer.await(() -> apply.getCurUserIndexBean() != null);
        Button submit = apply.findViewById(R.id.btn_finish);
        CheckBox agree = apply.findViewById(R.id.cb_XY);
        assertFalse(submit.isEnabled());
        agree.setChecked(true);
        assertFalse("not verified yet", submit.isEnabled());
        agree.setChecked(false);
        apply.findViewById(R.id.tvToFinish).performClick();
        Ui.next(apply, RealNameCheckActivity.class);

        assertEquals(200, Server.answer("app.shop.example/user/auth/simpleAuth.php", "real_name", "张三", "pid_no", "310101199001011234", "pid_a", "a.png", "pid_b", "b.png").get("code").getAsInt());
        controller.pause().resume();
        TestServer.await(() -> "认证成功".equals(((TextView) apply.findViewById(R.id.tvHadFinished)).getText().toString()));
        agree.setChecked(true);
        assertTrue(submit.isEnabled());
        ((Switch) apply.findViewById(R.id.swShop)).setChecked(true);
        submit.performClick();
        TestServer.await(apply::isFinishing);
        Ui.next(apply, ApplingZhuboActivity.class);
        assertEquals(0, Server.data("api.service.example/app/live/getApplyInfo").getAsJsonObject().get("state_id").getAsInt());
    }
}
