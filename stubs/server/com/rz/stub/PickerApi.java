package com.rz.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

/**
 * Part of the BI server stand-in (see BiServer).
 * The condition pickers' trees and lists: getProjectTree.do (the user's projects under their
 * companies), getCost.do (cost subjects) and getQuotaTree.do (indicator tree). Data: "projects",
 * "corp_tree", "users" and data.json "picker" {"subjects":[{id,name}],"quota_tree":[{id,name,
 * children}]}.
 */
public class PickerApi {

	/** The answer for the endpoint, or null when the name isn't handled here. */
	static Object handle(String name, Req r, JsonObject data) {
		if (!name.equals("getProjectTree.do") && !name.equals("getCost.do") && !name.equals("getQuotaTree.do")) {
			return null;
		}
		JsonObject u = Util.user(data, r.userId());
		if (u == null) return Util.error("用户不存在");
		JsonObject picker = data.getAsJsonObject("picker");
		JsonObject o = Util.ok();
		switch (name) {
		case "getProjectTree.do":
			o.add("project_tree_list", projectTree(data, Util.strings(u.get("projects"))));
			return o;
		case "getCost.do": {
			JsonArray list = new JsonArray();
			for (JsonElement e : picker.getAsJsonArray("subjects")) {
				JsonObject s = e.getAsJsonObject();
				JsonObject vo = new JsonObject();
				vo.add("id", s.get("id"));
				vo.add("name", s.get("name"));
				list.add(vo);
			}
			o.add("data", list);
			return o;
		}
		default: {
			JsonObject root = new JsonObject();
			root.addProperty("id", "0");
			root.addProperty("name", "指标");
			root.add("children", withPid(picker.getAsJsonArray("quota_tree"), "0"));
			o.add("commonQuota", root);
			return o;
		}
		}
	}

	/**
	 * [{root company, children: [level-0 company, children: [level-1 company, children: [project]]]}]
	 * with only the companies that hold one of the allowed projects; every node has id, pid, name.
	 */
	private static JsonArray projectTree(JsonObject data, Set<String> allowed) {
		JsonArray out = new JsonArray();
		for (JsonElement r : data.getAsJsonArray("corp_tree")) {
			JsonObject root = r.getAsJsonObject();
			JsonArray level0 = new JsonArray();
			for (JsonElement c0 : children(root)) {
				JsonObject corp0 = c0.getAsJsonObject();
				JsonArray level1 = new JsonArray();
				for (JsonElement c1 : children(corp0)) {
					JsonObject corp1 = c1.getAsJsonObject();
					JsonArray level2 = new JsonArray();
					for (JsonElement p : data.getAsJsonArray("projects")) {
						JsonObject project = p.getAsJsonObject();
						if (allowed.contains(project.get("id").getAsString())
								&& project.get("corp").getAsString().equals(corp1.get("id").getAsString())) {
							level2.add(node(project, corp1, null));
						}
					}
					if (level2.size() > 0) level1.add(node(corp1, corp0, level2));
				}
				if (level1.size() > 0) level0.add(node(corp0, root, level1));
			}
			out.add(node(root, null, level0));
		}
		return out;
	}

	private static JsonArray children(JsonObject n) {
		return n.has("children") ? n.getAsJsonArray("children") : new JsonArray();
	}

	private static JsonObject node(JsonObject from, JsonObject parent, JsonArray children) {
		JsonObject n = new JsonObject();
		n.add("id", from.get("id"));
		n.addProperty("pid", parent == null ? "" : parent.get("id").getAsString());
		n.add("name", from.get("name"));
		if (children != null) n.add("children", children);
		return n;
	}

	/** Copy of a {"id","name","children"} tree with each node's parent id as "pid". */
	private static JsonArray withPid(JsonArray nodes, String pid) {
		JsonArray out = new JsonArray();
		for (JsonElement e : nodes) {
			JsonObject n = e.getAsJsonObject();
			JsonObject copy = new JsonObject();
			copy.add("id", n.get("id"));
			copy.addProperty("pid", pid);
			copy.add("name", n.get("name"));
			copy.add("children", withPid(children(n), n.get("id").getAsString()));
			out.add(copy);
		}
		return out;
	}
}
