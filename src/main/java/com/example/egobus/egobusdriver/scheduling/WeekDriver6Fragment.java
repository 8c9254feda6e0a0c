/*
 * Shows the driver's task list from the server, with pull-to-refresh and a reload button.
 * onCreateView binds the views and then calls initData, which loads once and installs the refresh
 * listener. connectnet is the one load path shared by the first load, the delayed refresh and the
 * reload button. Each load shows a progress dialog, fetches on an IO thread and handles the reply
 * on the main thread. The reply fills the list, reveals the error frame, or sends the user to
 * login or car selection.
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

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 司机专用班次Fragment
 */
public class WeekDriver6Fragment extends Fragment {

    @Bind(R.id.lv_week)
    ListView mLvWeek;
    @Bind(R.id.swipe_week)
    SwipeRefreshLayout mSwipeWeek;
    @Bind(R.id.fl_page_error)
    FrameLayout mFlPageError;
    @Bind(R.id.btn_reload)
    Button mBtnReload;
    /**
     * Set from every reply whose code is 1, even an empty one; mAdapter is rebuilt only when that
     * list has rows.
     */
    private List<CarTaskBean.ResultBean> mDataList;
    private CalendarAdapter mAdapter;
    /**
     * The loads of this view and its pending pull-to-refresh, dropped with the view.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * The runnable from the latest pull-to-refresh, kept so onDestroyView can remove it from the
     * shared handler; each new pull overwrites it.
     */
    private Runnable mRefreshTask;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week1, container, false);
        // Binding must happen before initData, which reads mSwipeWeek and, through connectnet, the
        // other bound views.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    protected void initData() {
        //请求本周班次的数据
        connectnet();
        //下拉刷新
        mSwipeWeek.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_blue_light);
        mSwipeWeek.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The load starts 2000 ms after the pull, on the app-wide handler rather than the
                // view's, so it can outlive the view unless it is removed.
                EgoBusDriverApp.sHandler.postDelayed(mRefreshTask = new Runnable() {
                    @Override
                    public void run() {
                        connectnet();
                        // The spinner stops as soon as the request is started, not when it
                        // returns; connectnet's dialog covers the wait.
                        mSwipeWeek.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    private void connectnet() {
        // Each call makes its own dialog, captured by its subscriber and unsubscribe action, so
        // overlapping loads each dismiss only their own.
        final ProgressDialog mDialog = new ProgressDialog(getContext());
        mDialog.setMessage("正在加载数据,稍等哦...");
        mDialog.show();
        // The dialog is already showing here, so the offline branch below must dismiss it itself.
        boolean isNetOk = EgoBusDriverApp.isNetworkAvailable(getActivity());
        if (isNetOk) {
            String driverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
            String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
            // Sends the stored driver id and token with the fixed argument "5";
            // WeekDriver7Fragment sends "6" to the same call.
            Observable<CarTaskBean> carTaskData = RetrofitClient.getInstance().mBaseApiService.
                    getDriverTaskData(driverid, "5", token);
            // Callbacks are observed on the main thread because they touch views; adding the
            // subscription lets onDestroyView cancel it.
            mSubscriptions.add(carTaskData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnUnsubscribe(new DismissDialogAction(mDialog))
                    .subscribe(new Subscriber<CarTaskBean>() {
                        @Override
                        public void onCompleted() {
                            mDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport or parse failure shows the exception text and the error
                            // frame, leaving the list's old contents behind it.
                            mDialog.dismiss();
                            ToastUtil.showToast("加载失败！" + e.toString());
                            mFlPageError.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNext(CarTaskBean carTaskBean) {
                            // Only code 1 takes the success path; any other code is handled by
                            // matching phrases in its message.
                            if (carTaskBean.getCode() == 1) {
                                mFlPageError.setVisibility(View.GONE);
                                mDataList = carTaskBean.getResult();
                                // A null or empty result shows the error frame, and the old
                                // adapter stays attached.
                                if (mDataList == null || mDataList.size() == 0) {
                                    mFlPageError.setVisibility(View.VISIBLE);
                                } else {
                                    mAdapter = new CalendarAdapter(getActivity(), mDataList, false);
                                    mLvWeek.setAdapter(mAdapter);
                                }
                            } else {
                                // Shown for every failure code; the two phrase checks below are
                                // independent, so a message containing both runs both.
                                ToastUtil.showToast(carTaskBean.getMsg());
                                String errorMsg = carTaskBean.getMsg();
                                if (errorMsg.contains("请重新登录")) {
                                    ToastUtil.showToast(errorMsg);
                                    SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
                                    ActivityManager.removeAllActivity();
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    CancelAlise.cancelAlise();
                                }
                                if (errorMsg.contains("请重新选择车辆")) {
                                    ToastUtil.showToast(errorMsg);
                                    Intent intent = new Intent(getActivity(),
                                            SelectCarActivity.class);
                                    startActivity(intent);
                                }
                            }
                            mDialog.dismiss();
                        }
                    }));
        } else {
            mDialog.dismiss();
            ToastUtil.showToast("当前无网络！请开启网络！");
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the composite, rather than unsubscribing it, lets a recreated view add new
        // loads.
        super.onDestroyView();
        // A load still running and a pull-to-refresh still waiting end with the view, before
        // unbind clears the fields that they would touch.
        mSubscriptions.clear();
        EgoBusDriverApp.sHandler.removeCallbacks(mRefreshTask);
        ButterKnife.unbind(this);
    }

    /**
     * Reached through the debounced listener from the generated binder; it repeats the first load.
     */
    @OnClick(R.id.btn_reload)
    public void onClick() {
        connectnet();
    }
}
