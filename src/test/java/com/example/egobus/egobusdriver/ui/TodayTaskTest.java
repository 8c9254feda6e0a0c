/*
 * Checks the today page of the main screen against the stub server: the trips of the held car, the
 * standby area name, a trip under way blocking the others, going off duty and back to standby, and
 * a car taken away. Each test goes through startWork() and the TodayTaskFragment page. It then
 * waits for the list or a text, since the page fills in from server answers after it is shown.
 */
package com.example.egobus.egobusdriver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.egobus.egobusdriver.AppTest;
import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.SPUtils;

import org.junit.Test;

import stubserver.StubServer;

/** The main screen's trips of today, the standby area and going off duty. */
public class TodayTaskTest extends AppTest {

    /**
     * Waits until the trip list has an adapter with exactly this many rows; the stub lists only
     * today's unfinished trips of the held car.
     */
    private static ListView listed(View today, int trips) {
        ListView list = today.findViewById(R.id.list_service);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == trips);
        return list;
    }

    @Test
    public void todaysTripsOfTheHeldCarAreListedWithTheArea() {
        // Standby area 2 must appear by name once its info answer arrives, and the change-area row
        // must open the standby screen.
        StubServer.data.drivers.get(0).areaId = 2;
        View today = page(startWork(), TodayTaskFragment.class);
        listed(today, 2);
        waitFor(() -> text(today, R.id.tv_area).equals("虹桥火车站"));
        assertEquals("动态班线", text(today, R.id.tv_task_num2));
        assertEquals(View.GONE, today.findViewById(R.id.fl_page_error).getVisibility());
        click(today.findViewById(R.id.ll_change_area));
        started(StandAreaActivity.class);
    }

    @Test
    public void whileATripIsUnderWayOnlyThatOneOpens() {
        // With the second trip under way (status 2), the first trip's button must be refused with
        // a toast, and only the second may open, carrying its id, station and charter flag as
        // extras.
        StubServer.data.trips.get(1).status = 2;
        ListView list = listed(page(startWork(), TodayTaskFragment.class), 2);
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.btn_task_go));
        waitForToast("有任务正在进行中，请先完成该任务！");
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.btn_task_go));
        Intent detail = started(TaskDetailActivity.class);
        assertEquals("102", detail.getStringExtra("transportId"));
        assertEquals("1021", detail.getStringExtra("stationId"));
        assertTrue(detail.getBooleanExtra("isCharter", false));
    }

    @Test
    public void offDutyEmptiesTheAreaAndStandbyNamesItAgain() {
        StubServer.data.drivers.get(0).areaId = 1;
        // Every trip is marked finished (3), which also leaves today's list empty, since the stub
        // skips finished trips.
        for (StubServer.Trip trip : StubServer.data.trips) {
            trip.status = 3;
        }
        MainActivity main = startWork();
        View today = page(main, TodayTaskFragment.class);
        waitFor(() -> text(today, R.id.tv_area).equals("浦东机场"));
        // Going off duty is confirmed in a dialog; after that the area must read as unknown and
        // the change-area panel must show.
        click(main, R.id.rl_user_xiaban);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("您已下班！");
        waitFor(() -> text(today, R.id.tv_area).equals("未知区域")
                && today.findViewById(R.id.fl_change_area).getVisibility() == View.VISIBLE);

        click(today.findViewById(R.id.btn_change_area));
        StandAreaActivity stand = follow(StandAreaActivity.class);
        ListView areas = stand.findViewById(R.id.lv_stand_area);
        waitFor(() -> areas.getAdapter() != null);
        // Position 1 picks the second area of the stub's list; picking must close the standby
        // screen, put that name on the page and hide the panel again.
        areas.performItemClick(null, 1, 1);
        waitFor(stand::isFinishing);
        waitFor(() -> text(today, R.id.tv_area).equals("虹桥火车站")
                && today.findViewById(R.id.fl_change_area).getVisibility() == View.GONE);
    }

    @Test
    public void theMainScreenClosedWhileItsAnswersAreOnTheWayCrashesNothing() {
        MainActivity main = startWork();
        // the car is taken back: the pages' checks would each open another screen
        StubServer.data.cars.get(0).driverId = 0;
        // Resuming and pulling to refresh start requests that get their answers after close();
        // settle() lets them run, and with no assertions the test fails only if something throws.
        resume(main);
        pull(page(main, TodayTaskFragment.class).findViewById(R.id.swipe_ordertask));
        close(main);
        settle();
    }

    @Test
    public void aCarNoLongerHeldOpensCarSelection() {
        View today = page(startWork(), TodayTaskFragment.class);
        listed(today, 2);
        // A saved vehicleId other than the held car makes the stub refuse the reload as not bound
        // (ownCar), which must open car selection.
        SPUtils.saveString(EgoBusDriverApp.sContext, "vehicleId", "3");
        click(today.findViewById(R.id.btn_reload));
        started(SelectCarActivity.class);
    }
}
