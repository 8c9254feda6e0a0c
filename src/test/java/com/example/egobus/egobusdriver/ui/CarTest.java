/*
 * Follows a driver's car through release, re-adding, choosing and starting work. It also checks
 * refusals from car selection: a car bound to another driver, an empty car list and an unknown
 * driver. Each test reads the stub server's data, or changes it directly, to set up its case.
 */
package com.example.egobus.egobusdriver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.example.egobus.egobusdriver.AppTest;
import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import stubserver.StubServer;

/** Choosing, adding and releasing a car. */
public class CarTest extends AppTest {

    @Test
    public void aNewCarIsAddedChosenWorkedOnAndReleased() {
        MainActivity main = startWork();
        // Releasing from the user centre frees the first seeded car on the server, setting its
        // driver id back to 0, and opens start work.
        click(main, R.id.rl_user_car2);
        waitForToast("释放车辆成功，请重新选择车辆！");
        StartWorkActivity work = follow(StartWorkActivity.class);
        assertEquals(0, StubServer.data.cars.get(0).driverId);
        // the bind-state check of today's trips sees the release too
        resume(main);
        // Coming back to the main screen makes it open start work again and clear bindState.
        started(StartWorkActivity.class);
        assertFalse(SPUtils.getBoolean(EgoBusDriverApp.sContext, "bindState", true));

        // With no car bound, starting work leads to car selection.
        click(work, R.id.btn_start_work);
        SelectCarActivity select = follow(SelectCarActivity.class);
        click(select, R.id.btn_selectcar_addcar);
        AddNewCarActivity add = follow(AddNewCarActivity.class);
        // An empty plate is refused with a toast before any car is added.
        clickText(add, "添加");
        waitForToast("您未输入车牌号！");
        type(add, R.id.et_plate, "沪A20001");
        clickText(add, "添加");
        select = follow(SelectCarActivity.class);
        chooseCar(select, "沪A20001");
        work = follow(StartWorkActivity.class);
        click(work, R.id.btn_start_work);
        MainActivity again = follow(MainActivity.class);
        waitFor(() -> text(again, R.id.tv_drivecar_id).equals("车牌：沪A20001"));
    }

    @Test
    public void aCarHeldByAnotherDriverIsRefused() {
        startWork();
        SelectCarActivity select = start(SelectCarActivity.class);
        chooseCar(select, "沪A10002");
        waitForToast("该车辆已被绑定，无法选择！");
    }

    @Test
    public void noCarsShowTheErrorPanelWhoseReloadAsksAgain() {
        startWork();
        // The cars are kept aside and put back before the reload, so the same panel must hide once
        // the list is no longer empty.
        List<StubServer.Car> cars = new ArrayList<>(StubServer.data.cars);
        StubServer.data.cars.clear();
        SelectCarActivity select = start(SelectCarActivity.class);
        waitFor(() -> text(select, R.id.btn_reload).equals("没有车辆，请联系调度中心！"));
        assertEquals(View.VISIBLE, select.findViewById(R.id.fl_page_error).getVisibility());
        StubServer.data.cars.addAll(cars);
        click(select, R.id.btn_reload);
        waitFor(() -> select.findViewById(R.id.fl_page_error).getVisibility() == View.GONE);
    }

    @Test
    public void anUnknownDriverIsSentBackToLogin() {
        // A driver id the seed data does not know sends car selection back to login with a toast.
        SPUtils.saveString(EgoBusDriverApp.sContext, "driverid", "99");
        start(SelectCarActivity.class);
        waitForToast("检测是新版本，请重新登录！");
        started(LoginActivity.class);
    }
}
