/*
 * Drives the equity-fund mall screens under Robolectric against TestServer, which setUp resets
 * before each test so carts and logins never carry over. The helpers chain together. list opens
 * the hub, taps the mall entry and waits for six goods. detail clicks a row and waits until the
 * detail bean has loaded. cart reaches the fragment hosted in the cart screen. The first test
 * walks through add-to-cart, buy-now and checkout from the cart with the default account; the
 * second uses another account to check the purchase limit, attribute choice and the login gate
 * after logging out.
 */
package sc.com.zuimeimm.ui.activity.shop4qyj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.bean.ConfrimOrderPreParamBean;
import sc.com.zuimeimm.ui.activity.goods.ConfrimOrderActivity;
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailActivity;
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailTest;
import sc.com.zuimeimm.ui.activity.goods.GoodsUi;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.activity.shop4Cloud.YckActivity;
import sc.com.zuimeimm.ui.fragment.shop4qyj.FragmentTabShop4QYJCar;

/** Equity-fund mall: list, detail, cart, buy; its limit, attribute, login and VIP gates. */
@RunWith(RobolectricTestRunner.class)
public class QyjMallTest {

    @Before
    public void setUp() {
        TestServer.fresh();
    }

    /**
     * Shadows only record started activities, so each next screen is built by hand from the intent
     * the previous one queued. Waiting for six rows means the list request has answered before any
     * row is clicked.
     */
    private static GoodsList4QYJActivity list() throws Exception {
        YckActivity hub = GoodsUi.open(YckActivity.class, host -> YckActivity.Companion.startActivity(host));
        hub.findViewById(R.id.qrb_qyjsc).performClick();
        GoodsList4QYJActivity list = Robolectric.buildActivity(GoodsList4QYJActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        TestServer.await(() -> list.homeGoodsAdapter.getData().size() == 6);
        return list;
    }

    private static GoodsDetail4QYJActivity detail(GoodsList4QYJActivity list, int row) throws Exception {
        // Clearing first makes getNextStartedActivity return the intent from this click, not one
        // queued earlier on the same list.
        shadowOf(list).clearNextStartedActivities();
        GoodsUi.clickRow(list.findViewById(R.id.rvGoodsList), row, R.id.ll);
        GoodsDetail4QYJActivity d = Robolectric.buildActivity(GoodsDetail4QYJActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TestServer.await(() -> GoodsDetailTest.loaded(() -> d.getCurGoodsDetailBean()));
        return d;
    }

    /**
     * The cast holds only for a ShopCar4QYJActivity; any other activity throws ClassCastException.
     */
    private static FragmentTabShop4QYJCar cart(Activity a) {
        return (FragmentTabShop4QYJCar) ((ShopCar4QYJActivity) a).getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Test
    public void listDetailCartAndBuyWithEquityFund() throws Exception {
        TestServer.login();
        GoodsDetail4QYJActivity d = detail(list(), 0);
        // Row 0 under the default account hides the upgrade bar; row 2 in the second test shows
        // it.
        assertEquals(View.GONE, d.findViewById(R.id.ll_shengji).getVisibility());
        d.findViewById(R.id.llConfirmOrder).performClick();
        d.mCirclePop.findViewById(R.id.dlgAddShopCar).performClick();
        TestServer.await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // "3" is the cart type this mall uses, and the confirm-order intent below carries it too.
        // One line of that type proves the add went through.
        assertEquals(1, GoodsUi.cart("3").size());

        d.findViewById(R.id.llConfirmOrder).performClick();
        d.mCirclePop.findViewById(R.id.dlgConfirmOrder).performClick();
        Intent buy = shadowOf(d).getNextStartedActivity();
        assertEquals(ConfrimOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("3", buy.getStringExtra("type"));

        d.findViewById(R.id.rlShopCar).performClick();
        Activity car = Robolectric.buildActivity(ShopCar4QYJActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        TestServer.await(() -> cart(car).shopCarHadGoodsAdapter.getData().size() == 1);
        // settle lets pending work finish once the cart list has filled, so the confirm click sees
        // a stable screen; with nothing ticked it is refused by toast.
        TestServer.settle();
        car.findViewById(R.id.btnConfirmOrder).performClick();
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        GoodsUi.clickRow(car.findViewById(R.id.rvHadShopCarGoods), 0, R.id.tvGoodsName);
        assertEquals(GoodsDetailActivity.class.getName(), GoodsUi.next(car));
        // Ticking the checkbox selects the line. Confirm then passes the selected lines as the
        // serializable "data" extra, and their cart_id must match the one TestServer holds.
        GoodsUi.clickRow(car.findViewById(R.id.rvHadShopCarGoods), 0, R.id.cb_add);
        car.findViewById(R.id.btnConfirmOrder).performClick();
        Intent settle = shadowOf(car).getNextStartedActivity();
        assertEquals("3", settle.getStringExtra("type"));
        @SuppressWarnings("unchecked")
        ArrayList<ConfrimOrderPreParamBean> lines = (ArrayList<ConfrimOrderPreParamBean>) settle.getSerializableExtra("data");
        assertEquals(GoodsUi.cart("3").get(0).getAsJsonObject().get("cart_id").getAsString(), lines.get(0).cart_id);
    }

    @Test
    public void limitAttributesVipAndLoginGates() throws Exception {
        TestServer.login("13800000002", TestServer.PASSWORD);
        GoodsDetail4QYJActivity d = detail(list(), 2);
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_shengji).getVisibility());
        d.findViewById(R.id.llConfirmOrder).performClick();
        // The second plus tap reaches the limit: a toast shows and the count stays at 2.
        d.mCirclePop.findViewById(R.id.tvAdd).performClick();
        d.mCirclePop.findViewById(R.id.tvAdd).performClick();
        assertEquals("限购2件", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) d.mCirclePop.findViewById(R.id.tvCurNum)).getText().toString());
        ((ViewGroup) ((ViewGroup) d.mCirclePop.findViewById(R.id.fl_sx1)).getChildAt(0)).getChildAt(0).performClick();
        d.mCirclePop.findViewById(R.id.dlgConfirmOrder).performClick();
        assertEquals("请选择一个商品", ShadowToast.getTextOfLatestToast());

        // After logout, both the upgrade bar and the select entry start LoginActivity instead of
        // acting.
        sc.com.zuimeimm.util.CommonUtils.exitLogin();
        d.findViewById(R.id.ll_shengji).performClick();
        assertEquals(LoginActivity.class.getName(), GoodsUi.next(d));
        d.findViewById(R.id.tvSelect).performClick();
        assertEquals(LoginActivity.class.getName(), GoodsUi.next(d));
    }
}
