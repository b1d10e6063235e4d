/*
 * Tests the favourites list and the address book against TestServer, logged in as its stored user,
 * with a bare host activity to start screens from. Data is seeded and checked by posting straight
 * to the server through ShopData, while the screens are driven by clicks on RecyclerView rows
 * found by adapter position. The tall screen in @Config lets rows be laid out, since
 * findViewHolderForAdapterPosition returns null for rows that are not; rows bind only after the
 * server answers, so tests await a row before clicking it. The last test finishes an address pick
 * by handing AddressActivity's result back to ConfrimOrderActivity by hand.
 */
package sc.com.zuimeimm.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
import sc.com.zuimeimm.ui.activity.goods.ConfrimOrderActivity;
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailActivity;
import sc.com.zuimeimm.ui.activity.mine.AddressActivity;
import sc.com.zuimeimm.ui.activity.mine.AddressAddActivity;
import sc.com.zuimeimm.ui.activity.mine.MyCollectActivity;
import sc.com.zuimeimm.view.SCUIFunctionEditBar;

/** Favourites, shipping addresses (and picking one for an order). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class FavouritesAndAddressesTest {

    /**
     * Rebuilt before every test; screens are started from it with the app's own starters.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
        TestServer.login();
        // The login comes before the host so every screen built in the test already finds a stored
        // user.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Like Screens.follow, but it fails through JUnit assertions and takes the intent off the
     * queue the same way.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns null until the row at that adapter position is bound and laid out, which callers
     * await.
     */
    private static View row(Activity a, int list, int i) {
        RecyclerView rv = a.findViewById(list);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    private static int addressCount() throws Exception {
        // A page size of 99 asks for every address in one page, so the count is the whole list.
        return ShopData.post(ShopData.SERVICE, "user/address/list.php", "page", "1", "pagesize", "99").getAsJsonArray("data").size();
    }

    @Test
    public void favouritesOpenAndBatchDelete() throws Exception {
        String a = ShopData.goods(0)[0], b = ShopData.goods(1)[0];
        // Both goods are added with one comma-joined id list, so the list starts with two entries.
        ShopData.post(ShopData.SHOP, "app/user/favoriteGoods", "goods_id", a + "," + b, "is_add", "1", "product_id", "");
        MyCollectActivity.Companion.startActivity(host);
        MyCollectActivity screen = next(host, MyCollectActivity.class);
        // Both the adapter's data and the second row's holder are awaited, since the data can
        // arrive before the rows are laid out.
        TestServer.await(() -> screen.getHomeGoodsAdapter().getData().size() == 2 && row(screen, R.id.rvGoodsList, 1) != null);

        row(screen, R.id.rvGoodsList, 0).findViewById(R.id.rl).performClick();
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The right title text switches the list to delete mode, which shows the delete bar.
        screen.findViewById(R.id.right_text).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_delete).getVisibility());
        screen.findViewById(R.id.btnConfirmOrder).performClick();
        // With nothing ticked the delete tap must not open a confirm dialog.
        assertTrue("no dialog with nothing ticked", !(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog));

        TestServer.await(() -> row(screen, R.id.rvGoodsList, 0) != null);
        // Ticking the first row sets the ticked count shown in tvSum to 1.
        row(screen, R.id.rvGoodsList, 0).findViewById(R.id.cb_add).performClick();
        assertEquals("1", ((TextView) screen.findViewById(R.id.tvSum)).getText().toString());
        screen.findViewById(R.id.btnConfirmOrder).performClick();
        // This confirm dialog is a framework AlertDialog, unlike the support-library one the
        // address list shows.
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> screen.getHomeGoodsAdapter().getData().size() == 1);
        // The server also holds one favourite, so the delete reached it and did not only change
        // the list.
        assertEquals(1, ShopData.post(ShopData.SHOP, "app/user/getFavorite", "page", "1", "pagesize", "20").getAsJsonArray("data").size());
    }

    /**
     * The form's fields are SCUIFunctionEditBar views, so their text is set through setEtText
     * rather than a TextView.
     */
    private static void type(Activity a, int bar, String text) {
        ((SCUIFunctionEditBar) a.findViewById(bar)).setEtText(text);
    }

    /**
     * Clicks the first TextView, depth-first, whose whole text matches, and reports whether any
     * was clicked.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * These checks run on the screen, so the toast is there as soon as the tap returns.
     */
    private static void save(Activity form, String toast) {
        form.findViewById(R.id.right_text).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addAnAddressThroughItsChecks() throws Exception {
        AddressActivity.Companion.startActivity(host);
        AddressActivity list = next(host, AddressActivity.class);
        list.findViewById(R.id.btn_add_addr).performClick();
        AddressAddActivity form = next(list, AddressAddActivity.class);

        // Each save fills one more field, so the toasts confirm the order of the form's checks.
        save(form, "请输入收货人！");
        type(form, R.id.fe_name, "李四");
        save(form, "请输入联系电话！");
        type(form, R.id.fe_mobile, "123");
        save(form, "请选择配送地址！");
        form.findViewById(R.id.febAddr).performClick();
        // Opening the region picker and confirming at once keeps whatever it selects first.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        save(form, "请输入详细地址！");
        ((EditText) form.findViewById(R.id.et_address)).setText("人民路8号");
        form.findViewById(R.id.right_text).performClick();
        // The phone's validity is checked only after the other fields, and that toast is awaited,
        // unlike the earlier ones.
        TestServer.await(() -> "请输入有效手机号".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.fe_mobile, "13900000001");
        form.findViewById(R.id.right_text).performClick();
        TestServer.await(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The picker sends region codes; the list shows their names.
        AddressActivity again = Robolectric.buildActivity(AddressActivity.class).setup().get();
        TestServer.await(() -> row(again, R.id.mRv, 0) != null && row(again, R.id.mRv, 0).findViewById(R.id.tv_address) != null);
        // The row shows the region names for the codes the picker sent, followed by the street
        // typed.
        assertEquals("北京市 北京市 东城区 人民路8号", ((TextView) row(again, R.id.mRv, 0).findViewById(R.id.tv_address)).getText().toString());
        assertEquals(1, again.getMAdapter().getData().size());
    }

    @Test
    public void listSetsDefaultEditsAndDeletes() throws Exception {
        // Two addresses give a second row whose default can be set and a first one left after a
        // delete.
        ShopData.addAddress();
        ShopData.addAddress();
        AddressActivity.Companion.startActivity(host);
        AddressActivity list = next(host, AddressActivity.class);
        TestServer.await(() -> row(list, R.id.mRv, 1) != null);

        row(list, R.id.mRv, 1).findViewById(R.id.ll_cb).performClick();
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        String second = list.getMAdapter().getData().get(1).getAddress_id();
        // The server then lists the address just made default first.
        assertEquals(second, ShopData.post(ShopData.SERVICE, "user/address/list.php").getAsJsonArray("data").get(0).getAsJsonObject().get("address_id").getAsString());

        TestServer.await(() -> row(list, R.id.mRv, 0) != null);
        row(list, R.id.mRv, 0).findViewById(R.id.tv_edit).performClick();
        AddressAddActivity edit = next(list, AddressAddActivity.class);
        // The edit form opens filled with the seeded address, shown by the name arriving in its
        // first field.
        TestServer.await(() -> "张三".equals(((SCUIFunctionEditBar) edit.findViewById(R.id.fe_name)).getEtText()));

        TestServer.await(() -> row(list, R.id.mRv, 0) != null);
        row(list, R.id.mRv, 0).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> list.getMAdapter().getData().size() == 1);
        // The server also holds one address, so the delete reached it.
        assertEquals(1, addressCount());
    }

    @Test
    public void confirmOrderPicksAnAddress() throws Exception {
        ShopData.addAddress();
        ConfrimOrderActivity.Companion.startActivity(host, ShopData.buyNow(0));
        ConfrimOrderActivity confirm = next(host, ConfrimOrderActivity.class);
        TestServer.await(() -> ((TextView) confirm.findViewById(R.id.tvUserName)).getText().length() > 0);
        confirm.findViewById(R.id.tvEdit).performClick();
        // The address pick is started for a result, so the list must be built from that intent to
        // answer it.
        Intent pick = shadowOf(confirm).getNextStartedActivityForResult().intent;
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        TestServer.await(() -> list.getMAdapter().getData().size() == 1 && row(list, R.id.mRv, 0) != null);
        row(list, R.id.mRv, 0).findViewById(R.id.ll).performClick();
        assertTrue(list.isFinishing());
        // The list answers with result code 200 rather than RESULT_OK, and ConfrimOrderActivity is
        // given that same code below.
        assertEquals(200, shadowOf(list).getResultCode());
        // The list was built apart from the order screen, so its result is delivered to the order
        // screen by hand.
        shadowOf(confirm).receiveResult(pick, 200, shadowOf(list).getResultIntent());
        // The picked address's phone reaches the order screen once it handles the result.
        TestServer.await(() -> "13900000000".equals(((TextView) confirm.findViewById(R.id.tvUserTel)).getText().toString()));
    }
}
