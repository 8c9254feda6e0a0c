/*
 * Shows the driver's tasks for today in a list and keeps that list, the driver's area and the
 * vehicle binding state in step with the server. Each request reads the stored driver id and
 * token, runs on the io scheduler and delivers its result on the main thread. getStandAreaInfo
 * sets isAbandonTask, which initData reads when the task list comes back empty to choose between
 * the change-area panel and the error panel. Loads start from view creation, resume,
 * pull-to-refresh, the reload button and string events on EventBus. Every request is added to
 * mSubscriptions, which onDestroyView clears before the views are unbound.
 */
package com.example.egobus.egobusdriver.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.adapter.TodayTaskAdapter;
import com.example.egobus.egobusdriver.bean.BindStateBean;
import com.example.egobus.egobusdriver.bean.StandAreaBean;
import com.example.egobus.egobusdriver.bean.StandAreaInfoBean;
import com.example.egobus.egobusdriver.bean.TodayTaskBean;
import com.example.egobus.egobusdriver.netdata.RetrofitClient;
import com.example.egobus.egobusdriver.utils.ActivityManager;
import com.example.egobus.egobusdriver.utils.CancelAlise;
import com.example.egobus.egobusdriver.utils.DismissDialogAction;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.SPUtils;
import com.example.egobus.egobusdriver.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TodayTaskFragment extends Fragment {


    @Bind(R.id.tv_task_num)
    TextView tvTaskNum;
    @Bind(R.id.tv_task_mode)
    TextView tvTaskMode;
    @Bind(R.id.list_service)
    ListView listService;
    @Bind(R.id.swipe_ordertask)
    SwipeRefreshLayout mSwipeOrdertask;    //刷新控件
    @Bind(R.id.fl_page_error)
    FrameLayout mFlPageError;              //有异常时显示的界面
    @Bind(R.id.btn_reload)
    Button mBtnReload;
    @Bind(R.id.tv_task_num2)
    TextView mTvTaskNum2;
    @Bind(R.id.tv_area)
    TextView mTvArea;
    @Bind(R.id.ll_change_area)
    LinearLayout mLlChangeArea;
    @Bind(R.id.fl_change_area)
    FrameLayout mFlChangeArea;
    @Bind(R.id.btn_change_area)
    Button mBtnChangeArea;

    /**
     * Each successful response replaces the whole list instead of adding to it, and the new list
     * is handed straight to a new adapter.
     */
    private List<TodayTaskBean.ResultBean> mDatalist = new ArrayList<>();
    /**
     * Stays null until the first non-empty task list arrives; onResume uses that to decide whether
     * to reload.
     */
    private TodayTaskAdapter mAdapter;
    /**
     * Set to true by an empty area name or by the "show_stand_btn" event. It is read only when the
     * task list is empty, to pick which panel to show.
     */
    private boolean isAbandonTask = false;
    /**
     * The requests of this view and its pending pull-to-refresh, dropped with the view.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Holds the runnable most recently posted by pull-to-refresh, so that onDestroyView can remove
     * it from the shared handler.
     */
    private Runnable mRefreshTask;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_todaytask, container, false);
        // Binding has to come first, because every line after it uses the bound fields.
        ButterKnife.bind(this, view);
        // The error panel starts out visible; only a response with code 1 hides it.
        mFlPageError.setVisibility(View.VISIBLE);
        // This registration is paired with unregister in onDestroyView, and it lets
        // refreshTodayTask receive events.
        EventBus.getDefault().register(this);
        // The area request is started before the task request, but both are asynchronous. If the
        // tasks come back empty first, initData reads isAbandonTask as it stood then, which is
        // false on first creation.
        getStandAreaInfo();
        initData();
        pullToRefresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //检测是否已经绑定车辆
        getBindStatus();
        //当活动区域发送改变时，修改界面
        getStandAreaInfo();
        if (mAdapter != null) {
            initData();
        }
        // A stored value of "0" forces one more load and is then overwritten with "1", so later
        // resumes skip this branch until something stores "0" again.
        if (SPUtils.getString(EgoBusDriverApp.sContext,"nextStation","").equals("0")){
            initData();
            SPUtils.saveString(EgoBusDriverApp.sContext,"nextStation","1");
        }

    }

    /**
     * 获取司机所处的区域
     */
    private void getStandAreaInfo() {
        // When nothing is stored, the driver id and token default to empty strings and are still
        // sent.
        String driverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
        String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
        mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService.getStandAreaInfoData(driverid, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StandAreaInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(StandAreaInfoBean standAreaInfoBean) {
                        // With code 1, an empty area name shows a fixed label and sets
                        // isAbandonTask to true; any other name clears it. Any other code shows
                        // the server's message as a toast.
                        if (standAreaInfoBean.getCode() == 1) {
                            //根据区域名称判断无任务时是否显示切换区域的界面
                            if (TextUtils.isEmpty(standAreaInfoBean.getResult().getAreaName())) {
                                mTvArea.setText("未知区域");
                                isAbandonTask = true;
                            } else {
                                mTvArea.setText(standAreaInfoBean.getResult().getAreaName());
                                isAbandonTask = false;
                            }

                        } else {
                            String msg = standAreaInfoBean.getMsg();
                            ToastUtil.showToast(msg);
                            // A message containing the re-login text clears isFirstLogin, closes
                            // all activities, opens LoginActivity and calls CancelAlise. The other
                            // response handlers repeat the same steps.
                            if (msg.contains("请重新登录")) {
                                ToastUtil.showToast(msg);
                                SPUtils.saveBoolean(EgoBusDriverApp.sContext,"isFirstLogin",false);
                                ActivityManager.removeAllActivity();
                                startActivity(new Intent(getActivity(), LoginActivity.class));//跳转到登录页面重新登录
                                CancelAlise.cancelAlise();
                            }
                        }
                    }
                }));
    }

    /**
     * 获取司机绑定车辆的状态，如若绑定状态发生变化，就跳转到开始工作界面
     */
    private void getBindStatus() {
        //获取司机的id
        String driverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
        String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
        // Defaults to true when nothing is stored yet, so an unbound result on the first check
        // counts as a change.
        final boolean oldBind = SPUtils.getBoolean(EgoBusDriverApp.sContext, "bindState", true);
        mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService.getBindStatusData(driverid, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BindStateBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BindStateBean bindStateBean) {
                        if (bindStateBean.getCode() == 1) {
                            final boolean bindState = bindStateBean.getResult().getBind();
                            // Example: the stored value is true and the server returns false.
                            // vehicleId is set to "", is_already_selectcar is set to "1",
                            // StartWorkActivity opens and false is stored, so the next check
                            // compares against false. If the values match, the same value is just
                            // written back.
                            if (oldBind == bindState) {
                                SPUtils.saveBoolean(EgoBusDriverApp.sContext, "bindState", bindState);
                            } else {
                                SPUtils.saveString(EgoBusDriverApp.sContext, "vehicleId", "");
                                SPUtils.saveString(EgoBusDriverApp.sContext, "is_already_selectcar", "1");
                                Intent intent = new Intent(getActivity(), StartWorkActivity.class);
                                startActivity(intent);
                                SPUtils.saveBoolean(EgoBusDriverApp.sContext, "bindState", bindState);
                            }
                        } else {
                            String msg = bindStateBean.getMsg();
                            ToastUtil.showToast(msg);
                            if (msg.contains("请重新登录")) {
                                ToastUtil.showToast(msg);
                                SPUtils.saveBoolean(EgoBusDriverApp.sContext,"isFirstLogin",false);
                                ActivityManager.removeAllActivity();
                                startActivity(new Intent(getActivity(), LoginActivity.class));//跳转到登录页面重新登录
                                CancelAlise.cancelAlise();
                            }

                        }

                    }
                }));
    }

    /**
     * 获取今日任务数据并刷新列表，无数据或出错时显示对应的提示界面
     */
    private void initData() {
        // Every call makes and shows a new dialog, so overlapping loads each show their own.
        final ProgressDialog mDialog = new ProgressDialog(getActivity());   //创建进度条对象
        mDialog.setMessage("正在加载数据中,稍等哦...");
        mDialog.show();
        // Without a network no request is made: the error panel shows, the dialog is dismissed and
        // a toast is shown.
        boolean isNetWorkOn = EgoBusDriverApp.isNetworkAvailable(getActivity());
        if (isNetWorkOn) {    //网络状态是连接的
            //获取驾驶员id和token，车辆ID
            String driverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
            String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
            // This can be an empty string after a change in binding state has cleared it.
            String vehicleId = SPUtils.getString(EgoBusDriverApp.sContext, "vehicleId", "");
            mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService.getTodayTask(driverid, token, vehicleId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnUnsubscribe(new DismissDialogAction(mDialog))
                    .subscribe(new Subscriber<TodayTaskBean>() {
                        @Override
                        public void onCompleted() {
                            mDialog.dismiss();     //成功就先隐藏对话框
                        }

                        @Override
                        public void onError(Throwable e) {
                            mDialog.dismiss();
                            mFlPageError.setVisibility(View.VISIBLE);
                            ToastUtil.showToast("获取数据失败！");
                        }

                        @Override
                        public void onNext(TodayTaskBean todayTaskBean) {
                            if (todayTaskBean.getCode() == 1) {    //获取今日任务成功
                                mFlPageError.setVisibility(View.GONE);  //不显示异常界面
                                // Both panels are hidden first, and the branches below turn at
                                // most one of them back on.
                                mFlChangeArea.setVisibility(View.GONE);
                                boolean hasTaskUnderWay = false;
                                mDatalist = todayTaskBean.getResult();  //获取今日任务数据
                                // A null or empty result shows the change-area panel when
                                // isAbandonTask is true, and the error panel otherwise. The list
                                // view keeps whatever adapter it had.
                                if (mDatalist == null || mDatalist.size() == 0) {
                                    mDialog.dismiss();     //无数据就先隐藏对话框
                                    if (isAbandonTask) {
                                        mFlChangeArea.setVisibility(View.VISIBLE);
                                    } else {
                                        mFlPageError.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Every item is scanned, and any item with status 2 sets the
                                    // flag that is passed to the adapter.
                                    for (TodayTaskBean.ResultBean resultBean : mDatalist) {
                                        if (resultBean.getStatus() == 2) {
                                            hasTaskUnderWay = true;
                                        }
                                    }
                                    // The first item alone decides the label for the whole list.
                                    TodayTaskBean.ResultBean resultBean = mDatalist.get(0);
                                    //判断是否是专线车，true为是专线车，false不是专线车
                                    if (resultBean.isCharter()) {
                                        mTvTaskNum2.setText("专属巴士");
                                    } else {
                                        mTvTaskNum2.setText("动态班线");
                                    }

                                    mAdapter = new TodayTaskAdapter(getActivity(), mDatalist, hasTaskUnderWay);
                                    listService.setAdapter(mAdapter);
                                }
                            } else {
                                String msg = todayTaskBean.getMsg();
                                ToastUtil.showToast(msg);
                                if (msg.contains("请重新登录")) {
                                    ToastUtil.showToast(msg);
                                    SPUtils.saveBoolean(EgoBusDriverApp.sContext,"isFirstLogin",false);
                                    ActivityManager.removeAllActivity();
                                    startActivity(new Intent(getActivity(), LoginActivity.class));//跳转到登录页面重新登录
                                    CancelAlise.cancelAlise();
                                }
                               // This check is separate from the re-login check, so a message that
                               // contains both phrases runs both branches.
                               if (msg.contains("请重新选择车辆")) {
                                    ToastUtil.showToast(msg);
                                    Intent intent = new Intent(getActivity(), SelectCarActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    }));
        } else {
            // Without a network no request is made here either.
            mFlPageError.setVisibility(View.VISIBLE);
            mDialog.dismiss();
            ToastUtil.showToast("当前无网络！请开启网络！");
        }
    }

    /**
     * 实现下拉刷新功能，给刷新控件设置颜色与设置刷新监听
     */
    private void pullToRefresh() {
        // 给刷新控件设置刷新时的各种颜色
        mSwipeOrdertask.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_blue_light);
        // 给刷新控件设置刷新监听事件
        mSwipeOrdertask.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 延时2秒后重新请求数据
                EgoBusDriverApp.sHandler.postDelayed(mRefreshTask = new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        // 告诉swipeRefreshLayout数据加载完毕，这样他就知道把下拉刷新的进度条收回去
                        mSwipeOrdertask.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    @OnClick({R.id.ll_change_area, R.id.btn_change_area, R.id.btn_reload})
    public void onClick(View view) {
        // The switch uses resource ids, so each case has to match an id bound to this method.
        switch (view.getId()) {
            case R.id.ll_change_area:
                // The area row asks the server first, while the change-area button at the next
                // case opens StandAreaActivity without asking.
                isGoToStandArea();
                break;
            case R.id.btn_change_area:
                startActivity(new Intent(getActivity(), StandAreaActivity.class));
                break;
            case R.id.btn_reload:
                // Reload fetches the area again before the tasks, so isAbandonTask can change
                // before an empty list is checked, depending on which response arrives first.
                getStandAreaInfo();
                initData();

                break;
        }
    }

    /**
     * 点击选择区域时先向服务器确认，成功后才跳转到选择区域界面
     */
    private void isGoToStandArea() {
        // Without a network this only shows a toast; no dialog or request is made.
        boolean isNetWorkOn = EgoBusDriverApp.isNetworkAvailable(getActivity());
        if (isNetWorkOn) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("正在加载中,稍等哦...");
            progressDialog.show();
            //获取司机的id
            String driverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
            String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
            mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService.getStandAreaData(driverid,token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnUnsubscribe(new DismissDialogAction(progressDialog))
                    .subscribe(new Subscriber<StandAreaBean>() {
                        @Override
                        public void onCompleted() {
                            progressDialog.dismiss();     //成功就先隐藏对话框
                        }

                        @Override
                        public void onError(Throwable e) {
                            progressDialog.dismiss();     //失败就先隐藏对话框
                            ToastUtil.showToast("获取数据失败！");
                        }


                        @Override
                        public void onNext(StandAreaBean standAreaBean) {
                            // Only code 1 opens StandAreaActivity. Other codes show the message
                            // and may lead to login or vehicle selection.
                            if (standAreaBean.getCode() == 1) {
                                startActivity(new Intent(getActivity(), StandAreaActivity.class));
                            } else {
                                String msg = standAreaBean.getMsg();
                                ToastUtil.showToast(msg);
                                if (msg.contains("请重新登录")) {
                                    ToastUtil.showToast(msg);
                                    SPUtils.saveBoolean(EgoBusDriverApp.sContext,"isFirstLogin",false);
                                    ActivityManager.removeAllActivity();
                                    startActivity(new Intent(getActivity(), LoginActivity.class));//跳转到登录页面重新登录
                                    CancelAlise.cancelAlise();
                                }
                               if (msg.contains("请重新选择车辆")) {
                                    ToastUtil.showToast(msg);
                                    Intent intent = new Intent(getActivity(), SelectCarActivity.class);
                                    startActivity(intent);
                                }

                            }
                        }
                    }));
        } else {
            ToastUtil.showToast("当前无网络！请开启网络！");
        }
    }

    /**
     * 收到刷新事件时，重新显示页面内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTodayTask(String refreshTodayTask) {
        // Events are plain strings, and only three values are handled; any other string is
        // ignored. The first two set isAbandonTask right away, but a code 1 area response that
        // arrives later overwrites it based on the area name.
        if (refreshTodayTask.equals("show_stand_btn")) {
            isAbandonTask = true;
            getStandAreaInfo();
            initData();
        }
        if (refreshTodayTask.equals("no_show_stand_btn")) {
            isAbandonTask = false;
            getStandAreaInfo();
            initData();
        }
        // This event reloads the area and the tasks without changing isAbandonTask first.
        if (refreshTodayTask.equals("refreshTodayTask")) {
            getStandAreaInfo();
            initData();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests still running and a pull-to-refresh still waiting end before the views are
        // unbound. Views are unbound before unregistering, so a MAIN-thread event delivered
        // between the two calls would find null views.
        mSubscriptions.clear();
        EgoBusDriverApp.sHandler.removeCallbacks(mRefreshTask);
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


}
