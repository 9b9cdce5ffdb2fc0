/*
 * Maps a Volley failure to a user-facing string by testing its class in turn. Server and auth
 * failures look at the HTTP status, while parse, network and timeout errors each get their own
 * string resource. Anything else, including an object that is not a VolleyError, gets the generic
 * request error text.
 */
package com.rz.business.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.rz.business.R;

/**
 * Helper class that turns Volley errors into user-readable messages
 */
public class VolleyErrorHelper {
	/**
     * Returns the message to show for the given error
     * @return
     */
    public static String getMessage(Object error,Context context) {
    	String result_msg="";
    	if (error instanceof ServerError || error instanceof AuthFailureError) {
    		result_msg =  handleServerError(error,context);
        } else if (error instanceof ParseError) {
        	result_msg =  context.getResources().getString(R.string.parse_error);
        } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
        	// The cast is sound here because both matched types are VolleyError subclasses.
        	VolleyError nc = (VolleyError) error;
        	nc.printStackTrace();
        	result_msg = context.getResources().getString(R.string.noNetwork);
        } else if (error instanceof TimeoutError) {
        	result_msg = context.getResources().getString(R.string.requestTimeout);
        }else{
        	result_msg = context.getResources().getString(R.string.request_error);
        }
		return result_msg;
	}
    
    private static String handleServerError(Object err,Context context) {
    	String result_msg="";
    	VolleyError error = (VolleyError) err;
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            // For 401, 404 and 422 the raw response body, decoded with the platform default
            // charset and trimmed, becomes the message, e.g. a body of " Not found \n" shows as
            // "Not found"; every other status uses the timeout string resource.
            switch (response.statusCode) {
            	case 401:
            	case 404:
            	case 422:
            		String s = new String(response.data);
            		result_msg = s.trim();
            		break;
            	default:
            		result_msg = context.getResources().getString(R.string.requestTimeout);
            		break;
            }
        }else{
        	// A server or auth error with no attached response falls back to the generic request
        	// error text.
        	result_msg =  context.getResources().getString(R.string.request_error);
        }
        return result_msg;
    }
}
