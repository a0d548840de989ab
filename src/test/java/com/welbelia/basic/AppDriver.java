/*
 * Keeps its own model of the activity task in mStack, bottom first, as Robolectric
 * ActivityControllers, and in mStopped those paused and stopped beneath another. Everything runs
 * through pump, which idles the main looper, destroys finishing activities, launches the intents
 * the app started in their start order and resumes a stopped activity that has come back on top.
 * settle and waitFor repeat pump with real sleeps in between, since MerchantServiceStub's answers
 * come from other threads. click, swipeLeft, type and back act like a user on the top activity,
 * and the flow methods chain them into the launch, disclaimer and login path that several tests
 * share.
 */
package com.welbelia.basic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.stubs.server.MerchantServiceStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Drives the app in Robolectric the way the system would: launches the activities the app starts
 * (in order, one task, FLAG_ACTIVITY_CLEAR_TOP and the manifest's singleTask honoured), destroys
 * the finished ones, runs the main looper, and waits for the backend stand-in's answers, which
 * arrive on other threads.
 */
public class AppDriver {

    /** The system property ServerUtil reads the backend address from. */
    public static final String SERVER_URL_PROPERTY = "awc.server.url";

    /** Starts the backend stand-in and points the app at it. Call before the app starts. */
    public static String startServer() {
        String url = MerchantServiceStub.start();
        // Set before the app starts so that whatever reads the property at startup sees this
        // address; stopServer clears it again.
        System.setProperty(SERVER_URL_PROPERTY, url);
        return url;
    }

    public static void stopServer() {
        MerchantServiceStub.stop();
        System.clearProperty(SERVER_URL_PROPERTY);
    }

    /** The intent a launcher sends: the manifest's MAIN/LAUNCHER activity, found through the package manager. */
    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        // Fails at once rather than returning null, so a test without a launcher activity stops
        // with a clear message.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest declares no MAIN/LAUNCHER activity");
        }
        return intent;
    }

    /** The intent the system sends for a link: ACTION_VIEW, resolved through the package manager. */
    public static Intent linkIntent(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null) {
            throw new IllegalStateException("no activity of the manifest takes the link " + link);
        }
        // The resolved class is put into the intent because start() launches only intents that
        // carry a component.
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    public AppDriver() {
        // the user allows what the home screen's door panel asks for
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Index 0 is the bottom of the task and the last element the top; finishing activities stay
     * here until the next pump removes them.
     */
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    /**
     * Controllers already paused and stopped, so destroy doesn't stop them twice and pump knows
     * which top activity to restart and resume.
     */
    private final java.util.Set<ActivityController<? extends Activity>> mStopped = new java.util.HashSet<>();

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts an activity as the system would for this intent, then lets the app settle. */
    public Activity launch(Intent intent) {
        start(intent);
        settle();
        return top();
    }

    /** Lets the given time pass on the main looper (e.g. the splash's 2 s), then settles. */
    public void runFor(Duration duration) {
        long step = 100;
        // Advances in 100 ms steps with a pump after each, so an activity started at, say, the 2 s
        // mark appears then; a duration that isn't a multiple of 100 rounds up, 250 ms running as
        // 300.
        for (long t = 0; t < duration.toMillis(); t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            pump();
        }
        settle();
    }

    /**
     * Lets the given time pass frame by frame, drawing the top activity's window each frame as a
     * device's display does (Robolectric draws nothing itself), so that animations that advance
     * while drawing (a drawer sliding open, a scroller settling) run to their end; then settles.
     */
    public void runFrames(Duration duration) {
        long frame = 16;
        for (long t = 0; t < duration.toMillis(); t += frame) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frame));
            Activity top = top();
            if (top != null) {
                View root = top.getWindow().getDecorView();
                if (root.getWidth() > 0 && root.getHeight() > 0) {
                    // Drawing into a throwaway bitmap runs the views' draw code, where those
                    // animations take their next step; a window without a size yet is skipped.
                    root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
            pump();
        }
        settle();
    }

    /**
     * Runs the main looper, launches what was started and removes what finished, until nothing
     * changes for a while (answers of the stand-in come from worker threads).
     */
    public void settle() {
        int quiet = 0;
        long end = System.currentTimeMillis() + 15000;
        // Ends after 6 quiet rounds in a row, each followed by a 50 ms sleep, so at least 300 ms
        // with nothing happening; any busy round restarts the count, and after 15 s it returns
        // without failing.
        while (quiet < 6 && System.currentTimeMillis() < end) {
            boolean busy = pump();
            if (busy) {
                quiet = 0;
            } else {
                quiet++;
                sleep(50);
            }
        }
    }

    /** Runs the app until the condition holds (or fails after 15 s). */
    public void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what + "; on top: " + describeTop());
                }
                if (!pump()) {
                    sleep(30);
                }
            }
        } catch (AssertionError e) {
            // An assertion, such as the timeout above, passes through as is; any other exception
            // from the condition is wrapped unchecked.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        settle();
    }

    /** @return whether anything happened */
    private boolean pump() {
        boolean busy = false;
        shadowOf(Looper.getMainLooper()).idle();
        // finished activities go away
        for (int i = mStack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = mStack.get(i);
            if (c.get().isFinishing()) {
                mStack.remove(i);
                destroy(c);
                busy = true;
            }
        }
        // what the app started comes on top, in the order it was started (Robolectric hands the
        // started intents back last first)
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            // Inserting each at the front reverses Robolectric's last-first order: A started
            // before B comes back as B, A and is launched as A, B.
            started.add(0, next);
        }
        for (Intent intent : started) {
            start(intent);
            busy = true;
        }
        // the activity now on top comes back to the front
        if (!mStack.isEmpty()) {
            ActivityController<? extends Activity> front = mStack.get(mStack.size() - 1);
            // Only a stopped activity is restarted, so one just built by start() isn't resumed
            // twice.
            if (!front.get().isFinishing() && mStopped.remove(front)) {
                front.restart().resume();
                busy = true;
            }
        }
        return busy;
    }

    private void destroy(ActivityController<? extends Activity> c) {
        try {
            // An activity that was on top is paused and stopped first; one in mStopped goes
            // straight to destroy.
            if (!mStopped.remove(c)) {
                c.pause().stop();
            }
            c.destroy();
        } catch (RuntimeException e) {
            // already stopped or destroyed
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        // An intent without a component, as implicit ones are, is only kept in mOutside;
        // launcherIntent and linkIntent carry a component, so they are launched.
        if (intent.getComponent() == null) {
            // an intent for another app (dialer, mail, browser...): nothing to launch here
            mOutside.add(intent);
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity class " + intent.getComponent().getClassName(), e);
        }
        // A record-only start counts in mLaunched too, so launchedNames lists it among the pages
        // started.
        if (mRecordOnly.contains(cls.getName())) {
            // a page of another part: its start is recorded, the page itself isn't run here
            mLaunched.add(cls);
            mRecorded.add(intent);
            return;
        }
        boolean singleTask = launchMode(intent) == ActivityInfo.LAUNCH_SINGLE_TASK;
        if (singleTask || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = mStack.size() - 1; i >= 0; i--) {
                if (mStack.get(i).get().getClass() == cls && !mStack.get(i).get().isFinishing()) {
                    // Finishes everything above the live instance and, for CLEAR_TOP without
                    // singleTask, the instance too: with stack A, B, C a CLEAR_TOP start of A
                    // finishes C, B and A and then builds a new A, while a singleTask A finishes C
                    // and B and hands the intent to the existing A. The finished ones leave mStack
                    // on the next pump.
                    for (int j = mStack.size() - 1; j > i || (j == i && !singleTask); j--) {
                        mStack.get(j).get().finish();
                    }
                    if (singleTask) {
                        // the one instance of a singleTask activity takes the intent
                        mStack.get(i).newIntent(intent);
                        mLaunched.add(cls);
                        return;
                    }
                    break;
                }
            }
        }
        if (!mStack.isEmpty()) {
            ActivityController<? extends Activity> below = mStack.get(mStack.size() - 1);
            // The activity beneath is paused and stopped once, as a page covered by a new one
            // would be.
            if (!mStopped.contains(below)) {
                below.pause().stop();
                mStopped.add(below);
            }
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        mStack.add(c);
        // setup creates, starts, resumes and shows the new activity.
        c.setup();
        mLaunched.add(cls);
    }

    private int launchMode(Intent intent) {
        try {
            return app().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            // An activity the package manager doesn't know is taken as standard launch mode, so
            // only CLEAR_TOP can reuse it.
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /**
     * Every launch, singleTask reuse and record-only start is appended, so a class appears once
     * per start.
     */
    private final List<Class<? extends Activity>> mLaunched = new ArrayList<>();
    private final List<Intent> mOutside = new ArrayList<>();

    private final java.util.Set<String> mRecordOnly = new java.util.HashSet<>();
    private final List<Intent> mRecorded = new ArrayList<>();

    /** Starts of these activities (class names) are only recorded, not run. */
    public AppDriver recordOnly(String... classNames) {
        mRecordOnly.addAll(java.util.Arrays.asList(classNames));
        return this;
    }

    /** The recorded starts (see {@link #recordOnly}), in order. */
    public List<Intent> recorded() {
        return mRecorded;
    }

    /** The class names of the activities launched or recorded so far, in order. */
    public List<String> launchedNames() {
        List<String> names = new ArrayList<>();
        for (Class<? extends Activity> c : mLaunched) {
            names.add(c.getName());
        }
        return names;
    }

    /** Every activity class launched so far, in order. */
    public List<Class<? extends Activity>> launched() {
        return mLaunched;
    }

    /** Intents for other apps (dialer, mail...) the app sent. */
    public List<Intent> outside() {
        return mOutside;
    }

    /** The activity on top (the last one not finishing), or null. */
    public Activity top() {
        for (int i = mStack.size() - 1; i >= 0; i--) {
            // Skips activities that have called finish but are still in mStack, so the result is
            // the page the user would see once they close.
            Activity a = mStack.get(i).get();
            if (!a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    public List<Activity> stack() {
        // Every controller's activity, bottom first, including finishing ones not yet removed.
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> c : mStack) {
            list.add(c.get());
        }
        return list;
    }

    /** Presses back on the top activity, then settles. */
    public void back() {
        // Whatever the activity does on back, such as finishing or closing a drawer, is carried
        // through by the settle that follows.
        top().onBackPressed();
        settle();
    }

    /**
     * Taps a view as a finger does, then settles: brings it into sight, checks that it shows with a
     * size on the screen, and sends DOWN and UP at the centre of its visible part to its window's
     * root view (so whatever stands on top of that point gets the tap).
     */
    public void click(View view) {
        // a user takes a moment between taps (debounced listeners look at the clock)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With immediate true, enclosing scroll views jump to show the view's whole rectangle
        // before it is checked.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        View root = view.getRootView();
        // The visible rectangle is clipped to the root's bounds, so a view scrolled outside the
        // window fails here instead of receiving a tap at an off-screen point.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(shown)
                || !shown.intersect(0, 0, root.getWidth(), root.getHeight())) {
            throw new AssertionError("view " + view + " can't be tapped: not shown with a size on the screen"
                    + " (shown " + view.isShown() + ", " + view.getWidth() + "x" + view.getHeight() + ", visible " + shown + ")");
        }
        long time = SystemClock.uptimeMillis();
        // DOWN and UP share the down time, UP 50 ms later, both at the centre of the visible part:
        // a view visible from 0,100 to 200,300 is tapped at 100,200.
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0);
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0);
        // Sent to the root so normal dispatch picks the target; a view covered by another at that
        // point doesn't get the tap.
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // a list performs its item's click once the pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
    }

    public void type(EditText editText, String text) {
        // Sets the text directly, without key events, so text watchers run but key listeners and
        // the input method don't.
        editText.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the user sees on an activity: shown text views (an empty field shows its hint in []). */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view, or one with no visible rectangle, drops its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            // Texts are trimmed and blank ones skipped; the depth-first walk lists a parent's text
            // before its children's, in child order.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            } else if (view instanceof EditText && tv.getHint() != null) {
                texts.add("[" + tv.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public String describeTop() {
        Activity top = top();
        return top == null ? "(no activity)" : top.getClass().getName() + " " + visibleTexts(top);
    }

    /** Prints the activity on top, its visible texts and the last toast. */
    public void print(PrintStream out) {
        Activity top = top();
        out.println("Activity on top: " + (top == null ? "(none)" : top.getClass().getName()));
        if (top != null) {
            out.println("Visible texts:");
            for (String t : visibleTexts(top)) {
                // Multi-line texts are printed on one line, with each newline shown as " / ".
                out.println("  " + t.replace("\n", " / "));
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.println("Last toast: " + toast);
        }
    }

    // ---------- the start's flows, used by several tests ----------

    /** A first launch up to the login page: splash, the disclaimer accepted, then login. */
    public Activity toLoginPage() {
        launch(launcherIntent());
        // Three seconds covers the splash's timer before the disclaimer is expected on top.
        runFor(Duration.ofSeconds(3));
        final Activity disclaimer = top();
        waitFor("the disclaimer's text", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View agree = disclaimer.findViewById(R.id.agreeBtn_start_login_fragment_disclaimer);
                // Polls until the agree button exists and is enabled, which the tap below needs.
                return agree != null && agree.isEnabled();
            }
        });
        click(disclaimer.findViewById(R.id.agreeBtn_start_login_fragment_disclaimer));
        return top();
    }

    /** Types the user name and password on the login page on top and taps the login button. */
    public void submitLogin(String userName, String password) {
        Activity login = top();
        type((EditText) login.findViewById(R.id.username_login_fragment_main), userName);
        type((EditText) login.findViewById(R.id.password_login_fragment_main), password);
        click(login.findViewById(R.id.logoutTv_login_fragment_main));
    }

    /** A first launch, then a login as the seed's user "demo": the home screen on top. */
    public Activity toHomeLoggedIn() {
        toLoginPage();
        submitLogin("demo", "demo1234");
        // Waits for the home screen because the login answer comes back from MerchantServiceStub
        // on another thread.
        waitFor("the home screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return top() instanceof MainActivity;
            }
        });
        return top();
    }

    /**
     * Swipes a finger from the right edge of the view's visible part 250 px to the left, then lets
     * the screen draw for half a second (a pager or a swipe menu settles while it draws).
     */
    public void swipeLeft(View view) {
        Rect at = new Rect();
        view.getGlobalVisibleRect(at);
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            // Eleven events 10 ms apart: DOWN at right - 10, nine MOVEs, UP at right - 260, each
            // 25 px further left; with a visible right edge at 1080 the finger goes from 1070 to
            // 820.
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, at.right - 10 - i * 25, at.exactCenterY(), 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        runFrames(Duration.ofMillis(500));
    }

    /** Taps the home's menu button and lets the side menu slide open (it opens while the screen draws). */
    public void openSideMenu() {
        click(top().findViewById(R.id.menuBtn_start_main_activity));
        runFrames(Duration.ofMillis(500));
    }

    /** Closes every page as the app does on exit (the process and its stored data stay). */
    public void closeApp() {
        // settle then destroys whatever closeApp left finishing.
        AppApplication.closeApp();
        settle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up the test thread still sees the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }
}
