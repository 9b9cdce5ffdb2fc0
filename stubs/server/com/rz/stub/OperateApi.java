package com.rz.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Part of the BI server stand-in (see BiServer).
 * The operations plate: cost warning (getCbjk.do), cost split by month (getCbfx.do), contract
 * kinds (getHtClass.do), contract programme (getHtgh.do), dynamic cost make-up (getCbfjType.do,
 * getCbfj.do) and changes (getType.do, getBgtype.do). Its data: data.json "operate"; the cost
 * subjects are those getCost.do lists (data.json "picker" "subjects"), so that the subjects chosen
 * in SubjectConditionScreen (cost_list) select the cost records.
 *
 * Every chart answer is for the projects sent in project_list that the user may see (all of the
 * user's projects when the list is empty); exactly one project sent asks for that project's
 * detail, more (or none) for one figure per project. Amounts are yuan, sent as strings.
 */
public class OperateApi {

	/** The answer for the endpoint, or null when the name isn't handled here. */
	static Object handle(String name, Req r, JsonObject data) {
		JsonObject op = data.getAsJsonObject("operate");
		JsonArray subjects = data.getAsJsonObject("picker").getAsJsonArray("subjects");
		switch (name) {
		case "getCbfjType.do": {
			JsonArray list = new JsonArray();
			list.add(subject("-1", "全部"));
			for (JsonElement e : subjects) {
				list.add(e);
			}
			JsonObject o = Util.ok();
			o.add("data", list);
			return o;
		}
		case "getType.do": {
			JsonObject o = Util.ok();
			o.add("data", op.get("change_types"));
			return o;
		}
		case "getCbjk.do":
		case "getCbfx.do":
		case "getCbfj.do":
		case "getHtClass.do":
		case "getHtgh.do":
		case "getBgtype.do":
			break;
		default:
			return null;
		}
		JsonObject u = Util.user(data, r.userId());
		if (u == null) return Util.error("用户不存在");
		List<JsonObject> projects = projects(r, data, u);
		if (projects.isEmpty()) return Util.error("没有可查看的项目");
		boolean single = r.list("project_list").size() == 1;
		switch (name) {
		case "getCbjk.do":
			return costWarning(op, subjects, projects, single);
		case "getCbfx.do":
			return costSplit(r, op, projects, single);
		case "getCbfj.do":
			return costMakeUp(r, op, subjects, projects, single);
		case "getHtClass.do":
			return contractKinds(op, projects, single);
		case "getHtgh.do":
			return contractProgramme(op, projects, single);
		default:
			return changes(r, op, projects, single);
		}
	}

	/** The user's projects (data.projects order) among those sent; all of them when none is sent. */
	static List<JsonObject> projects(Req r, JsonObject data, JsonObject user) {
		List<String> sent = r.list("project_list");
		Set<String> mine = Util.strings(user.get("projects"));
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray("projects")) {
			JsonObject p = e.getAsJsonObject();
			String id = p.get("id").getAsString();
			if (mine.contains(id) && (sent.isEmpty() || sent.contains(id))) {
				out.add(p);
			}
		}
		return out;
	}

	/** Target (mb) and dynamic (dt) cost of the latest month: by subject for one project, else by project. */
	private static JsonObject costWarning(JsonObject op, JsonArray subjects, List<JsonObject> projects, boolean single) {
		JsonArray list = new JsonArray();
		String last = months(op).last();
		for (JsonObject p : projects) {
			if (single) {
				for (JsonElement s : subjects) {
					String sid = s.getAsJsonObject().get("id").getAsString();
					long[] v = cost(op, id(p), sid, null, last);
					if (v != null) {
						list.add(mbDt(s.getAsJsonObject().get("name").getAsString(), v));
					}
				}
			} else {
				long[] v = cost(op, id(p), null, null, last);
				list.add(mbDt(name(p), v == null ? new long[2] : v));
			}
		}
		JsonObject o = Util.ok();
		o.addProperty("ProjectName", single ? name(projects.get(0)) : "");
		o.add("data", list);
		return o;
	}

	/**
	 * Monthly target and dynamic cost of the subjects in cost_list (all when empty) over the last
	 * month_num months of the data (12 when not sent), one line per project; a project's line
	 * starts at its first month. YAxisMax/YAxisMin bound the amounts sent.
	 */
	private static JsonObject costSplit(Req r, JsonObject op, List<JsonObject> projects, boolean single) {
		int n = 12;
		try {
			n = Integer.parseInt(r.str("month_num"));
		} catch (NumberFormatException e) {
			// not sent: the whole year
		}
		List<String> all = new ArrayList<String>(months(op));
		List<String> window = all.subList(Math.max(0, all.size() - n), all.size());
		List<String> subjects = r.list("cost_list");
		JsonArray lines = new JsonArray();
		long max = Long.MIN_VALUE, min = Long.MAX_VALUE;
		for (JsonObject p : projects) {
			JsonArray points = new JsonArray();
			for (String m : window) {
				long[] v = cost(op, id(p), null, subjects, m);
				if (v == null) continue;
				JsonObject pt = new JsonObject();
				pt.addProperty("month", m);
				pt.addProperty("mb", String.valueOf(v[0]));
				pt.addProperty("dt", String.valueOf(v[1]));
				points.add(pt);
				max = Math.max(max, Math.max(v[0], v[1]));
				min = Math.min(min, Math.min(v[0], v[1]));
			}
			if (points.size() == 0) continue;
			JsonObject line = new JsonObject();
			line.addProperty("name", name(p));
			line.add("project", points);
			lines.add(line);
		}
		JsonObject o = Util.ok();
		o.addProperty("YAxisMax", String.valueOf(lines.size() == 0 ? 0 : max));
		o.addProperty("YAxisMin", String.valueOf(lines.size() == 0 ? 0 : min));
		JsonArray monthList = new JsonArray();
		for (String m : window) {
			monthList.add(m);
		}
		o.add("monthList", monthList);
		o.add("data", lines);
		return o;
	}

	/**
	 * Dynamic cost of the latest month: for one project by subject (the pie), else by project for
	 * the subject given as type ("-1" or none: all subjects).
	 */
	private static JsonObject costMakeUp(Req r, JsonObject op, JsonArray subjects, List<JsonObject> projects,
			boolean single) {
		String last = months(op).last();
		String type = r.str("type");
		List<String> only = new ArrayList<String>();
		if (!type.isEmpty() && !type.equals("-1")) {
			only.add(type);
		}
		JsonArray list = new JsonArray();
		long max = 0;
		for (JsonObject p : projects) {
			if (single) {
				for (JsonElement s : subjects) {
					String sid = s.getAsJsonObject().get("id").getAsString();
					long[] v = cost(op, id(p), sid, null, last);
					if (v != null) {
						list.add(row(s.getAsJsonObject().get("name").getAsString(), "money", v[1], sid));
						max = Math.max(max, v[1]);
					}
				}
			} else {
				long[] v = cost(op, id(p), null, only, last);
				long money = v == null ? 0 : v[1];
				list.add(row(name(p), "money", money, id(p)));
				max = Math.max(max, money);
			}
		}
		JsonObject o = Util.ok();
		o.addProperty("ProjectName", single ? name(projects.get(0)) : "");
		o.addProperty("YAxisMax", String.valueOf(max));
		o.add("data", list);
		return o;
	}

	/** Signed contract amounts (num): for one project by contract kind, else one total per project. */
	private static JsonObject contractKinds(JsonObject op, List<JsonObject> projects, boolean single) {
		JsonArray list = new JsonArray();
		long max = 0;
		for (JsonObject p : projects) {
			long total = 0;
			for (JsonElement e : op.getAsJsonArray("contracts")) {
				JsonObject c = e.getAsJsonObject();
				if (!c.get("project").getAsString().equals(id(p))) continue;
				long amount = c.get("amount").getAsLong();
				total += amount;
				if (single) {
					list.add(row(c.get("kind").getAsString(), "num", amount, c.get("kind").getAsString()));
					max = Math.max(max, amount);
				}
			}
			if (!single) {
				list.add(row(name(p), "num", total, id(p)));
				max = Math.max(max, total);
			}
		}
		JsonObject o = Util.ok();
		o.addProperty("ProjectName", single ? name(projects.get(0)) : "");
		o.addProperty("YAxisMax", String.valueOf(max));
		o.add("data", list);
		return o;
	}

	/**
	 * The contract programme of each project: used (ysy, the amount signed) and unused (wsy, what
	 * the plans of its contract kinds leave unsigned).
	 */
	private static JsonObject contractProgramme(JsonObject op, List<JsonObject> projects, boolean single) {
		JsonArray list = new JsonArray();
		for (JsonObject p : projects) {
			long used = 0, unused = 0;
			for (JsonElement e : op.getAsJsonArray("contracts")) {
				JsonObject c = e.getAsJsonObject();
				if (!c.get("project").getAsString().equals(id(p))) continue;
				long amount = c.get("amount").getAsLong();
				used += amount;
				unused += Math.max(0, c.get("plan").getAsLong() - amount);
			}
			JsonObject vo = new JsonObject();
			vo.addProperty("name", name(p));
			vo.addProperty("ysy", String.valueOf(used));
			vo.addProperty("wsy", String.valueOf(unused));
			list.add(vo);
		}
		JsonObject o = Util.ok();
		o.addProperty("ProjectName", single ? name(projects.get(0)) : "");
		o.add("data", list);
		return o;
	}

	/**
	 * Changes of the kinds that type names ("签证+变更", one kind, or "全部"), summed by month: for
	 * one project num and money of each month, else each month lists every project's num and money.
	 */
	private static JsonObject changes(Req r, JsonObject op, List<JsonObject> projects, boolean single) {
		String type = r.str("type");
		List<String> kinds = new ArrayList<String>();
		if (!type.isEmpty() && !type.equals("全部")) {
			for (String k : type.split("\\+")) {
				kinds.add(k);
			}
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		Set<String> months = new TreeSet<String>();
		for (JsonElement e : op.getAsJsonArray("changes")) {
			JsonObject c = e.getAsJsonObject();
			if (!kinds.isEmpty() && !kinds.contains(c.get("kind").getAsString())) continue;
			for (JsonObject p : projects) {
				if (c.get("project").getAsString().equals(id(p))) {
					rows.add(c);
					months.add(c.get("month").getAsString());
				}
			}
		}
		JsonArray list = new JsonArray();
		long numMax = 0, moneyMax = 0, moneyMin = 0;
		for (String m : months) {
			JsonObject vo = new JsonObject();
			vo.addProperty("name", m);
			JsonArray byProject = new JsonArray();
			for (JsonObject p : projects) {
				long num = 0, money = 0;
				for (JsonObject c : rows) {
					if (c.get("month").getAsString().equals(m) && c.get("project").getAsString().equals(id(p))) {
						num += c.get("num").getAsLong();
						money += c.get("money").getAsLong();
					}
				}
				numMax = Math.max(numMax, num);
				moneyMax = Math.max(moneyMax, money);
				moneyMin = Math.min(moneyMin, money);
				if (single) {
					vo.addProperty("num", String.valueOf(num));
					vo.addProperty("money", String.valueOf(money));
				} else {
					JsonObject s = new JsonObject();
					s.addProperty("name", name(p));
					s.addProperty("num", String.valueOf(num));
					s.addProperty("money", String.valueOf(money));
					byProject.add(s);
				}
			}
			if (!single) {
				vo.add("project", byProject);
			}
			list.add(vo);
		}
		JsonObject o = Util.ok();
		o.addProperty("ProjctName", single ? name(projects.get(0)) : "");
		o.addProperty("numMax", String.valueOf(numMax));
		o.addProperty("moneyMax", String.valueOf(moneyMax));
		o.addProperty("moneyMin", String.valueOf(moneyMin));
		o.add("data", list);
		return o;
	}

	/** All months of the cost data, oldest first. */
	private static TreeSet<String> months(JsonObject op) {
		TreeSet<String> out = new TreeSet<String>();
		for (JsonElement e : op.getAsJsonArray("cost")) {
			JsonObject c = e.getAsJsonObject();
			int n = c.getAsJsonArray("dt").size();
			for (int i = 0; i < n; i++) {
				out.add(month(c.get("start").getAsString(), i));
			}
		}
		return out;
	}

	/**
	 * {target, dynamic} cost of the project in that month, summed over the subject sid (when not
	 * null) or the subjects listed (all when the list is null or empty); null when it has none.
	 */
	private static long[] cost(JsonObject op, String project, String sid, List<String> subjects, String month) {
		long[] v = null;
		for (JsonElement e : op.getAsJsonArray("cost")) {
			JsonObject c = e.getAsJsonObject();
			String s = c.get("subject").getAsString();
			if (!c.get("project").getAsString().equals(project)) continue;
			if (sid != null && !sid.equals(s)) continue;
			if (subjects != null && !subjects.isEmpty() && !subjects.contains(s)) continue;
			JsonArray dt = c.getAsJsonArray("dt");
			for (int i = 0; i < dt.size(); i++) {
				if (month(c.get("start").getAsString(), i).equals(month)) {
					if (v == null) v = new long[2];
					v[0] += c.get("mb").getAsLong();
					v[1] += dt.get(i).getAsLong();
				}
			}
		}
		return v;
	}

	/** The month i months after start ("yyyy-MM"). */
	private static String month(String start, int i) {
		int y = Integer.parseInt(start.substring(0, 4));
		int m = Integer.parseInt(start.substring(5)) - 1 + i;
		return String.format("%04d-%02d", y + m / 12, m % 12 + 1);
	}

	private static JsonObject mbDt(String name, long[] v) {
		JsonObject o = new JsonObject();
		o.addProperty("name", name);
		o.addProperty("mb", String.valueOf(v[0]));
		o.addProperty("dt", String.valueOf(v[1]));
		return o;
	}

	private static JsonObject row(String name, String key, long value, String type) {
		JsonObject o = new JsonObject();
		o.addProperty("name", name);
		o.addProperty(key, String.valueOf(value));
		o.addProperty("type", type);
		return o;
	}

	private static JsonObject subject(String id, String name) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("name", name);
		return o;
	}

	private static String id(JsonObject p) {
		return p.get("id").getAsString();
	}

	private static String name(JsonObject p) {
		return p.get("name").getAsString();
	}
}
