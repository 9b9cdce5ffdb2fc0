/*
 * Shows a fixed table of borrowing units with amount and interest, plus a popup year picker below
 * the two filter bars. init fixes the call order: initResourse binds the views and builds the
 * popup, setListener wires the clicks, and initData fills the table. The popup list comes from
 * getYears. Picking a row stores its year in the year field and closes the popup. Only the second
 * filter bar opens the popup, which is anchored under the first bar.
 */
package com.rz.business.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.YearAdapter;
import com.rz.business.utils.BaseUtils;
import com.rz.business.vo.YearVo;

import java.util.List;

/****************************************************
 * 
 * 占用资金界面 
 *****************************************************
 */
public class OccupationFundsScreen extends RzBaseActivity  implements View.OnClickListener{
    private ImageView custom_back;
    private TextView custom_title;
    private LinearLayout brorrow_money_layout;
    
    private View condition;
    private View condition1;
    private TextView condition_tv;
    private TextView condition1_tv;
    private View popView;
    private PopupWindow pop;
    private ListView mListview;
    private YearAdapter mAdapter;
    
    private LayoutInflater inflater;
    private TextView total_money;
    private TextView total_interest;
    private TextView remark_con;
    private TextView remark_con1;
    
    /**
     * Stays empty when getYears returns null or an empty list; otherwise initPop or a popup pick
     * sets it.
     */
    private String year ="";
    
    @Override
    protected void init() {
        // The layout must be set before initResourse, since every findViewById below reads from
        // it.
        setContentView(R.layout.rz_occupation_funds_layout);
        initResourse();
        // setListener uses mListview and condition, which initResourse creates (through initPop),
        // so it must come after it.
        setListener();
        initData();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No result is read here; the call only passes on to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initResourse() {
        custom_back = (ImageView) findViewById(R.id.custom_back);
        custom_title = (TextView) findViewById(R.id.custom_title);
        TextView borrow_unit = (TextView) findViewById(R.id.borrow_unit);
        TextView brorrow_money = (TextView) findViewById(R.id.brorrow_money);
        TextView brorrow_interest = (TextView) findViewById(R.id.brorrow_interest);
        total_money = (TextView) findViewById(R.id.brorrow_total_money);
        total_interest = (TextView) findViewById(R.id.brorrow_total_interest);
        remark_con = (TextView) findViewById(R.id.remark_con);
        remark_con1 = (TextView) findViewById(R.id.remark_con1);
        
        TextView total = (TextView) findViewById(R.id.total);
        TextView remark = (TextView) findViewById(R.id.remark);
       
        // The header, total and remark labels get fake bold on their Paint. They stay locals
        // because only their style is set here.
        TextPaint tp = borrow_unit.getPaint();
        tp.setFakeBoldText(true); 
        brorrow_money.getPaint().setFakeBoldText(true); 
        brorrow_interest.getPaint().setFakeBoldText(true); 
       
        total.getPaint().setFakeBoldText(true); 
        remark.getPaint().setFakeBoldText(true); 
        
       
        brorrow_money_layout = (LinearLayout) findViewById(R.id.brorrow_money_layout);
        condition = findViewById(R.id.rz_condition);
        condition.setVisibility(View.VISIBLE);
        condition1 = findViewById(R.id.rz_condition1);
        condition1.setVisibility(View.VISIBLE);
        condition_tv = (TextView) findViewById(R.id.condition_tv);
        condition1_tv = (TextView) findViewById(R.id.condition1_tv);
        // Kept for initData, which inflates one table row per unit with it.
        inflater = LayoutInflater.from(this);
        
        // Must run last here, because initPop writes into condition_tv and condition1_tv, which
        // are found just above.
        initPop();
    }
    
    private void initPop() {
      condition_tv.setText("公司");
      condition1_tv.setText("时间");
      
      popView = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout, null);
      // The last argument makes the popup focusable, so it takes key and touch focus while shown.
      // Its width fills the parent and its height wraps the list.
      pop = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
      pop.setBackgroundDrawable(new BitmapDrawable());
      pop.setAnimationStyle(R.style.PopupAnimation);
      mListview = (ListView) popView.findViewById(R.id.year_listview);
      mAdapter = new YearAdapter(this);
      mListview.setAdapter(mAdapter);
      
      List<YearVo> data = getYears();
      // A null or empty list leaves the adapter empty and year at "".
      if(data!=null&&data.size()>0){
          // The first year becomes the default before the user ever opens the popup.
          year = data.get(0).getYear();
          mAdapter.setData(data);
      }
      
      
    }

    @Override
    public void setListener() {
        custom_back.setVisibility(View.VISIBLE);
        custom_back.setOnClickListener(this);
        condition.setOnClickListener(this);
        condition1.setOnClickListener(this);
        // A pick marks the row as checked in the adapter, keeps its year and closes the popup;
        // nothing is reloaded here.
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                mAdapter.setCheck(position);
                YearVo vo = mAdapter.getItem(position);
                year = vo.getYear();
                
                pop.dismiss();
            }
        });
    }

    @Override
    public void initData() {
        custom_title.setText(getString(R.string.cash_zymx));
        // Builds five rows, and each gets the same fixed amount and interest string, formatted by
        // BaseUtils.insertComma with 2.
        for(int i=0;i<5;i++){
            // With a null parent, the row's root layout attributes are not applied at inflate
            // time; addView then gives it the default params of brorrow_money_layout.
            View cell = inflater.inflate(R.layout.rz_occupation_funds_item_layout, null);
            TextView unitName = (TextView) cell.findViewById(R.id.unitName);
            TextView money = (TextView) cell.findViewById(R.id.money);
            TextView interest = (TextView) cell.findViewById(R.id.interest);
            money.setText(BaseUtils.insertComma("750459.00", 2));
            interest.setText(BaseUtils.insertComma("750459.00", 2));
            switch (i) {
            case 0:
                unitName.setText("示例一号单位");
                break;
            case 1:
                unitName.setText("示例二号单位");
                break;
            case 2:
                unitName.setText("示例三号单位");
                break;
            case 3:
                unitName.setText("示例一号单位");
                break;
            case 4:
                unitName.setText("示例一号单位");
                break;

            default:
                break;
            }
            
            // Rows are appended after any already in the layout, so a second initData call would
            // add five more.
            brorrow_money_layout.addView(cell);
            
        }
        
    }

    @Override
    public void onClick(View v) {
        // Clicks on rz_condition also reach here but match no case, so they do nothing.
        switch (v.getId()) {
        case R.id.rz_condition1:
            showPopupWindow();
            break;
        case R.id.custom_back:
            rightFinish();
            break;
        }
    }
    
    private void showPopupWindow() {
        // Works as a toggle: a second tap on the bar while the popup shows closes it.
        if (pop.isShowing()) {
            pop.dismiss();
        }else {
            // Anchored under condition with no offset, even though condition1 is what opens it.
            pop.showAsDropDown(condition,0,0);
        }
        
    }
}
