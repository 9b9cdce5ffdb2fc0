/*
 * Stand-in for the push SDK's message handler (com.umeng.message), written from PushService's
 * overrides: by default a custom message is dropped and a notification is built from the message's
 * title and text.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	@SuppressWarnings("deprecation")
	public Notification getNotification(Context context, UMessage msg) {
		return new Notification.Builder(context).setContentTitle(msg.title).setContentText(msg.text)
				.setSmallIcon(context.getApplicationInfo().icon).build();
	}
}
