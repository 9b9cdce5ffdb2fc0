package com.rz.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the BI server stand-in (see BiServer).
 * Marketing plate: customer location, deal volume, house formats and house mix, deal cycle,
 * receivables and the year plan. Its data: data.json "marketing". Every figure is summed over
 * the projects of project_list that the user may see; an empty project_list stands for all of
 * the user's projects. Answers are {"code":1,"ProjectName":names,"dataList":[{"name","num"}...]}
 * unless said otherwise.
 */
public class MarketingApi {

	/** The answer for the endpoint, or null when the name isn't handled here. */
	static Object handle(String name, Req r, JsonObject data) {
		JsonObject m = data.getAsJsonObject("marketing");
		switch (name) {
		case "getKhzhfxKhType.do": {
			JsonObject o = Util.ok();
			o.add("dataList", m.get("kh_types"));
			return o;
		}
		case "getLjzsYetai.do": {
			JsonObject o = Util.ok();
			o.add("dataList", m.get("yetai"));
			return o;
		}
		case "getKhqw.do":
			return grouped(r, data, m.getAsJsonArray("customers"), "khType", r.str("khType"), "", "areas");
		case "getCjzq.do":
			return grouped(r, data, m.getAsJsonArray("cycles"), "type", r.str("type"), "", "cycles");
		case "getYszk.do":
			// type 4 is the sum of every kind of payment
			return grouped(r, data, m.getAsJsonArray("receivables"), "kind", r.str("type"), "4", "ages");
		case "getFyyt.do":
			return houses(r, data, m, "kind");
		case "getFyzh.do": {
			String[] by = {"huxing", "price", "area"};
			int s = number(r.str("searchType"));
			if (s < 1 || s > by.length) return Util.error("查询指标不正确");
			return houses(r, data, m, by[s - 1]);
		}
		case "getCjl.do":
			return deals(r, data, m);
		case "getNjh.do":
			return yearPlan(r, data, m);
		default:
			return null;
		}
	}

	/** The user's projects named in project_list (all of the user's when it is empty), by id. */
	static Map<String, String> projects(Req r, JsonObject data) {
		JsonObject u = Util.user(data, r.userId());
		Set<String> mine = u == null ? new HashSet<String>() : Util.strings(u.get("projects"));
		List<String> asked = r.list("project_list");
		Map<String, String> out = new LinkedHashMap<String, String>();
		for (JsonElement e : data.getAsJsonArray("projects")) {
			JsonObject p = e.getAsJsonObject();
			String id = p.get("id").getAsString();
			if (mine.contains(id) && (asked.isEmpty() || asked.contains(id))) {
				out.put(id, p.get("name").getAsString());
			}
		}
		return out;
	}

	/**
	 * Sums the counts of the records of the chosen projects whose key field equals value (every
	 * record when value is "-1", "" or all), grouped by the names of each record's group object.
	 */
	private static JsonObject grouped(Req r, JsonObject data, JsonArray records, String key, String value,
			String all, String group) {
		Map<String, String> projects = projects(r, data);
		Map<String, Double> sums = new LinkedHashMap<String, Double>();
		for (JsonElement e : records) {
			JsonObject rec = e.getAsJsonObject();
			if (!projects.containsKey(rec.get("project").getAsString())) continue;
			if (!value.equals("-1") && !value.isEmpty() && !value.equals(all)
					&& !rec.get(key).getAsString().equals(value)) continue;
			JsonObject g = rec.getAsJsonObject(group);
			for (String n : g.keySet()) {
				add(sums, n, g.get(n).getAsDouble());
			}
		}
		return answer(projects, sums);
	}

	/**
	 * Houses of the chosen projects and format (yetai; "" for all), counted by fyType (-1 all, 1
	 * sold, 2 unsold) and grouped by the record field by.
	 */
	private static JsonObject houses(Req r, JsonObject data, JsonObject m, String by) {
		Map<String, String> projects = projects(r, data);
		String yetai = r.str("yetai");
		int fyType = number(r.str("fyType"));
		Map<String, Double> sums = new LinkedHashMap<String, Double>();
		for (JsonElement e : m.getAsJsonArray("houses")) {
			JsonObject h = e.getAsJsonObject();
			if (!projects.containsKey(h.get("project").getAsString())) continue;
			if (!yetai.isEmpty() && !h.get("yetai").getAsString().equals(yetai)) continue;
			double n = 0;
			if (fyType != 2) n += h.get("sold").getAsDouble();
			if (fyType != 1) n += h.get("unsold").getAsDouble();
			add(sums, h.get(by).getAsString(), n);
		}
		return answer(projects, sums);
	}

	/**
	 * Deal volume: per chosen project, the deals (num, 套) and the deal rate (rate, deals per
	 * 100 visits) of the months from star to end (either may be empty: open end).
	 */
	private static JsonObject deals(Req r, JsonObject data, JsonObject m) {
		Map<String, String> projects = projects(r, data);
		int from = month(r.str("star"), 0);
		int to = month(r.str("end"), Integer.MAX_VALUE);
		JsonArray list = new JsonArray();
		for (Map.Entry<String, String> p : projects.entrySet()) {
			double num = 0, visits = 0;
			for (JsonElement e : m.getAsJsonArray("deals")) {
				JsonObject d = e.getAsJsonObject();
				int mo = month(d.get("month").getAsString(), 0);
				if (!d.get("project").getAsString().equals(p.getKey()) || mo < from || mo > to) continue;
				num += d.get("num").getAsDouble();
				visits += d.get("visits").getAsDouble();
			}
			JsonObject row = new JsonObject();
			row.addProperty("name", p.getValue());
			row.addProperty("num", text(num));
			row.addProperty("rate", visits == 0 ? "0" : new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(num * 100 / visits));
			list.add(row);
		}
		JsonObject o = Util.ok();
		o.add("dataList", list);
		return o;
	}

	/**
	 * Year plan per chosen project (those with plans of the format yetai, "" for all): type 1 the
	 * months up to the data's plan_month, 2 the whole year, 3 the plan_month alone. ywc/sj are the
	 * sales made, wwc/jh what is left of the plan (never below 0).
	 */
	private static JsonObject yearPlan(Req r, JsonObject data, JsonObject m) {
		Map<String, String> projects = projects(r, data);
		String yetai = r.str("yetai");
		int now = m.get("plan_month").getAsInt();
		int type = number(r.str("type"));
		int first, last;
		if (type == 1) {
			first = 1;
			last = now;
		} else if (type == 2) {
			first = 1;
			last = 12;
		} else if (type == 3) {
			first = now;
			last = now;
		} else {
			return Util.error("查询时间不正确");
		}
		JsonArray list = new JsonArray();
		List<String> names = new ArrayList<String>();
		for (Map.Entry<String, String> p : projects.entrySet()) {
			double plan = 0, done = 0;
			boolean found = false;
			for (JsonElement e : m.getAsJsonArray("plans")) {
				JsonObject pl = e.getAsJsonObject();
				if (!pl.get("project").getAsString().equals(p.getKey())) continue;
				if (!yetai.isEmpty() && !pl.get("yetai").getAsString().equals(yetai)) continue;
				found = true;
				JsonArray planned = pl.getAsJsonArray("plan");
				JsonArray actual = pl.getAsJsonArray("actual");
				for (int i = first; i <= last; i++) {
					plan += planned.get(i - 1).getAsDouble();
					if (i <= actual.size()) done += actual.get(i - 1).getAsDouble();
				}
			}
			if (!found) continue;
			String left = text(Math.max(plan - done, 0));
			JsonObject row = new JsonObject();
			row.addProperty("name", p.getValue());
			row.addProperty("projName", p.getValue());
			row.addProperty("sj", text(done));
			row.addProperty("jh", left);
			row.addProperty("ywc", text(done));
			row.addProperty("wwc", left);
			list.add(row);
			names.add(p.getValue());
		}
		JsonObject o = Util.ok();
		o.addProperty("ProjectName", join(names));
		o.add("dataList", list);
		return o;
	}

	private static JsonObject answer(Map<String, String> projects, Map<String, Double> sums) {
		JsonArray list = new JsonArray();
		for (Map.Entry<String, Double> s : sums.entrySet()) {
			if (s.getValue() == 0) continue;
			JsonObject row = new JsonObject();
			row.addProperty("name", s.getKey());
			row.addProperty("num", text(s.getValue()));
			list.add(row);
		}
		JsonObject o = Util.ok();
		o.addProperty("ProjectName", join(new ArrayList<String>(projects.values())));
		o.add("dataList", list);
		return o;
	}

	private static void add(Map<String, Double> sums, String name, double n) {
		Double old = sums.get(name);
		sums.put(name, old == null ? n : old + n);
	}

	private static String join(List<String> names) {
		StringBuilder b = new StringBuilder();
		for (String n : names) {
			if (b.length() > 0) b.append("、");
			b.append(n);
		}
		return b.toString();
	}

	/** Whole numbers without a fraction ("42"), others as they are. */
	private static String text(double n) {
		return n == Math.rint(n) ? String.valueOf((long) n) : String.valueOf(n);
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return Integer.MIN_VALUE;
		}
	}

	private static final Pattern DATE = Pattern.compile("(\\d{4})\\D+(\\d{1,2})");

	/** yyyy*12+mm of a date such as "2016-03-01", "2016-3" or "2016年3月"; dflt when empty. */
	private static int month(String date, int dflt) {
		Matcher mt = DATE.matcher(date);
		if (!mt.find()) return dflt;
		return Integer.parseInt(mt.group(1)) * 12 + Integer.parseInt(mt.group(2));
	}
}
