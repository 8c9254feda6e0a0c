package com.example.egobus.egobusdriver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start on its host, Robolectric: `mvn test -Dtest=Launch` (left out of the test run).
 * AppTest starts the stub server and points the server setting at it; this launches the manifest's
 * launcher activity, lets the main looper run until it hands over and prints the screen then showing.
 */
public class Launch extends AppTest {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so this follows whatever activity is
        // declared as launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        // The first started intent naming a component is taken; started fails the test if none
        // comes within its wait.
        Intent next = started(intent -> intent.getComponent() != null);
        // The next screen gets the same intent and extras it was started with.
        Activity shown = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        System.out.println("Now showing: " + shown.getClass().getSimpleName());
    }
}
