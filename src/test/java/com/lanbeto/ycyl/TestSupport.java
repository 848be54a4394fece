package com.lanbeto.ycyl;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.lanbeto.ycyl.server.StandInServer;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the tests share: the stand-in server, waiting for the app's background work, and signing in. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in backend once per JVM (a running one is used). */
    public static void startServer() {
        StandInServer.ensureStarted();
    }

    /** The app's requests run on real threads and answer on the main looper: run it until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for the app");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in through the app's own login screen, as a user does. */
    public static void login(String username, String password) {
        startServer();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !BaseApp.notLoggedIn && BaseApp.getInstance().getLoginData() != null;
            }
        });
    }
}
