/*
 * Feeds a two-level expandable list of CompanyChildVo groups and their ComVo children, where a tap
 * picks one entry as the single choice. A group with no children is itself pickable, and a group
 * with children only heads its rows. Each click handler flips the tapped item's select flag,
 * writes its id into map, and calls initSelect to reset the rest of the tree. The boolean
 * initSelect returns then enables or disables the confirm button on the hosting
 * SingleCompanyConditionScreen. isSelect rescans the tree to refill map, and getParm hands map
 * out. setData must be called before any row is bound, because every view and selection method
 * reads mGroutList.
 */
package com.rz.business.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.view.SingleCompanyConditionScreen;
import com.rz.business.vo.ComVo;
import com.rz.business.vo.CompanyChildVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleCompanyAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Group rows in display order. Each group's getChildren list is used without a null check, so
     * every group needs a non-null (possibly empty) list.
     */
    private List<CompanyChildVo> mGroutList;
    /**
     * Selection parameters: the click handlers clear it and then store the chosen id as a string
     * mapped to 1, or leave it empty when deselecting.
     */
    private Map<String, Integer> map = new HashMap<String, Integer>();
    private SingleCompanyConditionScreen conditionScreen;

    public SingleCompanyAdapter(Context context) {
        this.mContext = context;
        // The hosting context must be a SingleCompanyConditionScreen, or construction fails with a
        // ClassCastException.
        this.conditionScreen = (SingleCompanyConditionScreen) this.mContext;
    }

    public void setData(List<CompanyChildVo> list) {
        this.mGroutList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null or empty list yields zero groups, so no group or child method is called with an
        // index.
        return (mGroutList != null && mGroutList.size() > 0 ? mGroutList
                .size() : 0);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ComVo> clist = mGroutList.get(groupPosition).getChildren();
        // An empty or null children list counts as zero rows, which leaves the group unexpandable.
        return (clist != null && clist.size() > 0 ? clist.size() : 0);
    }

    @Override
    public List<ComVo> getChild(int groupPosition, int childPosition) {
        // Returns the group's whole children list, whatever childPosition is.
        List<ComVo> clist = mGroutList.get(groupPosition).getChildren();
        return clist;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder gHolder;
        // View-holder pattern: the layout is inflated and its views looked up once, and the holder
        // is kept in the tag so recycled rows skip findViewById.
        if (convertView == null) {
            gHolder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.rz_groupitem_layout, null);
            gHolder.group_title = (TextView) convertView
                    .findViewById(R.id.group_text);

            gHolder.null_tv = (TextView) convertView
                    .findViewById(R.id.null_tv);

            gHolder.group_img = (ImageView) convertView
                    .findViewById(R.id.group_img);
            convertView.setTag(gHolder);
        } else {
            gHolder = (GroupHolder) convertView.getTag();
        }
        final CompanyChildVo groupVo = mGroutList.get(groupPosition);
        gHolder.group_title.setText(groupVo.getName());
        final List<ComVo> children = groupVo.getChildren();

        // The check image is shown for any non-zero select value.
        if (groupVo.getSelect() == 0) {
            gHolder.group_img.setVisibility(View.GONE);
        } else {
            gHolder.group_img.setVisibility(View.VISIBLE);
        }
        // A childless group is the selectable kind: it shows null_tv and takes the text_defout
        // colour, while groups with children use title_gray.
        if (children.size() <= 0) {
            gHolder.null_tv.setVisibility(View.VISIBLE);
            gHolder.group_title.setTextColor(mContext.getResources().getColor(
                    R.color.text_defout));
        } else {
            gHolder.null_tv.setVisibility(View.GONE);
            gHolder.group_title.setTextColor(mContext.getResources().getColor(
                    R.color.title_gray));
        }

        // The listener is set again on every bind, so a recycled row always acts on the current
        // groupPosition and children.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only childless groups change selection; tapping a group with children still
                // forces a redraw.
                if (children.size() <= 0) {
                    CompanyChildVo vo = mGroutList.get(groupPosition);
                    // Example: tapping an unselected childless group with id 7 sets its flag to 1,
                    // makes map {"7"=1}, and calls initSelect(1, vo). That clears every child and
                    // every group not matching id 7, and the true result enables confirm. Tapping
                    // it again calls initSelect(0, vo), which clears the whole tree and returns
                    // false.
                    if (vo.getSelect() == 0) {
                        vo.setSelect(1);
                        map.clear();
                        map.put(String.valueOf(vo.getId()), 1);
                        conditionScreen.setConfirmButtn(initSelect(1, vo));
                    } else {
                        vo.setSelect(0);
                        map.clear();
                        conditionScreen.setConfirmButtn(initSelect(0, vo));
                    }
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * 初始化选中
     */
    public boolean initSelect(int position, CompanyChildVo child) {
        // position is a mode flag rather than an index: 0 clears everything, and any other value
        // keeps only child's group. The result is true only in the second case.
        boolean bral = false;
        if (position == 0) {//全部不选
            for (int i = 0; i < mGroutList.size(); i++) {
                CompanyChildVo groupVo = mGroutList.get(i);
                groupVo.setSelect(0);
                List<ComVo> clist = groupVo.getChildren();
                groupVo.setSelect(0);
                for (int j = 0; j < clist.size(); j++) {
                    ComVo comVo = clist.get(j);
                    comVo.setSelect(0);
                }
            }
        } else {
            for (int i = 0; i < mGroutList.size(); i++) {
                CompanyChildVo groupVo = mGroutList.get(i);
                // Ids are compared with equals, so every group whose id equals child's stays
                // selected.
                if (groupVo.getId().equals(child.getId())) {
                    groupVo.setSelect(1);
                } else {
                    groupVo.setSelect(0);
                }
                List<ComVo> clist = groupVo.getChildren();
                // All children are cleared because a group choice excludes any child choice.
                for (int j = 0; j < clist.size(); j++) {
                    ComVo comVo = clist.get(j);
                    comVo.setSelect(0);
                }
            }
            bral = true;
        }
        return bral;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Same holder pattern as the group rows, using the company item layout.
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.rz_company_item_layout, null);
            holder.year_text = (TextView) convertView
                    .findViewById(R.id.company_text);
            holder.year_img = (ImageView) convertView
                    .findViewById(R.id.company_img);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        List<ComVo> clist = mGroutList.get(groupPosition).getChildren();
        // The child is fetched by childPosition from the group's list, which must hold that index.
        final ComVo vo = clist.get(childPosition);
        holder.year_text.setText(vo.getName());
        if (vo.getSelect() == 0) {
            holder.year_img.setVisibility(View.GONE);
        } else {
            holder.year_img.setVisibility(View.VISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every child toggles. Selecting one runs initSelect(1, vo), which clears all
                // groups and every child across all groups except those matching vo's id, so the
                // choice stays single over the whole tree.
                if (vo.getSelect() == 0) {
                    vo.setSelect(1);
                    map.clear();
                    map.put(String.valueOf(vo.getId()), 1);
                    conditionScreen.setConfirmButtn(initSelect(1, vo));
                } else {
                    vo.setSelect(0);
                    map.clear();
                    conditionScreen.setConfirmButtn(initSelect(0, vo));
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * 初始化选中
     */
    public boolean initSelect(int position, ComVo child) {
        // Child counterpart of the group overload: mode 0 clears everything and returns false;
        // otherwise every group is cleared and only matching children keep 1, returning true.
        boolean bral = false;
        if (position == 0) {
            for (int i = 0; i < mGroutList.size(); i++) {
                CompanyChildVo groupVo = mGroutList.get(i);
                groupVo.setSelect(0);
                List<ComVo> clist = groupVo.getChildren();
                groupVo.setSelect(0);
                for (int j = 0; j < clist.size(); j++) {
                    ComVo comVo = clist.get(j);
                    comVo.setSelect(0);
                }
            }
        } else {
            for (int i = 0; i < mGroutList.size(); i++) {
                CompanyChildVo groupVo = mGroutList.get(i);
                groupVo.setSelect(0);
                List<ComVo> clist = groupVo.getChildren();
                for (int j = 0; j < clist.size(); j++) {
                    ComVo comVo = clist.get(j);
                    // Ids are compared with ==, not equals.
                    if (comVo.getId() == child.getId()) {
                        comVo.setSelect(1);
                    } else {
                        comVo.setSelect(0);
                    }
                }
            }
            bral = true;
        }
        return bral;
    }

    /**
     * Returns the live map, which later clicks and isSelect calls keep changing.
     */
    public Map<String, Integer> getParm() {
        return map;
    }

    public List<CompanyChildVo> getDataList() {
        return mGroutList;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupHolder {
        TextView group_title, null_tv;
        ImageView group_img;
    }

    private class ChildHolder {
        TextView year_text;
        ImageView year_img;
    }

    /**
     * 判断是否选中
     */
    public boolean isSelect() {
        // Walks groups in order. The first selected childless group replaces map with its id and
        // stops. Otherwise the first selected child found adds its id and returns true at once.
        // With nothing selected the result is false and map is left as it was.
        boolean bral = false;
        for (int i = 0; i < mGroutList.size(); i++) {
            CompanyChildVo groupVo = mGroutList.get(i);
            List<ComVo> clist = groupVo.getChildren();
            if (clist.size() <= 0 && groupVo.getSelect() == 1) {
                map.clear();
                map.put(String.valueOf(groupVo.getId()), 1);
                bral = true;
                break;
            }
            for (int j = 0; j < clist.size(); j++) {
                ComVo comVo = clist.get(j);
                if (comVo.getSelect() == 1) {
                    map.put(String.valueOf(comVo.getId()), 1);
                    return true;
                }
            }
        }
        return bral;
    }
}
