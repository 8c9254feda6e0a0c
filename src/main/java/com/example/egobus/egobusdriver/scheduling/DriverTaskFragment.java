/*
 * Shows a driver's schedule as a seven-page pager that starts today. The weekday header labels are
 * rotated so the first is today's weekday, and the tabs are titled with two-digit day numbers for
 * today and the next six days, each tied to its own page class. The pages are rebuilt from the
 * current date when the view is created, on every resume, and when the default event bus posts the
 * exact string refreshTodayTask. Each resume also asks the server for the driver's bind state and
 * compares it with the stored flag, opening the start-work screen on a mismatch or the login
 * screen when the reply asks for a new login.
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

public class DriverTaskFragment extends Fragment {


    @Bind(R.id.tab_calendar)
    TabLayout mTab;
    @Bind(R.id.vp_calendar)
    ViewPager mViewPager;
    /**
     * Built by initData, and once non-null it marks that the view has been set up, which is what
     * lets onResume rebuild the pages. Because onCreateView already builds it, the first resume
     * after creation rebuilds a second time.
     */
    private ViewPagerAdapter mAdapter;
    /**
     * The bind-state checks of this view, dropped with it.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Holds the day numbers for offsets 1 to 6 from today and is recreated on each initData, so
     * index 0 is tomorrow.
     */
    private ArrayList<String> dateList; //日期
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
     * Snapshot of now taken at the start of initData; getDayOfMonthAfter counts forward from it,
     * so it must be set before that method runs.
     */
    private Calendar calendar;
    private String todayText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initData because initData writes the weekday labels and hands the
        // tab strip and pager to the adapter; registering on the bus here is paired with the
        // unregister in onDestroyView.
        View view = inflater.inflate(R.layout.fragment_car_task, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initData();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding re-reads the clock, so the header and tab titles follow the current date each
        // time the fragment comes back.
        if (mAdapter != null) {
            initData();
        }
        //再次获取司机的绑定状态
        final String driverid =
                SPUtils.getString(EgoBusDriverApp.sContext, "driverid", "");
        final String token =
                SPUtils.getString(EgoBusDriverApp.sContext, "token", "");
        // Missing values read as empty strings for the credentials and as true for the bind flag,
        // so a driver with nothing stored counts as bound.
        final boolean oldBind=SPUtils.getBoolean(EgoBusDriverApp.sContext,"bindState",true);
            // The request runs on the io scheduler and reports on the main thread, which the
            // handlers need because they show toasts and start activities. Adding it to the
            // composite lets onDestroyView drop a reply that has not arrived yet.
            mSubscriptions.add(RetrofitClient.getInstance().mBaseApiService.getBindStatusData(driverid,token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BindStateBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Failures are swallowed: nothing is shown and the stored flag stays as it
                        // was, so the next resume simply asks again.
                        @Override
                        public void onError(Throwable e) {


                        }

                        @Override
                        public void onNext(BindStateBean bindStateBean) {
                            if (bindStateBean.getCode()==1){
                                boolean bind=bindStateBean.getResult().getBind();
                                //本地绑定状态和服务器绑定状态一致时，不做任何改变
                                if (oldBind==bind){
                                    SPUtils.saveBoolean(EgoBusDriverApp.sContext,"bindState",bind);
                                }else{
                                    // On a mismatch the stored vehicle is cleared and the
                                    // start-work screen is opened, then the new state is saved so
                                    // the next resume matches. Example: stored true with server
                                    // false opens the screen and stores false, and a later resume
                                    // then sees false against false and does nothing more.
                                    SPUtils.saveString(EgoBusDriverApp.sContext,"vehicleId","");
                                    SPUtils.saveString(EgoBusDriverApp.sContext,"is_already_selectcar","1");
                                    Intent intent = new Intent(getActivity(), StartWorkActivity.class);
                                    startActivity(intent);
                                    SPUtils.saveBoolean(EgoBusDriverApp.sContext,"bindState",bind);
                                }
                            }else{
                                String msg=bindStateBean.getMsg();
                                ToastUtil.showToast(msg);
                                // Only a message containing the phrase asking for a new login
                                // leads on. In that case isFirstLogin is saved as false,
                                // removeAllActivity and cancelAlise run, and the login screen is
                                // started; any other message is only shown.
                                if (msg.contains("请重新登录")){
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
     * Runs on the main thread because initData touches views. Every String posted to the default
     * bus arrives here, but only the exact text refreshTodayTask triggers a rebuild.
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
        // Calendar numbers weekdays from 1 for Sunday to 7 for Saturday, the same numbering that
        // select expects.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        select(dayOfWeek);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        //判断日期，如果日期是09以内，Tab首日的日期文字则变为0X格式，以此使得后面几天的日期跟首日格式一致
        if (dayOfMonth == 1 || dayOfMonth == 2 || dayOfMonth == 3 || dayOfMonth == 4
                || dayOfMonth == 5 || dayOfMonth == 6 || dayOfMonth == 7 || dayOfMonth == 8
                || dayOfMonth == 9) {
            // Example: on the 5th this gives 05, while on the 12th the else branch gives 12.
            String s = String.valueOf(dayOfMonth);
            todayText = "0" + s;
        } else {
            todayText = String.valueOf(dayOfMonth);
        }

        // Offsets run from 1 to 6, so together with today the seven tabs cover a week. Near a
        // month end they wrap: on the 29th of a 30-day month the titles are 29, 30, 01, 02, 03,
        // 04, 05.
        for (int i = 0; i < 6; i++) {
            String day = getDayOfMonthAfter(i + 1);
            dateList.add(day);

        }

        // A fresh adapter is made on every rebuild over the same tab strip and pager. Titles go in
        // the order today, then dateList 0 to 5, so page i lines up with weekday label i.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager(), mTab, mViewPager);
        mAdapter.addFragment(todayText, WeekDriver1Fragment.class, null);
        mAdapter.addFragment(dateList.get(0), WeekDriver2Fragment.class, null);
        mAdapter.addFragment(dateList.get(1), WeekDriver3Fragment.class, null);
        mAdapter.addFragment(dateList.get(2), WeekDriver4Fragment.class, null);
        mAdapter.addFragment(dateList.get(3), WeekDriver5Fragment.class, null);
        mAdapter.addFragment(dateList.get(4), WeekDriver6Fragment.class, null);
        mAdapter.addFragment(dateList.get(5), WeekDriver7Fragment.class, null);

    }

    /**
     * Sets the seven column labels starting from weekday dayOfWeek (1 means Sunday) and wrapping
     * round; values outside 1 to 7 leave the labels unchanged.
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
     * 取当前日期之后第 days 天的日（dd）
     */
    private String getDayOfMonthAfter(int days) {
        // Reads the snapshot in calendar instead of the clock, so all six titles count from the
        // same moment as todayText.
        long timeInMillis = calendar.getTimeInMillis();
        Date nowDate = new Date(timeInMillis);
        // The full date and time text is formatted and then parsed back, so only the day field
        // survives in the result. If parsing failed, date would be null and the "dd" format
        // below would throw.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String dateString = sdf.format(getDateAfter(nowDate, days));
        Date date = null;
        try {
            date = sdf.parse(dateString);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The dd pattern pads to two digits, so the 3rd becomes 03.
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
        return dayFormat.format(date);
    }

    //增加天数
    public Date getDateAfter(Date d, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        // A day past the month's length relies on Calendar's default lenient mode to roll over.
        // For example, day 31 plus 2 in a 31-day month gives 33, which normalises to the 2nd of
        // the next month.
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
        return now.getTime();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unlike unsubscribe, clear drops the pending bind check but leaves the final composite
        // usable for the next view. Unregistering afterwards stops refresh events from reaching
        // initData once unbind has nulled the views.
        mSubscriptions.clear();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
