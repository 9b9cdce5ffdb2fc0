/*
 * Shows a three-level tree of Node objects as a list in which at most one leaf can be checked, and
 * reports the choice as a list of ids. setData stores all nodes in cacheList, shows only the
 * level-0 nodes in dataList and records every level-2 id in parms. Clicks bound in getView insert
 * or remove the clicked row's children in dataList by matching each node's pid to the clicked id.
 * Leaf clicks update realParms and the checked flags before notifyDataSetChanged redraws. The
 * hosting SingleProjectConditionScreen is told whether to enable its confirm button.
 */
package com.rz.business.widget.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.view.SingleProjectConditionScreen;

import java.util.ArrayList;
import java.util.List;

/**
 *树状结构（单选）
 */
public class SingleTreeAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * All nodes from setData, in their given order; this is the source for expansion and for
     * getNodes.
     */
    private List<Node> cacheList = new ArrayList<Node>();
    /**
     * Visible rows in display order; the positions in getView are indexes into this list.
     */
    private List<Node> dataList = new ArrayList<Node>();

    /**
     * Ids of every level-2 node passed to setData, whether shown or not; only its size is read,
     * through getParmsLength.
     */
    private List<String> parms = new ArrayList<String>();
    /**
     * Id of the chosen leaf; it never holds more than one entry, because each leaf click clears it
     * first.
     */
    private List<String> realParms = new ArrayList<String>();

    private SingleProjectConditionScreen screen;

    /**
     * The Context must be a SingleProjectConditionScreen, or the cast throws ClassCastException.
     */
    public SingleTreeAdapter(Context mContext) {
        super();
        this.mContext = mContext;

        screen = (SingleProjectConditionScreen) mContext;

    }

    @Override
    public int getCount() {
        if (dataList == null || dataList.size() <= 0) {
            return 0;
        } else {
            return dataList.size();
        }
    }

    public void setData(List<Node> datas) {
        cacheList.clear();
        cacheList.addAll(datas);

        filterData(datas);

        notifyDataSetChanged();
    }

    /**
     * All selection state is cleared, so after a new setData nothing is chosen; level-0 nodes get
     * open true, meaning their children are still hidden.
     */
    private void filterData(List<Node> list) {
        dataList.clear();
        parms.clear();
        realParms.clear();
        for (int i = 0; i < list.size(); i++) {

            Node node = list.get(i);
            if (node.getLevel() == 0) {//第一级
                node.setOpen(true);
                dataList.add(node);
            }else if(node.getLevel() == 2){
                parms.add(node.getId());
            }
        }
    }

    @Override
    public Object getItem(int arg0) {
        return dataList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View mView, ViewGroup parent) {
        ViewHolder holder;
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(
                    R.layout.rz_project_item, null);
            holder = new ViewHolder();

            holder.tvText = (TextView) mView.findViewById(R.id.tvText);
            holder.ivExEc = (ImageView) mView.findViewById(R.id.ivExEc);
            holder.check_img = (ImageView) mView.findViewById(R.id.check_img);
            mView.setTag(holder);
        } else {
            holder = (ViewHolder) mView.getTag();
        }

        // The listener below captures n and position; notifyDataSetChanged after each click
        // rebinds every row, so the captured position matches the current dataList.
        final Node n = dataList.get(position);

        if (n != null) {
            holder.tvText.setText(n.getName());

            // Only non-leaf rows get an arrow: ic_down while the children are hidden (open true),
            // ic_up once they are shown.
            if (n.getLevel() == 2) {//最后一级,不设图片
                holder.ivExEc.setVisibility(View.GONE);
            } else {
                holder.ivExEc.setVisibility(View.VISIBLE);
                if (n.isOpen()) {
                    holder.ivExEc.setImageResource(R.drawable.ic_down);
                } else {
                    holder.ivExEc.setImageResource(R.drawable.ic_up);
                }
            }

            if(n.isChecked()){
                holder.check_img.setVisibility(View.VISIBLE);
            }else{
                holder.check_img.setVisibility(View.GONE);
            }
            // The left indent is level × 35 px, so rows at levels 0, 1 and 2 get 0, 35 and 70.
            mView.setPadding(n.getLevel() * 35, 3, 3, 3);
        }

        mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (n.getLevel() == 0) {//第一级

                    String id = n.getId();

                    // Children go in right after the clicked row in cacheList order: with the
                    // parent at position 0 and three children, they take positions 1, 2 and 3.
                    // Nodes already in dataList are skipped without advancing x, and each cached
                    // node needs a non-null pid.
                    if (n.isOpen()) {//展开

                        int x = 1;
                        for(int i=0;i<cacheList.size();i++){
                            Node node = cacheList.get(i);

                            String pid = node.getPid();

                            if(pid.equals(id)){
                                if(!dataList.contains(node)){
                                    dataList.add(position+x,node);
                                    // New level-1 rows start with open true, so their leaves stay
                                    // hidden until those rows are clicked.
                                    dataList.get(position+x).setOpen(true);
                                    x++;
                                }
                            }
                        }


                    } else {//闭合

                        // Removes the children and, through the inner loop, the grandchildren, so
                        // collapsing a top row hides both lower levels.
                        for(int i=0;i<cacheList.size();i++){
                            Node node = cacheList.get(i);

                            String pid = node.getPid();
                            String cid = node.getId();
                            if(pid.equals(id)){
                                dataList.remove(node);

                                for(int j=0;j<cacheList.size();j++){
                                    Node node1 = cacheList.get(j);
                                    String cpid = node1.getPid();
                                    if(cpid.equals(cid)){
                                        dataList.remove(node1);
                                    }
                                }
                            }
                        }
                    }

                    // Flipped last, so the flag now describes what the next click on this row will
                    // do.
                    n.setOpen(!n.isOpen());

                } else if (n.getLevel() == 1) {//第二级

                    String id = n.getId();

                    if (n.isOpen()) {//展开

                        int x = 1;
                        for(int i=0;i<cacheList.size();i++){
                            Node node = cacheList.get(i);

                            String pid = node.getPid();

                            if(pid.equals(id)){
                                if(!dataList.contains(node)){
                                    dataList.add(position+x,node);
                                    Node no = dataList.get(position+x);
                                    String id2 = no.getId();
                                    // A re-inserted leaf is checked only if it is the one held in
                                    // realParms, which restores the selection after collapse and
                                    // expand.
                                    if(realParms.contains(id2)){
                                        no.setChecked(true);
                                    }else{
                                        no.setChecked(false);
                                    }

                                    x++;
                                }
                            }
                        }


                    } else {//闭合

                        for(int i=0;i<cacheList.size();i++){
                            Node node = cacheList.get(i);

                            String pid = node.getPid();

                            if(pid.equals(id)){
                                dataList.remove(node);
                            }
                        }
                    }

                    n.setOpen(!n.isOpen());

                } else if (n.getLevel() == 2) {//第三级

                    // Clearing first means a click on the checked leaf leaves nothing chosen,
                    // while a click on another leaf replaces the choice.
                    realParms.clear();

                    String id = n.getId();

                    if(n.isChecked()){

                        n.setChecked(false);

                    }else{

                        // Every visible leaf is unchecked before n is checked, so only one check
                        // mark shows; hidden leaves get their flag from realParms when they are
                        // inserted.
                        initSingleData();

                        realParms.add(id);
                        n.setChecked(true);

                    }

                    initAllImage();
                }

                notifyDataSetChanged();
            }
        });
        return mView;
    }

    /**
     * Only level-2 rows in dataList are touched; level-0 and level-1 rows keep their flags.
     */
    private void initSingleData(){
        for(int i=0;i<dataList.size();i++){
            Node node = dataList.get(i);
            if(node.getLevel() == 2){
                node.setChecked(false);
            }
        }
    }


    /**
     * The confirm button is enabled only while a leaf id is held.
     */
    private void initAllImage(){

        if(realParms.size() == 0){
            screen.setConfirmButtn(false);
        }else{
            screen.setConfirmButtn(true);
        }
    }

    /**
     * The total number of leaves from the last setData, not the number currently visible.
     */
    public int getParmsLength(){
        return parms.size();
    }

    /**
     * Returns the internal list itself, so later clicks change what the caller holds.
     */
    public List<String> getParms(){
        return realParms;
    }

    /**
     * Returns the internal cacheList itself, with the open and checked flags this adapter has set.
     */
    public List<Node> getNodes(){
        return cacheList;
    }


    /**
     * Caches a row's views so recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView tvText;
        ImageView ivExEc;
        ImageView check_img;
    }

}
