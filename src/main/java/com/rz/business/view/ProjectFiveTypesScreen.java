/*
 * Shows a table of records for one project chosen on SingleProjectConditionScreen, one row per
 * record with a cell that opens its file. Nothing is fetched at start: init() only builds the
 * screen. The first request goes out from onActivityResult once the condition screen returns data.
 * The chosen nodes and the parameter list extra are kept between visits and handed back to the
 * condition screen each time it opens, and extra is also the query sent by sendRequest.
 * handleActionSuccess parses the reply for the getWzqkList.do action, and initExeclData rebuilds
 * every row from scratch.
 */
package com.rz.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.http.Request;
import com.rz.business.utils.BitmapUtils;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.ProjectImageResponse;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectFiveTypesScreen extends RzBaseActivity implements View.OnClickListener {

    private ImageView custom_back;
    private TextView custom_title;

    private LinearLayout project_image;
    private TextView projectName;
    private LayoutInflater inflater;

    /**
     * Condition bar that opens the project picker in onClick. initResourse shows it and hides
     * condition1 with INVISIBLE, so condition1 still takes up its layout space.
     */
    private View condition;
    private View condition1;
    private TextView condition_tv;
    /**
     * Selection state passed to and from SingleProjectConditionScreen. onClick casts these to
     * Serializable and ArrayList. That works because both start as ArrayList and are replaced only
     * by lists read back from the result intent.
     */
    private List<Node> nodes = new ArrayList<Node>();
    private List<String> extra = new ArrayList<String>();

    @Override
    protected void init() {
        setContentView(R.layout.rz_project_fivetypes_layout);
        // Views must be looked up here before setListener and initData use them, so this order is
        // required.
        initResourse();
        setListener();
        initData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-null result starts a new query below, even for another request code, and that
        // query reuses the current extra. A null intent leaves the table unchanged.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (requestCode == Globe.DONE_PROJECT) {
                nodes = (ArrayList<Node>) bundle.getSerializable("nodes");
                extra.clear();
                // If the result has no parms extra, getStringArrayListExtra returns null, and null
                // is then sent as the query and later put back into the bundle.
                extra = data.getStringArrayListExtra("parms");
            }
            sendRequest(extra);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initResourse() {
        custom_back = (ImageView) this.findViewById(R.id.custom_back);
        custom_title = (TextView) this.findViewById(R.id.custom_title);

        project_image = (LinearLayout) this.findViewById(R.id.project_five_item);
        projectName = (TextView) this.findViewById(R.id.project_five_item_tv);

        condition = this.findViewById(R.id.rz_condition);
        condition.setVisibility(View.VISIBLE);
        condition1 = this.findViewById(R.id.rz_condition1);
        condition1.setVisibility(View.INVISIBLE);
        condition_tv = (TextView) this.findViewById(R.id.condition_tv);

        ((TextView) this.findViewById(R.id.xm)).getPaint().setFakeBoldText(true);
        ((TextView) this.findViewById(R.id.zjmc)).getPaint().setFakeBoldText(true);
        ((TextView) this.findViewById(R.id.zjbh)).getPaint().setFakeBoldText(true);
        ((TextView) this.findViewById(R.id.fj)).getPaint().setFakeBoldText(true);
        ((TextView) this.findViewById(R.id.mjsm)).getPaint().setFakeBoldText(true);
        ((TextView) this.findViewById(R.id.qdsj)).getPaint().setFakeBoldText(true);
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
        custom_title.setText(getString(R.string.five_types));
        condition_tv.setText("项目");
    }

    public void sendRequest(List<String> parm) {
        // The Request is created once and reused for later queries. The action name passed here is
        // the one handleActionSuccess checks for.
        super.sendRequest();
        if (request == null) {
            request = new Request(this, this);
        }

        request.fiveTypesRequest("getWzqkList.do", parm);
    }

    @Override
    public void handleActionSuccess(String actionName, Object object) {
        super.handleActionSuccess(actionName, object);
        if ("getWzqkList.do".equals(actionName)) {
            // The reply is parsed from its string form. Code 1 means success; any other code shows
            // the server's error text as a toast.
            Gson gson = new RzGsonBuilder().createGson();
            ProjectImageResponse data = gson.fromJson(object.toString(), ProjectImageResponse.class);
            if (data.getCode() == 1) {
                initExeclData(data);
            } else {
                showShortToast(data.getError_text());
            }

        }

    }

    private void initExeclData(ProjectImageResponse res) {

        List<ProjectImageResponse.ImageVo> data = res.getPager().getItems();
        // Old rows are removed first, so each query replaces the table instead of adding to it.
        if (project_image.getChildCount() > 0) {
            project_image.removeAllViews();
        }
        // A missing or empty list still clears the rows, but the project name heading keeps its
        // previous text.
        if (data == null || (data != null && data.size() == 0)) {
            showShortToast("当前项目无数据");
        }
        if (data != null && data.size() > 0) {
            // The heading comes from the first record only, with every hyphen removed, so "A-01"
            // becomes "A01".
            String name = data.get(0).getProjName();
            projectName.setText(name.replace("-", ""));
        }
        // Declared final so each row's click listener can build its file URL from it.
        final String path = res.getImg_server_path();
        for (int i = 0; data != null && i < data.size(); i++) {
            // Inflated with no parent; addView below attaches it to the table. The attachment cell
            // gets no text here and only acts as a link.
            View child = inflater.inflate(R.layout.rz_project_five_child_layout, null);
            TextView zjmc = (TextView) child.findViewById(R.id.child_zjmc);
            TextView zjbh = (TextView) child.findViewById(R.id.child_zjbh);
            TextView fj = (TextView) child.findViewById(R.id.child_fj);
            TextView mjsm = (TextView) child.findViewById(R.id.child_mjsm);
            TextView qdsj = (TextView) child.findViewById(R.id.child_qdsj);
            final ProjectImageResponse.ImageVo vo = data.get(i);
            zjmc.setText(vo.getName());
            zjbh.setText(vo.getNo());
            mjsm.setText(vo.getMjsm());
            qdsj.setText(vo.getQdDate());
            project_image.addView(child);

            // matchImage decides whether the stored file name can be shown in ShowImageViewScreen.
            // The URL is the server path, then "/", then the name, so "img" and "a.jpg" give
            // "img/a.jpg". Any other file only gets a toast.
            fj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = vo.getUrl();
                    boolean b = BitmapUtils.matchImage(name);
                    if (b) {
                        Intent intent = new Intent(ProjectFiveTypesScreen.this, ShowImageViewScreen.class);
                        intent.putExtra("title", vo.getName());
                        intent.putExtra("url", path + "/" + name);
                        startActivity(intent);
                    } else {
                        showShortToast("无法打开此类型文件,请在网页端进行查看");
                    }

                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_back:
                rightFinish();
                break;
            case R.id.rz_condition:
                // Sends the current selection so the condition screen can show it. The answer
                // comes back to onActivityResult under DONE_PROJECT.
                int requestCode = Globe.DONE_PROJECT;
                Bundle b = new Bundle();
                b.putSerializable("nodes", (Serializable) nodes);
                b.putStringArrayList("parms", (ArrayList<String>) extra);
                startActivityForResult(SingleProjectConditionScreen.class, b, requestCode);
                break;
        }
    }
}
