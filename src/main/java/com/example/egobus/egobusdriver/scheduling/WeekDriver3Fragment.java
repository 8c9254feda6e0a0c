/*
 * Shows the driver's task list in a ListView and fetches it from the server when the view is
 * created, on the reload button, and two seconds after each pull-to-refresh. Every fetch opens a
 * progress dialog, reads the stored driver id and token, and requests task data with "2" as the
 * second argument on an IO thread, handling the reply on the main thread. Code 1 fills the list,
 * or shows the error frame when no rows came back; other codes show the server message and may
 * open the login or car-selection screen. Pending fetches and the delayed refresh are tracked so
 * that onDestroyView can cancel them before unbinding.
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

public class WeekDriver3Fragment extends Fragment {
    /**
     * These are filled by the ViewBinder in onCreateView and set to null by unbind in
     * onDestroyView, so callbacks may touch them only while the view is alive.
     */
    @Bind(R.id.lv_week)
    ListView mLvWeek;
    @Bind(R.id.swipe_week)
    SwipeRefreshLayout mSwipeWeek;
    @Bind(R.id.fl_page_error)
    FrameLayout mFlPageError;
    @Bind(R.id.btn_reload)
    Button mBtnReload;
    private List<CarTaskBean.ResultBean> mDataList;
    private CalendarAdapter mAdapter;
    /**
     * The loads of this view and its pending pull-to-refresh, dropped with the view.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Keeps just the last refresh posted to the shared handler, so onDestroyView can remove it.
     */
    private Runnable mRefreshTask;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week1, container, false);
        // Binding must run before initData, because initData uses mSwipeWeek at once and the load
        // callbacks use the other bound views later.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    protected void initData() {
        connectnet();
        //设置刷新控件
        mSwipeWeek.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_blue_light);
        //下拉刷新数据
        mSwipeWeek.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Example: a pull at time t starts the spinner, and the request goes out at t +
                // 2000 ms. setRefreshing(false) runs immediately after the request is sent, not
                // when the reply comes back; the progress dialog covers the wait instead.
                EgoBusDriverApp.sHandler.postDelayed(mRefreshTask = new Runnable() {
                    @Override
                    public void run() {
                        //联网获取数据
                        connectnet();
                        mSwipeWeek.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    private void connectnet() {
        // Each call builds its own dialog, so two overlapping loads never share one.
        final ProgressDialog mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage("正在加载数据,稍等哦...");
        mDialog.show();
        // When there is no network, nothing is requested and the dialog closes right away.
        boolean isNetWork = EgoBusDriverApp.isNetworkAvailable(getActivity());
        if (isNetWork) {
            String driverId = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
            String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
            mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService.getDriverTaskData(driverId,"2",token)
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
                            ToastUtil.showToast("加载失败！"+e.toString());
                            // On a failed request the old adapter, if any, stays in the list, and
                            // the error frame with the reload button becomes visible.
                            mFlPageError.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNext(CarTaskBean bean) {
                            // Any code other than 1 is treated as a server message, not as data.
                            if (bean.getCode() == 1) {
                                mFlPageError.setVisibility(View.GONE);
                                mDataList = bean.getResult();
                                // A null or empty result shows the error frame without replacing
                                // the existing adapter.
                                if (mDataList == null || mDataList.size() == 0) {
                                    mFlPageError.setVisibility(View.VISIBLE);
                                } else {
                                    mAdapter = new CalendarAdapter(getActivity(), mDataList, false);
                                    mLvWeek.setAdapter(mAdapter);
                                }
                            } else {
                                ToastUtil.showToast(bean.getMsg());
                                String msg = bean.getMsg();
                                // For the login case, isFirstLogin is saved as false and
                                // ActivityManager.removeAllActivity runs before LoginActivity
                                // starts. The car check below is a separate if, so a message
                                // containing both phrases opens both screens.
                                if (msg.contains("请重新登录")) {
                                    ToastUtil.showToast(msg);
                                    SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
                                    ActivityManager.removeAllActivity();
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    CancelAlise.cancelAlise();
                                }
                                if (msg.contains("请重新选择车辆")) {
                                    ToastUtil.showToast(msg);
                                    Intent intent = new Intent(getActivity(), SelectCarActivity.class);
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
        super.onDestroyView();
        // A load still running and a pull-to-refresh still waiting end with the view, before
        // unbind clears the fields that they would touch.
        mSubscriptions.clear();
        // The handler lives as long as the app, not this fragment. Removing the queued refresh
        // stops it from calling connectnet and mSwipeWeek after unbind has cleared the views.
        EgoBusDriverApp.sHandler.removeCallbacks(mRefreshTask);
        ButterKnife.unbind(this);
    }


    /**
     * Called through the ViewBinder's listener on btn_reload; it repeats the same fetch that runs
     * when the view is first shown.
     */
    @OnClick(R.id.btn_reload)
    public void onClick() {
        connectnet();
    }
}
