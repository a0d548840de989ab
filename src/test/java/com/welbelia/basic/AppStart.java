package com.welbelia.basic;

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
    }
}
