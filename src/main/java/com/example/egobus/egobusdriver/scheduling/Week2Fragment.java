/*
 * Shows the driver's car tasks in a pull-to-refresh list, requested with "1" as the third argument
 * where Week1Fragment passes "0". onCreateView binds the views, then initData loads once and wires
 * the swipe gesture. The pull-to-refresh and the reload button both call connectnet again.
 * connectnet sends the stored driver id, vehicle id and token, then fills the list, shows the
 * error frame, or redirects to login or vehicle selection based on the response. Pending requests
 * in mSubscriptions and the pending refresh in mRefreshTask are cancelled in onDestroyView before
 * unbinding.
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

public class Week2Fragment extends Fragment {

    @Bind(R.id.lv_week)
    ListView      mLvWeek;
    @Bind(R.id.swipe_week)
    SwipeRefreshLayout mSwipeWeek;
    @Bind(R.id.fl_page_error)
    FrameLayout   mFlPageError;
    @Bind(R.id.btn_reload)
    Button        mBtnReload;
    /**
     * Holds the result list of the most recent load with code 1; it is passed to a new adapter
     * only when it has entries.
     */
    private List<CarTaskBean.ResultBean> mDataList;
    private CalendarAdapter mAdapter;
    /**
     * The loads of this view and its pending pull-to-refresh, dropped with the view.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Most recent pull-to-refresh runnable, kept so onDestroyView can remove it from the shared
     * handler; a new pull replaces it.
     */
    private Runnable mRefreshTask;

    public Week2Fragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // With attachToRoot false, the fragment framework attaches the returned view to container.
        View view = inflater.inflate(R.layout.fragment_week1, container, false);

        // initData and the load callbacks read the bound view fields, so binding has to happen
        // first or they would be null.
        ButterKnife.bind(this, view);

        initData();
        return view;
    }

    protected void initData() {
        // The first load runs before the swipe listener is wired and uses the progress dialog for
        // feedback.
        connectnet();
        // Set the color scheme of the SwipeRefreshLayout by providing 4 color resource ids
        mSwipeWeek.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_blue_light);

        // Set a listener to be invoked when the list should be refreshed.
        mSwipeWeek.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is delayed 2000 ms on EgoBusDriverApp.sHandler. The runnable is
                // stored while posting so onDestroyView can remove it if the view is destroyed
                // first.
                EgoBusDriverApp.sHandler.postDelayed(mRefreshTask = new Runnable() {
                    @Override
                    public void run() {
                        connectnet();
                        // This runs right after connectnet starts the request, which returns
                        // without waiting, so the spinner stops before any response.
                        mSwipeWeek.setRefreshing(false);
                    }
                }, 2000);
            }
        });

    }

    private void connectnet() {
        // A dialog per call; it is dismissed by whichever of completion, error, result,
        // unsubscribe or the no-network branch comes first.
        final ProgressDialog mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage("正在加载数据,稍等哦...");
        mDialog.show();

        // When no network is reported, nothing is requested and the list and error frame keep
        // their current state.
        boolean isNetwork = EgoBusDriverApp.isNetworkAvailable(getActivity());

        if (isNetwork) {
            // Values never saved come back as empty strings and are sent as-is.
            String driverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
            String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
            final String vehicleId = SPUtils.getString(EgoBusDriverApp.sContext, "vehicleId", "");
            // The request passes "1" as its third argument. Subscribing on the IO scheduler and
            // observing on the main thread lets the callbacks change views. doOnUnsubscribe gives
            // the dialog to DismissDialogAction, which runs on any unsubscribe, including
            // mSubscriptions.clear() in onDestroyView.
            mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService.getCarTaskData(driverid, vehicleId, "1", token)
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
                            // On failure the error frame appears, and its reload button calls
                            // connectnet for another try.
                            mFlPageError.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onNext(CarTaskBean carTaskBean) {
                            int code = carTaskBean.getCode();
                            // Code 1 is the only success code; other codes show the server message
                            // and check it for the two texts below.
                            if (code == 1) {
                                mFlPageError.setVisibility(View.GONE);
                                mDataList = carTaskBean.getResult();
                                // A null or empty result shows the error frame. For example, code
                                // 1 with zero entries keeps whatever adapter the list already had.
                                if (mDataList == null || mDataList.size() == 0) {
                                    mFlPageError.setVisibility(View.VISIBLE);
                                } else {
                                    // A non-empty load always gets a new adapter over the new
                                    // list.
                                    mAdapter = new CalendarAdapter(getActivity(), mDataList, true);
                                    mLvWeek.setAdapter(mAdapter);
                                }
                            } else {
                                ToastUtil.showToast(carTaskBean.getMsg());
                                String vmsg = carTaskBean.getMsg();
                                // With this text in the message, isFirstLogin is saved as false,
                                // ActivityManager.removeAllActivity() runs, LoginActivity starts,
                                // and CancelAlise.cancelAlise() is called last.
                                if (vmsg.contains("请重新登录")) {
                                    ToastUtil.showToast(vmsg);
                                    SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
                                    ActivityManager.removeAllActivity();
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                    CancelAlise.cancelAlise();
                                }
                                // This test is independent of the login one, so a message with
                                // both texts starts LoginActivity and then SelectCarActivity.
                                if (vmsg.contains("请重新选择车辆")) {
                                    ToastUtil.showToast(vmsg);
                                    Intent intent = new Intent(getActivity(), SelectCarActivity.class);
                                    startActivity(intent);
                                }

                            }
                            // Every emitted result ends with the dialog dismissed, whichever
                            // branch ran.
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
        // mSubscriptions was cleared, not unsubscribed, so it still accepts loads if onCreateView
        // runs again on this instance.
        EgoBusDriverApp.sHandler.removeCallbacks(mRefreshTask);
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_reload)
    public void onClick() {
        // The retry repeats the full load with a new dialog; the error frame stays shown until a
        // successful onNext hides it.
        connectnet();
    }
}
