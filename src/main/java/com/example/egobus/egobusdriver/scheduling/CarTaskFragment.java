/*
 * Shows a seven-tab calendar of car tasks for today and the next six days, and keeps the driver's
 * bind state in step with the server. onCreateView binds the views, registers for events and
 * builds the tabs through initData. initData refills the shared calendar, dateList and todayText,
 * labels the weekday row through select and gives seven day fragments to a new ViewPagerAdapter.
 * onResume rebuilds the tabs and asks the server for the bind state. It acts when that state
 * differs from the stored one, or when the session has ended. onDestroyView stops the request,
 * unbinds the views and unregisters from events.
 */
package com.example.egobus.egobusdriver.scheduling;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.adapter.ViewPagerAdapter;
import com.example.egobus.egobusdriver.bean.BindStateBean;
import com.example.egobus.egobusdriver.netdata.RetrofitClient;
import com.example.egobus.egobusdriver.ui.LoginActivity;
import com.example.egobus.egobusdriver.ui.StartWorkActivity;
import com.example.egobus.egobusdriver.utils.ActivityManager;
import com.example.egobus.egobusdriver.utils.CancelAlise;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.SPUtils;
import com.example.egobus.egobusdriver.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CarTaskFragment extends Fragment {


    @Bind(R.id.tab_calendar)
    TabLayout mTab;
    @Bind(R.id.vp_calendar)
    ViewPager mViewPager;

    @Bind(R.id.tv_calendar_week1)
    TextView tvCalendarWeek1;
    @Bind(R.id.tv_calendar_week2)
    TextView tvCalendarWeek2;
    @Bind(R.id.tv_calendar_week3)
    TextView tvCalendarWeek3;
    @Bind(R.id.tv_calendar_week4)
    TextView tvCalendarWeek4;
    @Bind(R.id.tv_calendar_week5)
    TextView tvCalendarWeek5;
    @Bind(R.id.tv_calendar_week6)
    TextView tvCalendarWeek6;
    @Bind(R.id.tv_calendar_week7)
    TextView tvCalendarWeek7;
    /**
     * Day-of-month strings for tomorrow through six days on, rebuilt by each initData call.
     * Indexes 0 to 5 feed tabs two to seven.
     */
    private ArrayList<String> dateList;
    /**
     * The moment taken by initData. getDayOfMonthAfter counts its offsets from it, so it must be
     * set before that call.
     */
    private Calendar calendar;
    /**
     * Null until the first initData call, and onResume checks it to tell whether the tabs were
     * already built.
     */
    private ViewPagerAdapter mAdapter;
    /**
     * The bind-state checks of this view, dropped with it.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private String todayText;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_task, container, false);
        // The views must be bound before initData, because select writes to the labels and the
        // adapter takes mTab and mViewPager.
        ButterKnife.bind(this, view);
        // Paired with the unregister call in onDestroyView, so refreshTodayTask receives posted
        // events only between the two.
        EventBus.getDefault().register(this);
        initData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData sets mAdapter, so once the view has been built, each resume rebuilds the tabs.
        // This keeps the dates right if the day changed while the fragment was away.
        if(mAdapter!=null){
            initData();
        }

        final String driverid = SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
        final String token = SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
        // When no state is stored, the previous state counts as bound, so a first server answer of
        // unbound is treated as a change.
        final boolean oldBind = SPUtils.getBoolean(EgoBusDriverApp.sContext, "bindState", true);
        // The request runs on an IO thread and its answer arrives on the main thread, where onNext
        // can start activities. Keeping it in mSubscriptions lets onDestroyView cancel it.
        mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService.getBindStatusData(driverid,token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BindStateBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are ignored, so the stored bind state stays as it was until the
                    // next resume.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BindStateBean bindStateBean) {
                        // Only code 1 reads getResult. Any other code is handled as a message from
                        // the server.
                        if (bindStateBean.getCode() == 1) {
                            boolean bindState = bindStateBean.getResult().getBind();
                            if (oldBind == bindState) {  //相同，正常保存
                                SPUtils.saveBoolean(EgoBusDriverApp.sContext, "bindState", bindState);
                            } else {
                                // A changed binding clears the stored vehicleId, stores "1" as
                                // is_already_selectcar and opens StartWorkActivity. It then stores
                                // the new state, so the next check compares against it.
                                SPUtils.saveString(EgoBusDriverApp.sContext, "vehicleId", "");
                                SPUtils.saveString(EgoBusDriverApp.sContext, "is_already_selectcar", "1");
                                Intent intent = new Intent(getActivity(), StartWorkActivity.class);
                                startActivity(intent);
                                SPUtils.saveBoolean(EgoBusDriverApp.sContext, "bindState", bindState);
                            }
                        } else {
                            String msg = bindStateBean.getMsg();
                            ToastUtil.showToast(msg);
                            // When the message contains this phrase, the session is treated as
                            // ended: isFirstLogin is stored as false,
                            // ActivityManager.removeAllActivity() runs, LoginActivity starts and
                            // CancelAlise.cancelAlise() is called.
                            if (msg.contains("请重新登录")) {
                                ToastUtil.showToast(msg);
                                SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isFirstLogin", false);
                                ActivityManager.removeAllActivity();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                CancelAlise.cancelAlise();
                            }
                        }
                    }
                }));
    }

    /**
     * Delivered on the main thread because initData changes views. Every posted String reaches
     * this method, but only the exact text "refreshTodayTask" rebuilds the tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTodayTask(String refreshTodayTask) {
        if (refreshTodayTask.equals("refreshTodayTask")) {
            initData();
        }
    }

    private void initData() {
         dateList = new ArrayList<>();
         calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is the range select switches
        // on.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        select(dayOfWeek);
        int dayOfMonth = calendar.get(Calendar.DATE);
        // Days 1 to 9 get a leading zero so today's title matches the two-digit "dd" titles of the
        // other tabs. Day 7 gives "07", and day 15 stays "15".
        if (dayOfMonth == 1 || dayOfMonth == 2 || dayOfMonth == 3 || dayOfMonth == 4
                || dayOfMonth == 5 || dayOfMonth == 6 || dayOfMonth == 7 || dayOfMonth == 8
                || dayOfMonth == 9) {
            String s = String.valueOf(dayOfMonth);
            todayText = "0" + s;
        } else {
            todayText = String.valueOf(dayOfMonth);
        }

        // j + 1 gives offsets 1 to 6, so dateList.get(0) is tomorrow and dateList.get(5) is six
        // days on; the seven tabs cover today plus six days.
        for (int j = 0; j < 6; j++) {
            String day = getDayOfMonthAfter(j + 1);
            dateList.add(day);
        }
        // Each call makes a new adapter over the same tab layout and pager. The order of the
        // addFragment calls sets the tab order, with today first, and each title is a day of
        // month.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager(), mTab, mViewPager);
        mAdapter.addFragment(todayText, Week1Fragment.class, null);
        mAdapter.addFragment(dateList.get(0), Week2Fragment.class, null);
        mAdapter.addFragment(dateList.get(1), Week3Fragment.class, null);
        mAdapter.addFragment(dateList.get(2), Week4Fragment.class, null);
        mAdapter.addFragment(dateList.get(3), Week5Fragment.class, null);
        mAdapter.addFragment(dateList.get(4), Week6Fragment.class, null);
        mAdapter.addFragment(dateList.get(5), Week7Fragment.class, null);
    }


    /**
     * Writes weekday names into the seven labels, starting at today's weekday and wrapping after
     * Saturday, so the labels line up with the tabs. For example, dayOfWeek 4 (Wednesday) puts
     * Wednesday on the first label, Sunday on the fifth and Tuesday on the last. A value outside 1
     * to 7 leaves the labels unchanged.
     */
    private void select(int dayOfWeek) {
        switch (dayOfWeek) {
            case 1:
                tvCalendarWeek1.setText("周日");
                tvCalendarWeek2.setText("周一");
                tvCalendarWeek3.setText("周二");
                tvCalendarWeek4.setText("周三");
                tvCalendarWeek5.setText("周四");
                tvCalendarWeek6.setText("周五");
                tvCalendarWeek7.setText("周六");
                break;
            case 2:
                tvCalendarWeek1.setText("周一");
                tvCalendarWeek2.setText("周二");
                tvCalendarWeek3.setText("周三");
                tvCalendarWeek4.setText("周四");
                tvCalendarWeek5.setText("周五");
                tvCalendarWeek6.setText("周六");
                tvCalendarWeek7.setText("周日");
                break;
            case 3:
                tvCalendarWeek1.setText("周二");
                tvCalendarWeek2.setText("周三");
                tvCalendarWeek3.setText("周四");
                tvCalendarWeek4.setText("周五");
                tvCalendarWeek5.setText("周六");
                tvCalendarWeek6.setText("周日");
                tvCalendarWeek7.setText("周一");
                break;
            case 4:
                tvCalendarWeek1.setText("周三");
                tvCalendarWeek2.setText("周四");
                tvCalendarWeek3.setText("周五");
                tvCalendarWeek4.setText("周六");
                tvCalendarWeek5.setText("周日");
                tvCalendarWeek6.setText("周一");
                tvCalendarWeek7.setText("周二");
                break;
            case 5:
                tvCalendarWeek1.setText("周四");
                tvCalendarWeek2.setText("周五");
                tvCalendarWeek3.setText("周六");
                tvCalendarWeek4.setText("周日");
                tvCalendarWeek5.setText("周一");
                tvCalendarWeek6.setText("周二");
                tvCalendarWeek7.setText("周三");
                break;
            case 6:
                tvCalendarWeek1.setText("周五");
                tvCalendarWeek2.setText("周六");
                tvCalendarWeek3.setText("周日");
                tvCalendarWeek4.setText("周一");
                tvCalendarWeek5.setText("周二");
                tvCalendarWeek6.setText("周三");
                tvCalendarWeek7.setText("周四");
                break;
            case 7:
                tvCalendarWeek1.setText("周六");
                tvCalendarWeek2.setText("周日");
                tvCalendarWeek3.setText("周一");
                tvCalendarWeek4.setText("周二");
                tvCalendarWeek5.setText("周三");
                tvCalendarWeek6.setText("周四");
                tvCalendarWeek7.setText("周五");
                break;


        }
    }
    /**
     * Returns the day of month, as two digits, for the given number of days after the stored
     * calendar. For example, from 30 January with days = 3 it gives "02", since the month rolls
     * over.
     */
    private String getDayOfMonthAfter(int days) {
        // The shifted date passes through a string with date and time to the second and is parsed
        // back. Only its day of month is then formatted, so the milliseconds lost on the way do
        // not show.
        long timeInMillis = calendar.getTimeInMillis();
        Date nowDate = new Date(timeInMillis);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String dateString = formatter.format(getDateAfter(nowDate, days));
        Date date=null;
        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");

        return dayFormat.format(date);
    }

    /**
     * Adds day to the date field of a calendar set to d, and the default lenient Calendar carries
     * any excess into later months and years. For example, 31 December plus 1 becomes 1 January of
     * the next year, with the time of day kept.
     */
    public Date getDateAfter(Date d, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
        return now.getTime();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the bind-state checks and unbinds views before the fragment loses them; the event
        // subscription is dropped at the same point, so no answer or refresh arrives after the
        // views are gone.
        mSubscriptions.clear();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

    }


}
