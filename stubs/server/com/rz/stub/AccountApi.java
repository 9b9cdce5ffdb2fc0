package com.rz.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

/**
 * Part of the BI server stand-in (see BiServer): login, menu, companies, years, logout, version
 * check, feedback and photo upload.
 */
public class AccountApi {

	static Object handle(String name, Req r, JsonObject data) {
		switch (name) {
		case "checkLogin.do":
			return checkLogin(r, data);
		case "getMenu.do": {
			JsonObject u = Util.user(data, r.userId());
			if (u == null) return Util.error("用户不存在");
			JsonObject o = Util.ok();
			o.add("menu_tree_list", Util.filterTree(data.getAsJsonArray("menu"), Util.strings(u.get("menu")),
					null, null, null, true));
			return o;
		}
		case "getCorpTree.do": {
			JsonObject u = Util.user(data, r.userId());
			if (u == null) return Util.error("用户不存在");
			JsonObject select = new JsonObject();
			select.addProperty("select", 0);
			JsonObject o = Util.ok();
			o.add("corp_tree_list", Util.filterTree(data.getAsJsonArray("corp_tree"), Util.strings(u.get("corps")),
					"plates", r.str("useType"), select, true));
			return o;
		}
		case "getYear.do": {
			JsonArray years = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("years")) {
				JsonObject y = new JsonObject();
				y.add("year", e);
				years.add(y);
			}
			JsonObject o = Util.ok();
			o.add("year_list", years);
			return o;
		}
		case "cancel_user":
			return Util.ok();
		case "checkVersion.do": {
			JsonObject v = data.getAsJsonObject("versions");
			String latest = v.get("latest").getAsString();
			JsonObject o = Util.ok();
			o.addProperty("may_update", compareVersions(latest, r.str("version")) > 0);
			String url = v.get("url").getAsString();
			// a bare file name in the data is served from this server's /BI/files/
			o.addProperty("url", url.startsWith("http") ? url : r.fileUrl(url));
			o.addProperty("version_detail", v.get("detail").getAsString());
			return o;
		}
		case "insertFeedback.do": {
			if (r.str("content").trim().isEmpty()) return Util.error("反馈内容不能为空");
			JsonObject f = new JsonObject();
			f.addProperty("user_id", r.userId());
			f.addProperty("title", r.str("title"));
			f.addProperty("content", r.str("content"));
			f.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			data.getAsJsonArray("feedback").add(f);
			return Util.ok();
		}
		case "update_resident_photo":
			return uploadPhoto(r);
		default:
			return null;
		}
	}

	private static JsonObject checkLogin(Req r, JsonObject data) {
		String password;
		try {
			password = new String(Base64.getDecoder().decode(r.str("password")), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return Util.error("用户名或密码错误");
		}
		for (JsonElement e : data.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			if (u.get("login_name").getAsString().equals(r.str("login_name"))
					&& u.get("password").getAsString().equals(password)) {
				JsonObject o = Util.ok();
				o.add("id", u.get("id"));
				o.add("name", u.get("name"));
				o.add("sex", u.get("sex"));
				return o;
			}
		}
		return Util.error("用户名或密码错误");
	}

	/** Compares dotted versions such as "v1.2" part by part as numbers; a leading "v" is ignored. */
	static int compareVersions(String a, String b) {
		String[] pa = a.replaceFirst("^[^0-9]*", "").split("\\.");
		String[] pb = b.replaceFirst("^[^0-9]*", "").split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? number(pa[i]) : 0;
			int y = i < pb.length ? number(pb[i]) : 0;
			if (x != y) return Integer.compare(x, y);
		}
		return 0;
	}

	private static int number(String s) {
		String digits = s.replaceAll("[^0-9].*$", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	private static JsonObject uploadPhoto(Req r) {
		Req.Upload file = r.file("file");
		if (file == null || file.bytes.length == 0) return Util.error("没有收到图片");
		String ext = "";
		int dot = file.fileName.lastIndexOf('.');
		if (dot >= 0) ext = file.fileName.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
		String stored = "photo_" + r.str("user_id").replaceAll("[^A-Za-z0-9_-]", "") + "_" + System.nanoTime() + ext;
		try {
			Files.write(new File(r.uploadDir, stored).toPath(), file.bytes);
		} catch (IOException e) {
			return Util.error("图片保存失败");
		}
		JsonObject o = Util.ok();
		o.addProperty("url", r.fileUrl(stored));
		return o;
	}
}
