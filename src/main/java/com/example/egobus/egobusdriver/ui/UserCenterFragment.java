/*
 * Driver user-center screen. It shows the saved user name, asks the server which vehicle the
 * driver currently holds, and reacts to taps that open other screens, release the vehicle or end
 * the shift. The driver id, token and vehicle id for each request come from SPUtils. The three
 * requests share one CompositeSubscription, which is cleared when the view is destroyed. Every
 * request handles its reply the same way: a code of 1 means success. Any other code shows the
 * server's message, and if that message contains the re-login phrase, the login flag is reset, all
 * activities are removed and LoginActivity is opened.
 */
package com.example.egobus.egobusdriver.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.bean.BaseBean;
import com.example.egobus.egobusdriver.bean.SelectCarBean;
import com.example.egobus.egobusdriver.netdata.RetrofitClient;
import com.example.egobus.egobusdriver.usercenter.ConnectServiceActivity;
import com.example.egobus.egobusdriver.usercenter.SettelActivity;
import com.example.egobus.egobusdriver.utils.ActivityManager;
import com.example.egobus.egobusdriver.utils.CancelAlise;
import com.example.egobus.egobusdriver.utils.DismissDialogAction;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.SPUtils;
import com.example.egobus.egobusdriver.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserCenterFragment extends Fragment {


    @Bind(R.id.iv_selficon)
    ImageView ivSelficon;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_new_process)
    LinearLayout llNewProcess;
    @Bind(R.id.rl_user_car)
    RelativeLayout rlUserCar;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.rl_user_setting)
    RelativeLayout rlUserSetting;
    @Bind(R.id.iv_user_service)
    ImageView ivUserService;
    @Bind(R.id.rl_user_service)
    RelativeLayout rlUserService;
    @Bind(R.id.rl_user_car2)
    RelativeLayout mRlUserCar2;
    @Bind(R.id.tv_drivecar_id)
    TextView tvDrivecarId;
    /**
     * The view named xiaban in the layout is stored as rlUserExit; a tap on it asks the driver to
     * confirm ending the shift.
     */
    @Bind(R.id.rl_user_xiaban)
    RelativeLayout rlUserExit;
    @Bind(R.id.tv_user_exit)
    TextView tvUserExit;
    /**
     * The requests of this view, dropped with it.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        // Binding has to happen first, because showMessage and initData write into tvName and
        // tvDrivecarId straight away.
        ButterKnife.bind(this, view);
        // Matched by the unregister call in onDestroyView; EventBus refuses to register the same
        // subscriber twice, so each new view needs the previous registration to have ended.
        EventBus.getDefault().register(this);//事件总线
        showMessage();//加载数据
        initData();//查询当前占用的车辆

        return view;
    }


    //Eventbus封装数据回调刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTodayTask(String refreshTodayTask) {
        // This method receives every String posted on the bus, including the "show_stand_btn" that
        // cancleStandByArea posts, and only the exact text refreshTodayTask runs the vehicle query
        // again.
        if (refreshTodayTask.equals("refreshTodayTask")) {

            initData();//查询当前占用的车辆

        }
    }


    /**
     * 显示数据的方法
     */
    private void showMessage() {

        // With no stored name the default empty string is used, so the name label shows blank.
        String edit_username = SPUtils.getString(EgoBusDriverApp.sContext, "edit_username", "");
        tvName.setText(edit_username);

    }

    /**
     * Shows a progress dialog, fetches the driver's vehicle list and writes the plate of an
     * occupied vehicle into tvDrivecarId.
     */
    private void initData() {

        // The dialog is shown before the network check, which is why the offline branch below has
        // to dismiss it as well.
        final ProgressDialog mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage("正在加载中,稍等哦...");
        mDialog.show();

        boolean isNetConnected = EgoBusDriverApp.isNetworkAvailable(getActivity());
        if (isNetConnected) {

            String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
            String driverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");

            // The call runs on the io scheduler and delivers on the main thread; the
            // doOnUnsubscribe action is built from the dialog and also runs when onDestroyView
            // clears mSubscriptions.
            mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService.getSelectCarData(driverid, token,"")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnUnsubscribe(new DismissDialogAction(mDialog))
                    .subscribe(new Subscriber<SelectCarBean>() {
                        @Override
                        public void onCompleted() {
                            mDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mDialog.dismiss();
                            ToastUtil.showToast("获取数据失败！");
                        }

                        @Override
                        public void onNext(SelectCarBean selectCarBean) {

                            if (selectCarBean.getCode() == 1) {
                                List<SelectCarBean.ResultBean> resultList = selectCarBean.getResult();
                                // Each occupied entry overwrites the label, so if two entries are
                                // occupied the later one is shown. If none is occupied, the label
                                // keeps whatever text it had before.
                                for (SelectCarBean.ResultBean resultBean : resultList) {
                                    if (resultBean.isOccupy()) {
                                        tvDrivecarId.setText("车牌："+resultBean.getPlatNo());
                                    }
                                }

                            } else {
                                String msg = selectCarBean.getMsg();
                                ToastUtil.showToast(selectCarBean.getMsg());
                                // Re-login path: isFirstLogin is set to false, the activity stack
                                // is cleared, LoginActivity is started and CancelAlise.cancelAlise
                                // is called.
                                if (msg.contains("请重新登录")) {
                                    ToastUtil.showToast(msg);
                                    //跳转到登录界面 isFirstLogin
                                    SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
                                    ActivityManager.removeAllActivity();
                                    Intent intentlogin = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intentlogin);
                                    CancelAlise.cancelAlise();
                                }
                                // This is checked separately from the phrase above, with its own
                                // toast, and leads to the same reset and login steps.
                                if (msg.contains("司机信息不存在")) {
                                    ToastUtil.showToast("检测是新版本，请重新登录！");
                                    //跳转到登录界面 isFirstLogin
                                    SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
                                    ActivityManager.removeAllActivity();
                                    Intent intentlogin = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intentlogin);
                                    CancelAlise.cancelAlise();
                                }
                            }

                            // The dialog is dismissed once the reply has been handled, whatever
                            // the code was.
                            mDialog.dismiss();
                        }
                    }));
        } else {
            // Offline: no request is made and nothing is added to mSubscriptions.
            mDialog.dismiss();
            ToastUtil.showToast("当前无网络！请开启网络！");
        }

    }


    /**
     * 取消注册事件总线
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests still running end here, before unbinding nulls every bound view that their
        // callbacks would touch.
        mSubscriptions.clear();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles all six ids that the binder wires up, dispatching on the id of the tapped view.
     */
    @OnClick({R.id.rl_user_car, R.id.ll_new_process, R.id.rl_user_setting, R.id.rl_user_service, R.id.rl_user_car2, R.id.rl_user_xiaban})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_user_car:
                Intent intentcar = new Intent(getActivity(), SelectCarActivity.class);
                startActivity(intentcar);
                break;
            case R.id.ll_new_process:
                ToastUtil.showToast("功能开发中");
                break;
            case R.id.rl_user_setting:
                Intent intentset = new Intent(getActivity(), SettelActivity.class);
                startActivity(intentset);
                break;
            case R.id.rl_user_service:
                Intent intentservice = new Intent(getActivity(), ConnectServiceActivity.class);
                startActivity(intentservice);
                break;
            case R.id.rl_user_car2:
                // Releases the current vehicle using the stored driver id, token and vehicle id;
                // unlike initData, this path shows no progress dialog and does no network check.
                String driverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
                String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
                String vehicleId = SPUtils.getString(EgoBusDriverApp.sContext, "vehicleId", "");//vehicleID

                // The flag is written as "1" before the request starts, so it is set whether or
                // not the release succeeds.
                SPUtils.saveString(EgoBusDriverApp.sContext, "is_already_selectcar", "1");//司机是否选完车了的标记


                mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService.getReleaseCarData(driverid, token, vehicleId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showToast("获取数据失败！");
                            }

                            @Override
                            public void onNext(BaseBean baseBean) {
                                // On success the stored vehicleId is emptied, so a later
                                // cancleStandByArea call sends an empty vehicle id; then
                                // StartWorkActivity is opened.
                                if (baseBean.getCode() == 1) {
                                    //清空车辆id
                                    SPUtils.saveString(EgoBusDriverApp.sContext, "vehicleId", "");
                                    ToastUtil.showToast("释放车辆成功，请重新选择车辆！");

                                    Intent intent = new Intent(getActivity(), StartWorkActivity.class);
                                    startActivity(intent);
                                } else {
                                    String msg = baseBean.getMsg();
                                    ToastUtil.showToast(msg);
                                    if (msg.contains("请重新登录")) {
                                        ToastUtil.showToast(msg);

                                        //跳转到登录界面 isFirstLogin
                                        SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
                                        ActivityManager.removeAllActivity();
                                        Intent intentlogin = new Intent(getActivity(), LoginActivity.class);
                                        startActivity(intentlogin);
                                        CancelAlise.cancelAlise();
                                    }
                                    // The two phrase checks are independent, so a message
                                    // containing both phrases runs both branches, one after the
                                    // other.
                                    if (msg.contains("请重新选择车辆")) {
                                        ToastUtil.showToast(msg);

                                        Intent intent = new Intent(getActivity(), SelectCarActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }));

                break;


            //下班
            case R.id.rl_user_xiaban:
                // End-of-shift confirmation; only the confirm button goes on to call
                // cancleStandByArea.
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("重要提示：");
                dialog.setMessage("您确定要下班吗？！！！");
                //设置监听
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //点击下班
                        cancleStandByArea();
                    }
                });
                dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create();
                // Because the dialog is not cancelable, Back or a tap outside it does not close
                // it; only one of the two buttons does.
                dialog.setCancelable(false);
                // Builder.show creates its own dialog and shows it.
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Ends the driver's shift on the server with the same stored driver id, token and vehicle id
     * that the release request uses.
     */
    private void cancleStandByArea() {
        boolean isNetConnected = EgoBusDriverApp.isNetworkAvailable(getActivity());
        if (isNetConnected) {
            String driverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
            String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");

            String vehicleId = SPUtils.getString(EgoBusDriverApp.sContext, "vehicleId", "");//vehicleID

            mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService.getCancleStandByAreaData(driverid, token, vehicleId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast("获取数据失败！");
                        }

                        @Override
                        public void onNext(BaseBean baseBean) {
                            if (baseBean.getCode() == 1) {
                                ToastUtil.showToast("您已下班！");
                                //通知更新按钮显示
                                EventBus.getDefault().post("show_stand_btn");
                            } else {
                                String msg = baseBean.getMsg();
                                ToastUtil.showToast(msg);
                                if (msg.contains("请重新登录")) {
                                    ToastUtil.showToast(msg);
                                    //跳转到登录界面 isFirstLogin
                                    SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
                                    ActivityManager.removeAllActivity();
                                    Intent intentlogin = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intentlogin);
                                    CancelAlise.cancelAlise();
                                }
                                // Here the choose-again message only shows a toast; unlike the
                                // release path, no selection screen is opened.
                                if (msg.contains("请重新选择车辆")) {
                                    ToastUtil.showToast(msg);
                                }
                            }
                        }
                    }));
        } else {
            // Offline: only the toast is shown, and the request is not sent.
            ToastUtil.showToast("当前无网络！请开启网络！");
        }
    }
}
