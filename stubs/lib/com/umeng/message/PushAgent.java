/*
 * Stand-in for the push SDK's PushAgent (com.umeng.message), which Maven Central doesn't serve and
 * whose remote messaging service can't be had here. Written from PushService's calls: it keeps the
 * handlers it is given and hands them a message delivered to it with deliver(), as the SDK does with
 * a message from its service.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {

	private static PushAgent instance;
	private final Context context;
	private UmengMessageHandler messageHandler = new UmengMessageHandler();
	private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
	private boolean debugMode;
	private int shown;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	/**
	 * A message arriving: a custom message goes to the message handler, a notification is built by
	 * it and shown.
	 */
	public void deliver(UMessage msg) {
		if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
			messageHandler.dealWithCustomMessage(context, msg);
			return;
		}
		Notification notification = messageHandler.getNotification(context, msg);
		if (notification != null) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.notify(++shown, notification);
		}
	}

	/** The user tapping a notification whose action is custom. */
	public void click(UMessage msg) {
		clickHandler.dealWithCustomAction(context, msg);
	}
}
