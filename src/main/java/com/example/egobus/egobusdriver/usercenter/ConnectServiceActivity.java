package com.example.egobus.egobusdriver.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.bean.ServiceBean;
import com.example.egobus.egobusdriver.netdata.RetrofitClient;
import com.example.egobus.egobusdriver.utils.ActivityManager;
import com.example.egobus.egobusdriver.utils.ToastUtil;

import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the service line and a choice of up to two dispatchers. The numbers come from the network,
 * so every call action depends on onNext having run first.
 */
public class ConnectServiceActivity extends AppCompatActivity {

    List<ServiceBean.ResultBean.DispacthMobileBean> dispacthMobile;
    String serviceMobile;
    /**
     * The two dispatcher slots are filled only from the first two list entries. Any further
     * dispatchers the server returns are never shown.
     */
    String dispacthMobile1;
    String dispacthMobile2;
    String dispacthName1;
    String dispacthName2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_service);

        ActivityManager.addActivity(this);

        // The request starts as soon as the screen opens. Until a response arrives, serviceMobile
        // and dispacthMobile stay null and both call buttons do nothing useful.
        connectnet();
    }

    private void connectnet() {
        RetrofitClient.getInstance().mBaseApiService.getServiceData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ServiceBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure the fields stay null. callservice then silently does nothing,
                        // and calldispatch reports that the dispatchers are resting.
                        ToastUtil.showToast("网络连接出错");
                    }

                    @Override
                    public void onNext(ServiceBean serviceBean) {
                        // Any code but 1 carries its reason in msg and no result.
                        if (serviceBean.getCode() != 1) {
                            ToastUtil.showToast(serviceBean.getMsg());
                            return;
                        }
                        ServiceBean.ResultBean result = serviceBean.getResult();
                        serviceMobile = result.getServiceMobile();
                        dispacthMobile = result.getDispacthMobile();
                        // Fewer than two dispatchers on duty leave the slots without one empty,
                        // and the dialog lists only those that are filled.
                        if (dispacthMobile.size() > 0) {
                            ServiceBean.ResultBean.DispacthMobileBean dispacthMobileBean = dispacthMobile.get(0);
                            dispacthName1 = dispacthMobileBean.getDispacthName();
                            dispacthMobile1 = dispacthMobileBean.getDispacthMobile();
                        }
                        if (dispacthMobile.size() > 1) {
                            ServiceBean.ResultBean.DispacthMobileBean dispacthMobileBean1 = dispacthMobile.get(1);
                            dispacthName2 = dispacthMobileBean1.getDispacthName();
                            dispacthMobile2 = dispacthMobileBean1.getDispacthMobile();
                        }

                    }
                });
    }


    //拨打客服电话
    public void callservice(View view){
        // A null check alone: an empty string still opens the dialer with just "tel:".
        if (serviceMobile!=null){
        Intent intent=new Intent();
        // ACTION_DIAL only opens the dialer with the number filled in. The user still has to
        // confirm the call, so no call permission is needed.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+serviceMobile));
            startActivity(intent);
        }
    }
    //拨打调度电话
    public void calldispatch(View view){
        // Only the list is checked, not the names or numbers; an empty list means no dispatcher
        // is on duty.
        if (dispacthMobile!=null && dispacthMobile.size() > 0){
            dialog();
        }else{
            ToastUtil.showToast("现在调度员休息中");
        }

    }
    public void cancel(View view){
        finish();
    }

    //显示调度员的弹出框
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择一个调度");
        // The item order fixes the meaning of which: index 0 is the first dispatcher, index 1 the
        // second, listed only when there is one. An entry reads, for example, "name:number".
        String[] diaodu = Arrays.copyOf(new String[]{dispacthName1+":"+dispacthMobile1, dispacthName2+":"+dispacthMobile2},
                Math.min(2, dispacthMobile.size()));
        builder.setItems(diaodu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    //拨打第一个调度的电话
                    call(dispacthMobile1);
                }
                if (which == 1) {
                    //拨打第二个调度的电话
                    call(dispacthMobile2);
                }
            }
        });
        builder.show();
    }

    //拨打电话
    private void call(String mobile) {
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+mobile));
        startActivity(intent);
    }
}
