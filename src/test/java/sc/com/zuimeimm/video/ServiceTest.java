/*
 * Drives the service screens end to end under Robolectric. Each test opens a screen through its
 * own startActivity companion from a bare host activity, builds the next screen from the start
 * intent that was recorded, clicks views, and uses TestServer.await to wait until data from the
 * test server reaches an adapter or a label. Results are checked on both sides: what the screen
 * shows, and what Server.data reports afterwards. Tests that need an account call TestServer.login
 * first. The logged-out tests check that the same taps lead to the login screen instead.
 */
package sc.com.zuimeimm.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.ui.activity.MainActivity;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.activity.mmfw.AidLawyerActivity;
import sc.com.zuimeimm.ui.activity.mmfw.LawyerActivity;
import sc.com.zuimeimm.ui.activity.mmfw.MeetingDetailActivity;
import sc.com.zuimeimm.ui.activity.mmfw.MeetingSignListActivity;
import sc.com.zuimeimm.util.CommonUtils;
import sc.com.zuimeimm.ui.activity.mmfw.axgy.AxgyActivity;
import sc.com.zuimeimm.ui.activity.mmfw.axgy.AxgyDetailActivity;
import sc.com.zuimeimm.ui.activity.pay.AiXinJuanZhengActivity;
import sc.com.zuimeimm.ui.fragment.axgy.FragmentJqgy;

/** Legal aid, love welfare, donating with WeChat Pay (no WeChat here: the payment stays unpaid), meetings. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    @Before
    public void setUp() {
        // Runs before every test, so the counts asserted below (two lawyers, two welfare items,
        // two meetings) come from the state TestServer.fresh sets up, not from an earlier test.
        TestServer.fresh();
    }

    /**
     * Reads the application's start queue rather than an activity's, for screens launched without
     * an activity context. getNextStartedActivity also removes the intent, so a second call sees
     * the next one.
     */
    private static Intent nextFromApp(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void legalAidListsLawyersAndDialsOne() throws Exception {
        TestServer.login();
        Activity host = Ui.host();
        LawyerActivity.Companion.startActivity(host);
        // Robolectric records started activities but does not run them, so each step builds the
        // next screen from the intent the previous one recorded.
        LawyerActivity intro = Robolectric.buildActivity(LawyerActivity.class, Ui.next(host, LawyerActivity.class)).setup().get();
        intro.findViewById(R.id.btn_xyyz).performClick();
        AidLawyerActivity lawyers = Robolectric.buildActivity(AidLawyerActivity.class, Ui.next(intro, AidLawyerActivity.class)).setup().get();
        // The lawyer list loads asynchronously, so this blocks until both lawyers are bound before
        // any row is touched.
        TestServer.await(() -> lawyers.mAdapter.getData().size() == 2);
        // Row 1 is the second lawyer. Its top area must start a dial intent whose tel: URI carries
        // exactly that lawyer's getTel value.
        Ui.row(lawyers.findViewById(R.id.mRvYzls), 1).findViewById(R.id.ll_top).performClick();
        Intent dial = shadowOf(lawyers).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + lawyers.mAdapter.getData().get(1).getTel(), dial.getData().toString());
    }

    @Test
    public void legalAidLoggedOutLogsInWithoutGoingToDonation() throws Exception {
        Activity host = Ui.host();
        LawyerActivity.Companion.startActivity(host);
        LawyerActivity intro = Robolectric.buildActivity(LawyerActivity.class, Ui.next(host, LawyerActivity.class)).setup().get();
        intro.findViewById(R.id.btn_xyyz).performClick();
        // While logged out, the lawyer button opens login through the application. The next
        // assertion checks that the intro screen itself queued nothing, so no other screen is
        // waiting to appear after login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextFromApp(LoginActivity.class)).setup().get();
        assertNull(shadowOf(intro).getNextStartedActivity());
        ((TextView) login.findViewById(R.id.etTel)).setText(TestServer.PHONE);
        ((TextView) login.findViewById(R.id.etYzmLogin)).setText(TestServer.PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        // Peeking leaves the intent queued, so the following get can still read and consume it.
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // After MainActivity the queue must be empty: a login started from this flow returns to
        // the main screen and nothing else.
        assertNull("no donation screen on top", shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void welfareListOpensDetailSharesAndDonationTab() throws Exception {
        Activity host = Ui.host();
        AxgyActivity.Companion.startActivity(host);
        AxgyActivity welfare = Robolectric.buildActivity(AxgyActivity.class, Ui.next(host, AxgyActivity.class)).setup().get();
        // Fragment 0 of the welfare screen holds the list, and its adapter fills from the server
        // after setup.
        FragmentJqgy list = (FragmentJqgy) welfare.getFrags().get(0);
        TestServer.await(() -> list.mAdapter.getData().size() == 2);
        String id = list.mAdapter.getData().get(0).getWelfare_id();
        // Adapter positions count header views, so the first data item sits at
        // getHeaderLayoutCount(). For example, with one header the tapped row is position 1.
        Ui.row(list.getView().findViewById(R.id.mRvJqgy), list.mAdapter.getHeaderLayoutCount()).findViewById(R.id.ll).performClick();
        Intent open = Ui.next(welfare, AxgyDetailActivity.class);
        // The detail screen receives the welfare id under the extra name goodsId.
        assertEquals(id, open.getStringExtra("goodsId"));

        AxgyDetailActivity detail = Robolectric.buildActivity(AxgyDetailActivity.class, open).setup().get();
        // An empty title means the detail request has not answered yet.
        TestServer.await(() -> ((TextView) detail.findViewById(R.id.tvTitle)).getText().length() > 0);
        assertEquals(list.mAdapter.getData().get(0).getWelfare_title(), ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        detail.findViewById(R.id.ivShare).performClick();
        // Popup windows are recorded on the application shadow, so the latest one is the share
        // sheet just opened.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.tvShareWX).performClick();
        // Choosing a share target must close the sheet.
        assertFalse(share.isShowing());

        // The donation tab is found by its visible text rather than by an id.
        Ui.tap(welfare.getWindow().getDecorView(), "慈善捐赠");
        Ui.next(welfare, AiXinJuanZhengActivity.class);
    }

    @Test
    public void donationRefusesZeroThenSendsTheChosenAmountToWeChat() throws Exception {
        TestServer.login();
        Activity host = Ui.host();
        AiXinJuanZhengActivity.Companion.startActivity(host);
        AiXinJuanZhengActivity donate = Robolectric.buildActivity(AiXinJuanZhengActivity.class, Ui.next(host, AiXinJuanZhengActivity.class)).setup().get();
        donate.findViewById(R.id.btnJuanZhu).performClick();
        // The donate button opens a popup sheet, not a new screen. Its amount label tvCurNum is
        // read again after each change.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView amount = sheet.getContentView().findViewById(R.id.tvCurNum);
        ((EditText) sheet.getContentView().findViewById(R.id.etNum)).setText("0");
        // Setting the text alone runs the zero check, so the refusal toast appears before any
        // button is pressed.
        assertEquals("金额必须大于0元", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record proves that the next identical message comes from the button,
        // not from the zero typed earlier.
        ShadowToast.reset();
        sheet.getContentView().findViewById(R.id.btnDlgJuanZhu).performClick();
        assertEquals("金额必须大于0元", ShadowToast.getTextOfLatestToast());
        assertTrue("a refused amount keeps the sheet open", sheet.isShowing());
        // Typed as a keyboard would: the field takes whole amounts only.
        EditText field = sheet.getContentView().findViewById(R.id.etNum);
        field.setText("");
        // commitText goes through the field's input connection, so the field's input filtering
        // applies. Of 35.5 only the digits 3, 5, 5 are kept, giving 355.
        field.onCreateInputConnection(new EditorInfo()).commitText("35.5", 1);
        assertEquals("¥355", amount.getText().toString());

        // A preset amount replaces the typed one in the label.
        sheet.getContentView().findViewById(R.id.rb_60).performClick();
        assertEquals("¥60", amount.getText().toString());
        sheet.getContentView().findViewById(R.id.btnDlgJuanZhu).performClick();
        assertFalse(sheet.isShowing());
        // Toasts are cleared just before idling, so any error reported while the order is placed
        // would be seen.
        ShadowToast.reset();
        TestServer.idle(500);
        assertNull("the donation order was accepted and handed to WeChat, which is not here", ShadowToast.getTextOfLatestToast());
        // With no payment result the activity does not finish.
        assertFalse("unpaid: the donation screen stays", donate.isFinishing());
    }

    @Test
    public void donationLoggedOutGoesToLogin() {
        Activity host = Ui.host();
        AiXinJuanZhengActivity.Companion.startActivity(host);
        AiXinJuanZhengActivity donate = Robolectric.buildActivity(AiXinJuanZhengActivity.class, Ui.next(host, AiXinJuanZhengActivity.class)).setup().get();
        donate.findViewById(R.id.btnJuanZhu).performClick();
        // The login intent carries type 102 from this entry point. The default of 0 would show
        // that the extra was missing.
        assertEquals(102, nextFromApp(LoginActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void meetingListDetailAndSignIn() throws Exception {
        TestServer.login();
        Activity host = Ui.host();
        MeetingSignListActivity.Companion.startActivity(host);
        MeetingSignListActivity list = Robolectric.buildActivity(MeetingSignListActivity.class, Ui.next(host, MeetingSignListActivity.class)).setup().get();
        TestServer.await(() -> list.mAdapter.getData().size() == 2);
        Ui.row(list.findViewById(R.id.mRvYzls), 0).findViewById(R.id.ll_top).performClick();
        Intent open = Ui.next(list, MeetingDetailActivity.class);
        String id = open.getStringExtra("id");

        MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class, open).setup().get();
        Button sign = detail.findViewById(R.id.btn_xyyz);
        // If the detail has not loaded yet, the button is tapped once anyway, to check that an
        // early tap has no effect. If the detail has already loaded, this step is skipped.
        if (detail.getMDetail() == null) {
            sign.performClick();
        }
        // This label appears once the detail has loaded and the meeting is not yet signed.
        TestServer.await(() -> "立即签到".equals(sign.getText().toString()));
        // Asking the server directly confirms that the early tap recorded no sign-in.
        assertFalse("a tap before the detail loaded signs nothing", Server.data("api.service.example/app/meeting/getDetail", "meet_id", id).getAsJsonObject().get("is_sign").getAsBoolean());
        sign.performClick();
        TestServer.await(() -> "签到成功".equals(sign.getText().toString()));
        // A signed meeting leaves the button disabled.
        assertFalse(sign.isEnabled());
        assertTrue(Server.data("api.service.example/app/meeting/getDetail", "meet_id", id).getAsJsonObject().get("is_sign").getAsBoolean());

        // Reopening with the same intent shows that the signed state comes from the server, not
        // from the earlier screen.
        MeetingDetailActivity again = Robolectric.buildActivity(MeetingDetailActivity.class, open).setup().get();
        Button signed = again.findViewById(R.id.btn_xyyz);
        TestServer.await(() -> "签到成功".equals(signed.getText().toString()));
        assertFalse(signed.isEnabled());

        // After logout, the same button leads to login instead of signing.
        CommonUtils.exitLogin();
        MeetingDetailActivity loggedOut = Robolectric.buildActivity(MeetingDetailActivity.class, open).setup().get();
        loggedOut.findViewById(R.id.btn_xyyz).performClick();
        Ui.next(loggedOut, LoginActivity.class);
    }
}
