package com.rz.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the BI server stand-in (see BiServer): the bidding plate. Its data: data.json "bidding",
 * {"bids":[{"project","plan","type","manager","state","yg_amount","zb_amount","stages":[7 codes]}]}.
 * type is 邀请招标, 直接委托 or 议标; stages holds one state code per stage (资格预审, 发标, 回标, 评标,
 * 商务谈判, 定标, 签约): 1 无工作项, 2 按时完成, 3 延迟完成, 4 未达到完成日期, 5 延迟未完成.
 * Every endpoint takes project_list (empty: all the user's projects; projects the user may not see
 * are left out); zb_type_list (type names, empty: all types) filters getZbjd.do and getZbqk.do.
 */
public class BiddingApi {

	/** The state fields of getZbqk.do, by state code 1 to 5. */
	private static final String[] STATES = { "wgzsx", "aswc", "yswc", "wdwc", "yswwc" };

	/** The answer for the endpoint, or null when the name isn't handled here. */
	static Object handle(String name, Req r, JsonObject data) {
		if (!name.equals("getZbje.do") && !name.equals("getZbjd.do") && !name.equals("getZbqk.do")) {
			return null;
		}
		JsonObject u = Util.user(data, r.userId());
		if (u == null) return Util.error("用户不存在");
		Set<String> allowed = Util.strings(u.get("projects"));
		List<String> projects = r.list("project_list");
		if (projects.isEmpty()) {
			projects = new ArrayList<String>(allowed);
		}
		projects.retainAll(allowed);
		List<String> types = name.equals("getZbje.do") ? new ArrayList<String>() : r.list("zb_type_list");
		List<JsonObject> bids = bids(data, projects, types);
		switch (name) {
		case "getZbje.do":
			return sums(data, bids);
		case "getZbjd.do":
			return page(data, bids, r);
		default:
			return situation(data, bids, r);
		}
	}

	/** The bids of the projects (in their order) whose type is in types (all when empty). */
	private static List<JsonObject> bids(JsonObject data, List<String> projects, List<String> types) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		JsonArray all = data.getAsJsonObject("bidding").getAsJsonArray("bids");
		for (String p : projects) {
			for (JsonElement e : all) {
				JsonObject b = e.getAsJsonObject();
				if (b.get("project").getAsString().equals(p)
						&& (types.isEmpty() || types.contains(b.get("type").getAsString()))) {
					out.add(b);
				}
			}
		}
		return out;
	}

	private static String projectName(JsonObject data, String id) {
		for (JsonElement e : data.getAsJsonArray("projects")) {
			JsonObject p = e.getAsJsonObject();
			if (p.get("id").getAsString().equals(id)) return p.get("name").getAsString();
		}
		return id;
	}

	/** getZbje.do: count and amounts per project and type, {"list":[{proj_name,type,count,yg_amount,zb_amount}]}. */
	private static JsonObject sums(JsonObject data, List<JsonObject> bids) {
		Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
		for (JsonObject b : bids) {
			String key = b.get("project").getAsString() + "\n" + b.get("type").getAsString();
			JsonObject g = groups.get(key);
			if (g == null) {
				g = new JsonObject();
				g.addProperty("proj_name", projectName(data, b.get("project").getAsString()));
				g.addProperty("type", b.get("type").getAsString());
				g.addProperty("count", 0);
				g.addProperty("yg_amount", 0d);
				g.addProperty("zb_amount", 0d);
				groups.put(key, g);
			}
			g.addProperty("count", g.get("count").getAsInt() + 1);
			g.addProperty("yg_amount", g.get("yg_amount").getAsDouble() + b.get("yg_amount").getAsDouble());
			g.addProperty("zb_amount", g.get("zb_amount").getAsDouble() + b.get("zb_amount").getAsDouble());
		}
		JsonArray list = new JsonArray();
		for (JsonObject g : groups.values()) {
			list.add(g);
		}
		JsonObject o = Util.ok();
		o.add("list", list);
		return o;
	}

	/**
	 * getZbjd.do: the bids in rows star to max (counted from 1, both included) as
	 * {"pager":{"currentPage","totalPage","items":[...]}} with pages of max-star+1 rows; currentPage
	 * counts from 0, and a window starting past the last row is page totalPage (no items).
	 */
	private static JsonObject page(JsonObject data, List<JsonObject> bids, Req r) {
		int star, max;
		try {
			star = Integer.parseInt(r.str("star"));
			max = Integer.parseInt(r.str("max"));
		} catch (NumberFormatException e) {
			return Util.error("分页参数错误");
		}
		if (star < 1 || max < star) return Util.error("分页参数错误");
		int size = max - star + 1;
		int total = bids.size();
		int totalPage = (total + size - 1) / size;
		JsonArray items = new JsonArray();
		for (int i = star - 1; i < max && i < total; i++) {
			JsonObject b = bids.get(i);
			JsonArray stages = b.getAsJsonArray("stages");
			JsonObject item = new JsonObject();
			item.add("cgPlanName", b.get("plan"));
			item.addProperty("projectNameList", projectName(data, b.get("project").getAsString()));
			item.add("zbManagerName", b.get("manager"));
			item.add("inviteBidState", b.get("state"));
			String[] imgs = { "ysImg", "fbImg", "hbImg", "pbImg", "swtpImg", "dbImg", "qyImg" };
			for (int s = 0; s < imgs.length; s++) {
				item.addProperty(imgs[s], stages.get(s).getAsString());
			}
			items.add(item);
		}
		JsonObject pager = new JsonObject();
		pager.addProperty("currentPage", star > total ? totalPage : (star - 1) / size);
		pager.addProperty("totalPage", totalPage);
		pager.add("items", items);
		JsonObject o = Util.ok();
		o.add("pager", pager);
		return o;
	}

	/** getZbqk.do: per project, how many bids are in each state at stage type (1 to 7), {"data":[...]}. */
	private static JsonObject situation(JsonObject data, List<JsonObject> bids, Req r) {
		int type;
		try {
			type = Integer.parseInt(r.str("type"));
		} catch (NumberFormatException e) {
			type = 0;
		}
		if (type < 1 || type > 7) return Util.error("招标阶段错误");
		Map<String, int[]> counts = new LinkedHashMap<String, int[]>();
		for (JsonObject b : bids) {
			String p = b.get("project").getAsString();
			if (!counts.containsKey(p)) counts.put(p, new int[STATES.length]);
			counts.get(p)[b.getAsJsonArray("stages").get(type - 1).getAsInt() - 1]++;
		}
		JsonArray list = new JsonArray();
		for (Map.Entry<String, int[]> e : counts.entrySet()) {
			JsonObject vo = new JsonObject();
			vo.addProperty("project_name", projectName(data, e.getKey()));
			for (int s = 0; s < STATES.length; s++) {
				vo.addProperty(STATES[s], String.valueOf(e.getValue()[s]));
			}
			list.add(vo);
		}
		JsonObject o = Util.ok();
		o.add("data", list);
		return o;
	}
}
