package com.rz.business.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson set-up that the screens parse server answers with.
 */
public class RzGsonBuilder {

	public Gson createGson() {
		return new GsonBuilder().serializeNulls().create();
	}
}
