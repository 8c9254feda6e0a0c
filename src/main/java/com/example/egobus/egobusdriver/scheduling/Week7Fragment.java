/*
 * Shows a list of task records fetched through getCarTaskData using the stored driver id, vehicle
 * id and token. onCreateView binds the views and calls initData, which starts the first load and
 * installs the pull-to-refresh listener; the reload button and each pull call connectnet again.
 * Each load shows a progress dialog, runs the request off the main thread and, back on the main
 * thread, fills mLvWeek through a CalendarAdapter, shows the error frame, or sends the user to
 * login or vehicle selection. onDestroyView cancels the loads in mSubscriptions and the pending
 * refresh in mRefreshTask before unbinding.
 */
package com.example.egobus.egobusdriver.scheduling;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.adapter.CalendarAdapter;
import com.example.egobus.egobusdriver.bean.CarTaskBean;
import com.example.egobus.egobusdriver.netdata.RetrofitClient;
import com.example.egobus.egobusdriver.ui.LoginActivity;
import com.example.egobus.egobusdriver.ui.SelectCarActivity;
import com.example.egobus.egobusdriver.utils.ActivityManager;
import com.example.egobus.egobusdriver.utils.CancelAlise;
import com.example.egobus.egobusdriver.utils.DismissDialogAction;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.SPUtils;
import com.example.egobus.egobusdriver.utils.ToastUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 *车辆周计划
 */
public class Week7Fragment extends Fragment {
    @Bind(R.id.lv_week)
    ListView mLvWeek;
    @Bind(R.id.swipe_week)
    SwipeRefreshLayout mSwipeWeek;
    @Bind(R.id.fl_page_error)
    FrameLayout mFlPageError;
    @Bind(R.id.btn_reload)
    Button mBtnReload;
    /**
     * Holds the result of the last response whose code was 1, which may be null or empty; the
     * adapter is built over this same list.
     */
    private List<CarTaskBean.ResultBean> mDataList;
    private CalendarAdapter mAdapter;
    /**
     * The loads of this view and its pending pull-to-refresh, dropped with the view.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * The Runnable posted by the latest pull, kept so onDestroyView can remove it from the shared
     * handler; null until the first pull.
     */
    private Runnable mRefreshTask;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week1, container, false);
        // initData dereferences mSwipeWeek right away, so binding has to come first.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @OnClick(R.id.btn_reload)
    public void onClick() {
        // A click starts a new request without cancelling one already running; both stay in
        // mSubscriptions.
        connectnet();
    }

    protected void initData() {
        connectnet();//联网
        // 设置下拉进度的主题颜色
        mSwipeWeek.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_blue_light);
        //下拉刷新
        mSwipeWeek.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //抛2s的线程
                EgoBusDriverApp.sHandler.postDelayed(mRefreshTask = new Runnable() {
                    @Override
                    public void run() {
                        //刷新结束
                        connectnet();//联网获取数据
                        mSwipeWeek.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    private void connectnet() {
        // A fresh dialog per call, shown before the network check, so the no-network branch has to
        // dismiss it as well.
        final ProgressDialog mDialog = new ProgressDialog(getContext());
        mDialog.setMessage("正在加载数据,稍等哦...");
        mDialog.show();
        boolean connected = EgoBusDriverApp.isNetworkAvailable(getActivity());
        if (connected) {//联网
            // Missing stored values read as empty strings and are sent as they are.
            String driverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
            String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
            String vehicleId = SPUtils.getString(EgoBusDriverApp.sContext, "vehicleId", "");
            // The fixed "6" goes along with the ids and token. The request runs on the IO
            // scheduler and its callbacks on the main thread, where views may be changed;
            // DismissDialogAction receives the dialog and runs on unsubscription, which also
            // happens when onDestroyView clears mSubscriptions.
            mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService.getCarTaskData(driverid, vehicleId, "6", token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnUnsubscribe(new DismissDialogAction(mDialog))
                    .subscribe(new Subscriber<CarTaskBean>() {
                @Override
                public void onCompleted() {
                    mDialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    mDialog.dismiss();
                    // The toast includes the exception text, and the error frame is made visible.
                    ToastUtil.showToast("加载失败！" + e.toString());
                    mFlPageError.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNext(CarTaskBean carTaskBean) {
                    // For a code 1 response with three entries the error frame is hidden and a new
                    // CalendarAdapter with the true flag is set on mLvWeek; a null or empty result
                    // shows the frame again.
                    if (carTaskBean.getCode() == 1) {
                        mFlPageError.setVisibility(View.GONE);
                        mDataList = carTaskBean.getResult();
                        if (mDataList != null && mDataList.size() != 0) {
                            //自定义适配器
                            mAdapter = new CalendarAdapter(getActivity(), mDataList, true);
                            mLvWeek.setAdapter(mAdapter);
                        } else {
                            //需展示页面空白图
                            mFlPageError.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // Any other code toasts its message, then checks it for two phrases in
                        // separate ifs, so a message holding both runs both branches.
                        ToastUtil.showToast(carTaskBean.getMsg());
                        String msg = carTaskBean.getMsg();
                        // The login phrase resets the first-login flag, closes the tracked
                        // activities, opens LoginActivity and calls CancelAlise.cancelAlise.
                        if (msg.contains("请重新登录")) {
                            ToastUtil.showToast(msg);
                            //第一次登录标记设为false
                            SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
                            //关闭所有activity
                            ActivityManager.removeAllActivity();
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            CancelAlise.cancelAlise();
                        }
                        if (msg.contains("请重新选择车辆")) {
                            ToastUtil.showToast(msg);
                            Intent intent = new Intent(getActivity(), SelectCarActivity.class);//跳转到选择车辆界面
                            startActivity(intent);
                        }

                    }
                    // Dismissed after each item as well as in onCompleted.
                    mDialog.dismiss();
                }
            }));
        } else {//无网络显示
            // Without a connection only a toast appears; the list and the error frame keep their
            // current state.
            mDialog.dismiss();
            ToastUtil.showToast("当前无网络！请开启网络！");
        }
    }/**
     * 响应消息：	code：1-请求成功
     	 其他-请求错误	msg：错误或请求成功的信息	result：数据
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running and a pull-to-refresh still waiting end with the view, before
        // unbind clears the fields that they would touch.
        mSubscriptions.clear();
        // Only pending posts of the Runnable last stored in mRefreshTask are removed.
        EgoBusDriverApp.sHandler.removeCallbacks(mRefreshTask);
        ButterKnife.unbind(this);
    }
}
