/*
 * Opens one conversation: startActivity packs the chat id, nick name, head picture and group flag
 * into an intent, and initView hands them to a ChatFragment placed in R.id.container.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import sc.com.zuimeimm.R;

/**
 * 聊天: hosts the {@link ChatFragment} of one conversation.
 */
public class ChatActivity extends BaseJavaActivity {

    /**
     * @param toChatId the chat id of the user or the group
     * @param userId   the server's id of the user or the group; the chat itself needs only toChatId
     */
    public static void startActivity(Context context, String toChatId, String nickName, String headPic, String userId, boolean isGroup) {
        Intent intent = new Intent();
        intent.setClass(context, ChatActivity.class);
        intent.putExtra("toChatId", toChatId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("headPic", headPic);
        intent.putExtra("isGroup", isGroup);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // After a rotation or a restore, the fragment manager already holds the earlier
        // ChatFragment, so adding another would stack two chats in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        Intent intent = getIntent();
        // Missing extras arrive as null and a missing isGroup as false, so an intent built
        // elsewhere without the flag opens a one-to-one chat.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, ChatFragment.newInstance(intent.getStringExtra("toChatId"), intent.getStringExtra("nickName"),
                        intent.getStringExtra("headPic"), intent.getBooleanExtra("isGroup", false)))
                .commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }
}
