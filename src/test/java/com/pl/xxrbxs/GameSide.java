/*
 * main runs the play test through JUnitCore so that Robolectric builds the app's environment
 * before any call is made. The calls file path travels in a system property because the test
 * method cannot receive main's arguments. play reads one line at a time and sends it to call or
 * click, then uses settle so background threads and posted work finish before it reports what
 * changed. find, texts and shown share one depth-first walk over visible TextViews, which also
 * covers Buttons.
 */
package com.pl.xxrbxs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * The start: Robolectric hosts the app, and this plays the game's side. It launches the manifest's launcher
 * activity (after the application), prints the app's log, then reads calls from standard input or from the
 * file named as the first argument: one per line, a public method of the activity with its string
 * arguments (CurrentControlID 56), or "click TEXT" to tap the shown view or button with that text. After
 * each it prints what the method returned, any new toast and any dialog that opened.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSide {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0) {
            System.setProperty("gameside.calls", args[0]);
        }
        Result result = JUnitCore.runClasses(GameSide.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only when play passed, so a script can test the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // item.type is an android.util.Log priority from VERBOSE 2 to ASSERT 7, so type - 2
            // indexes "VDIWEA". For example, DEBUG (3) prints D.
            System.out.println("VDIWEA".charAt(item.type - 2) + "/" + item.tag + ": " + item.msg);
        }
        // Lines logged during application start were printed just above. From here on ShadowLog
        // echoes each new line as it is logged, so nothing is printed twice.
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        // The launcher is taken from the manifest's launch intent, and that intent is passed to
        // the build so that getIntent() returns it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets threads started during launch finish and drains the main thread before the first
        // call is read.
        settle(Thread.getAllStackTraces().keySet());
        String file = System.getProperty("gameside.calls");
        InputStream input = file == null ? System.in : new FileInputStream(file);
        BufferedReader calls = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        for (String line; (line = calls.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            // These snapshots are taken before the call so that only changes it causes are
            // reported: new toasts, a new dialog and new threads to wait for.
            int toasts = ShadowToast.shownToastCount();
            Dialog before = ShadowDialog.getLatestDialog();
            Set<Thread> threads = Thread.getAllStackTraces().keySet();
            String[] words = line.split("\\s+");
            if (words[0].equals("click")) {
                // substring(5) drops the word click and keeps inner spaces, so "click Watch ad"
                // taps the view reading "Watch ad".
                click(activity, line.substring(5).trim());
            } else {
                // Arguments are split on whitespace, so no argument can contain a space.
                call(activity, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
            settle(threads);
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is new and still showing after settle is reported; one that
            // opened and closed within the call is not.
            if (dialog != null && dialog != before && dialog.isShowing()) {
                System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
            }
        }
    }

    // Calls the activity's public method of that name taking that many strings, as the engine does.
    static void call(Activity activity, String name, String[] args) throws IllegalAccessException {
        // getMethods includes inherited public methods. The first one with a matching name and an
        // all-String parameter list of the right length is used, and overloads with other
        // parameter types are skipped.
        for (Method method : activity.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length
                    && Arrays.stream(method.getParameterTypes()).allMatch(String.class::equals)) {
                try {
                    Object result = method.invoke(activity, (Object[]) args);
                    if (method.getReturnType() != void.class) {
                        System.out.println("returned: " + result);
                    }
                } catch (InvocationTargetException e) {
                    // An exception thrown inside the method is printed instead of ending the run,
                    // but an IllegalAccessException from invoke still propagates.
                    System.out.println(name + " threw " + e.getCause());
                }
                return;
            }
        }
        System.out.println("no public method " + name + " taking " + args.length + " string argument(s)");
    }

    // Waits for threads the call started (RequestWebData's), then lets the main thread run what was posted.
    static void settle(Set<Thread> before) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads that are new since the snapshot and carry Java's default "Thread-N"
            // name are joined, each for at most ten seconds. A thread still running after that is
            // left alone, and its results may show up after a later call.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(10000);
            }
        }
        // Runs whatever those threads posted to the main looper, so their results are visible
        // before anything is printed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is searched while it is still showing, otherwise the activity's
        // window, so a tap goes to the screen in front.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View view = find(root, text);
        if (view == null) {
            System.out.println("nothing shown reads " + text);
        } else {
            // performClick runs the view's click listener before returning; settle in play then
            // runs anything it posted.
            view.performClick();
        }
    }

    // The shown view with that text, or null.
    static View find(View root, String text) {
        for (TextView view : shown(root, new ArrayList<>())) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : shown(root, new ArrayList<>())) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    // The shown views under the root that have a text.
    static List<TextView> shown(View view, List<TextView> found) {
        // isShown is true only when the view and all its ancestors are visible and it is attached
        // to a window. Views with empty text are skipped as well.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            found.add((TextView) view);
        }
        // The loop condition also guards the cast: for a view that is not a ViewGroup the body
        // never runs.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
