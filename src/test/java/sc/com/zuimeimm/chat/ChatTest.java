/*
 * End-to-end Robolectric tests of the app's chat screens against TestServer. Each test resets the
 * server, turns the seeded phones into user ids through the login call, and seeds friendships and
 * groups directly through the server's POST API. It then walks the UI by clicking views and
 * building each next activity from the intent the previous one started. next() takes that intent,
 * builds and sets up the activity, and stores its controller so resume() can later replay pause
 * and resume on it. TestServer.await polls until asynchronous network or IM work shows up in
 * views, adapters or toasts. The shared field `last` lets starter lambdas know which activity to
 * launch from.
 */
package sc.com.zuimeimm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.ChatFragment;
import com.hyphenate.chatuidemo.ui.group.AllGroupMembersActivity;
import com.hyphenate.chatuidemo.ui.group.GroupInfoActivity;
import com.hyphenate.chatuidemo.ui.mmmy.AddFriendActionActivity;
import com.hyphenate.chatuidemo.ui.mmmy.AddressBookActivity;
import com.hyphenate.chatuidemo.ui.mmmy.CreateGroupActivity;
import com.hyphenate.chatuidemo.ui.mmmy.DeleteMemberInGroupActivity;
import com.hyphenate.chatuidemo.ui.mmmy.GroupInfoDetailActivity;
import com.hyphenate.chatuidemo.ui.mmmy.GroupListActivity;
import com.hyphenate.chatuidemo.ui.mmmy.GroupMemberActivity;
import com.hyphenate.chatuidemo.ui.mmmy.InviteFriendToGroupActivity;
import com.hyphenate.chatuidemo.ui.mmmy.NewFriendActivity;
import com.hyphenate.chatuidemo.ui.mmmy.PinLunAndAiteActivity;
import com.hyphenate.chatuidemo.ui.mmmy.QRScanForGroupActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseSwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.com.zuimeimm.Global;
import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.ui.activity.MainActivity;
import sc.com.zuimeimm.ui.activity.goods.GoodsListNewActivity;
import sc.com.zuimeimm.ui.activity.mine.MessageActivity;
import sc.com.zuimeimm.ui.activity.mmfw.GoodKindAiXinActivity;
import sc.com.zuimeimm.ui.activity.mmfw.GoodKindBaoKuanActivity;
import sc.com.zuimeimm.ui.activity.mmfw.GoodKindFuPinActivity;
import sc.com.zuimeimm.ui.activity.mmfw.GoodKindJinPinActivity;

/** Groups, friends and QR codes from the message screen (我的 → message icon), the legacy group screens, the placeholder screens. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Login phones for the three seed accounts; setUp turns each into the id the server's API
     * expects.
     */
    private static final String P1 = "13800000001", P2 = "13800000002", P3 = "13800000003";
    /**
     * Filled anew by setUp for every test, so the ids always match the freshly reset server.
     */
    private String u1, u2, u3;

    @Before
    public void setUp() throws Exception {
        // Resets server state so groups, friendships and applies from an earlier test cannot leak
        // into this one.
        TestServer.fresh();
        // Logs the IM side out so each test's own MainActivity performs the IM login itself.
        DemoHelper.getInstance().logout(false, null);
        // Gives pending work 50 ms to settle before the login calls below.
        TestServer.idle(50);
        u1 = id(P1);
        u2 = id(P2);
        u3 = id(P3);
    }

    @Test
    public void groupListCreatesGroupAndOpensChat() throws Exception {
        // Two friends are made on the server, so the create screen is expected to list exactly two
        // candidates.
        befriend(u1, u2);
        befriend(u1, u3);
        // Row 2 of the message screen is the group list, matching the label order checked in
        // placeholderScreensOpen.
        GroupListActivity list = open(messages(P1), 2);
        TestServer.idle(300);
        right(list);
        CreateGroupActivity create = next(list, null);
        TestServer.await(() -> create.getMAdapter2().getData().size() == 2);
        TextView button = create.findViewById(R.id.btn_create);
        // One ticked friend shows as (1) in the button label, and creating is refused with the
        // "must select 2 people" toast.
        row(create.findViewById(R.id.mRv2), 0);
        assertEquals("立即创建(1)", button.getText().toString());
        button.performClick();
        assertEquals("必须选择2人才能建群组", ShadowToast.getTextOfLatestToast());
        row(create.findViewById(R.id.mRv2), 1);
        button.performClick();
        // Creation is asynchronous; the success toast is the signal that the server and IM calls
        // finished.
        TestServer.await(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent chat = shadowOf(create).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("isGroup", false));
        // u1 now owns exactly one group, so the first entry of its unfiltered list is the one just
        // created.
        Map<?, ?> group = first(api("im/group/list.php", u1, "wd", ""));
        assertEquals(group.get("easemob_group_id"), chat.getStringExtra("toChatId"));

        // Back on the list the new group shows; a search that matches nothing empties it.
        resume(list);
        // Resuming replays onResume, which refills the adapter with the new group.
        TestServer.await(() -> list.getMAdapter().getData().size() == 1);
        row(list.findViewById(R.id.mRvGroups), 0);
        assertEquals(group.get("easemob_group_id"), shadowOf(list).getNextStartedActivity().getStringExtra("toChatId"));
        EditText search = list.findViewById(R.id.et_search);
        // A search word that matches no group name must leave the adapter empty rather than
        // showing the old rows.
        search.setText("没有这个群");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> list.getMAdapter().getData().isEmpty());
    }

    @Test
    public void ownerChangesGroupSettings() throws Exception {
        // The group is created on the server directly, so only the settings screens are driven
        // through the UI.
        String egid = (String) group(u1, u2).get("easemob_group_id");
        ChatActivity chat = chat(P1, egid);
        GroupInfoDetailActivity detail = detail(chat);

        detail.findViewById(R.id.rl_gname).performClick();
        Activity rename = next(detail, null);
        // An empty name is refused with a toast; the same screen is reused for the valid name
        // right after.
        save(rename, "", "请输入群名称");
        save(rename, "妈妈群", "修改成功");
        assertTrue(rename.isFinishing());
        // A private chat opened on the way back leaves the new name to the group chat, which tells the group.
        Activity friend = secondMember(detail);
        friend.findViewById(R.id.ll_chat).performClick();
        // The private chat's title is expected to be u2's nickname, not the group name.
        assertEquals("宝妈阿珍", ((TextView) next(friend, null).findViewById(R.id.middle_text)).getText().toString());
        // Resuming the group chat is what makes it pick up the new name and post the rename
        // notice.
        resume(chat);
        assertEquals("妈妈群", ((TextView) chat.findViewById(R.id.middle_text)).getText().toString());
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation(egid, EMConversation.EMConversationType.GroupChat).getAllMessages();
        // The last message in the group conversation must be the text announcing the rename.
        assertEquals("群名称已修改为妈妈群", ((EMTextMessageBody) sent.get(sent.size() - 1).getBody()).getMessage());
        detail.findViewById(R.id.rl_notice).performClick();
        save(next(detail, null), "周末聚会", "修改成功");
        detail.findViewById(R.id.rl_nc).performClick();
        save(next(detail, null), "小林", "修改成功");
        // Name, notice and card name are read back from the server to prove each save reached it,
        // not just the views.
        Map<?, ?> view = data(api("im/group/group/view.php", u1, "easemob_group_id", egid));
        assertEquals("妈妈群", view.get("group_name"));
        assertEquals("周末聚会", view.get("group_notice"));
        assertEquals("小林", view.get("card_name"));

        // A new logo from the gallery is uploaded and set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        detail.findViewById(R.id.rl_glogo).performClick();
        // Clicks the dialog entry labelled "相册" (gallery) by searching its view tree for that
        // text.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        Intent gallery = shadowOf(detail).getNextStartedActivity();
        File picture = File.createTempFile("logo", ".png");
        // Any small file works here; it only has to exist for the URI handed back as the gallery
        // result.
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        ShadowToast.reset();
        shadowOf(detail).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Waits for any toast first, so a failure toast shows up in the assertion below instead of
        // as a timeout.
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The stored logo URL must point into the server's /files/ path and start with the
        // uploader's id and an underscore.
        assertTrue(((String) data(api("im/group/group/view.php", u1, "easemob_group_id", egid)).get("group_logo")).startsWith(TestServer.get().url() + "/files/" + u1 + "_"));
        assertTrue(ChatFragment.isNeedToSendUpdateGoupInfo_GroupHeadImg);

        // Mute (IM), clear the history, and the owner may not quit.
        ((Switch) detail.findViewById(R.id.switch_msg)).setChecked(true);
        TestServer.await(() -> blocked(egid));
        // A message is sent so that clearing the history has something to remove.
        EMMessage message = EMMessage.createTxtSendMessage("hi", egid);
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
        detail.findViewById(R.id.tv_clean).performClick();
        // Clearing only happens after the confirmation dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(EMClient.getInstance().chatManager().getConversation(egid, EMConversation.EMConversationType.GroupChat).getAllMessages().isEmpty());
        // The owner's quit is refused with a toast and the detail screen must stay open.
        detail.findViewById(R.id.tv_delete).performClick();
        TestServer.await(() -> "群主不能退出群".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void memberIsRefusedOwnerActionsAndMayQuit() throws Exception {
        String egid = (String) group(u1, u2).get("easemob_group_id");
        // The same group, opened as P2, who is a member but not the owner.
        ChatActivity chat = chat(P2, egid);
        GroupInfoDetailActivity detail = detail(chat);
        detail.findViewById(R.id.rl_gname).performClick();
        assertEquals("只有群主可以修改群名称", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.rl_glogo).performClick();
        assertEquals("只有群主可以修改群头像", ShadowToast.getTextOfLatestToast());
        // The last cell of the member grid is the remove cell; a member tapping it only gets the
        // owner-only toast.
        row(detail.findViewById(R.id.mFullList), detail.getMAdapter().getData().size() - 1);
        assertEquals("只有群主可以删除成员", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.rl_notice).performClick();
        Activity notice = next(detail, null);
        // Members may read the notice but its edit box is disabled.
        assertFalse(notice.findViewById(R.id.et_notice).isEnabled());
        detail.findViewById(R.id.tv_delete).performClick();
        // A member's quit succeeds and closes the detail screen.
        TestServer.await(detail::isFinishing);
        assertEquals("已退出群", ShadowToast.getTextOfLatestToast());

        // Out of the group, its info does not load; taps on its rows then do nothing.
        right(chat);
        GroupInfoDetailActivity gone = next(chat, null);
        TestServer.await(() -> "您不在该群".equals(ShadowToast.getTextOfLatestToast()));
        // None of these rows may start a screen or close the page once the group info failed to
        // load.
        for (int id : new int[] {R.id.rl_gname, R.id.tv_more, R.id.rl_glogo, R.id.rl_nc, R.id.rl_notice, R.id.rl_qrcode, R.id.tv_delete}) {
            gone.findViewById(id).performClick();
        }
        assertNull(shadowOf(gone).getNextStartedActivity());
        assertFalse(gone.isFinishing());
        // The server view, read as the owner, shows only the owner left.
        assertEquals(1, ((List<?>) data(api("im/group/group/view.php", u1, "easemob_group_id", egid)).get("members")).size());
    }

    @Test
    public void membersViewInviteRemoveAndMention() throws Exception {
        befriend(u1, u3);
        Map<?, ?> group = group(u1, u2);
        String egid = (String) group.get("easemob_group_id");
        ChatActivity chat = chat(P1, egid);
        GroupInfoDetailActivity detail = detail(chat);
        // Four cells are expected: two members plus the add and remove cells.
        TestServer.await(() -> detail.getMAdapter().getData().size() == 4);

        // Invite the friend not yet in the group ("+" cell).
        row(detail.findViewById(R.id.mFullList), 2);
        InviteFriendToGroupActivity invite = next(detail, null);
        // Only u3 is offered, since u2 is already in the group.
        TestServer.await(() -> invite.getMAdapter2().getData().size() == 1);
        invite.findViewById(R.id.btn_create).performClick();
        assertEquals("请选择邀请入群的好友", ShadowToast.getTextOfLatestToast());
        row(invite.findViewById(R.id.mRv2), 0);
        invite.findViewById(R.id.btn_create).performClick();
        TestServer.await(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        // Membership is checked on the server, not in the grid.
        assertEquals(3, members(egid));

        // Remove him again ("-" cell); the owner's own row can't be ticked.
        row(detail.findViewById(R.id.mFullList), 3);
        DeleteMemberInGroupActivity delete = next(detail, null);
        TestServer.await(() -> delete.getMAdapter2().getData().size() == 3);
        // Row 0 is the owner, whose tick is ignored, so nothing is selected and the refusal toast
        // appears; it reuses the invite wording.
        row(delete.findViewById(R.id.mRv2), 0);
        delete.findViewById(R.id.btn_create).performClick();
        assertEquals("请选择邀请入群的好友", ShadowToast.getTextOfLatestToast());
        // Row 2 is the member added above; removing him brings the count back to two.
        row(delete.findViewById(R.id.mRv2), 2);
        delete.findViewById(R.id.btn_create).performClick();
        TestServer.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, members(egid));

        // Browse the members: a friend's page leads to the chat with him.
        Activity friend = secondMember(detail);
        friend.findViewById(R.id.ll_chat).performClick();
        // The private chat id is the user id prefixed with "em".
        assertEquals("em" + u2, shadowOf(friend).getNextStartedActivity().getStringExtra("toChatId"));

        // "@" typed in the group chat picks a member and writes his name.
        EditText content = chat.findViewById(R.id.et_content);
        // Typing "@" with the cursor after it makes the chat start the member picker.
        content.setText("@");
        content.setSelection(1);
        Intent pick = shadowOf(chat).getNextStartedActivity();
        // Built directly from the intent, since the picker returns its choice to the chat as an
        // activity result.
        GroupMemberActivity at = Robolectric.buildActivity(GroupMemberActivity.class, pick).setup().get();
        TestServer.await(() -> at.getMAdapter().getData().size() == 2);
        row(at.findViewById(R.id.mRvGMember), 1);
        Intent picked = shadowOf(at).getResultIntent();
        // The result joins the member's chat id, the split marker and his nickname into one
        // string.
        assertEquals("em" + u2 + EaseChatFragment.atMsgSplit + "宝妈阿珍", picked.getStringExtra("username"));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, picked);
        // The typed "@" is replaced by "@", the nickname and a trailing space.
        assertEquals("@宝妈阿珍 ", content.getText().toString());
    }

    @Test
    public void friendRequestSearchAddAcceptChatAndDelete() throws Exception {
        // Row 1 of the message screen is the new-friends list.
        NewFriendActivity requests = open(messages(P1), 1);
        right(requests);
        Activity add = next(requests, null);
        add.findViewById(R.id.ll_add).performClick();
        Activity search = next(add, null);
        EditText box = search.findViewById(R.id.et_search);
        // Searching with an empty box only toasts and must not open a result screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> "请输入手机号或昵称".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(search).getNextStartedActivity());
        box.setText(P2);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result screen is started after the search call answers, so the test waits for the
        // intent before building it.
        TestServer.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        Activity result = next(search, null);
        assertEquals("宝妈阿珍", ((TextView) result.findViewById(R.id.tv_name)).getText().toString());
        result.findViewById(R.id.ll_add).performClick();
        AddFriendActionActivity greet = next(result, null);
        // The greeting is prefilled with the sender's own nickname.
        assertEquals("我是美妈小林", ((EditText) greet.findViewById(R.id.et_content)).getText().toString());
        right(greet);
        TestServer.await(() -> "申请已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(greet.isFinishing());

        // The other side accepts on the row, then chats with and deletes the new friend.
        MessageActivity theirMessages = messages(P2);
        NewFriendActivity theirs = open(theirMessages, 1);
        TestServer.await(() -> theirs.getMAdapter().getData().size() == 1);
        // The state label inside the row is the accept button; accepting sets the apply's state to
        // "1".
        rowView(theirs.findViewById(R.id.mRvNewF), 0).findViewById(R.id.tv_state).performClick();
        TestServer.await(() -> "1".equals(theirs.getMAdapter().getData().get(0).getState_id()));
        // Row 3 of the message screen is the address book.
        AddressBookActivity book = open(theirMessages, 3);
        TestServer.await(() -> book.getMAdapter().getData().size() == 1);
        row(book.findViewById(R.id.mRvFriends), 0);
        assertEquals("em" + u1, shadowOf(book).getNextStartedActivity().getStringExtra("toChatId"));
        // A long press asks to end the friendship, naming the other user in the dialog text.
        rowView(book.findViewById(R.id.mRvFriends), 0).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定接触和美妈小林的好友关系？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> book.getMAdapter().getData().isEmpty());
        // u1's friend list on the server is empty too, so deleting ends the friendship for both
        // sides.
        assertTrue(((List<?>) api("im/friends/list.php", u1, "wd", "").get("data")).isEmpty());
    }

    @Test
    public void friendRequestRejectRepeatAndNoTarget() throws Exception {
        // u3 applies to u1 directly on the server with type "1", the same type befriend uses.
        api("im/apply/send.php", u3, "to_id", u1, "type_id", "1", "apply_content", "我是主播小美");
        NewFriendActivity requests = open(messages(P1), 1);
        TestServer.await(() -> requests.getMAdapter().getData().size() == 1);
        row(requests.findViewById(R.id.mRvNewF), 0);
        Activity detail = next(requests, null);
        // The reject button closes the detail screen; the list then shows state "-1" and the
        // rejected label.
        detail.findViewById(R.id.ll_jj).performClick();
        TestServer.await(detail::isFinishing);
        resume(requests);
        TestServer.await(() -> "-1".equals(requests.getMAdapter().getData().get(0).getState_id()));
        assertEquals("已拒绝", ((TextView) rowView(requests.findViewById(R.id.mRvNewF), 0).findViewById(R.id.tv_state)).getText().toString());
        row(requests.findViewById(R.id.mRvNewF), 0);
        // A handled apply no longer shows the reject button.
        assertFalse(next(requests, null).findViewById(R.id.ll_jj).isShown());

        // The lambda reads `last`, which next sets to the requests screen just before running it.
        AddFriendActionActivity again = next(requests, () -> AddFriendActionActivity.startActivity(last, u2));
        right(again);
        // The first apply to u2 succeeds and closes the screen.
        TestServer.await(() -> again.isFinishing());
        AddFriendActionActivity twice = next(requests, () -> AddFriendActionActivity.startActivity(last, u2));
        right(twice);
        // A repeat apply to the same user is refused with the "already applied, wait for approval"
        // toast.
        TestServer.await(() -> "已发送过申请，请等待对方同意".equals(ShadowToast.getTextOfLatestToast()));
        // With an empty target id, sending does nothing: no toast within 200 ms and the screen
        // stays open.
        AddFriendActionActivity none = next(requests, () -> AddFriendActionActivity.startActivity(last, ""));
        ShadowToast.reset();
        right(none);
        TestServer.idle(200);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(none.isFinishing());
    }

    @Test
    public void qrCardsAndJoinFromScannedGroupCode() throws Exception {
        Map<?, ?> group = group(u1, u2);
        String egid = (String) group.get("easemob_group_id"), gid = (String) group.get("group_id");
        MessageActivity messages = messages(P1);
        // Row 5 opens the user's own QR card, whose tip and name are checked.
        Activity mine = open(messages, 5);
        TestServer.await(() -> "扫码加好友".equals(((TextView) mine.findViewById(R.id.tv_tip)).getText().toString()));
        assertEquals("美妈小林", ((TextView) mine.findViewById(R.id.tv_gname)).getText().toString());
        GroupInfoDetailActivity detail = detail(chat(P1, egid));
        detail.findViewById(R.id.rl_qrcode).performClick();
        Activity card = next(detail, null);
        TestServer.await(() -> "扫码加入群聊".equals(((TextView) card.findViewById(R.id.tv_tip)).getText().toString()));

        // The group card's code, picked in the join row: a member goes into the chat; someone else applies to join.
        File groupCode = code(u1, Global.qRType_Group, gid);
        // P1 is a member, so scanning his group's code shows the chat button, which opens the
        // group chat.
        QRScanForGroupActivity member = scan(messages, groupCode);
        TestServer.await(() -> member.findViewById(R.id.ll_chat).getVisibility() == View.VISIBLE);
        member.findViewById(R.id.btnChat).performClick();
        assertEquals(egid, shadowOf(member).getNextStartedActivity().getStringExtra("toChatId"));
        // P3 is not a member and sees the join panel with the member count of two.
        MessageActivity other = messages(P3);
        QRScanForGroupActivity scan = scan(other, groupCode);
        TestServer.await(() -> scan.findViewById(R.id.ll_join).getVisibility() == View.VISIBLE);
        assertEquals("共（2）人", ((TextView) scan.findViewById(R.id.tvGNums)).getText().toString());
        scan.findViewById(R.id.btnJoin).performClick();
        AddFriendActionActivity join = next(scan, null);
        right(join);
        TestServer.await(() -> "申请已发送".equals(ShadowToast.getTextOfLatestToast()));
        // After the join apply is sent, the apply screen starts a ChatActivity.
        assertEquals(ChatActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
        List<?> applies = (List<?>) api("im/apply/list.php", u1, "wd", "").get("data");
        // The newest apply in the owner's list is a group-join apply, type "2".
        assertEquals("2", ((Map<?, ?>) applies.get(applies.size() - 1)).get("type_id"));

        // A personal card's code holds no group.
        pick(other, code(u1, Global.QRType_Persion, u1));
        assertEquals("没有获取到群id", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void legacyGroupScreensBlacklistRemoveAndExit() throws Exception {
        befriend(u1, u3);
        Map<?, ?> group = group(u1, u2, u3);
        String egid = (String) group.get("easemob_group_id");
        ChatActivity chat = chat(P1, egid);
        // legacy() taps the chat bar's image button, which opens the older group page.
        Activity info = next(chat, () -> legacy(last));
        assertTrue(info instanceof GroupInfoActivity);
        TestServer.await(() -> info.findViewById(R.id.rl_black).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.rl_switch_block_groupmsg).performClick();
        // Tapping the row toggles the block switch; a second page opened from the chat must also
        // show it on.
        TestServer.await(() -> ((EaseSwitchButton) info.findViewById(R.id.switch_btn)).isSwitchOpen());
        Activity again = next(chat, () -> legacy(last));
        TestServer.await(() -> ((EaseSwitchButton) again.findViewById(R.id.switch_btn)).isSwitchOpen());
        info.findViewById(R.id.tv_moreUser).performClick();
        AllGroupMembersActivity all = next(info, null);
        RecyclerView rv = all.findViewById(R.id.rv);
        // All three members are listed, owner included.
        TestServer.await(() -> rv.getAdapter().getItemCount() == 3);
        rowView(rv, 1).findViewById(R.id.tv_name).performClick();
        Activity user = next(all, null);
        // The member page is expected to show the owner block and a loaded avatar before the
        // blacklist buttons are used.
        TestServer.await(() -> user.findViewById(R.id.ll_qunzhu).getVisibility() == View.VISIBLE);
        TestServer.await(() -> ((ImageView) user.findViewById(R.id.iv_user)).getDrawable() != null);
        // Adding to the blacklist swaps the button for the remove-from-blacklist one; the
        // blacklist screen then lists one user.
        user.findViewById(R.id.tv_addBlack).performClick();
        TestServer.await(() -> user.findViewById(R.id.tv_outBlack).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.rl_black).performClick();
        AllGroupMembersActivity black = next(info, null);
        TestServer.await(() -> ((RecyclerView) black.findViewById(R.id.rv)).getAdapter().getItemCount() == 1);
        user.findViewById(R.id.tv_outBlack).performClick();
        TestServer.await(() -> user.findViewById(R.id.tv_addBlack).getVisibility() == View.VISIBLE);
        // Removing the member from the group closes his page and leaves two members on the server.
        user.findViewById(R.id.tv_outQun).performClick();
        TestServer.await(user::isFinishing);
        assertEquals("已经移出群聊", ShadowToast.getTextOfLatestToast());
        assertEquals(2, members(egid));

        // A member leaves the group.
        Activity theirs = next(chat(P3, egid), () -> legacy(last));
        TestServer.idle(200);
        assertTrue(theirs.findViewById(R.id.rl_black).getVisibility() != View.VISIBLE);
        // The member's exit button closes the page and leaves only the owner.
        theirs.findViewById(R.id.exit).performClick();
        TestServer.await(theirs::isFinishing);
        assertEquals(1, members(egid));
    }

    @Test
    public void placeholderScreensOpen() throws Exception {
        // The message screen lists the chat entries; the first opens the comments-and-@ screen.
        MessageActivity messages = messages(P1);
        // Expected row labels in order: comments and @, new friends, group chats, address book,
        // scan to join a group, my QR code.
        String[] words = {"评论和@", "新的朋友", "群聊", "通讯录", "扫码加群", "我的二维码"};
        for (int i = 0; i < words.length; i++) {
            assertEquals(words[i], ((TextView) rowView(messages.findViewById(R.id.mRv), i).findViewById(R.id.tvContent)).getText().toString());
        }
        // Row 0 opens the comments-and-@ screen.
        assertTrue(open(messages, 0) instanceof PinLunAndAiteActivity);
        MainActivity main = main(P1);
        // The goods-kind pages' own starters go to the goods list; built directly they show their page.
        GoodKindAiXinActivity.Companion.startActivity(main, "爱心", "2", "<p>x</p>");
        assertEquals(GoodsListNewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        for (Class<? extends Activity> c : new Class[] {GoodKindAiXinActivity.class, GoodKindBaoKuanActivity.class, GoodKindFuPinActivity.class, GoodKindJinPinActivity.class}) {
            // Each page is built with the same url and data extras, and its button must lead to
            // the goods list.
            Activity page = Robolectric.buildActivity(c, new Intent(main, c).putExtra("url", "<p>好物</p>").putExtra("data", "2")).setup().get();
            page.findViewById(R.id.btnJuanZhu).performClick();
            assertEquals(GoodsListNewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // ---- helpers ----

    /** The activity a starter runs from (read by the lambdas given to next). */
    private Activity last;

    /** The main screen with the user logged in (the IM log-in follows on resume). */
    private MainActivity main(String phone) throws Exception {
        // Logs in on the server, then logs the IM side out so the main screen's resume performs
        // the IM login.
        TestServer.login(phone, TestServer.PASSWORD);
        DemoHelper.getInstance().logout(false, null);
        TestServer.idle(50);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the starter from the activity (or takes what it already started) and builds the next screen. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Activity from, Runnable starter) throws Exception {
        // Set before the starter runs, so starter lambdas launch from this activity.
        last = from;
        if (starter != null) {
            starter.run();
        }
        // Taking the intent consumes it; a later next on the same activity needs a new start
        // first.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        // The class comes from the intent's component; if the caller's T does not match, the cast
        // fails at the call site.
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        // Kept so resume() can drive this activity's lifecycle later.
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Holds only activities built by next; resume on any other activity finds no controller.
     */
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** Back on a screen after another one above it closed. */
    private void resume(Activity screen) {
        // Pause then resume replays onResume, where the screens reload their data.
        controllers.get(screen).pause().resume();
    }

    /** Main screen → 我的 → the message icon: the message screen. */
    private MessageActivity messages(String phone) throws Exception {
        MainActivity main = main(phone);
        // Waits for the static IM-login flag before using the chat screens.
        TestServer.await(MainActivity::getHadLoginHuanXin);
        // Tab 6 is taken as the 我的 (mine) tab holding the message icon.
        main.setTab(6);
        TestServer.idle(100);
        main.findViewById(R.id.iv_message).performClick();
        return next(main, null);
    }

    /** Taps a row of the message screen: the screen it opens. */
    private <T extends Activity> T open(MessageActivity messages, int row) throws Exception {
        row(messages.findViewById(R.id.mRv), row);
        return next(messages, null);
    }

    /** The group's chat, from the message screen's group list. */
    private ChatActivity chat(String phone, String egid) throws Exception {
        // Clicks the row whose IM group id matches; if none matches, nothing starts and next fails
        // its assertion.
        GroupListActivity list = open(messages(phone), 2);
        TestServer.await(() -> !list.getMAdapter().getData().isEmpty());
        for (int i = 0; i < list.getMAdapter().getData().size(); i++) {
            if (egid.equals(list.getMAdapter().getData().get(i).getEasemob_group_id())) {
                row(list.findViewById(R.id.mRvGroups), i);
            }
        }
        return next(list, null);
    }

    /** The chat's "群资料". */
    private GroupInfoDetailActivity detail(ChatActivity chat) throws Exception {
        right(chat);
        GroupInfoDetailActivity detail = next(chat, null);
        // The group name appearing is the signal that the detail data has arrived.
        TestServer.await(() -> ((TextView) detail.findViewById(R.id.tv_group_name)).getText().length() > 0);
        return detail;
    }

    /** 查看更多群成员 of a group of two → the second member's page. */
    private Activity secondMember(GroupInfoDetailActivity detail) throws Exception {
        detail.findViewById(R.id.tv_more).performClick();
        GroupMemberActivity browse = next(detail, null);
        TestServer.await(() -> browse.getMAdapter().getData().size() == 2);
        row(browse.findViewById(R.id.mRvGMember), 1);
        // The member page is started asynchronously, so the test waits for its intent.
        TestServer.await(() -> shadowOf(browse).peekNextStartedActivity() != null);
        return next(browse, null);
    }

    /** Types into et_gname / et_notice of an edit screen, taps its action-bar button, waits for the toast. */
    private static void save(Activity screen, String text, String toast) throws Exception {
        // Name and card-name screens carry et_gname; the notice screen carries et_notice.
        EditText box = screen.findViewById(R.id.et_gname) != null ? screen.findViewById(R.id.et_gname) : screen.findViewById(R.id.et_notice);
        box.setText(text);
        // Cleared so an older identical toast cannot satisfy the wait.
        ShadowToast.reset();
        right(screen);
        TestServer.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The group chat's bar icon: the older group page. */
    private static void legacy(Activity chat) {
        chat.findViewById(R.id.mActionBar).findViewById(R.id.right_img).performClick();
    }

    /**
     * Prefers the bar's text button when it is visible, otherwise its image button.
     */
    private static void right(Activity screen) {
        View bar = screen.findViewById(R.id.mActionBar);
        View text = bar.findViewById(R.id.right_text);
        (text.getVisibility() == View.VISIBLE ? text : bar.findViewById(R.id.right_img)).performClick();
    }

    /** Clicks the view under root that shows the text. */
    private static boolean click(View root, String text) {
        // Depth-first search for the first TextView with exactly this text; it returns false if
        // none is found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View rowView(RecyclerView rv, int position) {
        // Measures and lays out at 1080 by 4000 so view holders exist; a position that is not laid
        // out gives no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void row(RecyclerView rv, int position) {
        rowView(rv, position).performClick();
    }

    /** The join row of the message screen, given the picture from the gallery. */
    private static void pick(MessageActivity messages, File picture) throws Exception {
        // Permissions are granted first, so the gallery choice can open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Row 4 is the join row, which asks where to take the code picture from.
        row(messages.findViewById(R.id.mRv), 4);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        Intent gallery = shadowOf(messages).getNextStartedActivity();
        // Hands the picture back as the gallery result, which the screen decodes.
        shadowOf(messages).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * Picks the picture, then builds the screen the decoded code opens.
     */
    private QRScanForGroupActivity scan(MessageActivity messages, File picture) throws Exception {
        pick(messages, picture);
        return next(messages, null);
    }

    /**
     * Any IM failure counts as not blocked, so await simply keeps polling.
     */
    private static boolean blocked(String egid) {
        try {
            return EMClient.getInstance().groupManager().getGroupFromServer(egid).isMsgBlocked();
        } catch (Exception e) {
            return false;
        }
    }

    // ---- the stand-in server, called as a given user ----

    private static Map<?, ?> post(String hostAndPath, String... kv) throws Exception {
        // Parses the JSON answer into a plain Map.
        return new Gson().fromJson(TestServer.post(hostAndPath, kv), Map.class);
    }

    /**
     * Prepends the caller's id: for example, api(path, "7", "a", "b") posts the pairs myID=7 and
     * a=b.
     */
    private static Map<?, ?> api(String path, String myId, String... kv) throws Exception {
        String[] all = new String[kv.length + 2];
        all[0] = "myID";
        all[1] = myId;
        System.arraycopy(kv, 0, all, 2, kv.length);
        return post("api.example/" + path, all);
    }

    private static Map<?, ?> data(Map<?, ?> answer) {
        return (Map<?, ?>) answer.get("data");
    }

    private static Map<?, ?> first(Map<?, ?> answer) {
        // The first element of the answer's data list; an empty list throws.
        return (Map<?, ?>) ((List<?>) answer.get("data")).get(0);
    }

    /** The PNG of the code that qrcode/make.php hands out for the type and id. */
    private static File code(String myId, String type, String id) throws Exception {
        // Asks the server for a code of the given type and id, then downloads the image to a temp
        // file.
        String url = (String) data(api("qrcode/make.php", myId, "type_id", type, "info_id", id, "amount", "")).get("qrcode");
        File file = File.createTempFile("code", ".png");
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    private static String id(String phone) throws Exception {
        // Logs in with the shared test password and returns the account's myID.
        return (String) data(post("api.service.example/user/login.php", "user_mobile", phone, "mt_code", "", "userPass", TestServer.PASSWORD)).get("myID");
    }

    private static void befriend(String me, String other) throws Exception {
        // The other user applies, then `me` accepts every pending apply (state "0") in its list,
        // not only this one.
        api("im/apply/send.php", other, "to_id", me, "type_id", "1", "apply_content", "hi");
        for (Object a : (List<?>) api("im/apply/list.php", me, "wd", "").get("data")) {
            if ("0".equals(((Map<?, ?>) a).get("state_id"))) {
                api("im/apply/deal.php", me, "apply_id", (String) ((Map<?, ?>) a).get("apply_id"), "state_id", "1");
            }
        }
    }

    /** A group of the owner and the others, who become his friends first. */
    private static Map<?, ?> group(String owner, String... others) throws Exception {
        for (String o : others) {
            befriend(owner, o);
        }
        // Others are comma-joined, so u2 and u3 become "u2,u3" in member_list.
        return data(api("im/group/create.php", owner, "member_list", String.join(",", others)));
    }

    /** The members of a group of the first seed user. */
    private int members(String egid) throws Exception {
        // Read as u1, who owns every group these tests create.
        return ((List<?>) data(api("im/group/group/view.php", u1, "easemob_group_id", egid)).get("members")).size();
    }
}
