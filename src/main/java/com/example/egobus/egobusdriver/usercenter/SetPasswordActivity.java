/*
 * Lets the user enter a username and password, toggle whether the password is shown in plain text,
 * and move on to ChangePwdActivity once both fields are filled. onClick routes clicks by view id;
 * onCreate only looks up the views and registers no listeners itself. The entered values are kept
 * in fields but not put into the intent.
 */
package com.example.egobus.egobusdriver.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.ui.ChangePwdActivity;
import com.example.egobus.egobusdriver.utils.ActivityManager;
import com.example.egobus.egobusdriver.utils.ToastUtil;

public class SetPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etpwd;
    private EditText etusername;
    private String user_name;
    private String pwd;
    private ImageView iv_eye;
    /**
     * False means the password is masked; it flips after each eye tap, so the first tap shows the
     * text.
     */
    private boolean mbDisplayFlg = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);

        ActivityManager.addActivity(this);

        etpwd = findViewById(R.id.et_password);
        etusername = findViewById(R.id.et_username);
        iv_eye = findViewById(R.id.iv_pwd_eye);

    }



    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            //显示隐藏密码
            case R.id.iv_pwd_eye:
                // Chooses by the state before the tap: masked switches to plain text with the
                // open-eye icon, and shown switches back to dots with the closed-eye icon.
                if (!mbDisplayFlg) {
                    etpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_eye.setImageResource(R.mipmap.eye_open);
                } else {
                    etpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_eye.setImageResource(R.mipmap.eye_close);
                }
                mbDisplayFlg = !mbDisplayFlg;
                etpwd.postInvalidate();
                break;

            case R.id.bt_done:
                user_name = etusername.getText().toString().trim();
                pwd = etpwd.getText().toString().trim();
                // Both checks run because of the non-short-circuit |; either empty field shows a
                // toast and keeps the user on this screen.
                if (TextUtils.isEmpty(user_name)|TextUtils.isEmpty(pwd)){
                    //输入不合法
                    ToastUtil.showToast("用户名或密码不能为空");
                } else {
                    Intent intent=new Intent(SetPasswordActivity.this,ChangePwdActivity.class);
                    startActivity(intent);
                }
                break;

        }

    }

    public void back(View view){
        finish();
    }
}
