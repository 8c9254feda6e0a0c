/*
 * Shows task records fetched through getDriverTaskData using the stored driver id and token, with
 * no vehicle id. onCreateView binds views and runs initData, which loads once and sets up
 * pull-to-refresh; the reload button and each pull reload through connectnet. connectnet shows a
 * progress dialog, requests on the IO scheduler, and on the main thread fills mLvWeek with a
 * CalendarAdapter, reveals the error frame, or routes to login or vehicle selection. Running loads
 * and the pending pull are tracked in mSubscriptions and mRefreshTask so onDestroyView can drop
 * them before unbinding.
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
 *每周行程
 */
public class WeekDriver1Fragment extends Fragment {
    @Bind(R.id.lv_week)
    ListView mLvWeek;
    @Bind(R.id.swipe_week)
    SwipeRefreshLayout mSwipeWeek;
    @Bind(R.id.fl_page_error)
    FrameLayout mFlPageError;
    @Bind(R.id.btn_reload)
    Button mBtnReload;
    /**
     * Result list of the most recent code 1 response, possibly null or empty, shared with the
     * adapter built over it.
     */
    private List<CarTaskBean.ResultBean> mDataList;
    private CalendarAdapter mAdapter;
    /**
     * The loads of this view and its pending pull-to-refresh, dropped with the view.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Last Runnable posted by a pull, stored for removal in onDestroyView; null before any pull.
     */
    private Runnable mRefreshTask;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week1, container, false);
        // Fields must be bound before initData, which uses mSwipeWeek immediately.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @OnClick(R.id.btn_reload)
    public void onClick() {
        // Each click issues another request; an earlier one still running is not cancelled.
        connectnet();
    }

    protected void initData() {
        connectnet();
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
                        connectnet();
                        //刷新结束
                        mSwipeWeek.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    private void connectnet() {
        // New dialog each call, using the activity as context; it is shown before connectivity is
        // known, so both branches dismiss it.
        final ProgressDialog mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage("正在加载数据,稍等哦...");
        mDialog.show();
        boolean connected = EgoBusDriverApp.isNetworkAvailable(getActivity());
        if (connected) {//联网
            // Absent stored values come back as empty strings and are sent unchanged.
            String driverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
            String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
            // The fixed "0" is passed with the driver id and token. Work runs on the IO scheduler,
            // results on the main thread; on unsubscription, including mSubscriptions.clear in
            // onDestroyView, DismissDialogAction is run with the dialog.
            mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService.getDriverTaskData(driverid, "0", token)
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
                    // Unlike Week7Fragment, the toast omits the exception text.
                    ToastUtil.showToast("加载失败！");
                    //需展示页面空白图
                    mFlPageError.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNext(CarTaskBean carTaskBean) {
                    // With code 1 and, say, two entries, the frame is hidden and a CalendarAdapter
                    // with the false flag is set on mLvWeek; a null or empty result brings the
                    // frame back.
                    if (carTaskBean.getCode() == 1) {
                        mFlPageError.setVisibility(View.GONE);
                        mDataList = carTaskBean.getResult();
                        if (mDataList != null && mDataList.size() != 0) {
                            //自定义适配器
                            mAdapter = new CalendarAdapter(getActivity(),mDataList, false);
                            mLvWeek.setAdapter(mAdapter);
                        } else {
                            //需展示页面空白图
                            mFlPageError.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // Other codes toast the message and test it for two phrases independently,
                        // so both branches can run for one message.
                        ToastUtil.showToast(carTaskBean.getMsg());
                        String msg = carTaskBean.getMsg();
                        // On the login phrase the first-login flag becomes false, tracked
                        // activities close, LoginActivity opens and CancelAlise.cancelAlise runs.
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
                    // The dialog is dismissed here per item and again in onCompleted.
                    mDialog.dismiss();
                }
            }));
        } else {//无网络显示
            // Offline, only a toast is shown; list and error frame are left untouched.
            mDialog.dismiss();
            ToastUtil.showToast("当前无网络！请开启网络！");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running and a pull-to-refresh still waiting end with the view, before
        // unbind clears the fields that they would touch.
        mSubscriptions.clear();
        // Removes pending posts of the Runnable currently held in mRefreshTask only.
        EgoBusDriverApp.sHandler.removeCallbacks(mRefreshTask);
        ButterKnife.unbind(this);
    }
}
