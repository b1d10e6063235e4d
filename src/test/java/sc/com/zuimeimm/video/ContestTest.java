/*
 * Robolectric tests of the contest path: contest screen, list of contest items, intro web page and
 * sign-up form. Each screen is built from the intent the previous one queued, taken with Ui.next.
 * The form test submits over and over, each time filling only the field the last toast asked for.
 * This fixes the order in which the form checks its fields. It then supplies a photo through a
 * camera result and confirms the server counted the entry. The logged-out test shows the sign-up
 * button leads to login.
 */
package sc.com.zuimeimm.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.ui.activity.baoming.BaoMingStep2Activity;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.activity.mmfw.BaoMingActivity;
import sc.com.zuimeimm.ui.activity.mmfw.SaiShiDTActivity;
import sc.com.zuimeimm.ui.activity.web.WebActivity4ShaiShiBaoMing;

/** The contest screen, its list, and the sign-up form with its checks. */
@RunWith(RobolectricTestRunner.class)
public class ContestTest {

    @Before
    public void setUp() {
        TestServer.fresh();
    }

    /**
     * Goes through the companion starter from a host activity, so the contest screen is built from
     * the intent the starter writes.
     */
    private static SaiShiDTActivity contest() {
        Activity host = Ui.host();
        SaiShiDTActivity.Companion.startActivity(host);
        return Robolectric.buildActivity(SaiShiDTActivity.class, Ui.next(host, SaiShiDTActivity.class)).setup().get();
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Taps submit and requires the latest toast to equal expectedToast, so the test fails if
     * checking stops at a different field.
     */
    private static void send(Activity form, String expectedToast) {
        form.findViewById(R.id.btnBaoMing).performClick();
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the field's picker dialog and taps the button with the given label; the labels differ
     * between pickers. It then requires the field to show some text.
     */
    private static void pick(Activity form, int id, String confirm) {
        form.findViewById(id).performClick();
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), confirm);
        assertTrue(((TextView) form.findViewById(id)).getText().length() > 0);
    }

    @Test
    public void signUpFillsTheFormInOrderThenUploadsThePhoto() throws Exception {
        TestServer.login();
        // Granting camera and storage permissions in advance lets the photo picker go straight to
        // the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SaiShiDTActivity contest = contest();
        contest.findViewById(R.id.btn_bm).performClick();
        BaoMingActivity list = Robolectric.buildActivity(BaoMingActivity.class, Ui.next(contest, BaoMingActivity.class)).setup().get();
        // The item list holds 2 seed entries; row 0's url must reach the intro page unchanged.
        TestServer.await(() -> list.mAdapter.getData().size() == 2);
        Ui.row(list.findViewById(R.id.mRvBM), 0).findViewById(R.id.ll_item).performClick();
        Intent intro = Ui.next(list, WebActivity4ShaiShiBaoMing.class);
        assertEquals(list.mAdapter.getData().get(0).getUrl(), intro.getStringExtra("url"));
        WebActivity4ShaiShiBaoMing page = Robolectric.buildActivity(WebActivity4ShaiShiBaoMing.class, intro).setup().get();
        page.findViewById(R.id.btnBaoMing).performClick();
        BaoMingStep2Activity form = Robolectric.buildActivity(BaoMingStep2Activity.class, Ui.next(page, BaoMingStep2Activity.class)).setup().get();

        send(form, "请输入姓名");
        type(form, R.id.etName, "王美丽");
        send(form, "请输入年龄");
        type(form, R.id.etAge, "28");
        // etTZ gets a value without any toast asking for it before the height prompt.
        type(form, R.id.etTZ, "50");
        send(form, "请输入身高");
        type(form, R.id.etSg, "165");
        send(form, "请输入籍贯");
        pick(form, R.id.etJG, "确定");
        send(form, "请输入民族");
        type(form, R.id.etMZ, "汉");
        send(form, "请选择出生日期");
        pick(form, R.id.etCSRQ, "确认");
        send(form, "请输入职业");
        type(form, R.id.etZhiYe, "教师");
        send(form, "请输入身份证号码");
        type(form, R.id.etSFZ, "310101199001011234");
        send(form, "请输入联系方式");
        type(form, R.id.etTel, "13800000001");
        send(form, "请选择报名区域");
        pick(form, R.id.etBMQY, "确定");
        send(form, "请输入参赛宣言");
        type(form, R.id.etCSXY, "做最美的妈妈");
        send(form, "请上传照片");

        Ui.freshFileProvider();
        form.findViewById(R.id.header).performClick();
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes an 8×8 PNG into the form's head file, where a camera app would have saved its
        // picture. RESULT_OK is then delivered with null data, because the image is read from that
        // file.
        try (FileOutputStream out = new FileOutputStream(form.getHeadfile())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        form.findViewById(R.id.btnBaoMing).performClick();
        // The upload and submission finish asynchronously; on success the form shows this toast
        // and finishes itself.
        TestServer.await(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        // The item's join_num on the server reads 1 afterwards, so the sign-up was counted once
        // for item 1.
        assertEquals(1, Server.data("app.api-host.example/app/contest/getItemInfo", "item_id", "1").getAsJsonObject().get("join_num").getAsInt());
    }

    @Test
    public void signUpLoggedOutGoesToLogin() {
        SaiShiDTActivity contest = contest();
        contest.findViewById(R.id.btn_bm).performClick();
        // The login intent is read from the application's shadow, not from the contest activity's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
