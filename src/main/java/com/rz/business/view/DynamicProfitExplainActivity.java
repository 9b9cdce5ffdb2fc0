/*
 * Shows a static explanation page for the dynamic profit statement, opened from the detail
 * screen's help icon; its only behaviour is a title and a visible back icon that closes it.
 */
package com.rz.business.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;

/**
 * 动态利润表说明界面
 */
public class DynamicProfitExplainActivity extends RzBaseActivity implements
        View.OnClickListener {

    private ImageView custom_back;
    private TextView custom_title;

    @Override
    protected void init() {
        setContentView(R.layout.activity_dynamic_explain);
        initResourse();
        setListener();
        initData();
    }

    @Override
    protected void initResourse() {
        custom_title = (TextView) findViewById(R.id.custom_title);
        custom_back = (ImageView) findViewById(R.id.custom_back);
    }

    @Override
    protected void setListener() {
        // Title and back icon are both set up in setListener; initData has nothing to load.
        custom_title.setText(getString(R.string.explain));
        custom_back.setVisibility(View.VISIBLE);
        custom_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_back:
                finish();
                break;
        }

    }

}
