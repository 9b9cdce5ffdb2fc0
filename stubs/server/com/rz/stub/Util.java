package com.rz.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

/** Helpers shared by the BI stand-in's handlers. */
public class Util {

	/** {"code":1} */
	public static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("code", 1);
		return o;
	}

	/** {"code":-1,"error_text":text} */
	public static JsonObject error(String text) {
		JsonObject o = new JsonObject();
		o.addProperty("code", -1);
		o.addProperty("error_text", text);
		return o;
	}

	/** The user with that id in data.users, or null. */
	public static JsonObject user(JsonObject data, String id) {
		for (JsonElement e : data.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			if (u.get("id").getAsString().equals(id)) {
				return u;
			}
		}
		return null;
	}

	/** The values of a JSON array (numbers or strings) as strings; empty for null. */
	public static Set<String> strings(JsonElement array) {
		Set<String> out = new LinkedHashSet<String>();
		if (array != null && array.isJsonArray()) {
			for (JsonElement e : array.getAsJsonArray()) {
				out.add(e.getAsString());
			}
		}
		return out;
	}

	/**
	 * Copy of a tree of {"id","name","children"} nodes keeping only nodes whose id is in allowed
	 * and, when tag is not empty, whose tagKey list holds tag. A dropped node drops its subtree.
	 * The tagKey field itself is left out of the copy; extra fields are added to every node below
	 * the top level (e.g. "select":0).
	 */
	public static JsonArray filterTree(JsonArray nodes, Set<String> allowed, String tagKey, String tag,
			JsonObject extra, boolean top) {
		JsonArray out = new JsonArray();
		for (JsonElement e : nodes) {
			JsonObject n = e.getAsJsonObject();
			if (!allowed.contains(n.get("id").getAsString())) continue;
			if (tag != null && !tag.isEmpty() && tagKey != null && !strings(n.get(tagKey)).contains(tag)) continue;
			JsonObject copy = new JsonObject();
			for (String k : n.keySet()) {
				if (k.equals("children") || k.equals(tagKey)) continue;
				copy.add(k, n.get(k));
			}
			if (!top && extra != null) {
				for (String k : extra.keySet()) {
					copy.add(k, extra.get(k));
				}
			}
			if (n.has("children")) {
				copy.add("children", filterTree(n.getAsJsonArray("children"), allowed, tagKey, tag, extra, false));
			}
			out.add(copy);
		}
		return out;
	}
}
