package com.rz.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Part of the BI server stand-in (see BiServer): the projects plate. Its data: data.json
 * "projects_plate" {"images":[{project,type,name,content,url}], "certificates":[{project,name,no,
 * mjsm,qdDate,url}], "targets":[{id,project,zjsydmj,ldmj,rjlmj,jgmj,cwhsb,phases:[{name,
 * sections:[{name,buildings:[{cs,zdmj,dsjzmj,dxjzmj,dsksmj,dxksmj,dys,hs}]}]}]}], "standards":
 * [{project,pzlx,cplx,pzxm,pzmx,cppz}]}; project names come from "projects". Only the projects of
 * project_list that the user may see (users[].projects) are answered. A url names a file of
 * stubs/files/, served under img_server_path.
 */
public class ProjectsApi {

	/** The answer for the endpoint, or null when the name isn't handled here. */
	static Object handle(String name, Req r, JsonObject data) {
		if (!name.equals("getImgList.do") && !name.equals("getWzqkList.do") && !name.equals("getTotalGhzbByProjectId.do")
				&& !name.equals("getGhzbDetailById.do") && !name.equals("getXmjzbzList.do")) {
			return null;
		}
		JsonObject u = Util.user(data, r.userId());
		if (u == null) return Util.error("用户不存在");
		Set<String> allowed = Util.strings(u.get("projects"));
		allowed.retainAll(r.list("project_list"));
		JsonObject plate = data.getAsJsonObject("projects_plate");
		JsonObject o = Util.ok();
		switch (name) {
		case "getImgList.do":
		case "getWzqkList.do":
			return page(name.equals("getImgList.do") ? plate.getAsJsonArray("images")
					: plate.getAsJsonArray("certificates"), allowed, data, r);
		case "getTotalGhzbByProjectId.do":
			for (JsonElement e : plate.getAsJsonArray("targets")) {
				JsonObject t = e.getAsJsonObject();
				if (allowed.contains(t.get("project").getAsString())) {
					o.add("totalGhzb", total(t, data));
					break;
				}
			}
			return o;
		case "getGhzbDetailById.do": {
			JsonArray list = new JsonArray();
			Set<String> mine = Util.strings(u.get("projects"));
			for (JsonElement e : plate.getAsJsonArray("targets")) {
				JsonObject t = e.getAsJsonObject();
				if (t.get("id").getAsString().equals(r.str("id")) && mine.contains(t.get("project").getAsString())) {
					list = details(t);
				}
			}
			o.add("ghzbDetailList", list);
			return o;
		}
		default:
			o.add("dataBeanList", standards(plate.getAsJsonArray("standards"), allowed));
			return o;
		}
	}

	/**
	 * The records of the allowed projects from the star-th (1 on) on, at most max of them, each
	 * with its project's name, and the address their files are served under.
	 */
	private static JsonObject page(JsonArray records, Set<String> allowed, JsonObject data, Req r) {
		int star = r.str("star").isEmpty() ? 1 : Integer.parseInt(r.str("star"));
		int max = r.str("max").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(r.str("max"));
		JsonArray items = new JsonArray();
		int n = 0;
		for (JsonElement e : records) {
			JsonObject rec = e.getAsJsonObject();
			if (!allowed.contains(rec.get("project").getAsString())) continue;
			n++;
			if (n < star || items.size() >= max) continue;
			JsonObject item = rec.deepCopy();
			item.remove("project");
			item.addProperty("projName", projectName(data, rec.get("project").getAsString()));
			items.add(item);
		}
		JsonObject pager = new JsonObject();
		pager.add("items", items);
		JsonObject o = Util.ok();
		String files = r.fileUrl("");
		o.addProperty("img_server_path", files.substring(0, files.length() - 1));
		o.add("pager", pager);
		return o;
	}

	private static String projectName(JsonObject data, String id) {
		for (JsonElement e : data.getAsJsonArray("projects")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject().get("name").getAsString();
			}
		}
		return id;
	}

	private static final String[] SUMMED = { "zdmj", "dsjzmj", "dxjzmj", "dsksmj", "dxksmj", "dys", "hs" };

	/**
	 * The project's planning summary: the areas kept in the data, the building areas summed over
	 * its buildings (地上/地下/总建筑面积, 总占地面积, 总销售面积 = the saleable areas), and the
	 * ratios to the site area (容积率, 绿地率 %, 建筑密度 %).
	 */
	private static JsonObject total(JsonObject t, JsonObject data) {
		long[] sum = new long[SUMMED.length];
		for (JsonElement p : t.getAsJsonArray("phases")) {
			for (JsonElement s : p.getAsJsonObject().getAsJsonArray("sections")) {
				for (JsonElement b : s.getAsJsonObject().getAsJsonArray("buildings")) {
					add(sum, b.getAsJsonObject());
				}
			}
		}
		double site = num(t, "zjsydmj");
		JsonObject o = new JsonObject();
		o.add("id", t.get("id"));
		o.add("projectId", t.get("project"));
		o.addProperty("projName", projectName(data, t.get("project").getAsString()));
		for (String k : new String[] { "zjsydmj", "ldmj", "rjlmj", "jgmj", "cwhsb" }) {
			o.add(k, t.get(k));
		}
		o.addProperty("dsmj", String.valueOf(sum[1]));
		o.addProperty("dxmj", String.valueOf(sum[2]));
		o.addProperty("zjzmj", String.valueOf(sum[1] + sum[2]));
		o.addProperty("zzdmj", String.valueOf(sum[0]));
		o.addProperty("zxsmj", String.valueOf(sum[3] + sum[4]));
		o.addProperty("rjl", String.format(Locale.ROOT, "%.2f", num(t, "rjlmj") / site));
		o.addProperty("ldl", String.format(Locale.ROOT, "%.2f", num(t, "ldmj") * 100 / site));
		o.addProperty("jzmd", String.format(Locale.ROOT, "%.2f", sum[0] * 100 / site));
		return o;
	}

	private static double num(JsonObject o, String key) {
		return Double.parseDouble(o.get(key).getAsString());
	}

	private static void add(long[] sum, JsonObject building) {
		for (int i = 0; i < SUMMED.length; i++) {
			sum[i] += Long.parseLong(building.get(SUMMED[i]).getAsString());
		}
	}

	/** Phases, their sections with the buildings, and each phase's subtotal (totalGhzbDetail). */
	private static JsonArray details(JsonObject t) {
		JsonArray out = new JsonArray();
		for (JsonElement p : t.getAsJsonArray("phases")) {
			long[] sum = new long[SUMMED.length];
			JsonArray sections = new JsonArray();
			for (JsonElement s : p.getAsJsonObject().getAsJsonArray("sections")) {
				JsonArray buildings = new JsonArray();
				for (JsonElement b : s.getAsJsonObject().getAsJsonArray("buildings")) {
					add(sum, b.getAsJsonObject());
					buildings.add(b.deepCopy());
				}
				JsonObject section = new JsonObject();
				section.add("name", s.getAsJsonObject().get("name"));
				section.add("list", buildings);
				sections.add(section);
			}
			JsonObject subtotal = new JsonObject();
			for (int i = 0; i < SUMMED.length; i++) {
				subtotal.addProperty(SUMMED[i], String.valueOf(sum[i]));
			}
			JsonObject phase = new JsonObject();
			phase.add("name", p.getAsJsonObject().get("name"));
			phase.add("list", sections);
			phase.add("totalGhzbDetail", subtotal);
			out.add(phase);
		}
		return out;
	}

	private static final String[] LEVELS = { "pzlx", "cplx", "pzxm" };

	/**
	 * The standards of the allowed projects grouped by pzlx, then cplx, then pzxm, in the order
	 * they come; each group has its name, its sub-groups or rows (list), how many of those
	 * (xlCound) and how many rows it holds (dataCount).
	 */
	private static JsonArray standards(JsonArray records, Set<String> allowed) {
		Map<String, Object> tree = new LinkedHashMap<String, Object>();
		for (JsonElement e : records) {
			JsonObject rec = e.getAsJsonObject();
			if (!allowed.contains(rec.get("project").getAsString())) continue;
			Map<String, Object> level = tree;
			for (int i = 0; i < LEVELS.length; i++) {
				String key = rec.get(LEVELS[i]).getAsString();
				Object next = level.get(key);
				if (next == null) {
					next = i == LEVELS.length - 1 ? new JsonArray() : new LinkedHashMap<String, Object>();
					level.put(key, next);
				}
				if (i == LEVELS.length - 1) {
					JsonObject vo = rec.deepCopy();
					vo.remove("project");
					((JsonArray) next).add(vo);
				} else {
					level = cast(next);
				}
			}
		}
		return groups(tree);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> cast(Object o) {
		return (Map<String, Object>) o;
	}

	private static JsonArray groups(Map<String, Object> level) {
		JsonArray out = new JsonArray();
		for (Map.Entry<String, Object> e : level.entrySet()) {
			JsonObject g = new JsonObject();
			g.addProperty("name", e.getKey());
			JsonArray list = e.getValue() instanceof JsonArray ? (JsonArray) e.getValue() : groups(cast(e.getValue()));
			int rows = 0;
			for (JsonElement x : list) {
				rows += x.getAsJsonObject().has("dataCount") ? x.getAsJsonObject().get("dataCount").getAsInt() : 1;
			}
			g.addProperty("xlCound", list.size());
			g.addProperty("dataCount", rows);
			g.add("list", list);
			out.add(g);
		}
		return out;
	}
}
