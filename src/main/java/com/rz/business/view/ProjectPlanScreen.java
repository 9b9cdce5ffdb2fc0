/*
 * Shows bank loan figures grouped by company for a set of selected companies. On start, initParm
 * selects every leaf company from the company tree held by UserInfo, and their ids become the JSON
 * array sent with the getJrdkqkAll.do request. Picking companies on CompanyConditionScreen
 * replaces that array and the shown company names through onActivityResult, then queries again.
 * The tree is shared by both paths and is handed back to the picker on each open. The reply is
 * rendered as one block per company, each followed by a subtotal row, with a grand total row last.
 */
package com.rz.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.http.Request;
import com.rz.business.utils.BaseUtils;
import com.rz.business.utils.FileUtil;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.ComVo;
import com.rz.business.vo.CompanyChildVo;
import com.rz.business.vo.FinancialCreaditResponse;
import com.rz.business.vo.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProjectPlanScreen extends RzBaseActivity implements View.OnClickListener {

    private ImageView custom_back;
    private TextView custom_title;
    /**
     * Company tree with selection flags. initParm marks entries in it, it is passed to
     * CompanyConditionScreen, and it is replaced by the treeList the picker returns.
     */
    private List<CompanyChildVo> tree;
    private View condition;
    private View condition1;

    private LayoutInflater inflater;

    private LinearLayout financ_layout;

    /**
     * Request body: company ids from initParm or from the picker's parmid result. It stays
     * unchanged if a returned parmid cannot be parsed.
     */
    private JSONArray companyParm;

    private TextView condition_tv;
    private TextView companys;

    @Override
    protected void init() {
        setContentView(R.layout.rz_projectplan_layout);
        initResourse();
        setListener();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {

            // Only a DONE_COMPANY result updates the selection, but any non-null result intent
            // reaches sendRequest below and queries again with the current companyParm.
            if (requestCode == Globe.DONE_COMPANY) {
                String extra = data.getStringExtra("parmid");
                // The tree is replaced before the id string is parsed, so it changes even if
                // parsing fails.
                tree = (ArrayList<CompanyChildVo>) data.getExtras().getSerializable("treeList");

                try {
                    companyParm = new JSONArray(extra);
                    // companys must be present, because its size is read without a null check.
                    // Each later name is put in front of the text built so far, so ["A","B","C"]
                    // shows as "C、B、A".
                    ArrayList<String> comList = data.getStringArrayListExtra("companys");
                    String text = "";
                    for (int i = 0; i < comList.size(); i++) {
                        if (i == 0) {
                            text = comList.get(i);
                        } else {
                            text = comList.get(i) + "、" + text;
                        }

                    }
                    companys.setText(text);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            sendRequest();

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initResourse() {
        custom_back = (ImageView) this.findViewById(R.id.custom_back);
        custom_title = (TextView) this.findViewById(R.id.custom_title);
        financ_layout = (LinearLayout) this.findViewById(R.id.financial_item);
        condition = this.findViewById(R.id.rz_condition);
        condition.setVisibility(View.VISIBLE);
        condition1 = this.findViewById(R.id.rz_condition1);
        condition1.setVisibility(View.INVISIBLE);
        condition_tv = (TextView) this.findViewById(R.id.condition_tv);
        companys = (TextView) this.findViewById(R.id.companys);
        ((TextView) this.findViewById(R.id.dkr)).getPaint().setFakeBoldText(true);
        ((TextView) this.findViewById(R.id.dkh)).getPaint().setFakeBoldText(true);
        ((TextView) this.findViewById(R.id.proName)).getPaint().setFakeBoldText(true);
        ((TextView) this.findViewById(R.id.dked)).getPaint().setFakeBoldText(true);
        ((TextView) this.findViewById(R.id.lilv)).getPaint().setFakeBoldText(true);
        ((TextView) this.findViewById(R.id.qsrq)).getPaint().setFakeBoldText(true);
        ((TextView) this.findViewById(R.id.dqr)).getPaint().setFakeBoldText(true);
        ((TextView) this.findViewById(R.id.dkye)).getPaint().setFakeBoldText(true);
        ((TextView) this.findViewById(R.id.hkfs)).getPaint().setFakeBoldText(true);
        inflater = LayoutInflater.from(this);

    }

    @Override
    public void setListener() {

        custom_back.setVisibility(View.VISIBLE);
        custom_back.setOnClickListener(this);
        condition.setOnClickListener(this);
    }

    @Override
    public void initData() {
        custom_title.setText(getString(R.string.financial_credit));
        condition_tv.setText("公司");
        // Sets a global flag before the default company list is built in initParm.
        Globe.isAll = true;
        initParm();
        // The first query needs initParm to have filled companyParm, so the two calls must stay in
        // this order.
        sendRequest();
    }

    @Override
    public void sendRequest() {
        super.sendRequest();
        if (request == null) {
            request = new Request(this, this);
        }

        // Request is created once and reused. Its action name is the one handleActionSuccess
        // matches.
        request.financialCreditRequest("getJrdkqkAll.do", companyParm);
    }

    @Override
    public void handleActionSuccess(String actionName, Object object) {
        super.handleActionSuccess(actionName, object);
        if ("getJrdkqkAll.do".equals(actionName)) {
            Gson gson = new RzGsonBuilder().createGson();
            // Code 1 renders the reply; any other code shows its error text and leaves the current
            // rows in place.
            FinancialCreaditResponse data = gson.fromJson(object.toString(), FinancialCreaditResponse.class);
            if (data.getCode() == 1) {
                initExeclData(data);
            } else {
                showShortToast(data.getError_text());
            }

        }

    }

    private void initExeclData(FinancialCreaditResponse data) {
        // Old rows are removed so each reply replaces the table.
        if (financ_layout.getChildCount() > 0) {
            financ_layout.removeAllViews();
        }

        List<FinancialCreaditResponse.FinancialChildren> jrdkqkList = data.getJrdkqkList();
        // Runs one step past the end of the list to add the grand total row last. Two companies
        // give five rows: company 1, its subtotal, company 2, its subtotal, then the total. An
        // empty list gives only the total row.
        for (int i = 0; i < jrdkqkList.size() + 1; i++) {
            View cell = inflater.inflate(R.layout.financial_credit_item_layout, null);
            TextView dkr = (TextView) cell.findViewById(R.id.financial_item_tv);
            if (i == jrdkqkList.size()) {
                dkr.setText("总计");
                // The grand total row shows only the summed quota and balance from getJrdkqkTotal.
                cell = getCell(cell, data.getJrdkqkTotal());
                financ_layout.addView(cell);
            } else {
                FinancialCreaditResponse.FinancialChildren vo = jrdkqkList.get(i);
                FinancialCreaditResponse.CropTotal total = vo.getCorpTotal();

                dkr.setText(total.getCorpName());
                // Company row: one child line per loan of this company.
                cell = getCell(cell, vo);
                financ_layout.addView(cell);

                // Subtotal row for the same company, built from its CropTotal and placed directly
                // after the company row.
                View cell1 = inflater.inflate(R.layout.financial_credit_item_layout, null);
                TextView dkr1 = (TextView) cell1.findViewById(R.id.financial_item_tv);
                dkr1.setText("合计");
                cell1 = getCell(cell1, total);
                financ_layout.addView(cell1);
            }
        }
    }

    /**
     * Adds a single child line that shows only quota and balance, both passed through
     * BaseUtils.insertComma with 2. The other cells keep their layout defaults. The cell passed in
     * is changed and returned.
     */
    private View getCell(View cell, FinancialCreaditResponse.FinancialTotal value) {
        LinearLayout credit_item = (LinearLayout) cell.findViewById(R.id.credit_item);
        {

            View child = inflater.inflate(R.layout.financial_credit_child_layout, null);

            TextView dked = (TextView) child.findViewById(R.id.dked);

            TextView dkye = (TextView) child.findViewById(R.id.dkye);

            dked.setText(BaseUtils.insertComma(value.getQuota(), 2));
            dkye.setText(BaseUtils.insertComma(value.getBalance(), 2));
            credit_item.addView(child);
        }
        return cell;
    }

    /**
     * Same as the FinancialTotal version, for a company subtotal: one child line with quota and
     * balance only.
     */
    private View getCell(View cell, FinancialCreaditResponse.CropTotal value) {
        LinearLayout credit_item = (LinearLayout) cell.findViewById(R.id.credit_item);
        {

            View child = inflater.inflate(R.layout.financial_credit_child_layout, null);

            TextView dked = (TextView) child.findViewById(R.id.dked);

            TextView dkye = (TextView) child.findViewById(R.id.dkye);

            dked.setText(BaseUtils.insertComma(value.getQuota(), 2));
            dkye.setText(BaseUtils.insertComma(value.getBalance(), 2));
            credit_item.addView(child);
        }
        return cell;
    }

    /**
     * Adds one child line per loan with bank, project, quota, rate, start and end dates, balance,
     * repayment method and the jsgy value. An empty loan list leaves the cell with a title and no
     * lines.
     */
    private View getCell(View cell, FinancialCreaditResponse.FinancialChildren value) {
        LinearLayout credit_item = (LinearLayout) cell.findViewById(R.id.credit_item);
        List<FinancialCreaditResponse.FinancialChild> list = value.getJrdkqkList();
        for (int i = 0; i < list.size(); i++) {
            FinancialCreaditResponse.FinancialChild vo = list.get(i);
            View child = inflater.inflate(R.layout.financial_credit_child_layout, null);
            TextView dkh = (TextView) child.findViewById(R.id.dkh);

            TextView proName = (TextView) child.findViewById(R.id.proName);

            TextView dked = (TextView) child.findViewById(R.id.dked);

            TextView lilv = (TextView) child.findViewById(R.id.lilv);

            TextView qsrq = (TextView) child.findViewById(R.id.qsrq);

            TextView dqr = (TextView) child.findViewById(R.id.dqr);

            TextView dkye = (TextView) child.findViewById(R.id.dkye);

            TextView hkfs = (TextView) child.findViewById(R.id.hkfs);
            TextView jsgy = (TextView) child.findViewById(R.id.jsgy);

            dkh.setText(vo.getBank());
            proName.setText(vo.getProjectName());
            dked.setText(BaseUtils.insertComma(vo.getQuota(), 2));
            lilv.setText(vo.getInterestRate());
            qsrq.setText(vo.getStarDate());
            dqr.setText(vo.getEndDate());
            dkye.setText(BaseUtils.insertComma(vo.getBalance(), 2));
            hkfs.setText(vo.getRepaymentMethod());
            jsgy.setText(vo.getSyhk());

            credit_item.addView(child);
        }

        return cell;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_back:
                rightFinish();
                break;
            case R.id.rz_condition:
                Bundle b = new Bundle();
                // The current tree, possibly null, goes to the picker, which answers through
                // onActivityResult with DONE_COMPANY.
                b.putSerializable("treeList", (Serializable) tree);
                int requestCode = Globe.DONE_COMPANY;
                startActivityForResult(CompanyConditionScreen.class, b, requestCode);
                break;
        }
    }

    public void initParm() {

        UserInfo instance = UserInfo.getInstance();

        try {

            // Cached tree data is read from the cache directory; any exception here is printed and
            // the method carries on.
            String json = FileUtil.ReadFile(Globe.CachePath + "FinancePlate.json");
            tree = instance.getCompanyTree();
            // The cache file or initComRequest is used only when UserInfo holds no tree yet. The
            // arguments are passed as given.
            if (tree == null) {
                if (!TextUtils.isEmpty(json)) {
                    initComData(json, 1, "FinancePlate");
                } else {
                    initComRequest("", "29", "FinancePlate");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read again after the branch so the selection below uses whatever UserInfo holds now. If
        // it is still null, the loop does nothing and companyParm stays an empty array.
        tree = instance.getCompanyTree();

        companyParm = new JSONArray();
        // A top-level company with no children is selected and its own id sent. Otherwise all its
        // children are selected and only their ids sent. For A with no children and B with b1 and
        // b2, the array is [A, b1, b2]. getChildren() must not return null.
        for (int i = 0; tree != null && i < tree.size(); i++) {
            CompanyChildVo vo = tree.get(i);
            List<ComVo> children = vo.getChildren();
            if (children.size() <= 0) {
                vo.setSelect(1);
                companyParm.put(vo.getId());
            }
            for (int j = 0; j < children.size(); j++) {
                children.get(j).setSelect(1);
                companyParm.put(children.get(j).getId());
            }
        }
    }

}
