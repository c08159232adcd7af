/*
 * Gives every Robolectric test a fresh ShopServer, started before and stopped after each test,
 * with its base URL published as the system property "shop.server.url". Subclasses drive the app
 * through static helpers. They open activities, follow the intents one activity starts, and type
 * and click. They pump the main looper until network callbacks have come back. They can also cut
 * the network or the server. signIn chains these helpers: from a new main screen to the login
 * screen, then the account and password, then the main screen that login starts.
 */
package com.renradex.zhifuofboss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.renradex.zhifuofboss.activity.LoginActivity;
import com.renradex.zhifuofboss.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in server, with the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Account and password that signIn types. ResetPwdTest also resets this account's password.
     */
    protected static final String BOSS = "13800000000";
    protected static final String PASSWORD = "123456";

    /**
     * Replaced in every test by startServer, so no data or sent code carries over between tests.
     */
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // SPUtil keeps the preferences of the first context it saw; each test starts signed out.
        Field instance = SPUtil.class.getDeclaredField("spUtil");
        instance.setAccessible(true);
        // Clearing the static field makes the next SPUtil.getInstance build a new instance. The
        // null target is allowed because the field is static.
        instance.set(null, null);
        server = ShopServer.start();
        // Set only after the server is running, so the URL is the one this test's server answers
        // on.
        System.setProperty("shop.server.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        // Cleared before stopping, so nothing between tests still points at a dead server.
        System.clearProperty("shop.server.url");
        server.stop();
    }

    /** The device loses its network, so NetworkUtil reports no connection. */
    protected static void goOffline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The server stops answering: requests fail with no response body. */
    protected void serverDown() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the app's HTTP callbacks arrive. */
    protected static void waitUntil(Callable<Boolean> condition) {
        // Ten seconds of wall time in all. Responses come from real threads, so looper time alone
        // would never bring them.
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    // fail throws an AssertionError, which is not an Exception. The timeout
                    // therefore passes the catch below unchanged, and only exceptions from the
                    // condition or the sleep get wrapped.
                    fail("timed out");
                }
                // Runs whatever callbacks the HTTP threads have posted so far. The sleep then
                // gives those threads time to post more before the condition is checked again.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets every pending request come back. */
    protected static void settle() {
        // No condition to wait on, so it always runs 25 rounds of idling and a 20 ms sleep, about
        // half a second. Use it where the expected end state has no single sign to poll for.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its first requests are
        // already sent when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity to start another, and answers that intent. */
    protected static Intent started(final Activity from) {
        // peek leaves the intent queued, and get then takes it. A later call sees only the intents
        // started after this one.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static LoginActivity loginScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen is built with no intent while signed out. The first activity it starts
        // is opened here as the login screen.
        return open(LoginActivity.class, started(main));
    }

    /** Signs in through the login screen and answers the main screen it opens. */
    protected static MainActivity signIn() {
        LoginActivity login = loginScreen();
        type(login, R.id.acount, BOSS);
        type(login, R.id.password, PASSWORD);
        login.findViewById(R.id.login).performClick();
        // Waits for the login click to start the main screen, then settles so that screen's first
        // ranking load has arrived.
        MainActivity main = open(MainActivity.class, started(login));
        settle();
        return main;
    }

    /** A finger drag on the view from one height to another, then released. */
    protected static void drag(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps: for a drag from 50 to 500, the first move is at 95 and the tenth at
            // 500. Events are 10 ms apart, and the release comes at 120 ms.
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }
}
