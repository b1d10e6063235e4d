/*
 * Robolectric tests drive the profile screens against a freshly reset, logged-in test server. Each
 * test builds an activity, acts on its views through the shared Screens helpers, then waits with
 * TestServer.await until the server's reply shows in the UI, the login bean or a toast. The first
 * test chains sex, avatar and nickname edits on one MineInfoActivity, so each later step sees the
 * state the earlier ones left. The second test checks the nickname length rule on its own.
 */
package sc.com.zuimeimm.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sc.com.zuimeimm.login.Screens.click;
import static sc.com.zuimeimm.login.Screens.follow;
import static sc.com.zuimeimm.login.Screens.next;
import static sc.com.zuimeimm.login.Screens.ofClass;
import static sc.com.zuimeimm.login.Screens.open;
import static sc.com.zuimeimm.login.Screens.pickFromGallery;
import static sc.com.zuimeimm.login.Screens.tapInDialog;
import static sc.com.zuimeimm.login.Screens.toast;
import static sc.com.zuimeimm.login.Screens.type;

import android.app.Activity;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.ui.activity.mine.InputWxActivity;
import sc.com.zuimeimm.ui.activity.mine.MineInfoActivity;
import sc.com.zuimeimm.ui.activity.mine.NickNameActivity;
import sc.com.zuimeimm.util.CommonUtils;

/** Edit the profile: avatar, sex, nickname; the WeChat-id page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        // fresh comes first so the login below lands on a reset server and no test sees data an
        // earlier test left behind.
        TestServer.fresh();
        TestServer.login();
    }

    /**
     * Each info bar keeps its value in a child tv_right, so the lookup runs inside the bar's own
     * view; a search of the whole activity would return the first tv_right of any bar.
     */
    private static String right(MineInfoActivity info, int bar) {
        return ((TextView) info.findViewById(bar).findViewById(R.id.tv_right)).getText().toString();
    }

    @Test
    public void editAvatarSexAndNickname() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startActivity only records an intent on the host, and building the screen from that
        // intent gives it the extras the app itself put in.
        MineInfoActivity.Companion.startActivity(host);
        ActivityController<MineInfoActivity> screen = Robolectric.buildActivity(MineInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        MineInfoActivity info = screen.get();
        // The profile loads asynchronously, and a non-empty nickname marks that the reply has
        // arrived, so the sex read next is the server's value.
        TestServer.await(() -> !right(info, R.id.fb_nick_name).isEmpty());
        assertEquals("女", right(info, R.id.sfbSx));

        click(info, R.id.sfbSx);
        // setValue(1) on the dialog's picker selects the option that the test expects to read back
        // as 男 after confirming.
        ofClass(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).setValue(1);
        tapInDialog("确定");
        TestServer.await(() -> "修改成功".equals(toast()));
        assertEquals("男", right(info, R.id.sfbSx));

        click(info, R.id.header);
        pickFromGallery(info, "head.png");
        TestServer.await(() -> CommonUtils.getLoginBean().getData().head_pic.startsWith("https://images.example/"));

        click(info, R.id.fb_nick_name);
        NickNameActivity nick = follow(info, NickNameActivity.class);
        // The padded input checks trimming: the wait further down expects the name without the
        // spaces.
        type(nick, R.id.etName, " 新昵称 ");
        click(nick, R.id.btnConfirm);
        TestServer.await(nick::isFinishing);
        // The info screen goes through pause and resume, as on returning from the nickname page,
        // before its nickname bar is awaited.
        screen.pause().resume();
        TestServer.await(() -> "新昵称".equals(right(info, R.id.fb_nick_name)));
        // Sex is checked again to show the refresh kept the earlier edit.
        assertEquals("男", right(info, R.id.sfbSx));

        click(info, R.id.fb_wxh);
        assertEquals(InputWxActivity.class.getName(), next(info));
    }

    @Test
    public void nicknameNeedsTwoCharacters() {
        NickNameActivity nick = open(NickNameActivity.class, NickNameActivity.Companion::startActivity);
        // " a " trims to one character, below the two the toast asks for, so the page must stay
        // open.
        type(nick, R.id.etName, " a ");
        click(nick, R.id.btnConfirm);
        assertEquals("请输入最少2位昵称", toast());
        assertFalse(nick.isFinishing());
    }
}
