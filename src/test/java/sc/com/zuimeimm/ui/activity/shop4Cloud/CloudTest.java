/*
 * Covers the cloud-storage side of the app. That includes the hub reached from Mine, the restock
 * list, detail and cart, restock orders kept in the cloud or shipped, picking up stored goods, and
 * the cloud order list, detail and cancel. Tests chain real screens: tap builds whatever screen a
 * button started, and detail and orderDetail build a screen from a captured intent and wait for
 * its data. Orders and addresses are seeded through the server, and cloudOrder can mark an order
 * paid. Results are checked on screen and against the server's storage and order endpoints.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.bean.ConfrimOrderPreParamBean;
import sc.com.zuimeimm.bean.VipUpgradeBean;
import sc.com.zuimeimm.ui.activity.MainActivity;
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailTest;
import sc.com.zuimeimm.ui.activity.goods.GoodsUi;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.activity.mine.AddressActivity;
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity;
import sc.com.zuimeimm.ui.fragment.FragmentTabMine;
import sc.com.zuimeimm.ui.fragment.shop4cloud.FragmentTabShop4ColudCar;

/** Cloud hub, restock mall (list, detail, cart), restock order, pick-up, cloud orders. */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {

    @Before
    public void setUp() {
        TestServer.fresh();
    }

    private static YckActivity hub() throws Exception {
        // The hub counts as loaded once its price text reads "10.00".
        YckActivity hub = GoodsUi.open(YckActivity.class, host -> YckActivity.Companion.startActivity(host));
        TestServer.await(() -> "10.00".equals(((TextView) hub.findViewById(R.id.tv_price)).getText().toString()));
        return hub;
    }

    /** Taps a button of a screen and opens the screen it starts. */
    private static <T extends Activity> ActivityController<T> tap(Activity from, int id, Class<T> next) {
        // The started screen's class is asserted before it is built, so a wrong navigation fails
        // here rather than later. The controller is returned so callers can drive its lifecycle.
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup();
    }

    private static GoodsDetail4CloudActivity detail(Activity from) throws Exception {
        // Consumes the latest intent the screen started, so the caller must have just tapped a
        // goods.
        Intent intent = shadowOf(from).getNextStartedActivity();
        GoodsDetail4CloudActivity d = Robolectric.buildActivity(GoodsDetail4CloudActivity.class, intent).setup().get();
        TestServer.await(() -> GoodsDetailTest.loaded(() -> d.getCurGoodsDetailBean()));
        return d;
    }

    private static FragmentTabShop4ColudCar cart(Activity a) {
        // Only valid for a ShopCar4CloudActivity; its cart list is a fragment in fl_content.
        return (FragmentTabShop4ColudCar) ((ShopCar4CloudActivity) a).getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static void confirmDelete() {
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        // Checks that the latest alert carries the delete prompt, then presses its positive
        // button.
        assertEquals("确认删除吗？", shadowOf(dlg).getMessage().toString());
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Orders n of the first restock goods into the cloud, paid or not; returns the order id. */
    private static String cloudOrder(int n, boolean paid) throws Exception {
        JsonObject g = GoodsUi.goods(2, 0);
        // The order detail is a JSON array with one line for the first restock goods; n is its
        // buy_num.
        String detail = "[{\"goods_id\":\"" + g.get("goods_id").getAsString() + "\",\"product_id\":\"" + g.get("product_id").getAsString() + "\",\"buy_num\":\"" + n + "\"}]";
        // address_id "-1" is the id the cloud address row yields on the confirm screen, and
        // mall_type "2" is the restock mall.
        String orderId = GoodsUi.ask("app.shop.example/app/order/edit", "detail", detail, "address_id", "-1", "mall_type", "2")
                .getAsJsonObject("data").get("order_id").getAsString();
        if (paid) {
            // Only paid orders are marked, so the unpaid case stays cancellable.
            TestServer.get().markPaid(orderId);
        }
        return orderId;
    }

    private static OrderDetailActivity4Cloud orderDetail(Intent intent) throws Exception {
        OrderDetailActivity4Cloud d = Robolectric.buildActivity(OrderDetailActivity4Cloud.class, intent).setup().get();
        // The order number contains "SN" once the detail has arrived.
        TestServer.await(() -> ((TextView) d.findViewById(R.id.tvOrderNo)).getText().toString().contains("SN"));
        return d;
    }

    /** The main screen on its Mine tab, once the user's summary (with their grade) has loaded. */
    private static MainActivity mine(int grade) throws Exception {
        // Opens the Mine tab, then polls every fragment until a FragmentTabMine holds a summary
        // whose grade equals the one asked for.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbMine).performClick();
        TestServer.await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof FragmentTabMine && ((FragmentTabMine) f).getCurUserIndexBean() != null
                        && ((FragmentTabMine) f).getCurUserIndexBean().getData().getGrade_id() == grade) {
                    return true;
                }
            }
            return false;
        });
        // Clears starts made while loading, so later next checks see only the taps that follow.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    @Test
    public void mineOpensTheHubOnlyAboveGradeOne() throws Exception {
        TestServer.login();
        MainActivity vip = mine(2);
        // A grade-2 user's tap opens the hub.
        vip.findViewById(R.id.ll_yck).performClick();
        assertEquals(YckActivity.class.getName(), GoodsUi.next(vip));

        TestServer.settle(); // the first screen's answers still in flight store its login again
        // The second seeded account has grade 1. Its tap starts nothing and shows a dialog
        // instead.
        TestServer.login("13800000002", TestServer.PASSWORD);
        MainActivity member = mine(1);
        member.findViewById(R.id.ll_yck).performClick();
        assertEquals("", GoodsUi.next(member));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void hubRestockListDetailCartToOrder() throws Exception {
        TestServer.login();
        // The list's controller is kept so the list can be paused and resumed later to refresh its
        // badge.
        ActivityController<GoodsList4CloudActivity> lc = tap(hub(), R.id.qrb_bhsc, GoodsList4CloudActivity.class);
        GoodsList4CloudActivity list = lc.get();
        TestServer.await(() -> list.homeGoodsAdapter.getData().size() == 6);
        GoodsUi.clickRow(list.findViewById(R.id.rvGoodsList), 0, R.id.ll);
        GoodsDetail4CloudActivity d = detail(list);

        d.findViewById(R.id.llConfirmOrder).performClick();
        d.mCirclePop.findViewById(R.id.dlgAddShopCar).performClick();
        TestServer.await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, GoodsUi.cart("2").size());
        // Pausing and resuming makes the list reload its cart count; the badge must then show the
        // one added row.
        lc.pause().resume();
        TestServer.await(() -> list.badgeShopCar.getBadgeNumber() == 1);

        Activity car = tap(d, R.id.rlShopCar, ShopCar4CloudActivity.class).get();
        TestServer.await(() -> cart(car).shopCarHadGoodsAdapter.getData().size() == 1);
        // Lets late answers land, so a refresh cannot reset the row after the selection tap.
        TestServer.settle();
        GoodsUi.clickRow(car.findViewById(R.id.rvHadShopCarGoods), 0, R.id.cb_add);
        car.findViewById(R.id.btnConfirmOrder).performClick();
        Intent order = shadowOf(car).getNextStartedActivity();
        assertEquals(ConfrimOrderActivity4Cloud.class.getName(), order.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<ConfrimOrderPreParamBean> lines = (ArrayList<ConfrimOrderPreParamBean>) order.getSerializableExtra("data");
        // The confirm screen must receive the cart_id the server holds for the one restock cart
        // row.
        assertEquals(GoodsUi.cart("2").get(0).getAsJsonObject().get("cart_id").getAsString(), lines.get(0).cart_id);
    }

    @Test
    public void restockGatesAndCartChecks() throws Exception {
        // Logged out, the list still sends to login, yet loads its six goods and three zones
        // behind it.
        GoodsList4CloudActivity out = GoodsUi.open(GoodsList4CloudActivity.class, host -> GoodsList4CloudActivity.Companion.startActivity(host, ""));
        assertEquals(LoginActivity.class.getName(), GoodsUi.next(out));
        TestServer.await(() -> out.homeGoodsAdapter.getData().size() == 6 && out.sxZqAdapter.getData().size() == 3);
        out.findViewById(R.id.ll_sx_zq).performClick();
        TextView zone = out.findViewById(R.id.tv_sx_zq);
        // While the zone popup is open the label uses the colour from getTextColorZi; dismissing
        // it restores getTextColorHei.
        assertEquals(Color.parseColor(out.getTextColorZi()), zone.getCurrentTextColor());
        out.popZQ.dismiss();
        assertEquals(Color.parseColor(out.getTextColorHei()), zone.getCurrentTextColor());
        GoodsUi.clickRow(out.findViewById(R.id.rvGoodsList), 0, R.id.ll);
        GoodsDetail4CloudActivity d = detail(out);
        d.findViewById(R.id.llConfirmOrder).performClick();
        // Buying while logged out opens login.
        d.mCirclePop.findViewById(R.id.dlgConfirmOrder).performClick();
        assertEquals(LoginActivity.class.getName(), GoodsUi.next(d));
        // The same walk as GoodsDetailTest.firstColour. The tap clears the preselected colour, so
        // add-to-cart is refused.
        View pink = ((android.view.ViewGroup) ((android.view.ViewGroup) d.mCirclePop.findViewById(R.id.fl_sx1)).getChildAt(0)).getChildAt(0);
        pink.performClick();
        d.mCirclePop.findViewById(R.id.dlgAddShopCar).performClick();
        assertEquals("请选择一个商品", ShadowToast.getTextOfLatestToast());

        // After login, the second restock goods (index 1) is put in cart type 2 directly.
        TestServer.login();
        JsonObject g = GoodsUi.goods(2, 1);
        GoodsUi.ask("app.shop.example/cart/add.php", "goods_id", g.get("goods_id").getAsString(), "product_id", g.get("product_id").getAsString(),
                "cart_num", "1", "is_add", "1", "type", "2");
        Activity car = GoodsUi.open(ShopCar4CloudActivity.class, ShopCar4CloudActivity::startActivity);
        TestServer.await(() -> cart(car).shopCarHadGoodsAdapter.getData().size() == 1);
        TestServer.settle();
        // With no row selected, settling is refused.
        car.findViewById(R.id.btnConfirmOrder).performClick();
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        GoodsUi.clickRow(car.findViewById(R.id.rvHadShopCarGoods), 0, R.id.tvGoodsName);
        assertEquals(GoodsDetail4CloudActivity.class.getName(), GoodsUi.next(car));
        GoodsUi.clickRow(car.findViewById(R.id.rvHadShopCarGoods), 0, R.id.iv_delete);
        confirmDelete();
        TestServer.await(() -> cart(car).shopCarHadGoodsAdapter.getData().isEmpty());
        assertEquals(0, GoodsUi.cart("2").size());
    }

    /** The cloud confirm screen for a restock of the second cloud goods. */
    private static ConfrimOrderActivity4Cloud restock(String num) throws Exception {
        // Uses the first restock goods (index 0); the single line carries the given quantity and
        // goes to the starter as a list.
        JsonObject g = GoodsUi.goods(2, 0);
        ConfrimOrderPreParamBean line = new ConfrimOrderPreParamBean();
        line.goods_id = g.get("goods_id").getAsString();
        line.product_id = g.get("product_id").getAsString();
        line.buy_num = num;
        ArrayList<ConfrimOrderPreParamBean> lines = new ArrayList<>();
        lines.add(line);
        return GoodsUi.open(ConfrimOrderActivity4Cloud.class, host -> ConfrimOrderActivity4Cloud.Companion.startActivity(host, lines));
    }

    @Test
    public void restockOrderKeptInTheCloudGoesToTheCashier() throws Exception {
        TestServer.login();
        ConfrimOrderActivity4Cloud c = restock("3");
        TestServer.await(() -> c.confrimOrderGoodsAdapter.getData().size() == 1);
        // No address is chosen yet, so confirming is refused.
        c.findViewById(R.id.confirmOrder).performClick();
        assertEquals("请先添加收货地址", ShadowToast.getTextOfLatestToast());

        c.findViewById(R.id.tvAddAddr).performClick();
        // The address screen is started for a result. Clearing the started intents keeps it out of
        // the later next check.
        Intent pick = shadowOf(c).getNextStartedActivityForResult().intent;
        shadowOf(c).clearNextStartedActivities();
        AddressActivity4Cloud addr = Robolectric.buildActivity(AddressActivity4Cloud.class, pick).setup().get();
        TestServer.await(() -> addr.getAddressBean4Cloud() != null);
        addr.findViewById(R.id.rl_CloudAddr).performClick();
        // Tapping the cloud address row finishes with result code 200. Robolectric does not route
        // results between separately built screens, so receiveResult hands it back by hand.
        assertEquals(200, shadowOf(addr).getResultCode());
        shadowOf(c).receiveResult(pick, 200, shadowOf(addr).getResultIntent());
        // The cloud address row becomes visible, and its id must be "-1".
        TestServer.await(() -> c.findViewById(R.id.rl_CloudAddr).getVisibility() == View.VISIBLE && c.getCurAddr() != null);
        assertEquals("-1", c.getCurAddr().getAddress_id());

        c.findViewById(R.id.confirmOrder).performClick();
        // peek waits for the cashier start without consuming it, so next can still read it.
        TestServer.await(() -> shadowOf(c).peekNextStartedActivity() != null);
        assertEquals(CashDeskNewActivity.class.getName(), GoodsUi.next(c));
        // The newest cloud order must have order_status "1".
        JsonObject o = GoodsUi.ask("app.shop.example/app/cloudStorage/getMyOrder", "page", "1").getAsJsonObject("data").getAsJsonArray("lists").get(0).getAsJsonObject();
        assertEquals("1", o.get("order_status").getAsString());
    }

    @Test
    public void pickUpStoredGoodsThenPayPostage() throws Exception {
        TestServer.login();
        // Two paid units are put in storage, and the user gets one address.
        cloudOrder(2, true);
        GoodsUi.ask("service.example/user/address/add.php", "consignee", "王芳", "mobile", "13900000009", "province", "浙江省", "city", "杭州市",
                "district", "西湖区", "address", "文三路1号");
        PickUpGoodsActivity p = tap(hub(), R.id.qrb_wdkc, PickUpGoodsActivity.class).get();
        TestServer.await(() -> p.mAdapter.getData().size() == 1);
        // Submitting without an address is refused.
        p.findViewById(R.id.qrb_tjxh).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        p.findViewById(R.id.rl_add).performClick();
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        shadowOf(p).clearNextStartedActivities();
        AddressActivity addr = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        TestServer.await(() -> addr.getMAdapter() != null && addr.getMAdapter().getData().size() == 1);
        GoodsUi.clickRow(addr.findViewById(R.id.mRv), 0, R.id.ll);
        // Forwards the address screen's result code and intent to the pick-up screen.
        shadowOf(p).receiveResult(pick, shadowOf(addr).getResultCode(), shadowOf(addr).getResultIntent());
        // An address is set now, but no goods are selected, so submitting is still refused.
        p.findViewById(R.id.qrb_tjxh).performClick();
        assertEquals("请选择提货商品", ShadowToast.getTextOfLatestToast());

        RecyclerView rows = p.findViewById(R.id.mRvPug);
        // After the row is selected and plus is tapped twice, the pick-up number must be 2, the
        // whole stored amount.
        GoodsUi.clickRow(rows, 0, R.id.cb_add);
        GoodsUi.clickRow(rows, 0, R.id.iv_add);
        GoodsUi.clickRow(rows, 0, R.id.iv_add);
        assertEquals(2, p.mAdapter.getData().get(0).getPick_up_num());
        ConfirmPickUpGoodsActivity c = tap(p, R.id.qrb_tjxh, ConfirmPickUpGoodsActivity.class).get();
        TestServer.await(() -> c.mAdapter.getData().size() == 1);
        // The confirm screen shows the postage, which must read "10.00元".
        assertEquals("10.00元", ((TextView) c.findViewById(R.id.tv_yf)).getText().toString());
        c.findViewById(R.id.qrb_qdth).performClick();
        TestServer.await(() -> shadowOf(c).peekNextStartedActivity() != null);
        Intent desk = shadowOf(c).getNextStartedActivity();
        assertEquals(CashDeskNewActivity.class.getName(), desk.getComponent().getClassName());
        // Both units left storage for the pick-up order, so no storage rows remain.
        assertEquals(0, storedRows());

        // The pick-up order, without a remark, shows an empty one; cancelling it puts its goods back.
        OrderDetailActivity4Cloud order = orderDetail(GoodsUi.intentOf(host -> OrderDetailActivity4Cloud.Companion.startActivity(host,
                ((VipUpgradeBean.UpgradeDataBean) desk.getSerializableExtra("mBean")).order_id)));
        // The pick-up order must show an empty remark field.
        assertEquals("", ((TextView) order.findViewById(R.id.etRemark)).getText().toString());
        // The order line's price must equal the unit price on the pick-up row.
        assertEquals(p.mAdapter.getData().get(0).getUnit_price(), order.getConfrimOrderGoodsAdapter().getData().get(0).getShow_price());
        order.findViewById(R.id.orderDetail_cancelOrder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Confirming the cancel dialog finishes the screen, and the hub's storage list then shows
        // the row again.
        TestServer.await(order::isFinishing);
        PickUpGoodsActivity again = tap(hub(), R.id.qrb_wdkc, PickUpGoodsActivity.class).get();
        TestServer.await(() -> again.mAdapter.getData().size() == 1);
    }

    private static int storedRows() throws Exception {
        // Counts the storage rows on the first page; tests use it to prove goods left storage.
        return GoodsUi.ask("api.shop.example/app/cloudStorage/getMyStorage", "page", "1").getAsJsonObject("data").getAsJsonArray("lists").size();
    }

    @Test
    public void paidRestockOrderToARealAddressIsShippedNotStored() throws Exception {
        TestServer.login();
        // is_default "1" makes the confirm screen preselect this address.
        GoodsUi.ask("service.example/user/address/add.php", "consignee", "王芳", "mobile", "13900000009", "province", "浙江省", "city", "杭州市",
                "district", "西湖区", "address", "文三路1号", "is_default", "1");
        ConfrimOrderActivity4Cloud c = restock("1");
        TestServer.await(() -> c.getCurAddr() != null);
        assertEquals(View.VISIBLE, c.findViewById(R.id.rl_hadAddr).getVisibility());
        c.findViewById(R.id.confirmOrder).performClick();
        TestServer.await(() -> shadowOf(c).peekNextStartedActivity() != null);
        // The order id comes from the mBean extra of the cashier intent. markPaid must report
        // success.
        String orderId = ((VipUpgradeBean.UpgradeDataBean) shadowOf(c).getNextStartedActivity().getSerializableExtra("mBean")).order_id;
        assertTrue(TestServer.get().markPaid(orderId));

        OrderDetailActivity4Cloud d = orderDetail(GoodsUi.intentOf(host -> OrderDetailActivity4Cloud.Companion.startActivity(host, orderId)));
        // Paid to a real address, the order must show the awaiting-shipment status, and nothing
        // enters storage.
        assertEquals("待发货", ((TextView) d.findViewById(R.id.tvStatusName)).getText().toString());
        assertEquals(0, storedRows());
    }

    @Test
    public void cloudOrderListDetailAndCancel() throws Exception {
        TestServer.login();
        // An unpaid restock order is created, so it can be cancelled from the bill list.
        String unpaid = cloudOrder(1, false);
        MyBillActivity4Cloud bill = tap(hub(), R.id.qrb_thd, MyBillActivity4Cloud.class).get();
        RecyclerView rows = bill.findViewById(R.id.mRv);
        // The list uses a BaseQuickAdapter; the test waits for at least one row, and row 0 must be
        // the order just made.
        TestServer.await(() -> rows.getAdapter() != null && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() >= 1);
        GoodsUi.clickRow(rows, 0, R.id.ll_order);
        Intent open = shadowOf(bill).getNextStartedActivity();
        assertEquals(unpaid, open.getStringExtra("data"));
        OrderDetailActivity4Cloud d = orderDetail(open);
        d.findViewById(R.id.orderDetail_cancelOrder).performClick();
        android.app.Dialog sure = ShadowDialog.getLatestDialog();
        // Cancelling asks for confirmation; the test checks the message, then presses yes.
        assertEquals("确认取消订单吗？", ((TextView) sure.findViewById(R.id.message)).getText().toString());
        sure.findViewById(R.id.yes).performClick();
        TestServer.await(d::isFinishing);
        JsonObject o = GoodsUi.ask("app.shop.example/app/CloudStorage/getDetailInfo", "order_id", unpaid).getAsJsonObject("data");
        // After cancellation the status must no longer be "1", the unpaid state.
        assertTrue(!"1".equals(o.get("order_status").getAsString()));

        String paid = cloudOrder(1, true);
        OrderDetailActivity4Cloud p = orderDetail(GoodsUi.intentOf(host -> OrderDetailActivity4Cloud.Companion.startActivity(host, paid)));
        p.findViewById(R.id.orderDetail_cancelOrder).performClick();
        // A paid order cannot be cancelled; the screen refuses with a toast.
        assertEquals("不是未支付状态，无法取消订单，请刷新订单状态", ShadowToast.getTextOfLatestToast());
    }
}
