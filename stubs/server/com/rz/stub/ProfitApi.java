package com.rz.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Part of the BI server stand-in (see BiServer): the dynamic-profit monitor. Its data:
 * data.json "profit", per project either the target (mb) and actual (sj) base amounts, from which
 * the profits and rates are derived, or an overlay list (dj_List); and remarks by indicator id.
 */
public class ProfitApi {

	private static final String[] BASE = {"dtsr", "dtcb", "xsfy", "glfy", "cwfy", "jysj", "sds"};

	/** The answer for the endpoint, or null when the name isn't handled here. */
	static Object handle(String name, Req r, JsonObject data) {
		if (!name.equals("getDtlrjk.do") && !name.equals("getDtlrRemark.do")) {
			return null;
		}
		JsonObject user = Util.user(data, r.userId());
		String project = r.str("project_id");
		JsonObject p = data.getAsJsonObject("profit").getAsJsonObject(project);
		if (user == null || p == null || !Util.strings(user.get("projects")).contains(project)) {
			return Util.error("无权查看该项目");
		}
		JsonObject out = Util.ok();
		if (name.equals("getDtlrRemark.do")) {
			JsonElement remark = p.has("remarks") ? p.getAsJsonObject("remarks").get(r.str("id")) : null;
			out.add("remark", remark == null ? JsonNull.INSTANCE : remark);
			return out;
		}
		if (p.has("dj_List")) {
			out.addProperty("is_dj", 1);
			out.add("dj_List", p.get("dj_List"));
			return out;
		}
		JsonObject mb = derive(p.getAsJsonObject("mb"));
		JsonObject sj = derive(p.getAsJsonObject("sj"));
		JsonObject mbsj = new JsonObject();
		for (String k : mb.keySet()) {
			mbsj.addProperty(k, text(mb.get(k).getAsDouble() - sj.get(k).getAsDouble()));
		}
		JsonObject jk = new JsonObject();
		jk.add("mb", mb);
		jk.add("sj", sj);
		jk.add("mbsj", mbsj);
		out.addProperty("is_dj", 0);
		out.add("jk", jk);
		return out;
	}

	/** The base amounts with the profits and their rates (percent of the income) derived from them. */
	private static JsonObject derive(JsonObject base) {
		double[] v = new double[BASE.length];
		for (int i = 0; i < BASE.length; i++) {
			v[i] = base.get(BASE[i]).getAsDouble();
		}
		double mlr = v[0] - v[1];
		double ebit = mlr - v[2] - v[3] - v[5];
		double sqlr = ebit - v[4];
		double jlr = sqlr - v[6];
		JsonObject o = new JsonObject();
		for (int i = 0; i < BASE.length; i++) {
			o.addProperty(BASE[i], text(v[i]));
		}
		o.addProperty("mlr", text(mlr));
		o.addProperty("ebit", text(ebit));
		o.addProperty("sqlr", text(sqlr));
		o.addProperty("jlr", text(jlr));
		o.addProperty("mlrl", rate(mlr, v[0]));
		o.addProperty("ebitl", rate(ebit, v[0]));
		o.addProperty("sqlrl", rate(sqlr, v[0]));
		o.addProperty("jlrl", rate(jlr, v[0]));
		return o;
	}

	private static String rate(double part, double income) {
		return income == 0 ? "0" : String.valueOf(Math.round(part / income * 10000) / 100.0);
	}

	private static String text(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}
}
