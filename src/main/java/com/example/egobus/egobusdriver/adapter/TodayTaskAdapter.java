/*
 * Shows today's tasks in a ListView using the item_today_task row layout, and opens
 * TaskDetailActivity from each row's go button. The hasTaskUnderWay flag, fixed at construction,
 * gates that button: while a task is under way, only rows with status 2 open, and the others show
 * a toast. The task's transport id, station id and charter flag go to the detail screen as intent
 * extras.
 */
package com.example.egobus.egobusdriver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.bean.TodayTaskBean;
import com.example.egobus.egobusdriver.ui.TaskDetailActivity;
import com.example.egobus.egobusdriver.utils.ToastUtil;

import java.util.List;

/**
 * 今日任务列表；有任务进行中时只能打开那一个任务
 */
public class TodayTaskAdapter extends BeanListAdapter<TodayTaskBean.ResultBean> {

    /**
     * Taken once when the adapter is built and never refreshed here, so reflecting a task that
     * starts or ends later needs a new adapter.
     */
    private final boolean mHasTaskUnderWay;

    public TodayTaskAdapter(Context context, List<TodayTaskBean.ResultBean> list, boolean hasTaskUnderWay) {
        super(context, list);
        mHasTaskUnderWay = hasTaskUnderWay;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_today_task, parent, false);
        }
        final TodayTaskBean.ResultBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_task_time)).setText(bean.getDepartureTime());
        ((TextView) convertView.findViewById(R.id.tv_task_route)).setText(bean.getOriginName() + " → " + bean.getTerminalName());
        ((TextView) convertView.findViewById(R.id.tv_task_passenger)).setText("乘客：" + bean.getOrderPassenger() + "人");
        // A new listener is attached on every bind and replaces the one from the row's previous
        // item, so a recycled view opens the task it now shows.
        convertView.findViewById(R.id.btn_task_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with a task under way, a row with status 1 is blocked and a row with
                // status 2 opens; with no task under way, every row opens.
                if (mHasTaskUnderWay && bean.getStatus() != 2) {
                    ToastUtil.showToast("有任务正在进行中，请先完成该任务！");
                } else {
                    Intent intent = new Intent(mContext, TaskDetailActivity.class);
                    // Both ids become strings by appending an empty string, while isCharter stays
                    // a boolean extra.
                    intent.putExtra("transportId", bean.getTransportId() + "");
                    intent.putExtra("stationId", bean.getStationId() + "");
                    intent.putExtra("isCharter", bean.isCharter());
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
