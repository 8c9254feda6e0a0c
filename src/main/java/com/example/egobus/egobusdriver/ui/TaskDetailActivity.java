/*
 * Shows one transport task at a single station and lets the driver move it along the route.
 * initData reads the driver id and token from SPUtils, requests the task detail for mTransportId
 * and mStationId, and fills the current-station and next-station sections and the passenger list
 * from the result. Advancing stores the next station's id in mStationId and calls initData again.
 * At a terminal station the same button instead asks the server to finish the transport. Ticket
 * scans from CaptureActivity, pull-to-refresh and the isRefreshTaskDetail flag checked in onResume
 * all end by calling initData, and the SPUtils flags isNextStation and nextStation are shared with
 * other screens.
 */
package com.example.egobus.egobusdriver.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.adapter.TaskDetailAdapter;
import com.example.egobus.egobusdriver.bean.BaseBean;
import com.example.egobus.egobusdriver.bean.HandWorkBean;
import com.example.egobus.egobusdriver.bean.TaskDetailBean;
import com.example.egobus.egobusdriver.map.AMapUtil;
import com.example.egobus.egobusdriver.netdata.RetrofitClient;
import com.example.egobus.egobusdriver.utils.ActivityManager;
import com.example.egobus.egobusdriver.utils.CancelAlise;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.SPUtils;
import com.example.egobus.egobusdriver.utils.ToastUtil;
import com.google.zxing.client.android.CaptureActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 任务详情
 */

public class TaskDetailActivity extends AppCompatActivity {

    /**
     * Every view field below is filled by ButterKnife.bind in onCreate through
     * TaskDetailActivity$$ViewBinder, which assigns them directly. For that reason they must not
     * be private, and no field can be used before bind has run.
     */
    @Bind(R.id.tv_title_taskdetail)
    TextView mTvTitleTaskdetail;
    @Bind(R.id.ll_back)
    LinearLayout mLlBack;
    @Bind(R.id.tv_all_taskdetail)
    TextView mTvAllTaskdetail;
    @Bind(R.id.tv_title_location)
    TextView mTvTitleLocation;
    @Bind(R.id.tv_title_location2)
    TextView mTvTitleLocation2;
    @Bind(R.id.tv_station_count)
    TextView mTvStationCount;
    @Bind(R.id.tv_travel_time)
    TextView mTvTravelTime;
    @Bind(R.id.tv_people_number)
    TextView mTvPeopleNumber;
    @Bind(R.id.tv_current_title)
    TextView mTvCurrentTitle;
    @Bind(R.id.tv_current_address)
    TextView mTvCurrentAddress;
    @Bind(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @Bind(R.id.iv_current_gps)
    ImageView mIvCurrentGps;
    @Bind(R.id.lv_itemdetail)
    ListView mLvItemdetail;
    @Bind(R.id.tv_itemdetail2_offnumber)
    TextView mTvItemdetail2Offnumber;
    @Bind(R.id.tv_next_title)
    TextView mTvNextTitle;
    @Bind(R.id.tv_next_address)
    TextView mTvNextAddress;
    @Bind(R.id.tv_next_time)
    TextView mTvNextTime;
    @Bind(R.id.tv_next_onnumber)
    TextView mTvNextOnnumber;
    @Bind(R.id.tv_next_offnumber)
    TextView mTvNextOffnumber;
    @Bind(R.id.btn_handwork)
    Button mBtnHandwork;
    @Bind(R.id.iv_checkout)
    ImageView mIvCheckout;
    @Bind(R.id.btn_startnext_task)
    Button mBtnStartnextTask;
    @Bind(R.id.activity_task_detail)
    LinearLayout mActivityTaskDetail;
    @Bind(R.id.ll_next_station)
    LinearLayout mLlNextStation;
    @Bind(R.id.swipe_task_detail)
    SwipeRefreshLayout mSwipeTaskDetail;
    @Bind(R.id.fl_page_error)
    FrameLayout mFlPageError;
    @Bind(R.id.btn_reload)
    Button mBtnReload;
    @Bind(R.id.ll_geton_car)
    LinearLayout mLlGetonCar;

    /**
     * Identifies the transport task. It comes from the launching intent and is passed on to every
     * request and to the screens opened from here.
     */
    private String mTransportId;
    /**
     * Read from the intent with a default of false. When true, a finished transport closes this
     * screen; otherwise finishing returns to MainActivity.
     */
    private boolean mIsCharter;
    /**
     * The station being shown. It starts as the intent value and is replaced by the next station's
     * id each time the driver advances, so the next initData loads that station.
     */
    private String mStationId;
    /**
     * The driver id and token are re-read from SPUtils at the start of each initData. Requests
     * made later, such as finishing or checking tickets, reuse the values from the most recent
     * load.
     */
    private String mDriverid;
    private String mToken;
    private TaskDetailAdapter mAdapter;
    /**
     * Passengers of the current station from the last successful load. The start-next check walks
     * this list to find anyone not yet checked.
     */
    private List<TaskDetailBean.ResultBean.CurrentStationInfoBean.PassengersBean> mPassengersList;
    /**
     * Set by each successful load. It decides whether the action button finishes the transport or
     * advances to the next station.
     */
    private boolean mTermimal;
    /**
     * The latitude and longitude are kept as strings exactly as the server sent them and are
     * handed unchanged to the navigation call in initGPS.
     */
    private String mLatitude;
    private String mLongitude;
    /**
     * Stays null until the first load succeeds. The advance path reads the next station's id from
     * it.
     */
    private TaskDetailBean.ResultBean mResultBean;
    /**
     * The request code for the ticket scanner, matched in onActivityResult. The GPS settings
     * screen is opened with 0, so its result falls through to the default case.
     */
    private static final int REQUEST_CODE = 200;
    /**
     * A pull-to-refresh still waiting to reload; dropped when the screen closes.
     */
    private Runnable mRefreshTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before anything else because the lines that follow use bound
        // fields such as mFlPageError. The intent extras must also be read before initData, since
        // the first request uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        ButterKnife.bind(this);
        //将TaskDetailActivity添加到ActivityManager中
        ActivityManager.addActivity(this);
        //先将错误页面显示出来，在数据获取成功后将其隐藏
        mFlPageError.setVisibility(View.VISIBLE);
        //获取传递过来的数据
        Intent intent = getIntent();
        mTransportId = intent.getStringExtra("transportId");
        mIsCharter = intent.getBooleanExtra("isCharter", false);
        mStationId = intent.getStringExtra("stationId");
        initData();//获取当前页面的数据请求
        //下拉刷新
        pullToRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取当前的上下车详情状态
        boolean isRefresh = SPUtils.getBoolean(EgoBusDriverApp.sContext, "isRefreshTaskDetail", false);
        if (isRefresh) {
            initData();
            //将状态改为false
            SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isRefreshTaskDetail", false);
        }
    }

    /**
     * 获取数据
     */
    private void initData() {
        // Each call creates and shows its own dialog. The subscriber's onCompleted or onError
        // closes that same instance, so overlapping loads each dismiss their own dialog.
        final ProgressDialog mDialog = new ProgressDialog(TaskDetailActivity.this);
        mDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u6570\u636e\u4e2d,\u7a0d\u7b49\u54e6...");
        mDialog.show();
        mDriverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
        mToken = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
        //在进去之前从本地获取
        boolean isNextStation = SPUtils.getBoolean(EgoBusDriverApp.sContext, "isNextStation", true);
        // The network call runs on the io scheduler, and all three callbacks run on the main
        // thread, which lets them update views directly.
        RetrofitClient.getInstance().mBaseApiService.getTaskDetailData(mDriverid, mToken, mTransportId, mStationId, isNextStation, mIsCharter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TaskDetailBean>() {
                    @Override
                    public void onCompleted() {
                        mDialog.dismiss();
                    }

                    // On a transport failure the error layer stays or becomes visible over the
                    // content, and the dialog is closed here because onCompleted is not called
                    // after an error.
                    @Override
                    public void onError(Throwable e) {
                        mDialog.dismiss();
                        ToastUtil.showToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff01");
                        //显示重新载入的按钮和背景色
                        mBtnReload.setText("\u83b7\u53d6\u6570\u636e\u5931\u8d25!\u8bf7\u91cd\u65b0\u53d1\u8f66\uff01");
                        mFlPageError.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(TaskDetailBean taskDetailBean) {
                        //对后台返回的数据进行解析
                        if (taskDetailBean.getCode() == 1) {
                            //显示当前的数据
                            mFlPageError.setVisibility(View.GONE);
                            SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isNextStation", true);
                            mResultBean = taskDetailBean.getResult();
                            //设置数据
                            mTvTitleLocation.setText(mResultBean.getOriginName());
                            mTvTitleLocation2.setText(mResultBean.getTerminalName());
                            mTvCurrentTitle.setText(mResultBean.getCurrentStationInfo().getStationName());
                            //到达时间
                            String arrivalTime = mResultBean.getCurrentStationInfo().getArrivalTime();
                            // The arrival time is hidden in three cases: when it is null, when it
                            // is empty, and when it is the literal text "null". INVISIBLE is used
                            // rather than GONE, so the row keeps its place in the layout.
                            if (arrivalTime == null || arrivalTime.equals("") || arrivalTime.equals("null")) {
                                mTvCurrentTime.setVisibility(View.INVISIBLE);//当没有到达时间的时候另其不可见
                            } else {
                                mTvCurrentTime.setVisibility(View.VISIBLE);
                                mTvCurrentTime.setText("\u62b5\u8fbe\u65f6\u95f4\uff1a" + arrivalTime);
                            }
                            mTvCurrentAddress.setText(mResultBean.getCurrentStationInfo().getStationDetail());
                            //获取经纬度
                            mLatitude = mResultBean.getCurrentStationInfo().getLatitude();
                            mLongitude = mResultBean.getCurrentStationInfo().getLongitude();
                            //停靠站点
                            mTvStationCount.setText("\u505c\u9760\u7ad9\u70b9\uff1a" + mResultBean.getStopNum());
                            //行程时间
                            mTvTravelTime.setText("\u884c\u7a0b\u65f6\u95f4\uff1a" + mResultBean.getRunningTime() + "\u5206\u949f");
                            //车载人数/总人数
                            mTvPeopleNumber.setText("\u8f66\u8f7d\u4eba\u6570\uff1a" + mResultBean.getOrderPassenger() + "/" + mResultBean.getMaxPassenger());
                            mTvItemdetail2Offnumber.setText("\u4e0b\u8f66\u4eba\u6570\uff1a" + mResultBean.getCurrentStationInfo().getGetOff());
                            mPassengersList = mResultBean.getCurrentStationInfo().getPassengers();
                            // A null or empty list hides the boarding section; a later station
                            // with passengers shows it again.
                            if (mPassengersList != null && mPassengersList.size() != 0) {
                                mLlGetonCar.setVisibility(View.VISIBLE);
                                // A fresh adapter is created on every load instead of updating the
                                // old one, so the list always matches the newest passenger list.
                                mAdapter = new TaskDetailAdapter(TaskDetailActivity.this, mPassengersList);
                                mLvItemdetail.setAdapter(mAdapter);
                                //动态设置listview高度
                                setListViewHeightBasedOnChildren(mLvItemdetail);
                            } else {
                                //当没有自动上车人员时，将其隐藏
                                mLlGetonCar.setVisibility(View.GONE);
                            }
                            //判断是否为终点
                            mTermimal = mResultBean.getCurrentStationInfo().isTermimal();
                            // A terminal station hides the next-station section and relabels the
                            // action button. The next-station info is therefore read only on the
                            // non-terminal branch.
                            if (mTermimal) {
                                mLlNextStation.setVisibility(View.GONE);
                                mBtnStartnextTask.setText("\u5b8c\u6210\u5f53\u524d\u4efb\u52a1");
                            } else {
                                mBtnStartnextTask.setText("\u5f00\u59cb\u4e0b\u4e00\u4e2a\u7ad9\u70b9");
                                mLlNextStation.setVisibility(View.VISIBLE);
                                //分别赋值
                                mTvNextTitle.setText(mResultBean.getNextStationInfo().getStationName());
                                mTvNextAddress.setText(mResultBean.getNextStationInfo().getStationDetail());
                                //到达时间
                                String nextArrivalTime = mResultBean.getNextStationInfo().getArrivalTime();
                                if (nextArrivalTime == null || nextArrivalTime.equals("") || nextArrivalTime.equals("null")) {
                                    mTvNextTime.setVisibility(View.INVISIBLE);//当没有到达时间的时候另其不可见
                                } else {
                                    mTvNextTime.setVisibility(View.VISIBLE);
                                    mTvNextTime.setText("\u62b5\u8fbe\u65f6\u95f4\uff1a" + nextArrivalTime);
                                }
                                // Concatenating with "" turns the numeric counts into text;
                                // passing a raw int to setText would be taken as a resource id.
                                mTvNextOnnumber.setText("" + mResultBean.getNextStationInfo().getOnBus());
                                mTvNextOffnumber.setText("" + mResultBean.getNextStationInfo().getGetOff());
                            }
                        } else {
                            // The dialog is dismissed here as well because the stream still
                            // completes normally after a rejected response.
                            ToastUtil.showToast(taskDetailBean.getMsg());
                            mDialog.dismiss();
                            //显示重新载入的按钮和背景色
                            mBtnReload.setText("\u83b7\u53d6\u6570\u636e\u5931\u8d25!\u8bf7\u91cd\u65b0\u53d1\u8f66\uff01");
                            mFlPageError.setVisibility(View.VISIBLE);
                            String message = taskDetailBean.getMsg();
                            // Two marker texts in the server message decide what happens next. One
                            // clears the activity stack, marks the app as not logged in, opens
                            // LoginActivity and removes the push alias. The other opens
                            // SelectCarActivity. The two checks are independent, so a message that
                            // contains both triggers both.
                            if (message.contains("\u8bf7\u91cd\u65b0\u767b\u5f55")) {
                                ToastUtil.showToast(message);
                                SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
                                //清空activity栈
                                ActivityManager.removeAllActivity();
                                startActivity(new Intent(TaskDetailActivity.this, LoginActivity.class));
                                //取消推送的别名
                                CancelAlise.cancelAlise();
                            }
                            if (message.contains("\u8bf7\u91cd\u65b0\u9009\u62e9\u8f66\u8f86")) {
                                ToastUtil.showToast(message);
                                Intent intent = new Intent(getApplicationContext(), SelectCarActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.tv_all_taskdetail, R.id.iv_current_gps, R.id.btn_handwork, R.id.iv_checkout, R.id.btn_startnext_task})
    public void onClick(View view) {
        // Every case is reached only through the six ids bound as clickable. An id without a case
        // does nothing.
        switch (view.getId()) {
            case R.id.ll_back://返回
                //将当前任务修改为0代表没有当前任务
                SPUtils.saveString(EgoBusDriverApp.sContext, "nextStation", "0");
                //状态修改为是不是出发状态
                SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isNextStation", true);
                finish();
                break;
            case R.id.tv_all_taskdetail://全部
                // Passes the same three identifiers this screen was started with. The station id
                // is the current mStationId, which may already have moved past the original one.
                Intent allStationIntent = new Intent(this, AllStationActivity.class);
                allStationIntent.putExtra("transportId", mTransportId);
                allStationIntent.putExtra("isCharter", mIsCharter);
                allStationIntent.putExtra("stationId", mStationId);
                startActivity(allStationIntent);
                break;
            case R.id.iv_current_gps://gps
                // Navigation starts only when the package checked by AMapUtil.isInstallByRead is
                // installed. Otherwise a toast is shown and nothing else happens.
                boolean isAmap = AMapUtil.isInstallByRead("com.autonavi.minimap");
                if (isAmap) {
                    initGPS();
                } else {
                    ToastUtil.showToast("\u68c0\u6d4b\u5230\u60a8\u672a\u5b89\u88c5\u9ad8\u5fb7\u5730\u56fe\uff0c\u8bf7\u5148\u5b89\u88c5");
                }
                break;
            case R.id.btn_handwork://人工接待
                Intent handWorkIntent = new Intent(this, HandWorkActivity.class);
                handWorkIntent.putExtra("transportId", mTransportId);
                handWorkIntent.putExtra("stationId", mStationId);
                startActivity(handWorkIntent);
                break;
            case R.id.iv_checkout://验票
                Intent intent = new Intent();
                // The scan action, character set and frame size are passed as extras, and setClass
                // pins the intent to the bundled CaptureActivity. Its result arrives in
                // onActivityResult with REQUEST_CODE.
                intent.setAction("com.google.zxing.client.android.SCAN");
                // 编码
                intent.putExtra("CHARACTER_SET", "UTF-8");
                /** ZXing参数可以根据实际需求进行自定义 **/
                intent.putExtra("SCAN_WIDTH", 700);// 扫描框宽度
                intent.putExtra("SCAN_HEIGHT", 750);// 扫描框高度
                intent.setClass(TaskDetailActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.btn_startnext_task://开始下一个站点
                // At a terminal station the action button finishes the whole transport instead of
                // advancing.
                if (mTermimal) {
                    final ProgressDialog finishDialog = new ProgressDialog(TaskDetailActivity.this);
                    finishDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u6570\u636e\u4e2d,\u7a0d\u7b49\u54e6...");
                    finishDialog.show();
                    RetrofitClient.getInstance().mBaseApiService.getFinishTransportData(mDriverid, mToken, mTransportId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<BaseBean>() {
                                @Override
                                public void onCompleted() {
                                    finishDialog.dismiss();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    finishDialog.dismiss();
                                    ToastUtil.showToast("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25\uff01");
                                }

                                @Override
                                public void onNext(BaseBean baseBean) {
                                    // On success a charter task posts "show_stand_btn" and only
                                    // closes this screen. Other tasks post "refreshTodayTask",
                                    // open MainActivity and then close this screen.
                                    if (baseBean.getCode() == 1) {
                                        if (mIsCharter) {//包车任务直接finish
                                            EventBus.getDefault().post("show_stand_btn");
                                            ToastUtil.showToast("\u60a8\u82e5\u8981\u7ee7\u7eed\u5de5\u4f5c\uff0c\u8bf7\u70b9\u51fb\u5f85\u547d\u5230\u76f8\u5e94\u533a\u57df\uff01");
                                            finish();
                                        } else {
                                            //刷新任务列表
                                            EventBus.getDefault().post("refreshTodayTask");
                                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                            finish();
                                        }
                                    } else {
                                        // Handles the same two marker texts as initData: one sends
                                        // the driver back to login, the other to vehicle
                                        // selection.
                                        ToastUtil.showToast(baseBean.getMsg());
                                        String message = baseBean.getMsg();
                                        if (message.contains("\u8bf7\u91cd\u65b0\u767b\u5f55")) {
                                            ToastUtil.showToast(message);
                                            SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
                                            //清空activity栈
                                            ActivityManager.removeAllActivity();
                                            startActivity(new Intent(TaskDetailActivity.this, LoginActivity.class));
                                            //取消推送的别名
                                            CancelAlise.cancelAlise();
                                        }
                                        if (message.contains("\u8bf7\u91cd\u65b0\u9009\u62e9\u8f66\u8f86")) {
                                            ToastUtil.showToast(message);
                                            Intent intent = new Intent(getApplicationContext(), SelectCarActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                } else {
                    //在开始下一个站点之前需要根据isChecked判断是否能发车
                    int flag = 0;
                    // Iterates the list from the last load; a station without a passenger list
                    // has no one to check.
                    if (mPassengersList != null) {
                        for (TaskDetailBean.ResultBean.CurrentStationInfoBean.PassengersBean passengersBean : mPassengersList) {
                            //对待坐列表数据进行遍历
                            if (!passengersBean.isChecked()) {
                                flag = 1;
                            }
                        }
                    }
                    if (flag == 1) {
                        //如果存在未检票的旅客，会弹出对话框，让司机确认是否要强制开始下一个站点
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                        dialog.setMessage("\u5f53\u524d\u8fd8\u6709\u672a\u68c0\u7968\u4e0a\u8f66\u7684\u4e58\u5ba2\uff0c\u786e\u8ba4\u8981\u5f3a\u5236\u5f00\u542f\u4e0b\u4e00\u7ad9\u70b9\u5417\uff1f");
                        // Confirming repeats the no-unchecked path: it resets the two stored
                        // flags, moves mStationId to the next station and reloads.
                        dialog.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //将最新的状态存入到本地中
                                SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isNextStation", true);
                                SPUtils.saveString(EgoBusDriverApp.sContext, "nextStation", "0");
                                // The next station's id becomes the current one, so the following
                                // initData loads that station. Concatenating with "" turns the id
                                // into a String.
                                mStationId = mResultBean.getNextStationInfo().getStationId() + "";
                                initData();
                            }
                        });
                        dialog.setNeutralButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isNextStation", true);
                        SPUtils.saveString(EgoBusDriverApp.sContext, "nextStation", "0");
                        mStationId = mResultBean.getNextStationInfo().getStationId()+"";
                        initData();
                    }
                }
                break;
        }
    }

    /**
     * 接受调用扫描二维码Activity的结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled scan or a settings screen can return without data. Returning early here also
        // skips the request-code switch.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            //当请求码是REQUEST_CODE时，获取值
            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // SCAN_RESULT carries the scanned ticket content. It is captured as final so
                    // the delayed runnable can send it.
                    final String scanResult = data.getStringExtra("SCAN_RESULT");
                    final ProgressDialog mDialog = new ProgressDialog(TaskDetailActivity.this);
                    mDialog.setMessage("\u6b63\u5728\u9a8c\u7968\u4e2d...");
                    mDialog.show();
                    //延迟2秒后进行下一步操作
                    EgoBusDriverApp.sHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RetrofitClient.getInstance().mBaseApiService.getCheckTicketData(mDriverid, mToken, mTransportId, mStationId, scanResult)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<HandWorkBean>() {
                                        @Override
                                        public void onCompleted() {
                                            mDialog.dismiss();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            mDialog.dismiss();
                                            ToastUtil.showToast("\u5931\u8d25\uff01" + e.toString());
                                        }

                                        @Override
                                        public void onNext(HandWorkBean handWorkBean) {
                                            // A successful check reloads the station so the
                                            // passenger's checked state is fetched again from the
                                            // server.
                                            if (handWorkBean.getCode() == 1) {
                                                initData();
                                                ToastUtil.showToast("\u9a8c\u7968\u6210\u529f\uff01");
                                            } else {
                                                ToastUtil.showToast(handWorkBean.getMsg());
                                                // After a failed check the stored reload flag is
                                                // cleared, so onResume does not reload.
                                                SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isRefreshTaskDetail", false);
                                                String message = handWorkBean.getMsg();
                                                if (message.contains("\u8bf7\u91cd\u65b0\u767b\u5f55")) {
                                                    ToastUtil.showToast(message);
                                                    SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
                                                    //清空activity栈
                                                    ActivityManager.removeAllActivity();
                                                    startActivity(new Intent(TaskDetailActivity.this, LoginActivity.class));
                                                    //取消推送的别名
                                                    CancelAlise.cancelAlise();
                                                }
                                                if (message.contains("\u8bf7\u91cd\u65b0\u9009\u62e9\u8f66\u8f86")) {
                                                    ToastUtil.showToast(message);
                                                    Intent intent = new Intent(getApplicationContext(), SelectCarActivity.class);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    });
                        }
                    }, 2000);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 动态的设置listView的高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // getView is called with a null convertView, so every row is created fresh just for
        // measuring.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // A measure spec of 0 means UNSPECIFIED, so each row reports the height it wants
            // without any constraint.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The height is the rows plus the dividers between them. For example, 3 rows of 100 px and
        // a 2 px divider give 300 + 2 × 2 = 304 px. The only caller in this class runs it with a
        // non-empty list.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 下拉刷新
     */
    private void pullToRefresh() {
        //设置进度条的颜色
        mSwipeTaskDetail.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_blue_light);
        //设置下拉刷新监听事件
        mSwipeTaskDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //正在下拉刷新的时候
                EgoBusDriverApp.sHandler.postDelayed(mRefreshTask = new Runnable() {
                    @Override
                    public void run() {
                        //1.请求数据
                        initData();
                        //2.隐藏加载图标
                        mSwipeTaskDetail.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending refresh so that initData does not run after the screen is gone. When
        // no refresh was posted, mRefreshTask is null.
        EgoBusDriverApp.sHandler.removeCallbacks(mRefreshTask);
    }

    /**
     * 打开高德地图进行导航
     */
    private void initGPS() {
        // Navigation needs the GPS provider. When it is off, the driver can either open the
        // location settings or ignore the warning and navigate anyway.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean gpsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsOpen) {
            //当GPS定位关闭时
            AlertDialog.Builder dialog = new AlertDialog.Builder(TaskDetailActivity.this);
            dialog.setMessage("\u68c0\u6d4b\u5230\u60a8\u672a\u6253\u5f00GPS\u5b9a\u4f4d\uff0c\u662f\u5426\u6253\u5f00GPS\uff1f");
            dialog.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //对地图位置进行设置
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Opened with request code 0. onActivityResult ignores that code, so returning
                    // from settings does not start navigation by itself.
                    startActivityForResult(intent, 0);
                }
            });
            dialog.setNeutralButton("\u5ffd\u7565", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Both navigation calls pass the coordinates stored by the last successful
                    // load. Before any load has succeeded, they are still null.
                    AMapUtil.goToNaviActivity(TaskDetailActivity.this, "test", null, mLatitude, mLongitude, "1", "2");
                }
            });
            dialog.show();
        } else {
            AMapUtil.goToNaviActivity(TaskDetailActivity.this, "test", null, mLatitude, mLongitude, "1", "2");
        }
    }
}
