/*
 * Builds ListView rows for a list of BidTypeVo items. Each row shows the plan name, the project
 * names, the bid state with the manager's name, and seven status icons. Each icon is chosen from a
 * numeric string on the item, mapping 1 to 5 to the gray, green, yellow, gray-white and red
 * drawables. refreshData swaps in a new list and addNew appends to it; both notify the list to
 * redraw. A ViewHolder stored as each row's tag saves the findViewById lookups when a row view is
 * recycled.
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
import com.rz.business.vo.BidTypeVo;

import java.util.List;

public class BiddingPrograssAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Null until refreshData is first called.
	 */
	private List<BidTypeVo> mList;
	
	public BiddingPrograssAdapter(Context context){
		mContext = context;
	}
	
	/**
	 * The old list is cleared in place before being replaced, so callers should pass a fresh list;
	 * passing the same instance back leaves zero rows.
	 */
	public void refreshData(List<BidTypeVo> list){
		if(mList != null){
			mList.clear();
		}
		mList = list;
		notifyDataSetChanged();
	}

	public void addNew(List<BidTypeVo> list){
		// Needs refreshData to have run first, since mList starts out null.
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, so the adapter can be attached before data
		// arrives.
		if(mList != null && mList.size() > 0){
			return mList.size();
		}else {
			return 0;
		}
	}

	@Override
	public BidTypeVo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			// With a null parent the root layout's layout_ attributes are ignored.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.rz_prograss_item_layout, null);

			holder.item_planname = (TextView)convertView.findViewById(R.id.item_planname);
			holder.item_proname = (TextView)convertView.findViewById(R.id.item_proname);
			holder.item_manager = (TextView)convertView.findViewById(R.id.item_manager);
			holder.item_color_1 = (ImageView)convertView.findViewById(R.id.item_color_1);
			holder.item_color_2 = (ImageView)convertView.findViewById(R.id.item_color_2);
			holder.item_color_3 = (ImageView)convertView.findViewById(R.id.item_color_3);
			holder.item_color_4 = (ImageView)convertView.findViewById(R.id.item_color_4);
			holder.item_color_5 = (ImageView)convertView.findViewById(R.id.item_color_5);
			holder.item_color_6 = (ImageView)convertView.findViewById(R.id.item_color_6);
			holder.item_color_7 = (ImageView)convertView.findViewById(R.id.item_color_7);
			
			// The holder travels with the view so a recycled row skips its lookups.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag(); 
		}
		
		BidTypeVo vo = mList.get(position);
		holder.item_planname.setText(vo.getCgPlanName());
		holder.item_proname.setText(vo.getProjectNameList());
		// State and manager name share one TextView, separated by four spaces.
		holder.item_manager.setText(vo.getInviteBidState() + "    " + vo.getZbManagerName());
		
		// getYsImg must hold a decimal integer string; null or other text makes Integer.valueOf
		// throw NumberFormatException. A value outside 1 to 5 sets no image, so a recycled row
		// keeps the previous row's icon. For example, a row showing green for "2" stays green when
		// reused for "0".
		int ys = Integer.valueOf(vo.getYsImg());
		switch (ys) {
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
		
		// Same 1 to 5 mapping, here for item_color_2 from getFbImg.
		int fb = Integer.valueOf(vo.getFbImg());
		switch (fb) {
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
		
		int hb = Integer.valueOf(vo.getHbImg());
		switch (hb) {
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
		
		int pb = Integer.valueOf(vo.getPbImg());
		switch (pb) {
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
		
		// The fifth icon reads getSwtpImg under the same mapping and the same rule for
		// out-of-range values.
		int swtp = Integer.valueOf(vo.getSwtpImg());
		switch (swtp) {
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
		
		int db = Integer.valueOf(vo.getDbImg());
		switch (db) {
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
		
		// The last icon, item_color_7, comes from getQyImg.
		int qy = Integer.valueOf(vo.getQyImg());
		switch (qy) {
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
		
		// The row is returned whether it was newly inflated or recycled.
		return convertView;
	}
	
	/**
	 * Inner class holding the row's three labels and seven icon views.
	 */
	private class ViewHolder{
		TextView item_planname;
		TextView item_proname;
		TextView item_manager;
		
		ImageView item_color_1;
		ImageView item_color_2;
		ImageView item_color_3;
		ImageView item_color_4;
		ImageView item_color_5;
		ImageView item_color_6;
		ImageView item_color_7;
	}
	
}
