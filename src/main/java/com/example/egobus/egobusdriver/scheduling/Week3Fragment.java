/*
 * Shows the driving tasks for one schedule page in a pull-to-refresh list. The page loads once
 * when its view is created, again two seconds after each pull, and again on each tap of the reload
 * button. Every load reads the stored driver id, token and vehicle id and calls getCarTaskData on
 * an IO thread. It shows a progress dialog while the request runs and handles the result on the
 * main thread. A successful result replaces the list adapter. An empty result or a failure shows
 * the error frame. Some server messages send the user to the login or vehicle selection screen.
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

public class Week3Fragment extends Fragment {

    /**
     * These views are set by ButterKnife.bind in onCreateView and set to null by unbind in
     * onDestroyView, so they can only be used between those two calls.
     */
    @Bind(R.id.lv_week)
    ListView mLvWeek;
    @Bind(R.id.swipe_week)
    SwipeRefreshLayout mSwipeWeek;
    @Bind(R.id.fl_page_error)
    FrameLayout mFlPageError;

    public Week3Fragment() {
    }

    /**
     * Holds the result list of the latest load that returned code 1; each such load replaces it
     * outright and never adds to it.
     */
    private List<CarTaskBean.ResultBean> mDataList;
    private CalendarAdapter mAdapter;
    /**
     * The loads of this view and its pending pull-to-refresh, dropped with the view.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Holds the last delayed refresh posted to the shared handler, so that onDestroyView can
     * remove it.
     */
    private Runnable mRefreshTask;
    @Bind(R.id.btn_reload)
    Button mBtnReload;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week1, container, false);
        // Binding has to come before initData, because initData starts a load and sets up
        // mSwipeWeek through the bound fields.
        ButterKnife.bind(this,view);
        initData();
        return view;
    }

    /**
     * Starts the first load, then sets up the refresh spinner's colors and its pull listener.
     */
    protected void initData() {

        //获取用户驾车任务信息
        connectnet();

        // 设置下拉进度的主题颜色
        mSwipeWeek.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_blue_light);

        // 下拉刷新监听器
        mSwipeWeek.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                //重新获取网络数据
                EgoBusDriverApp.sHandler.postDelayed(mRefreshTask = new Runnable() {

                    @Override
                    public void run() {

                        // connectnet only starts the request, so the spinner stops right away and
                        // does not wait for the result; the progress dialog covers the time the
                        // request is still running.
                        connectnet();
                        // 停止刷新
                        mSwipeWeek.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    private void connectnet() {
        // Each call makes its own dialog, and only this call's subscriber and dismiss action use
        // it.
        final ProgressDialog mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage("正在加载数据,稍等哦...");
        mDialog.show();
        //判断网络连接状态并显示；
        boolean isNetworkAvailable = EgoBusDriverApp.isNetworkAvailable(getActivity());
        // When there is no network, no request is sent, and the dialog is closed at once in the
        // else branch.
        if (isNetworkAvailable){
            //网络请求数据......
            String driverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
            String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
            String vehicleId = SPUtils.getString(EgoBusDriverApp.sContext, "vehicleId", "");
            // "2" is the only request argument that differs from Week4Fragment, which passes "3".
            // Adding the subscription to mSubscriptions lets onDestroyView end it. clear() leaves
            // the composite usable, so a view built again later can still add new loads.
            mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService.getCarTaskData(driverid, vehicleId, "2", token)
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
                            // After a transport or parse failure, the error frame with the reload
                            // button is shown.
                            mFlPageError.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNext(CarTaskBean carTaskBean) {
                            // Code 1 means success. Any other code is handled through its message
                            // text.
                            if (carTaskBean.getCode() == 1){
                                mFlPageError.setVisibility(View.GONE);
                                mDataList = carTaskBean.getResult();
                                // A null list or an empty one counts as having no tasks: the error
                                // frame is shown and the old adapter stays in place.
                                if (mDataList != null && mDataList.size() != 0){
                                    mAdapter = new CalendarAdapter(getActivity(),mDataList,true);
                                    mLvWeek.setAdapter(mAdapter);
                                }else {
                                    mFlPageError.setVisibility(View.VISIBLE);
                                }
                            }else {
                                ToastUtil.showToast(carTaskBean.getMsg());
                                String msg = carTaskBean.getMsg();
                                // A message asking to log in again marks isFirstLogin false,
                                // closes every activity, opens the login screen and cancels the
                                // push alias.
                                if (msg.contains("请重新登录")){
                                    ToastUtil.showToast(msg);
                                    SPUtils.saveBoolean(EgoBusDriverApp.sContext,"isFirstLogin",false);
                                    //清除所有的activity
                                    ActivityManager.removeAllActivity();
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    //取消推送接口服务
                                    CancelAlise.cancelAlise();
                                }
                                // This check does not depend on the login check above, so a
                                // message containing both phrases runs both branches.
                                if (msg.contains("请重新选择车辆")){
                                    ToastUtil.showToast(msg);
                                    Intent intent = new Intent(getActivity(), SelectCarActivity.class);
                                    startActivity(intent);
                                }
                            }
                            // Closing the dialog here and again in onCompleted leaves it closed
                            // either way.
                            mDialog.dismiss();
                        }
                    }));
        }else {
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

    @OnClick(R.id.btn_reload)
    public void onClick() {
        // A reload does not hide the error frame by itself; only a later result with code 1 hides
        // it.
        connectnet();
    }
}
