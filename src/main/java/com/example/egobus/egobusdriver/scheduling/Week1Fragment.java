/*
 * Shows the driver's car tasks in a pull-to-refresh list, with an error frame and reload button
 * for failed or empty loads. onCreateView binds the views and calls initData, which loads once and
 * wires the swipe gesture. The first load, pull-to-refresh and the reload button all end in
 * connectnet. connectnet reads the stored driver id, vehicle id and token and fetches a
 * CarTaskBean. The result either fills the list, shows the error frame, or sends the driver to
 * login or vehicle selection. mSubscriptions and mRefreshTask hold work still pending so
 * onDestroyView can cancel it before the views are unbound.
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

public class Week1Fragment extends Fragment {


    @Bind(R.id.lv_week)
    ListView      mLvWeek;
    @Bind(R.id.swipe_week)
    SwipeRefreshLayout mSwipeWeek;
    @Bind(R.id.fl_page_error)
    FrameLayout   mFlPageError;
    @Bind(R.id.btn_reload)
    Button        mBtnReload;
    /**
     * Result list of the last load with code 1; it is replaced on each such load and given to a
     * new adapter only when non-empty.
     */
    private List<CarTaskBean.ResultBean> mDataList;
    private CalendarAdapter mAdapter;
    /**
     * The loads of this view and its pending pull-to-refresh, dropped with the view.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Last runnable posted by a pull-to-refresh, kept so onDestroyView can remove it from the
     * shared handler; each new pull overwrites it.
     */
    private Runnable mRefreshTask;

    public Week1Fragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false, so the returned view is attached by the fragment framework, not
        // here.
        View view = inflater.inflate(R.layout.fragment_week1, container, false);

        // Binding must precede initData, because initData and the load callbacks use mSwipeWeek,
        // mLvWeek and mFlPageError, which stay null until bound.
        ButterKnife.bind(this, view);

        initData();
        return view;
    }

    protected void initData() {
        // The first load starts before the swipe listener is set and shows a progress dialog, not
        // the swipe spinner.
        connectnet();
        // Set the color scheme of the SwipeRefreshLayout by providing 4 color resource ids
        mSwipeWeek.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_blue_light);

        // Set a listener to be invoked when the list should be refreshed.
        mSwipeWeek.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 2000 ms after the pull on EgoBusDriverApp.sHandler. The runnable
                // is stored as it is posted so onDestroyView can remove it if the view goes away
                // during the delay.
                EgoBusDriverApp.sHandler.postDelayed(mRefreshTask = new Runnable() {
                    @Override
                    public void run() {
                        connectnet();
                        // connectnet returns once the request is started, so the spinner stops
                        // right away, not when the response arrives.
                        mSwipeWeek.setRefreshing(false);
                    }
                }, 2000);
            }
        });

    }

    private void connectnet() {
        // Each call gets its own dialog, dismissed on completion, error, result or unsubscribe,
        // and at once when there is no network.
        final ProgressDialog mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage("正在加载数据,稍等哦...");
        mDialog.show();

        // Without a network no request is made and the error frame is left as it was.
        boolean isNetwork = EgoBusDriverApp.isNetworkAvailable(getActivity());

        if (isNetwork) {
            // Keys that were never saved read as empty strings and are sent that way.
            String driverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
            String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
            final String vehicleId = SPUtils.getString(EgoBusDriverApp.sContext, "vehicleId", "");
            // The request passes "0" as its third argument. It is subscribed on the IO scheduler
            // and observed on the main thread, so the callbacks below may touch views.
            // doOnUnsubscribe hands the dialog to DismissDialogAction, which runs when this
            // subscription is unsubscribed, including by mSubscriptions.clear().
            mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService.getCarTaskData(driverid, vehicleId, "0", token)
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
                            ToastUtil.showToast("加载失败！");
                            // A failed request shows the error frame, whose reload button calls
                            // connectnet again.
                            mFlPageError.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onNext(CarTaskBean carTaskBean) {
                            int code = carTaskBean.getCode();
                            // Only code 1 counts as success; any other code is shown as a message
                            // and then checked for the two texts below.
                            if (code == 1) {
                                mFlPageError.setVisibility(View.GONE);
                                mDataList = carTaskBean.getResult();
                                // A null or empty result shows the error frame instead of an empty
                                // list. For example, code 1 with an empty result list leaves the
                                // current adapter in place.
                                if (mDataList == null || mDataList.size() == 0) {
                                    mFlPageError.setVisibility(View.VISIBLE);
                                } else {
                                    // Each non-empty load builds a fresh adapter over the new
                                    // list.
                                    mAdapter = new CalendarAdapter(getActivity(), mDataList, true);
                                    mLvWeek.setAdapter(mAdapter);
                                }
                            } else {
                                ToastUtil.showToast(carTaskBean.getMsg());
                                String vmsg = carTaskBean.getMsg();
                                // A message containing this text sets isFirstLogin to false, calls
                                // ActivityManager.removeAllActivity(), opens LoginActivity and
                                // then calls CancelAlise.cancelAlise().
                                if (vmsg.contains("请重新登录")) {
                                    ToastUtil.showToast(vmsg);
                                    SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
                                    ActivityManager.removeAllActivity();
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                    CancelAlise.cancelAlise();
                                }
                                // This is checked apart from the login text, so a message
                                // containing both opens LoginActivity and then SelectCarActivity.
                                if (vmsg.contains("请重新选择车辆")) {
                                    ToastUtil.showToast(vmsg);
                                    Intent intent = new Intent(getActivity(), SelectCarActivity.class);
                                    startActivity(intent);
                                }

                            }
                            // The dialog is dismissed after every emitted result, whichever branch
                            // ran.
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
        // clear() leaves mSubscriptions usable, unlike unsubscribe(), so a later onCreateView on
        // the same fragment instance can add new loads.
        EgoBusDriverApp.sHandler.removeCallbacks(mRefreshTask);
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_reload)
    public void onClick() {
        // The retry runs the whole load again with a new dialog; the error frame stays visible
        // until onNext hides it on success.
        connectnet();
    }
}
