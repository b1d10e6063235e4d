/*
 * Checks every route from a video list into the feed. A tap on a grid, list or topic row must
 * start TikTokActivity with that video's id as videoID, and the feed built from that intent must
 * put the tapped video first among its four. The topic test reaches TopicActivity through a
 * clickable tag span in the feed title and toggles collecting against the server. The
 * published-video tests compare the owner's view, where delete works behind a confirm dialog, with
 * another user's view, where delete is hidden and follow needs login.
 */
package sc.com.zuimeimm.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.content.DialogInterface;
import android.view.View;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.tiktok.TikTokActivity;
import sc.com.zuimeimm.tiktok.Tiktok2Adapter;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.activity.video.MyPublishActivity;
import sc.com.zuimeimm.ui.activity.video.TopicActivity;
import sc.com.zuimeimm.ui.activity.video.VideoListActivity;
import sc.com.zuimeimm.ui.fragment.FragmentVideo;
import sc.com.zuimeimm.ui.fragment.video.FragmentVideoList;
import sc.com.zuimeimm.util.CommonUtils;

/** Video grid and the video tab's list page, topic page, my published videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoGridTest {

    @Before
    public void setUp() {
        // Starting from fresh state keeps the four-video and two-video counts below stable.
        TestServer.fresh();
    }

    @Test
    public void gridAndVideoTabListOpenTheTappedVideoFirst() throws Exception {
        android.app.Activity host = Ui.host();
        VideoListActivity.startActivity(host);
        VideoListActivity grid = Robolectric.buildActivity(VideoListActivity.class, Ui.next(host, VideoListActivity.class)).setup().get();
        TestServer.await(() -> grid.mAdapter.getData().size() == 4);
        // Row 2 is used rather than row 0, so seeing it first in the feed shows a real reordering.
        String videoId = grid.mAdapter.getData().get(2).getVideo_id();
        Ui.row(grid.findViewById(R.id.mRvVL), 2).performClick();
        opensFirst(Ui.next(grid, TikTokActivity.class), videoId);

        AppCompatActivity tabHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentVideo tab = new FragmentVideo();
        tabHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Idling runs the tab's pending work before its list tab is clicked.
        TestServer.idle(100);
        tab.getView().findViewById(R.id.tabLB).performClick();
        // Index 2 of the tab's fragments is the list page that tabLB selects.
        FragmentVideoList list = (FragmentVideoList) tab.getFragments()[2];
        TestServer.await(() -> list.mAdapter.getData().size() == 4);
        videoId = list.mAdapter.getData().get(1).getVideo_id();
        Ui.row(list.getView().findViewById(R.id.mRvVL), 1).performClick();
        opensFirst(Ui.next(tabHost, TikTokActivity.class), videoId);
    }

    /** The video feed opened by a tap starts on the tapped video. */
    private static void opensFirst(Intent open, String videoId) throws Exception {
        // The id travels as the extra videoID. The feed built from this same intent must then list
        // that video first once all four have loaded.
        assertEquals(videoId, open.getStringExtra("videoID"));
        TikTokActivity feed = Robolectric.buildActivity(TikTokActivity.class, open).setup().get();
        TestServer.await(() -> feed.getMVideoList().size() == 4);
        assertEquals(videoId, feed.getMVideoList().get(0).getVideo_id());
    }

    @Test
    public void topicFromTheFeedListsItsVideosAndCollectToggles() throws Exception {
        TestServer.login();
        TikTokActivity feed = TikTokTest.openFeed();
        Tiktok2Adapter.ViewHolder video = TikTokTest.page(feed, 0);
        // The title is a Spanned whose tags are ClickableSpans. Calling onClick directly does what
        // a tap on the tag text would do.
        Spanned title = (Spanned) video.mTitle.getText();
        ClickableSpan[] tags = title.getSpans(0, title.length(), ClickableSpan.class);
        tags[0].onClick(video.mTitle);
        Intent open = Ui.next(feed, TopicActivity.class);
        String tagId = feed.getMVideoList().get(0).getTag_id();
        // The topic screen receives the tag id of video 0 under the extra topic.
        assertEquals(tagId, open.getStringExtra("topic"));

        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, open).setup().get();
        // Waits until both the topic's two videos and its title are shown.
        TestServer.await(() -> topic.mAdapter.getData().size() == 2 && topic.tv_title.getText().length() > 0);
        assertEquals(feed.getMVideoList().get(0).getTag(), topic.tv_title.getText().toString());

        topic.ll_sc.performClick();
        // The collect state shows only as the colour of tv_sc: #923AFE when collected and #999999
        // when not. The server's is_collect must follow, reading 1 and then 0.
        TestServer.await(() -> topic.tv_sc.getCurrentTextColor() == Color.parseColor("#923AFE"));
        assertEquals(1, Server.data("api.shop.example/app/video/getVideoTagInfo", "tag_id", tagId).getAsJsonObject().get("is_collect").getAsInt());
        topic.ll_sc.performClick();
        TestServer.await(() -> topic.tv_sc.getCurrentTextColor() == Color.parseColor("#999999"));
        assertEquals(0, Server.data("api.shop.example/app/video/getVideoTagInfo", "tag_id", tagId).getAsJsonObject().get("is_collect").getAsInt());

        String second = topic.mAdapter.getData().get(1).getVideo_id();
        // Adapter positions include the topic's header views, so the second video sits at 1 +
        // getHeaderLayoutCount().
        Ui.row(topic.findViewById(R.id.mRvVL), 1 + topic.mAdapter.getHeaderLayoutCount()).performClick();
        assertEquals(second, Ui.next(topic, TikTokActivity.class).getStringExtra("videoID"));
    }

    @Test
    public void myVideosOpenAndDeleteAfterConfirming() throws Exception {
        TestServer.login();
        // This is the logged-in user's own id, which the feed intent must carry as userID.
        String me = CommonUtils.getLoginBean().getData().getMyID();
        android.app.Activity host = Ui.host();
        MyPublishActivity.startActivity(host);
        MyPublishActivity mine = Robolectric.buildActivity(MyPublishActivity.class, Ui.next(host, MyPublishActivity.class)).setup().get();
        TestServer.await(() -> mine.homeSpAdapter.getData().size() == 2);
        // The published count label must agree with the two rows.
        assertEquals("2", ((TextView) mine.findViewById(R.id.tvPublish)).getText().toString());
        RecyclerView list = mine.findViewById(R.id.mRvVideo);
        String first = mine.homeSpAdapter.getData().get(0).getVideo_id();

        Ui.row(list, 0).findViewById(R.id.ll).performClick();
        Intent open = Ui.next(mine, TikTokActivity.class);
        assertEquals(me, open.getStringExtra("userID"));
        assertEquals(first, open.getStringExtra("videoID"));

        Ui.row(list, 0).findViewById(R.id.ivDelete).performClick();
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除吗？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling the confirm must leave both videos. Idling gives any delete request that was
        // sent by mistake time to land.
        TestServer.idle(200);
        assertEquals(2, mine.homeSpAdapter.getData().size());

        Ui.row(list, 0).findViewById(R.id.ivDelete).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> mine.homeSpAdapter.getData().size() == 1);
        // After confirming, the list drops to one video and the server no longer has the deleted
        // one.
        assertNull(Server.video(first));
    }

    @Test
    public void anotherUsersVideosHideDeleteAndFollowNeedsLogin() throws Exception {
        TestServer.login();
        // Logs in as a second account only to read its id, then logs back in as the default user,
        // who views that account's videos.
        String other = TestServer.login("13800000002", TestServer.PASSWORD).getData().getMyID();
        TestServer.login();
        android.app.Activity host = Ui.host();
        MyPublishActivity.startActivity(host, other, "1");
        MyPublishActivity theirs = Robolectric.buildActivity(MyPublishActivity.class, Ui.next(host, MyPublishActivity.class)).setup().get();
        TestServer.await(() -> theirs.homeSpAdapter.getData().size() == 1);
        // assertNotEquals accepts either GONE or INVISIBLE for the hidden delete button.
        assertNotEquals(View.VISIBLE, Ui.row(theirs.findViewById(R.id.mRvVideo), 0).findViewById(R.id.ivDelete).getVisibility());
        TextView follow = theirs.findViewById(R.id.btnGz);
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        // Follow flips the label once the server confirms.
        TestServer.await(() -> "取消关注".equals(follow.getText().toString()));

        CommonUtils.exitLogin();
        // With the login cleared, the same button opens login rather than changing the follow
        // state.
        follow.performClick();
        Ui.next(theirs, LoginActivity.class);
    }
}
