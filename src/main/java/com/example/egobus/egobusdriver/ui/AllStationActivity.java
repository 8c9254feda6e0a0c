/*
 * Shows the stops of one trip as an expandable list, with each station as a group row and its
 * passengers as child rows. onCreate binds the views and calls initData. initData reads the trip
 * from the launching Intent, loads the station list on an IO thread and handles the reply on the
 * main thread. On success the reply becomes dataset, the header shows the first and last station
 * names, and every group is expanded and kept open. Row controls open navigation, a note dialog or
 * a phone call; some failure messages instead send the driver to login or car selection.
 */
package com.example.egobus.egobusdriver.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.bean.AllStationBean;
import com.example.egobus.egobusdriver.map.AMapUtil;
import com.example.egobus.egobusdriver.netdata.RetrofitClient;
import com.example.egobus.egobusdriver.utils.ActivityManager;
import com.example.egobus.egobusdriver.utils.CancelAlise;
import com.example.egobus.egobusdriver.utils.DismissDialogAction;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.SPUtils;
import com.example.egobus.egobusdriver.utils.ToastUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AllStationActivity extends AppCompatActivity {

    @Bind(R.id.ll_back)
    LinearLayout mLlBack;
    @Bind(R.id.iv_start)
    ImageView mIvStart;
    @Bind(R.id.tv_first_station)
    TextView mTvFirstStation;
    @Bind(R.id.lv_allstation)
    ExpandableListView mLvAllstation;
    @Bind(R.id.iv_last)
    ImageView mIvLast;
    @Bind(R.id.tv_last_station)
    TextView mTvLastStation;
    /**
     * Shown before the request starts; it is dismissed by onCompleted, by onError, and by the
     * unsubscribe action.
     */
    private ProgressDialog mDialog;
    private Context ct;
    /**
     * Holds the same result list as dataset; it is read only in onNext, to pick the first and last
     * stations.
     */
    private List<AllStationBean.ResultBean> mDataList;
    private MyExpandableListViewAdapter mAdapter;
    private AllStationBean allstationbean;
    /**
     * Backing list for every adapter method. It is set in getparentandchild before the adapter is
     * created, so the adapter never runs while it is null.
     */
    private List<AllStationBean.ResultBean> dataset;
    /**
     * The station list's load, dropped with the screen.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_station);
        // Must follow setContentView so the @Bind views exist; initData touches them afterwards.
        ButterKnife.bind(this);
        ct = this;
        // Registered with ActivityManager, whose removeAllActivity is called on the re-login path
        // below.
        ActivityManager.addActivity(this);
        mLvAllstation.setGroupIndicator(null);//隐藏空白的指示箭头

        initData();

    }

    //初始化数据
    private void initData() {
        // Created before the request so the DismissDialogAction below receives this same instance.
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在加载数据中,稍等哦...");
        mDialog.show();

        Intent intent = getIntent();
        String transportId = intent.getStringExtra("transportId");
        // When the caller did not put these extras, isCharter falls back to false and transportId
        // is null.
        boolean isCharter = intent.getBooleanExtra("isCharter", false);
        // The load is added to mSubscriptions so onDestroy can cancel it while it is still
        // running. Network work runs on the IO scheduler and the callbacks run on the main thread,
        // where views may be changed.
        mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService
                .getNewAllStationData(transportId,isCharter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new DismissDialogAction(mDialog))
                .subscribe(new Subscriber<AllStationBean>() {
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
                    public void onNext(AllStationBean allStationBean) {
                        // Only code 100 fills the list; any other code shows the server message
                        // and may redirect.
                        if (allStationBean.getCode() == 100) {

                            mDataList = allStationBean.getResult();
                            //第一个公交站
                            AllStationBean.ResultBean firstStation = mDataList.get(0);
                            // The header uses the first and last entries of the result, so a
                            // one-station trip shows the same name at both ends.
                            mTvFirstStation.setText(firstStation.getStationName());
                            //最后一个公交站
                            AllStationBean.ResultBean lastStation = mDataList.get(mDataList.size() - 1);
                            mTvLastStation.setText(""+lastStation.getStationName());

                            allstationbean = allStationBean;
                            // Must run before the adapter is built, because it sets dataset, which
                            // every adapter method reads.
                            getparentandchild(allstationbean);

                            mAdapter = new MyExpandableListViewAdapter();
                            mLvAllstation.setAdapter(mAdapter);
                            // Expands every station so its passengers show without a tap; with 5
                            // stations, groups 0 through 4 are expanded.
                            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                                mLvAllstation.expandGroup(i);
                            }
                            // Returning true consumes group clicks, so a group expanded above
                            // cannot be collapsed by the user.
                            mLvAllstation.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                @Override
                                public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

                                    return true;
                                }
                            });

                        } else {
                            String msg = allStationBean.getMsg();
                            ToastUtil.showToast(msg);
                            // The two message checks are independent, so a message holding both
                            // phrases runs both blocks. The re-login block clears isFirstLogin,
                            // closes registered activities, opens LoginActivity and calls
                            // cancelAlise.
                            if (msg.contains("请重新登录")) {
                                ToastUtil.showToast(msg);
                                SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
                                ActivityManager.removeAllActivity();
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                CancelAlise.cancelAlise();
                            }
                            if (msg.contains("请重新选择车辆")) {
                                ToastUtil.showToast(msg);
                                Intent intent = new Intent(getApplicationContext(), SelectCarActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a load still in flight so its callbacks don't reach this screen's views.
        // Unsubscribing also runs the DismissDialogAction built with mDialog.
        mSubscriptions.unsubscribe();
    }

    private void getparentandchild(AllStationBean allstationbean) {

        // Only stores the result list. Groups and children both come from it, the children being
        // each station's passengers.
        dataset = allstationbean.getResult();

    }

    /**
     * Groups follow dataset order and children follow each station's passenger list. Ids are plain
     * positions, which is why hasStableIds returns false.
     */
    private class MyExpandableListViewAdapter extends BaseExpandableListAdapter {


        @Override
        public Object getChild(int parentPos, int childPos) {
            return dataset.get(parentPos).getPassengers().get(childPos);
        }

        @Override
        public int getGroupCount() {

            return dataset.size();
        }

        @Override
        public int getChildrenCount(int parentPos) {

            // A station whose passenger list is empty has 0 children, so only its group row shows.
            return dataset.get(parentPos).getPassengers().size();
        }

        @Override
        public Object getGroup(int parentPos) {

            return dataset.get(parentPos);
        }

        @Override
        public long getGroupId(int parentPos) {
            return parentPos;
        }

        @Override
        public long getChildId(int parentPos, int childPos) {
            // Child ids repeat across groups: the first passenger of every station has id 0.
            return childPos;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int parentPos, boolean isExpanded, View view, ViewGroup viewGroup) {
            //此方法用于绘制组项视图

            if (view == null) {
                // Inflated without a parent. A recycled view skips this step, which is why every
                // text below is set on each call.
                view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.parent_item, null);

            }
            // The two tags under the layout ids record the row's position; -1 under the child key
            // marks the row as a group.
            view.setTag(R.layout.parent_item, parentPos);
            view.setTag(R.layout.childitem, -1);

            TextView time = view.findViewById(R.id.lv_next_stationtime);
            TextView stationname = view.findViewById(R.id.lv_next_station);
            TextView up = view.findViewById(R.id.lv_onnumber);
            TextView down = view.findViewById(R.id.lv_offnumber);
            TextView tvStationAddress = view.findViewById(R.id.tv_station_address);
            ImageView ivStationGPS = view.findViewById(R.id.iv_station_gps);

            // A null time clears the text, so a recycled row does not keep the previous station's
            // time.
            String shuttleTime = dataset.get(parentPos).getShuttleTime();
            if (shuttleTime != null) {
                time.setText("" + shuttleTime);
            } else {
                time.setText("");
            }
            stationname.setText("" + dataset.get(parentPos).getStationName());
            up.setText("" + dataset.get(parentPos).getOnBus());

            down.setText("" + dataset.get(parentPos).getGetOff());

            // An empty or null detail shows a placeholder address instead.
            if (TextUtils.isEmpty(dataset.get(parentPos).getStationDetail())) {
                tvStationAddress.setText("暂无详细地址");
            } else {
                tvStationAddress.setText("" + dataset.get(parentPos).getStationDetail());
            }

            // Copied into finals for the listener. Each bind sets a new listener, replacing the
            // one left from the row's earlier station.
            final String latitude = dataset.get(parentPos).getLatitude();
            final String longitude = dataset.get(parentPos).getLongitude();
            ivStationGPS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation is offered only when the app with that package is installed;
                    // otherwise a toast asks the user to install it.
                    if (AMapUtil.isInstallByRead("com.autonavi.minimap")) {
                        initGPS(latitude, longitude);
                    } else {
                        ToastUtil.showToast("检测到您未安装高德地图，请先安装");

                    }
                }
            });


            return view;
        }

        @Override
        public View getChildView(final int parentPos, final int childPos, boolean isLastChild, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.childitem, null);
            }

            // Same tag keys as group rows, but the child key holds the real passenger position.
            view.setTag(R.layout.parent_item, parentPos);
            view.setTag(R.layout.childitem, childPos);
            ImageView iv = view.findViewById(R.id.lv_iv_onnumber1);
            // The icon depends on the station, not on the passenger. Every child of a station with
            // onBus above 0 gets the boarding icon, and with onBus 0 every child gets the other
            // one.
            if (dataset.get(parentPos).getOnBus() > 0) {
                iv.setImageResource(R.drawable.up_car);
            } else {
                iv.setImageResource(R.drawable.down_car);
            }
            TextView tvnum = view.findViewById(R.id.tv_itemrv_number);
            tvnum.setText("" + dataset.get(parentPos).getPassengers().get(childPos).getPassenger());
            TextView tvComment = view.findViewById(R.id.tv_comment);
            tvComment.setText("备注:" + dataset.get(parentPos).getPassengers().get(childPos).getNote());
            // The full note is read again from dataset at click time, using the captured
            // positions.
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AllStationActivity.this);
                    builder.setTitle("备注详情：");
                    builder.setMessage("" + dataset.get(parentPos).getPassengers().get(childPos).getNote());
                    builder.setPositiveButton("确定", null);
                    builder.show();
                }
            });

            ImageButton btn = view.findViewById(R.id.tv_itemrv_phone);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The contact is taken from the passenger at the captured positions when the
                    // button is pressed.
                    callphone(dataset.get(parentPos).getPassengers().get(childPos).getContact());

                }
            });
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            return true;
        }
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        // Only finishes the screen; the pending load is cancelled later, in onDestroy.
        finish();
    }

    /**
     * Goes straight to navigation when the GPS provider is on. Otherwise it asks first: the
     * positive button opens location settings and the neutral button navigates anyway.
     */
    private void initGPS(final String latitude, final String longitude) {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //gps模块开启
            AMapUtil.goToNaviActivity(AllStationActivity.this, "test", null, latitude, longitude, "1", "2");

        } else {
            //gps模块未开启
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("检测到您未打开GPS定位，是否打开GPS？");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Coming back from settings does not start navigation on its own; the user has
                    // to tap the GPS icon again.
                    startActivityForResult(intent, 0);
                }
            });
            dialog.setNeutralButton("忽略", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    AMapUtil.goToNaviActivity(AllStationActivity.this, "test", null, latitude, longitude, "1", "2");


                }
            });
            dialog.show();

        }
    }


    private void callphone(String phone) {
        // Builds a tel: URI, for example phone 123 gives tel:123. The call is placed only when
        // CALL_PHONE is already granted; otherwise nothing happens and no permission request is
        // made.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        //动态检测权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }
}
