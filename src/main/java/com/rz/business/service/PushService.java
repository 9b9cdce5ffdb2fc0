/*
 * Background service that sets up the Umeng push agent and prepares cache folders each time it is
 * started. onStartCommand stores the agent in a static field, installs a message handler and a
 * notification click handler, then creates the image, general and voice cache directories if they
 * are absent. The message handler builds a plain auto-cancelling notification for pushes and
 * records click statistics for custom messages on the main thread.
 */
package com.rz.business.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.rz.business.R;
import com.rz.business.utils.Globe;
import com.rz.business.utils.PreferenceHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.util.Map;

public class PushService extends Service {
	/**
	 * Static and reassigned on every start, so other code reading it sees null until the service
	 * has been started once.
	 */
	public static PushAgent mPushAgent;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The agent must be obtained before uMengHandler runs, because that method registers its
		// handlers on this field.
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setDebugMode(false);
		uMengHandler();
		
		// 检查目标文件夹是否存在，不存在则新建
		File chacheFile = new File(Globe.ImageCachePath);
		if (!chacheFile.exists()) {
			// mkdirs also creates any missing parent folders.
			chacheFile.mkdirs();
		}
		File cache = new File(Globe.CachePath);
		if (!cache.exists()) {
			cache.mkdirs();
		}
		//创建语音缓存目录
		File voice = new File(Globe.VoiceCachePath);
		if (!voice.exists()) {
			voice.mkdirs();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	// 处理友盟消息处理和点击事件
	private void uMengHandler() {
		
		UmengMessageHandler messageHandler = new UmengMessageHandler() {
			/**
			 * 自定义消息的回调方法 *
			 */
			@Override
			public void dealWithCustomMessage(final Context context,
					final UMessage msg) {
				Map<String, String> extraMap = msg.extra;
				// The tracking call is posted to the main thread's looper rather than run inline
				// in this callback.
				new Handler(getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						// 自定义消息的点击统计
						UTrack.getInstance(getApplicationContext())
								.trackMsgClick(msg);
					}
				});

			}

			/**
			 * 自定义通知栏样式的回调方法 *
			 */
			@Override
			public Notification getNotification(Context context, UMessage msg) {
				NotificationCompat.Builder builder = new NotificationCompat.Builder(
						context);
				builder.setContentTitle(msg.title);
				builder.setContentText(msg.text);
				builder.setSmallIcon(R.drawable.ic_launcher);
				Notification mNotification = builder.getNotification();
				// Plain assignment replaces any flags the builder set and leaves only auto-cancel,
				// so the notification disappears when tapped.
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				Map<String, String> extraMap = msg.extra;
				// The on/off preference defaults to true when it has never been stored.
				boolean onOff = PreferenceHelper.getBoolean(Globe.ONOFF, true);
				// This runs after getNotification(), so any change it makes to the builder does not reach
				// the returned notification.
				isSound(extraMap, onOff, builder);
				return mNotification;
			}
		};
		mPushAgent.setMessageHandler(messageHandler);

		/** 单独定制处理sdk通知栏点击事件的类 */
		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
			// Custom-action clicks are received and ignored; other click actions keep the
			// handler's inherited behaviour.
			@Override
			public void dealWithCustomAction(Context context, UMessage msg) {
			}
		};
		mPushAgent.setNotificationClickHandler(notificationClickHandler);

	}

	protected void isSound(Map<String, String> extra, boolean is_notification,
			NotificationCompat.Builder builder) {

		// extra may contain message_type and, unless that is "2", an integer incident_id;
		// a missing type or a missing or non-numeric incident_id is skipped.
		String message_type = extra.get("message_type");
		if (message_type != null && !message_type.equals("2")) {
			int incident_id;
			try {
				incident_id = Integer.parseInt(extra.get("incident_id"));
			} catch (NumberFormatException e) {
				incident_id = 0;
			}
			if (incident_id > 0) {
				if ("1".equals(message_type)) {
				} 
			}
		}

	}
}
