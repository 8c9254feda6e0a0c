/*
 * Checks two trimmed text fields and, when neither is empty, opens ChangePwdActivity without
 * passing the entered values on; getidentifynum checks only one of them and shows a toast when it
 * is empty.
 */
package com.example.egobus.egobusdriver.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.ui.ChangePwdActivity;
import com.example.egobus.egobusdriver.utils.ActivityManager;
import com.example.egobus.egobusdriver.utils.ToastUtil;

public class SetPassActivity extends AppCompatActivity {

    private EditText et_newtel;
    private EditText et_identify;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pass);

        ActivityManager.addActivity(this);
        et_identify = findViewById(R.id.et_identify);
        et_newtel = findViewById(R.id.et_newtel);

    }

    /**
     * The non-short-circuit | evaluates both isEmpty calls; either empty field stops here with a
     * toast, so the next screen opens only when both are filled.
     */
    public void submit(View view){
        String telnum = et_identify.getText().toString().trim();
        String telidentifynum = et_newtel.getText().toString().trim();
        if (TextUtils.isEmpty(telnum)|TextUtils.isEmpty(telidentifynum)){
            ToastUtil.showToast("手机号或验证码不能为空");
        }else{

            Intent it = new Intent(SetPassActivity.this, ChangePwdActivity.class);
            startActivity(it);
        }
    }

    /**
     * Reads the same et_identify field that submit treats as telnum; when the field is filled,
     * this method returns with no visible effect.
     */
    public void getidentifynum(View view){
        String telnum = et_identify.getText().toString().trim();
        if (TextUtils.isEmpty(telnum)){
            ToastUtil.showToast("手机号不能为空");
        }
    }
    public void back(View view){
        finish();
    }
}
