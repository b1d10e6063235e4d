/*
 * Exercises the home tab of MainActivity: the recommended feed, the news page in the tab's
 * ViewPager, the sign-in dialog, the camera popup and article sharing. openHome builds
 * MainActivity, takes the home tab and its feed page, and waits for the welfare list to fill. It
 * also stores main and home in the fields that pager and next read, so it runs first in every
 * test. MineTabTest reuses the static helpers dialogShowing, signDialog, row and clickRow. Each
 * test checks either the logged-out gate, where a tap starts LoginActivity and changes nothing
 * else, or, after TestServer.login, the screen each tap opens.
 */
package sc.com.zuimeimm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.ui.activity.MainActivity;
import sc.com.zuimeimm.ui.activity.goods.GoodList4SpjActivity;
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailActivity;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.activity.mmfw.AidLawyerActivity;
import sc.com.zuimeimm.ui.activity.mmfw.axgy.AxgyDetailActivity;
import sc.com.zuimeimm.ui.activity.video.VideoListActivity;
import sc.com.zuimeimm.ui.activity.web.WebZiXunInfoActivity;
import sc.com.zuimeimm.ui.activity.zhibo.ApplyZhuBoActivity;
import sc.com.zuimeimm.ui.fragment.home.FragmentHomeTuiJianAndMMFW;
import sc.com.zuimeimm.ui.fragment.home.FragmentHomeZiXun;

/** Home tab (News tab, sign-in, camera), recommended feed, news list, article and share. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Set by openHome and null until it runs; next and the tests read it.
     */
    private MainActivity main;
    private FragmentTabHomeNew2 home;

    @Before
    public void setUp() {
        TestServer.fresh();
    }

    private FragmentHomeTuiJianAndMMFW openHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment 0 of the activity's manager is taken as the home tab, and entry 0 of home's own
        // array as the feed; another tab order would break these casts.
        home = (FragmentTabHomeNew2) main.getSupportFragmentManager().getFragments().get(0);
        FragmentHomeTuiJianAndMMFW feed = (FragmentHomeTuiJianAndMMFW) home.getFragments()[0];
        // The welfare list filling is the sign that the home request has answered and the header
        // is bound.
        TestServer.await(() -> feed.getAxgyListAdapter().getData().size() > 0);
        return feed;
    }

    private ViewPager pager() {
        return home.getView().findViewById(R.id.mViewPager);
    }

    /**
     * Scans every dialog ever shown, not just the latest, so any loading dialog still open makes
     * this true.
     */
    static boolean dialogShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The sign-in dialog once it shows (the loading dialog may be the latest one). */
    static Dialog signDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only the sign-in dialog has tv_sure, which tells it apart from a loading dialog that
            // may be listed after it.
            if (d.isShowing() && d.findViewById(R.id.tv_sure) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Pops the next started intent, so each call consumes one; null means the tap started nothing.
     */
    private String next() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Lays out a list and returns the view of the row at the position. */
    static View row(RecyclerView rv, int position) {
        // Under Robolectric the RecyclerView binds no view holders until it is measured and laid
        // out. Width 1080 exactly and height at most 20000 leave room for the rows the tests
        // touch. A position that is not laid out gives a null holder, and reading itemView then
        // throws NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a row of a list, or the row's child view with the id. */
    static void clickRow(RecyclerView rv, int position, int childId) {
        // childId 0 means the whole row. An id that is not in the row gives null and a
        // NullPointerException.
        View row = row(rv, position);
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    @Test
    public void signInFromHomeOnceThenAlreadyDone() throws Exception {
        TestServer.login();
        openHome();
        // The feed arriving must also close the loading dialog opened with the home screen.
        assertFalse("the home loading dialog is gone once the feed is in", dialogShowing());

        home.getView().findViewById(R.id.rl_qiandao).performClick();
        // The dialog appears only after the sign-in request answers, so the test waits for it
        // instead of reading it at once.
        TestServer.await(() -> signDialog() != null);
        Dialog sign = signDialog();
        assertEquals("签到成功，获得5个爱心豆", ((TextView) sign.findViewById(R.id.tv_heart_value)).getText().toString());
        sign.findViewById(R.id.tv_sure).performClick();
        assertFalse(sign.isShowing());

        // A second sign-in only gets a toast and opens no dialog.
        home.getView().findViewById(R.id.rl_qiandao).performClick();
        TestServer.await(() -> "已经签过到了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialogShowing());
    }

    @Test
    public void newsTabAndCameraNeedLogin() throws Exception {
        openHome();
        // Logged out, the news tab starts LoginActivity and leaves the pager on page 0; the
        // sign-in and camera buttons do the same.
        home.getView().findViewById(R.id.tabZX).performClick();
        assertEquals(LoginActivity.class.getName(), next());
        assertEquals(0, pager().getCurrentItem());
        home.getView().findViewById(R.id.rl_qiandao).performClick();
        assertEquals(LoginActivity.class.getName(), next());
        home.getView().findViewById(R.id.img_add).performClick();
        assertEquals(LoginActivity.class.getName(), next());

        TestServer.login();
        home.getView().findViewById(R.id.tabZX).performClick();
        // After login the same tap switches to page 1 and starts nothing, so next returns null.
        assertEquals(1, pager().getCurrentItem());
        assertNull(next());
        // Granting all four permissions first lets the popup items start their screens without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.getView().findViewById(R.id.img_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_fbsp).performClick();
        assertEquals(TCVideoRecordActivity.class.getName(), next());
        home.getView().findViewById(R.id.img_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_zb).performClick();
        // The live-stream choice starts its screen only after a server answer, so the test waits
        // until an intent is queued; for a user who is not an anchor it is ApplyZhuBoActivity.
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("not an anchor yet", ApplyZhuBoActivity.class.getName(), next());
    }

    @Test
    public void feedSectionsOpenTheirScreens() throws Exception {
        TestServer.login();
        FragmentHomeTuiJianAndMMFW feed = openHome();
        View footer = feed.getFooterView();

        clickRow(footer.findViewById(R.id.rvFLYZ), 0, R.id.ll);
        assertEquals(AidLawyerActivity.class.getName(), next());
        clickRow(footer.findViewById(R.id.rvAXGY), 1, R.id.ll);
        Intent welfare = shadowOf(main).getNextStartedActivity();
        assertEquals(AxgyDetailActivity.class.getName(), welfare.getComponent().getClassName());
        // Row 1 of the welfare list passes its welfare_id as the goodsId extra.
        assertEquals(feed.getAxgyListAdapter().getData().get(1).getWelfare_id(), welfare.getStringExtra("goodsId"));
        footer.findViewById(R.id.ll_moresp).performClick();
        assertEquals(VideoListActivity.class.getName(), next());
        footer.findViewById(R.id.tv_more_huodong).performClick();
        assertEquals(GoodList4SpjActivity.class.getName(), next());
        clickRow(footer.findViewById(R.id.rvSpj), 0, R.id.ll);
        assertEquals(GoodsDetailActivity.class.getName(), next());

        // "more news" switches the home tab to the News page.
        feed.getLl_morezixun().performClick();
        // idle(100) gives the tab switch time to reach the pager before its page is read.
        TestServer.idle(100);
        assertEquals(1, pager().getCurrentItem());
    }

    @Test
    public void feedHeaderShowsTheServersAnswer() throws Exception {
        FragmentHomeTuiJianAndMMFW feed = openHome();
        // Reads the same home payload the feed received, so each header count is checked against
        // the server's own data, not fixed numbers. Headline entry 1 is the second title shown.
        JsonObject home = TestServer.ask("app.api-host.example/app/Information/home").getAsJsonObject("data");
        assertEquals(home.getAsJsonArray("top").size(), ((ViewPager) feed.getBanner().getChildAt(0)).getAdapter().getCount());
        assertEquals(home.getAsJsonArray("toutiao").get(1).getAsJsonObject().get("title").getAsString(), feed.getMmtt_zxContent2().getText().toString());
        assertEquals(home.getAsJsonArray("zixun").size(), feed.getMAdapter().getData().size());
        assertEquals(home.getAsJsonObject("mmxservice").getAsJsonArray("contest").size(), feed.getTjssListAdapter().getData().size());
        assertEquals(home.getAsJsonObject("video_area").getAsJsonArray("video").size(), feed.getMAdapterSp().getData().size());
    }

    @Test
    public void feedTapsNeedLogin() throws Exception {
        FragmentHomeTuiJianAndMMFW feed = openHome();
        // Logged out, the feed still loads and no dialog stays open. Each tap below starts
        // LoginActivity, and "more news" also leaves the pager on page 0.
        assertFalse(dialogShowing());
        View footer = feed.getFooterView();
        clickRow(footer.findViewById(R.id.rvAXGY), 0, R.id.ll);
        assertEquals(LoginActivity.class.getName(), next());
        footer.findViewById(R.id.ll_moresp).performClick();
        assertEquals(LoginActivity.class.getName(), next());
        feed.getLl_morezixun().performClick();
        assertEquals(LoginActivity.class.getName(), next());
        assertEquals(0, pager().getCurrentItem());
    }

    @Test
    public void readNewsArticleAndShareIt() throws Exception {
        TestServer.login();
        openHome();
        home.getView().findViewById(R.id.tabZX).performClick();
        FragmentHomeZiXun news = (FragmentHomeZiXun) home.getFragments()[1];
        // The news list holds three items for this account; row 1 opens the article with its
        // info_id as the "id" extra.
        TestServer.await(() -> news.getMAdapter().getData().size() == 3);
        RecyclerView list = news.getView().findViewById(R.id.mRv);
        clickRow(list, 1, 0);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(WebZiXunInfoActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(news.getMAdapter().getData().get(1).getInfo_id(), article.getStringExtra("id"));

        WebZiXunInfoActivity screen = Robolectric.buildActivity(WebZiXunInfoActivity.class, article).setup().get();
        TextView title = screen.findViewById(R.id.tvTitle);
        // Waiting on the title ensures the detail has loaded before share is tapped, so the share
        // carries the loaded share_url.
        TestServer.await(() -> title.getText().toString().equals("新生儿护理要点"));
        screen.findViewById(R.id.img_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvSharePYQ).performClick();
        // TestServer records the last share as the platform name, a space, then the URL. Comparing
        // it with the detail payload's share_url proves the moments choice sends the article link.
        assertEquals("WechatMoments " + TestServer.ask("app.api-host.example/app/Information/getDetailInfo", "info_id", article.getStringExtra("id"))
                .getAsJsonObject("data").get("share_url").getAsString(), TestServer.lastShare());
    }
}
