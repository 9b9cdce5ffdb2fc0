/*
 * Drives a two-level selection list on a CompanyConditionScreen: groups are CompanyChildVo and
 * children are ComVo, each with a select flag of 0 or 1. Only a group with no children can be
 * ticked itself; otherwise its children carry the selection. Each toggle updates the flag and
 * writes it into a shared id-to-flag map. It then sets the screen's flag field and confirm button
 * and all-selected image from isAll and isSelect, and redraws. initParm bulk-selects or clears,
 * initCurParm rebuilds the map from current flags, and getParm exposes the map.
 */
package com.rz.business.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.view.CompanyConditionScreen;
import com.rz.business.vo.ComVo;
import com.rz.business.vo.CompanyChildVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyAdapter extends BaseExpandableListAdapter {
	/**
	 * Request parameters keyed by the id (as a string) of a childless group or of a child, mapped
	 * to 0 or 1.
	 */
	private Map<String, Integer> map = new HashMap<String, Integer>();
	private List<CompanyChildVo> mGroutList;
	private Context mContext;
	private CompanyConditionScreen p;

	public CompanyAdapter(Context context) {
		this.mContext = context;
		// The context must be a CompanyConditionScreen, because clicks write its flag field and
		// call its button and image setters.
		p = (CompanyConditionScreen) mContext;
	}

	/**
	 * 设置数据集
	 *
	 * @param mGroutList
	 */
	public void setData(List<CompanyChildVo> mGroutList) {
		this.mGroutList = mGroutList;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return mGroutList != null && mGroutList.size() > 0 ? mGroutList.size()
				: 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<ComVo> list = mGroutList.get(groupPosition).getChildren();
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public List<ComVo> getChild(int groupPosition, int childPosition) {
		// Returns the group's whole children list regardless of childPosition, not a single child.
		List<ComVo> list = mGroutList.get(groupPosition).getChildren();
		return list;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder gHolder;
		if (convertView == null) {
			gHolder = new GroupHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.rz_groupitem_layout, null);
			gHolder.group_title = (TextView) convertView
					.findViewById(R.id.group_text);
			gHolder.null_tv = (TextView) convertView.findViewById(R.id.null_tv);
			gHolder.group_img = (ImageView) convertView
					.findViewById(R.id.group_img);
			convertView.setTag(gHolder);
		} else {
			gHolder = (GroupHolder) convertView.getTag();
		}
		final CompanyChildVo mGroup = mGroutList.get(groupPosition);
		gHolder.group_title.setText(mGroup.getName());
		final List<ComVo> childs = mGroup.getChildren();
		// The tick image shows the group's own flag, which only changes for groups without
		// children.
		if (mGroup.getSelect() == 0) {
			gHolder.group_img.setVisibility(View.GONE);
		} else {
			gHolder.group_img.setVisibility(View.VISIBLE);
		}
		// A group with no children shows the empty hint and uses the text_defout colour; others
		// use title_gray.
		if (childs.size() <= 0) {
			gHolder.null_tv.setVisibility(View.VISIBLE);
			gHolder.group_title.setTextColor(mContext.getResources().getColor(
					R.color.text_defout));
		} else {
			gHolder.null_tv.setVisibility(View.GONE);
			gHolder.group_title.setTextColor(mContext.getResources().getColor(
					R.color.title_gray));
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Groups with children ignore the click here and only trigger a redraw.
				if (childs.size() <= 0) {
					CompanyChildVo mVo = mGroutList.get(groupPosition);
					if (mVo.getSelect() == 0) {
						mVo.setSelect(1);
						// After selecting, the screen's flag becomes 1 only if this click
						// completed the selection; the confirm button is enabled since at least
						// one item is now selected.
						boolean isAll = isAll();
						if (isAll) {
							p.flag = 1;
						} else {
							p.flag = 0;
						}
						map.put(String.valueOf(mVo.getId()), 1);
						p.setConfirmButtn(true);
						p.setAllImage(isAll);
					} else {
						mVo.setSelect(0);
						p.flag = 0;
						map.put(String.valueOf(mVo.getId()), 0);
						// After clearing, the confirm button stays enabled only if some other item
						// is still selected.
						p.setConfirmButtn(isSelect());
						p.setAllImage(false);
					}
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.rz_company_item_layout, null);
			holder.year_text = (TextView) convertView
					.findViewById(R.id.company_text);
			holder.year_img = (ImageView) convertView
					.findViewById(R.id.company_img);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		// 取得组的子元素列表
		List<ComVo> list = mGroutList.get(groupPosition).getChildren();
		// 取得相应的子item
		final ComVo vo = list.get(childPosition);
		holder.year_text.setText(vo.getName());
		if (vo.getSelect() == 0) {
			holder.year_img.setVisibility(View.GONE);
		} else {
			holder.year_img.setVisibility(View.VISIBLE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle rules as a childless group, applied to one child, with its id
				// written to the map.
				if (vo.getSelect() == 0) {
					vo.setSelect(1);
					boolean isAll = isAll();
					if (isAll) {
						p.flag = 1;
					} else {
						p.flag = 0;
					}
					map.put(String.valueOf(vo.getId()), 1);
					p.setConfirmButtn(true);
					p.setAllImage(isAll);
				} else {
					vo.setSelect(0);
					p.flag = 0;
					map.put(String.valueOf(vo.getId()), 0);
					p.setConfirmButtn(isSelect());
					p.setAllImage(false);
				}
				notifyDataSetChanged();

			}
		});

		return convertView;
	}

	/**
	 * 初始化查询参数 0:全不选 其他:全选
	 */
	public void initParm(int flag) {
		// flag 0 clears every group and child and writes 0 for all their ids. Any other value
		// ticks only childless groups plus every child. For example, a group with two children
		// leaves its own flag and map entry unchanged and maps both child ids to 1.
		for (int i = 0; i < mGroutList.size(); i++) {
			CompanyChildVo mVo = mGroutList.get(i);
			List<ComVo> list = mVo.getChildren();
			if (flag == 0) {
				mVo.setSelect(0);
				map.put(String.valueOf(mVo.getId()), 0);
				for (int j = 0; j < list.size(); j++) {
					list.get(j).setSelect(0);
					int c_id = list.get(j).getId();
					map.put(String.valueOf(c_id), 0);
				}
			} else {
				if (list.size() <= 0) {
					mVo.setSelect(1);
					map.put(String.valueOf(mVo.getId()), 1);
				}
				for (int j = 0; j < list.size(); j++) {
					list.get(j).setSelect(1);
					int c_id = list.get(j).getId();
					map.put(String.valueOf(c_id), 1);
				}
			}

		}

	}

	/**
	 * 获取当前数据格式参数
	 */
	public void initCurParm() {
		for (int i = 0; i < mGroutList.size(); i++) {
			CompanyChildVo mVo = mGroutList.get(i);
			List<ComVo> list = mVo.getChildren();
			// A group appears in the map only when it has no children; otherwise its children's
			// flags stand in for it. Keys from earlier calls that are no longer in the list stay
			// in the map.
			if (list.size() <= 0) {
				map.put(String.valueOf(mVo.getId()), mVo.getSelect());
			}
			for (int j = 0; j < list.size(); j++) {
				int c_id = list.get(j).getId();
				map.put(String.valueOf(c_id), list.get(j).getSelect());
			}
		}
	}

	/**
	 * 判断条件是否已经全部选中
	 * 
	 * @return
	 */
	public boolean isAll() {
		boolean isAll = false;
		// Stops at the first unselected childless group or unselected child and returns false; an
		// empty group list yields true.
		for (int i = 0; i < mGroutList.size(); i++) {
			CompanyChildVo mVo = mGroutList.get(i);
			List<ComVo> list = mVo.getChildren();
			if (list.size() <= 0 && mVo.getSelect() == 0) {
				return isAll;
			}
			for (int j = 0; j < list.size(); j++) {
				ComVo childVo = list.get(j);
				if (childVo.getSelect() == 0) {
					return isAll;
				}
			}
		}
		isAll = true;
		return isAll;
	}

	/**
	 * 判断是否选择了条件，是全不选还是部分选择
	 * 
	 * @return true:已有选择 false:全不选择
	 */
	public boolean isSelect() {
		boolean isSelect = true;
		// Returns true at the first selected childless group or selected child; only if none is
		// selected, including an empty list, does it return false.
		for (int i = 0; i < mGroutList.size(); i++) {
			CompanyChildVo mVo = mGroutList.get(i);
			List<ComVo> list = mVo.getChildren();
			if (list.size() <= 0 && mVo.getSelect() == 1) {
				return isSelect;
			}
			for (int j = 0; j < list.size(); j++) {
				ComVo childVo = list.get(j);
				if (childVo.getSelect() == 1) {
					return isSelect;
				}
			}
		}
		isSelect = false;
		return isSelect;
	}

	/**
	 * 获取请求参数
	 * 
	 * @return
	 */
	public Map<String, Integer> getParm() {
		// Hands out the adapter's own map, so later toggles change what the caller holds.
		return map;
	}

	/**
	 * 获取当前集合数据
	 * 
	 * @return
	 */
	public List<CompanyChildVo> getDataList() {
		return mGroutList;
	}

	private class GroupHolder {
		TextView group_title;
		ImageView group_img;
		TextView null_tv;
	}

	private class ChildHolder {
		TextView year_text;
		ImageView year_img;
	}

}
