/*
 * Uses the same two-level group and child list as a single-select picker. A tap on a childless
 * group or a child clears the shared map, records that item's id with 1 if it becomes checked, and
 * calls initSelect, which unchecks the other items and returns whether confirm on the hosting
 * SingleCompanyConditionScreen should be enabled. isSelect works the other way, finding an item
 * already at 1 and writing its id into the map. setData must run before any method that walks the
 * group list.
 */
package com.rz.business.adapter;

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

    /**
     * Holds the chosen item's id, as a string, mapped to 1; the tap handlers clear it first, so
     * after a tap it holds at most that one entry.
     */
    private Map<String, Integer> map = new HashMap<String, Integer>();
    private List<CompanyChildVo> mGroutList;
    private Context mContext;

    private SingleCompanyConditionScreen conditionScreen;

    /**
     * The context must be a SingleCompanyConditionScreen, since it is cast here and receives every
     * confirm update.
     */
    public SingleCompanyAdapter(Context context){
        mContext = context;
        conditionScreen = (SingleCompanyConditionScreen) mContext;
    }

    /**
     * Swaps the reference without copying and without clearing the map.
     */
    public void setData(List<CompanyChildVo> list){
        mGroutList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups.
        return mGroutList!=null && mGroutList.size()>0?mGroutList.size():0;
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
        List<ComVo> list = mGroutList.get(groupPosition).getChildren();
        return list!=null && list.size()>0?list.size():0;
    }

    @Override
    public List<ComVo> getChild(int groupPosition, int childPosition) {
        List<ComVo> list = mGroutList.get(groupPosition).getChildren();
        return list;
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    
         GroupHolder gHolder;
        // Reuses the holder stored in a recycled row's tag; new rows are inflated and looked up
        // once.
        if (convertView == null) {
            gHolder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.rz_groupitem_layout, null);
            gHolder.group_title = (TextView) convertView.findViewById(R.id.group_text);
            gHolder.null_tv = (TextView) convertView.findViewById(R.id.null_tv);
            gHolder.group_img = (ImageView) convertView.findViewById(R.id.group_img);

            convertView.setTag(gHolder);
        } else {
            gHolder = (GroupHolder) convertView.getTag();
        }
        final CompanyChildVo groupVo = mGroutList.get(groupPosition);
        gHolder.group_title.setText(groupVo.getName());

        final List<ComVo> children = groupVo.getChildren();
        if(groupVo.getSelect()==0){
            gHolder.group_img.setVisibility(View.GONE);
        }else {
            gHolder.group_img.setVisibility(View.VISIBLE);
        }

        // Only childless groups can be picked directly; they are marked with null_tv and the
        // text_defout color.
        if(children.size()<=0){
            gHolder.null_tv.setVisibility(View.VISIBLE);
            gHolder.group_title.setTextColor(mContext.getResources().getColor(R.color.text_defout));
        }else {
            gHolder.null_tv.setVisibility(View.GONE);
            gHolder.group_title.setTextColor(mContext.getResources().getColor(R.color.title_gray));
        }
        
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(children.size()<=0){//没有子项
                    CompanyChildVo group = mGroutList.get(groupPosition);
                    // Checking: the map is reduced to this group's id, and initSelect(1, group)
                    // checks the groups with this id, unchecks the other groups and all children,
                    // and returns true.
                    if(group.getSelect()==0){
                        group.setSelect(1);//选中
                        map.clear();
                        map.put(String.valueOf(group.getId()),1);

                        conditionScreen.setConfirmButtn(initSelect(1,group));
                    }else {
                        // Unchecking leaves the map empty; initSelect(0, group) unchecks every
                        // item and returns false, so confirm is disabled.
                        group.setSelect(0);
                        map.clear();

                        conditionScreen.setConfirmButtn(initSelect(0, group));
                    }
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * For f 0, unchecks every group and child and returns false. For any other f, checks each
     * group whose id equals that of child, unchecks the rest and all children, and returns true.
     * Example: groups with ids 3, 5 and 7 and a tapped group with id 5 leave only the group with
     * id 5 checked.
     */
    public boolean initSelect(int f,CompanyChildVo child) {
        boolean b = false;
        if(f==0){
            for (int i = 0; i < mGroutList.size(); i++) {
                CompanyChildVo companyChildVo = mGroutList.get(i);
                companyChildVo.setSelect(0);
                List<ComVo> children = companyChildVo.getChildren();
                companyChildVo.setSelect(0);
                for (int j = 0; j < children.size(); j++) {
                    ComVo vo = children.get(j);
                    vo.setSelect(0);
                }
            }
        }else {
            b = true;
            for (int i = 0; i < mGroutList.size(); i++) {
                CompanyChildVo companyChildVo = mGroutList.get(i);
                if(companyChildVo.getId().equals(child.getId())){
                    companyChildVo.setSelect(1);
                }else {
                    companyChildVo.setSelect(0);//状态改为0
                }

                List<ComVo> children = companyChildVo.getChildren();
                for (int j = 0; j < children.size(); j++) {
                    ComVo vo = children.get(j);
                    vo.setSelect(0);
                }
            }
        }

        return b;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition,final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.rz_company_item_layout, null);
            holder.year_text = (TextView) convertView.findViewById(R.id.company_text);
            holder.year_img = (ImageView) convertView.findViewById(R.id.company_img);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        List<ComVo> children = mGroutList.get(groupPosition).getChildren();

        final ComVo vo = children.get(childPosition);
        holder.year_text.setText(vo.getName());
        // Any select value other than 0 shows the check image.
        if(vo.getSelect()==0){
            holder.year_img.setVisibility(View.GONE);
        }else {
            holder.year_img.setVisibility(View.VISIBLE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Child taps mirror the group taps: the map is reduced to this child's id on check
                // or emptied on uncheck, and initSelect sets every other item.
                if(vo.getSelect()==0){
                    vo.setSelect(1);
                    map.clear();
                    map.put(String.valueOf(vo.getId()),1);

                    conditionScreen.setConfirmButtn(initSelect(1, vo));
                }else {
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
     * For f 0, unchecks everything and returns false. Otherwise unchecks every group, checks each
     * child whose id equals that of child and unchecks the others, and returns true.
     */
    public boolean initSelect(int f,ComVo child) {
        boolean b = false;
        if(f==0){
            for (int i = 0; i < mGroutList.size(); i++) {
                CompanyChildVo companyChildVo = mGroutList.get(i);
                companyChildVo.setSelect(0);
                List<ComVo> children = companyChildVo.getChildren();
                companyChildVo.setSelect(0);
                for (int j = 0; j < children.size(); j++) {
                    ComVo vo = children.get(j);
                    vo.setSelect(0);
                }
            }
        }else {
            b = true;
            for (int i = 0; i < mGroutList.size(); i++) {
                CompanyChildVo companyChildVo = mGroutList.get(i);
                companyChildVo.setSelect(0);//状态改为0
                List<ComVo> children = companyChildVo.getChildren();
                for (int j = 0; j < children.size(); j++) {
                    ComVo vo = children.get(j);
                    // Matching runs across all groups, so a child in another group with the same
                    // id is checked as well.
                    if(vo.getId() == child.getId()){
                        vo.setSelect(1);
                    }else {
                        vo.setSelect(0);
                    }
                }
            }
        }

        return b;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, Integer> getParm() {
        return map;
    }

    public List<CompanyChildVo> getDataList() {
        return mGroutList;
    }

    private class GroupHolder{
        TextView group_title,null_tv;
        ImageView group_img;
    }

    private class ChildHolder{
        TextView year_text;
        ImageView year_img;
    }

    /**
     * Scans groups in order for the first item at 1: a checked childless group replaces the map
     * contents with its id, while a checked child adds its id without clearing the map. Returns
     * true when such an item is found; otherwise returns false and leaves the map unchanged.
     */
    public boolean isSelect(){
        boolean b = true;
        for (int i=0;i<mGroutList.size();i++) {
            CompanyChildVo companyChildVo = mGroutList.get(i);
            List<ComVo> children = companyChildVo.getChildren();

            if (children.size() <= 0 && companyChildVo.getSelect() == 1) {//没有子项
                map.clear();
                map.put(String.valueOf(companyChildVo.getId()),1);
                return b;
            }
            for (int j = 0; j < children.size(); j++) {
                ComVo vo = children.get(j);
                if (vo.getSelect() == 1) {
                    map.put(String.valueOf(vo.getId()),1);
                    return b;
                }
            }
        }
        b = false;
        return b;
    }

}
