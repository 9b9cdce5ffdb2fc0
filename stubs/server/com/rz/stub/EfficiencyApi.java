package com.rz.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the BI server stand-in (see BiServer).
 * The efficiency plate (人均效能): inside-company efficiency (getNbgsxn.do by type), profit rate
 * (getXclrzz.do) and payment (getXchy.do by type), with their type lists. Its data: data.json
 * "efficiency": per company, figures by type for the years in "years". Each company sent in
 * "corps" gives one line: its own figures, or for a company without figures (a parent) those of
 * the companies under it, summed for a type marked "sum" and averaged otherwise.
 */
public class EfficiencyApi {

	/** The answer for the endpoint, or null when the name isn't handled here. */
	static Object handle(String name, Req r, JsonObject data) {
		JsonObject e = data.getAsJsonObject("efficiency");
		switch (name) {
		case "getNbgsxnType.do":
			return types(e.getAsJsonArray("nbgsxn_types"));
		case "getXchyType.do":
			return types(e.getAsJsonArray("xchy_types"));
		case "getNbgsxn.do":
			return lines(r, data, "nbgsxn", e.getAsJsonArray("nbgsxn_types"), false);
		case "getXclrzz.do":
			return lines(r, data, "profit_rate", null, false);
		case "getXchy.do":
			// a ranking: the line with the highest latest figure comes first
			return lines(r, data, "xchy", e.getAsJsonArray("xchy_types"), true);
		default:
			return null;
		}
	}

	/** {"code":1,"dataList":[{"id","name"}]} */
	private static JsonObject types(JsonArray types) {
		JsonArray list = new JsonArray();
		for (JsonElement t : types) {
			JsonObject o = new JsonObject();
			o.add("id", t.getAsJsonObject().get("id"));
			o.add("name", t.getAsJsonObject().get("name"));
			list.add(o);
		}
		JsonObject o = Util.ok();
		o.add("dataList", list);
		return o;
	}

	/**
	 * {"code":1,"dataList":[{"name","color","data":[[year,value]...]}]}, one entry per company sent
	 * that has figures; types null for a key without types.
	 */
	private static JsonObject lines(Req r, JsonObject data, String key, JsonArray types, boolean rank) {
		JsonObject e = data.getAsJsonObject("efficiency");
		List<String> corps = r.list("corps");
		if (corps.isEmpty()) return Util.error("请选择公司");
		String type = null;
		boolean sum = false;
		if (types != null) {
			JsonObject t = null;
			for (JsonElement x : types) {
				if (x.getAsJsonObject().get("id").getAsString().equals(r.str("type"))) t = x.getAsJsonObject();
			}
			if (t == null) return Util.error("没有该指标");
			type = r.str("type");
			sum = t.has("sum") && t.get("sum").getAsBoolean();
		}
		JsonArray years = e.getAsJsonArray("years");
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (String id : corps) {
			JsonObject node = find(data.getAsJsonArray("corp_tree"), id);
			if (node == null) continue;
			List<JsonArray> figures = new ArrayList<JsonArray>();
			collect(node, e.getAsJsonObject("corps"), key, type, figures);
			if (figures.isEmpty()) continue;
			JsonArray points = new JsonArray();
			for (int i = 0; i < years.size(); i++) {
				double v = 0;
				for (JsonArray f : figures) {
					v += f.get(i).getAsDouble();
				}
				if (!sum) v = v / figures.size();
				JsonArray p = new JsonArray();
				p.add(years.get(i));
				p.add(Math.round(v * 100) / 100.0);
				points.add(p);
			}
			JsonObject line = new JsonObject();
			line.add("name", node.get("name"));
			line.add("data", points);
			out.add(line);
		}
		if (rank) {
			Collections.sort(out, new Comparator<JsonObject>() {
				public int compare(JsonObject a, JsonObject b) {
					return Double.compare(last(b), last(a));
				}
			});
		}
		JsonArray palette = e.getAsJsonArray("palette");
		JsonArray list = new JsonArray();
		for (int i = 0; i < out.size(); i++) {
			out.get(i).add("color", palette.get(i % palette.size()));
			list.add(out.get(i));
		}
		JsonObject o = Util.ok();
		o.add("dataList", list);
		return o;
	}

	private static double last(JsonObject line) {
		JsonArray points = line.getAsJsonArray("data");
		return points.get(points.size() - 1).getAsJsonArray().get(1).getAsDouble();
	}

	/** The node of the company tree with that id, or null. */
	private static JsonObject find(JsonArray nodes, String id) {
		for (JsonElement x : nodes) {
			JsonObject n = x.getAsJsonObject();
			if (n.get("id").getAsString().equals(id)) return n;
			if (n.has("children")) {
				JsonObject f = find(n.getAsJsonArray("children"), id);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** The company's own figures for key (and type), else those of every company under it. */
	private static void collect(JsonObject node, JsonObject corps, String key, String type, List<JsonArray> into) {
		JsonObject c = corps.getAsJsonObject(node.get("id").getAsString());
		if (c != null) {
			JsonElement f = c.get(key);
			if (type != null) f = f.getAsJsonObject().get(type);
			into.add(f.getAsJsonArray());
			return;
		}
		if (node.has("children")) {
			for (JsonElement x : node.getAsJsonArray("children")) {
				collect(x.getAsJsonObject(), corps, key, type, into);
			}
		}
	}
}
