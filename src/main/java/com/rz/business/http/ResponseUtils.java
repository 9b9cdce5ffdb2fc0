/*
 * Static helpers that parse a JSON response body with org.json and pull out the status code, a
 * named string field, the error text or the url. Each parses the string afresh, prints and
 * swallows JSONException, and returns a default value instead of throwing.
 */
package com.rz.business.http;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseUtils {

	public static boolean isSuccess(String jsonContent) {
		boolean isSuccess = false;
		try {
			JSONObject responseObj = new JSONObject(jsonContent);
			// A body with no "code" field counts as success because optInt defaults to 1; any
			// other value, e.g. 0, or unparsable JSON gives false.
			int success = responseObj.optInt("code", 1);
			isSuccess = success == 1;
		} catch (JSONException e) {
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}
	
	public static int getCode(String jsonContent) {
		// -100 comes back only when the body is not valid JSON; a missing code still yields 1.
		int code = -100;
		try {
			JSONObject responseObj = new JSONObject(jsonContent);
			code = responseObj.optInt("code", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return code;
	}
	
	public static String getSuccessData(String jsonContent,String feild) {
		String data="";
		try {
			JSONObject responseObj = new JSONObject(jsonContent);
			data = responseObj.optString(feild, "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 
	 *获取错误信息
	 * @return
	 */
	public static String getResponseMessage(String jsonContent) {
		String message = "";
		try {
			JSONObject responseObj = new JSONObject(jsonContent);
			message = responseObj.optString("error_text", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return message;
	}
	
	public static String getFiledData(String jsonContent,String feild) {
		String data="";
		try {
			JSONObject responseObj = new JSONObject(jsonContent);
			data = responseObj.optString(feild, "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	
	
	public static Map<String, Object> getAboutUs(String jsonContent) {
		 Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject responseObj = new JSONObject(jsonContent);
			// getString throws when "url" is absent, so a missing field returns null just as
			// invalid JSON does, rather than an empty map.
			String mobile = responseObj.getString("url");
			map.put("url", mobile);
		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

}
