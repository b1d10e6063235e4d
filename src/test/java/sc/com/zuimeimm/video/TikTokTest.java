/*
 * Exercises the vertical short-video feed under Robolectric. openFeed starts the feed the way the
 * grids do and waits until four videos are loaded and page 0 is showing. page finds the holder
 * bound to a position among the pager's current children, and swipeUp sends a synthetic drag
 * through the window root so the pager's own touch handling turns the page. Each action is checked
 * on screen and then against Server, whose per-video counters for clicks, likes, comments and
 * shares must each move by exactly one. The logged-out checks expect the login screen instead of a
 * server change.
 */
package sc.com.zuimeimm.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.support.v7.app.AppCompatActivity;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;
import java.util.stream.Collectors;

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
import sc.com.zuimeimm.tiktok.TikTokActivity;
import sc.com.zuimeimm.tiktok.Tiktok2Adapter;
import sc.com.zuimeimm.tiktok.VerticalViewPager;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.activity.video.ReportVideoActivity;
import sc.com.zuimeimm.ui.fragment.FragmentVideo;
import sc.com.zuimeimm.ui.fragment.home.FragmentHomeShiPing2;

/** The short-video feed: swipe, like, comment and like a comment, follow, share, report. */
@RunWith(RobolectricTestRunner.class)
public class TikTokTest {

    @Before
    public void setUp() {
        // Every counter below is asserted as exactly 1. That holds only because each test starts
        // from the state TestServer.fresh sets up.
        TestServer.fresh();
    }

    /** Opens the feed as the video grids do (no user, no first video). */
    static TikTokActivity openFeed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TikTokActivity.Companion.startActivity(host, "", "");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // visible() attaches the window, so the pager is measured and has a real height to swipe
        // across.
        TikTokActivity feed = Robolectric.buildActivity(TikTokActivity.class, intent).setup().visible().get();
        // Waits for all three conditions: the page 0 holder is attached, the current position
        // reads 0, and the four seeded videos are in the list.
        TestServer.await(() -> page(feed, 0) != null && feed.getMCurPos() == 0 && feed.getMVideoList().size() == 4);
        return feed;
    }

    static Tiktok2Adapter.ViewHolder page(TikTokActivity feed, int position) {
        return page((VerticalViewPager) feed.findViewById(R.id.mViewPager), position);
    }

    /**
     * Only pages the pager currently holds as children are searched, so a position far from the
     * current one returns null. The tag of each child is its Tiktok2Adapter.ViewHolder.
     */
    static Tiktok2Adapter.ViewHolder page(VerticalViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            Tiktok2Adapter.ViewHolder holder = (Tiktok2Adapter.ViewHolder) pager.getChildAt(i).getTag();
            if (holder.mPosition == position) {
                return holder;
            }
        }
        return null;
    }

    private static List<Dialog> signDialogs() {
        // Sign-in dialogs are told apart from other shown dialogs by containing tvSignZs.
        // ShadowDialog keeps every dialog shown during the test, so the size counts all sign-ins
        // so far.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tvSignZs) != null).collect(Collectors.toList());
    }

    /** A finger drags from 80% to 20% of the pager's height. */
    private static void swipeUp(View pager) {
        int[] at = new int[2];
        // Coordinates are taken in window space because the events are dispatched to the root
        // view, not to the pager.
        pager.getLocationInWindow(at);
        float x = at[0] + pager.getWidth() / 2f;
        float top = at[1] + pager.getHeight() * 0.8f;
        float bottom = at[1] + pager.getHeight() * 0.2f;
        View root = pager.getRootView();
        // Worked example: a pager 1000 px high at window y 0 gets DOWN at y 800, then ten MOVE
        // events 60 px apart ending at y 200 at t+100 ms, then UP at t+110 ms. That is an upward
        // drag of 600 px in about a tenth of a second.
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, top, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, top + (bottom - top) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, bottom, 0));
    }

    @Test
    public void swipeLikeCommentFollowShareAndReport() throws Exception {
        TestServer.login();
        TikTokActivity feed = openFeed();
        VerticalViewPager pager = feed.findViewById(R.id.mViewPager);
        assertTrue("the feed fills the screen", pager.getHeight() > 200);
        // The day's first visit signs the user in; later visits don't.
        TestServer.await(() -> signDialogs().size() == 1);
        Dialog sign = signDialogs().get(0);
        assertEquals("签到成功，获得5个爱心豆", ((TextView) sign.findViewById(R.id.tvSignZs)).getText().toString());
        sign.findViewById(R.id.tv_sure).performClick();

        swipeUp(pager);
        TestServer.await(() -> feed.getMCurPos() == 1);
        assertEquals(1, pager.getCurrentItem());
        String videoId = feed.getMVideoList().get(1).getVideo_id();
        // Landing on a page counts one play on the server. The lambda rethrows as unchecked
        // because Server.video can throw a checked exception that the await callback cannot pass
        // on.
        TestServer.await(() -> {
            try {
                return Server.video(videoId).get("click_num").getAsInt() == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        Tiktok2Adapter.ViewHolder video = page(feed, 1);
        // After settling there is still exactly one sign-in dialog: moving to a second video does
        // not sign in again.
        TestServer.settle();
        assertEquals(1, signDialogs().size());

        video.ll_dz.performClick();
        // The like count changes on screen at once. The server is checked only after idling.
        assertEquals("1", video.tv_dz_num.getText().toString());
        TestServer.idle(300);
        assertEquals(1, Server.video(videoId).get("praise_num").getAsInt());

        assertEquals(View.VISIBLE, video.iv_gz.getVisibility());
        video.iv_gz.performClick();
        // Following hides the follow icon once the server answers.
        TestServer.await(() -> video.iv_gz.getVisibility() == View.GONE);

        video.ll_pl.performClick();
        // The comment button opens the commit panel inside the feed activity rather than starting
        // a new screen.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.commit).getVisibility());
        ((EditText) feed.findViewById(R.id.et_context)).setText("真好看");
        feed.findViewById(R.id.tv_send).performClick();
        TestServer.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", video.tv_pl_num.getText().toString());
        assertEquals(1, Server.video(videoId).get("comment_num").getAsInt());
        // Likes the first comment in rvPL, then reads the comment list back from the server until
        // that comment's praise count is 1.
        Ui.row(feed.findViewById(R.id.rvPL), 0).findViewById(R.id.iv_zan).performClick();
        Server.await(() -> Server.data("api.shop.example/app/comment/comment_list", "video_id", videoId, "page", "1", "pagesize", "10")
                .getAsJsonObject().getAsJsonArray("comment_list").get(0).getAsJsonObject().get("praise_num").getAsInt() == 1);
        feed.findViewById(R.id.ll_cancel).performClick();
        assertEquals(View.GONE, feed.findViewById(R.id.commit).getVisibility());

        video.ll_fx.performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("share sheet", share);
        share.getContentView().findViewById(R.id.tvShareWX).performClick();
        // TestServer records the last share it saw. The record must name the WeChat target and the
        // share_url the server holds for this video.
        assertEquals("Wechat " + Server.video(videoId).get("share_url").getAsString(), TestServer.lastShare());
        assertEquals("1", video.tv_fx_num.getText().toString());
        TestServer.idle(300);
        assertEquals(1, Server.video(videoId).get("share_num").getAsInt());

        // Opening the share sheet again, its report item starts ReportVideoActivity for this
        // video.
        video.ll_fx.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_jb).performClick();
        Intent report = shadowOf(feed).getNextStartedActivity();
        assertEquals(ReportVideoActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(videoId, report.getStringExtra("videoId"));
    }

    @Test
    public void blankCommentIsRefusedAndLoggedOutFollowLeadsToLogin() throws Exception {
        TikTokActivity feed = openFeed();
        Tiktok2Adapter.ViewHolder video = page(feed, 0);
        // While logged out the comment panel still opens, and a comment of spaces only is refused.
        video.ll_pl.performClick();
        ((EditText) feed.findViewById(R.id.et_context)).setText("   ");
        feed.findViewById(R.id.tv_send).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        assertEquals(View.VISIBLE, video.iv_gz.getVisibility());
        video.iv_gz.performClick();
        // getNextStartedActivity consumes each intent it returns, so the loop keeps polling until
        // a login intent appears.
        TestServer.await(() -> {
            Intent next = shadowOf(feed).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // No follow took place, so the icon stays visible.
        assertEquals(View.VISIBLE, video.iv_gz.getVisibility());
    }

    @Test
    public void videoTabFeedFillsThePageAndSwipes() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentVideo tab = new FragmentVideo();
        // commitNow adds the tab synchronously, so its child fragments exist before getFragments
        // is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Index 1 of the tab's fragments is the feed page.
        FragmentHomeShiPing2 feed = (FragmentHomeShiPing2) tab.getFragments()[1];
        TestServer.await(() -> feed.getView() != null && feed.getMVideoList().size() == 4
                && page((VerticalViewPager) feed.getView().findViewById(R.id.mViewPager), 1) != null);
        VerticalViewPager pager = feed.getView().findViewById(R.id.mViewPager);
        assertTrue("the feed fills the page", pager.getHeight() > 200);
        swipeUp(pager);
        TestServer.await(() -> feed.getMCurPos() == 1);
        assertEquals(1, pager.getCurrentItem());
        // Idling first lets the play report for video 0 reach the server before its click count is
        // read.
        TestServer.idle(300);
        assertEquals("the first video was loaded and played once", 1, Server.video(feed.getMVideoList().get(0).getVideo_id()).get("click_num").getAsInt());
    }
}
