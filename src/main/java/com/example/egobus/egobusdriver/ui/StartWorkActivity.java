/*
 * Starts the driver's shift with the driver id, token and vehicle id kept in preferences. With no
 * network it only shows a toast. Otherwise it shows a progress dialog, sends the request on the io
 * scheduler and handles the reply on the main thread, closing the dialog in each outcome. Success
 * marks the driver as bound, sets the push alias and moves to the main screen. A failure message
 * decides between login, car selection or only a toast.
 */
package com.example.egobus.egobusdriver.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.bean.BaseBean;
import com.example.egobus.egobusdriver.netdata.RetrofitClient;
import com.example.egobus.egobusdriver.utils.ActivityManager;
import com.example.egobus.egobusdriver.utils.CancelAlise;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.SPUtils;
import com.example.egobus.egobusdriver.utils.ToastUtil;

import pushservice.PushAlias;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 开始工作：用保存的车辆开始工作，没有车辆时去选择车辆
 */
public class StartWorkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_work);
        ActivityManager.addActivity(this);
    }

    public void startWork(View view) {
        if (!EgoBusDriverApp.isNetworkAvailable(this)) {
            ToastUtil.showToast("当前无网络！请开启网络！");
            return;
        }
        // Final so the anonymous subscriber can reach it. It is dismissed in onNext, onCompleted
        // and onError so the dialog goes away in every outcome.
        final ProgressDialog mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在加载中,稍等哦...");
        mDialog.show();
        // Final because the success branch uses it as the push alias after the request returns.
        final String driverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
        String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
        String vehicleId = SPUtils.getString(EgoBusDriverApp.sContext, "vehicleId", "");
        RetrofitClient.getInstance().mBaseApiService.getStartWorkData(driverid, token, vehicleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDialog.dismiss();
                        ToastUtil.showToast("获取数据失败！");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        mDialog.dismiss();
                        // A code of 1 is success; other codes carry a message whose phrases are
                        // matched below.
                        if (baseBean.getCode() == 1) {
                            // Saves the car-selection flag as "0" and bindState as true before
                            // leaving. Finishing this screen keeps it out of the back stack behind
                            // the main screen.
                            SPUtils.saveString(EgoBusDriverApp.sContext, "is_already_selectcar", "0");
                            SPUtils.saveBoolean(EgoBusDriverApp.sContext, "bindState", true);
                            //推送的别名设为司机id
                            PushAlias.setAlias(driverid);
                            startActivity(new Intent(StartWorkActivity.this, MainActivity.class));
                            finish();
                        } else {
                            String msg = baseBean.getMsg();
                            ToastUtil.showToast(msg);
                            // Besides the re-login phrase, a missing-driver message also logs out:
                            // the first-login flag is cleared, all tracked screens finish, login
                            // opens and the push alias is reset. The two checks are separate, so
                            // one message can trigger both.
                            if (msg.contains("请重新登录") || msg.contains("司机信息不存在")) {
                                SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
                                ActivityManager.removeAllActivity();
                                startActivity(new Intent(StartWorkActivity.this, LoginActivity.class));
                                CancelAlise.cancelAlise();
                            }
                            if (msg.contains("请重新选择车辆")) {
                                startActivity(new Intent(StartWorkActivity.this, SelectCarActivity.class));
                            }
                        }
                    }
                });
    }
}
