/*
 * Compares the installed version name with the server's, then either offers an update through the
 * browser or, after a one-second delay, opens the start-work screen or login. checkversion reads
 * the version from the package manager and hands it to connectnet, which calls the version
 * endpoint when a network is available. Every outcome other than taking the update (no network, a
 * request error, a non-1 code, a matching version, or cancelling the dialog) ends in enterHome.
 * enterHome posts a delayed task on the app-wide handler; onDestroy removes that task and
 * unsubscribes the request, so a closed splash opens nothing.
 */
package com.example.egobus.egobusdriver.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.bean.VersionBean;
import com.example.egobus.egobusdriver.netdata.RetrofitClient;
import com.example.egobus.egobusdriver.utils.ActivityManager;
import com.example.egobus.egobusdriver.utils.DismissDialogAction;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.SPUtils;
import com.example.egobus.egobusdriver.utils.ToastUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set by checkversion before the request; onNext compares the server version with this field,
     * which holds the same value as the versionname argument.
     */
    private String versionName;
    /**
     * The version check and the delayed start of the next screen, both dropped when the splash
     * closes.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Kept so onDestroy can remove exactly the task that enterHome posted.
     */
    private Runnable mEnterHomeTask;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splish);
        ActivityManager.addActivity(this);

        checkversion();

    }

    private void checkversion() {
        // If reading the version throws, the exception is only printed and connectnet does not
        // run, so no request and no enterHome follow.
        try {
            versionName = getVersionName();
            connectnet(versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void connectnet(final String versionname) {
        final ProgressDialog mDialog = new  ProgressDialog(SplashActivity.this);
        mDialog.setMessage("正在加载数据中,稍等哦...");
        mDialog.show();

        boolean networkAvailable = EgoBusDriverApp.isNetworkAvailable(this);
        // With no braces, the whole mSubscriptions.add(...) statement is the body of this if, and
        // the else further down belongs to it.
        if (networkAvailable)
        mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService
                .getVersionData(versionname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new DismissDialogAction(mDialog))
                .subscribe(new Subscriber<VersionBean>() {
                    @Override
                    public void onCompleted() {

                        mDialog.dismiss();

                    }

                    @Override
                    public void onError(Throwable e) {
                        mDialog.dismiss();
                        ToastUtil.showToast("加载数据失败！");
                        //直接进入主页面
                        enterHome();
                    }

                    @Override
                    public void onNext(final VersionBean versionBean) {

                        // Only code 1 carries a result with the version, update info and download
                        // url; any other code shows the server message and continues.
                        if (versionBean.getCode() == 1) {
                            // An exact string match: any difference, for example "1.0" against
                            // "1.0.1", counts as an update and opens the dialog.
                            if (versionName.equals(versionBean.getResult().getVersion())) {
                                //版本一样，直接进入主页面
                                enterHome();
                            } else {
                                //弹出对话框
                                AlertDialog.Builder dialog = new AlertDialog.Builder(SplashActivity.this);
                                dialog.setTitle("新版本更新提示：");
                                dialog.setMessage(versionBean.getResult().getInfo());
                                // Confirming opens the download url and finishes the splash
                                // without calling enterHome, so the app does not go on to any
                                // other screen.
                                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        //跳转浏览器
                                        downloadpackage(versionBean.getResult().getUrl());
                                        //退出页面
                                        finish();

                                    }
                                });
                                // Cancelling skips the update and continues exactly as if the
                                // versions matched.
                                dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        //直接进入主页面
                                        enterHome();
                                    }
                                });
                                dialog.create();
                                // A non-cancellable dialog cannot be closed with back or an
                                // outside touch, so the user must choose one of the two buttons.
                                dialog.setCancelable(false);
                                dialog.show();
                            }

                        } else {
                            ToastUtil.showToast(versionBean.getMsg());
                            //直接进入主页面
                            enterHome();
                        }
                    }
                }));
        else {
            mDialog.dismiss();
            ToastUtil.showToast("当前无网络！请开启网络！");
            //直接进入主页面
            enterHome();
        }
    }

    /**
     * Opens the url with ACTION_VIEW, which hands it to whatever app on the device handles that
     * link, usually a browser.
     */
    private void downloadpackage(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);

    }

    //主页面的跳转有条件
    protected void enterHome() {

        //获取选择车辆值
        final String isAlreadySelectcar = SPUtils.getString(EgoBusDriverApp.sContext, "is_already_selectcar", "");
        //1秒后开启主页
        EgoBusDriverApp.sHandler.postDelayed(mEnterHomeTask = new Runnable() {
            @Override
            public void run() {
                // Only the stored value "0" leads to the start-work screen; any other value,
                // including the "" default when nothing is stored, opens login.
                if (isAlreadySelectcar.equals("0")) {
                    Intent intent = new Intent(SplashActivity.this, StartWorkActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                // The splash finishes after starting either screen, so back does not return to it.
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed splash neither waits for the version check nor opens the next screen.
        mSubscriptions.unsubscribe();
        // Drops the one-second task if it has not run yet, so a splash closed during the delay
        // does not open another screen.
        EgoBusDriverApp.sHandler.removeCallbacks(mEnterHomeTask);
        ActivityManager.removeActivity(this);
    }

    /**
     * Reads versionName from the package's own PackageInfo; flag 0 asks for no extra package
     * details.
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
                0);
        return packInfo.versionName;
    }

}
