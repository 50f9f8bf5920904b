package com.app.tradewheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.app.tradewheel.Activities.HomeActivity;
import com.app.tradewheel.Activities.RegisterActivity;
import com.app.tradewheel.Activities.SplashActivity;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** J1: the launcher makes the device id once and the day's key, then opens the first screen. */
public class StartTest extends AppTest {

    private String launch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return next(splash.get()).getComponent().getClassName();
    }

    @Test
    public void newInstallOpensRegisterWithADeviceIdAndTheDaysKey() {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(app);
        String id = prefs.getUnique_id();
        assertNotEquals("", id);
        assertEquals(api.expectedKey(), prefs.getSha1());
        assertEquals(RegisterActivity.class.getName(), launch());
        assertEquals("the device id is made once", id, prefs.getUnique_id());
    }

    @Test
    public void theDaysKeyMatchesTheServersInALanguageWithOtherDigits() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            launch();
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(api.expectedKey(), SharedPreferenceManager.getInstance(app).getSha1());
    }

    @Test
    public void storedUserOpensHome() {
        signIn("buyer1@example.com");
        assertEquals(HomeActivity.class.getName(), launch());
    }
}
