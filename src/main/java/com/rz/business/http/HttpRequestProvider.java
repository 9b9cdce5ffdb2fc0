/*
 * Wraps the shared NetWork queue so a screen can POST form parameters and get lifecycle callbacks
 * through one HttpActionListener, each tagged with the fixed action name. send checks
 * connectivity, reports start, posts the request under a tag unique to the owning context, and
 * routes the reply to the caller's DataParse or to the error callback. cancleAllRequest uses that
 * same tag to drop only this context's pending requests.
 */
package com.rz.business.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rz.business.R;
import com.rz.business.listener.DataParse;
import com.rz.business.listener.HttpActionListener;
import com.rz.business.utils.NetUtil;

import java.util.Map;

public class HttpRequestProvider {
	private HttpActionListener actionHandle;
	private NetWork netWork;
	private String actionName;
	private String httpTag = "httpTag";
	private Context mContext;

	public HttpRequestProvider(Context context,
			HttpActionListener actionHandle, String actionName) {
		this.actionHandle = actionHandle;
		this.actionName = actionName;
		netWork = NetWork.getInstance(context);
		// The tag joins class name and identity hash, e.g. "MainActivity_12345", so two instances
		// of the same screen class get different tags and cancelling one leaves the other's
		// requests queued.
		httpTag = context.getClass().getSimpleName() + "_" + context.hashCode();
		mContext = context;
	}

	/**
	 * 取消所有网络请求
	 */
	public void cancleAllRequest() {
		RequestQueue requestQueue = netWork.getRequestQueue();
		requestQueue.cancelAll(httpTag);
	}

	protected boolean isSuccess(String response) {
		return ResponseUtils.isSuccess(response);
	}

	public void send(Map<String, Object> params, String url,
			final DataParse parase) {
		// Without a network only the error callback fires; start and finish are never called on
		// this path.
		if (!NetUtil.isNetworkAvailable(mContext)) {
			actionHandle.handleActionError(actionName, mContext.getResources()
					.getString(R.string.noNetwork));
			return;
		}
		// 调 接口
		actionHandle.handleActionStart(actionName, null);
		netWork.requestPost(httpTag, url, params,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						try {
							String result = response.toString();
							// An empty body skips both parsing and the error callback but still
							// reaches the finish callback.
							if (!TextUtils.isEmpty(result)) {
								if (isSuccess(result)) {
									parase.onParse(result);
								} else {
									actionHandle.handleActionError(actionName,
											result);
								}
							}
							// An exception from isSuccess or onParse jumps to the catch below,
							// which reports a parse error and then calls the finish callback.
							actionHandle.handleActionFinish(actionName, null);
						} catch (Exception e) {
							e.printStackTrace();
							try {
								actionHandle.handleActionError(actionName,
										mContext.getString(R.string.parse_error));
								actionHandle.handleActionFinish(actionName, null);
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Transport failures such as timeouts, lost connections or HTTP error
						// statuses are turned into a localized message for the error callback,
						// then finish is reported.
						error.printStackTrace();
						actionHandle.handleActionError(actionName,
								VolleyErrorHelper.getMessage(error, mContext));
						actionHandle.handleActionFinish(actionName, null);
					}
				});
	}
}
