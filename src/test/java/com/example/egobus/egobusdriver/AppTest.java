package com.example.egobus.egobusdriver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.egobus.egobusdriver.ui.LoginActivity;
import com.example.egobus.egobusdriver.ui.MainActivity;
import com.example.egobus.egobusdriver.ui.StartWorkActivity;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;
import com.example.egobus.egobusdriver.utils.SPUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Runs the app's screens in Robolectric against the stub server, started once and reset to its seed
 * before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Keyed by instance so close and recreate can find the controller of a screen a test holds.
     */
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void startServer() {
        // Set before any screen starts, so the app reads the stub's address; reset brings back the
        // seed so tests do not see each other's changes.
        System.setProperty("egobus.server", StubServer.start());
        StubServer.reset();
        // A callback that throws on the main thread would end the app: here it ends the test.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("the app crashed", e);
        });
    }

    @After
    public void closeScreens() {
        // Screens not closed by a test are destroyed here, so late callbacks do not reach the next
        // test.
        for (ActivityController<?> controller : controllers.values()) {
            controller.pause().stop().destroy();
        }
    }

    /** Builds and shows a screen as the system would for this intent. */
    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // The key is the new instance, so a screen must be started through here before close,
        // resume or recreate.
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** Opens the screen that the app started, with the extras it was given. */
    protected <T extends Activity> T follow(Class<T> screen) {
        return start(screen, started(screen));
    }

    /** The screen is closed, as back or the system closes it. */
    protected void close(Activity activity) {
        controllers.remove(activity).pause().stop().destroy();
    }

    /** The screen is made again, as after a turn of the phone. */
    protected <T extends Activity> T recreate(T activity) {
        @SuppressWarnings("unchecked")
        ActivityController<T> controller = (ActivityController<T>) controllers.remove(activity);
        // Recreate gives a new instance, so the map is keyed again and the old reference must not
        // be used.
        controller.recreate();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Time goes on for a few seconds, long enough for the server's answers to come. */
    protected static void settle() {
        int[] turns = {0};
        // About 50 looper turns of 100 ms each, which is roughly 5 seconds of main-looper time.
        waitFor(() -> ++turns[0] == 50);
    }

    /** The screen comes back to the front. */
    protected void resume(Activity activity) {
        controllers.get(activity).pause().resume();
    }

    /** Logs driver 1 in (his first password already changed) and starts work on car 1. */
    protected MainActivity startWork() {
        // Set before login so the driver does not stop at the first-password change.
        SPUtils.saveBoolean(EgoBusDriverApp.sContext, "isChangePwd", true);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.bt_login);
        StartWorkActivity work = follow(StartWorkActivity.class);
        // Saved after StartWork opens but before the click, so the request goes out with car 1.
        SPUtils.saveString(EgoBusDriverApp.sContext, "vehicleId", "1");
        click(work, R.id.btn_start_work);
        return follow(MainActivity.class);
    }

    /** The view of the fragment of this class on the main screen, however deep it lies. */
    protected static View page(MainActivity main, Class<? extends Fragment> page) {
        Fragment found = find(main.getSupportFragmentManager(), page);
        if (found == null) {
            throw new AssertionError(page.getName());
        }
        return found.getView();
    }

    private static Fragment find(FragmentManager manager, Class<? extends Fragment> page) {
        for (Fragment fragment : manager.getFragments()) {
            // Depth first through child managers, so the first matching fragment in add order
            // wins.
            Fragment found = page.isInstance(fragment) ? fragment : find(fragment.getChildFragmentManager(), page);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the app starts this screen; other starts before it are passed over. */
    protected static Intent started(Class<?> screen) {
        return started(intent -> intent.getComponent() != null
                && intent.getComponent().getClassName().equals(screen.getName()));
    }

    protected static Intent started(Predicate<Intent> wanted) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Started intents that do not match are consumed here and cannot be found by a later
            // call.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (wanted.test(next)) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Lets the main looper run, its clock going on 100 ms a turn, until the condition holds: answers
     * come from the server's thread.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // Up to 500 turns, so 50 seconds of looper time and at least 5 seconds of real sleep
        // before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep gives the server's thread time to answer between turns.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static AlertDialog latestDialog() {
        // The latest dialog must be both an AlertDialog and showing; a progress dialog alone keeps
        // it waiting.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the row of this plate in car selection once the list is shown. */
    protected static void chooseCar(Activity select, String plate) {
        RecyclerView cars = select.findViewById(R.id.lv_selectcar);
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < cars.getChildCount(); i++) {
                // The plate must match the row's first text line exactly.
                if (text(cars.getChildAt(i), android.R.id.text1).equals(plate)) {
                    row[0] = cars.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        // Reaches into the support library's private listener field and calls it directly, with no
        // pull gesture or animation.
        click(row[0]);
    }

    /** The list is pulled down, as a driver asks for it again. */
    protected static void pull(SwipeRefreshLayout swipe) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        view.performClick();
        // Idling runs whatever the click posted to the main thread before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view that shows this label, as a driver would. */
    protected static void clickText(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Text search matches parts of words and ignores case, so exact equality picks the real
        // label.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(label)) {
                click(view);
                return;
            }
        }
        fail("no " + label);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String pref(String key) {
        // An absent key reads as an empty string.
        return SPUtils.getString(EgoBusDriverApp.sContext, key, "");
    }
}
