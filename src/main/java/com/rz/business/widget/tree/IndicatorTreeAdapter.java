/*
 * Shows a three-level tree of Node objects as a list in which at most one leaf can be chosen, and
 * keeps the chosen id as a string. setData stores every node in cacheList and starts dataList, the
 * rows actually shown, with only the level-0 nodes. Clicks bound in getView insert or remove the
 * clicked row's children in dataList by matching each node's pid to the clicked id, then
 * notifyDataSetChanged redraws. Leaf clicks rewrite realParms and the checked flags, and the
 * hosting IndicatorConditionScreen is told whether its confirm button should be enabled. getParms
 * reads the chosen id back.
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
import com.rz.business.view.IndicatorConditionScreen;

import java.util.ArrayList;
import java.util.List;

/**
 *树状结构（指标单选）
 */
public class IndicatorTreeAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Every node given to setData, in its given order; expansion copies children from here, so
     * children appear under a parent in this order.
     */
    private List<Node> cacheList = new ArrayList<Node>();
    /**
     * Rows currently shown, in display order; getCount, getItem and getView all index into this
     * list.
     */
    private List<Node> dataList = new ArrayList<Node>();


    /**
     * Holds at most one id after a leaf click, because that path clears it first; expanding a
     * level-1 node checks a leaf only if the leaf's id is here.
     */
    private List<String> realParms = new ArrayList<String>();

    private IndicatorConditionScreen screen;

    /**
     * The Context passed in must be an IndicatorConditionScreen, or the cast throws
     * ClassCastException; the same object inflates rows and receives confirm-button updates.
     */
    public IndicatorTreeAdapter(Context mContext) {
        super();
        this.mContext = mContext;

        screen = (IndicatorConditionScreen) mContext;

    }

    @Override
    public int getCount() {
        if (dataList == null || dataList.size() <= 0) {
            return 0;
        } else {
            return dataList.size();
        }
    }

    /**
     * cache is an id to treat as already chosen; it is added after filterData because filterData
     * clears realParms and would wipe it. Example: setData(nodes, "A") makes getParms return "A"
     * until a leaf is clicked.
     */
    public void setData(List<Node> datas,String cache) {
        cacheList.clear();
        cacheList.addAll(datas);

        filterData(datas);
        realParms.add(cache);

        notifyDataSetChanged();
    }

    /**
     * Only level-0 nodes start visible; each is flagged open, which here means its children are
     * not shown yet and the next click will insert them.
     */
    private void filterData(List<Node> list) {
        dataList.clear();
        realParms.clear();
        for (int i = 0; i < list.size(); i++) {

            Node node = list.get(i);
            if (node.getLevel() == 0) {//第一级
                node.setOpen(true);
                dataList.add(node);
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
            // Inflation and the three view lookups happen only for a new row; recycled rows reuse
            // the ViewHolder stored as the tag.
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

        // The click listener captures n and position; every change ends in notifyDataSetChanged,
        // so rows are rebound and listeners get fresh positions.
        final Node n = dataList.get(position);

        if (n != null) {
            holder.tvText.setText(n.getName());

            // For non-leaf rows, ic_down is shown while the open flag is true, that is, while the
            // children are still hidden.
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
            // The indent grows by 35 px per level, so a leaf row gets 70 px of left padding.
            mView.setPadding(n.getLevel() * 35, 3, 3, 3);
        }

        mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (n.getLevel() == 0) {//第一级

                    String id = n.getId();

                    // Children are placed right after the clicked row in cacheList order: with the
                    // parent at position 3 and children c1, c2, they land at 4 and 5. Every cached
                    // node needs a non-null pid, since equals is called on it; a node that is
                    // already visible is skipped and does not advance x.
                    if (n.isOpen()) {//展开

                        int x = 1;
                        for(int i=0;i<cacheList.size();i++){
                            Node node = cacheList.get(i);

                            String pid = node.getPid();

                            if(pid.equals(id)){
                                if(!dataList.contains(node)){
                                    dataList.add(position+x,node);
                                    // Inserted level-1 nodes start with open true, so their own
                                    // leaves stay hidden until those nodes are clicked.
                                    dataList.get(position+x).setOpen(true);
                                    x++;
                                }
                            }
                        }


                    } else {//闭合

                        // Collapsing removes the direct children and, through the inner loop,
                        // their children as well, so no leaf is left below a hidden parent; remove
                        // does nothing for a node that is not shown.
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

                    // The flag is flipped after the insert or remove, so it now tells what the
                    // next click on this row will do.
                    n.setOpen(!n.isOpen());

                } else if (n.getLevel() == 1) {//第二级

                    String id = n.getId();

                    // Leaves inserted here take their checked flag from realParms, so a choice
                    // made before collapsing shows again when the node is expanded again.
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

                    // Clearing first keeps at most one id: clicking a checked leaf leaves
                    // realParms empty, and clicking another leaf replaces the choice.
                    realParms.clear();

                    String id = n.getId();

                    if(n.isChecked()){

                        initCheckList(position,0);

                    }else{

                        realParms.add(id);

                        initCheckList(position,1);

                    }

                    initAllImage();
                }

                notifyDataSetChanged();
            }
        });
        return mView;
    }

    /**
     * With tag 0, every visible row is unchecked; otherwise only the row at pos is checked and all
     * other visible rows, of any level, are unchecked.
     */
    private void initCheckList(int pos,int tag){
        if(tag == 0){

            for(int i=0;i<dataList.size(); i++){
                Node node = dataList.get(i);
                node.setChecked(false);
            }

        }else{
            for(int i=0;i<dataList.size(); i++){
                Node node = dataList.get(i);
                if(i == pos){
                    node.setChecked(true);
                }else{
                    node.setChecked(false);
                }

            }
        }
    }


    /**
     * The confirm button is enabled only while realParms holds an id.
     */
    private void initAllImage(){

        if(realParms.size() == 0){
            screen.setConfirmButtn(false);
        }else{
            screen.setConfirmButtn(true);
        }
    }

    /**
     * Returns the first held id, or an empty string when nothing is chosen.
     */
    public String getParms(){

        String parm = "";

        if(realParms.size()>0){
            parm = realParms.get(0);
        }
        return parm;
    }

    /**
     * Returns the internal cacheList itself, with the open and checked flags this adapter has set
     * on its nodes.
     */
    public List<Node> getNodes(){
        return cacheList;
    }


    /**
     * Holds a row's views so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView tvText;
        ImageView ivExEc;
        ImageView check_img;
    }

}
