/*
 * Exercises the goods list screen and the special-activity list against TestServer. It covers
 * keyword search, price sort, price and zone filters, and opening a row into the detail screen.
 * Each test opens a screen through its starter, polls the adapter's data size until the expected
 * count arrives, then taps filters and checks order, names or labels. The expected counts come
 * from the server's seeded goods.
 */
package sc.com.zuimeimm.ui.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.bean.GoodsListBean;

/** Goods list: search, sort, filter, open a goods; special-activity list. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    @Before
    public void setUp() {
        TestServer.fresh();
    }

    /**
     * Collects goods names so a test can check membership regardless of row order.
     */
    private static List<String> names(List<GoodsListBean.GoodsListDataBean> rows) {
        List<String> l = new ArrayList<>();
        for (GoodsListBean.GoodsListDataBean r : rows) {
            l.add(r.getGoods_name());
        }
        return l;
    }

    @Test
    public void searchSortFilterAndOpenGoods() throws Exception {
        // The keyword argument narrows the list to two matching goods. The list starter is
        // expected to open GoodsListNewActivity.
        GoodsListNewActivity list = GoodsUi.open(GoodsListNewActivity.class,
                host -> GoodsListActivity.Companion.startActivity(host, "", "", "婴儿"));
        TestServer.await(() -> list.homeGoodsAdapter.getData().size() == 2);

        list.findViewById(R.id.tvPriceBottom).performClick();
        // The sort keeps the count at 2, so polling on size alone would pass at once on the old
        // data. Idling first lets the sorted answer arrive.
        TestServer.idle(300);
        TestServer.await(() -> list.homeGoodsAdapter.getData().size() == 2);
        assertEquals("婴儿润肤霜", list.homeGoodsAdapter.getData().get(0).getGoods_name());

        // This filter tap must leave only one of the two matches.
        list.findViewById(R.id.tv_sx_by).performClick();
        TestServer.await(() -> list.homeGoodsAdapter.getData().size() == 1);
        assertEquals("有机棉婴儿连体衣", list.homeGoodsAdapter.getData().get(0).getGoods_name());

        // clickRow lays the list out first, so row 0 has a view holder to tap.
        GoodsUi.clickRow(list.findViewById(R.id.rvGoodsList), 0, R.id.rl);
        assertEquals(GoodsDetailActivity.class.getName(), GoodsUi.next(list));
    }

    @Test
    public void priceFilterSwapsBoundsAndZoneFilterNarrows() throws Exception {
        GoodsListNewActivity list = GoodsUi.open(GoodsListNewActivity.class,
                host -> GoodsListActivity.Companion.startActivity(host, ""));
        TestServer.await(() -> list.homeGoodsAdapter.getData().size() == 6);
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.swipeRefreshLayoutGoodList)).isRefreshing());

        // The bounds are entered reversed. Confirming swaps them so the lower comes first (80, 30
        // becomes 30, 80), and three goods fall in that range.
        list.findViewById(R.id.ll_sx_jg).performClick();
        list.etPrice1.setText("80");
        list.etPrice2.setText("30");
        list.tvSureJG.performClick();
        assertEquals("30", list.etPrice1.getText().toString());
        assertEquals("80", list.etPrice2.getText().toString());
        TestServer.await(() -> list.homeGoodsAdapter.getData().size() == 3);
        // After the filter request the price row must be clickable again.
        TestServer.idle(200);
        assertTrue(list.findViewById(R.id.ll_sx_jg).isClickable());

        // The zone popup lists zones from its own adapter, so the three zones must have loaded
        // before it is opened.
        TestServer.await(() -> list.sxZqAdapter.getData().size() == 3);
        list.findViewById(R.id.ll_sx_zq).performClick();
        // childId 0 taps the row itself. The first zone is picked, its name then labels the zone
        // filter, and one goods remains.
        GoodsUi.clickRow(list.rvZQ, 0, 0);
        list.tvSureZQ.performClick();
        TestServer.await(() -> list.homeGoodsAdapter.getData().size() == 1);
        assertEquals("新品", ((android.widget.TextView) list.findViewById(R.id.tv_sx_zq)).getText().toString());

        list.findViewById(R.id.ll_sx_jg).performClick();
        // An 11-digit lower bound with no swap partner is kept as typed. settle lets the request
        // it triggers finish before the test ends.
        list.etPrice1.setText("99999999999");
        list.tvSureJG.performClick();
        assertEquals("99999999999", list.etPrice1.getText().toString());
        TestServer.settle();
    }

    @Test
    public void activityListShowsItsGoodsAndOpensOne() throws Exception {
        // The title and the activity id "1" are passed to the starter; the title must appear in
        // middle_text.
        GoodList4SpjActivity spj = GoodsUi.open(GoodList4SpjActivity.class,
                host -> GoodList4SpjActivity.Companion.startActivity(host, "限时活动", "1"));
        TestServer.await(() -> spj.mAdapter.getData().size() == 3);
        assertEquals("限时活动", ((android.widget.TextView) spj.findViewById(R.id.middle_text)).getText().toString());
        assertTrue(names(spj.mAdapter.getData()).contains("叶酸片60粒"));
        // Taps the second row's ll view, which must open the goods detail screen.
        GoodsUi.clickRow(spj.findViewById(R.id.mRv), 1, R.id.ll);
        assertEquals(GoodsDetailActivity.class.getName(), GoodsUi.next(spj));
    }
}
