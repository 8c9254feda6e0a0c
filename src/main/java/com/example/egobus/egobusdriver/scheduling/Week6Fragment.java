/*
 * Loads a list of CarTaskBean results for the stored driver, vehicle and token, and shows them in
 * a ListView. onCreateView binds the views, then initData starts the first load and arms
 * pull-to-refresh, which reruns the same load after a two-second delay. The reload button on the
 * error panel reruns it as well. Each load shows its own progress dialog and routes the reply to
 * the list, to the error panel, or to the login or vehicle-selection screens. Running loads and
 * the pending refresh are held in fields so that onDestroyView can stop them before the views are
 * unbound.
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

public class Week6Fragment extends Fragment {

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
    private Runnable mRefreshTask;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is the same layout Week5Fragment uses. initData must come after bind, because it
        // touches mSwipeWeek at once, and the load callbacks touch the other bound fields.
        View view = inflater.inflate(R.layout.fragment_week1, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    protected void initData() {
        connectnet();
        mSwipeWeek.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_blue_light);
        mSwipeWeek.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the latest runnable is kept in mRefreshTask, so that onDestroyView can
                // remove it. The spinner stays up for the two-second wait. setRefreshing(false)
                // then hides it as soon as the request is started, not when the reply arrives,
                // because connectnet returns before the response comes back.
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

    /**
     * Each call builds its own dialog, captured by the callbacks below, so overlapping loads each
     * dismiss only their own dialog.
     */
    private void connectnet() {
        //加载数据条
        final ProgressDialog mDialog = new ProgressDialog(getContext());
        mDialog.setMessage("正在加载数据,稍等哦...");
        // The dialog is shown before the network check, so both branches below must dismiss it.
        mDialog.show();

        //是否有网络
        boolean networkAvailable = EgoBusDriverApp.isNetworkAvailable(getActivity());
        if (networkAvailable) {
            // These three values come from stored preferences, and nothing here checks that they
            // were ever set before they are sent.
            String driverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
            String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
            String vehicleId = SPUtils.getString(EgoBusDriverApp.sContext, "vehicleId", "");
            // The request runs on the IO scheduler and its callbacks on the main thread, since
            // they touch views. Adding it to mSubscriptions lets onDestroyView cancel it. The
            // action given to doOnUnsubscribe runs on that cancel and also after completion or
            // error, when RxJava unsubscribes the subscriber. The third argument here is "5";
            // Week5Fragment sends "4" and is otherwise the same.
            mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService
                    .getCarTaskData(driverid, vehicleId, "5", token)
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
                            // On failure the error panel is shown, and its button retries through
                            // onClick. The adapter is left as it was.
                            mDialog.dismiss();
                            ToastUtil.showToast("加载失败！" + e.toString());
                            mFlPageError.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNext(CarTaskBean carTaskBean) {
                            // Code 1 is the only success case. Any other code toasts the server
                            // message and checks it for two phrases.
                            if (carTaskBean.getCode() == 1) {
                                mFlPageError.setVisibility(View.GONE);
                                //取出数据
                                mDataList = carTaskBean.getResult();
                                // A null or empty result shows the error panel. The adapter is not
                                // replaced, so rows from an earlier load stay in the list.
                                if (mDataList == null || mDataList.size() == 0) {
                                    mFlPageError.setVisibility(View.VISIBLE);
                                } else {
                                    // A new adapter is built on each successful load rather than
                                    // updating the old one.
                                    mAdapter = new CalendarAdapter(getActivity(), mDataList, true);
                                    mLvWeek.setAdapter(mAdapter);
                                }
                            } else {
                                ToastUtil.showToast(carTaskBean.getMsg());
                                //重新登录
                                String msg = carTaskBean.getMsg();
                                // This phrase asks the driver to log in again. The code resets
                                // isFirstLogin, clears the tracked activities and opens
                                // LoginActivity. The two checks are independent, so a message
                                // holding both phrases runs both branches.
                                if (msg.contains("请重新登录")) {
                                    ToastUtil.showToast(msg);
                                    SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
                                    ActivityManager.removeAllActivity();
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    CancelAlise.cancelAlise();
                                }
                                // This phrase asks the driver to choose a vehicle again.
                                // SelectCarActivity opens on top, without closing anything.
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
            // Without a network no request is made and the error panel stays as it was; only a
            // toast appears.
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
     * Reached through the ViewBinder's debounced listener on btn_reload, and reruns the full load
     * with a fresh dialog.
     */
    @OnClick(R.id.btn_reload)
    public void onClick() {
        connectnet();
    }
}
