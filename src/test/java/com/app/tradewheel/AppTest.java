package com.app.tradewheel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tradewheel.Activities.SplashActivity;
import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.Models.LoginModels.User;

import net.gotev.uploadservice.UploadService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.ApiServer;
import stubs.PushServer;
import stubs.State;

/**
 * What every test of the app shares: the API and push servers' stand-ins on the ports of the app's settings,
 * the launcher run once (it makes the device id and the day's key), and the looper and view helpers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;
    protected ApiServer api;
    protected PushServer push;

    @Before
    public void startServersAndLauncher() throws Exception {
        // LocalDB keeps the first Context it sees; each test has an Application of its own
        Field localDb = LocalDB.class.getDeclaredField("mInstance");
        localDb.setAccessible(true);
        localDb.set(null, null);
        app = RuntimeEnvironment.getApplication();
        api = ApiServer.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        push = PushServer.start(Uri.parse(app.getString(R.string.push_base_url)).getPort());
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
    }

    @After
    public void stopServers() {
        api.stop();
        push.stop();
    }

    /** Signs a member of the stand-in's seed in, as a login stores it. */
    protected State.User signIn(String email) {
        State.User u = api.state().userByEmail(email);
        LocalDB.getInstance(app).userLogin(new User(u.name, u.token, u.id, u.email, u.phone_number, u.type));
        return u;
    }

    /** Runs r while the API stand-in is down (no connection), then starts it again from its seed. */
    protected void withServerDown(Runnable r) throws Exception {
        api.stop();
        r.run();
        api = ApiServer.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
    }

    /** Pulls a screen's list down to refresh it, as the swipe does. */
    protected static void pull(Activity a, int swipeRefreshId) {
        try {
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(view(a, swipeRefreshId))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /**
     * uploadservice holds the screen's delegates weakly, so a collection may drop them: the test holds them from
     * the moment the upload starts (call runUpload before idling).
     */
    private final List<Object> uploadDelegates = new ArrayList<>();

    /** Plays the host of uploadservice for the upload the screen just started (Robolectric runs no service). */
    @SuppressWarnings("unchecked")
    protected void runUpload() {
        Intent upload = shadowOf(app).getNextStartedService();
        assertNotNull("an upload was started", upload);
        try {
            Field held = UploadService.class.getDeclaredField("uploadDelegates");
            held.setAccessible(true);
            for (WeakReference<?> d : ((Map<String, WeakReference<?>>) held.get(null)).values()) uploadDelegates.add(d.get());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds (replies from the stand-ins arrive on it), or fails. */
    protected static void idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    protected <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent(app, c));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V view(Activity a, int id) {
        V v = a.findViewById(id);
        assertNotNull(v);
        return v;
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        view(a, id).performClick();
        idle();
    }
}
