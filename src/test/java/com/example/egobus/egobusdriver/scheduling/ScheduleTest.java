/*
 * Drives the scheduling tab against the stub server after a full login and start of work. The
 * helpers wait for a day page's list to reach an expected row count and read one text line of one
 * row. The tests check the car calendar, the driver's list, a screen recreation, and jumps between
 * days while requests are still open. Expected trips, drivers and plates come from the stub
 * server's seed data.
 */
package com.example.egobus.egobusdriver.scheduling;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.example.egobus.egobusdriver.AppTest;
import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.ui.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** Seven days of the car's and the driver's trips. */
public class ScheduleTest extends AppTest {

    /** The day's list once it shows this many trips. */
    private static ListView day(MainActivity main, Class<? extends android.support.v4.app.Fragment> week, int trips) {
        // The page is looked up again on each turn because the fragment and its view may not exist
        // until the pager creates them. The count must match exactly, so a list that is still
        // filling keeps the wait going.
        ListView[] list = new ListView[1];
        waitFor(() -> {
            list[0] = page(main, week).findViewById(R.id.lv_week);
            return list[0].getAdapter() != null && list[0].getAdapter().getCount() == trips;
        });
        return list[0];
    }

    private static String row(ListView list, int row, int line) {
        // Builds the row's view through the adapter instead of reading on-screen children, so rows
        // outside the visible area can be read too.
        return text(list.getAdapter().getView(row, null, list), line);
    }

    @Test
    public void theCarCalendarListsItsTripsDayByDayWithTheirDriver() {
        MainActivity main = startWork();
        click(main, R.id.tv_main_scheduling);
        View calendar = page(main, CarTaskFragment.class);
        TabLayout tabs = calendar.findViewById(R.id.tab_calendar);
        // Seven tabs, the first showing today's day of the month, for example "05" on the fifth.
        assertEquals(7, tabs.getTabCount());
        assertEquals(new SimpleDateFormat("dd").format(new Date()), tabs.getTabAt(0).getText().toString());
        assertEquals(new SimpleDateFormat("EEE", java.util.Locale.CHINA).format(new Date()).replace("星期", "周"),
                text(calendar, R.id.tv_calendar_week1));

        // Today holds two seeded trips. The third day (pager index 2) holds one, and the fourth
        // shows the error panel.
        ListView today = day(main, Week1Fragment.class, 2);
        assertEquals("08:30  人民广场 → 虹桥火车站", row(today, 0, android.R.id.text1));
        assertEquals("司机：张师傅", row(today, 0, android.R.id.text2));

        ViewPager pager = calendar.findViewById(R.id.vp_calendar);
        pager.setCurrentItem(2);
        assertEquals("09:00  徐家汇 → 浦东机场", row(day(main, Week3Fragment.class, 1), 0, android.R.id.text1));
        pager.setCurrentItem(3);
        waitFor(() -> page(main, Week4Fragment.class).findViewById(R.id.fl_page_error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aDayLeftWhileItLoadsOrRefreshesCrashesNothing() {
        MainActivity main = startWork();
        click(main, R.id.tv_main_scheduling);
        day(main, Week1Fragment.class, 2);
        // today asks again, and the last day is shown before the answer
        page(main, Week1Fragment.class).findViewById(R.id.btn_reload).performClick();
        ((ViewPager) page(main, CarTaskFragment.class).findViewById(R.id.vp_calendar)).setCurrentItem(6, false);
        // AppTest turns an exception on the main thread into a failure, so reaching the end with
        // no error is the check here.
        waitFor(() -> page(main, Week7Fragment.class).findViewById(R.id.fl_page_error).getVisibility() == View.VISIBLE);

        click(main, R.id.tv_tasklist);
        day(main, WeekDriver1Fragment.class, 2);
        // Sets up the same race on the driver's list, started by a pull-to-refresh; settle then
        // lets the late answers arrive.
        pull(page(main, WeekDriver1Fragment.class).findViewById(R.id.swipe_week));
        ((ViewPager) page(main, DriverTaskFragment.class).findViewById(R.id.vp_calendar)).setCurrentItem(6, false);
        settle();
    }

    @Test
    public void aTurnOfThePhoneKeepsOnePageOfEachKind() {
        // After recreation the top level must hold exactly the three pages, and the scheduling
        // page exactly two children, with no second copy of either.
        MainActivity main = recreate(startWork());
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
        click(main, R.id.tv_main_scheduling);
        Fragment scheduling = main.getSupportFragmentManager().getFragments().get(1);
        assertEquals(2, scheduling.getChildFragmentManager().getFragments().size());
        day(main, Week1Fragment.class, 2);
    }

    @Test
    public void theDriversListShowsHisTripsWithTheirPlate() {
        MainActivity main = startWork();
        click(main, R.id.tv_main_scheduling);
        click(main, R.id.tv_tasklist);
        // The chosen driver tab is painted in the app colour.
        assertEquals(Color.parseColor(main.getString(R.string.color_egobusdriver)),
                ((ColorDrawable) main.findViewById(R.id.tv_tasklist).getBackground()).getColor());
        assertEquals("车牌：沪A10001", row(day(main, WeekDriver1Fragment.class, 2), 1, android.R.id.text2));
        ViewPager pager = page(main, DriverTaskFragment.class).findViewById(R.id.vp_calendar);
        pager.setCurrentItem(1);
        assertEquals("车牌：沪A10003", row(day(main, WeekDriver2Fragment.class, 1), 0, android.R.id.text2));
    }
}
