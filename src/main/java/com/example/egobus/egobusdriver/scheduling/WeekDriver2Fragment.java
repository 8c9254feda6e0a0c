/*
 * Shows the driver's task list in a ListView and loads it from the server when the view is
 * created, when the reload button is pressed, and two seconds after a pull-to-refresh. Each load
 * shows a progress dialog, reads the stored driver id and token, and requests task data with "1"
 * as the second argument on an IO thread, handling the reply on the main thread. A success fills
 * the list, or shows the error frame when there are no rows; any other code shows the server
 * message and may open the login or car-selection screen. Running loads and the pending refresh
 * are held so that onDestroyView can cancel them before it unbinds the views.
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

public class WeekDriver2Fragment extends Fragment {

    /**
     * Set by the ViewBinder in onCreateView and nulled by unbind in onDestroyView, so these views
     * are usable only while the view exists.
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
     * Holds only the most recently posted refresh, which is the one onDestroyView removes from the
     * shared handler.
     */
    private Runnable mRefreshTask;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_week1,container,false);
        // Binding has to come before initData, which reads mSwipeWeek directly and the other bound
        // views through the load callbacks.
        ButterKnife.bind(this,view);
        initData();
        return view;
    }


    protected void initData() {
        connectnet();
        //设置刷新控件
        mSwipeWeek.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_red_light,android.R.color.holo_orange_light,
                android.R.color.holo_blue_light);
        //下拉刷新数据
        mSwipeWeek.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Example: a pull at time t shows the spinner, and the load is issued at t + 2000
                // ms. The spinner stops right after the request is sent, not when the reply
                // arrives; the progress dialog covers that wait.
                EgoBusDriverApp.sHandler.postDelayed(mRefreshTask = new Runnable() {
                    @Override
                    public void run() {
                        //联网获取数据
                        connectnet();
                        mSwipeWeek.setRefreshing(false);
                    }
                },2000);

            }
        });

    }

    private void connectnet() {
        // A new dialog is created on every call, so overlapping loads each show and close their
        // own.
        final ProgressDialog mDialog=new ProgressDialog(getActivity());
        mDialog.setMessage("正在加载数据,稍等哦...");
        mDialog.show();
        // Without a network no request is made, and the dialog is closed at once.
        boolean isNetWork=EgoBusDriverApp.isNetworkAvailable(getActivity());
        if(isNetWork){
            String driverId = SPUtils.getString(EgoBusDriverApp.sContext,"driverid", "");
            String token = SPUtils.getString(EgoBusDriverApp.sContext,"token", "");
            mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService.getDriverTaskData(driverId,"1",token)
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
                            // After a failed request the list keeps whatever adapter it already
                            // had, and the error frame with its reload button is made visible.
                            mFlPageError.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNext(CarTaskBean bean) {
                            // Only code 1 counts as success; every other code is handled through
                            // its message text.
                            if (bean.getCode()==1){
                                mFlPageError.setVisibility(View.GONE);
                                mDataList = bean.getResult();
                                // A null or empty result shows the error frame and leaves the
                                // previous adapter in place.
                                if (mDataList == null || mDataList.size() == 0){
                                    mFlPageError.setVisibility(View.VISIBLE);
                                }else{
                                mAdapter = new CalendarAdapter(getActivity(),mDataList,false);
                                mLvWeek.setAdapter(mAdapter);
                                }
                            }else{
                                ToastUtil.showToast(bean.getMsg());
                                String msg=bean.getMsg();
                                // The login case saves isFirstLogin as false and calls
                                // ActivityManager.removeAllActivity before it starts
                                // LoginActivity. The two phrase checks are separate ifs, so a
                                // message that contains both phrases also opens SelectCarActivity.
                                if (msg.contains("请重新登录")){
                                    ToastUtil.showToast(msg);
                                    SPUtils.saveBoolean(EgoBusDriverApp.sContext,"isFirstLogin",false);
                                    ActivityManager.removeAllActivity();
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    CancelAlise.cancelAlise();
                                }if(msg.contains("请重新选择车辆")){
                                    ToastUtil.showToast(msg);
                                    Intent intent = new Intent(getActivity(), SelectCarActivity.class);
                                    startActivity(intent);
                                }
                            }
                            mDialog.dismiss();
                        }
                    }));
        }else{
            mDialog.dismiss();
            ToastUtil.showToast( "当前无网络！请开启网络！");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running and a pull-to-refresh still waiting end with the view, before
        // unbind clears the fields that they would touch.
        mSubscriptions.clear();
        // The handler belongs to the app and outlives this fragment. Removing the pending refresh
        // keeps it from reaching the views that unbind is about to null.
        EgoBusDriverApp.sHandler.removeCallbacks(mRefreshTask);
        ButterKnife.unbind(this);
    }


    /**
     * Reached through the debouncing listener that the ViewBinder attaches to btn_reload; it runs
     * the same load as the first display.
     */
    @OnClick(R.id.btn_reload)
    public void onClick() {
        connectnet();
    }
}
