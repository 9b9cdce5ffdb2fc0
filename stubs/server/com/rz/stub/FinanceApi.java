package com.rz.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Part of the BI server stand-in (see BiServer).
 * The finance plate: cash flow (getZjldAll.do), loans (getJrdkqkAll.do), house assets
 * (getHouseassetsAll.do), budget (getYszxAll.do), taxes (getShuiefei.do), statements (getCwzhfx.do)
 * and ratio lines (getRateline.do). Its data: data.json "finance". Every answer covers the companies
 * sent in corp_list (a company stands for itself and all below it; an empty list for all the
 * user's companies), limited to the user's companies. Dates are yyyy-MM-dd, months yyyy-MM; a
 * period whose end lies before its start selects no record. Amounts go out as "0.00" strings.
 */
public class FinanceApi {

	/** 资金流入 and 资金流出 items of getZjldAll.do, in the order of a cash_flows record's in/out. */
	static final String[] CASH_IN = {"xjhk", "ajhk", "yhdkrh", "qtrzrh", "qtzjlr"};
	static final String[] CASH_OUT = {"gczc", "tfk", "sfzc", "yhhdzc", "qtrzhk", "qtzjlc"};
	/** Budget items in the order of a budget record's ys/sj. */
	static final String[] BUDGET = {"Xssr", "Xshk", "Xsfy", "Gczc", "Glfy", "Rzrh", "Ghjk"};

	/** The answer for the endpoint, or null when the name isn't handled here. */
	static Object handle(String name, Req r, JsonObject data) {
		switch (name) {
		case "getZjldAll.do":
		case "getJrdkqkAll.do":
		case "getHouseassetsAll.do":
		case "getYszxAll.do":
		case "getShuiefei.do":
		case "getCwzhfx.do":
		case "getRateline.do":
			break;
		default:
			return null;
		}
		JsonObject u = Util.user(data, r.userId());
		if (u == null) return Util.error("用户不存在");
		Set<String> corps = corps(data, r.list("corp_list"), Util.strings(u.get("corps")));
		JsonObject f = data.getAsJsonObject("finance");
		switch (name) {
		case "getZjldAll.do":
			return cashFlow(f, corps, r.str("star"), r.str("end"));
		case "getJrdkqkAll.do":
			return loans(data, f, corps);
		case "getHouseassetsAll.do":
			return houses(data, f, corps);
		case "getYszxAll.do":
			return budget(f, corps, r.str("month"));
		case "getShuiefei.do":
			return taxes(f, corps, r.str("start_date"), r.str("end_date"));
		case "getCwzhfx.do":
			return statements(f, corps, r.str("month"), r.str("type"));
		default:
			return ratios(f, corps, r.str("quota_id"));
		}
	}

	/** The ids sent with all below them (all the user's companies when none is sent), kept to allowed. */
	static Set<String> corps(JsonObject data, List<String> sent, Set<String> allowed) {
		Set<String> out = new LinkedHashSet<String>();
		collect(data.getAsJsonArray("corp_tree"), sent, sent.isEmpty(), out);
		out.retainAll(allowed);
		return out;
	}

	private static void collect(JsonArray nodes, List<String> sent, boolean in, Set<String> out) {
		for (JsonElement e : nodes) {
			JsonObject n = e.getAsJsonObject();
			boolean take = in || sent.contains(n.get("id").getAsString());
			if (take) out.add(n.get("id").getAsString());
			if (n.has("children")) collect(n.getAsJsonArray("children"), sent, take, out);
		}
	}

	static String corpName(JsonArray nodes, String id) {
		for (JsonElement e : nodes) {
			JsonObject n = e.getAsJsonObject();
			if (n.get("id").getAsString().equals(id)) return n.get("name").getAsString();
			if (n.has("children")) {
				String s = corpName(n.getAsJsonArray("children"), id);
				if (s != null) return s;
			}
		}
		return null;
	}

	static String money(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}

	static double num(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsDouble() : 0;
	}

	/** The records of the list whose "corp" is among corps. */
	static List<JsonObject> of(JsonObject f, String list, Set<String> corps) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : f.getAsJsonArray(list)) {
			if (corps.contains(e.getAsJsonObject().get("corp").getAsString())) out.add(e.getAsJsonObject());
		}
		return out;
	}

	static double[] add(double[] sum, JsonArray values) {
		for (int i = 0; i < sum.length; i++) {
			sum[i] += values.get(i).getAsDouble();
		}
		return sum;
	}

	/**
	 * 资金流动: opening balance (cash_opening plus the flows dated before star), the flows from star
	 * to end by item, their totals, the closing balance and its part held back (cash_restricted
	 * dated up to end: 不可用资金; the rest 可用资金).
	 */
	static JsonObject cashFlow(JsonObject f, Set<String> corps, String star, String end) {
		double opening = 0;
		for (String c : corps) {
			opening += num(f.getAsJsonObject("cash_opening"), c);
		}
		double[] in = new double[CASH_IN.length];
		double[] out = new double[CASH_OUT.length];
		for (JsonObject o : of(f, "cash_flows", corps)) {
			String date = o.get("date").getAsString();
			if (date.compareTo(star) < 0) {
				opening += sum(o.getAsJsonArray("in")) - sum(o.getAsJsonArray("out"));
			} else if (date.compareTo(end) <= 0) {
				add(in, o.getAsJsonArray("in"));
				add(out, o.getAsJsonArray("out"));
			}
		}
		double held = 0;
		for (JsonObject o : of(f, "cash_restricted", corps)) {
			if (o.get("date").getAsString().compareTo(end) <= 0) held += o.get("amount").getAsDouble();
		}
		JsonObject bean = new JsonObject();
		double lr = 0, lc = 0;
		for (int i = 0; i < in.length; i++) {
			bean.addProperty(CASH_IN[i], money(in[i]));
			lr += in[i];
		}
		for (int i = 0; i < out.length; i++) {
			bean.addProperty(CASH_OUT[i], money(out[i]));
			lc += out[i];
		}
		double closing = opening + lr - lc;
		bean.addProperty("qcye", money(opening));
		bean.addProperty("lrhj", money(lr));
		bean.addProperty("lchj", money(lc));
		bean.addProperty("qmye", money(closing));
		bean.addProperty("bkyzj", money(held));
		bean.addProperty("kyzj", money(closing - held));
		JsonObject o = Util.ok();
		o.add("zjldBean", bean);
		return o;
	}

	static double sum(JsonArray values) {
		double s = 0;
		for (JsonElement e : values) {
			s += e.getAsDouble();
		}
		return s;
	}

	/** 金融贷款情况: the loans grouped by company (in corp_tree order) with subtotals and the total. */
	static JsonObject loans(JsonObject data, JsonObject f, Set<String> corps) {
		JsonArray groups = new JsonArray();
		double quota = 0, balance = 0;
		for (String c : corps) {
			JsonArray list = new JsonArray();
			double q = 0, b = 0;
			for (JsonObject loan : of(f, "loans", Collections.singleton(c))) {
				JsonObject l = loan.deepCopy();
				l.remove("corp");
				l.addProperty("quota", money(num(loan, "quota")));
				l.addProperty("balance", money(num(loan, "balance")));
				list.add(l);
				q += num(loan, "quota");
				b += num(loan, "balance");
			}
			if (list.size() == 0) continue;
			JsonObject total = new JsonObject();
			total.addProperty("corpName", corpName(data.getAsJsonArray("corp_tree"), c));
			total.addProperty("quota", money(q));
			total.addProperty("balance", money(b));
			JsonObject g = new JsonObject();
			g.add("jrdkqkList", list);
			g.add("corpTotal", total);
			groups.add(g);
			quota += q;
			balance += b;
		}
		JsonObject total = new JsonObject();
		total.addProperty("quota", money(quota));
		total.addProperty("balance", money(balance));
		JsonObject o = Util.ok();
		o.add("jrdkqkList", groups);
		o.add("jrdkqkTotal", total);
		return o;
	}

	static final String[] HOUSE_SUMS = {"upCost", "downCost", "assessment", "financingQuota"};

	/** 房产统计: the assets grouped by type (in order of first appearance) with subtotals and the total. */
	static JsonObject houses(JsonObject data, JsonObject f, Set<String> corps) {
		Map<String, JsonArray> byType = new LinkedHashMap<String, JsonArray>();
		Map<String, double[]> sums = new LinkedHashMap<String, double[]>();
		double[] all = new double[HOUSE_SUMS.length];
		for (JsonObject h : of(f, "houses", corps)) {
			String type = h.get("type").getAsString();
			if (!byType.containsKey(type)) {
				byType.put(type, new JsonArray());
				sums.put(type, new double[HOUSE_SUMS.length]);
			}
			JsonObject row = h.deepCopy();
			row.addProperty("corpName", corpName(data.getAsJsonArray("corp_tree"), h.get("corp").getAsString()));
			row.remove("corp");
			row.addProperty("id", byType.get(type).size() + 1);
			for (int i = 0; i < HOUSE_SUMS.length; i++) {
				row.addProperty(HOUSE_SUMS[i], money(num(h, HOUSE_SUMS[i])));
				sums.get(type)[i] += num(h, HOUSE_SUMS[i]);
				all[i] += num(h, HOUSE_SUMS[i]);
			}
			byType.get(type).add(row);
		}
		JsonArray groups = new JsonArray();
		for (String type : byType.keySet()) {
			JsonObject total = totals(sums.get(type));
			total.addProperty("type", type);
			JsonObject g = new JsonObject();
			g.add("houseAssetsList", byType.get(type));
			g.add("houseAssetsTypeTotal", total);
			g.addProperty("typeSize", byType.get(type).size());
			groups.add(g);
		}
		JsonObject o = Util.ok();
		o.add("houseAssetsList", groups);
		o.add("houseAssetsTotal", totals(all));
		return o;
	}

	private static JsonObject totals(double[] s) {
		JsonObject t = new JsonObject();
		for (int i = 0; i < HOUSE_SUMS.length; i++) {
			t.addProperty(HOUSE_SUMS[i], money(s[i]));
		}
		return t;
	}

	/**
	 * 预算执行 for the month: the month itself (yszxSerch), its quarter up to it (yszxJdSerch) and
	 * its year up to it (yszxNdSerch).
	 */
	static JsonObject budget(JsonObject f, Set<String> corps, String month) {
		if (!month.matches("\\d{4}-\\d{2}")) return Util.error("请选择月份");
		int m = Integer.parseInt(month.substring(5));
		String year = month.substring(0, 5);
		String quarter = year + String.format("%02d", (m - 1) / 3 * 3 + 1);
		JsonObject o = Util.ok();
		o.add("yszxSerch", budgetOf(f, corps, month, month));
		o.add("yszxJdSerch", budgetOf(f, corps, quarter, month));
		o.add("yszxNdSerch", budgetOf(f, corps, year + "01", month));
		return o;
	}

	private static JsonObject budgetOf(JsonObject f, Set<String> corps, String from, String to) {
		double[] ys = new double[BUDGET.length];
		double[] sj = new double[BUDGET.length];
		for (JsonObject b : of(f, "budget", corps)) {
			String month = b.get("month").getAsString();
			if (month.compareTo(from) >= 0 && month.compareTo(to) <= 0) {
				add(ys, b.getAsJsonArray("ys"));
				add(sj, b.getAsJsonArray("sj"));
			}
		}
		JsonObject c = new JsonObject();
		for (int i = 0; i < BUDGET.length; i++) {
			budgetItem(c, BUDGET[i], ys[i], sj[i]);
		}
		// 费效比: the expense as a share (%) of 销售收入
		budgetItem(c, "Xsfxb", share(ys[2], ys[0]), share(sj[2], sj[0]));
		budgetItem(c, "Glfxb", share(ys[4], ys[0]), share(sj[4], sj[0]));
		return c;
	}

	private static void budgetItem(JsonObject c, String item, double ys, double sj) {
		c.addProperty("ys" + item, money(ys));
		c.addProperty("sj" + item, money(sj));
		c.addProperty("cy" + item, money(sj - ys));
		c.addProperty("wcRate" + item, money(share(sj, ys)));
	}

	static double share(double part, double whole) {
		return whole == 0 ? 0 : part * 100 / whole;
	}

	/** 税费缴纳: the taxes paid from start to end by subject (tax_subjects order), subjects paid only. */
	static JsonObject taxes(JsonObject f, Set<String> corps, String start, String end) {
		JsonArray subjects = f.getAsJsonArray("tax_subjects");
		double[] sum = new double[subjects.size()];
		for (JsonObject t : of(f, "taxes", corps)) {
			String date = t.get("date").getAsString();
			if (date.compareTo(start) >= 0 && date.compareTo(end) <= 0) add(sum, t.getAsJsonArray("amounts"));
		}
		JsonArray list = new JsonArray();
		for (int i = 0; i < sum.length; i++) {
			if (sum[i] == 0) continue;
			JsonObject c = new JsonObject();
			c.add("subjName", subjects.get(i));
			c.addProperty("localDebitAmount", money(sum[i]));
			list.add(c);
		}
		JsonObject o = Util.ok();
		o.add("shuifei_list", list);
		return o;
	}

	/**
	 * 财务综合分析 for the month: type 1 利润表 (lrbList: the month and the year up to it), 2 现金流量表
	 * (xjllList: likewise), 3 资产负债表 (zcfzList: at the year's start, i.e. the previous December,
	 * and at the month's end, with the totals last).
	 */
	static JsonObject statements(JsonObject f, Set<String> corps, String month, String type) {
		if (!month.matches("\\d{4}-\\d{2}")) return Util.error("请选择月份");
		JsonObject items = f.getAsJsonObject("statement_items");
		JsonObject o = Util.ok();
		if (type.equals("1") || type.equals("2")) {
			String key = type.equals("1") ? "lrb" : "xjll";
			JsonArray names = items.getAsJsonArray(key);
			double[] now = new double[names.size()];
			double[] year = new double[names.size()];
			for (JsonObject s : of(f, "statements", corps)) {
				String m = s.get("month").getAsString();
				if (m.equals(month)) add(now, s.getAsJsonArray(key));
				if (m.substring(0, 4).equals(month.substring(0, 4)) && m.compareTo(month) <= 0) {
					add(year, s.getAsJsonArray(key));
				}
			}
			JsonArray list = new JsonArray();
			for (int i = 0; i < names.size(); i++) {
				JsonObject row = new JsonObject();
				row.add("projectName", names.get(i));
				row.addProperty(type.equals("1") ? "byje" : "bqje", money(now[i]));
				row.addProperty(type.equals("1") ? "ljje" : "bnlj", money(year[i]));
				list.add(row);
			}
			o.add(type.equals("1") ? "lrbList" : "xjllList", list);
			return o;
		}
		if (!type.equals("3")) return Util.error("未知报表类型");
		String yearStart = (Integer.parseInt(month.substring(0, 4)) - 1) + "-12";
		JsonArray zc = items.getAsJsonArray("zc");
		JsonArray qy = items.getAsJsonArray("qy");
		double[] zcnc = new double[zc.size()], zcqm = new double[zc.size()];
		double[] qync = new double[qy.size()], qyqm = new double[qy.size()];
		for (JsonObject s : of(f, "statements", corps)) {
			String m = s.get("month").getAsString();
			if (m.equals(yearStart)) {
				add(zcnc, s.getAsJsonArray("zc"));
				add(qync, s.getAsJsonArray("qy"));
			}
			if (m.equals(month)) {
				add(zcqm, s.getAsJsonArray("zc"));
				add(qyqm, s.getAsJsonArray("qy"));
			}
		}
		JsonArray list = new JsonArray();
		int rows = Math.max(zc.size(), qy.size());
		for (int i = 0; i <= rows; i++) {
			JsonObject row = new JsonObject();
			if (i == rows) {
				row.addProperty("zc", "资产总计");
				row.addProperty("zcnc", money(total(zcnc)));
				row.addProperty("zcqm", money(total(zcqm)));
				row.addProperty("qy", "负债和所有者权益总计");
				row.addProperty("qync", money(total(qync)));
				row.addProperty("qyqm", money(total(qyqm)));
			} else {
				if (i < zc.size()) {
					row.add("zc", zc.get(i));
					row.addProperty("zcnc", money(zcnc[i]));
					row.addProperty("zcqm", money(zcqm[i]));
				}
				if (i < qy.size()) {
					row.add("qy", qy.get(i));
					row.addProperty("qync", money(qync[i]));
					row.addProperty("qyqm", money(qyqm[i]));
				}
			}
			list.add(row);
		}
		o.add("zcfzList", list);
		return o;
	}

	static double total(double[] values) {
		double s = 0;
		for (double d : values) {
			s += d;
		}
		return s;
	}

	/**
	 * 财务比率: the indicator's monthly values (ratios[quota_id][corp], from ratios_from on), averaged
	 * over the companies that have them; x is the month's 15th in ms. The y axis runs from 0 (or
	 * the lowest value below it) to the highest value rounded up.
	 */
	static JsonObject ratios(JsonObject f, Set<String> corps, String quota) {
		JsonObject byCorp = f.getAsJsonObject("ratios").getAsJsonObject(quota);
		List<double[]> series = new ArrayList<double[]>();
		if (byCorp != null) {
			for (String c : corps) {
				if (!byCorp.has(c)) continue;
				JsonArray a = byCorp.getAsJsonArray(c);
				series.add(add(new double[a.size()], a));
			}
		}
		JsonArray list = new JsonArray();
		double min = 0, max = 0;
		String from = f.get("ratios_from").getAsString();
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.clear();
		cal.set(Integer.parseInt(from.substring(0, 4)), Integer.parseInt(from.substring(5)) - 1, 15);
		for (int i = 0; !series.isEmpty() && i < series.get(0).length; i++) {
			double y = 0;
			for (double[] s : series) {
				y += s[i];
			}
			y /= series.size();
			min = Math.min(min, y);
			max = Math.max(max, y);
			JsonObject p = new JsonObject();
			p.addProperty("x", String.valueOf(cal.getTimeInMillis()));
			p.addProperty("y", money(y));
			list.add(p);
			cal.add(Calendar.MONTH, 1);
		}
		JsonObject o = Util.ok();
		o.add("jsonList", list);
		o.addProperty("YAxisMax", money(Math.ceil(max)));
		o.addProperty("YAxisMin", money(Math.floor(min)));
		return o;
	}
}
