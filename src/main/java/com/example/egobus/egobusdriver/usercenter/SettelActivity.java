/*
 * Offers four settings entries. One shared click handler starts the screen that matches the tapped
 * view's id, and back closes this screen.
 */
package com.example.egobus.egobusdriver.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.utils.ActivityManager;

/**
 * 设置：个人资料、修改手机号、修改密码、找回密码
 */
public class SettelActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settel);
        ActivityManager.addActivity(this);
    }

    /**
     * Any id outside the four cases does nothing. This screen stays open under the one it starts.
     */
    public void open(View view) {
        switch (view.getId()) {
            case R.id.tv_set_user:
                startActivity(new Intent(this, UserActivity.class));
                break;
            case R.id.tv_set_tel:
                startActivity(new Intent(this, TelResetActivity.class));
                break;
            case R.id.tv_set_password:
                startActivity(new Intent(this, SetPasswordActivity.class));
                break;
            case R.id.tv_set_pass:
                startActivity(new Intent(this, SetPassActivity.class));
                break;
        }
    }

    public void back(View view) {
        finish();
    }
}
