/*
 * Opens a user's video page from the feed's avatar, or the own page from a plain host activity. It
 * checks follow, then chat, the login screen for a logged-out follow, and opening and deleting
 * one's own videos. openFromAvatar keeps the launch intent in the open field, so the follow test
 * can hand the page's result back to the feed with receiveResult. Each test starts from
 * TestServer.fresh.
 */
package sc.com.zuimeimm.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.tiktok.TikTokActivity;
import sc.com.zuimeimm.tiktok.Tiktok2Adapter;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;
import sc.com.zuimeimm.ui.activity.video.PersonalVideoActivity;
import sc.com.zuimeimm.ui.fragment.video.FragmentSPFB;

/** A user's (and the own) video page from the feed's avatar: follow, then chat; the follow state goes back to the feed. */
@RunWith(RobolectricTestRunner.class)
public class PersonalVideoTest {

    @Before
    public void setUp() {
        TestServer.fresh();
    }

    /**
     * The intent openFromAvatar last launched; receiveResult needs it to match the page's result
     * to the feed's request.
     */
    private Intent open;

    private PersonalVideoActivity openFromAvatar(TikTokActivity feed, int position) throws Exception {
        TikTokTest.page(feed, position).civ_icon.performClick();
        open = Ui.next(feed, PersonalVideoActivity.class);
        // The page is told which user to show through the "data" extra, taken from the video's
        // user_id.
        assertEquals(feed.getMVideoList().get(position).getUser_id(), open.getStringExtra("data"));
        PersonalVideoActivity page = Robolectric.buildActivity(PersonalVideoActivity.class, open).setup().get();
        // A non-empty name means the person data has loaded.
        TestServer.await(() -> ((TextView) page.findViewById(R.id.tv_name)).getText().length() > 0);
        return page;
    }

    @Test
    public void followThenChatAndTheFeedHidesItsFollowButton() throws Exception {
        TestServer.login();
        TikTokActivity feed = TikTokTest.openFeed();
        // Moves to page 1 without smooth scrolling, then waits until the feed reports that
        // position as current.
        feed.<android.support.v4.view.ViewPager>findViewById(R.id.mViewPager).setCurrentItem(1, false);
        TestServer.await(() -> feed.getMCurPos() == 1);
        PersonalVideoActivity page = openFromAvatar(feed, 1);
        String userId = feed.getMVideoList().get(1).getUser_id();
        TextView button = page.findViewById(R.id.tv_btn);
        // Before following, the button shows the follow label, spaced exactly as asserted here.
        assertEquals("关  注", button.getText().toString());

        button.performClick();
        // After a follow, the same button switches to the message label.
        TestServer.await(() -> "发消息".equals(button.getText().toString()));
        // The server must now report is_follow as 1 for this user.
        assertEquals(1, Server.data("api.shop.example/video/person/index.php", "user_id", userId)
                .getAsJsonObject().getAsJsonObject("person").get("is_follow").getAsInt());

        button.performClick();
        Intent chat = Ui.next(page, ChatActivity.class);
        // The chat is opened with the person's easemob id.
        assertEquals(page.personInfo.getEasemob_id(), chat.getStringExtra("toChatId"));

        // Leaving through the back arrow must set RESULT_OK with userDoGz 1.
        page.findViewById(R.id.rl_left).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(1, result.getExtras().getInt("userDoGz"));
        // The page and the feed are built separately, so the result is delivered to the feed by
        // hand.
        shadowOf(feed).receiveResult(open, Activity.RESULT_OK, result);
        Tiktok2Adapter.ViewHolder video = TikTokTest.page(feed, 1);
        // The feed's follow icon for that video must now be hidden.
        assertEquals(View.GONE, video.iv_gz.getVisibility());
    }

    @Test
    public void loggedOutFollowOpensLogin() throws Exception {
        TikTokActivity feed = TikTokTest.openFeed();
        // No login here, so the follow tap must open the login screen.
        PersonalVideoActivity page = openFromAvatar(feed, 1);
        page.findViewById(R.id.tv_btn).performClick();
        Ui.next(page, LoginActivity.class);
    }

    @Test
    public void ownPageOpensAndDeletesMyVideos() throws Exception {
        TestServer.login();
        Activity host = Ui.host();
        // Started with no user, which is expected to open the own page, whose header block is
        // hidden.
        PersonalVideoActivity.startActivity(host);
        PersonalVideoActivity mine = Robolectric.buildActivity(PersonalVideoActivity.class, Ui.next(host, PersonalVideoActivity.class)).setup().get();
        assertEquals(View.GONE, mine.findViewById(R.id.ll_personal_video_head).getVisibility());
        FragmentSPFB grid = (FragmentSPFB) mine.getFrags().get(0);
        // Waits until the first fragment's list holds both of the user's videos.
        TestServer.await(() -> grid.homeSpAdapter.getData().size() == 2);
        android.support.v7.widget.RecyclerView list = grid.getView().findViewById(R.id.mRvVideo);
        String first = grid.homeSpAdapter.getData().get(0).getVideo_id();
        Ui.row(list, 0).findViewById(R.id.ll).performClick();
        // Tapping a row opens the feed at that video through the "videoID" extra.
        assertEquals(first, Ui.next(mine, TikTokActivity.class).getStringExtra("videoID"));

        Ui.row(list, 0).findViewById(R.id.ivDelete).performClick();
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除吗？", shadowOf(confirm).getMessage().toString());
        // Deleting asks for confirmation first; the positive button sends the delete.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> grid.homeSpAdapter.getData().size() == 1);
        // Server.video returns null once the server no longer holds the video.
        assertEquals(null, Server.video(first));
    }
}
