/*
 * Lazily builds one shared xUtils DbUtils handle for the app database, using the context and
 * settings from the first call only, and re-enables transactions on every call before returning
 * it.
 */
package com.rz.business.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.rz.business.utils.Globe;

public class DbUtil {

	private static com.lidroid.xutils.DbUtils db;

	public static synchronized com.lidroid.xutils.DbUtils get(Context context) {
		if (db == null) {// 生成数据库文件
			DbUtils.DaoConfig config = new DbUtils.DaoConfig(context);
			config.setDbName(Globe.DB_NAME);
			config.setDbVersion(1);
			db = com.lidroid.xutils.DbUtils.create(config);
		}
		db.configAllowTransaction(true);
		return db;
	}

}
