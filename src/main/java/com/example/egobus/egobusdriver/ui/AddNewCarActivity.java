/*
 * Screen for adding a car by plate. addCar trims the input and rejects empty text with a toast,
 * then posts the plate with the stored driverid and token on an IO thread and handles the reply on
 * the main thread. On code 1 it returns to SelectCarActivity. Otherwise it shows the server
 * message, and it logs out when that message asks for a new login.
 */
package com.example.egobus.egobusdriver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.bean.BaseBean;
import com.example.egobus.egobusdriver.netdata.RetrofitClient;
import com.example.egobus.egobusdriver.utils.ActivityManager;
import com.example.egobus.egobusdriver.utils.CancelAlise;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.SPUtils;
import com.example.egobus.egobusdriver.utils.ToastUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加车辆，成功后回到重新加载的选择车辆页面
 */
public class AddNewCarActivity extends AppCompatActivity {

    private EditText mEtPlate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_car);
        // Registers this screen with ActivityManager, so the re-login path's removeAllActivity
        // also closes it.
        ActivityManager.addActivity(this);
        mEtPlate = findViewById(R.id.et_plate);
    }

    public void addCar(View view) {
        // Trimming makes whitespace-only input count as empty.
        String plate = mEtPlate.getText().toString().trim();
        if (plate.equals("")) {
            ToastUtil.showToast("您未输入车牌号！");
            return;
        }
        // SPUtils defaults both credentials to empty strings, so the request is still sent when
        // nothing is stored.
        RetrofitClient.getInstance().mBaseApiService.getAddCarData(
                SPUtils.getString(EgoBusDriverApp.sContext, "driverid", ""),
                SPUtils.getString(EgoBusDriverApp.sContext, "token", ""), plate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures only show a toast, and the screen stays open
                        // for another try.
                        ToastUtil.showToast("获取数据失败！");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 1) {
                            ToastUtil.showToast("添加车辆成功！");
                            Intent intent = new Intent(AddNewCarActivity.this, SelectCarActivity.class);
                            // If a SelectCarActivity is already on the stack, CLEAR_TOP finishes
                            // everything above it rather than adding a second copy. finish()
                            // closes this screen in either case.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            String msg = baseBean.getMsg();
                            ToastUtil.showToast(msg);
                            // A message containing the re-login text forces a logout: isFirstLogin
                            // is saved as false, every tracked activity is closed, the login
                            // screen opens and CancelAlise.cancelAlise runs.
                            if (msg.contains("请重新登录")) {
                                SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
                                ActivityManager.removeAllActivity();
                                startActivity(new Intent(AddNewCarActivity.this, LoginActivity.class));
                                CancelAlise.cancelAlise();
                            }
                        }
                    }
                });
    }

    /**
     * Back only finishes this screen; nothing is sent.
     */
    public void back(View view) {
        finish();
    }
}
