/*
 * Robolectric tests drive the level-upgrade, gift-bag, module-activation and VIP-opening screens
 * against a test server that is reset before every test. Each test logs in through TestServer or
 * ShopData and starts its first screen from a bare host activity. It then follows each started
 * intent with next() and waits for asynchronous loads with TestServer.await. It asserts on toasts,
 * on the order type the cashier receives and, once, on the grade stored on the server. The helpers
 * row, text, card and clickText find views, and several return null or false rather than failing,
 * so they can serve as await conditions.
 */
package sc.com.zuimeimm.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.ShopData;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailActivity;
import sc.com.zuimeimm.ui.activity.newUpLevel.GiftBag3999Activity;
import sc.com.zuimeimm.ui.activity.newUpLevel.GiftBagActivity;
import sc.com.zuimeimm.ui.activity.newUpLevel.JiHuoListActivity;
import sc.com.zuimeimm.ui.activity.newUpLevel.MyLevelActivity;
import sc.com.zuimeimm.ui.activity.newUpLevel.PayOk4UpLevelActivity;
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity;
import sc.com.zuimeimm.ui.activity.vip.AddressCommonActivity;
import sc.com.zuimeimm.ui.activity.vip.InviteCodeActivity;
import sc.com.zuimeimm.ui.activity.vip.VipOpenActivity;
import sc.com.zuimeimm.ui.activity.web.WebUPvipJieShaoActivity;
import sc.com.zuimeimm.view.SCUIFunctionEditBar;

/** Level and upgrade, gift bags, activate a module, open VIP (old flow). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class LevelTest {

    /**
     * A plain activity whose only job is to launch the first screen of each test; its shadow
     * records that launch for next().
     */
    private Activity host;

    @Before
    public void setUp() {
        // Resetting the server first gives each test its own logins, addresses and grades, so
        // tests stay independent of run order.
        TestServer.fresh();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes the next intent that from started and checks its target class, then builds that screen
     * through setup() with the same intent so its extras arrive; getNextStartedActivity consumes
     * the intent, so tests poll with peekNextStartedActivity and leave it in place for this call.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns null while position i is not yet bound, which lets callers poll it until the list
     * has loaded instead of failing at once.
     */
    private static View row(Activity a, int list, int i) {
        RecyclerView rv = a.findViewById(list);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads grade_id directly from the server's chooseRights response, so the upgrade is checked
     * where it is stored rather than in the UI.
     */
    private static int gradeOnServer() throws Exception {
        return ShopData.post(ShopData.SHOP, "app/user/chooseRights").getAsJsonObject("data").get("grade_id").getAsInt();
    }

    /** The level card whose title is given. */
    private static View card(MyLevelActivity level, String title) {
        // Only cards the pager has already inflated are searched, so this returns null until they
        // exist; callers therefore await a non-null card first.
        ViewGroup pager = level.findViewById(R.id.mViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (title.equals(((TextView) pager.getChildAt(i).findViewById(R.id.tvName)).getText().toString())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void upgradeByPayingThenActivateAModule() throws Exception {
        TestServer.login("13800000002", TestServer.PASSWORD);
        MyLevelActivity.startActivity(host);
        MyLevelActivity level = next(host, MyLevelActivity.class);
        // The level cards load asynchronously, so the click waits until the titled card is
        // present.
        TestServer.await(() -> card(level, "VIP会员权益") != null);
        card(level, "VIP会员权益").findViewById(R.id.tvGoUp).performClick();
        // Peek rather than take, so that next() below still finds the cashier intent.
        TestServer.await(() -> shadowOf(level).peekNextStartedActivity() != null);
        CashDeskNewActivity desk = next(level, CashDeskNewActivity.class);
        // Order type 9 is also what the VIP-opening flow must send to the cashier in
        // openVipAsksForInviteCodeThenAddressThenPays.
        assertEquals(9, desk.getMBean().getOrder_type_id());
        // The amount loads asynchronously; the balance is not touched until it is shown.
        TestServer.await(() -> !text(desk, R.id.tv_money).isEmpty());

        desk.findViewById(R.id.switch_rest_money).performClick();
        ((EditText) desk.findViewById(R.id.et_use_money)).setText("399");
        desk.findViewById(R.id.tv_pay).performClick();
        GridView keys = ShadowDialog.getLatestDialog().findViewById(R.id.MyPwdInput_list);
        // Pressing grid positions 0 to 5 fills the six-entry password; the null view is only
        // forwarded to the item-click listener.
        for (int key = 0; key < 6; key++) {
            keys.performItemClick(null, key, key);
        }
        // The cashier finishes once payment completes, and only then is the server grade expected
        // to read 2.
        TestServer.await(desk::isFinishing);
        assertEquals(2, gradeOnServer());

        // The success screen opens a dialog at once, and its button leads on to the module list.
        PayOk4UpLevelActivity ok = next(desk, PayOk4UpLevelActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTojh).performClick();
        JiHuoListActivity modules = next(ok, JiHuoListActivity.class);
        TestServer.await(() -> row(modules, R.id.mRv, 1) != null);
        // Confirming before a row is chosen must only toast, so this check has to come before the
        // selection below.
        modules.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请选择一个模块", ShadowToast.getTextOfLatestToast());
        // Choosing the row at position 1 makes the confirm dialog name that module, which is
        // asserted before it is accepted.
        row(modules, R.id.mRv, 1).findViewById(R.id.ll).performClick();
        modules.findViewById(R.id.btnConfirm).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("直播模块板块", ((TextView) ask.findViewById(R.id.tvMK)).getText().toString());
        ask.findViewById(R.id.btnConfirm).performClick();
        TestServer.await(modules::isFinishing);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
    }

    /** The 399 gift bag as its introduction page opens it. */
    private GiftBagActivity giftBagFromIntro() {
        // Both intents are taken here, so each call opens a fresh gift-bag screen that loads
        // current server data.
        WebUPvipJieShaoActivity.Companion.startActivity(host);
        WebUPvipJieShaoActivity intro = next(host, WebUPvipJieShaoActivity.class);
        intro.findViewById(R.id.ivBtn).performClick();
        return next(intro, GiftBagActivity.class);
    }

    @Test
    public void giftBag399NeedsAnAddressThenGoesToTheCashier() throws Exception {
        TestServer.login("13800000002", TestServer.PASSWORD);
        GiftBagActivity bag = giftBagFromIntro();
        // The total is awaited until it carries the 元 suffix and is not "0元", meaning the goods
        // prices have arrived.
        TestServer.await(() -> text(bag, R.id.tv_zj).endsWith("元") && !"0元".equals(text(bag, R.id.tv_zj)));
        bag.findViewById(R.id.qrb_zfkt).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        // The address is added on the server and a new bag screen is opened, because the first one
        // already loaded without it.
        ShopData.addAddress();
        GiftBagActivity withAddress = giftBagFromIntro();
        TestServer.await(() -> "张三".equals(text(withAddress, R.id.tv_name)) && withAddress.getMAdapter().getData().size() > 1 && row(withAddress, R.id.mRvCpug, 1) != null);
        // Opening the second item and pressing its select button must close the details screen and
        // check item 1 while unchecking item 0, so only one gift stays picked.
        row(withAddress, R.id.mRvCpug, 1).findViewById(R.id.iv_goods).performClick();
        GoodsDetailActivity look = next(withAddress, GoodsDetailActivity.class);
        look.findViewById(R.id.btnXUANZHONG).performClick();
        assertTrue(look.isFinishing());
        assertTrue(withAddress.getMAdapter().getData().get(1).isChecked());
        assertTrue(!withAddress.getMAdapter().getData().get(0).isChecked());
        withAddress.findViewById(R.id.qrb_zfkt).performClick();
        // the goods screen's location-permission request has no component; wait for the cashier after it
        TestServer.await(() -> shadowOf(withAddress).peekNextStartedActivity() != null && shadowOf(withAddress).peekNextStartedActivity().getComponent() != null);
        CashDeskNewActivity desk = next(withAddress, CashDeskNewActivity.class);
        // This gift bag sends order type 1, unlike the type 9 used for the paid upgrade.
        assertEquals(1, desk.getMBean().getOrder_type_id());
    }

    @Test
    public void giftBag3999FromMyLevelNeedsAPickedGift() throws Exception {
        TestServer.login();
        // The address exists before the screen opens, so the only thing missing at payment is the
        // picked gift.
        ShopData.addAddress();
        MyLevelActivity.startActivity(host);
        MyLevelActivity level = next(host, MyLevelActivity.class);
        TestServer.await(() -> card(level, "合伙人权益") != null);
        card(level, "合伙人权益").findViewById(R.id.tvGoUp).performClick();
        GiftBag3999Activity bag = next(level, GiftBag3999Activity.class);
        TestServer.await(() -> "张三".equals(text(bag, R.id.tv_name)) && bag.getMAdapter().getData().size() > 0 && row(bag, R.id.mRvCpug, 0) != null);
        // Paying before any checkbox is ticked must toast and open nothing.
        bag.findViewById(R.id.qrb_zfkt).performClick();
        assertEquals("请选择提货商品", ShadowToast.getTextOfLatestToast());
        row(bag, R.id.mRvCpug, 0).findViewById(R.id.checkbox).performClick();
        bag.findViewById(R.id.qrb_zfkt).performClick();
        TestServer.await(() -> shadowOf(bag).peekNextStartedActivity() != null);
        next(bag, CashDeskNewActivity.class);
    }

    /**
     * Presses save and expects the given toast; each call in the VIP test fills one more field,
     * fixing the order of checks as name, phone, region, then detail address.
     */
    private static void save(AddressCommonActivity form, String toast) {
        form.findViewById(R.id.btn_next).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openVipAsksForInviteCodeThenAddressThenPays() throws Exception {
        // A new WeChat user has no invite code bound, so the first VIP click must lead to the
        // invite-code screen.
        ShopData.loginNewWeChatUser("13900000009");
        VipOpenActivity.Companion.startActivity(host);
        VipOpenActivity vip = next(host, VipOpenActivity.class);
        vip.findViewById(R.id.btn_vip).performClick();
        TestServer.await(() -> shadowOf(vip).peekNextStartedActivity() != null);
        InviteCodeActivity invite = next(vip, InviteCodeActivity.class);
        // An empty code is refused with a toast before any request is made.
        invite.findViewById(R.id.btn_commit_code).performClick();
        assertEquals("请输入邀请码！", ShadowToast.getTextOfLatestToast());
        ((EditText) invite.findViewById(R.id.et_code)).setText("AB12C");
        invite.findViewById(R.id.btn_commit_code).performClick();
        TestServer.await(invite::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // With the code now bound, the same button leads to the address form instead.
        vip.findViewById(R.id.btn_vip).performClick();
        TestServer.await(() -> shadowOf(vip).peekNextStartedActivity() != null);
        AddressCommonActivity form = next(vip, AddressCommonActivity.class);
        save(form, "请输入收货人！");
        ((SCUIFunctionEditBar) form.findViewById(R.id.fe_name)).setEtText("王五");
        save(form, "请输入联系电话！");
        ((SCUIFunctionEditBar) form.findViewById(R.id.fe_mobile)).setEtText("13900000009");
        save(form, "请选择配送地址！");
        // Opens the region picker; pressing its 确定 text accepts whatever is selected by default.
        form.findViewById(R.id.febAddr).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        save(form, "请输入详细地址！");
        ((EditText) form.findViewById(R.id.et_address)).setText("长安街1号");
        // With every field filled, saving closes the form and opens the cashier.
        form.findViewById(R.id.btn_next).performClick();
        TestServer.await(form::isFinishing);
        CashDeskNewActivity desk = next(form, CashDeskNewActivity.class);
        assertEquals(9, desk.getMBean().getOrder_type_id());
    }

    @Test
    public void openVipWhenAlreadyVipSaysSo() throws Exception {
        TestServer.login();
        VipOpenActivity.Companion.startActivity(host);
        VipOpenActivity vip = next(host, VipOpenActivity.class);
        vip.findViewById(R.id.btn_vip).performClick();
        TestServer.await(() -> "您已经是vip会员！".equals(ShadowToast.getTextOfLatestToast()));
        // An existing VIP only gets the toast, and no screen is started.
        assertEquals(null, shadowOf(vip).getNextStartedActivity());
    }

    /**
     * Searches depth-first and clicks the first TextView whose text matches exactly; if that view
     * has no click listener, performClick returns false and the search moves on to later views,
     * and false overall means no match was clicked.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
