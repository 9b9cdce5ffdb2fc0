/*
 * Displays a list of subjects with a check mark on each selected row, and lets any row be tapped
 * to toggle its selection. The adapter keeps two id lists: one holds every subject id and the
 * other holds only the selected ids. `setData` rebuilds both lists from each item's selected flag.
 * Every change (`setData`, a row tap or `filterList`) pushes an "all selected" flag and a "confirm
 * enabled" flag to the hosting `SubjectConditionScreen`. Callers read the selection back through
 * `getParms`.
 */
package com.rz.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.view.SubjectConditionScreen;
import com.rz.business.vo.SubjectVo;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter1 extends BaseAdapter {
	private Context mContext;
	private List<SubjectVo> dataList = new ArrayList<SubjectVo>();
	/**
	 * Every subject id in list order; rebuilt only by `filterData`, so it stays fixed between
	 * `setData` calls.
	 */
	private List<String> parms = new ArrayList<String>();
	/**
	 * Ids of the currently selected subjects; it is kept in step with each item's select flag by
	 * the click listener and `filterList`.
	 */
	private List<String> realParms = new ArrayList<String>();
	private SubjectConditionScreen conditionScreen;

	public SubjectAdapter1(Context context) {
		mContext = context;
		// The context must be the `SubjectConditionScreen` activity itself, otherwise this cast
		// throws `ClassCastException` at construction.
		conditionScreen = (SubjectConditionScreen) mContext;
	}

	public void setData(List<SubjectVo> list) {
		this.dataList = list;
		// Id lists are rebuilt before the redraw so the screen's flags match the new data; the
		// list passed in must be non-null because `filterData` reads its size.
		filterData();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list both yield zero rows.
		return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
	}

	/**
	 * 收集所有科目 id 及已选中的科目 id
	 */
	private void filterData() {
		// Both lists are cleared first so repeated `setData` calls do not accumulate duplicate
		// ids.
		realParms.clear();
		parms.clear();
		for (int i = 0, count = dataList.size(); i < count; i++) {
			SubjectVo vo = dataList.get(i);
			String id = vo.getId();
			parms.add(id);
			if (vo.isSelect()) {
				realParms.add(id);
			}
		}
		initAllImage();
	}

	@Override
	public SubjectVo getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.rz_yearitem_layout, null);
			holder.subject_text = (TextView) convertView
					.findViewById(R.id.year_text);
			holder.subject_img = (ImageView) convertView
					.findViewById(R.id.year_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the listener below captures this row's item; the listener is reassigned on
		// every bind because recycled views would otherwise keep a previous row's item.
		final SubjectVo vo = dataList.get(position);
		holder.subject_text.setText(vo.getName());
		if (vo.isSelect()) {
			holder.subject_img.setVisibility(View.VISIBLE);
		} else {
			holder.subject_img.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String id = vo.getId();
				if (vo.isSelect()) {
					// `List.remove(Object)` drops the first id equal to this one.
					realParms.remove(id);
					vo.setSelect(false);
				} else {
					realParms.add(id);
					vo.setSelect(true);
				}
				// Screen flags are updated before the redraw, so the check marks and the header
				// state change together.
				initAllImage();
				notifyDataSetChanged();

			}
		});
		return convertView;
	}

	/**
	 * Compares counts only, for example 3 subjects with 3 selected gives the all-image true, 2
	 * selected gives false, and 0 selected also disables confirm. An empty list gives all-image
	 * true and confirm false.
	 */
	private void initAllImage() {
		if (realParms.size() == parms.size()) {
			this.conditionScreen.setAllImage(true);
		} else {
			this.conditionScreen.setAllImage(false);
		}
		if (realParms.size() == 0)
			this.conditionScreen.setConfirmButtn(false);
		else
			this.conditionScreen.setConfirmButtn(true);
	}

	/**
	 * vis 为 0 时取消选中所有科目，否则选中所有科目
	 */
	public void filterList(int vis) {
		// Sets the screen flags directly instead of through `initAllImage`; selecting all copies
		// the full id list so `realParms` matches the flags.
		if (vis == 0) {
			for (int i = 0; i < dataList.size(); i++) {
				SubjectVo vo = dataList.get(i);
				vo.setSelect(false);
			}
			this.conditionScreen.setAllImage(false);
			this.conditionScreen.setConfirmButtn(false);
			realParms.clear();
		} else {
			for (int i = 0; i < dataList.size(); i++) {
				SubjectVo vo = dataList.get(i);
				vo.setSelect(true);
			}
			this.conditionScreen.setAllImage(true);
			this.conditionScreen.setConfirmButtn(true);
			realParms.clear();
			realParms.addAll(parms);
		}
		notifyDataSetChanged();
	}

	public List<String> getParms() {
		// Returns the live list, so changes made by the caller also change the adapter's
		// selection.
		return realParms;
	}

	/**
	 * 获取所有节点条件
	 */
	public List<SubjectVo> getNodes() {
		return dataList;
	}

	public int getParmsLength() {
		return realParms.size();
	}

	private class ViewHolder {
		TextView subject_text;
		ImageView subject_img;
	}
}
