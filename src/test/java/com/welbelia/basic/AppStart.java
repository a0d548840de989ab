/*
 * Starts the local backend once for the class, launches the app through AppDriver from a launcher
 * intent, advances three seconds of app time, then prints what came up. The output is the launched
 * activities, AppDriver's printout of the top activity and the class names of any visible support
 * fragments. The server hooks bracket this single run, so the printed URL is the address the app
 * talks to during it.
 */
package com.welbelia.basic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command (README): starts the backend stand-in, launches the manifest's launcher
 * activity as a launcher intent would, runs past the 2 s splash and prints the activity on top
 * with its visible texts. Not a test (surefire's default patterns skip it):
 *
 *   mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void startServer() {
        String url = AppDriver.startServer();
        System.out.println("Backend stand-in: " + url);
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void start() {
        AppDriver app = new AppDriver();
        app.launch(AppDriver.launcherIntent());
        app.runFor(Duration.ofSeconds(3));
        System.out.println("Launched: " + app.launched());
        app.print(System.out);
        // the page the activity on top shows (LoginActivity hosts the disclaimer and the login form)
        if (app.top() instanceof FragmentActivity) {
            // Only a FragmentActivity has a support fragment manager, and fragments that are added
            // but hidden are skipped, so only the page actually on screen is printed.
            for (Fragment f : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    System.out.println("Page shown: " + f.getClass().getName());
                }
            }
        }
    }
}
