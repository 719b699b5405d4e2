/*
 * Runs the app's chosen activity once under Robolectric and reports what it shows. It points
 * api.url at a backend, builds the launch intent from system properties, and drives the activity
 * through setup and a timed idle loop. It then prints the latest toast, the activity left in
 * front, and the text of each shown TextView.
 */
package com.bluerayws.subroot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StubBackend;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in its host and prints what a user would see (not a test: run it with -Dtest=Launch).
 * Properties: api.url (else the stub backend starts here on a free port), activity (else the
 * launcher activity), extra.NAME=VALUE for the activity's string extras.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        HttpServer backend = null;
        if (System.getProperty("api.url") == null) {
            backend = StubBackend.start(0, "stubs/backend/courses.json");
            // Port 0 lets the system pick a free port, so the URL is built from the bound address;
            // it is set before the activity is built.
            System.setProperty("api.url", "http://localhost:" + backend.getAddress().getPort() + "/");
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (System.getProperty("activity") != null) {
            intent.setClassName(RuntimeEnvironment.getApplication(), System.getProperty("activity"));
        }
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("extra.")) {
                // substring(6) drops the "extra." prefix, so -Dextra.courseId=7 adds the string
                // extra courseId with the value "7".
                intent.putExtra(name.substring(6), System.getProperty(name));
            }
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs 100 rounds of idling with 20 ms sleeps, about two seconds in all, so results posted
        // to the main looper from other threads, such as HTTP replies, get run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        // If another activity was started, its class is printed. Otherwise it prints "(none)" when
        // the launched activity is finishing, or else that activity's own class.
        System.out.println("In front: " + (next != null ? next.getComponent().getClassName()
                : activity.isFinishing() ? "(none)" : activity.getClass().getName()));
        print(activity.getWindow().getDecorView());
        // backend is non-null only when the stub was started above, so a server given through
        // api.url is left running.
        if (backend != null) {
            backend.stop(0);
        }
    }

    private static void print(View view) {
        // isShown also requires every ancestor to be visible, so hidden text is skipped, but its
        // children are still walked.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
