/*
 * Loads the cars open to the logged-in driver, lists them, and lets the driver pick one that no
 * other driver holds before moving on to the start-work screen. initData reads the stored token
 * and driver id, calls the select-car endpoint on an IO thread and handles the reply on the main
 * thread. A good reply fills the list and sets its click handler; an error or an empty list shows
 * the error overlay with a message on its reload button, and some server messages send the user
 * back to login. Requests are held in a CompositeSubscription that onDestroy unsubscribes; the
 * reload button runs initData again.
 */
package com.example.egobus.egobusdriver.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.adapter.SelectCarAdapter;
import com.example.egobus.egobusdriver.bean.SelectCarBean;
import com.example.egobus.egobusdriver.netdata.RetrofitClient;
import com.example.egobus.egobusdriver.utils.ActivityManager;
import com.example.egobus.egobusdriver.utils.CancelAlise;
import com.example.egobus.egobusdriver.utils.DismissDialogAction;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.SPUtils;
import com.example.egobus.egobusdriver.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SelectCarActivity extends AppCompatActivity {
    @Bind(R.id.ll_back)
    LinearLayout mLlBack;
    @Bind(R.id.tv_title_selectcar)
    TextView mTvTitleSelectcar;
    @Bind(R.id.tv_selectcar_control)
    TextView mTvSelectcarControl;
    @Bind(R.id.lv_selectcar)
    RecyclerView mLvSelectcar;
    @Bind(R.id.btn_selectcar_addcar)
    Button mBtnSelectcarAddcar;
    @Bind(R.id.fl_page_error)
    FrameLayout mFlPageError;
    @Bind(R.id.btn_reload)
    Button mBtnReload;

    /**
     * Replaced by the server's list on each good reply; the item click handler indexes this field
     * by position, so it must be the same list the adapter was given.
     */
    private List<SelectCarBean.ResultBean> mResultList=new ArrayList<SelectCarBean.ResultBean>();
    private SelectCarAdapter adapter;
    /**
     * The loads of the car list, dropped with the screen.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car);
        ButterKnife.bind(this);
        // The overlay is shown from the start and hidden only when a reply with code 1 arrives, so
        // a failed or missing load leaves reload reachable.
        mFlPageError.setVisibility(View.VISIBLE);
        ActivityManager.addActivity(this);
        initData();
    }


    private void initData() {
        // Each call, including every reload, creates and shows its own dialog; the paths below
        // dismiss it.
        final ProgressDialog mDialog = new  ProgressDialog(SelectCarActivity.this);
        mDialog.setMessage("正在加载中,稍等哦...");
        mDialog.show();
        //检验网络环境
        boolean networkAvailable = EgoBusDriverApp.isNetworkAvailable(this);
        // Without a network no request is made; the dialog is dismissed and the overlay stays up
        // so the user can retry.
        if (networkAvailable) {

            // Both default to "" when nothing is stored; the driver id is checked again below to
            // force a new login on a failed reply.
            String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
            String driverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");

            // Adding the subscription to mSubscriptions lets onDestroy stop delivery to this
            // Subscriber once the screen closes, so no callback touches views after that.
            mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService
                    .getSelectCarData(driverid,token,"")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnUnsubscribe(new DismissDialogAction(mDialog))
                    .subscribe(new Subscriber<SelectCarBean>() {
                        @Override
                        public void onCompleted() {
                            mDialog.dismiss();

                        }

                        @Override
                        public void onError(Throwable e) {
                            mDialog.dismiss();
                            //提示
                            ToastUtil.showToast("加载车辆信息失败");
                            mBtnReload.setText("数据加载错误，点击重新加载！");
                            mFlPageError.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNext(SelectCarBean selectCarBean) {

                            // Code 1 is the only reply that fills the list; any other code goes to
                            // the message checks below.
                            if (selectCarBean.getCode() == 1) {
                                mFlPageError.setVisibility(View.GONE);
                                //获取数据
                                mResultList = selectCarBean.getResult();
                                //判断
                                if (mResultList == null || mResultList.size() == 0) {
                                    // A null or empty list shows the overlay with a no-cars
                                    // message, but the adapter below is still built with that
                                    // list.
                                    mBtnReload.setText("没有车辆，请联系调度中心！");
                                    mFlPageError.setVisibility(View.VISIBLE);
                                }
                                //设置数据适配
                                adapter = new SelectCarAdapter(getApplicationContext(), mResultList);
                                // The adapter and the layout manager are both needed; a
                                // RecyclerView lays out no rows until it has a layout manager.
                                mLvSelectcar.setAdapter(adapter);
                                mLvSelectcar.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                mLvSelectcar.setItemAnimator(new DefaultItemAnimator());
                                //点击监听
                                adapter.setOnItemListener(new SelectCarAdapter.OnItemListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Position indexes mResultList, which is the same list
                                        // passed to the adapter, so the item matches the tapped
                                        // row.
                                        SelectCarBean.ResultBean clickedItem = mResultList.get(position);
                                        // Only a car whose occupying-driver id is 0 can be chosen;
                                        // any other value shows the already-bound toast.
                                        if (clickedItem.getOccupyDriverId() == 0) {
                                            int vehicleId = clickedItem.getVehicleId();
                                            // The selection flag and the vehicle id, saved as a
                                            // string (for example 12 becomes "12"), are stored in
                                            // shared preferences for later screens.
                                            SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isSelectCar", true);
                                            SPUtils.saveString(EgoBusDriverApp.sContext, "vehicleId", vehicleId + "");

                                            // The tracked activities are cleared before the
                                            // start-work screen opens, and this screen then
                                            // finishes itself as well.
                                            ActivityManager.removeAllActivity();

                                            Intent intent = new Intent(getApplicationContext(), StartWorkActivity.class);
                                            startActivity(intent);

                                            SelectCarActivity.this.finish();
                                        } else {
                                            ToastUtil.showToast("该车辆已被绑定，无法选择！");
                                        }
                                    }
                                });
                            }else {
                                // On a failed reply the server message is shown first, then
                                // checked for phrases that call for a new login.
                                ToastUtil.showToast(selectCarBean.getMsg());

                                String msg = selectCarBean.getMsg();
                                // A re-login message clears isFirstLogin, clears the activity
                                // stack, opens login and calls CancelAlise.cancelAlise().
                                if (msg.contains("请重新登录")) {
                                    ToastUtil.showToast(msg);
                                    SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);

                                    ActivityManager.removeAllActivity();
                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                    CancelAlise.cancelAlise();
                                } else if (msg.contains("司机信息不存在") || driverid.equals("")) {
                                    // Only when the message above did not already send the user
                                    // to login; an empty stored driver id triggers it too.
                                    ToastUtil.showToast("检测是新版本，请重新登录！");
                                    SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
                                    ActivityManager.removeAllActivity();
                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                    CancelAlise.cancelAlise();
                                }
                            }
                            // Reached after every reply, whether it succeeded or not, so the
                            // dialog never stays up after onNext.
                            mDialog.dismiss();
                        }
                    }));
        } else {
            mDialog.dismiss();
            ToastUtil.showToast("当前无网络！请开启网络！");
        }
    }

    /**
     * The back button finishes the screen, add-car opens AddNewCarActivity on top of this one, and
     * reload runs initData again with a new dialog and request; any other id does nothing.
     */
    @OnClick({R.id.ll_back, R.id.tv_selectcar_control, R.id.btn_selectcar_addcar, R.id.btn_reload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_selectcar_addcar:
                startActivity(new Intent(SelectCarActivity.this,AddNewCarActivity.class));
                break;
            case R.id.btn_reload:
                initData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once a CompositeSubscription is unsubscribed it also unsubscribes anything added to it
        // later, so a late initData call could not deliver results either.
        mSubscriptions.unsubscribe();
    }
}
