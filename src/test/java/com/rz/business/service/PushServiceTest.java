/*
 * Checks that launching the app starts PushService, that the service makes its cache folders, and
 * that every push handed to its agent becomes a notification, including pushes missing
 * message_type or incident_id.
 */
package com.rz.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.rz.business.utils.Globe;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * No plain Application is configured, so the app's own Application runs at startup; the first
 * assertion relies on it having started the service.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

	/**
	 * Builds a push with fixed title and text.
	 */
	private UMessage message(String type, String incident) {
		UMessage msg = new UMessage();
		msg.title = "预警";
		msg.text = "成本超出目标";
		msg.extra.put("message_type", type);
		if (incident != null) {
			msg.extra.put("incident_id", incident);
		}
		return msg;
	}

	@Test
	public void theAppStartsTheServiceWhichMakesItsFoldersAndShowsAMessage() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Creating and starting the service must leave the three cache folders in place.
		Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		assertTrue(new File(Globe.CachePath).isDirectory());
		assertTrue(new File(Globe.ImageCachePath).isDirectory());
		assertTrue(new File(Globe.VoiceCachePath).isDirectory());

		PushService.mPushAgent.deliver(message("1", "7"));
		// message_type "2" needs no incident_id
		PushService.mPushAgent.deliver(message("2", null));
		// a push with no message_type, and one whose incident_id is missing
		UMessage plain = message("2", null);
		plain.extra.clear();
		PushService.mPushAgent.deliver(plain);
		PushService.mPushAgent.deliver(message("1", null));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Four pushes give four notifications, so none of the malformed ones is dropped. The first
		// is checked for the push's title and text, and for auto-cancel as its only flag.
		assertEquals(4, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("预警", shadowOf(n).getContentTitle());
		assertEquals("成本超出目标", shadowOf(n).getContentText());
		assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags);
	}
}
