/*
 * Lists the passengers of the current station in a ListView, one platform two-line row each. The
 * top line shows the name and contact, and the bottom line shows the ticket-checked state. The
 * item type is the nested passenger bean from TaskDetailBean's current-station info.
 */
package com.example.egobus.egobusdriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.egobus.egobusdriver.bean.TaskDetailBean;

import java.util.List;

/**
 * 当前站点上车的乘客，是否已验票
 */
public class TaskDetailAdapter extends BeanListAdapter<TaskDetailBean.ResultBean.CurrentStationInfoBean.PassengersBean> {


    public TaskDetailAdapter(Context context, List<TaskDetailBean.ResultBean.CurrentStationInfoBean.PassengersBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        TaskDetailBean.ResultBean.CurrentStationInfoBean.PassengersBean bean = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getPassenger() + "  " + bean.getContact());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.isChecked() ? "已验票" : "未验票");
        return convertView;
    }
}
