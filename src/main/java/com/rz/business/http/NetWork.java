package com.rz.business.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.rz.business.utils.Globe;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one Volley queue. Requests are form posts to Globe.BASE_URL followed by the action name.
 */
public class NetWork {

	private static NetWork mInstance;
	private RequestQueue mRequestQueue;

	private NetWork(Context context) {
		mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	public static synchronized NetWork getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NetWork(context);
		}
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	/**
	 * Posts params, each value as its text (a JSONArray as its JSON text); null values are left out.
	 */
	public void requestPost(String tag, String name, Map<String, Object> params,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		final Map<String, String> form = new HashMap<String, String>();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			if (e.getValue() != null) {
				form.put(e.getKey(), e.getValue().toString());
			}
		}
		final Response.Listener<Object> target = listener;
		StringRequest request = new StringRequest(com.android.volley.Request.Method.POST,
				Globe.BASE_URL + name, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						target.onResponse(response);
					}
				}, errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return form;
			}
		};
		request.setTag(tag);
		// Answers depend on the posted form, not on the URL alone: no caching, so no merging by URL.
		request.setShouldCache(false);
		mRequestQueue.add(request);
	}
}
