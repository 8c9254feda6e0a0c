/*
 * Lets a driver type a ticket check code by hand and submit it for the transport and station
 * passed in the launching Intent. The code is sent with the stored driver id and token. On server
 * code 1 the "isRefreshTaskDetail" preference is set true and the app returns to
 * TaskDetailActivity before this screen closes. Any other code shows the server's message and sets
 * the flag false. The back area just finishes the screen.
 */
package com.example.egobus.egobusdriver.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.bean.HandWorkBean;
import com.example.egobus.egobusdriver.netdata.RetrofitClient;
import com.example.egobus.egobusdriver.utils.ActivityManager;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.SPUtils;
import com.example.egobus.egobusdriver.utils.ToastUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HandWorkActivity extends AppCompatActivity {

    @Bind(R.id.tv_title_selectcar)
    TextView mTvTitleSelectcar;
    @Bind(R.id.ll_back)
    LinearLayout mLlBack;
    @Bind(R.id.et_handwork_numb1)
    EditText mEtHandworkNumb1;
    @Bind(R.id.bt_handwork)
    Button mBtHandwork;
    /**
     * A new dialog is created on each submit that passes the empty check, and the network
     * callbacks dismiss it.
     */
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_work);
        ButterKnife.bind(this);
        // Registering here lets a global removeAllActivity close this screen along with the
        // others.
        ActivityManager.addActivity(this);
    }

    @OnClick({R.id.ll_back, R.id.bt_handwork})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_handwork:
                // The input is trimmed, so a code of only spaces counts as missing. This check
                // runs before any dialog is created, so that branch has nothing to dismiss.
                String allNumb = mEtHandworkNumb1.getText().toString().trim();
                if(allNumb.equals("")){
                    ToastUtil.showToast("您未输入验票码！");
                }else{
                    mDialog=new ProgressDialog(this);
                    mDialog.setMessage("正在加载数据中,稍等哦...");
                    mDialog.show();

                    // Missing preferences fall back to an empty string.
                    String driverid = SPUtils.getString(EgoBusDriverApp.sContext,"driverid","");
                    String   token = SPUtils.getString(EgoBusDriverApp.sContext,"token","");
                    // If the launching Intent lacks "transportId" or "stationId", getStringExtra
                    // returns null and that null goes into the request.
                    Intent intent = getIntent();
                    String transportId = intent.getStringExtra("transportId");
                    String stationId = intent.getStringExtra("stationId");
                    RetrofitClient.getInstance().mBaseApiService.getCheckTicketData(
                            driverid,token,transportId,stationId,allNumb)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<HandWorkBean>() {
                                @Override
                                public void onCompleted() {
                                    // Only onCompleted and onError dismiss the dialog; onNext
                                    // leaves it open.
                                    mDialog.dismiss();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    mDialog.dismiss();
                                    ToastUtil.showToast("获取数据失败！");
                                }

                                @Override
                                public void onNext(HandWorkBean handWorkBean) {
                                    if(handWorkBean.getCode()==1){
                                        // The flag is written before startActivity, so the value
                                        // is already stored when the detail screen resumes.
                                        SPUtils.saveBoolean(EgoBusDriverApp.sContext,"isRefreshTaskDetail",true);
                                        Intent intent = new Intent(getApplicationContext(),TaskDetailActivity.class);
                                        //回到原来的任务详情页，由它的 onResume 刷新
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                        ToastUtil.showToast("验票成功！");
                                        // This screen is closed explicitly after the detail screen
                                        // has been started.
                                        HandWorkActivity.this.finish();
                                    }else{
                                        ToastUtil.showToast(handWorkBean.getMsg());
                                        // On failure the flag is set false, overwriting any true
                                        // value left from an earlier check.
                                        SPUtils.saveBoolean(EgoBusDriverApp.sContext,"isRefreshTaskDetail",false);
                                    }
                                }
                            });
                }
                break;
        }
    }
}
