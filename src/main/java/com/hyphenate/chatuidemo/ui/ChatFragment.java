/*
 * Shows one conversation read from the IM client and sends text into it. onCreateView takes the
 * arguments that ChatActivity passed, opens or creates the conversation and, in a group, wires the
 * two group pages and the "@" member picker. onResume sends a notice for a renamed group or a new
 * group logo and then redraws. Each send and each resume calls refresh, which copies every stored
 * message into the list and scrolls to the end. The static flags and the inherited
 * toChatUserNickname, toChatUserHeadPic and atMsgSplit are shared with other screens.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.group.GroupInfoActivity;
import com.hyphenate.chatuidemo.ui.mmmy.GroupInfoDetailActivity;
import com.hyphenate.chatuidemo.ui.mmmy.GroupMemberActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EmUserInfoAttribute;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowNotiyText;

import java.util.ArrayList;
import java.util.List;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.view.SCUIActionBar;

/**
 * 聊天页: the conversation with a user or a group; sends text, and in a group opens its details
 * and picks whom an "@" reminds.
 */
public class ChatFragment extends EaseChatFragment {
    /** Set by the group screens after a rename or a new logo; the next resume tells the group. */
    public static boolean isNeedToSendUpdateGoupInfo_GroupName = false;
    /**
     * Static, so the screen that sets it needs no reference to this fragment; a one-to-one chat
     * never clears it.
     */
    public static boolean isNeedToSendUpdateGoupInfo_GroupHeadImg = false;

    private static final int REQUEST_CODE_SELECT_AT_USER = 15;

    private String toChatUsername;
    private boolean isGroup;
    private String nickName;
    private EMConversation conversation;
    /**
     * The one list MessageAdapter reads; refresh replaces its contents, not the list itself.
     */
    private final List<EMMessage> messages = new ArrayList<>();

    private SCUIActionBar actionBar;
    private ListView listView;
    private EditText etContent;
    private MessageAdapter adapter;

    public static ChatFragment newInstance(String toChatId, String nickName, String headPic, boolean isGroup) {
        Bundle args = new Bundle();
        args.putString("toChatId", toChatId);
        args.putString("nickName", nickName);
        args.putString("headPic", headPic);
        args.putBoolean("isGroup", isGroup);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // Read from getArguments, so the fragment must be built through newInstance; a bare
        // constructor leaves no arguments.
        toChatUsername = getArguments().getString("toChatId");
        isGroup = getArguments().getBoolean("isGroup");
        nickName = getArguments().getString("nickName");
        toChatUserHeadPic = getArguments().getString("headPic");
        actionBar = view.findViewById(R.id.mActionBar);
        listView = view.findViewById(R.id.lv_message);
        etContent = view.findViewById(R.id.et_content);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        // The true argument asks the client to create the conversation when none exists yet, so a
        // first chat also gets one.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                isGroup ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        if (isGroup) {
            actionBar.setRightText("群资料");
            actionBar.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupInfoDetailActivity.startActivity(getActivity(), toChatUsername);
                }
            });
            // The bar's icon: the older group page (members and blacklist, message blocking, leaving).
            View members = actionBar.findViewById(R.id.right_img);
            members.setVisibility(View.VISIBLE);
            ((android.widget.ImageView) members).setImageResource(R.drawable.message_group);
            members.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupInfoActivity.startActivity(getActivity(), toChatUsername, nickName, toChatUserHeadPic);
                }
            });
            // Only a group chat watches typing for "@", since only a group has members to pick
            // from.
            etContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A typed "@" asks whom to remind.
                    if (count == 1 && s.charAt(start) == '@') {
                        // count == 1 means exactly one character was just inserted at start:
                        // typing "hi @" gives start 3 and s.charAt(3) == '@', while a longer paste
                        // or a deletion does not open the picker.
                        Intent intent = new Intent(getActivity(), GroupMemberActivity.class);
                        intent.putExtra("easemob_group_id", toChatUsername);
                        intent.putExtra("isForAT", true);
                        // Started from the fragment so that its own onActivityResult receives the
                        // choice under REQUEST_CODE_SELECT_AT_USER; isForAT marks the call as a
                        // pick for a reminder.
                        startActivityForResult(intent, REQUEST_CODE_SELECT_AT_USER);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString();
                // Only blank or whitespace-only input is dropped; anything else is sent as typed,
                // spaces included.
                if (TextUtils.isEmpty(content.trim())) {
                    return;
                }
                sendTextMessage(content, 0);
                etContent.setText("");
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The group screens opened from here write the new name and logo into the shared fields.
        if (isGroup && isNeedToSendUpdateGoupInfo_GroupName) {
            // The flag is cleared first, so a later resume does not send the same notice again.
            isNeedToSendUpdateGoupInfo_GroupName = false;
            // The new name becomes both the title and the notice, for example 群名称已修改为 followed by
            // the name.
            nickName = toChatUserNickname;
            sendTextMessage("群名称已修改为" + nickName, EmUserInfoAttribute.expend_self_msgtype_updateGorupName);
        }
        if (isGroup && isNeedToSendUpdateGoupInfo_GroupHeadImg) {
            isNeedToSendUpdateGoupInfo_GroupHeadImg = false;
            sendTextMessage("群头像已更新", EmUserInfoAttribute.expend_self_msgtype_updateGorupHeadImg);
        }
        // Only a group chat keeps the shared name: the rename screen writes the group's new name there.
        if (isGroup) {
            toChatUserNickname = nickName;
        }
        actionBar.setMiddleText(nickName);
        // Each resume rebuilds the list from the conversation as it stands at that moment.
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three must hold: the picker's request code, a confirmed pick and an answer intent; a
        // cancelled pick leaves the typed "@" as it is.
        if (requestCode == REQUEST_CODE_SELECT_AT_USER && resultCode == Activity.RESULT_OK && data != null) {
            // "easemob_id" + atMsgSplit + "nick name": the typed "@" is followed by the name.
            String username = data.getStringExtra("username");
            // Everything after the first separator is taken as the nick name.
            String nick = username.substring(username.indexOf(atMsgSplit) + atMsgSplit.length());
            // Inserted at the cursor, which is just after the typed "@" if it has not moved, with
            // a space so the next word stays apart.
            etContent.getText().insert(etContent.getSelectionStart(), nick + " ");
        }
    }

    /**
     * @param msgType 0 for what the user typed, else the notice type it carries
     *                ({@link EmUserInfoAttribute#expend_self_msgtype})
     */
    private void sendTextMessage(String content, int msgType) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (isGroup) {
            // Without this, the client would treat toChatUsername as a single user rather than the
            // group.
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (msgType != 0) {
            // MessageAdapter reads this int attribute to draw the message as a centred notice
            // instead of a text row.
            message.setAttribute(EmUserInfoAttribute.expend_self_msgtype, msgType);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // The list is rebuilt right after sending from what the conversation holds.
        refresh();
    }

    private void refresh() {
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // With 20 messages the list jumps to position 19, the newest; an empty conversation
            // skips the jump, since -1 is not a position.
            listView.setSelection(messages.size() - 1);
        }
    }

    /** Notices show as a centred line, my messages on the right, the others' on the left. */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            // A message without the attribute reads as 0 through the default, so only a nonzero
            // type becomes a notice.
            if (message.getIntAttribute(EmUserInfoAttribute.expend_self_msgtype, 0) != 0) {
                return new EaseChatRowNotiyText(getActivity(), message, position, this);
            }
            TextView textView = new TextView(getActivity());
            // 8 dp in pixels: at a density of 2.0 the padding is 16 px on each side.
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            // A message is mine when its sender equals the name DemoHelper stored at log-in.
            boolean mine = TextUtils.equals(message.getFrom(), DemoHelper.getInstance().getCurrentUserName());
            textView.setGravity(mine ? Gravity.END : Gravity.START);
            textView.setBackgroundColor(mine ? 0xFFDCF8C6 : 0xFFFFFFFF);
            textView.setText(((EMTextMessageBody) message.getBody()).getMessage());
            return textView;
        }
    }
}
