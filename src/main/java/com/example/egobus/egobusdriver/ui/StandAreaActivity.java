/*
 * Loads the stand-by areas for the saved driver and token, shows their names, and on a tap asks
 * the server to put the driver and the saved vehicle on standby in that area. Both requests run on
 * the io scheduler and answer on the main thread. A reply code of 1 means success, any other code
 * goes to onFailMsg, and a failed request only shows a toast. After a successful standby the
 * screen posts an event and closes itself.
 */
package com.example.egobus.egobusdriver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.bean.BaseBean;
import com.example.egobus.egobusdriver.bean.StandAreaBean;
import com.example.egobus.egobusdriver.netdata.RetrofitClient;
import com.example.egobus.egobusdriver.utils.ActivityManager;
import com.example.egobus.egobusdriver.utils.CancelAlise;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.SPUtils;
import com.example.egobus.egobusdriver.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择待命区域：点一个区域就在该区域待命
 */
public class StandAreaActivity extends AppCompatActivity {

    /**
     * Starts empty and is replaced by the server's list on success. Row positions in the adapter
     * index into this list because the names are built in the same order.
     */
    private List<StandAreaBean.ResultBean> mAreaList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stand_area);
        ActivityManager.addActivity(this);
        final ListView lvStandArea = findViewById(R.id.lv_stand_area);
        lvStandArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no adapter until the areas load, so a tap can only reach an index
                // that exists in mAreaList.
                standBy(mAreaList.get(position).getAreaId());
            }
        });
        RetrofitClient.getInstance().mBaseApiService.getStandAreaData(
                SPUtils.getString(EgoBusDriverApp.sContext, "driverid", ""),
                SPUtils.getString(EgoBusDriverApp.sContext, "token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StandAreaBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("获取数据失败！");
                    }

                    @Override
                    public void onNext(StandAreaBean standAreaBean) {
                        // Example: a reply with code 1 and areas A and B gives row 0 for A and row
                        // 1 for B. Any other code leaves the old list and adapter in place.
                        if (standAreaBean.getCode() == 1) {
                            mAreaList = standAreaBean.getResult();
                            List<String> names = new ArrayList<>();
                            for (StandAreaBean.ResultBean area : mAreaList) {
                                names.add(area.getAreaName());
                            }
                            lvStandArea.setAdapter(new ArrayAdapter<>(StandAreaActivity.this,
                                    android.R.layout.simple_list_item_1, names));
                        } else {
                            onFailMsg(standAreaBean.getMsg());
                        }
                    }
                });
    }

    private void standBy(int areaId) {
        // Sends the driver id, token, vehicle id and the area id as a string, so 7 becomes "7".
        // Preferences that were never saved go out as their empty defaults.
        RetrofitClient.getInstance().mBaseApiService.getStandByAreaData(
                SPUtils.getString(EgoBusDriverApp.sContext, "driverid", ""),
                SPUtils.getString(EgoBusDriverApp.sContext, "token", ""),
                SPUtils.getString(EgoBusDriverApp.sContext, "vehicleId", ""), areaId + "")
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
                            ToastUtil.showToast("已在该区域待命！");
                            // Posts a plain string event on the default EventBus before finishing,
                            // so subscribers registered elsewhere hear of the standby.
                            EventBus.getDefault().post("no_show_stand_btn");
                            finish();
                        } else {
                            onFailMsg(baseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Shows the server's message, then picks a follow-up by phrase. The re-login phrase clears the
     * first-login flag, finishes every tracked screen, opens login and resets the push alias. The
     * reselect-car phrase opens car selection. The checks are independent, so a message with both
     * phrases does both.
     */
    private void onFailMsg(String msg) {
        ToastUtil.showToast(msg);
        if (msg.contains("请重新登录")) {
            SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
            ActivityManager.removeAllActivity();
            startActivity(new Intent(this, LoginActivity.class));
            CancelAlise.cancelAlise();
        }
        if (msg.contains("请重新选择车辆")) {
            startActivity(new Intent(this, SelectCarActivity.class));
        }
    }

    public void back(View view) {
        finish();
    }
}
