/*
 * Checks the user centre page of the main screen, the settings screen and the screens opened from
 * it: phone change, the two password screens, calls to the service line and to dispatchers, and a
 * pushed task. Most tests start work or open a screen directly, then read texts, toasts and the
 * activities started. The phone change test also relies on the stub clearing the driver's token,
 * so he must log in again with the new number.
 */
package com.example.egobus.egobusdriver.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;

import com.example.egobus.egobusdriver.AppTest;
import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.ui.ChangePwdActivity;
import com.example.egobus.egobusdriver.ui.LoginActivity;
import com.example.egobus.egobusdriver.ui.MainActivity;
import com.example.egobus.egobusdriver.ui.NewTaskActivity;
import com.example.egobus.egobusdriver.ui.StartWorkActivity;

import org.junit.Test;

import stubserver.StubServer;

/** The user centre, the settings and the screens that hang from them. */
public class UserCentreTest extends AppTest {

    @Test
    public void theUserCentreShowsTheDriverAndHisCar() {
        MainActivity main = startWork();
        // The name must be shown at once, while the plate line is waited for because it fills in
        // later.
        click(main, R.id.tv_main_user);
        assertEquals("张师傅", text(main, R.id.tv_name));
        waitFor(() -> text(main, R.id.tv_drivecar_id).equals("车牌：沪A10001"));
        click(main, R.id.ll_new_process);
        // The new process entry must only show a toast; the service and setting entries open their
        // screens.
        waitForToast("功能开发中");
        click(main, R.id.rl_user_service);
        started(ConnectServiceActivity.class);
        click(main, R.id.rl_user_setting);
        started(SettelActivity.class);
    }

    @Test
    public void aNewPhoneIsCheckedSetAndLoggedInWith() {
        // Work is started first so that the stub's phone change call finds a valid token.
        startWork();
        SettelActivity settings = start(SettelActivity.class);
        click(settings, R.id.tv_set_tel);
        TelResetActivity reset = follow(TelResetActivity.class);
        // With nothing typed, the empty phone toast must show.
        clickText(reset, "确认修改");
        waitForToast("手机号不能为空");
        type(reset, R.id.et_identify, "13800000009");
        // The two new-phone fields differ here, so the change must be refused until they match.
        type(reset, R.id.et_identify1, "13800000008");
        type(reset, R.id.et_newtel, "1234");
        clickText(reset, "确认修改");
        waitForToast("新手机号两次不一致，请更改");
        type(reset, R.id.et_identify1, "13800000009");
        clickText(reset, "确认修改");
        // On success the stub saves the phone and clears the token; the app must return to login
        // with the phone field empty.
        LoginActivity login = follow(LoginActivity.class);
        assertEquals("", text(login, R.id.et_username));

        // Logging in with the new number and the unchanged password must reach start work.
        type(login, R.id.et_username, "13800000009");
        type(login, R.id.et_password, "123456");
        click(login, R.id.bt_login);
        started(StartWorkActivity.class);
    }

    @Test
    public void settingsReachEveryScreenAndTheirChecks() {
        // Each settings entry is opened in turn, and its screen's empty-field checks are tried.
        SettelActivity settings = start(SettelActivity.class);
        click(settings, R.id.tv_set_user);
        UserActivity user = follow(UserActivity.class);
        assertEquals("男", text(user, R.id.tv_gender));
        click(user, R.id.ll_name);
        waitForToast("功能开发中");
        // Both cancel and back must finish the user screen, so it is opened again for the second.
        click(user, R.id.tv_cancel);
        assertTrue(user.isFinishing());
        click(settings, R.id.tv_set_user);
        user = follow(UserActivity.class);
        click(user, R.id.ll_back);
        assertTrue(user.isFinishing());

        click(settings, R.id.tv_set_tel);
        started(TelResetActivity.class);

        click(settings, R.id.tv_set_password);
        SetPasswordActivity password = follow(SetPasswordActivity.class);
        click(password, R.id.bt_done);
        waitForToast("用户名或密码不能为空");
        // The eye must switch the password field to plain text through
        // HideReturnsTransformationMethod.
        click(password, R.id.iv_pwd_eye);
        assertTrue(((EditText) password.findViewById(R.id.et_password)).getTransformationMethod()
                instanceof HideReturnsTransformationMethod);
        type(password, R.id.et_username, "13800000001");
        type(password, R.id.et_password, "123456");
        // With both fields filled, the screen must go on to the password change.
        click(password, R.id.bt_done);
        started(ChangePwdActivity.class);

        click(settings, R.id.tv_set_pass);
        SetPassActivity pass = follow(SetPassActivity.class);
        clickText(pass, "获取验证码");
        waitForToast("手机号不能为空");
        type(pass, R.id.et_identify, "13800000001");
        // The next step needs both the phone and the code; with both filled it goes on to the
        // password change.
        clickText(pass, "下一步");
        waitForToast("手机号或验证码不能为空");
        type(pass, R.id.et_newtel, "1234");
        clickText(pass, "下一步");
        started(ChangePwdActivity.class);
    }

    @Test
    public void theServiceLineAndADispatcherAreDialled() {
        ConnectServiceActivity service = start(ConnectServiceActivity.class);
        // The screen is ready once dispacthMobile is set from the service answer.
        waitFor(() -> service.dispacthMobile != null);
        clickText(service, "拨打客服电话");
        assertEquals("tel:4008001234", started(intent -> Intent.ACTION_DIAL.equals(intent.getAction())).getDataString());
        clickText(service, "联系调度");
        // Picking item 1 of the dispatcher list must dial the second dispatcher.
        latestDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("tel:13900000002", started(intent -> Intent.ACTION_DIAL.equals(intent.getAction())).getDataString());

        // one dispatcher on duty is the only one offered, and with none they are resting
        StubServer.data.service.dispatchers.remove(1);
        ConnectServiceActivity one = start(ConnectServiceActivity.class);
        waitFor(() -> one.dispacthMobile != null);
        clickText(one, "联系调度");
        assertEquals(1, latestDialog().getListView().getCount());
        // With no dispatchers, the resting toast must show instead of a list.
        StubServer.data.service.dispatchers.clear();
        ConnectServiceActivity none = start(ConnectServiceActivity.class);
        waitFor(() -> none.dispacthMobile != null);
        clickText(none, "联系调度");
        waitForToast("现在调度员休息中");
    }

    @Test
    public void aPushedTaskCountsDownUntilItIsTaken() {
        // The pushed task's extras fill the screen, and num is shown with a suffix.
        Intent push = new Intent().putExtra("hotelname", "和平饭店").putExtra("hoteladdress", "南京东路20号")
                .putExtra("num", "3");
        NewTaskActivity task = start(NewTaskActivity.class, push);
        assertEquals("和平饭店", text(task, R.id.tv_hotelname));
        assertEquals("3人", text(task, R.id.tv_num));
        // The test waits until the deadline reads 57s, so the countdown must run while the screen
        // is open; taking the task closes it.
        waitFor(() -> text(task, R.id.tv_deadline).equals("57s"));
        click(task, R.id.btn_takeit);
        assertTrue(task.isFinishing());
    }
}
