/*
 * Binds a list of BidTypeVo rows to a list layout showing a plan name, project names, a
 * state-and-manager line and seven status icons. refreshData supplies the list and addNew extends
 * it. Both call notifyDataSetChanged, so the list view asks getCount and getView again. getView
 * inflates a row only once, keeps its views in a ViewHolder stored as the row's tag, and on reuse
 * only rebinds the data. Each icon comes from a numeric string on the item, and all seven go
 * through the same five-way switch to a color drawable.
 */
package com.rz.business.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.vo.BidTypeVo;

import java.util.List;

public class BiddingPrograssAdapter extends BaseAdapter{
	private Context mContext; 
	/**
	 * Null until refreshData is first called. It is assigned by reference, so it is the caller's
	 * list object.
	 */
	private List<BidTypeVo> mList;

	public BiddingPrograssAdapter(Context c){
		this.mContext = c;
	}
	
	/**
	 * Empties the list object held before, then adopts the new list by reference. A null argument
	 * makes getCount report 0.
	 */
	public void refreshData(List<BidTypeVo> list) {
		if (mList != null) {
			mList.clear();
		}
		mList = list;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Appends into the list last given to refreshData, so it must come after refreshData because
	 * mList starts null.
	 */
	public void addNew(List<BidTypeVo> datas) {
		mList.addAll(datas);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns 0 for a null or empty list, so the adapter can be attached before any data is
		// loaded.
		return mList != null && mList.size() > 0 ? mList.size() : 0;
	}

	@Override
	public BidTypeVo getItem(int position) {
		
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The row's index doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new row inflates the layout and looks up its views once. A recycled row takes the
		// cached holder from its tag instead.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.rz_prograss_item_layout, null);
			holder.item_planname = (TextView) convertView.findViewById(R.id.item_planname);
			holder.item_proname	= (TextView) convertView.findViewById(R.id.item_proname);
			holder.item_manager = (TextView) convertView.findViewById(R.id.item_manager);
			holder.item_color_1 = (ImageView) convertView.findViewById(R.id.item_color_1);
			holder.item_color_2 = (ImageView) convertView.findViewById(R.id.item_color_2);
			holder.item_color_3 = (ImageView) convertView.findViewById(R.id.item_color_3);
			holder.item_color_4 = (ImageView) convertView.findViewById(R.id.item_color_4);
			holder.item_color_5 = (ImageView) convertView.findViewById(R.id.item_color_5);
			holder.item_color_6 = (ImageView) convertView.findViewById(R.id.item_color_6);
			holder.item_color_7 = (ImageView) convertView.findViewById(R.id.item_color_7);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		BidTypeVo vo = mList.get(position);
		holder.item_planname.setText(vo.getCgPlanName());
		holder.item_proname.setText(vo.getProjectNameList());
		// Joins the bid state and the manager name into one line, separated by four spaces.
		holder.item_manager.setText(vo.getInviteBidState()+"    "+vo.getZbManagerName());
		
		// Each icon value is a numeric string mapped as 1 gray, 2 green, 3 yellow, 4 gray-white, 5
		// red. A null or non-numeric string makes Integer.valueOf throw NumberFormatException. Any
		// other number sets nothing, so the ImageView keeps its current drawable, which on a
		// recycled row is the one bound for an earlier position.
		int imgs = (int) Integer.valueOf(vo.getYsImg());
		switch (imgs) {
			case 1:
				holder.item_color_1.setImageResource(R.drawable.icon_gray);
				break;
			case 2:
				holder.item_color_1.setImageResource(R.drawable.icon_green);
				break;
			case 3:
				holder.item_color_1.setImageResource(R.drawable.icon_yellow);
				break;
			case 4:
				holder.item_color_1.setImageResource(R.drawable.icon_gray_white);
				break;
			case 5:
				holder.item_color_1.setImageResource(R.drawable.icon_red);
				break;
			default:
				break;
		}
		
		// Second icon, from getFbImg, with the same 1 to 5 mapping and the same handling of other
		// values.
		int imgs2 = (int) Integer.valueOf(vo.getFbImg());
		switch (imgs2) {
			case 1:
				holder.item_color_2.setImageResource(R.drawable.icon_gray);
				break;
			case 2:
				holder.item_color_2.setImageResource(R.drawable.icon_green);
				break;
			case 3:
				holder.item_color_2.setImageResource(R.drawable.icon_yellow);
				break;
			case 4:
				holder.item_color_2.setImageResource(R.drawable.icon_gray_white);
				break;
			case 5:
				holder.item_color_2.setImageResource(R.drawable.icon_red);
				break;	
			default:
				break;
		}
		
		// Third icon, from getHbImg, mapped the same way.
		int imgs3 = (int) Integer.valueOf(vo.getHbImg());
		switch (imgs3) {
			case 1:
				holder.item_color_3.setImageResource(R.drawable.icon_gray);
				break;
			case 2:
				holder.item_color_3.setImageResource(R.drawable.icon_green);
				break;
			case 3:
				holder.item_color_3.setImageResource(R.drawable.icon_yellow);
				break;
			case 4:
				holder.item_color_3.setImageResource(R.drawable.icon_gray_white);
				break;
			case 5:
				holder.item_color_3.setImageResource(R.drawable.icon_red);
				break;	
			default:
				break;
		}
		
		// Fourth icon, from getPbImg, mapped the same way.
		int imgs4 = (int) Integer.valueOf(vo.getPbImg());
		switch (imgs4) {
			case 1:
				holder.item_color_4.setImageResource(R.drawable.icon_gray);
				break;
			case 2:
				holder.item_color_4.setImageResource(R.drawable.icon_green);
				break;
			case 3:
				holder.item_color_4.setImageResource(R.drawable.icon_yellow);
				break;
			case 4:
				holder.item_color_4.setImageResource(R.drawable.icon_gray_white);
				break;
			case 5:
				holder.item_color_4.setImageResource(R.drawable.icon_red);
				break;	
			default:
				break;
		}
		
		// Fifth icon, from getSwtpImg, mapped the same way.
		int imgs5 = (int) Integer.valueOf(vo.getSwtpImg());
		switch (imgs5) {
			case 1:
				holder.item_color_5.setImageResource(R.drawable.icon_gray);
				break;
			case 2:
				holder.item_color_5.setImageResource(R.drawable.icon_green);
				break;
			case 3:
				holder.item_color_5.setImageResource(R.drawable.icon_yellow);
				break;
			case 4:
				holder.item_color_5.setImageResource(R.drawable.icon_gray_white);
				break;
			case 5:
				holder.item_color_5.setImageResource(R.drawable.icon_red);
				break;	
			default:
				break;
		}
		
		// Sixth icon, from getDbImg, mapped the same way.
		int imgs6 = (int) Integer.valueOf(vo.getDbImg());
		switch (imgs6) {
			case 1:
				holder.item_color_6.setImageResource(R.drawable.icon_gray);
				break;
			case 2:
				holder.item_color_6.setImageResource(R.drawable.icon_green);
				break;
			case 3:
				holder.item_color_6.setImageResource(R.drawable.icon_yellow);
				break;
			case 4:
				holder.item_color_6.setImageResource(R.drawable.icon_gray_white);
				break;
			case 5:
				holder.item_color_6.setImageResource(R.drawable.icon_red);
				break;	
			default:
				break;
		}
		
		// Seventh icon, from getQyImg, mapped the same way.
		int imgs7 = (int) Integer.valueOf(vo.getQyImg());
		switch (imgs7) {
			case 1:
				holder.item_color_7.setImageResource(R.drawable.icon_gray);
				break;
			case 2:
				holder.item_color_7.setImageResource(R.drawable.icon_green);
				break;
			case 3:
				holder.item_color_7.setImageResource(R.drawable.icon_yellow);
				break;
			case 4:
				holder.item_color_7.setImageResource(R.drawable.icon_gray_white);
				break;
			case 5:
				holder.item_color_7.setImageResource(R.drawable.icon_red);
				break;	
			default:
				break;
		}
		return convertView;
	}

	/**
	 * Holds a row's views, found once at inflation, so rebinding needs no findViewById calls.
	 */
	private class ViewHolder{
		ImageView item_color_1;
		ImageView item_color_2;
		ImageView item_color_3;
		ImageView item_color_4;
		ImageView item_color_5;
		ImageView item_color_6;
		ImageView item_color_7;
		TextView item_planname;
		TextView item_proname;
		TextView item_manager;
	}
}
