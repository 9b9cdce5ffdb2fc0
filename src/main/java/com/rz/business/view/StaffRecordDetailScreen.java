/*
 * Shows one staff member's record. On start it reads the "ID" intent extra, asks the server for
 * that member's detail, then fills a block of labelled text fields and builds a table of past jobs
 * from the reply. init fixes the order: views are looked up first, listeners attached next, and
 * only then is the request sent, so the reply handler always finds its views in place. The reply
 * arrives through handleActionSuccess, which turns the JSON into a StaffRecordResponse plus a list
 * of table rows. Two header areas fold and unfold the basic block and the job table.
 */
package com.rz.business.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.http.Request;
import com.rz.business.vo.StaffRecordResponse;
import com.rz.business.widget.TableLayoutUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人事档案详情
 * 
 * @类名 StaffRecordDetailScreen
 */
public class StaffRecordDetailScreen extends RzBaseActivity implements
		View.OnClickListener {

	private ImageView custom_back, basic_img, record_img;
	private TextView custom_title, rec_name, rec_sex, rec_phone, rec_age,
			rec_worknum, rec_workdate, rec_company, rec_ad, rec_adetail;
	private View basic_layout, basic_img_layout, record_img_layout;
	private RelativeLayout record_layout;
	/**
	 * Staff id read from the intent in initData and sent with the detail request; getStringExtra
	 * yields null when the extra is absent.
	 */
	private String id = "";

	@Override
	protected void init() {
		setContentView(R.layout.rz_staffrecorddetail_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);

		basic_img = (ImageView) findViewById(R.id.basic_img);
		record_img = (ImageView) findViewById(R.id.record_img);
		basic_img_layout = findViewById(R.id.basic_img_layout);
		record_img_layout = findViewById(R.id.record_img_layout);

		basic_layout = findViewById(R.id.basic_layout);
		record_layout = (RelativeLayout) findViewById(R.id.record_layout);

		rec_name = (TextView) findViewById(R.id.rec_name);
		rec_sex = (TextView) findViewById(R.id.rec_sex);
		rec_phone = (TextView) findViewById(R.id.rec_phone);
		rec_age = (TextView) findViewById(R.id.rec_age);
		rec_worknum = (TextView) findViewById(R.id.rec_worknum);
		rec_workdate = (TextView) findViewById(R.id.rec_workdate);
		rec_company = (TextView) findViewById(R.id.rec_company);
		rec_ad = (TextView) findViewById(R.id.rec_ad);
		rec_adetail = (TextView) findViewById(R.id.rec_adetail);

	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		basic_img_layout.setOnClickListener(this);
		record_img_layout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.staffRecord));
		id = getIntent().getStringExtra("ID");
		recordInfoRequest();
	}

	/**
	 * 档案信息
	 */
	public void recordInfoRequest() {

		// The request object is built on first use and kept in the field for later calls.
		if (request == null) {
			request = new Request(this, this);
		}
		request.staffInfoDetailRequest("getStaffInfoDetail.do", id);

	}

	/**
	 * Each line is a fixed label followed by one field of vo; Java string concatenation prints
	 * "null" for any field that is null.
	 */
	private void initBasicInfo(StaffRecordResponse vo) {

		rec_name.setText("姓名 : " + vo.getStaff_name());
		rec_sex.setText("性别 : " + vo.getSex());
		// The phone line shows a fixed placeholder instead of a value taken from vo.
		rec_phone.setText("电话 : " + "暂无");
		rec_age.setText("年龄 : " + vo.getAge());
		rec_worknum.setText("累计工作年限 : " + vo.getGznx());
		rec_workdate.setText("参加工作日期 : " + vo.getCjgz_date());
		rec_company.setText("目前所属公司 : " + vo.getCorp_name());
		rec_ad.setText("户口所在地 : " + vo.getHkszd());
		rec_adetail.setText("家庭住址 : " + vo.getHkszd());
	}

	/**
	 * Each inner list becomes one table row, in list order; the built view is appended to
	 * record_layout, so each call adds one more table.
	 */
	private void initRecordInfo(List<List<String>> mList) {
		TableLayoutUtils util = new TableLayoutUtils(this);
		record_layout.addView(util.getView(mList));
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getStaffInfoDetail.do".equals(actionName)) {
			try {
				JSONObject obj = new JSONObject(object.toString());
				// Only a code of 1 counts as success; optInt returns 0 when code is missing, which
				// leads to the error toast.
				if (obj.optInt("code") == 1) {
					StaffRecordResponse re = new StaffRecordResponse();
					re.setCorp_name(obj.optString("corp_name"));
					re.setStaff_name(obj.optString("staff_name"));
					re.setDept_name(obj.optString("dept_name"));
					re.setSex(obj.optString("sex"));
					re.setAge(obj.optString("age"));
					re.setGznx(obj.optString("gznx"));
					re.setHkszd(obj.optString("hkszd"));
					re.setCjgz_date(obj.optString("cjgz_date"));
					initBasicInfo(re);
					JSONArray array = obj.optJSONArray("recordList");
					List<List<String>> mList = new ArrayList<List<String>>();
					// Runs one pass more than there are records: passes 0 to n-1 add record i as
					// row i, and the extra pass builds the header row and inserts it at index 0.
					// With two records the list ends as header, record 0, record 1.
					for (int i = 0; i < array.length() + 1; i++) {
						List<String> list = new ArrayList<String>();
						if (i == array.length()) {
							list.add("起始日期");
							list.add("终止日期");
							list.add("工作单位");
							list.add("岗位");
							list.add("联系电话");
							mList.add(0, list);
						} else {
							JSONObject obj2 = array.optJSONObject(i);
							list.add(obj2.optString("star_date"));
							String end = obj2.optString("end_date");
							// optString returns the text "null" for a JSON null value, so this
							// test catches a job with no end date and shows a fixed label instead;
							// gwei and tel below get a placeholder the same way.
							if (end.equals("null")) {
								list.add("至今");
							} else {
								list.add(end);
							}
							list.add(obj2.optString("department"));
							String gwei = obj2.optString("gwei");
							if (gwei.equals("null")) {
								list.add("暂无");
							} else {
								list.add(gwei);
							}
							String tel = obj2.optString("tel");
							if (tel.equals("null")) {
								list.add("暂无");
							} else {
								list.add(tel);
							}
							mList.add(i, list);
						}

					}
					initRecordInfo(mList);
				} else {
					showShortToast(obj.optString("error_text"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The base handler runs for every action name, including this one after a failed parse.
		super.handleActionSuccess(actionName, object);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_back:
			rightFinish();
			break;
		case R.id.basic_img_layout:
			// Each header toggles its section between shown and gone and swaps the arrow icon to
			// match the new state.
			if (basic_layout.getVisibility() == View.VISIBLE) {
				basic_img.setImageResource(R.drawable.ic_down);
				basic_layout.setVisibility(View.GONE);
			} else {
				basic_img.setImageResource(R.drawable.ic_up);
				basic_layout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.record_img_layout:
			if (record_layout.getVisibility() == View.VISIBLE) {
				record_img.setImageResource(R.drawable.ic_down);
				record_layout.setVisibility(View.GONE);
			} else {
				record_img.setImageResource(R.drawable.ic_up);
				record_layout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
