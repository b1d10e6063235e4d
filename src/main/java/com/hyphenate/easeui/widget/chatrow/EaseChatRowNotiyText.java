/*
 * Shows a notice-style text message by inflating ease_row_received_message_notiy and putting the
 * message text, with emoticons rendered, into the inherited timestamp view. The base row calls the
 * inflate, find-view and set-up hooks. A ding-message listener passes the number of acknowledging
 * users to onAckUserUpdate.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.List;

/**
 * 通知类文本消息：内容显示在时间戳位置
 */
public class EaseChatRowNotiyText extends EaseChatRow{

	private TextView contentView;

	/**
	 * Only the size of the updated id list is passed on, so the ids themselves are dropped here.
	 */
	private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = new EaseDingMessageHelper.IAckUserUpdateListener() {
		@Override
		public void onUpdate(List<String> updatedIds) {
			onAckUserUpdate(updatedIds.size());
		}
	};

	public EaseChatRowNotiyText(Context context, EMMessage message, int position,
								BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(R.layout.ease_row_received_message_notiy, this);
	}

	@Override
	protected void onFindViewById() {
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
	}

	@Override
	public void onSetUpView() {
		// The body is cast to a text body, so a message with any other body type throws
		// ClassCastException here.
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
		Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
		// 设置内容
		timeStampView.setText(span, TextView.BufferType.SPANNABLE);
	}


	private void onMessageCreate() {
		progressBar.setVisibility(View.VISIBLE);
		statusView.setVisibility(View.GONE);
	}

	private void onMessageSuccess() {
		progressBar.setVisibility(View.GONE);
		statusView.setVisibility(View.GONE);
		// The read-count label is filled only for ding messages and only when the layout provides
		// ackedView; the listener below is registered in every case.
		if(EaseDingMessageHelper.get().isDingMessage(message)) {
			if(ackedView != null) {
				ackedView.setVisibility(View.VISIBLE);
				int userCount = message.groupAckCount();
				ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), userCount));
			}
		}
		// Registering the listener routes later acknowledgement updates for this message through
		// onUpdate to onAckUserUpdate.
		EaseDingMessageHelper.get().setUserUpdateListener(message, userUpdateListener);
	}

	private void onMessageError() {
		progressBar.setVisibility(View.GONE);
		statusView.setVisibility(View.VISIBLE);
	}

	private void onMessageInProgress() {
		progressBar.setVisibility(View.VISIBLE);
		statusView.setVisibility(View.GONE);
	}


	public void onAckUserUpdate(int count) {

	}

	@Override
	protected void onViewUpdate(EMMessage msg) {

	}
}
