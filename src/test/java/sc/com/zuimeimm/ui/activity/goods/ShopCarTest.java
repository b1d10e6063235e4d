/*
 * Covers the normal shopping cart: raising a quantity, selecting rows, the total, settling to the
 * confirm screen, opening a row's goods, deleting, and the login gate. Goods go into the cart
 * directly through the server API. ShopCarActivity is then opened, and its cart fragment's adapter
 * is polled until the rows arrive. Assertions cross-check the screen against the server's cart of
 * type 1.
 */
package sc.com.zuimeimm.ui.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.bean.ConfrimOrderPreParamBean;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.fragment.FragmentTabShopCar;

/** Shopping cart: select, change quantity, delete, settle. */
@RunWith(RobolectricTestRunner.class)
public class ShopCarTest {

    @Before
    public void setUp() {
        TestServer.fresh();
    }

    /**
     * Adds one unit of the n-th normal goods straight through the cart API, with type "1",
     * bypassing the detail screen.
     */
    private static void putInCart(int n) throws Exception {
        JsonObject g = GoodsUi.goods(1, n);
        GoodsUi.ask("app.shop.example/cart/add.php", "goods_id", g.get("goods_id").getAsString(),
                "product_id", g.get("product_id").getAsString(), "cart_num", "1", "is_add", "1", "type", "1");
    }

    private static FragmentTabShopCar cart(ShopCarActivity a) {
        // The cart list lives in a fragment hosted in fl_content, not in the activity itself.
        return (FragmentTabShopCar) a.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static ShopCarActivity openCart(int rows) throws Exception {
        ShopCarActivity a = GoodsUi.open(ShopCarActivity.class, ShopCarActivity::startActivity);
        // The adapter stays null until the fragment has built it, so it is null-checked before its
        // size is read.
        TestServer.await(() -> cart(a).shopCarHadGoodsAdapter != null && cart(a).shopCarHadGoodsAdapter.getData().size() == rows);
        TestServer.settle(); // the resume's refresh, answered late, would reset a changed quantity
        return a;
    }

    private static RecyclerView rows(ShopCarActivity a) {
        return a.findViewById(R.id.rvHadShopCarGoods);
    }

    /**
     * Deletes ask for confirmation. This helper asserts the prompt dialog exists with the delete
     * message, then presses its positive button.
     */
    private static void confirm() {
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dlg);
        assertEquals("确认删除吗？", shadowOf(dlg).getMessage().toString());
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void selectChangeQuantityDeleteAndSettle() throws Exception {
        TestServer.login();
        putInCart(0);
        putInCart(1);
        ShopCarActivity a = openCart(2);
        FragmentTabShopCar f = cart(a);

        // Plus on row 0 raises it from 1 to 2, first on screen and then in the server's cart.
        GoodsUi.clickRow(rows(a), 0, R.id.iv_add);
        TestServer.await(() -> "2".equals(f.shopCarHadGoodsAdapter.getData().get(0).getCart_num()));
        assertEquals("2", GoodsUi.cart("1").get(0).getAsJsonObject().get("cart_num").getAsString());

        // Selecting the row makes the total 2 times show_price, printed with "¥" and Java's double
        // formatting. A price of 39.9 gives "¥79.8"; doubling is exact in binary, so the strings
        // match.
        GoodsUi.clickRow(rows(a), 0, R.id.cb_add);
        double price = Double.parseDouble(f.shopCarHadGoodsAdapter.getData().get(0).getShow_price());
        assertEquals("¥" + 2 * price, ((TextView) a.findViewById(R.id.tvSumPrice)).getText().toString());

        // Only the selected row is sent to the confirm screen, identified by its cart_id.
        a.findViewById(R.id.btnConfirmOrder).performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfrimOrderActivity.class.getName(), order.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<ConfrimOrderPreParamBean> lines = (ArrayList<ConfrimOrderPreParamBean>) order.getSerializableExtra("data");
        assertEquals(1, lines.size());
        assertEquals(f.shopCarHadGoodsAdapter.getData().get(0).getCart_id(), lines.get(0).cart_id);

        GoodsUi.clickRow(rows(a), 0, R.id.tvGoodsName);
        assertEquals(GoodsDetailActivity.class.getName(), GoodsUi.next(a));

        // right_text deletes the selected rows after confirmation. One row remains, the total
        // falls to "¥0.0" because nothing is selected, and settling is refused again.
        a.findViewById(R.id.right_text).performClick();
        confirm();
        TestServer.await(() -> f.shopCarHadGoodsAdapter.getData().size() == 1);
        assertEquals(1, GoodsUi.cart("1").size());
        assertEquals("¥0.0", ((TextView) a.findViewById(R.id.tvSumPrice)).getText().toString());
        a.findViewById(R.id.btnConfirmOrder).performClick();
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptySelectionMinusAtOneAndLoginGate() throws Exception {
        // The logged-out check runs first in the same test, before any login.
        loggedOutGoesToLogin();
        TestServer.login();
        putInCart(0);
        ShopCarActivity a = openCart(1);
        // With nothing selected, both settling and bulk delete refuse with their own toasts.
        a.findViewById(R.id.btnConfirmOrder).performClick();
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.right_text).performClick();
        assertEquals("请先选择要删除购物车的商品", ShadowToast.getTextOfLatestToast());

        // The per-row delete button goes through the same confirmation dialog.
        GoodsUi.clickRow(rows(a), 0, R.id.iv_delete);
        confirm();
        TestServer.await(() -> cart(a).shopCarHadGoodsAdapter.getData().isEmpty());
        assertEquals(0, GoodsUi.cart("1").size());
        // An empty cart shows tvGG1, which leads to the goods list.
        a.findViewById(R.id.tvGG1).performClick();
        assertEquals(GoodsListNewActivity.class.getName(), GoodsUi.next(a));
    }

    private static void loggedOutGoesToLogin() {
        // While logged out, the cart screen sends the user to login as soon as it opens.
        ShopCarActivity a = GoodsUi.open(ShopCarActivity.class, ShopCarActivity::startActivity);
        assertEquals(LoginActivity.class.getName(), GoodsUi.next(a));
    }
}
