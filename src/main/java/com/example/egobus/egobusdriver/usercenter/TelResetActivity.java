/*
 * Takes a new phone number twice plus a third field, checks them locally, and sends the number to
 * the server together with the driver id and token stored through SPUtils. reset is the view
 * handler; it calls submit, which validates and then calls connectnet. A response with code 1
 * resets the stored login values, clears the tracked activities and returns to LoginActivity,
 * while any other code shows the server's msg. The entered number is kept in the telnum field so
 * that connectnet can read it after submit.
 */
package com.example.egobus.egobusdriver.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.bean.ResetPhoneBean;
import com.example.egobus.egobusdriver.netdata.RetrofitClient;
import com.example.egobus.egobusdriver.ui.LoginActivity;
import com.example.egobus.egobusdriver.utils.ActivityManager;
import com.example.egobus.egobusdriver.utils.CancelAlise;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.SPUtils;
import com.example.egobus.egobusdriver.utils.ToastUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TelResetActivity extends AppCompatActivity {

    private EditText et_identify;
    private EditText et_newtel;
    private EditText et_identify1;
    private String telnum;
    private String telidentifynum;
    private String telnum1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_reset);

        ActivityManager.addActivity(this);
        et_identify = findViewById(R.id.et_identify);
        et_newtel = findViewById(R.id.et_newtel);
        et_identify1 = findViewById(R.id.et_identify1);

    }

    /**
     * 网络请求修改手机号
     */
    public void submit(){
         // telnum and telnum1 are the two entries of the new number; telidentifynum, read from
         // et_newtel, is only checked for emptiness and is never sent.
         telnum = et_identify.getText().toString().trim();
         telnum1 = et_identify1.getText().toString().trim();
         telidentifynum = et_newtel.getText().toString().trim();
        if (TextUtils.isEmpty(telnum)|TextUtils.isEmpty(telidentifynum)){
            ToastUtil.showToast("手机号不能为空");
        }else{

            // Reached only with telnum non-empty, so an empty telnum1 also counts as a mismatch;
            // for example "123" and "124" stop here, while two equal entries go on to the request.
            if (!telnum1.equals(telnum)){
                ToastUtil.showToast("新手机号两次不一致，请更改");
            }else{
                //发起请求，修改手机号码,此时需要用户重新登陆
                connectnet();
            }
        }
    }

    private void connectnet() {
        // Both fall back to an empty string when nothing is saved, and the request is sent with
        // those values as they are.
        String driverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
        String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
        RetrofitClient.getInstance().mBaseApiService.getPhoneData(driverid,token,telnum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResetPhoneBean>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("获取数据失败！");
                    }

                    @Override
                    public void onNext(ResetPhoneBean baseBean) {
                        if(baseBean.getCode()==1){
                            ToastUtil.showToast("手机号修改成功！");
                            //修改成功清空sp数据
                            SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
                            SPUtils.saveString(EgoBusDriverApp.sContext, "username", "");
                            SPUtils.saveString(EgoBusDriverApp.sContext, "password", "");
                            //清空所有活动并返回登陆界面
                            ActivityManager.removeAllActivity();
                            startActivity(new Intent(TelResetActivity.this, LoginActivity.class));
                            CancelAlise.cancelAlise();
                            // Finishing this activity comes last, after the login screen has been
                            // started.
                            finish();

                        }else{
                            ToastUtil.showToast(baseBean.getMsg());
                        }
                    }
                });
    }


    public void back(View view){
        finish();
    }

    public void reset(View view){
        submit();
    }
}
