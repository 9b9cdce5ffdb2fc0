/*
 * Stand-in for the push SDK's click statistics (com.umeng.message), written from PushService's call:
 * it counts the clicks tracked for each message id, as there is no statistics service here.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

public class UTrack {

	private static UTrack instance;
	private final Map<String, Integer> clicks = new HashMap<String, Integer>();

	public static synchronized UTrack getInstance(Context context) {
		if (instance == null) {
			instance = new UTrack();
		}
		return instance;
	}

	public synchronized void trackMsgClick(UMessage msg) {
		Integer n = clicks.get(msg.msg_id);
		clicks.put(msg.msg_id, n == null ? 1 : n + 1);
	}
}
