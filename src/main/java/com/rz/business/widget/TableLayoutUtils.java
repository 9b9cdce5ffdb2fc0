/*
 * Turns a list of rows of strings into a table view: the constructor inflates one table layout,
 * and getView adds a TableRow per inner list with one inflated cell per string, styling row 0 as a
 * header.
 */
package com.rz.business.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.rz.business.R;

import java.util.List;

public class TableLayoutUtils{
	private Context mContext;
	private LayoutInflater inflater;
	private View childView;
	public TableLayoutUtils(Activity context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		// Inflated once, so every getView call adds rows to this same table and returns it; a
		// second call appends after the first call's rows.
		childView = inflater.inflate(R.layout.rz_tablelayout_layout, null);
	}

	@SuppressWarnings("deprecation")
	public View getView(List<List<String>> mList) {
		TableLayout table = (TableLayout) childView.findViewById(R.id.tablayout);
		for (int i = 0; i < mList.size(); i++) {
			List<String> list = mList.get(i);
			TableRow tablerow = new TableRow(mContext);
			for (int j = 0; j < list.size(); j++) {
				// 装入每个子单元的视图
				View item_view = inflater.inflate(R.layout.rz_tablelayout_item, null);
				TextView item_text = (TextView) item_view.findViewById(R.id.item_text);
				item_text.setGravity(Gravity.CENTER);
				// Cell size is chosen by column index: 2 is 750 wide, 3 is 450, 4 is 350 and every
				// other column 300, all 80 high.
				TableRow.LayoutParams params =null;
				if(j==2)
					params = new TableRow.LayoutParams(750, 80);
				else if(j==3)
					params = new TableRow.LayoutParams(450, 80);
				else if(j==4)
					params = new TableRow.LayoutParams(350, 80);
				else
					params = new TableRow.LayoutParams(300, 80);
				// Every cell gets right and bottom margins of 1, only column 0 also a left margin
				// and only row 0 a top margin, so neighbours are 1 apart; cell (0,0) gets 1,1,1,1
				// and cell (2,3) gets 0,0,1,1.
				if(i != 0){
					if(j == 0)
						params.setMargins(1, 0, 1, 1);
					else
						params.setMargins(0, 0, 1, 1);
				}else{
					if(j == 0)
						params.setMargins(1, 1, 1, 1);
					else
						params.setMargins(0, 1, 1, 1);
				}
				item_view.setLayoutParams(params);
				// 装入表格行视图
				if (i == 0) {
					item_text.setText(list.get(j));
					item_text.setTextColor(mContext.getResources().getColor(R.color.black));
					item_view.setBackgroundColor(mContext.getResources().getColor(R.color.tab_bg));
					item_text.setTextSize(14);
					item_text.setMinLines(2);
					item_text.setMaxLines(2);
				} else {
					item_text.setTextColor(mContext.getResources().getColor(R.color.text_dark_gray));
					item_view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
					item_text.setText(list.get(j));
					item_text.setTextSize(12);
					item_text.setEllipsize(TextUtils.TruncateAt.END);
					item_text.setSingleLine(true);
				}
				tablerow.addView(item_view);
			}
			// 把表格行视图添加到表格中
			table.addView(tablerow, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		}
		return childView;
	}
}
