/*
 * Lets a driver set a new password using two entry fields, each with an eye icon that shows or
 * hides its text, and a submit button. On submit the two entries are checked, hashed with
 * HexUtil.get32MD5Str and sent along with the stored driver id, token, user name and old password.
 * When the server returns code 1, every tracked activity is closed, "isChangePwd" is recorded as
 * true and the saved password is cleared before the login screen opens. The hint at the top shows
 * only while "isChangePwd" is false. flag1 and flag2 hold each field's visibility state, and
 * mDialog is shared between the click handler and the network callbacks.
 */
package com.example.egobus.egobusdriver.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.bean.BaseBean;
import com.example.egobus.egobusdriver.netdata.RetrofitClient;
import com.example.egobus.egobusdriver.utils.ActivityManager;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.HexUtil;
import com.example.egobus.egobusdriver.utils.SPUtils;
import com.example.egobus.egobusdriver.utils.ToastUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePwdActivity extends AppCompatActivity {

    @Bind(R.id.tv_change_info)
    TextView mTvChangeInfo;
    @Bind(R.id.et_change_pwd1)
    EditText mEtChangePwd1;
    @Bind(R.id.iv_pwd_eye1)
    ImageView mIvPwdEye1;
    @Bind(R.id.et_change_pwd2)
    EditText mEtChangePwd2;
    @Bind(R.id.iv_pwd_eye2)
    ImageView mIvPwdEye2;
    @Bind(R.id.bt_login)
    Button mBtLogin;
    @Bind(R.id.activity_change_pwd)
    LinearLayout mActivityChangePwd;
    /**
     * A new dialog is created on each submit, and the callbacks dismiss whichever dialog this
     * field holds when they run.
     */
    private ProgressDialog mDialog;
    /**
     * 0 means the field is masked and 1 means its text is visible; starting at 0 means the first
     * tap reveals the text.
     */
    private int flag1 =0;
    private int flag2 =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        // Must come after setContentView, because the views are looked up in the inflated layout.
        ButterKnife.bind(this);

        // The network check only warns; the screen still opens and submit still sends the request.
        boolean isNetAvailable = EgoBusDriverApp.isNetworkAvailable(this);
        if (!isNetAvailable) {
            ToastUtil.showToast("当前无网络！请开启网络！");
        }
        // Registering here lets removeAllActivity, called after a successful change, close this
        // screen together with the others.
        ActivityManager.addActivity(this);
        initIsChangePwd();

    }

    //是否有修改密码的提示
    private void initIsChangePwd() {
        // The key is only set true after a successful change, so the default false shows the hint
        // until that first happens.
        boolean isChangePwd = SPUtils.getBoolean(EgoBusDriverApp.sContext, "isChangePwd", false);
        if (isChangePwd) {
            mTvChangeInfo.setVisibility(View.GONE);
        } else {
            mTvChangeInfo.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_pwd_eye1, R.id.iv_pwd_eye2, R.id.bt_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_eye1:
                // Example: with flag1 at 0, a tap switches the field to a visible-password type,
                // shows eye_close and sets flag1 to 1; the next tap restores the masked type and
                // eye_open and sets it back to 0.
                if (flag1==0) {
                    mIvPwdEye1.setImageResource(R.mipmap.eye_close);
                    mEtChangePwd1.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable editable = mEtChangePwd1.getText();
                    // The selection is moved to the end after the input type changes, so the
                    // cursor sits after the last character.
                    Selection.setSelection(editable, editable.length());
                    flag1 = 1;
                } else {
                    mIvPwdEye1.setImageResource(R.mipmap.eye_open);
                    mEtChangePwd1.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable editable = mEtChangePwd1.getText();
                    Selection.setSelection(editable, editable.length());
                    flag1 = 0;

                }
                break;
            // Same toggle for the second field, using its own flag2, so the two fields switch
            // independently.
            case R.id.iv_pwd_eye2:
                if (flag2==0) {
                    mIvPwdEye2.setImageResource(R.mipmap.eye_close);
                    mEtChangePwd2.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable editable = mEtChangePwd2.getText();
                    Selection.setSelection(editable, editable.length());
                    flag2 = 1;

                } else {
                    mIvPwdEye2.setImageResource(R.mipmap.eye_open);
                    mEtChangePwd2.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable editable = mEtChangePwd2.getText();
                    Selection.setSelection(editable, editable.length());
                    flag2 = 0;
                }
                break;
            case R.id.bt_login:
                // The dialog is shown before validation, so each early exit below has to dismiss
                // it itself.
                mDialog=new ProgressDialog(this);
                mDialog.setMessage("正在修改中,稍等哦...");
                mDialog.show();

                // Trimming makes an entry of only spaces count as empty, and leading or trailing
                // spaces are never part of the password that is sent.
                String newPwd = mEtChangePwd1.getText().toString().trim();
                String secNewPwd = mEtChangePwd2.getText().toString().trim();
                // 请求发出后对话框由请求的回调关闭
                if(newPwd.equals("") || secNewPwd.equals("")){
                    mDialog.dismiss();
                    ToastUtil.showToast("密码不能为空,请填写完整撒!");
                }else{
                    // Compared after trimming, so "abc " and "abc" count as equal.
                    if(!newPwd.equals(secNewPwd)){
                        mDialog.dismiss();
                        ToastUtil.showToast("两次密码不一致，请重新输入!");
                    }else{
                        try {
                            // secNewPwd equals newPwd at this point; if hashing throws, the dialog
                            // is dismissed and only a stack trace is printed, with no toast.
                            String md5pwd = HexUtil.get32MD5Str(secNewPwd);
                            changePwdData(md5pwd);
                        }catch (Exception e){
                            mDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    //获取修改密码数据
    private void changePwdData(String md5pwd) {
        // Each stored value defaults to an empty string, so a missing key is sent as "". old_pwd
        // is sent exactly as stored.
        String old_pwd = SPUtils.getString(EgoBusDriverApp.sContext,"old_pwd","");
        String token = SPUtils.getString(EgoBusDriverApp.sContext,"token","");
        String driverid = SPUtils.getString(EgoBusDriverApp.sContext,"driverid","");
        String mobilePhone = SPUtils.getString(EgoBusDriverApp.sContext, "username", "");
        // The request runs on the IO scheduler and the callbacks are delivered on the main thread,
        // because they touch the dialog and show toasts.
        RetrofitClient.getInstance().mBaseApiService.getChangePwdData(
                driverid,token,mobilePhone,old_pwd,md5pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        // onNext and onCompleted both dismiss the dialog; dismissing a dialog that
                        // is already dismissed does nothing.
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDialog.dismiss();
                        ToastUtil.showToast("修改密码失败！");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        mDialog.dismiss();
                        // Only code 1 counts as success; any other code shows the server's message
                        // and leaves the stored flags unchanged.
                        if(baseBean.getCode()==1){
                            ToastUtil.showToast("修改成功!请重新登陆!");
                            // Every tracked activity is closed first, and finish below then closes
                            // this screen as well once the login screen has been started.
                            ActivityManager.removeAllActivity();
                            SPUtils.saveBoolean(EgoBusDriverApp.sContext,"isChangePwd",true);
                            SPUtils.saveBoolean(EgoBusDriverApp.sContext,"isFirstLogin",false);
                            // The saved password is set to an empty string, while "isFirstLogin"
                            // becomes false and "isChangePwd" becomes true.
                            SPUtils.saveString(EgoBusDriverApp.sContext,"password","");
                            Intent intent = new Intent(ChangePwdActivity.this,LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }else{
                            ToastUtil.showToast(baseBean.getMsg());
                        }
                    }
                });
    }

}
