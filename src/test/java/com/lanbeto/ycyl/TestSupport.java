package com.lanbeto.ycyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbeto.ycyl.main.FragmentMainActivity;
import com.lanbeto.ycyl.server.StandInServer;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * What the tests share: the stand-in server, a fresh start of the app, waiting for the app's background work,
 * signing in, and the user's taps, typing and screen changes.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** A screen recreated after its process was killed, so with no launch to set its static: it closes. */
    public static void closesWhenRestoredWithout(Class<? extends Activity> screen, String staticField) {
        ReflectionHelpers.setStaticField(screen, staticField, null);
        ActivityController<? extends Activity> restored = Robolectric.buildActivity(screen).create();
        assertTrue(restored.get().isFinishing());
        restored.destroy();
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

    /** Starts the server and makes the test a fresh start of the app: signed out, the filter lists not loaded yet. */
    public static void freshStart() {
        startServer();
        BaseApp.notLoggedIn = true;
        FragmentMainActivity.tipsEnabled = false;
        FragmentMainActivity.pushEnabled = false;
    }

    /** A new start of the app's process: a new BaseApp, which reads the login saved on the device. */
    public static void restartApp() {
        BaseApp app = new BaseApp();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
    }

    private static long lastPhone;

    /** A mobile number that no account has yet: a new one each call. */
    public static synchronized String freshPhone() {
        lastPhone = Math.max(lastPhone + 1, System.currentTimeMillis() * 10 % 1000000000L);
        return "15" + String.format("%09d", lastPhone);
    }

    /** A new account, signed in with an SMS code through the app's dynamic login screen; returns its phone. */
    public static String newUser() {
        final String phone = freshPhone();
        final DynamicLoginActivity login = Robolectric.buildActivity(DynamicLoginActivity.class).setup().get();
        type(login, R.id.phone_number, phone);
        click(login, R.id.gain_dynamic_code);
        waitUntil(() -> StandInServer.smsCode(phone) != null);
        type(login, R.id.dynamic_code, StandInServer.smsCode(phone));
        click(login, R.id.dynamic_login);
        waitUntil(() -> login.isFinishing() && BaseApp.getInstance().getLoginData() != null
                && phone.equals(BaseApp.getInstance().getLoginData().getMobile()));
        return phone;
    }

    /** The server's id of the signed-in user. */
    public static String uid() {
        return BaseApp.getInstance().getLoginData().getUserid();
    }

    /** GETs a URL of the stand-in server (to set up or read its state) and returns the answer's text. */
    public static String get(String url) {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The main screen as the app starts it, showing a tab (0 home, 1 sale, 2 feature, 3 mine, 4 more). */
    public static FragmentMainActivity openMain(int tab) {
        return showTab(Robolectric.buildActivity(FragmentMainActivity.class).setup().get(), tab);
    }

    /** Taps a tab of the main screen's tab bar. */
    public static FragmentMainActivity showTab(FragmentMainActivity main, int tab) {
        View button = ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(tab);
        assertTrue("not shown: tab " + tab, button.isShown() && button.isEnabled());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view of this id and lets the main looper run what the tap posted. */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the activity has started another and returns its intent, checked to open this screen. */
    public static Intent startedFrom(Activity from, Class<?> screen) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts, as the system would, the screen that the activity started, with the app's own intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, startedFrom(from, screen)).setup().get();
    }

    /** Taps a filter button, taps the given rows of the picker's lists and hands the picker's result back. */
    public static void pick(Activity host, View button, Class<? extends Activity> picker, int[] lists, int... rows) {
        waitUntil(() -> button.isEnabled());
        assertTrue("not shown: " + button, button.isShown());
        button.performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(picker, started.intent).setup().get();
        for (int i = 0; i < rows.length; i++) {
            ListView list = (ListView) activity.findViewById(lists[i]);
            list.performItemClick(list.getAdapter().getView(rows[i], null, list), rows[i], rows[i]);
        }
        assertTrue(activity.isFinishing());
        shadowOf(host).receiveResult(started.intent, shadowOf(activity).getResultCode(),
                shadowOf(activity).getResultIntent());
    }
}
