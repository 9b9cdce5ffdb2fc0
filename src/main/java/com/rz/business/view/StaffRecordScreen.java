/*
 * Searches staff records by name and pages through the results in a list. A click on the search
 * icon stores the trimmed text in content, resets the offset and sends the first request;
 * scrolling to the last row while idle sends another request for the same text from start. Replies
 * reach handleActionSuccess, which replaces the list for the first page or appends for later
 * pages, then sets start to the adapter's item count and shows that count in a footer. start and
 * requestedStart together let a reply be dropped when it no longer matches the current offset.
 */
package com.rz.business.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.StaffRecordAdapter;
import com.rz.business.http.HttpRequestProvider;
import com.rz.business.http.Request;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.StaffRecordResponse;
import com.rz.business.vo.StaffRecordVo;

import java.util.List;

/**
 * 人事档案
 * 
 * @类名 StaffRecordScreen
 */
public class StaffRecordScreen extends RzBaseActivity implements View.OnClickListener {
    private ListView mListView;
    private EditText searchEd;

    // ImageView
    private ImageView custom_back, searchImage;

    // TextView
    private TextView custom_title, staf_count;
    private StaffRecordAdapter mAdapter;
    private View footView;
    /**
     * Text of the last search sent from the icon; page requests from scrolling reuse it.
     */
    private String content;
    /**
     * Offset of the next page: 0 for a new search, otherwise the number of rows already in the
     * adapter.
     */
    private int start = 0;
    /**
     * The offset sent with the most recent request.
     */
    private int requestedStart = 0;

    @Override
    protected void init() {
        setContentView(R.layout.rz_staffrecord_layout);
        initResourse();
        setListener();
        initData();

    }

    @Override
    protected void initResourse() {
        custom_back = (ImageView) findViewById(R.id.custom_back);
        custom_title = (TextView) findViewById(R.id.custom_title);

        searchEd = (EditText) findViewById(R.id.search_ed);
        searchImage = (ImageView) findViewById(R.id.search_img);
        mListView = (ListView) findViewById(R.id.search_listview);

        // Inflated once; it is added to the list only when the list has no footer, so the count
        // line shows at most once.
        footView = LayoutInflater.from(this).inflate(R.layout.rz_staff_foot_layout, null);
        staf_count = (TextView) footView.findViewById(R.id.staf_count);

    }

    @Override
    public void setListener() {
        custom_back.setVisibility(View.VISIBLE);
        custom_back.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once scrolling stops at the last item
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    searchRequest(content);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        searchEd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon is enabled and highlighted only when the text holds something besides
                // whitespace; otherwise it is greyed out and clicks on it are not delivered.
                if (s.length() > 0 && searchEd.getText().toString().trim().length() > 0) {
                    searchImage.setBackgroundColor(getResources().getColor(R.color.blue_title));
                    searchImage.setImageResource(R.drawable.ic_search_select);
                    searchImage.setEnabled(true);
                } else {
                    searchImage.setBackgroundColor(getResources().getColor(R.color.white));
                    searchImage.setImageResource(R.drawable.ic_search_normal);
                    searchImage.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void initData() {
        custom_title.setText(getString(R.string.staffRecord));

        mAdapter = new StaffRecordAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    public void searchRequest(String name) {

        if (request == null) {
            request = new Request(this, this);
        }

        // Stored just before sending, so the reply handler can tell whether start has moved since
        // this request went out.
        requestedStart = start;
        request.staffInfoListRequest("getStaffInfoList.do", name, start);
    }

    @Override
    public void handleActionSuccess(String actionName, Object object) {

        if ("getStaffInfoList.do".equals(actionName)) {
            Gson gson = new RzGsonBuilder().createGson();
            StaffRecordResponse data = gson.fromJson(object.toString(), StaffRecordResponse.class);
            if (data.getCode() == 1) {
                // A response for an offset that has already been loaded changes nothing.
                if (requestedStart != start) {
                    // This and the other early returns also skip the base handler call at the end
                    // of the method.
                    return;
                }
                List<StaffRecordVo> mList = data.getRecordList();
                // An empty first page shows a zero count in the footer and clears the list.
                if (start == 0 && mList.size() == 0) {
                    mAdapter.setData(mList);
                    staf_count.setText("搜索到0个结果");
                    if (mListView.getFooterViewsCount() == 0) {
                        mListView.addFooterView(footView);
                    }
                    return;
                }
                // An empty later page means no further rows; start stays unchanged, so the next
                // scroll to the bottom asks for the same offset again.
                if (mList.size() == 0) {
                    return;
                }
                if (start == 0) {
                    mAdapter.setData(mList);
                } else {
                    mAdapter.addNew(mList);
                }
                int adNum = mAdapter.getCount();
                // 设置下一页的开始位置
                start = adNum;
                staf_count.setText("搜索到" + adNum + "个结果");
                if (mListView.getFooterViewsCount() == 0) {
                    mListView.addFooterView(footView);
                }
            } else {
                showShortToast(data.getError_text());
            }
        }

        super.handleActionSuccess(actionName, object);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_back:
                rightFinish();
                break;
            case R.id.search_img:
                content = searchEd.getText().toString().trim();
                start = 0;
                if (TextUtils.isEmpty(content)) {
                    showLongToast("请您输入需要查询的内容");
                    return;
                }
                // Taking the footer off hides the previous search's count until the new reply adds
                // the footer back.
                if (null != mListView && mListView.getFooterViewsCount() > 0) {
                    mListView.removeFooterView(footView);
                }
                // An answer still on its way for the previous search or page must not land in this one.
                new HttpRequestProvider(this, this, null).cancleAllRequest();
                searchRequest(content);

                break;
        }
    }

}
