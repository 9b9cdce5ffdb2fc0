/*
 * Stand-in for the push SDK's notification-click handler (com.umeng.message), written from
 * PushService's override.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
