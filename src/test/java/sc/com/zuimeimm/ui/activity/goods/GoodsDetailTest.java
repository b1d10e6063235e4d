/*
 * Drives the goods detail screen and its live-room variant against TestServer, which every test
 * resets first, and checks both the screen and what the server then holds. Each test opens a
 * screen through its own static starter with GoodsUi.open, then waits until the screen's detail
 * bean has loaded. It then taps views on the screen and in the attribute popup mCirclePop, which a
 * tap on llConfirmOrder shows. Outcomes are read from toasts, started intents, the latest dialog
 * or popup, and direct server queries for the cart and favourites. Tests that need a user log in
 * first, while the gate test stays logged out.
 */
package sc.com.zuimeimm.ui.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.ShopData;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.bean.ConfrimOrderPreParamBean;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;

/** Goods detail and the same opened from a live room: attributes, quantity, cart, favourite, buy. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the state TestServer.fresh sets up
        // rather than from carts, favourites or orders an earlier test left behind.
        TestServer.fresh();
    }

    /**
     * Hands the goods_id and product_id of a server list row to the screen's own starter. It
     * returns only once getCurGoodsDetailBean yields a value, so later taps act on loaded data.
     */
    private static GoodsDetailActivity detail(JsonObject goods) throws Exception {
        GoodsDetailActivity a = GoodsUi.open(GoodsDetailActivity.class, host -> GoodsDetailActivity.startActivity(host,
                goods.get("goods_id").getAsString(), goods.get("product_id").getAsString()));
        // The getter may throw while the bean is still unset; loaded turns that into false, so
        // await keeps polling instead of failing.
        TestServer.await(() -> loaded(() -> a.getCurGoodsDetailBean()));
        return a;
    }

    /**
     * Same as detail, but for the live-room screen; its starter's extra "1" comes back as the
     * live_id extra, which the live test asserts.
     */
    private static ZhiBoGoodsDetailActivity live(JsonObject goods) throws Exception {
        ZhiBoGoodsDetailActivity a = GoodsUi.open(ZhiBoGoodsDetailActivity.class, host -> ZhiBoGoodsDetailActivity.startActivity(host,
                goods.get("goods_id").getAsString(), goods.get("product_id").getAsString(), "1"));
        TestServer.await(() -> loaded(() -> a.getCurGoodsDetailBean()));
        return a;
    }

    /**
     * A getter counts as loaded only when it returns non-null without throwing. Any
     * RuntimeException, such as reading a value before it is assigned, yields false. It is public
     * so the cloud tests can poll their detail screens the same way.
     */
    public static boolean loaded(java.util.function.Supplier<Object> lateinit) {
        try {
            return lateinit.get() != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The first attribute value box ("粉色") of the open attribute popup. */
    private static View firstColour(com.zyyoona7.popup.EasyPopup pop) {
        // Walks the first attribute row container fl_sx1 to its first child, then to that child's
        // first child, the value box that takes the click.
        return ((ViewGroup) ((ViewGroup) pop.findViewById(R.id.fl_sx1)).getChildAt(0)).getChildAt(0);
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<ConfrimOrderPreParamBean> orderLines(Intent intent) {
        // The confirm screen gets its order lines as a serializable extra named "data"; the
        // generic cast cannot be checked, hence the suppression.
        return (ArrayList<ConfrimOrderPreParamBean>) intent.getSerializableExtra("data");
    }

    @Test
    public void pickQuantityAddToCartFavouriteAndBuy() throws Exception {
        TestServer.login();
        // The first goods of mall 1, the normal mall, in seed order.
        JsonObject goods = GoodsUi.goods(1, 0);
        GoodsDetailActivity a = detail(goods);

        a.findViewById(R.id.llConfirmOrder).performClick();
        // One tap on plus raises the quantity from 1 to 2. That 2 is asserted on screen and must
        // later reach the server as the cart row's cart_num.
        a.mCirclePop.findViewById(R.id.tvAdd).performClick();
        assertEquals("2", ((TextView) a.mCirclePop.findViewById(R.id.tvCurNum)).getText().toString());
        a.mCirclePop.findViewById(R.id.dlgAddShopCar).performClick();
        // Adding to the cart answers asynchronously, so the test waits for the success toast
        // before reading cart type 1 from the server.
        TestServer.await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray cart = GoodsUi.cart("1");
        assertEquals(1, cart.size());
        assertEquals("2", cart.get(0).getAsJsonObject().get("cart_num").getAsString());

        a.findViewById(R.id.tvSelect).performClick();
        // The favourite button changes its label only after the server answers; then the user's
        // favourites must hold exactly one entry.
        TestServer.await(() -> "取消收藏".equals(((TextView) a.findViewById(R.id.tvSelect)).getText().toString()));
        assertEquals(1, GoodsUi.ask("app.shop.example/app/user/getFavorite", "page", "1").getAsJsonArray("data").size());

        a.findViewById(R.id.ivShare).performClick();
        // The share panel is a PopupWindow, so it is fetched as the latest popup the application
        // showed rather than by id.
        android.widget.PopupWindow share = shadowOf(a.getApplication()).getLatestPopupWindow();
        TextView reward = share.getContentView().findViewById(R.id.tvShareMoney);
        // The expected reward text is built from the share_price of the same list row that opened
        // the screen.
        assertEquals("奖励收益预估：¥" + goods.get("share_price").getAsString() + "元", reward.getText().toString());
        share.getContentView().findViewById(R.id.tvShareWX).performClick();
        // The WeChat button must record "Wechat " followed by the share_url that the product view
        // endpoint returns for this goods_id; TestServer.lastShare exposes that record.
        assertEquals("Wechat " + GoodsUi.ask("app.shop.example/app/products/view", "goods_id", goods.get("goods_id").getAsString())
                .getAsJsonObject("data").get("share_url").getAsString(), TestServer.lastShare());

        a.findViewById(R.id.ll_addr).performClick();
        ArrayList<View> submit = new ArrayList<>();
        // The region picker is a dialog whose confirm button has no id used here, so it is found
        // by its text and pressed with the default selection.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(submit, "确定", View.FIND_VIEWS_WITH_TEXT);
        submit.get(0).performClick();
        assertEquals("北京市 北京市 东城区", ((TextView) a.findViewById(R.id.tvAddr)).getText().toString());

        a.findViewById(R.id.llConfirmOrder).performClick();
        // The popup is reopened for buying. The order line must carry buy_num "1", though the
        // quantity was raised to 2 for the cart earlier.
        a.mCirclePop.findViewById(R.id.dlgConfirmOrder).performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfrimOrderActivity.class.getName(), order.getComponent().getClassName());
        // Type "1" matches mall 1, the normal mall.
        assertEquals("1", order.getStringExtra("type"));
        assertEquals("1", orderLines(order).get(0).buy_num);
        assertEquals(goods.get("goods_id").getAsString(), orderLines(order).get(0).goods_id);
    }

    /** The value box (0 first) of an attribute row (0 colour, 1 size) of the open attribute popup. */
    private static View attrValue(com.zyyoona7.popup.EasyPopup pop, int row, int value) {
        // Row 0 maps to fl_sx1 and any other row to fl_sx2; value indexes the box within that row,
        // 0 being the first.
        return ((ViewGroup) ((ViewGroup) pop.findViewById(row == 0 ? R.id.fl_sx1 : R.id.fl_sx2)).getChildAt(value)).getChildAt(0);
    }

    @Test
    public void soldOutCombinationIsRefusedByTheApp() throws Exception {
        TestServer.login();
        JsonObject goods = GoodsUi.goods(1, 0);
        GoodsDetailActivity a = detail(goods);
        a.findViewById(R.id.llConfirmOrder).performClick();
        // Choosing the second colour must disable the second size, because that combination has no
        // stock in the seed data.
        attrValue(a.mCirclePop, 0, 1).performClick();
        assertFalse("蓝色/M is sold out", attrValue(a.mCirclePop, 1, 1).isEnabled());

        // The sold-out product itself opened (as from an older cart row): the app's own check refuses it, with no request.
        goods.addProperty("product_id", goods.getAsJsonArray("products").get(3).getAsJsonObject().get("product_id").getAsString());
        // Reopens the same goods on its fourth product (index 3), which has no stock, without
        // touching the attribute buttons.
        GoodsDetailActivity soldOut = detail(goods);
        soldOut.findViewById(R.id.llConfirmOrder).performClick();
        soldOut.mCirclePop.findViewById(R.id.dlgAddShopCar).performClick();
        assertEquals("请选择有库存的产品", ShadowToast.getTextOfLatestToast());
        // The refusal toast appears without a request. settle lets any late request finish, so the
        // empty-cart check afterwards would catch one.
        TestServer.settle();
        assertEquals(0, GoodsUi.cart("1").size());
    }

    @Test
    public void quantityAboveTheNewSpecsStockIsCutOnScreen() throws Exception {
        TestServer.login();
        // The earlier order below needs the user to have an address, so one is added first.
        ShopData.addAddress();
        JsonObject goods = GoodsUi.goods(1, 0);
        // The second product (index 1) of the first normal goods; it is the one the earlier order
        // buys from.
        String pinkM = goods.getAsJsonArray("products").get(1).getAsJsonObject().get("product_id").getAsString();
        // An earlier order takes 49 of the 50 粉色/M.
        ShopData.post(ShopData.SHOP, "app/order/edit", "detail", "[{\"goods_id\":\"" + goods.get("goods_id").getAsString()
                + "\",\"product_id\":\"" + pinkM + "\",\"buy_num\":\"49\"}]", "address_id", "", "mall_type", "1");
        GoodsDetailActivity a = detail(goods);
        a.findViewById(R.id.llConfirmOrder).performClick();
        // Quantity goes to 2 on the default spec. Picking the second size then switches to the
        // product with 50 - 49 = 1 left, so the quantity must drop to 1 and the subtotal must read
        // one item.
        a.mCirclePop.findViewById(R.id.tvAdd).performClick();
        attrValue(a.mCirclePop, 1, 1).performClick();
        assertEquals("1", ((TextView) a.mCirclePop.findViewById(R.id.tvCurNum)).getText().toString());
        assertEquals("共(1)件", ((TextView) a.mCirclePop.findViewById(R.id.tvXiaoJi)).getText().toString());
    }

    @Test
    public void attributesLimitAndLoginGates() throws Exception {
        // Logged out, on the third normal goods (index 2), whose purchase limit is 2 according to
        // the toast checked below.
        GoodsDetailActivity a = detail(GoodsUi.goods(1, 2));
        a.findViewById(R.id.llConfirmOrder).performClick();
        a.mCirclePop.findViewById(R.id.tvAdd).performClick();
        // The second plus would make 3. The limit toast shows instead, and the quantity stays at
        // 2.
        a.mCirclePop.findViewById(R.id.tvAdd).performClick();
        assertEquals("限购2件", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) a.mCirclePop.findViewById(R.id.tvCurNum)).getText().toString());

        // While logged out, both buying and favouriting open the login screen; GoodsUi.next skips
        // intents without a component.
        a.mCirclePop.findViewById(R.id.dlgConfirmOrder).performClick();
        assertEquals(LoginActivity.class.getName(), GoodsUi.next(a));
        a.findViewById(R.id.tvSelect).performClick();
        assertEquals(LoginActivity.class.getName(), GoodsUi.next(a));

        // A tap on the first colour toggles it off. With no full combination, buy and add-to-cart
        // each refuse with a toast and start nothing, so next returns "".
        firstColour(a.mCirclePop).performClick();
        a.mCirclePop.findViewById(R.id.dlgConfirmOrder).performClick();
        assertEquals("请选择一个商品", ShadowToast.getTextOfLatestToast());
        // Clearing toasts keeps the add-to-cart assertion from passing on the buy toast that is
        // already shown.
        ShadowToast.reset();
        a.mCirclePop.findViewById(R.id.dlgAddShopCar).performClick();
        assertEquals("请选择一个商品", ShadowToast.getTextOfLatestToast());
        assertEquals("", GoodsUi.next(a));
    }

    @Test
    public void liveRoomDetailAddsToCartAndBuysForTheRoom() throws Exception {
        TestServer.login();
        // The first goods of mall 4, the live mall, opened with live id "1".
        ZhiBoGoodsDetailActivity a = live(GoodsUi.goods(4, 0));

        a.findViewById(R.id.llConfirmOrder).performClick();
        a.mCirclePop.findViewById(R.id.dlgAddShopCar).performClick();
        TestServer.await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, GoodsUi.cart("1").size());

        a.findViewById(R.id.llConfirmOrder).performClick();
        // The first tap clears the preselected colour, so buying is refused; the second tap
        // selects it again, so buying goes through.
        firstColour(a.mCirclePop).performClick();
        a.mCirclePop.findViewById(R.id.dlgConfirmOrder).performClick();
        assertEquals("请选择一个商品", ShadowToast.getTextOfLatestToast());
        firstColour(a.mCirclePop).performClick();
        a.mCirclePop.findViewById(R.id.dlgConfirmOrder).performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfrimOrderActivity.class.getName(), order.getComponent().getClassName());
        // A live-room order is sent with type "4", and the live id comes from the starter
        // argument.
        assertEquals("4", order.getStringExtra("type"));
        assertEquals("1", order.getStringExtra("live_id"));
    }
}
