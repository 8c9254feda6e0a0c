/*
 * Drives the app's first screens under Robolectric: the splash with its version and network
 * checks, login, the first password change, car selection and the start of work. Each test first
 * sets the state it needs through SPUtils preferences, PushAlias or StubServer.data. It then
 * starts a screen, or takes up the screen the last step opened. Checks are made on toasts, saved
 * preferences, the push alias and the stub server's cars.
 */
package com.example.egobus.egobusdriver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.InputType;
import android.widget.EditText;

import com.example.egobus.egobusdriver.AppTest;
import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pushservice.PushAlias;
import stubserver.StubServer;

/** Splash, login, the first password change and the start of work. */
public class SplashLoginTest extends AppTest {

    @Test
    public void splashWithTheSameVersionGoesOnToLogin() {
        start(SplashActivity.class);
        follow(LoginActivity.class);
    }

    @Test
    public void splashAfterStartOfWorkGoesOnToStartWork() {
        // An is_already_selectcar of "0" is what start of work leaves behind, as the last
        // assertion of aNewDriverChangesHisPasswordAndStartsWork shows, so with it saved the
        // splash must skip login.
        SPUtils.saveString(EgoBusDriverApp.sContext, "is_already_selectcar", "0");
        start(SplashActivity.class);
        follow(StartWorkActivity.class);
    }

    @Test
    public void withoutANetworkSplashGoesOnAnyway() {
        ConnectivityManager network = (ConnectivityManager) EgoBusDriverApp.sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection: the no-network toast must show,
        // and the splash must still go on to login.
        shadowOf(network).setActiveNetworkInfo(null);
        start(SplashActivity.class);
        waitForToast("当前无网络！请开启网络！");
        follow(LoginActivity.class);
    }

    @Test
    public void aSplashClosedEarlyOpensNoScreen() {
        // The splash is closed before it has moved on, and settle() lets any pending work run; a
        // login screen opened after that fails the check below.
        close(start(SplashActivity.class));
        settle();
        Intent next;
        // Every started activity is taken from the queue in turn, so a login started at any point
        // fails, not only the last one.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(next.getComponent().getClassName().equals(LoginActivity.class.getName()));
        }
    }

    @Test
    public void anotherVersionOffersTheUpdateOrGoesOn() {
        // With the server's version changed to "2.0", the splash must show the update dialog
        // instead of going straight on.
        StubServer.data.version.version = "2.0";
        SplashActivity splash = start(SplashActivity.class);
        // The positive button must open the server's download url in an ACTION_VIEW intent and
        // finish the splash.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent browser = started(intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertEquals(StubServer.data.version.url, browser.getDataString());
        assertTrue(splash.isFinishing());

        start(SplashActivity.class);
        // A second splash shows the same dialog; its neutral button skips the update and goes on
        // to login.
        latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        follow(LoginActivity.class);
    }

    @Test
    public void loginRefusesAnEmptyFieldAndAWrongPassword() {
        LoginActivity login = start(LoginActivity.class);
        // With both fields empty, the missing phone or password toast must show.
        click(login, R.id.bt_login);
        waitForToast("您未输入手机号或密码！");

        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "wrong");
        click(login, R.id.bt_login);
        waitForToast("手机号或密码错误！请重新输入！");
        // A refused login must leave no token saved; the stub answers code 0 for a phone and
        // password pair it does not hold.
        assertEquals("", pref("token"));
    }

    @Test
    public void eyesShowAndHideThePasswords() {
        LoginActivity login = start(LoginActivity.class);
        EditText password = login.findViewById(R.id.et_password);
        click(login, R.id.iv_pwd_eye);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        // A second tap must hide the password again, so the eye toggles rather than only showing.
        click(login, R.id.iv_pwd_eye);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        // The password change screen has its own eye for its first field, checked the same way.
        ChangePwdActivity change = start(ChangePwdActivity.class);
        click(change, R.id.iv_pwd_eye1);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) change.findViewById(R.id.et_change_pwd1)).getInputType());
    }

    @Test
    public void aNewDriverChangesHisPasswordAndStartsWork() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.bt_login);
        // This first login must lead to the password change, not to start of work; the id and
        // username from the login answer are saved as driverid and edit_username, while password
        // stays empty.
        ChangePwdActivity change = follow(ChangePwdActivity.class);
        assertEquals("1", pref("driverid"));
        assertEquals("张师傅", pref("edit_username"));
        assertEquals("", pref("password"));

        type(change, R.id.et_change_pwd1, "abc123");
        // Two entries that differ must be refused with a toast, and the screen stays open for a
        // second try.
        type(change, R.id.et_change_pwd2, "abc124");
        click(change, R.id.bt_login);
        waitForToast("两次密码不一致，请重新输入!");
        type(change, R.id.et_change_pwd2, "abc123");
        click(change, R.id.bt_login);
        // After a good change, the driver is sent back to log in with the new password.
        login = follow(LoginActivity.class);

        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "abc123");
        click(login, R.id.bt_login);
        StartWorkActivity work = follow(StartWorkActivity.class);

        // no car yet: start of work asks for one
        click(work, R.id.btn_start_work);
        // Choosing a car returns to start work, where the same button must now reach the main
        // screen.
        SelectCarActivity select = follow(SelectCarActivity.class);
        chooseCar(select, "沪A10001");
        work = follow(StartWorkActivity.class);
        click(work, R.id.btn_start_work);
        follow(MainActivity.class);
        // Start of work must set the driver's id as the push alias, mark work as started in
        // preferences, and make the stub bind the first car to driver 1.
        assertEquals("1", PushAlias.getAlias());
        assertEquals("0", pref("is_already_selectcar"));
        assertEquals(1, StubServer.data.cars.get(0).driverId);
    }

    @Test
    public void aStaleTokenSendsTheDriverBackToLogin() {
        // The stub accepts a token only when it equals the one from the driver's last login, so
        // "stale" makes the start of work call fail its driver check.
        PushAlias.setAlias("1");
        SPUtils.saveString(EgoBusDriverApp.sContext, "driverid", "1");
        SPUtils.saveString(EgoBusDriverApp.sContext, "token", "stale");
        click(start(StartWorkActivity.class), R.id.btn_start_work);
        follow(LoginActivity.class);
        // Being sent back must also clear the push alias and save isFirstLogin as false; with the
        // default of true, a key that was never saved fails the check.
        assertEquals("", PushAlias.getAlias());
        assertFalse(SPUtils.getBoolean(EgoBusDriverApp.sContext, "isFirstLogin", true));
    }
}
