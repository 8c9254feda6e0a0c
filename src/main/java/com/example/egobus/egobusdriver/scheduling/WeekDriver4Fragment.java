/*
 * Loads the driver's task list from the server and shows it in a list, with pull-to-refresh, a
 * progress dialog for each load, and an error frame that has a reload button. onCreateView binds
 * the views, then initData starts the first load and sets up the swipe layout. Pull-to-refresh and
 * the reload button both lead back to connectnet. Each load runs on an IO thread and is handled on
 * the main thread. It is held in mSubscriptions so that onDestroyView can cancel it before the
 * views are unbound.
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

public class WeekDriver4Fragment extends Fragment {
    /**
     * Bound in onCreateView and nulled by ButterKnife.unbind in onDestroyView, so no code that
     * touches them may run after the view is gone.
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
     * Holds the most recently posted pull-to-refresh runnable so onDestroyView can remove it from
     * the handler; each pull overwrites it.
     */
    private Runnable mRefreshTask;
    /**
     * A public no-argument constructor lets the system recreate the fragment when it restores
     * state.
     */
    public WeekDriver4Fragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week1, container, false);
        // Binding must come first, because initData and connectnet both use the bound views.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    protected void initData() {
        connectnet();
        mSwipeWeek.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_blue_light);
        mSwipeWeek.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 2000 ms after the pull, and the spinner stops as soon as that
                // reload begins, not when its response arrives. A pull at t=0 hides the spinner at
                // about t=2 s, however long the request takes.
                EgoBusDriverApp.sHandler.postDelayed(mRefreshTask = new Runnable() {
                    @Override
                    public void run() {
                        connectnet();
                        mSwipeWeek.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    private void connectnet() {
        // Each call makes its own dialog, and the subscriber and DismissDialogAction capture that
        // instance, so each load closes its own dialog.
        final ProgressDialog mDialog = new ProgressDialog(getContext());
        mDialog.setMessage("正在加载数据,稍等哦...");
        mDialog.show();
        // When offline, no request is made: the dialog closes at once and a toast is shown, while
        // the list and the error frame keep their previous state.
        boolean isconnect = EgoBusDriverApp.isNetworkAvailable(getActivity());
        if (isconnect) {
            String driverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
            String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");

            mSubscriptions.add(RetrofitClient.getInstance()
                    .mBaseApiService
                    .getDriverTaskData(driverid,"3",token)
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
                            // On failure the error frame appears, and its reload button starts
                            // another load.
                            mFlPageError.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onNext(CarTaskBean carTaskBean) {
                            // Only code 1 counts as success; any other code shows getMsg as a
                            // toast and checks that message for two phrases.
                            if(carTaskBean.getCode() == 1){
                                mFlPageError.setVisibility(View.GONE);
                                mDataList = carTaskBean.getResult();
                                // A null or empty result also shows the error frame; for example,
                                // code 1 with zero tasks shows the frame, not an empty list.
                                if(mDataList != null && mDataList.size() != 0){
                                    mAdapter = new CalendarAdapter(getActivity(),mDataList,false);
                                    mLvWeek.setAdapter(mAdapter);
                                }else{
                                    mFlPageError.setVisibility(View.VISIBLE);
                                }
                            }else{
                                ToastUtil.showToast(carTaskBean.getMsg());
                                String msg = carTaskBean.getMsg();
                                // A message containing "请重新登录" sets isFirstLogin to false, calls
                                // ActivityManager.removeAllActivity, opens LoginActivity and calls
                                // CancelAlise.cancelAlise.
                                if (msg.contains("请重新登录")){
                                    ToastUtil.showToast(msg);
                                    SPUtils.saveBoolean(EgoBusDriverApp.sContext,"isFirstLogin",false);
                                    ActivityManager.removeAllActivity();
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    CancelAlise.cancelAlise();
                                }
                                // This check is independent of the login check, so a message
                                // containing both phrases opens both screens.
                                if (msg.contains("请重新选择车辆")){
                                    ToastUtil.showToast(msg);
                                    Intent intent  = new Intent(getActivity(), SelectCarActivity.class);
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
        EgoBusDriverApp.sHandler.removeCallbacks(mRefreshTask);
        ButterKnife.unbind(this);
    }

    /**
     * Each tap runs a full load with a new dialog. The error frame hides again only when a load
     * returns code 1 with a non-empty list.
     */
    @OnClick(R.id.btn_reload)
    public void onClick() {
        connectnet();
    }
}
