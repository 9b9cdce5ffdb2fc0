/*
 * Drives a two-level expandable list of CompanyChildVo groups and ComVo children as a multi-select
 * picker, where each item's select field holds its checked state and decides whether its check
 * image shows. A tap on a childless group or on any child toggles that item between 0 and 1,
 * writes the new value under the item's id in a shared map, and updates the hosting
 * CompanyConditionScreen's flag, confirm button and all image. isAll and isSelect scan the whole
 * tree for those updates, initParm sets every item at once, and initCurParm copies current states
 * into the map. setData must run before any method that walks the group list.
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
import com.rz.business.view.CompanyConditionScreen;
import com.rz.business.vo.ComVo;
import com.rz.business.vo.CompanyChildVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyAdapter extends BaseExpandableListAdapter {

    /**
     * Maps an item id, as a string, to its last recorded select value. This class only puts
     * entries and never removes them, so an item unchecked again stays here with 0; getParm
     * returns this same instance.
     */
    private Map<String, Integer> map = new HashMap<String, Integer>();
    /**
     * Set by setData without copying; clicks and initParm change the select fields of these same
     * objects, so the caller's items carry the selection too.
     */
    private List<CompanyChildVo> mGroutList;
    private Context mContext;

    private CompanyConditionScreen conditionScreen;

    /**
     * The context must be a CompanyConditionScreen: it is cast here and every click reports to it,
     * so any other context fails with ClassCastException on construction.
     */
    public CompanyAdapter(Context context){
        mContext = context;
        conditionScreen = (CompanyConditionScreen) mContext;

    }

    /**
     * Only swaps the reference and redraws; the map is left as it is, so ids recorded for an
     * earlier list stay until overwritten.
     */
    public void setData(List<CompanyChildVo> list){
        mGroutList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, which lets the adapter sit on the list before
        // setData.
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
        // Reuses a recycled row's holder from its tag, inflating and looking up views only for a
        // new row.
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
        // Any select value other than 0 shows the check image.
        if(groupVo.getSelect()==0){
            gHolder.group_img.setVisibility(View.GONE);
        }else {
            gHolder.group_img.setVisibility(View.VISIBLE);
        }

        // A group with no children shows the null_tv marker and the text_defout color, and it is
        // the only kind of group a tap can check; groups with children are checked through their
        // children.
        if(children.size()<=0){
            gHolder.null_tv.setVisibility(View.VISIBLE);
            gHolder.group_title.setTextColor(mContext.getResources().getColor(R.color.text_defout));
        }else {
            gHolder.null_tv.setVisibility(View.GONE);
            gHolder.group_title.setTextColor(mContext.getResources().getColor(R.color.title_gray));
        }
        
        // The listener is replaced on every bind so it acts on the current position; for a group
        // with children it only redraws.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(children.size()<=0){//没有子项
                    CompanyChildVo group = mGroutList.get(groupPosition);

                    if(group.getSelect()==0){
                        // Checking: once this item is 1, isAll tells whether every checkable item
                        // is checked, and flag and the all image follow that result, while confirm
                        // is enabled because at least this item is checked. Example: three
                        // childless groups with two at 1; checking the third makes isAll true, so
                        // flag becomes 1.
                        group.setSelect(1);
                        boolean b = isAll();
                        if(b){
                            conditionScreen.flag = 1;
                        }else {
                            conditionScreen.flag = 0;
                        }
                        map.put(String.valueOf(group.getId()),1);
                        conditionScreen.setConfirmButtn(true);
                        conditionScreen.setAllImage(b);
                    }else {
                        // Unchecking always clears flag and the all image; confirm stays enabled
                        // only if isSelect still finds another item at 1.
                        group.setSelect(0);
                        conditionScreen.flag = 0;
                        map.put(String.valueOf(group.getId()),0);
                        conditionScreen.setConfirmButtn(isSelect());
                        conditionScreen.setAllImage(false);
                    }
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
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
        if(vo.getSelect()==0){
            holder.year_img.setVisibility(View.GONE);
        }else {
            holder.year_img.setVisibility(View.VISIBLE);
        }

        // Child taps use the same toggle rules as a childless group tap, with the child's id as
        // the map key.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vo.getSelect()==0){
                    vo.setSelect(1);
                    boolean b = isAll();
                    if(b){
                        conditionScreen.flag = 1;
                    }else {
                        conditionScreen.flag = 0;
                    }
                    map.put(String.valueOf(vo.getId()),1);
                    conditionScreen.setConfirmButtn(true);
                    conditionScreen.setAllImage(b);
                }else {
                    vo.setSelect(0);
                    conditionScreen.flag = 0;
                    map.put(String.valueOf(vo.getId()),0);
                    conditionScreen.setConfirmButtn(isSelect());
                    conditionScreen.setAllImage(false);
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * flag 0 sets every group and child to 0 and records 0 for each id. Any other flag sets every
     * child and every childless group to 1 and records 1; a group with children keeps its own
     * select value and gets no entry, matching isAll and isSelect, which judge such a group only
     * by its children.
     */
    public void initParm(int flag){
        for (int i=0;i<mGroutList.size();i++){
            CompanyChildVo companyChildVo = mGroutList.get(i);
            List<ComVo> children = companyChildVo.getChildren();

            if(flag==0){
                companyChildVo.setSelect(0);
                map.put(String.valueOf(companyChildVo.getId()),0);//状态改为0
                for (int j=0;j<children.size();j++){
                    children.get(j).setSelect(0);
                    int id = children.get(j).getId();
                    map.put(String.valueOf(id),0);
                }
            }else {
                if(children.size()<=0){//没有子项
                    companyChildVo.setSelect(1);
                    map.put(String.valueOf(companyChildVo.getId()),1);
                }
                for (int j=0;j<children.size();j++){
                    children.get(j).setSelect(1);
                    int id = children.get(j).getId();
                    map.put(String.valueOf(id),1);
                }
            }
        }
    }

    /**
     * Copies the current select values into the map for the same items the tap handlers use,
     * childless groups and all children; entries for other ids stay untouched.
     */
    public void initCurParm(){
        for (int i=0;i<mGroutList.size();i++){

                CompanyChildVo companyChildVo = mGroutList.get(i);
                List<ComVo> children = companyChildVo.getChildren();

                if(children.size()<=0){//没有子项
                    map.put(String.valueOf(companyChildVo.getId()),companyChildVo.getSelect());
                }
                for (int j=0;j<children.size();j++){
                    int id = children.get(j).getId();
                    map.put(String.valueOf(id),children.get(j).getSelect());
                }

        }
    }

    /**
     * Returns false at the first childless group or child whose select is 0, and true if none is
     * found, including for an empty list. Example: one group with children at 1 and 0 returns
     * false at the second child.
     */
    public boolean isAll(){
        boolean b = true;
        for (int i=0;i<mGroutList.size();i++){
            CompanyChildVo companyChildVo = mGroutList.get(i);
            List<ComVo> children = companyChildVo.getChildren();

            if(children.size()<=0 && companyChildVo.getSelect()==0){
                b = false;
                return b;
            }
            for (int j=0;j<children.size();j++){
                ComVo vo = children.get(j);
                if(vo.getSelect()==0){
                    b = false;
                    return b;
                }
            }
        }
        return b;
    }

    /**
     * True at the first childless group or child whose select is exactly 1, false when none has
     * it, including for an empty list; the confirm button uses this after an uncheck.
     */
    public boolean isSelect(){
        boolean b = false;
        for (int i=0;i<mGroutList.size();i++) {
            CompanyChildVo companyChildVo = mGroutList.get(i);
            List<ComVo> children = companyChildVo.getChildren();

            if (children.size() <= 0 && companyChildVo.getSelect() == 1) {//没有子项
                b = true;
                return b;
            }
            for (int j = 0; j < children.size(); j++) {
                ComVo vo = children.get(j);
                if (vo.getSelect() == 1) {
                    b = true;
                    return b;
                }
            }
        }
        return b;
    }

    /**
     * Returns the live map, not a copy, so later taps keep changing what the caller holds.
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
}
