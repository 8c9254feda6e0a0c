/*
 * Hosts three pages in one container and shows one at a time. onCreate adds all three fragments
 * once, or after a recreation takes back the ones the fragment manager restored. showTab then
 * hides every page, shows the chosen one and colours its tab. Tab views and fragments are paired
 * by array index, so both arrays must keep the same length and order.
 */
package com.example.egobus.egobusdriver.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.scheduling.SchedulingFragment;
import com.example.egobus.egobusdriver.utils.ActivityManager;

/**
 * 主页面：底部三个入口，今日任务、排班、我的，显示一个隐藏其他
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Indexes 0, 1 and 2 match the tabs in mTabs. After a recreation, onCreate overwrites these
     * fresh instances with the restored fragments.
     */
    private final Fragment[] mFragments = {new TodayTaskFragment(), new SchedulingFragment(), new UserCenterFragment()};
    private TextView[] mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActivityManager.addActivity(this);
        mTabs = new TextView[]{findViewById(R.id.tv_main_task),
                findViewById(R.id.tv_main_scheduling), findViewById(R.id.tv_main_user)};
        // Adding the pages again on recreation would stack a second set over the restored ones,
        // and the rotation test expects exactly three.
        if (savedInstanceState != null) {
            // 恢复时三个页面已在 FragmentManager 中
            getSupportFragmentManager().getFragments().toArray(mFragments);
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : mFragments) {
                transaction.add(R.id.fl_main, fragment);
            }
            transaction.commit();
        }
        showTab(0);
    }

    public void onTabClick(View view) {
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == view) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            transaction.hide(mFragments[i]);
            mTabs[i].setTextColor(i == index ? Color.parseColor(getString(R.string.color_egobusdriver)) : Color.BLACK);
        }
        transaction.show(mFragments[index]).commit();
    }
}
