/*
 * Shows a dynamic profit statement with fifteen indicator rows, each with mb, sj and mbsj columns,
 * for the projects picked on a separate condition screen. Tapping the project label opens
 * ProjectConditionScreen for a result. The returned node tree, id list and total count are stored
 * in fields, and the ids are sent in a getDtlrjk.do request. The reply either fills the fixed
 * table or, when flagged as stacked, feeds a list adapter instead. Tapping a row's ck view, or a
 * list row, sends getDtlrRemark.do with the same stored ids and an indicator id, and the remark is
 * shown in a message dialog.
 */
package com.rz.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.DynamicAdapter;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.utils.ListItemClickHelp;
import com.rz.business.utils.Utils;
import com.rz.business.vo.chart.DjData;
import com.rz.business.vo.chart.DynamicData;
import com.rz.business.vo.chart.RemarkData;
import com.rz.business.widget.CustomDialog;
import com.rz.business.widget.ScrollListView;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态利润表详情主界面
 */
public class DynamicProfitDetailActivity extends RzBaseActivity implements
        View.OnClickListener,ListItemClickHelp {

    /**
     * custom_que opens the explanation screen and custom_back leaves through rightFinish; both are
     * dispatched in onClick.
     */
    private ImageView custom_back, custom_que;
    /**
     * Each indicator has three value cells: the mb column is filled from jk.mb, sj from jk.sj and
     * mbsj from jk.mbsj. The four rate rows (mlrl, ebitl, sqlrl, jlrl) are shown with two decimals
     * and a percent sign.
     */
    private TextView custom_title, project, dtsr_mb, dtsr_sj, dtsr_mbsj,
            dtcb_mb, dtcb_sj, dtcb_mbsj, xsfy_mb, xsfy_sj, xsfy_mbsj, glfy_mb,
            glfy_sj, glfy_mbsj, cwfy_mb, cwfy_sj, cwfy_mbsj, jysj_mb,
            jysj_sj, jysj_mbsj, sds_mb, sds_sj, sds_mbsj, mlr_mb,
            mlr_sj, mlr_mbsj, mlrl_mb, mlrl_sj, mlrl_mbsj, ebit_mb,
            ebit_sj, ebit_mbsj, ebitl_mb, ebitl_sj, ebitl_mbsj, sqlr_mb,
            sqlr_sj, sqlr_mbsj, sqlrl_mb, sqlrl_sj, sqlrl_mbsj, jlr_mb,
            jlr_sj, jlr_mbsj, jlrl_mb, jlrl_sj, jlrl_mbsj;
    /**
     * Tap targets, one per indicator row, that request that indicator's remark; onClick maps them
     * to fixed ids from "1" (dtsr_ck) to "15" (jlrl_ck).
     */
    private TextView dtsr_ck,dtcb_ck,xsfy_ck,glfy_ck,cwfy_ck,jysj_ck,sds_ck,
            mlr_ck,mlrl_ck,ebit_ck,ebitl_ck,sqlr_ck,sqlrl_ck,jlr_ck,jlrl_ck;
    /**
     * Project tree state handed back by the condition screen under "nodes" and passed to it again
     * under the same key on the next open.
     */
    private List<Node> nodes = new ArrayList<Node>();
    /**
     * Project ids chosen on the condition screen; every getDtlrjk.do and getDtlrRemark.do request
     * sends this list, which stays empty until a result arrives.
     */
    private List<String> extra = new ArrayList<String>();
    /**
     * Sent as "parms" when opening the condition screen; its size compared with allLength decides
     * the "vis" flag.
     */
    private List<String> projects = new ArrayList<String>();
    private LinearLayout top, dj;
    private ScrollListView listView;
    /**
     * Rows of the stacked view, replaced by each stacked getDtlrjk.do reply; list-row clicks index
     * into it by position, and the adapter that delivers those clicks is built from this same
     * list.
     */
    private ArrayList<DjData> list;
    /**
     * Total count returned under "length" by the condition screen; 0 until then, or when the
     * returned intent lacks that extra.
     */
    private int allLength = 0;

    /**
     * Order matters: the layout must be set before initResourse looks up views, and views must
     * exist before setListener attaches to them.
     */
    @Override
    protected void init() {
        setContentView(R.layout.activity_dynamic_detail);
        initResourse();
        setListener();
        initData();
    }

    @Override
    protected void initResourse() {
        top = (LinearLayout) findViewById(R.id.top);
        custom_back = (ImageView) findViewById(R.id.custom_back);
        custom_title = (TextView) findViewById(R.id.custom_title);
        custom_que = (ImageView) findViewById(R.id.custom_que);
        project = (TextView) findViewById(R.id.project);
        // 第一行
        dtsr_mb = (TextView) findViewById(R.id.dtsr_mb);
        dtsr_sj = (TextView) findViewById(R.id.dtsr_sj);
        dtsr_mbsj = (TextView) findViewById(R.id.dtsr_mbsj);
        // 第二行
        dtcb_mb = (TextView) findViewById(R.id.dtcb_mb);
        dtcb_sj = (TextView) findViewById(R.id.dtcb_sj);
        dtcb_mbsj = (TextView) findViewById(R.id.dtcb_mbsj);
        // 第三行
        xsfy_mb = (TextView) findViewById(R.id.xsfy_mb);
        xsfy_sj = (TextView) findViewById(R.id.xsfy_sj);
        xsfy_mbsj = (TextView) findViewById(R.id.xsfy_mbsj);
        // 第四行
        glfy_mb = (TextView) findViewById(R.id.glfy_mb);
        glfy_sj = (TextView) findViewById(R.id.glfy_sj);
        glfy_mbsj = (TextView) findViewById(R.id.glfy_mbsj);
        // 第五行
        cwfy_mb = (TextView) findViewById(R.id.cwfy_mb);
        cwfy_sj = (TextView) findViewById(R.id.cwfy_sj);
        cwfy_mbsj = (TextView) findViewById(R.id.cwfy_mbsj);
        // 第六行
        jysj_mb = (TextView) findViewById(R.id.jysj_mb);
        jysj_sj = (TextView) findViewById(R.id.jysj_sj);
        jysj_mbsj = (TextView) findViewById(R.id.jysj_mbsj);
        // 第七行
        sds_mb = (TextView) findViewById(R.id.sds_mb);
        sds_sj = (TextView) findViewById(R.id.sds_sj);
        sds_mbsj = (TextView) findViewById(R.id.sds_mbsj);
        // 第八行
        mlr_mb = (TextView) findViewById(R.id.mlr_mb);
        mlr_sj = (TextView) findViewById(R.id.mlr_sj);
        mlr_mbsj = (TextView) findViewById(R.id.mlr_mbsj);
        // 第九行
        mlrl_mb = (TextView) findViewById(R.id.mlrl_mb);
        mlrl_sj = (TextView) findViewById(R.id.mlrl_sj);
        mlrl_mbsj = (TextView) findViewById(R.id.mlrl_mbsj);
        // 第十行
        ebit_mb = (TextView) findViewById(R.id.ebit_mb);
        ebit_sj = (TextView) findViewById(R.id.ebit_sj);
        ebit_mbsj = (TextView) findViewById(R.id.ebit_mbsj);
        // 第十一行
        ebitl_mb = (TextView) findViewById(R.id.ebitl_mb);
        ebitl_sj = (TextView) findViewById(R.id.ebitl_sj);
        ebitl_mbsj = (TextView) findViewById(R.id.ebitl_mbsj);
        // 第十二行
        sqlr_mb = (TextView) findViewById(R.id.sqlr_mb);
        sqlr_sj = (TextView) findViewById(R.id.sqlr_sj);
        sqlr_mbsj = (TextView) findViewById(R.id.sqlr_mbsj);
        // 第十三行
        sqlrl_mb = (TextView) findViewById(R.id.sqlrl_mb);
        sqlrl_sj = (TextView) findViewById(R.id.sqlrl_sj);
        sqlrl_mbsj = (TextView) findViewById(R.id.sqlrl_mbsj);
        // 第十四行
        jlr_mb = (TextView) findViewById(R.id.jlr_mb);
        jlr_sj = (TextView) findViewById(R.id.jlr_sj);
        jlr_mbsj = (TextView) findViewById(R.id.jlr_mbsj);
        // 第十五行
        jlrl_mb = (TextView) findViewById(R.id.jlrl_mb);
        jlrl_sj = (TextView) findViewById(R.id.jlrl_sj);
        jlrl_mbsj = (TextView) findViewById(R.id.jlrl_mbsj);

        dtsr_ck = (TextView)findViewById(R.id.dtsr_ck);
        dtcb_ck = (TextView)findViewById(R.id.dtcb_ck);
        xsfy_ck  = (TextView)findViewById(R.id.xsfy_ck);
        glfy_ck = (TextView)findViewById(R.id.glfy_ck);
        cwfy_ck = (TextView)findViewById(R.id.cwfy_ck);
        jysj_ck = (TextView)findViewById(R.id.jysj_ck);
        sds_ck = (TextView)findViewById(R.id.sds_ck);
        mlr_ck = (TextView)findViewById(R.id.mlr_ck);
        mlrl_ck = (TextView)findViewById(R.id.mlrl_ck);
        ebit_ck = (TextView)findViewById(R.id.ebit_ck);
        ebitl_ck = (TextView)findViewById(R.id.ebitl_ck);
        sqlr_ck = (TextView)findViewById(R.id.sqlr_ck);
        sqlrl_ck = (TextView)findViewById(R.id.sqlrl_ck);
        jlr_ck = (TextView)findViewById(R.id.jlr_ck);
        jlrl_ck = (TextView)findViewById(R.id.jlrl_ck);
        dj = (LinearLayout) findViewById(R.id.dj);
        listView = (ScrollListView) findViewById(R.id.listView);
    }

    @Override
    protected void setListener() {
        // Both header icons are shown and routed to this activity; project and every ck view share
        // the same listener and are told apart by view id in onClick.
        custom_back.setVisibility(View.VISIBLE);
        custom_back.setOnClickListener(this);
        custom_que.setVisibility(View.VISIBLE);
        custom_que.setOnClickListener(this);
        project.setOnClickListener(this);

        dtsr_ck.setOnClickListener(this);
        dtcb_ck.setOnClickListener(this);
        xsfy_ck. setOnClickListener(this);
        glfy_ck.setOnClickListener(this);
        cwfy_ck.setOnClickListener(this);
        jysj_ck.setOnClickListener(this);
        sds_ck.setOnClickListener(this);
        mlr_ck.setOnClickListener(this);
        mlrl_ck.setOnClickListener(this);
        ebit_ck.setOnClickListener(this);
        ebitl_ck.setOnClickListener(this);
        sqlr_ck.setOnClickListener(this);
        sqlrl_ck.setOnClickListener(this);
        jlr_ck.setOnClickListener(this);
        jlrl_ck.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        custom_title.setText(getString(R.string.dtlr_jianko));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.project:
                // Builds the arguments for the condition screen. Example: with projects empty, or
                // holding as many entries as allLength (say 5 of 5), "vis" is true; with 2 of 5 it
                // is false.
                Bundle b = new Bundle();
                b.putSerializable("nodes", (Serializable)nodes);
                b.putStringArrayList("parms", (ArrayList<String>) projects);
                if (projects.size() == 0) {
                    b.putBoolean("vis", true);
                } else if (projects.size() == allLength) {
                    b.putBoolean("vis", true);
                } else {
                    b.putBoolean("vis", false);
                }
                b.putString("all", "1");
                // The result is read in onActivityResult, which handles whatever data comes back
                // regardless of request code.
                startActivityForResult(ProjectConditionScreen.class, b,
                        Globe.DONE_PROJECT);
                break;
            // Each ck view sends its fixed indicator id with the current project ids; e.g. tapping
            // ebit_ck sends extra with "10". Before any project pick, extra is an empty list.
            case R.id.dtsr_ck: //动态收入
                sendRequest2(extra,"1");
                break;
            case R.id.dtcb_ck: //动态成本
                sendRequest2(extra,"2");
                break;
            case R.id.xsfy_ck: //销售费用
                sendRequest2(extra,"3");
                break;
            case R.id.glfy_ck: //管理费用
                sendRequest2(extra,"4");
                break;
            case R.id.cwfy_ck: //财务费用
                sendRequest2(extra,"5");
                break;
            case R.id.jysj_ck: //减营税金
                sendRequest2(extra,"6");
                break;
            case R.id.sds_ck: //营业所得税
                sendRequest2(extra,"7");
                break;
            case R.id.mlr_ck: //毛利润
                sendRequest2(extra,"8");
                break;
            case R.id.mlrl_ck: //毛利润率
                sendRequest2(extra,"9");
                break;
            case R.id.ebit_ck: //息税前利润EBIT
                sendRequest2(extra,"10");
                break;
            case R.id.ebitl_ck: //息税前利润率EBIT
                sendRequest2(extra,"11");
                break;
            case R.id.sqlr_ck: //税前利润
                sendRequest2(extra,"12");
                break;
            case R.id.sqlrl_ck: //税前利润率
                sendRequest2(extra,"13");
                break;
            case R.id.jlr_ck: //净利润EAT
                sendRequest2(extra,"14");
                break;
            case R.id.jlrl_ck: //净利润率
                sendRequest2(extra,"15");
                break;
            case R.id.custom_back:
                rightFinish();
                break;
            case R.id.custom_que:
                startActivity(DynamicProfitExplainActivity.class);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return with null data changes nothing, and the super call is skipped too. Otherwise
        // the stored tree, ids and total are replaced, and a fresh getDtlrjk.do request goes out
        // with the new ids.
        if (data != null) {
            nodes = (ArrayList<Node>) data.getExtras().getSerializable("nodes");
            extra = data.getStringArrayListExtra("parms");
            allLength = data.getIntExtra("length", 0);
            // Logs each selected project id; the returned intent must carry "parms", since extra
            // is dereferenced here.
            for (int i = 0; i < extra.size(); i++) {
                Log.d("PID", extra.get(i));
            }
            sendRequest(extra);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Calls the base sendRequest first, then creates the shared Request on first use and reuses it
     * afterwards; replies for both action names come back through handleActionSuccess.
     */
    public void sendRequest(List<String> pid) {
        super.sendRequest();
        if (request == null) {
            request = new Request(this, this);
        }
        request.getPgetDtlrjk("getDtlrjk.do", pid);
    }

    /**
     * Same lazy setup as sendRequest, but asks getDtlrRemark.do for one indicator's remark; id is
     * "1" to "15" for fixed rows or a DjData id for list rows.
     */
    public void sendRequest2(List<String> pid, String id) {
        super.sendRequest();
        if (request == null) {
            request = new Request(this, this);
        }
        request.getDtlrRemark("getDtlrRemark.do", pid, id);
    }

    @Override
    public void handleActionSuccess(String actionName, Object object) {

        Log.d("here", object.toString());
        Gson gson = new Gson();

        // The reply is parsed as JSON; a code other than 1 leaves the screen as it was.
        if ("getDtlrjk.do".equals(actionName)) {
            try {

                JSONObject json = new JSONObject(object.toString());
                if (json.getInt("code") == 1) {
                    // is_dj 0 selects the fixed three-column table and hides the list; any other
                    // value selects the stacked list.
                    if (json.getInt("is_dj") == 0) { //是不是叠加   1--叠加dj_List  0--为jk和sj
                        listView.setVisibility(View.GONE);
                        top.setVisibility(View.VISIBLE);
                        dj.setVisibility(View.VISIBLE);
                        //目标数据(mb)
                        DynamicData mbData = gson.fromJson(json.getJSONObject("jk").getString("mb"), DynamicData.class);

                        dtsr_mb.setText(mbData.getDtsr());
                        dtcb_mb.setText(mbData.getDtcb());
                        xsfy_mb.setText(mbData.getXsfy());
                        glfy_mb.setText(mbData.getGlfy());
                        cwfy_mb.setText(mbData.getCwfy());
                        jysj_mb.setText(mbData.getJysj());
                        sds_mb.setText(mbData.getSds());
                        mlr_mb.setText(mbData.getMlr());
                        // Rate fields are parsed with Double.valueOf, formatted by
                        // Utils.getDecimalPoint2, and then get "%" appended. A rate that is not
                        // numeric throws NumberFormatException, which the JSONException handler
                        // below does not catch.
                        mlrl_mb.setText(Utils.getDecimalPoint2(Double.valueOf(mbData.getMlrl()))+"%");
                        ebit_mb.setText(mbData.getEbit());
                        ebitl_mb.setText(Utils.getDecimalPoint2(Double.valueOf(mbData.getEbitl()))+"%");
                        sqlr_mb.setText(mbData.getSqlr());
                        sqlrl_mb.setText(Utils.getDecimalPoint2(Double.valueOf(mbData.getSqlrl()))+"%");
                        jlr_mb.setText(mbData.getJlr());
                        jlrl_mb.setText(Utils.getDecimalPoint2(Double.valueOf(mbData.getJlrl()))+"%");

                        //实际(sj)
                        DynamicData sjData = gson.fromJson(json.getJSONObject("jk").getString("sj"), DynamicData.class);

                        dtsr_sj.setText(sjData.getDtsr());
                        dtcb_sj.setText(sjData.getDtcb());
                        xsfy_sj.setText(sjData.getXsfy());
                        glfy_sj.setText(sjData.getGlfy());
                        cwfy_sj.setText(sjData.getCwfy());
                        jysj_sj.setText(sjData.getJysj());
                        sds_sj.setText(sjData.getSds());
                        mlr_sj.setText(sjData.getMlr());
                        mlrl_sj.setText(Utils.getDecimalPoint2(Double.valueOf(sjData.getMlrl()))+"%");
                        ebit_sj.setText(sjData.getEbit());
                        ebitl_sj.setText(Utils.getDecimalPoint2(Double.valueOf(sjData.getEbitl()))+"%");
                        sqlr_sj.setText(sjData.getSqlr());
                        sqlrl_sj.setText(Utils.getDecimalPoint2(Double.valueOf(sjData.getSqlrl()))+"%");
                        jlr_sj.setText(sjData.getJlr());
                        jlrl_sj.setText(Utils.getDecimalPoint2(Double.valueOf(sjData.getJlrl()))+"%");

                        //mbsj数据
                        DynamicData mbsjData = gson.fromJson(json.getJSONObject("jk").getString("mbsj"), DynamicData.class);

                        dtsr_mbsj.setText(mbsjData.getDtsr());
                        dtcb_mbsj.setText(mbsjData.getDtcb());
                        xsfy_mbsj.setText(mbsjData.getXsfy());
                        glfy_mbsj.setText(mbsjData.getGlfy());
                        cwfy_mbsj.setText(mbsjData.getCwfy());
                        jysj_mbsj.setText(mbsjData.getJysj());
                        sds_mbsj.setText(mbsjData.getSds());
                        mlr_mbsj.setText(mbsjData.getMlr());
                        mlrl_mbsj.setText(Utils.getDecimalPoint2(Double.valueOf(mbsjData.getMlrl()))+"%");
                        ebit_mbsj.setText(mbsjData.getEbit());
                        ebitl_mbsj.setText(Utils.getDecimalPoint2(Double.valueOf(mbsjData.getEbitl()))+"%");
                        sqlr_mbsj.setText(mbsjData.getSqlr());
                        sqlrl_mbsj.setText(Utils.getDecimalPoint2(Double.valueOf(mbsjData.getSqlrl()))+"%");
                        jlr_mbsj.setText(mbsjData.getJlr());
                        jlrl_mbsj.setText(Utils.getDecimalPoint2(Double.valueOf(mbsjData.getJlrl()))+"%");

                    } else {//叠加
                        // The stacked branch hides dj and leaves top as it was; a new
                        // DynamicAdapter is built on every reply, with this activity as its click
                        // helper.
                        listView.setVisibility(View.VISIBLE);
                        dj.setVisibility(View.GONE);
                        list = gson.fromJson(json.getString("dj_List"), new TypeToken<ArrayList<DjData>>() {
                        }.getType());

                        DynamicAdapter adapter = new DynamicAdapter(this, list, this);
                        listView.setAdapter(adapter);
                    }
                }
            } catch (JSONException e) {
                // A malformed reply or missing key ends here: disLoading is called and the trace
                // is printed, while cells already filled above keep their new values.
                disLoading();
                e.printStackTrace();
            }
        }

        // Remark replies map straight onto RemarkData. A null remark shows the fixed no-remark
        // text, and a code other than 1 shows no dialog.
        if ("getDtlrRemark.do".equals(actionName)) {
            RemarkData data = gson.fromJson(object.toString(), RemarkData.class);
            if (data.getCode() == 1) {
                if (data.getRemark() != null) {
                    dialog(data.getRemark());
                } else {
                    dialog("该指标暂无备注!");
                }
            }
        }



        // The base handler runs last for every action name, including after the JSON branch caught
        // an exception.
        super.handleActionSuccess(actionName, object);
    }

    /**
     * Builds and shows a new single-message CustomDialog on each call; no reference to it is kept.
     */
    private void dialog(String msg) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);

        builder.setMessage(msg);

        builder.create_msgDialog().show();

    }

    /**
     * List-row click from DynamicAdapter: the row's DjData id becomes the indicator id, so a row
     * with id 7 sends "7" along with the current project ids.
     */
    @Override
    public void onClick(View item, View widget, int position, int which) {
        sendRequest2(extra,String.valueOf(list.get(position).getId()));
    }
}
