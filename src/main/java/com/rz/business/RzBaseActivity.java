package com.rz.business;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rz.business.http.Request;
import com.rz.business.http.ResponseUtils;
import com.rz.business.listener.HttpActionListener;
import com.rz.business.utils.FileUtil;
import com.rz.business.utils.Globe;
import com.rz.business.utils.LogUtil;
import com.rz.business.utils.NetUtil;
import com.rz.business.utils.PreferenceHelper;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.CompanyChildVo;
import com.rz.business.vo.CompanyResponse;
import com.rz.business.vo.PremissionChildVo;
import com.rz.business.vo.PremissionResponse;
import com.rz.business.vo.UserInfo;
import com.rz.business.vo.YearVo;
import com.rz.business.widget.CustomDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen. onCreate calls init(); a screen sets its layout there and calls
 * initResourse(), setListener() and initData(). It shows a loading dialog around HTTP actions,
 * shows error messages as toasts, and loads the company tree, the menu tree and the year list that
 * the screens share (kept in UserInfo and cached under Globe.CachePath).
 */
public abstract class RzBaseActivity extends Activity implements HttpActionListener {

	// 网络请求
	public Request request;

	/** The screen's resources (colours for the charts), set before init(). */
	public Resources rs;

	/** 加载弹出框 */
	private CustomDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rs = getResources();
		init();
	}

	protected abstract void init();

	// 获取控件
	protected abstract void initResourse();

	// 设置监听
	protected abstract void setListener();

	// 设置数据
	protected abstract void initData();

	// 进行网络请求
	public void sendRequest() {
	}

	public void sendRequest(String id) {
	}

	/** Called by the check-box adapters when their choice changes. */
	public void showChart() {
	}

	/** Called by the check-box adapters with the positions now checked. */
	public void initClick(List<Integer> checkList) {
	}

	// 短提示
	public void showShortToast(int resId) {
		Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
	}

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	// 长提示
	public void showLongToast(int resId) {
		Toast.makeText(this, getString(resId), Toast.LENGTH_LONG).show();
	}

	public void showLongToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	// 跳转无参数
	public void startActivity(Class<?> cls) {
		startActivity(cls, null);
	}

	// 跳转有参数
	public void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	// 带返回值的跳转
	public void startActivityForResult(Class<?> cls, Bundle bundle, int code) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, code);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	// 关闭当前页
	public void rightFinish() {
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	// 提示框
	public void noticeDialog(String msg) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getString(R.string.explain));
		builder.setMessage(msg);
		builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create_single().show();
	}

	// 更新系统
	public void showUpdateDialog(final String AppUrl, String msg) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle(getString(R.string.new_version));
		builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUrl)));
			}
		});
		builder.setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.create_double().show();
	}

	private Request request() {
		if (request == null) {
			request = new Request(this, this);
		}
		return request;
	}

	/** 公司树 */
	public void initComRequest() {
		request().getTreeRequest(Globe.GET_GROUP_TREE);
	}

	/** 公司树, for a plate: the answer is kept under flag ("XNPlate" or "FinancePlate"). */
	public void initComRequest(String type, String userType, String flag) {
		request().getTreeRequest(Globe.GET_GROUP_TREE, type, userType, flag);
	}

	/**
	 * Parses a getCorpTree.do answer into UserInfo's company tree (the root's children). type 0
	 * marks an answer fresh from the server, which is also written to the cache; other types come
	 * from the cache.
	 */
	public void initComData(String json, int type) {
		List<CompanyChildVo> tree = parseCompanies(json);
		if (tree != null) {
			UserInfo.getInstance().setCompanyTree(tree);
			if (type == 0) {
				FileUtil.WriteFile(Globe.CachePath + "company.json", json);
				PreferenceHelper.putBoolean(Globe.COMPANY, true);
			}
		}
	}

	/** As initComData(json, type), for the tree kept under flag. */
	public void initComData(String json, int type, String flag) {
		List<CompanyChildVo> tree = parseCompanies(json);
		if (tree != null) {
			if ("XNPlate".equals(flag)) {
				UserInfo.getInstance().setxNcompanyTree(tree);
			} else {
				UserInfo.getInstance().setCompanyTrees(tree);
			}
			if (type == 0) {
				FileUtil.WriteFile(Globe.CachePath + flag + ".json", json);
			}
		}
	}

	private List<CompanyChildVo> parseCompanies(String json) {
		try {
			CompanyResponse data = new RzGsonBuilder().createGson().fromJson(json, CompanyResponse.class);
			if (data != null && data.getCode() == 1 && data.getCorp_tree_list() != null
					&& data.getCorp_tree_list().size() > 0) {
				return data.getCorp_tree_list().get(0).getChildren();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 菜单权限 */
	public void initMenuRequest() {
		request().getMenuRequest(Globe.GET_MENU);
	}

	/**
	 * Parses a getMenu.do answer into UserInfo's menu tree (the root's children: the plates). type 0
	 * marks an answer fresh from the server, which is also written to the cache.
	 */
	public void initMenuData(String json, int type) {
		try {
			Gson gson = new RzGsonBuilder().createGson();
			PremissionResponse data = gson.fromJson(json, PremissionResponse.class);
			if (data != null && data.getCode() == 1 && data.getMenu_tree_list() != null
					&& data.getMenu_tree_list().size() > 0) {
				List<PremissionChildVo> tree = data.getMenu_tree_list().get(0).getChildren();
				UserInfo.getInstance().setMenuTree(tree);
				if (type == 0) {
					FileUtil.WriteFile(Globe.CachePath + "hrplate.json", json);
					PreferenceHelper.putBoolean(Globe.MENU, true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 年份权限 */
	public void initYearRequest() {
		request().getYearRequest(Globe.GET_YEAR);
	}

	/** The years the user may see, newest first as the server sends them; never null. */
	public List<YearVo> getYears() {
		List<YearVo> list = UserInfo.getInstance().getYearList();
		return list == null ? new ArrayList<YearVo>() : list;
	}

	private void initYearData(String json) {
		try {
			JSONArray array = new JSONObject(json).optJSONArray("year_list");
			List<YearVo> list = new ArrayList<YearVo>();
			for (int i = 0; array != null && i < array.length(); i++) {
				YearVo vo = new YearVo();
				vo.setYear(array.getJSONObject(i).optString("year"));
				list.add(vo);
			}
			UserInfo instance = UserInfo.getInstance();
			instance.setYearList(list);
			instance.commit(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleActionStart(String actionName, Object object) {
		showLoading();
	}

	@Override
	public void handleActionFinish(String actionName, Object object) {
		disLoading();
	}

	/** Keeps the shared trees and years whichever screen asked for them. */
	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if (Globe.GET_GROUP_TREE.equals(actionName)) {
			initComData(object.toString(), 0);
		} else if (Globe.GET_MENU.equals(actionName)) {
			initMenuData(object.toString(), 0);
		} else if (Globe.GET_YEAR.equals(actionName)) {
			initYearData(object.toString());
		}
	}

	@Override
	public void handleActionSuccess(String actionName, Object object, Object param) {
		if (Globe.GET_GROUP_TREE.equals(actionName)) {
			initComData(object.toString(), 0, String.valueOf(param));
		}
	}

	@Override
	public void handleActionError(String actionName, Object object) {
		try {
			disLoading();
			String result = object.toString();
			// Only codes -9 and -1 show the server's error_text; other codes show nothing.
			if (result.indexOf("code") >= 0) {
				int code = ResponseUtils.getCode(result);
				String msg = ResponseUtils.getSuccessData(result, "error_text");
				if (code == -9 || code == -1) {
					showShortToast(msg);
				}
			} else {
				showShortToast(result);
			}
		} catch (Exception e) {
			LogUtil.i("BaseActivity 【handleActionError】 错误回调有错");
			e.printStackTrace();
		}
	}

	/**
	 * 图片上传
	 */
	public void uploadImage(File file, String actionName) {
		if (NetUtil.isNetworkAvailable(this)) {
			request().upload(file, actionName);
		} else {
			showShortToast(R.string.noNetwork);
		}
	}

	public void showLoading() {
		disLoading();
		loadingDialog = new CustomDialog.Builder(this).loadingDialog();
		loadingDialog.show();
	}

	public void disLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.disMiss();
		}
	}

	public void showSystemInputMethod(final EditText edit) {
		final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				imm.showSoftInput(edit, 0);
			}
		}, 200);
	}
}
