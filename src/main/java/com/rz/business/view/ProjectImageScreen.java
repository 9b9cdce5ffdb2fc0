/*
 * Lists the pictures of a project chosen on SingleProjectConditionScreen, one row per picture with
 * its type, name, description and a cell that opens the image. init() only builds the screen and
 * issues no request. The first query is sent from onActivityResult when the condition screen
 * returns. The selected nodes and the parameter list extra are kept across visits, passed back to
 * the condition screen in onClick, and extra is sent as the query. handleActionSuccess accepts the
 * getImgList.do reply, and initExeclData replaces the table with its items.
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

public class ProjectImageScreen extends RzBaseActivity implements View.OnClickListener {

    private ImageView custom_back;
    private TextView custom_title;

    private LinearLayout project_image;
    private TextView projectName;
    private LayoutInflater inflater;

    /**
     * Opens the project picker. It is made visible in initResourse, while condition1 is hidden
     * with INVISIBLE and so still holds its place in the layout.
     */
    private View condition;
    private View condition1;
    private TextView condition_tv;
    /**
     * Both lists survive between picker visits. The casts to Serializable and ArrayList in onClick
     * rely on them always being ArrayList instances, either the initial ones or those read from
     * the result intent.
     */
    private List<Node> nodes = new ArrayList<Node>();
    private List<String> extra = new ArrayList<String>();

    @Override
    protected void init() {
        // The content view must be set before initResourse looks up views, and those lookups must
        // finish before setListener and initData use the fields.
        setContentView(R.layout.rz_projectimage_layout);
        initResourse();
        setListener();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-null result intent leads to a new query with the current extra, even when the
        // request code is not DONE_PROJECT. A null intent sends nothing.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (requestCode == Globe.DONE_PROJECT) {
                nodes = (ArrayList<Node>) bundle.getSerializable("nodes");
                extra.clear();
                // getStringArrayListExtra returns null when parms is absent, and that null then
                // becomes both the query and the list sent back to the picker.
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

        project_image = (LinearLayout) this.findViewById(R.id.project_image_item);
        projectName = (TextView) this.findViewById(R.id.project_image_item_tv);

        condition = this.findViewById(R.id.rz_condition);
        condition.setVisibility(View.VISIBLE);
        condition1 = this.findViewById(R.id.rz_condition1);
        condition1.setVisibility(View.INVISIBLE);
        condition_tv = (TextView) this.findViewById(R.id.condition_tv);

        ((TextView) this.findViewById(R.id.xm)).getPaint().setFakeBoldText(true);
        ((TextView) this.findViewById(R.id.tplx)).getPaint().setFakeBoldText(true);
        ((TextView) this.findViewById(R.id.tpmc)).getPaint().setFakeBoldText(true);
        ((TextView) this.findViewById(R.id.fj)).getPaint().setFakeBoldText(true);
        ((TextView) this.findViewById(R.id.sm)).getPaint().setFakeBoldText(true);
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
        custom_title.setText(getString(R.string.pic_notice));
        condition_tv.setText("项目");
    }

    public void sendRequest(List<String> parm) {
        // The Request is built lazily on the first query and reused afterwards.
        // handleActionSuccess recognises its reply by the action name passed here.
        if (request == null) {
            request = new Request(this, this);
        }
        request.projectImageRequest("getImgList.do", parm);
    }

    @Override
    public void handleActionSuccess(String actionName, Object object) {
        super.handleActionSuccess(actionName, object);
        if ("getImgList.do".equals(actionName)) {
            // The raw reply is turned into a string and parsed. Only code 1 fills the table;
            // otherwise the error text is shown and the current rows stay.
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
        // Clears the previous result so a new query never appends to old rows.
        if (project_image.getChildCount() > 0) {
            project_image.removeAllViews();
        }
        // With no items the table stays empty, and the project heading keeps whatever it showed
        // before.
        if (data == null || (data != null && data.size() == 0)) {
            showShortToast("当前项目无数据");
        }
        if (data != null && data.size() > 0) {
            // Only the first item's project name is used, with all hyphens stripped, so "B-2"
            // shows as "B2".
            String name = data.get(0).getProjName();
            projectName.setText(name.replace("-", ""));
        }
        // Held in a final local so each anonymous listener below can use it to build the image
        // URL.
        final String path = res.getImg_server_path();

        for (int i = 0; data != null && i < data.size(); i++) {
            // Inflated without a parent and attached by addView. The attachment cell is not given
            // text, only a click listener.
            View child = inflater.inflate(R.layout.rz_project_image_child_layout, null);
            TextView tplx = (TextView) child.findViewById(R.id.child_tplx);
            TextView tpmc = (TextView) child.findViewById(R.id.child_tpmc);
            TextView fj = (TextView) child.findViewById(R.id.child_fj);
            TextView sm = (TextView) child.findViewById(R.id.child_sm);
            final ProjectImageResponse.ImageVo vo = data.get(i);

            tplx.setText(vo.getType());
            tpmc.setText(vo.getName());
            sm.setText(vo.getContent());

            project_image.addView(child);
            // Files that matchImage accepts open in ShowImageViewScreen, titled with the picture
            // type. The URL is the server path and the file name joined by "/", so "img" plus
            // "p.png" gives "img/p.png". Other file types only show a toast.
            fj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = vo.getUrl();
                    boolean b = BitmapUtils.matchImage(name);
                    if (b) {
                        Intent intent = new Intent(ProjectImageScreen.this, ShowImageViewScreen.class);
                        intent.putExtra("title", vo.getType());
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
                // The picker receives the current selection and answers through onActivityResult
                // with DONE_PROJECT.
                int requestCode = Globe.DONE_PROJECT;
                Bundle b = new Bundle();
                b.putSerializable("nodes", (Serializable) nodes);
                b.putStringArrayList("parms", (ArrayList<String>) extra);
                startActivityForResult(SingleProjectConditionScreen.class, b, requestCode);
                break;
        }
    }
}
