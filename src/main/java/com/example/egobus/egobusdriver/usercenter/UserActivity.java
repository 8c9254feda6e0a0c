/*
 * Shows the driver's profile screen: an icon, a fixed gender text and the username saved under
 * edit_username, refreshed each time the screen resumes. ButterKnife binds the views and clicks
 * from the annotations below, and every bound click goes to onClick, which closes the screen or
 * shows a toast depending on the id.
 */
package com.example.egobus.egobusdriver.usercenter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.utils.ActivityManager;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.SPUtils;
import com.example.egobus.egobusdriver.utils.ToastUtil;

public class UserActivity extends AppCompatActivity {

    /**
     * The fields stay package-private because the generated binder in this package assigns them
     * directly.
     */
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.iv_itemico)
    ImageView ivItemico;
    @Bind(R.id.ll_ico)
    LinearLayout llIco;
    @Bind(R.id.tv_setname)
    TextView tvSetname;
    @Bind(R.id.rl_user_car)
    RelativeLayout rlUserCar;
    @Bind(R.id.ll_name)
    LinearLayout llName;
    @Bind(R.id.iv_user_gender)
    ImageView ivUserGender;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.ll_gender)
    LinearLayout llGender;
    @Bind(R.id.activity_user)
    LinearLayout activityUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Must follow setContentView, since binding looks the ids up in the inflated layout and
        // fails on any that is missing.
        ButterKnife.bind(this);

        ActivityManager.addActivity(this);
    }

    @Override
    protected void onResume() {
        //获取用户名
        String edit_username = SPUtils.getString(EgoBusDriverApp.sContext, "edit_username", "");
        ivItemico.setImageResource(R.mipmap.header_ico);
        tvGender.setText("男");
        tvSetname.setText(edit_username);
        super.onResume();
    }

    /**
     * The ids listed here must match the ones the generated binder attaches listeners to. ll_back
     * closes the screen like tv_cancel; tv_setname and tv_all_taskdetail reach the switch but match
     * no case, so tapping them does nothing here.
     */
    @OnClick({R.id.ll_back, R.id.tv_cancel, R.id.ll_ico, R.id.tv_setname,R.id.ll_name,R.id.ll_gender,R.id.tv_all_taskdetail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ll_ico:
                ToastUtil.showToast("功能开发中");
                break;
            case R.id.ll_name:
                ToastUtil.showToast("功能开发中");
                break;
            case R.id.ll_gender:
                ToastUtil.showToast("功能开发中");
                break;
        }
    }

    /**
     * Not bound by the generated binder; it closes the screen the same way as the ll_back case.
     */
    public void back(View view){
        finish();
    }
}
