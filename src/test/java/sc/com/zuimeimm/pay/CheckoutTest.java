/*
 * Robolectric tests for the purchase path: confirm order, cashier, WeChat Pay result and
 * payment-success page. Each test resets and logs in to the test server, then builds each screen
 * from the intent the screen before it started. It waits on TestServer.await wherever a server
 * reply fills a view or finishes a screen. The cashier's order id is read from CashDeskNewActivity
 * statics, which outlive the screen, and one test sets such a static itself before opening the
 * WeChat result screen. Server order records are read through ShopData to confirm what payment
 * changed.
 */
package sc.com.zuimeimm.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.ShopData;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.bean.VipUpgradeBean;
import sc.com.zuimeimm.ui.activity.goods.ConfrimOrderActivity;
import sc.com.zuimeimm.ui.activity.goods.OrderDetailActivity;
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity;
import sc.com.zuimeimm.ui.activity.pay.PayOkActivity;
import sc.com.zuimeimm.ui.activity.pay.SetPayPwdActivity;
import sc.com.zuimeimm.wxapi.WXPayEntryActivity;

/** Confirm an order, pay at the cashier, WeChat Pay result, payment success page. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
        TestServer.login();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next intent started from the activity, checks its target and builds that screen
     * with it. The failure message names the screen that failed to launch.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds the confirm screen from ShopData.buyNow(0) and returns once its total is filled in
     * from the server.
     */
    private ConfrimOrderActivity confirmScreen() throws Exception {
        ConfrimOrderActivity.Companion.startActivity(host, ShopData.buyNow(0));
        ConfrimOrderActivity confirm = next(host, ConfrimOrderActivity.class);
        TestServer.await(() -> !text(confirm, R.id.totalPayPrice).isEmpty());
        return confirm;
    }

    /**
     * Confirming creates the order and finishes the confirm screen. The cashier is built only
     * after that and counts as ready once its amount shows.
     */
    private CashDeskNewActivity cashier(ConfrimOrderActivity confirm) throws Exception {
        confirm.findViewById(R.id.confirmOrder).performClick();
        TestServer.await(confirm::isFinishing);
        CashDeskNewActivity desk = next(confirm, CashDeskNewActivity.class);
        TestServer.await(() -> !text(desk, R.id.tv_money).isEmpty());
        return desk;
    }

    /** Types a password on the pad the cashier shows. */
    private static void typePassword(String pwd) {
        // The pad is taken as the latest dialog, so this must run right after the click that opens
        // it.
        Dialog pad = ShadowDialog.getLatestDialog();
        assertTrue("password pad", pad.isShowing());
        GridView keys = pad.findViewById(R.id.MyPwdInput_list);
        for (char c : pwd.toCharArray()) {
            // Digits 1 to 9 map to grid positions 0 to 8, and 0 maps to position 10: '1' gives 0,
            // '9' gives 8 and '0' gives 10.
            int position = c == '0' ? 10 : c - '1';
            // The position also serves as the item id, and no clicked view is passed.
            keys.performItemClick(null, position, position);
        }
    }

    @Test
    public void confirmThenPayFromBalanceShowsPayOk() throws Exception {
        ShopData.addAddress();
        ConfrimOrderActivity confirm = confirmScreen();
        assertEquals("张三", text(confirm, R.id.tvUserName));
        // The 36.00 here becomes 31 at the cashier once the 5 usable hearts are taken off, which
        // the -5.0 line below confirms.
        assertEquals("¥36.00", text(confirm, R.id.totalPayPrice));
        assertEquals("共200个，可用5个", text(confirm, R.id.tvAxd));
        ((EditText) confirm.findViewById(R.id.etRemark)).setText("下午送");

        CashDeskNewActivity desk = cashier(confirm);
        // The trailing ".0" is stripped so that "31" and "31.0" both match.
        assertEquals("31", text(desk, R.id.tv_yfk).replace(".0", ""));
        assertEquals("-5.0", text(desk, R.id.tv_heart_minus));
        // This default user has a trade password, so turning balance on must not open the
        // set-password dialog.
        desk.findViewById(R.id.switch_rest_money).performClick();
        assertFalse("a user with a trade password is not asked to set one", asksForTradePassword());
        ((EditText) desk.findViewById(R.id.et_use_money)).setText("31");
        // Using 31 of balance covers the 31 due, which leaves 0 to pay.
        assertEquals("0", text(desk, R.id.tv_yfk).replace(".0", ""));
        desk.findViewById(R.id.tv_pay).performClick();
        // The default login's PASSWORD is also its trade password, so this payment goes through.
        typePassword(TestServer.PASSWORD);
        TestServer.await(desk::isFinishing);

        PayOkActivity ok = next(desk, PayOkActivity.class);
        TestServer.await(() -> !text(ok, R.id.tv_pay_type).isEmpty());
        assertEquals("余额支付", text(ok, R.id.tv_pay_type));
        assertEquals("张三", text(ok, R.id.tv_accept_person));
        assertEquals("上海上海浦东世纪大道1号", text(ok, R.id.tv_accept_address));
        // order_id is a static on the cashier, so it can still be read after that screen has
        // finished.
        String orderId = CashDeskNewActivity.order_id;
        // After a balance payment the server status is expected to be "5", and the remark typed on
        // the confirm screen is stored as postscript.
        assertEquals("5", ShopData.orderOnServer(orderId).get("order_status").getAsString());
        assertEquals("下午送", ShopData.orderOnServer(orderId).get("postscript").getAsString());

        ok.findViewById(R.id.btn_view_bill).performClick();
        Intent detail = shadowOf(ok).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The bill button passes the order id under the "data" extra.
        assertEquals(orderId, detail.getStringExtra("data"));
    }

    /** Whether the cashier's "set a trade password" dialog is up. */
    private static boolean asksForTradePassword() {
        // Every shown dialog is scanned, not just the latest, and one counts only while it is
        // showing and holds tv_go.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_go) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void balanceWithoutATradePasswordAsksToSetOne() throws Exception {
        // A second account replaces the default login, and this test expects the set-password
        // dialog for it.
        TestServer.login("13800000003", TestServer.PASSWORD);
        ShopData.addAddress();
        CashDeskNewActivity desk = cashier(confirmScreen());
        desk.findViewById(R.id.switch_rest_money).performClick();
        assertTrue(asksForTradePassword());
    }

    @Test
    public void confirmNeedsAnAddress() throws Exception {
        ConfrimOrderActivity confirm = confirmScreen();
        confirm.findViewById(R.id.confirmOrder).performClick();
        assertEquals("请先添加收货地址", ShadowToast.getTextOfLatestToast());
        // The null intent shows that no cashier opened without an address.
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void cashierClampsAmountsAndChecksTheTradePassword() throws Exception {
        ShopData.addAddress();
        CashDeskNewActivity desk = cashier(confirmScreen());
        desk.findViewById(R.id.switch_rest_money).performClick();
        assertTrue(((Switch) desk.findViewById(R.id.switch_rest_money)).isChecked());
        EditText money = desk.findViewById(R.id.et_use_money);
        money.setText("9999");
        // 9999 exceeds the balance, so the field falls back to 31.0 and shows a toast.
        assertEquals("31.0", money.getText().toString());
        assertEquals("使用金额不能大于余额，请重新输入！", ShadowToast.getTextOfLatestToast());
        money.setText("40");
        assertEquals("31.0", money.getText().toString());
        // 40 is within the balance but over the order amount once hearts count, so it is clamped
        // to 31.0 with a different message.
        assertEquals("使用金额和爱心总和不能大于订单金额！", ShadowToast.getTextOfLatestToast());
        money.setText("05");
        assertEquals("0", money.getText().toString());
        money.setText("12.345");
        // Input is cut to two decimals, not rounded: 12.345 becomes 12.34, not 12.35.
        assertEquals("12.34", money.getText().toString());

        money.setText("31");
        desk.findViewById(R.id.tv_pay).performClick();
        typePassword("654321");
        TestServer.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong password the server status stays "1", as it was before paying.
        assertEquals("1", ShopData.orderOnServer(desk.getMBean().order_id).get("order_status").getAsString());
        desk.findViewById(R.id.tv_pay).performClick();
        // The pad's forget-password link opens SetPayPwdActivity from the cashier.
        ShadowDialog.getLatestDialog().findViewById(R.id.MyPwdInput_forgetpwd).performClick();
        assertEquals(SetPayPwdActivity.class.getName(), shadowOf(desk).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A minimal BaseResp with getType fixed at 5 and the given errCode, which the result screen
     * reads to choose its path.
     */
    private static BaseResp payResp(int errCode) {
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return 5;
            }
        };
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void weChatPayStaysUnpaidUntilMarkedThenResultRoutes() throws Exception {
        ShopData.addAddress();
        CashDeskNewActivity desk = cashier(confirmScreen());
        desk.findViewById(R.id.tv_pay).performClick();
        // With balance off, pay goes to WeChat Pay, and the cashier finishes without starting
        // another screen.
        TestServer.await(desk::isFinishing);
        assertNull("no screen before WeChat answers", shadowOf(desk).getNextStartedActivity());
        String orderId = CashDeskNewActivity.order_id;
        assertEquals("1", ShopData.orderOnServer(orderId).get("order_status").getAsString());

        // markPaid changes the server record directly and returns whether the order was found, so
        // the result screen finds it paid.
        assertTrue(TestServer.get().markPaid(orderId));
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // errCode 0 finishes the result screen and opens PayOkActivity from it.
        result.onResp(payResp(0));
        assertTrue(result.isFinishing());
        PayOkActivity ok = next(result, PayOkActivity.class);
        TestServer.await(() -> !text(ok, R.id.tv_pay_type).isEmpty());
        assertEquals("微信支付", text(ok, R.id.tv_pay_type));
    }

    @Test
    public void weChatPayCancelledSaysFailed() {
        // No cashier runs in this test, so the cashier static order_type_id is set here for the
        // result screen.
        CashDeskNewActivity.order_type_id = 1;
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // errCode -2 gives the failure toast and closes without opening anything.
        result.onResp(payResp(-2));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(result).getNextStartedActivity());
        assertTrue(result.isFinishing());
    }

    @Test
    public void payOkBuyAgainOpensTheGoodsList() throws Exception {
        ShopData.addAddress();
        String[] order = ShopData.order(0);
        ShopData.payFromBalance(order);
        // The success page opens directly for an order paid through ShopData, without going
        // through the cashier.
        PayOkActivity.startActivity(host, order[0]);
        PayOkActivity ok = next(host, PayOkActivity.class);
        TestServer.await(() -> !text(ok, R.id.tv_bill_no).isEmpty());
        ok.findViewById(R.id.btn_one_more).performClick();
        // The goods list class is named by string rather than by a class reference.
        assertEquals("sc.com.zuimeimm.ui.activity.goods.GoodsListNewActivity", shadowOf(ok).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ok.isFinishing());
    }
}
