package sc.com.zuimeimm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.bean.HomeDataBean.HomeDataDataBean.CarouselBean;
import sc.com.zuimeimm.ui.activity.MainActivity;
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailActivity;
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailTest;
import sc.com.zuimeimm.ui.activity.goods.GoodsListNewActivity;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.activity.mine.MineQYCodeNewActivity;
import sc.com.zuimeimm.ui.activity.web.WebActivity;
import sc.com.zuimeimm.ui.activity.web.WebHKJYActivity;
import sc.com.zuimeimm.ui.activity.web.WebUPvipJieShaoActivity;
import sc.com.zuimeimm.ui.fragment.FragmentTabKindNew;

/** Adverts and banners go through CommonKotilnUtil.adsToDo. */
@RunWith(RobolectricTestRunner.class)
public class AdsToDoTest {

    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.fresh();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    private static CarouselBean ad(String url, String type, String info) {
        CarouselBean bean = new CarouselBean();
        bean.setAdvert_name("广告");
        bean.setAdvert_url(url);
        bean.setType_id(type);
        bean.setInfo_id(info);
        return bean;
    }

    @Test
    public void categoryTilesOpenGoodsDetailAndList() throws Exception {
        TestServer.login();
        main.setTab(3);
        TestServer.idle(100);
        FragmentTabKindNew kinds = null;
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentTabKindNew) {
                kinds = (FragmentTabKindNew) f;
            }
        }
        FragmentTabKindNew tab = kinds;
        TestServer.await(() -> tab.getKindGridAdapter().getData().size() > 0);

        // The tiles' adverts name goods and categories the shop has.
        kinds.getView().findViewById(R.id.ivKind1).performClick();
        Intent detail = next();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        TestServer.await(() -> GoodsDetailTest.loaded(() -> goods.getCurGoodsDetailBean()));
        kinds.getView().findViewById(R.id.ivKind2).performClick();
        Intent list = next();
        assertEquals(GoodsListNewActivity.class.getName(), list.getComponent().getClassName());
        GoodsListNewActivity goodsList = Robolectric.buildActivity(GoodsListNewActivity.class, list).setup().get();
        TestServer.await(() -> goodsList.homeGoodsAdapter.getData().size() > 0);
        kinds.getView().findViewById(R.id.ivKind4).performClick();
        assertEquals(GoodsListNewActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void loginFirstThenUrlThenTypeRules() throws Exception {
        CommonKotilnUtil.adsToDo(main, ad("", "1", "1"));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        TestServer.login();
        CommonKotilnUtil.adsToDo(main, ad("https://m.example/page", "1", "1"));
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.example/page", web.getStringExtra("url"));
        // Type 21 has a web screen of its own.
        CommonKotilnUtil.adsToDo(main, ad("https://m.example/hkjy", "21", ""));
        Intent hkjy = next();
        assertEquals(WebHKJYActivity.class.getName(), hkjy.getComponent().getClassName());
        assertEquals("https://m.example/hkjy", hkjy.getStringExtra("url"));

        CommonKotilnUtil.adsToDo(main, ad("", "19", "1"));
        CommonKotilnUtil.adsToDo(main, null);
        assertNull(next());

        // Type 25: a member above grade 1 gets the invite dialog, grade 1 the VIP introduction.
        CommonKotilnUtil.adsToDo(main, ad("", "25", ""));
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(invite.isShowing());
        invite.findViewById(R.id.tvGo).performClick();
        assertFalse(invite.isShowing());
        assertEquals(MineQYCodeNewActivity.class.getName(), next().getComponent().getClassName());
        TestServer.login("13800000002", TestServer.PASSWORD);
        CommonKotilnUtil.adsToDo(main, ad("", "25", ""));
        assertEquals(WebUPvipJieShaoActivity.class.getName(), next().getComponent().getClassName());
    }
}
