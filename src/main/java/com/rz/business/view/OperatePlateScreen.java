/*
 * Lists one business plate's sub-menu entries and opens the screen that matches the tapped entry's
 * id. initData takes the plate's children from the menu tree held in UserInfo. When no tree is
 * held, it starts loading one from the cached hrplate.json or from the server, and initMenuData
 * calls initData again once a tree is set. Entry ids that have no mapped screen show a notice
 * dialog.
 */
package com.rz.business.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.HRPlateAdapter;
import com.rz.business.utils.FileUtil;
import com.rz.business.utils.Globe;
import com.rz.business.utils.PreferenceHelper;
import com.rz.business.vo.PreChildVo;
import com.rz.business.vo.PremissionChildVo;
import com.rz.business.vo.UserInfo;

import java.util.List;

/****************************************************
 * 
 * 业务板块界面 
 *****************************************************
 */
public class OperatePlateScreen extends RzBaseActivity implements View.OnClickListener{
    private ImageView custom_back;
    private TextView custom_title;
    private ListView mListView;
    private HRPlateAdapter mAdapter;
    @Override
    protected void init() {
        // The list layout must be set before initResourse looks up its views.
        setContentView(R.layout.rz_listview_layout);
        initResourse();
        setListener();
        initData();
    }
    
    
    @Override
    protected void initResourse() {
        custom_back = (ImageView) findViewById(R.id.custom_back);
        custom_title = (TextView) findViewById(R.id.custom_title);
        mListView = (ListView) findViewById(R.id.custom_listview);
    }

    @Override
    public void setListener() {
        custom_back.setVisibility(View.VISIBLE);
        custom_back.setOnClickListener(this);
        // mAdapter is only created later, in initData, but it is read only when a row is tapped,
        // and by then it is set.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The switch keys on the entry's id from the menu tree, not on its row position,
                // so reordering the list does not change which screen opens.
                int pid = mAdapter.getItem(position).getId();
                switch (pid) {
                case 26: //成本分析
                    startActivity(CostAnalysScreen.class);
                    break;
                case 25: //变动品类数量分析
                    startActivity(ChangeNumScreen.class);
                    break;
                case 27: //变动费用分析
                    startActivity(ChangeMoneyScreen.class);
                    break;
                case 24: //种类合同统计表
                    startActivity(KindStaticsScreen.class);
                        break;
                case 28: //合同项目统计
                    startActivity(ContractProgramScreen.class);
                    break;
                case 21: //成本拆分明细
                    startActivity(CostSegregationScreen.class);
                    break;
                case 20: //成本拆分预警
                    startActivity(CostWarningScreen.class);
                    break;
                case 22: //成本监控 (the two ids the plate's 20-28 range leaves free)
                    startActivity(SignPayScreen.class);
                    break;
                case 23: //成本监控
                    startActivity(TargetCostScreen.class);
                    break;
                default:
                    // Ids with no case, such as 29, show the function_notice text instead of
                    // opening a screen.
                    noticeDialog(getString(R.string.function_notice));
                    break;
                }
            }
        });
    }

    @Override
    public void initData() {
        custom_title.setText(getString(R.string.yybk));
        // A new adapter is made on every call, so a second run after initMenuData replaces the
        // list instead of adding to it.
        mAdapter = new HRPlateAdapter(this);
        mListView.setAdapter(mAdapter);
        try {
            // The cache is used only when this flag is true. It defaults to false, so a missing
            // flag means a server request.
            boolean m = PreferenceHelper.getBoolean(Globe.MENU, false);
            // 获取本地配置文件
            String path = Globe.CachePath + "hrplate.json";
            // 获取本地资源
            String tree = FileUtil.ReadFile(path);
            
            UserInfo info = UserInfo.getInstance();
            // null means no tree has been loaded yet. An empty list means a loaded tree with no
            // entries, and it leaves the adapter empty.
            List<PremissionChildVo> list = info.getMenuTree();
            // When UserInfo holds no menu tree, this branch only starts building it, from the
            // cache or by request; initMenuData fills mAdapter once it is read.
            if(list==null){
                // Both conditions must hold, the flag on and the file content non-empty; otherwise
                // the menu is requested.
                if (m && !TextUtils.isEmpty(tree)) {
                    initMenuData(tree, 1);
                } else {
                    initMenuRequest();
                }
            }else{
                if(list!=null&&list.size()>0){
                    for(int i=0;i<list.size();i++){
                        // Entry 19 is taken as this plate. If none matches, the list stays empty;
                        // if several match, the last one's children are shown.
                        if(list.get(i).getId()==19){
                            List<PreChildVo> children = list.get(i).getChildren();
                            mAdapter.setData(children);
                        }
                    }
                    
                }
            }
            
        } catch (Exception e) {
            // Any failure is only printed, so the list stays empty or as it was.
            e.printStackTrace();
        }
    }

    

    /** Once the menu tree is read from the cache or comes from the server, initData lists this plate's entries. */
    @Override
    public void initMenuData(String json, int type) {
        super.initMenuData(json, type);
        // If super leaves the tree null, initData is skipped, so it does not fall back into the
        // load branch and call this method again in a loop.
        if (UserInfo.getInstance().getMenuTree() != null) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered to this listener here.
        switch (v.getId()) {
        case R.id.custom_back:
            rightFinish();
            break;
        }
    }
}
