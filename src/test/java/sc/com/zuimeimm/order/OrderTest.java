/*
 * Robolectric tests for the order list tabs, order detail and parcel tracking. Before each test
 * the test server is reset and logged in and gets an address, and orders are made directly through
 * ShopData. Screens are launched from a bare host activity: the app's startActivity only records
 * an intent, which next turns into a built screen. List actions are clicked on rendered rows and
 * confirmed through the app's dialog, and each result is checked both in the adapter's data and in
 * the status the server holds. The tall screen qualifier lets more rows be laid out at once.
 */
package sc.com.zuimeimm.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import sc.com.zuimeimm.ui.activity.goods.OrderDetailActivity;
import sc.com.zuimeimm.ui.activity.mine.BillDetailActivity;
import sc.com.zuimeimm.ui.activity.mine.CheckGoodsActivity;
import sc.com.zuimeimm.ui.activity.mine.MyBillActivity;
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity;
import sc.com.zuimeimm.ui.fragment.order.OrderListFragment;

/** My orders, order detail, track a parcel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class OrderTest {

    /**
     * A plain activity that serves only as the launching context; the intents started from it are
     * read back through its shadow.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
        TestServer.login();
        ShopData.addAddress();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes the next intent started from the activity, checks its target class, and builds that
     * screen with the same intent so the extras arrive. getNextStartedActivity removes the intent
     * from the queue, so a second call for the same launch fails the null check.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Reads the status from the server's record, so assertions check what was stored, not what a
     * list shows.
     */
    private static String status(String orderId) throws Exception {
        return ShopData.orderOnServer(orderId).get("order_status").getAsString();
    }

    private static void yes() {
        // Clicks yes on the app's latest dialog, so the click just before it must be the one that
        // opened that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    /** The order tab's list once it shows {@code rows} rows. */
    private OrderListFragment tab(int position, int rows) throws Exception {
        // position picks both the tab the bill screen opens on and the fragment read back below,
        // so the two always agree.
        MyBillActivity.Companion.startActivity(host, position);
        MyBillActivity bill = next(host, MyBillActivity.class);
        OrderListFragment page = (OrderListFragment) bill.fragments[position];
        // A matching data size alone is not enough: the last row's view holder may not be bound
        // yet, and row() would return null.
        TestServer.await(() -> page.getMAdapter().getData().size() == rows && row(page, rows - 1) != null);
        TestServer.settle(); // a page's later refresh, answered late, would undo a change made now
        return page;
    }

    private static View row(OrderListFragment page, int i) {
        RecyclerView rv = page.getView().findViewById(R.id.mRv);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, and
        // callers wait on that.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void unpaidTabPaysCancelsAndDeletes() throws Exception {
        // Index 0 of each array is the order id. Two orders are made so that one can be cancelled
        // and the other deleted.
        String[] first = ShopData.order(0), second = ShopData.order(1);
        OrderListFragment page = tab(1, 2);
        // Row 0 is the order made last, because the cancel below is checked against second[0].
        View newest = row(page, 0);
        assertEquals(View.VISIBLE, newest.findViewById(R.id.tvCancel).getVisibility());

        newest.findViewById(R.id.tvOnceBuy).performClick();
        // Paying is checked only as far as the cashier intent, so nothing is paid.
        Intent pay = shadowOf(host).getNextStartedActivity();
        assertEquals(CashDeskNewActivity.class.getName(), pay.getComponent().getClassName());

        newest.findViewById(R.id.tvCancel).performClick();
        yes();
        TestServer.await(() -> "已取消".equals(page.getMAdapter().getData().get(0).getStatus_name()));
        // The server status is read for second[0], which ties the cancelled top row to the second
        // order, expected as "40".
        assertEquals("40", status(second[0]));

        // The second row is awaited again after the cancel, since the list may have rebound it.
        TestServer.await(() -> row(page, 1) != null);
        row(page, 1).findViewById(R.id.tvDelete).performClick();
        yes();
        TestServer.await(() -> page.getMAdapter().getData().size() == 1);
        // The server's own list (any status, page 1, up to 20) is counted as well, so the delete
        // is confirmed beyond the adapter.
        assertEquals(1, ShopData.post(ShopData.SHOP, "app/order/getLists", "status", "", "page", "1", "pagesize", "20")
                .getAsJsonObject("data").getAsJsonArray("lists").size());
    }

    @Test
    public void shippedTabsRemindReceiveAndTrack() throws Exception {
        String[] order = ShopData.order(0);
        // After a balance payment the order shows on tab 2 as its only row.
        ShopData.payFromBalance(order);
        OrderListFragment toShip = tab(2, 1);
        row(toShip, 0).findViewById(R.id.tv_requestSendGoods).performClick();
        assertEquals("提醒发货成功", ShadowToast.getTextOfLatestToast());

        // ship returns whether the server marked the order, and afterwards it appears as the
        // single row of tab 3.
        assertTrue(TestServer.get().ship(order[0]));
        OrderListFragment toReceive = tab(3, 1);
        row(toReceive, 0).findViewById(R.id.tv_checkWuli).performClick();
        CheckGoodsActivity track = next(host, CheckGoodsActivity.class);
        TestServer.await(() -> ((TextView) track.findViewById(R.id.tv_kd_info)).getText().length() > 0);
        // The expected waybill number is SF followed by the order id.
        assertEquals("顺丰速运：SF" + order[0], ((TextView) track.findViewById(R.id.tv_kd_info)).getText().toString());
        assertEquals(1, ((RecyclerView) track.findViewById(R.id.mRv)).getAdapter().getItemCount());

        row(toReceive, 0).findViewById(R.id.tv_confrimGetGoods).performClick();
        yes();
        // The adapter's order_status is awaited first, then the server value is compared; both are
        // expected to be "15".
        TestServer.await(() -> "15".equals(toReceive.getMAdapter().getData().get(0).getOrder_status()));
        assertEquals("15", status(order[0]));

        // ll_order opens order detail, while a tap on the whole row opens bill detail; each is
        // read from the host's queue.
        row(toReceive, 0).findViewById(R.id.ll_order).performClick();
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        row(toReceive, 0).performClick();
        assertEquals(BillDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    private OrderDetailActivity detail(String orderId) throws Exception {
        OrderDetailActivity.Companion.startActivity(host, orderId);
        OrderDetailActivity screen = next(host, OrderDetailActivity.class);
        // Detail loads asynchronously, and a non-empty status name marks the reply as shown, so
        // the button texts are final.
        TestServer.await(() -> ((TextView) screen.findViewById(R.id.tvStatusName)).getText().length() > 0);
        return screen;
    }

    @Test
    public void detailPaysOrCancelsAnUnpaidOrder() throws Exception {
        String[] order = ShopData.order(0);
        OrderDetailActivity screen = detail(order[0]);
        assertEquals("去支付", ((TextView) screen.findViewById(R.id.orderDetail_confirmOrder)).getText().toString());
        screen.findViewById(R.id.orderDetail_confirmOrder).performClick();
        assertEquals(CashDeskNewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.orderDetail_cancelOrder).performClick();
        yes();
        TestServer.await(screen::isFinishing);
        assertEquals("40", status(order[0]));
    }

    @Test
    public void detailRefundsReceivesAndRefusesCancelOfAPaidOrder() throws Exception {
        String[] refund = ShopData.order(0), receive = ShopData.order(1);
        ShopData.payFromBalance(refund);
        ShopData.payFromBalance(receive);

        OrderDetailActivity paid = detail(refund[0]);
        assertEquals("¥31.00", ((TextView) paid.findViewById(R.id.totalPayPrice)).getText().toString());
        paid.findViewById(R.id.orderDetail_cancelOrder).performClick();
        // On a paid order, cancel is refused with a toast and nothing is sent.
        assertEquals("不是未支付状态，无法取消订单，请刷新订单状态", ShadowToast.getTextOfLatestToast());
        paid.findViewById(R.id.orderDetail_tk).performClick();
        // The refund asks through a platform AlertDialog, not the app's yes dialog, so its
        // positive button is clicked.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(paid::isFinishing);
        assertEquals("20", status(refund[0]));

        TestServer.get().ship(receive[0]);
        OrderDetailActivity shipped = detail(receive[0]);
        assertEquals("确认收货", ((TextView) shipped.findViewById(R.id.orderDetail_confirmOrder)).getText().toString());
        shipped.findViewById(R.id.orderDetail_confirmOrder).performClick();
        yes();
        TestServer.await(shipped::isFinishing);
        assertEquals("15", status(receive[0]));
    }

    @Test
    public void trackingAnOrderWithNoIdShowsNothing() throws Exception {
        // An empty order id makes the tracking screen report the order as missing and leave the
        // info text blank.
        CheckGoodsActivity.Companion.startActivity(host, "");
        CheckGoodsActivity track = next(host, CheckGoodsActivity.class);
        // The toast comes with the server's reply, so it is awaited before its text is compared.
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) track.findViewById(R.id.tv_kd_info)).getText().toString());
    }
}
