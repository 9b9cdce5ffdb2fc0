package com.rz.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Part of the BI server stand-in (see BiServer). One request to the BI stand-in: its parameters (all strings) and uploaded files. */
public class Req {

	/** A file part of a multipart post. */
	public static class Upload {
		public final String fileName;
		public final byte[] bytes;

		Upload(String fileName, byte[] bytes) {
			this.fileName = fileName;
			this.bytes = bytes;
		}
	}

	final Map<String, String> params = new HashMap<String, String>();
	final Map<String, Upload> files = new HashMap<String, Upload>();
	/** http://127.0.0.1:PORT/BI/ */
	final String base;
	/** Where uploads are stored; served under /BI/files/. */
	final File uploadDir;

	Req(String base, File uploadDir) {
		this.base = base;
		this.uploadDir = uploadDir;
	}

	/** The parameter's value, "" when it was not sent. */
	public String str(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	/** A list parameter sent as JSON array text such as ["1","2"]; empty when not sent. */
	public List<String> list(String name) {
		List<String> out = new ArrayList<String>();
		String v = str(name).trim();
		if (v.isEmpty() || v.equals("null")) {
			return out;
		}
		JsonElement e = JsonParser.parseString(v);
		if (e.isJsonArray()) {
			for (JsonElement x : (JsonArray) e) {
				out.add(x.getAsString());
			}
		} else {
			out.add(e.getAsString());
		}
		return out;
	}

	/** The id of the logged-in user (login_user_id). */
	public String userId() {
		return str("login_user_id");
	}

	/** The uploaded file part of that name, or null. */
	public Upload file(String name) {
		return files.get(name);
	}

	/** The address under which a stored or shipped file (stubs/files/) is served. */
	public String fileUrl(String fileName) {
		return base + "files/" + fileName;
	}
}
