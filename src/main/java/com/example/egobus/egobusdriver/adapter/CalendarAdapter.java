/*
 * Builds schedule rows in the platform two-line layout. The first line joins the departure time,
 * origin and terminal. The second line shows either the driver name or the plate number, chosen by
 * a flag fixed at construction.
 */
package com.example.egobus.egobusdriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.egobus.egobusdriver.bean.CarTaskBean;

import java.util.List;

/**
 * 排班列表：一行一个任务；车辆排班显示司机，司机排班显示车牌
 */
public class CalendarAdapter extends BeanListAdapter<CarTaskBean.ResultBean> {

    /**
     * True lists a vehicle's schedule, so rows name the driver; false lists a driver's schedule,
     * so rows name the plate.
     */
    private final boolean mIsCarTask;

    public CalendarAdapter(Context context, List<CarTaskBean.ResultBean> list, boolean isCarTask) {
        super(context, list);
        mIsCarTask = isCarTask;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row passed in by the ListView is reused, and a new one is inflated only when
        // there is none.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        CarTaskBean.ResultBean bean = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(
                bean.getDepartureTime() + "  " + bean.getOriginName() + " → " + bean.getTerminalName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                mIsCarTask ? "司机：" + bean.getDriverName() : "车牌：" + bean.getPlatNo());
        return convertView;
    }
}
