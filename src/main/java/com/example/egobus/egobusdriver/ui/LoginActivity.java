/*
 * Login screen for drivers. On creation it binds views, calls CancelAlise.cancelAlise, registers
 * with ActivityManager and clears the stored "vehicleId". It then either jumps to
 * StartWorkActivity, when both stored flags are set, or prefills the saved credentials. The login
 * button hashes the password, stores the hash as "old_pwd" and sends it through the Retrofit
 * service on an IO thread, handling the LoginBean on the main thread. A successful login goes to
 * ChangePwdActivity or StartWorkActivity depending on isChangePwd, and a double back press closes
 * every registered activity.
 */
package com.example.egobus.egobusdriver.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.bean.LoginBean;
import com.example.egobus.egobusdriver.netdata.RetrofitClient;
import com.example.egobus.egobusdriver.utils.ActivityManager;
import com.example.egobus.egobusdriver.utils.CancelAlise;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.HexUtil;
import com.example.egobus.egobusdriver.utils.SPUtils;
import com.example.egobus.egobusdriver.utils.ToastUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends AppCompatActivity{
    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.iv_pwd_eye)
    ImageView ivPwdEye;
    @Bind(R.id.bt_login)
    Button btLogin;
    private ProgressDialog mDialog;
    /**
     * These mirror the stored booleans read in initFirstLogin; isChangePwd then decides where a
     * successful login goes.
     */
    private boolean isFirstLogin = false;
    private boolean isChangePwd = false;
    /**
     * 0 means the password is hidden and 1 means it is shown; each tap on the eye flips it.
     */
    private int flag = 0;
    /**
     * Time of the last back press that showed the exit hint, in milliseconds; starting at 0 makes
     * the first press always show the hint.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loggin);
        ButterKnife.bind(this);
        CancelAlise.cancelAlise();
        ActivityManager.addActivity(this);
        SPUtils.saveString(EgoBusDriverApp.sContext,"vehicleId","");
        // When initFirstLogin calls finish(), onCreate still runs to the end, so the prefill below
        // also happens on the closing screen.
        initFirstLogin();
        String username = SPUtils.getString(EgoBusDriverApp.sContext,"username","");
        // Each login attempt with both fields filled saves this key as empty, so after that the
        // prefilled password is normally blank.
        String password = SPUtils.getString(EgoBusDriverApp.sContext,"password","");
        etUsername.setText(username);
        etPassword.setText(password);
    }
    private void initFirstLogin() {
        isFirstLogin = SPUtils.getBoolean(EgoBusDriverApp.sContext,"isFirstLogin",false);
        isChangePwd = SPUtils.getBoolean(EgoBusDriverApp.sContext,"isChangePwd",false);
        // Both flags must be true; this screen writes isFirstLogin as true only after a successful
        // login with isChangePwd set.
        if(isFirstLogin&&isChangePwd){
            Intent intent=new Intent(this,StartWorkActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @OnClick({R.id.bt_login, R.id.iv_pwd_eye})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // A new dialog is shown before any check. The empty-field and no-network branches
                // dismiss it here, and the subscriber callbacks in login dismiss it after a
                // request.
                mDialog = new ProgressDialog(this);
                mDialog.setMessage("正在登录中,稍等哦...");
                mDialog.show();
                boolean networkAvailable = EgoBusDriverApp.isNetworkAvailable(this);
                if (networkAvailable){
                    String username = etUsername.getText().toString().trim();
                    String password = etPassword.getText().toString().trim();
                    // The values are trimmed first, so input of only spaces counts as empty.
                    if(!username.equals("")&&!password.equals("")){
                        SPUtils.saveString(EgoBusDriverApp.sContext, "username", username);
                        // 明文密码不存本地，并清掉以前存下的
                        SPUtils.saveString(EgoBusDriverApp.sContext, "password", "");
                        try {
                            // The request carries the string from HexUtil.get32MD5Str, not the
                            // typed password, and the same string is kept as "old_pwd".
                            String md5pwd = HexUtil.get32MD5Str(password);
                            SPUtils.saveString(EgoBusDriverApp.sContext, "old_pwd",md5pwd);
                            login(username,md5pwd);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        mDialog.dismiss();
                        ToastUtil.showToast("您未输入手机号或密码！");
                    }
                }else{
                    mDialog.dismiss();
                    ToastUtil.showToast("网络未开启，请开启网络！");
                }
                break;
                case R.id.iv_pwd_eye:
                    if (flag==0){
                        ivPwdEye.setImageResource(R.mipmap.display_btn);
                        // After the input type changes, setSelection puts the cursor after the
                        // last character so typing carries on at the end.
                        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        Editable etable = etPassword.getText();
                        Selection.setSelection(etable,etable.length());
                        flag=1;
                    }else{
                        ivPwdEye.setImageResource(R.mipmap.play_btn);
                        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        Editable etable = etPassword.getText();
                        Selection.setSelection(etable,etable.length());
                        flag=0;
                    }
        }
    }

    private void login(String username,String psw) {
        // The subscriber's callbacks run on the main thread, so they can dismiss the dialog, show
        // toasts and start activities.
        RetrofitClient.getInstance().mBaseApiService.getLogginData(username, psw)
                .subscribeOn(Schedulers.io())//调用subscribe()的线程
                .observeOn(AndroidSchedulers.mainThread())//订阅者在UI线程中执行
                .subscribe(new Subscriber<LoginBean>() {
                    @Override
                    public void onCompleted() {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request, network errors included, shows the same
                        // wrong-credentials message.
                        mDialog.dismiss();
                        ToastUtil.showToast("手机号或密码错误！请重新输入！");
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        mDialog.dismiss();

                        // The token and driver id are saved from every response that reaches
                        // onNext, before the code is checked.
                        String token = loginBean.getResult().getToken();
                        int id = loginBean.getResult().getId();
                        String id_driver = String.valueOf(id);

                        SPUtils.saveString(EgoBusDriverApp.sContext,"token",token);
                        SPUtils.saveString(EgoBusDriverApp.sContext,"driverid",id_driver);
                        // Only code 1 counts as success. For example, code 1 with isChangePwd true
                        // stores isFirstLogin as true and opens StartWorkActivity, so the next
                        // onCreate skips this screen. With isChangePwd false it opens
                        // ChangePwdActivity instead.
                        if (loginBean.getCode() == 1){
                            ToastUtil.showToast("登录成功！");
                            SPUtils.saveString(EgoBusDriverApp.sContext,"edit_username",loginBean.getResult().getUsername());
                            if (isChangePwd){
                                SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", true);
                                Intent intent = new Intent(LoginActivity.this,StartWorkActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(LoginActivity.this,ChangePwdActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // Any other code stores isFirstLogin as false, so initFirstLogin will
                            // not skip the login screen next time.
                            isFirstLogin = false;
                            SPUtils.saveBoolean(EgoBusDriverApp.sContext,"isFirstLogin", isFirstLogin);
                            ToastUtil.showToast("手机号或密码错误！请重新输入！");
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: presses at 10000 ms and 11500 ms. The first is more than 2000 ms after
            // exitTime 0, so it shows the hint and stores 10000. The second comes only 1500 ms
            // later, so all activities are removed.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showToast("再按一次退出程序!");
                exitTime = System.currentTimeMillis();
            } else {
                ActivityManager.removeAllActivity();
                SPUtils.saveString(EgoBusDriverApp.sContext,"is_already_selectcar","1");
            }
            // Returning true consumes the back key in both branches, which skips the default back
            // handling; leaving happens only through removeAllActivity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
