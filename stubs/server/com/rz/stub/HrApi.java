package com.rz.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Part of the BI server stand-in (see BiServer).
 * The HR plate: staff structures (sex, education, age, years of service, management levels),
 * planned against actual staff, staff turnover, and the staff records. Its data: data.json "hr":
 * "structure" (per company and year), "turnover" (per company and year: joined, left), "staff"
 * and the labels of each structure's groups.
 */
public class HrApi {

	/** The answer for the endpoint, or null when the name isn't handled here. */
	static Object handle(String name, Req r, JsonObject data) {
		JsonObject hr = data.getAsJsonObject("hr");
		switch (name) {
		case "getXbjg.do":
			return groups(data, r, "sex", hr.getAsJsonArray("sexes"), "sex");
		case "getJyjg.do":
			return groups(data, r, "edu", hr.getAsJsonArray("educations"), "range");
		case "getNljg.do":
			return groups(data, r, "age", hr.getAsJsonArray("ages"), "range");
		case "getWdzk.do":
			return groups(data, r, "steady", hr.getAsJsonArray("steady"), "time");
		case "getGljg.do":
			return groups(data, r, "manager", hr.getAsJsonArray("levels"), "name");
		case "getRybz.do":
			return staffCosts(data, r);
		case "getRyld.do":
			return turnOver(data, r);
		case "getStaffInfoList.do":
			return staffList(data, r);
		case "getStaffInfoDetail.do":
			return staffDetail(data, r);
		default:
			return null;
		}
	}

	/** The structure records of the companies sent (corps) for the year sent. */
	private static List<JsonObject> records(JsonObject data, Req r) {
		JsonObject structure = data.getAsJsonObject("hr").getAsJsonObject("structure");
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (String corp : leaves(data, r.list("corps"))) {
			JsonObject years = structure.getAsJsonObject(corp);
			if (years != null && years.has(r.str("year"))) {
				out.add(years.getAsJsonObject(r.str("year")));
			}
		}
		return out;
	}

	/** {"data":[{labelKey:label,"num":sum}...],"YAxisMax":largest sum}, one entry a group. */
	private static JsonObject groups(JsonObject data, Req r, String key, JsonArray labels, String labelKey) {
		int[] sums = new int[labels.size()];
		for (JsonObject rec : records(data, r)) {
			JsonArray nums = rec.getAsJsonArray(key);
			for (int i = 0; i < sums.length; i++) {
				sums[i] += nums.get(i).getAsInt();
			}
		}
		JsonArray list = new JsonArray();
		int max = 0;
		for (int i = 0; i < sums.length; i++) {
			JsonObject vo = new JsonObject();
			vo.add(labelKey, labels.get(i));
			vo.addProperty("num", String.valueOf(sums[i]));
			list.add(vo);
			max = Math.max(max, sums[i]);
		}
		return answer(list, max);
	}

	/** Per company sent: planned staff (jh_num) and actual staff (sj_num) in the year sent. */
	private static JsonObject staffCosts(JsonObject data, Req r) {
		JsonObject structure = data.getAsJsonObject("hr").getAsJsonObject("structure");
		JsonArray list = new JsonArray();
		int max = 0;
		for (String corp : leaves(data, r.list("corps"))) {
			JsonObject years = structure.getAsJsonObject(corp);
			if (years == null || !years.has(r.str("year"))) continue;
			JsonObject rec = years.getAsJsonObject(r.str("year"));
			int plan = rec.get("plan").getAsInt();
			int actual = 0;
			for (JsonElement n : rec.getAsJsonArray("sex")) {
				actual += n.getAsInt();
			}
			JsonObject vo = new JsonObject();
			vo.addProperty("name", corpName(data.getAsJsonArray("corp_tree"), corp));
			vo.addProperty("jh_num", String.valueOf(plan));
			vo.addProperty("sj_num", String.valueOf(actual));
			list.add(vo);
			max = Math.max(max, Math.max(plan, actual));
		}
		return answer(list, max);
	}

	/** Staff joined (rz_num) and left (lz_num) in each of the last "year" years, oldest first. */
	private static JsonObject turnOver(JsonObject data, Req r) {
		int count;
		try {
			count = Integer.parseInt(r.str("year"));
		} catch (NumberFormatException e) {
			return Util.error("年份参数错误");
		}
		JsonObject turnover = data.getAsJsonObject("hr").getAsJsonObject("turnover");
		Set<String> corps = leaves(data, r.list("corps"));
		TreeSet<String> years = new TreeSet<String>();
		for (String corp : turnover.keySet()) {
			years.addAll(turnover.getAsJsonObject(corp).keySet());
		}
		while (years.size() > count) {
			years.pollFirst();
		}
		JsonArray list = new JsonArray();
		int max = 0;
		for (String year : years) {
			int joined = 0;
			int left = 0;
			for (String corp : corps) {
				JsonObject byYear = turnover.getAsJsonObject(corp);
				if (byYear == null || !byYear.has(year)) continue;
				joined += byYear.getAsJsonArray(year).get(0).getAsInt();
				left += byYear.getAsJsonArray(year).get(1).getAsInt();
			}
			JsonObject vo = new JsonObject();
			vo.addProperty("year", year);
			vo.addProperty("rz_num", String.valueOf(joined));
			vo.addProperty("lz_num", String.valueOf(left));
			list.add(vo);
			max = Math.max(max, Math.max(joined, left));
		}
		return answer(list, max);
	}

	/** The staff whose name holds "name", from "start", at most "max" of them. */
	private static JsonObject staffList(JsonObject data, Req r) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonObject("hr").getAsJsonArray("staff")) {
			JsonObject s = e.getAsJsonObject();
			if (s.get("name").getAsString().contains(r.str("name"))) {
				found.add(s);
			}
		}
		int start = number(r.str("start"), 0);
		int max = number(r.str("max"), found.size());
		JsonArray list = new JsonArray();
		for (int i = start; i < found.size() && i < start + max; i++) {
			JsonObject s = found.get(i);
			JsonObject vo = new JsonObject();
			vo.add("id", s.get("id"));
			vo.add("staff_name", s.get("name"));
			vo.add("sex", s.get("sex"));
			vo.addProperty("corp_name", corpName(data.getAsJsonArray("corp_tree"), s.get("corp").getAsString()));
			vo.add("dept_name", s.get("dept"));
			list.add(vo);
		}
		JsonObject o = Util.ok();
		o.addProperty("totalCount", found.size());
		o.add("recordList", list);
		return o;
	}

	/** One staff member's record and the jobs held (recordList). */
	private static Object staffDetail(JsonObject data, Req r) {
		for (JsonElement e : data.getAsJsonObject("hr").getAsJsonArray("staff")) {
			JsonObject s = e.getAsJsonObject();
			if (!s.get("id").getAsString().equals(r.str("id"))) continue;
			JsonObject o = Util.ok();
			o.addProperty("corp_name", corpName(data.getAsJsonArray("corp_tree"), s.get("corp").getAsString()));
			o.add("staff_name", s.get("name"));
			o.add("dept_name", s.get("dept"));
			o.add("sex", s.get("sex"));
			o.add("age", s.get("age"));
			o.add("gznx", s.get("gznx"));
			o.add("hkszd", s.get("hkszd"));
			o.add("cjgz_date", s.get("cjgz_date"));
			o.add("recordList", s.getAsJsonArray("records"));
			return new WithNulls(o);
		}
		return Util.error("人员不存在");
	}

	/**
	 * An answer written with its null fields (a job's end_date, gwei and tel can be null), which
	 * the server's Gson would otherwise leave out.
	 */
	@JsonAdapter(WithNulls.Writer.class)
	static class WithNulls {
		final JsonObject answer;

		WithNulls(JsonObject answer) {
			this.answer = answer;
		}

		static class Writer extends TypeAdapter<WithNulls> {
			@Override
			public void write(JsonWriter out, WithNulls value) throws IOException {
				boolean nulls = out.getSerializeNulls();
				out.setSerializeNulls(true);
				TypeAdapters.JSON_ELEMENT.write(out, value.answer);
				out.setSerializeNulls(nulls);
			}

			@Override
			public WithNulls read(JsonReader in) throws IOException {
				return new WithNulls(TypeAdapters.JSON_ELEMENT.read(in).getAsJsonObject());
			}
		}
	}

	private static JsonObject answer(JsonArray list, int max) {
		JsonObject o = Util.ok();
		o.addProperty("YAxisMax", String.valueOf(max));
		o.add("data", list);
		return o;
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** The companies without children under (or equal to) the ids sent, in the tree's order. */
	private static Set<String> leaves(JsonObject data, List<String> ids) {
		Set<String> out = new LinkedHashSet<String>();
		collect(data.getAsJsonArray("corp_tree"), ids, false, out);
		return out;
	}

	private static void collect(JsonArray nodes, List<String> ids, boolean inside, Set<String> out) {
		for (JsonElement e : nodes) {
			JsonObject n = e.getAsJsonObject();
			boolean chosen = inside || ids.contains(n.get("id").getAsString());
			JsonArray children = n.getAsJsonArray("children");
			if (children == null || children.size() == 0) {
				if (chosen) out.add(n.get("id").getAsString());
			} else {
				collect(children, ids, chosen, out);
			}
		}
	}

	private static String corpName(JsonArray nodes, String id) {
		for (JsonElement e : nodes) {
			JsonObject n = e.getAsJsonObject();
			if (n.get("id").getAsString().equals(id)) return n.get("name").getAsString();
			if (n.has("children")) {
				String name = corpName(n.getAsJsonArray("children"), id);
				if (name != null) return name;
			}
		}
		return null;
	}
}
