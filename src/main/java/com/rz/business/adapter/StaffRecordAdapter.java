/*
 * Lists staff records found by a search: setData replaces the rows with a first page, addNew
 * appends later pages, and getView binds each record to a row whose tap opens the detail screen
 * with the record's id. The list starts empty, so addNew works before the first setData.
 */
package com.rz.business.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.view.StaffRecordDetailScreen;
import com.rz.business.vo.StaffRecordVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The staff found by a search, one row each (sex, name, company and department); a row opens the
 * member's details.
 */
public class StaffRecordAdapter extends BaseAdapter {
	/**
	 * Held as RzBaseActivity, not a plain Context, because the row click needs its
	 * startActivity(Class, Bundle), which adds the slide animation.
	 */
	private RzBaseActivity mContext;
	private List<StaffRecordVo> mList = new ArrayList<StaffRecordVo>();

	public StaffRecordAdapter(RzBaseActivity context) {
		mContext = context;
	}

	/** The first page of a search: replaces the rows. */
	public void setData(List<StaffRecordVo> list) {
		mList = list;
		notifyDataSetChanged();
	}

	/** A further page: appended to the rows. */
	public void addNew(List<StaffRecordVo> list) {
		// Appends into the same list object last passed to setData, so the caller's list grows as
		// well.
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public StaffRecordVo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder keeps the looked-up views in the row's tag, so a recycled row skips
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.rz_staffrecord_item_layout, null);
			holder.staff_sex = (ImageView) convertView.findViewById(R.id.staff_sex);
			holder.staff_name = (TextView) convertView.findViewById(R.id.staff_name);
			holder.staff_company = (TextView) convertView.findViewById(R.id.staff_company);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final StaffRecordVo vo = mList.get(position);
		// Only the exact text 女 picks the girl icon; any other value, null included, shows the boy
		// icon.
		holder.staff_sex.setImageResource("女".equals(vo.getSex()) ? R.drawable.ic_girl : R.drawable.ic_boy);
		holder.staff_name.setText(vo.getStaff_name());
		holder.staff_company.setText(vo.getCorp_name() + "  " + vo.getDept_name());
		// A fresh listener is set on each bind, so a recycled row opens the record it now shows,
		// not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("ID", vo.getId());
				mContext.startActivity(StaffRecordDetailScreen.class, b);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView staff_sex;
		TextView staff_name;
		TextView staff_company;
	}
}
