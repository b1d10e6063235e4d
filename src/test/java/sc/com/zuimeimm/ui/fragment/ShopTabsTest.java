/*
 * Robolectric tests that drive three tabs of MainActivity against the TestServer fixture. Each tap
 * is judged by the intent it queues on the activity's shadow: the screen it would open and the
 * extras it carries. Each test picks a tab through tab() and waits for that tab's adapters to fill
 * from the server. It then taps search boxes, grid rows, header buttons and sliding tabs in turn.
 * next() removes the intent it returns, so each tap that starts a screen needs exactly one read,
 * or a later assertion sees an earlier intent. Logged-out taps are checked before
 * TestServer.login(), because logging in changes where the same buttons lead.
 */
package sc.com.zuimeimm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.ui.activity.MainActivity;
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailActivity;
import sc.com.zuimeimm.ui.activity.goods.GoodsListNewActivity;
import sc.com.zuimeimm.ui.activity.goods.ShopCarActivity;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.activity.mine.MessageActivity;
import sc.com.zuimeimm.ui.activity.mmfw.AidLawyerActivity;
import sc.com.zuimeimm.ui.activity.mmfw.LawyerActivity;
import sc.com.zuimeimm.ui.activity.mmfw.axgy.AxgyDetailActivity;
import sc.com.zuimeimm.ui.fragment.mmyx.FragmentTabMMYX4JinXuan;

/** Category tab and search, mall tab (featured page, category tabs, sign-in), services tab. */
@RunWith(RobolectricTestRunner.class)
public class ShopTabsTest {

    /**
     * Rebuilt for every test in setUp; every helper reads started activities from this instance's
     * shadow.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Resets the server first, so the activity's first loads see seed data and no login
        // carries over from another test.
        TestServer.fresh();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Switches to the tab at index and lets pending work run for 100 ms. It then returns the first
     * attached fragment of the requested type, or throws AssertionError when none matches, for
     * example when the index creates a different fragment.
     */
    private <T> T tab(int index, Class<T> type) throws Exception {
        main.setTab(index);
        TestServer.idle(100);
        // Searches every fragment rather than one fixed position, so the result does not rely on
        // the fragment manager's list order.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /**
     * Removes and returns the next started intent; it returns null once the queue is empty, so a
     * second call after a single tap sees null.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Returns null when nothing was started, so an assertion fails on a value mismatch rather than
     * a NullPointerException.
     */
    private String nextName() {
        Intent intent = next();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Fires the IME search action on the box, the path the keyboard's search key takes; an empty
     * keyword still runs it.
     */
    private static void search(View tab, String keyword) {
        EditText box = tab.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void categoryTabSearchGridGoodsAndMessages() throws Exception {
        FragmentTabKindNew kinds = tab(3, FragmentTabKindNew.class);
        // Exactly 4 grid categories and at least one recommended goods item must be present, so
        // the row taps below have targets.
        TestServer.await(() -> kinds.getKindGridAdapter().getData().size() == 4 && kinds.getKindTuiJianAdapter().getData().size() > 0);
        View view = kinds.getView();

        search(view, "米粉");
        Intent list = next();
        assertEquals(GoodsListNewActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("米粉", list.getStringExtra("sw"));
        // An empty search still opens the goods list, with "sw" present and empty rather than
        // missing.
        search(view, "");
        assertEquals("", next().getStringExtra("sw"));

        // Grid row 1 yields cat_id "2", so grid position n carries category id n+1 in the seed
        // data.
        HomeTabTest.clickRow(view.findViewById(R.id.rvKinds), 1, R.id.ll);
        Intent cat = next();
        assertEquals(GoodsListNewActivity.class.getName(), cat.getComponent().getClassName());
        assertEquals("2", cat.getStringExtra("cat_id"));
        HomeTabTest.clickRow(view.findViewById(R.id.rvTuiJianGoods), 0, R.id.rl);
        Intent goods = next();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The expected id is read back from the adapter instead of being written in, so the check
        // holds for whichever goods the seed lists first.
        assertEquals(kinds.getKindTuiJianAdapter().getData().get(0).getGoods_id(), goods.getStringExtra("goodsId"));

        // The same icon leads to login while logged out and to messages once logged in, without
        // rebuilding the view.
        view.findViewById(R.id.ivMsgView).performClick();
        assertEquals(LoginActivity.class.getName(), nextName());
        TestServer.login();
        view.findViewById(R.id.ivMsgView).performClick();
        assertEquals(MessageActivity.class.getName(), nextName());
    }

    @Test
    public void mallFeaturedPageSignInAndCategoryTabs() throws Exception {
        FragmentTabMMYX mall = tab(2, FragmentTabMMYX.class);
        // The featured page exists only after the home data arrives. The extra idle lets the pager
        // attach its child fragments before getFrags() is read.
        TestServer.await(() -> mall.getHomeData() != null);
        TestServer.idle(100);
        FragmentTabMMYX4JinXuan featured = (FragmentTabMMYX4JinXuan) mall.getFrags().get(0);
        TestServer.await(() -> featured.getView() != null && featured.getKindTuiJianAdapter().getData().size() == 4);
        // Row 0 of the featured list is its header, which holds the sign-in button and the middle
        // adverts.
        View header = HomeTabTest.row(featured.getView().findViewById(R.id.rv), 0);

        // Logged out: sign-in and the cart send to login.
        header.findViewById(R.id.ll_sign).performClick();
        assertEquals(LoginActivity.class.getName(), nextName());
        mall.getView().findViewById(R.id.ivMsgView).performClick();
        assertEquals(LoginActivity.class.getName(), nextName());

        TestServer.login();
        header.findViewById(R.id.ll_sign).performClick();
        // The sign-in dialog appears only after the server replies, so the test polls for it
        // instead of reading it at once.
        TestServer.await(() -> HomeTabTest.signDialog() != null);
        Dialog sign = HomeTabTest.signDialog();
        assertEquals("签到成功，获得5个爱心豆", ((TextView) sign.findViewById(R.id.heartView)).getText().toString());
        sign.findViewById(R.id.tv_sure).performClick();
        // A second sign-in in the same session shows a toast instead of a dialog.
        header.findViewById(R.id.ll_sign).performClick();
        TestServer.await(() -> "已经签过到了".equals(ShadowToast.getTextOfLatestToast()));

        mall.getView().findViewById(R.id.ivMsgView).performClick();
        assertEquals(ShopCarActivity.class.getName(), nextName());

        // Middle adverts show and route through adsToDo (type 1: goods detail).
        assertEquals(View.VISIBLE, header.findViewById(R.id.rv_middleAds).getVisibility());
        HomeTabTest.clickRow(header.findViewById(R.id.rv_middleAds), 0, 0);
        assertEquals(GoodsDetailActivity.class.getName(), nextName());
        // Featured row 1 maps to recommended goods index 0, because row 0 is the header.
        HomeTabTest.clickRow(featured.getView().findViewById(R.id.rv), 1, R.id.ll);
        Intent goods = next();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(featured.getKindTuiJianAdapter().getData().get(0).getGoods_id(), goods.getStringExtra("goodsId"));

        // A category tab opens its goods list and the pager stays on "精选".
        ViewGroup tabs = (ViewGroup) ((ViewGroup) mall.getView().findViewById(R.id.slidingTabLayout)).getChildAt(0);
        assertEquals(5, tabs.getChildCount());
        // Tab 2 opens a list with cat_id "2" rather than switching pages, as the pager check
        // afterwards confirms.
        tabs.getChildAt(2).performClick();
        Intent cat = next();
        assertEquals(GoodsListNewActivity.class.getName(), cat.getComponent().getClassName());
        assertEquals("2", cat.getStringExtra("cat_id"));
        assertEquals(0, ((ViewPager) mall.getView().findViewById(R.id.mViewPager)).getCurrentItem());
    }

    @Test
    public void servicesTabSectionsSearchAndMessages() throws Exception {
        FragmentTabMMFW2 services = tab(4, FragmentTabMMFW2.class);
        // The test waits until the welfare list holds its 2 seed entries, since the row-1 tap
        // below needs them.
        TestServer.await(() -> services.getAxgyListAdapter().getData().size() == 2);
        View view = services.getView();

        HomeTabTest.clickRow(view.findViewById(R.id.rvFLYZ), 0, R.id.ll);
        assertEquals(AidLawyerActivity.class.getName(), nextName());
        // The welfare detail receives welfare_id under the extra name "goodsId".
        HomeTabTest.clickRow(view.findViewById(R.id.rvAXGY), 1, R.id.ll);
        Intent welfare = next();
        assertEquals(AxgyDetailActivity.class.getName(), welfare.getComponent().getClassName());
        assertEquals(services.getAxgyListAdapter().getData().get(1).getWelfare_id(), welfare.getStringExtra("goodsId"));
        view.findViewById(R.id.ll_moreFLYZ).performClick();
        assertEquals(LawyerActivity.class.getName(), nextName());
        // The services search box also opens the goods list, even with an empty keyword.
        search(view, "");
        assertEquals(GoodsListNewActivity.class.getName(), nextName());

        view.findViewById(R.id.ivMsgView).performClick();
        assertEquals(LoginActivity.class.getName(), nextName());
        TestServer.login();
        view.findViewById(R.id.ivMsgView).performClick();
        assertEquals(MessageActivity.class.getName(), nextName());
        // The recommended-services list is only checked for content; nothing taps it.
        assertTrue(services.getTjssListAdapter().getData().size() > 0);
        // The fifth nav slot opens its advert (type 5: a category's goods).
        view.findViewById(R.id.ivAdsTop5).performClick();
        assertEquals(GoodsListNewActivity.class.getName(), nextName());
    }
}
