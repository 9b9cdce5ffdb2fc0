/*
 * Backs a multi-select list of SubjectVo rows with an all/none switch. parms holds the id of every
 * row, and realParms holds the ids of selected rows. Each change re-syncs two controls on the
 * hosting SubjectConditionScreen through initAllImage or filterList. The select-all image is set
 * when every row is picked, and the confirm button is enabled when at least one row is picked.
 * setData rebuilds both id lists from each item's own flag, so flags given in the data carry over
 * into the selection.
 */
package com.rz.business.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.view.SubjectConditionScreen;
import com.rz.business.vo.SubjectVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目
 *
 */
public class SubjectAdapter1 extends BaseAdapter {

    private List<SubjectVo> dataList = new ArrayList<SubjectVo>();
    /**
     * Ids of all rows, rebuilt by filterData.
     */
    private List<String> parms = new ArrayList<String>();
    /**
     * Ids of the selected rows; this is what getParms hands out as the chosen parameters.
     */
    private List<String> realParms = new ArrayList<String>();
    private Context mContext;
    private SubjectConditionScreen conditionScreen;

    public SubjectAdapter1(Context context) {
        this.mContext = context;
        // The hosting context must be a SubjectConditionScreen, or construction throws
        // ClassCastException.
        this.conditionScreen = (SubjectConditionScreen) this.mContext;
    }

    public void setData(List<SubjectVo> list) {
        this.dataList = list;
        // filterData runs before the redraw so the screen's controls already match the new data.
        filterData();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (dataList != null && dataList.size() > 0 ? dataList.size() : 0);
    }


    /**
     * Both lists are cleared first so repeated setData calls do not pile up ids. Example: three
     * items with two selected give parms of size 3 and realParms of size 2. The select-all image
     * is then off and confirm is on.
     */
    private void filterData() {
        realParms.clear();
        parms.clear();
        int count = dataList.size();
        for (int i = 0; i < count; i++) {
            SubjectVo vo = dataList.get(i);
            String id = vo.getId();
            parms.add(id);
            if (vo.isSelect()) {
                realParms.add(id);
            }
        }
        initAllImage();
    }

    @Override
    public SubjectVo getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.rz_yearitem_layout, null);
            holder.subject_text = (TextView) convertView
                    .findViewById(R.id.year_text);
            holder.subject_img = (ImageView) convertView
                    .findViewById(R.id.year_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SubjectVo vo = dataList.get(position);
        holder.subject_text.setText(vo.getName());
        if (vo.isSelect()) {
            holder.subject_img.setVisibility(View.VISIBLE);
        } else {
            holder.subject_img.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggling keeps realParms in step with the flag. remove drops the first equal id
                // string, and add appends the id.
                String id = vo.getId();
                if (vo.isSelect()) {
                    realParms.remove(id);
                    vo.setSelect(false);
                } else {
                    realParms.add(id);
                    vo.setSelect(true);
                }
                initAllImage();
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * 判断是否全部选中/全部
     */
    private void initAllImage() {
        // Only the sizes are compared, so the lists must stay in step: every id in realParms also
        // appears in parms.
        if (realParms.size() == parms.size()) {
            conditionScreen.setAllImage(true);
        } else {
            conditionScreen.setAllImage(false);
        }
        if (realParms.size() == 0) {
            conditionScreen.setConfirmButtn(false);
        } else {
            conditionScreen.setConfirmButtn(true);
        }
    }

    private class ViewHolder {
        TextView subject_text;
        ImageView subject_img;
    }

    /**
     * 全选/全不选
     *
     */
    public void filterList(int vis) {
        // vis 0 deselects every row and empties realParms. Any other value selects every row and
        // copies every id from parms into realParms. Both branches set the two controls directly
        // instead of calling initAllImage.
        if (vis == 0) {
            for (int i = 0; i < dataList.size(); i++) {
                SubjectVo vo = dataList.get(i);
                vo.setSelect(false);
            }
            conditionScreen.setAllImage(false);
            conditionScreen.setConfirmButtn(false);
            realParms.clear();
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                SubjectVo vo = dataList.get(i);
                vo.setSelect(true);
            }
            conditionScreen.setAllImage(true);
            conditionScreen.setConfirmButtn(true);
            realParms.clear();
            realParms.addAll(parms);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, so later clicks change what a caller holds.
     */
    public List<String> getParms() {
        return realParms;
    }

    public List<SubjectVo> getNodes() {
        return dataList;
    }

    /**
     * Count of selected ids; zero whenever the confirm button was last disabled.
     */
    public int getParmsLength() {
        return realParms.size();
    }

}
