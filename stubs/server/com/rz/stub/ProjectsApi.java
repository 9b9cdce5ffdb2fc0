package com.rz.stub;

import com.google.gson.JsonObject;

/** Part of the BI server stand-in (see BiServer); to be filled in. Its data: data.json "projects_plate". */
public class ProjectsApi {

	/** The answer for the endpoint, or null when the name isn't handled here. */
	static Object handle(String name, Req r, JsonObject data) {
		return null;
	}
}
