/*
 * Abstract base for the app's fragments. It caches the host activity in onCreate and offers
 * helpers for toasts, navigation with a slide transition, a loading dialog and the soft keyboard.
 * As an HttpActionListener it lets a Request built with this fragment as listener drive the
 * loading dialog: action start shows it, finish hides it, and an error hides it and shows a
 * message. Subclasses supply initResourse, initData and setListener, and may override whichever
 * sendRequest overload fits them. Every helper reads act, so none may run before onCreate.
 */
package com.rz.business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.rz.business.http.Request;
import com.rz.business.http.ResponseUtils;
import com.rz.business.listener.HttpActionListener;
import com.rz.business.utils.LogUtil;
import com.rz.business.utils.NetUtil;
import com.rz.business.widget.CustomDialog;

import java.io.File;

public abstract class RzBaseFragment extends Fragment implements HttpActionListener{

	/**
	 * Host activity captured in onCreate; it is the context for toasts, intents, dialogs and the
	 * input method manager.
	 */
	public FragmentActivity act;
	// 网络请求
	public Request request;
	
	/** 加载弹出框 */
	private CustomDialog loadingDialog;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = getActivity();
	}
		
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	// 获取控件
	public abstract void initResourse(View view);
	
	// 设置数据
	public abstract void initData();
	
	// 设置监听
	public abstract void setListener();
	
	// 进行网络请求
	public void sendRequest(){};
	/**
	 * Empty default; a subclass overrides only the overload it uses.
	 */
	public void sendRequest(int start, int end){};
	public void sendRequest(String start_id){};

	// 短提示
	public void showShortToast(int resId) {
		Toast.makeText(act, getString(resId), Toast.LENGTH_SHORT).show();
	}

	public void showShortToast(String text) {
		Toast.makeText(act, text, Toast.LENGTH_SHORT).show();
	}

	// 长提示
	public void showLongToast(int resId) {
		Toast.makeText(act, getString(resId), Toast.LENGTH_LONG).show();
	}

	public void showLongToast(String text) {
		Toast.makeText(act, text, Toast.LENGTH_LONG).show();
	}

	// 跳转无参数
	public void startActivity(Class<?> cls) {
		// A null bundle adds no extras to the intent.
		startActivity(cls, null);
	}

	// 跳转有参数
	public void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(act, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		act.startActivity(intent);
		// The transition is called right after startActivity so it applies to this launch and not
		// to a later one.
		act.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	// 带返回值的跳转
	public void startActivityForResult(Class<?> cls, Bundle bundle, int code) {
		Intent intent = new Intent();
		intent.setClass(act, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// The activity's startActivityForResult is used, not the fragment's, so the result reaches
		// the activity's onActivityResult.
		act.startActivityForResult(intent, code);
		act.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	// 显示日期选择框
	public void showDate() {

		DatePicker datePicker = new DatePicker(act);
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setView(datePicker).create();
		builder.show();

	}

	// 更新系统
	public void showUpdateDialog(final String AppUrl){
		
	}

	@Override
	public void handleActionStart(String actionName, Object object) {
		// Start callback from Request: the dialog stays up until handleActionFinish or
		// handleActionError hides it.
		showLoading();
	}

	@Override
	public void handleActionFinish(String actionName, Object object) {
		disLoading();  
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {

	}

	@Override
	public void handleActionSuccess(String actionName, Object object, Object text) {

	}

	@Override
	public void handleActionError(String actionName, Object object) {
		try { 
			disLoading();
			String result = object.toString();
			// A body containing "code" is parsed by ResponseUtils. Only codes -9 and -1 show their
			// error_text; other codes show nothing. Text without "code", such as a plain error
			// string, is shown as it is.
			if(result.indexOf("code")>=0){
				int code = ResponseUtils.getCode(result);
				String msg = ResponseUtils.getSuccessData(result,"error_text");
				switch( code ) {
				case -9:
					showShortToast(msg);
					break;
				case -1:
					showShortToast(msg);
					break;

				default:
					break;
				}
			}else{
				showShortToast(result);
			}
		} catch (Exception e) {
			// Parse failures and a null object end here: logged, never rethrown.
			LogUtil.i("BaseActivity 【handleActionError】 错误回调有错");
			e.printStackTrace();
		}
	}
	
	/**
	 * 图片上传
	 * @param file
	 * @param actionName
	 */
	public void uploadImage(File file, String actionName){
		if( NetUtil.isNetworkAvailable(act) ){
			// The Request is built once and reused, and only when the network is available.
			if(request == null ){
				request = new Request(act, this);
			}
		}
	}
	
	public void showLoading(){
		// Hiding any earlier dialog first keeps repeated start callbacks from stacking dialogs
		// before the field is replaced.
		disLoading();
		CustomDialog.Builder builder = new CustomDialog.Builder(act);
		loadingDialog = builder.loadingDialog();
		loadingDialog.show();
	}
	
	public void disLoading(){
		// The null check allows a hide before any show.
		if( loadingDialog != null && loadingDialog.isShowing() ){
			loadingDialog.disMiss();
		}
	}
	
	public void showSystemInputMethod(final EditText edit) {
		 final InputMethodManager imm = (InputMethodManager) act.getSystemService( act.INPUT_METHOD_SERVICE );
	   	 // The request runs 200 ms later on the calling thread's looper, giving the EditText time
	   	 // to be laid out and focused before the keyboard is asked for.
	   	 new Handler().postDelayed(new Runnable() {  
	             public void run() {  
	            	 imm.showSoftInput(edit, 0);
	            
	           } 
	      }, 200); 
	}
	
	public void hideSystemInputMethod(final EditText edit) {
		InputMethodManager imm2 = (InputMethodManager) act.getSystemService( act.INPUT_METHOD_SERVICE );
		// HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
		imm2.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		final InputMethodManager imm = (InputMethodManager) act.getSystemService( act.INPUT_METHOD_SERVICE );
		imm.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public void showUpdateDialog(final String AppUrl, String msg){
		CustomDialog.Builder builder = new CustomDialog.Builder(act);
		builder.setMessage(msg);
		builder.setTitle(getString(R.string.new_version));
		builder.setPositiveButton(getString(R.string.ok),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// The URL opens through ACTION_VIEW in whatever app handles its scheme.
						// This is the Fragment's startActivity(Intent), not the Class overload, so
						// no slide transition plays.
						Uri uri = Uri.parse(AppUrl);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				});
		builder.setNegativeButton(getString(R.string.cancle),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.cancel();
					}
				});
		builder.create_double().show();
	}
}
