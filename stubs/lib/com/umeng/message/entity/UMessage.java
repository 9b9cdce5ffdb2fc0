/*
 * Stand-in for the push SDK's message (com.umeng.message.entity), with the fields PushService reads
 * and the kind of display the stand-in agent needs.
 */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {

	public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
	public static final String DISPLAY_TYPE_CUSTOM = "custom";

	public String msg_id;
	public String display_type = DISPLAY_TYPE_NOTIFICATION;
	public String title;
	public String text;
	public Map<String, String> extra = new HashMap<String, String>();
}
