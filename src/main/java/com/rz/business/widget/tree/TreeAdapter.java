/*
 * Shows a three-level tree of Node objects as a list in which any number of leaves can be checked,
 * with select-all and clear-all. setData stores every node in cacheList, shows only the level-0
 * nodes in dataList, and gathers each level-2 id into parms, while realParms holds the checked
 * ids. Clicks bound in getView insert or remove the clicked row's children by matching pid to its
 * id, and leaf clicks toggle the leaf's id in realParms. After each leaf change, the hosting
 * ProjectConditionScreen has its all-selected image and confirm button set by comparing realParms
 * with parms; filterList sets every leaf at once.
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
import com.rz.business.view.ProjectConditionScreen;

import java.util.ArrayList;
import java.util.List;

/**
 *树状结构（多选）
 */
public class TreeAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Every node from setData, in its given order; expansion draws children from here.
     */
    private List<Node> cacheList = new ArrayList<Node>();
    /**
     * Visible rows in display order, indexed by getView positions.
     */
    private List<Node> dataList = new ArrayList<Node>();

    /**
     * Ids of all leaves loaded, shown or hidden; select-all copies this list and initAllImage
     * compares against its size.
     */
    private List<String> parms = new ArrayList<String>();
    /**
     * Ids currently checked; leaf rows take their checked flag from this list when they are
     * inserted.
     */
    private List<String> realParms = new ArrayList<String>();

    private ProjectConditionScreen screen;

    /**
     * The Context must be a ProjectConditionScreen, or the cast throws ClassCastException.
     */
    public TreeAdapter(Context mContext) {
        super();
        this.mContext = mContext;

        screen = (ProjectConditionScreen) mContext;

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
     * Loading resets the selection through filterData, so nothing is checked after a reload.
     */
    public void setData(List<Node> datas, List<String> pro_codes) {
        cacheList.clear();
        cacheList.addAll(datas);

        filterData(datas);

        notifyDataSetChanged();
    }

    /**
     * Level-0 nodes become the visible rows with open true, meaning their children are still
     * hidden; level-2 ids are recorded, and level-1 nodes are neither shown nor recorded here.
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
            } else if (node.getLevel() == 2) {//末级
                String id = node.getId();
                parms.add(id);
            }

        }
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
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

        // n and position are captured by the listener; notifyDataSetChanged at the end of each
        // click rebinds rows so the positions stay current.
        final Node n = dataList.get(position);

        if (n != null) {
            holder.tvText.setText(n.getName());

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

            if (n.isChecked()) {
                holder.check_img.setVisibility(View.VISIBLE);
            } else {
                holder.check_img.setVisibility(View.GONE);
            }
            // The left indent is level × 35 px, so a leaf row gets 70 px.
            mView.setPadding(n.getLevel() * 35, 3, 3, 3);
        }

        mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (n.getLevel() == 0) {//第一级

                    String id = n.getId();

                    // Children are inserted directly after the clicked row in cacheList order,
                    // e.g. parent at 2 with children a and b gives a at 3 and b at 4. Nodes
                    // already shown are skipped, and each cached node needs a non-null pid because
                    // equals is called on it.
                    if (n.isOpen()) {//展开

                        int x = 1;
                        for (int i = 0; i < cacheList.size(); i++) {
                            Node node = cacheList.get(i);

                            String pid = node.getPid();

                            if (pid.equals(id)) {
                                if (!dataList.contains(node)) {
                                    dataList.add(position + x, node);
                                    // New level-1 rows start with open true, so their leaves stay
                                    // hidden until those rows are clicked.
                                    dataList.get(position + x).setOpen(true);
                                    x++;
                                }
                            }
                        }


                    } else {//闭合

                        // Removes both the children and, in the inner loop, their children, so
                        // collapsing a top row hides two levels.
                        for (int i = 0; i < cacheList.size(); i++) {
                            Node node = cacheList.get(i);

                            String pid = node.getPid();
                            String cid = node.getId();
                            if (pid.equals(id)) {
                                dataList.remove(node);

                                for (int j = 0; j < cacheList.size(); j++) {
                                    Node node1 = cacheList.get(j);
                                    String cpid = node1.getPid();
                                    if (cpid.equals(cid)) {
                                        dataList.remove(node1);
                                    }
                                }
                            }
                        }
                    }

                    // Flipped after the change, so the flag tells what the next click will do.
                    n.setOpen(!n.isOpen());

                } else if (n.getLevel() == 1) {//第二级

                    String id = n.getId();

                    if (n.isOpen()) {//展开

                        int x = 1;
                        for (int i = 0; i < cacheList.size(); i++) {
                            Node node = cacheList.get(i);

                            String pid = node.getPid();

                            if (pid.equals(id)) {
                                if (!dataList.contains(node)) {
                                    dataList.add(position + x, node);
                                    Node no = dataList.get(position + x);
                                    String id2 = no.getId();
                                    // The checked flag is restored from realParms, which is how
                                    // select-all reaches leaves that were hidden when it ran.
                                    if (realParms.contains(id2)) {
                                        no.setChecked(true);
                                    } else {
                                        no.setChecked(false);
                                    }

                                    x++;
                                }
                            }
                        }


                    } else {//闭合

                        for (int i = 0; i < cacheList.size(); i++) {
                            Node node = cacheList.get(i);

                            String pid = node.getPid();

                            if (pid.equals(id)) {
                                dataList.remove(node);
                            }
                        }
                    }

                    n.setOpen(!n.isOpen());

                } else if (n.getLevel() == 2) {//第三级

                    String id = n.getId();

                    // The id is toggled: with realParms [a], clicking a empties it and clicking b
                    // makes it [a, b]. remove takes the String as an object, not an index.
                    if (realParms.contains(id)) {
                        realParms.remove(id);
                        n.setChecked(false);

                    } else {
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
     * Sizes are compared rather than contents: with 5 leaf ids in parms, 5 checked ids set the
     * all-selected image on and 4 set it off. This holds as long as realParms keeps only distinct
     * ids taken from parms, which the toggle and filterList do.
     */
    private void initAllImage() {

        if (realParms.size() == parms.size()) {
            screen.setAllImage(true);
        } else {
            screen.setAllImage(false);
        }

        if (realParms.size() == 0) {
            screen.setConfirmButtn(false);
        } else {
            screen.setConfirmButtn(true);
        }
    }

    /**
     * A vis of 0 clears everything; any other value selects all. Only visible leaf rows have their
     * flag set here, while hidden leaves pick it up from realParms when their parent is expanded.
     */
    public void filterList(int vis) {
        if (vis == 0) {//全部取消
            for (int i = 0; i < dataList.size(); i++) {
                Node node = dataList.get(i);
                if (node.getLevel() == 2) {//末级
                    node.setChecked(false);
                }
            }

            screen.setAllImage(false);
            screen.setConfirmButtn(false);
            realParms.clear();
        } else {//全选
            for (int i = 0; i < dataList.size(); i++) {
                Node node = dataList.get(i);
                if (node.getLevel() == 2) {//末级
                    node.setChecked(true);
                }
            }

            screen.setAllImage(true);
            screen.setConfirmButtn(true);
            realParms.clear();
            // Copies every leaf id, including those of leaves not shown, so getParms reports them
            // all.
            realParms.addAll(parms);

        }

        notifyDataSetChanged();
    }

    /**
     * The total number of leaves from the last setData, not the number visible.
     */
    public int getParmsLength() {
        return parms.size();
    }

    /**
     * Returns the internal list itself, so later clicks change what the caller holds.
     */
    public List<String> getParms() {
        return realParms;
    }

    /**
     * Returns the internal cacheList itself, with the flags this adapter has set.
     */
    public List<Node> getNodes() {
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
