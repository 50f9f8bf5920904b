/*
 * Keeps one shared instance and reads or writes a single key of the PREFS_NAME file on each call.
 * getInstance must be called before any getter or setter, since prefs() uses the stored context.
 * Setters use apply(), so the new value is seen by later reads at once while the disk write
 * happens in the background.
 */
package com.app.tradewheel.LocalDatabase;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton over the PREFS_NAME preferences file holding the device id, the daily auth key and
 * the push tokens. Each getter returns "" when the value was never set.
 */
public class SharedPreferenceManager {

    public static final String PREFS_NAME = "APP_SHARED_PREFERENCES";
    private static final String KEY_SHA1 = "sha1";
    private static final String KEY_UNIQUE_ID = "unique_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_FCM_TOKEN = "fcm_token";

    /** The application context of the latest getInstance() call. */
    private static Context mCtx;
    private static SharedPreferenceManager mInstance;

    private SharedPreferenceManager() {
    }

    /**
     * Synchronized so concurrent first calls make only one instance; the application context
     * replaces any earlier one and does not keep an activity alive.
     */
    public static synchronized SharedPreferenceManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPreferenceManager();
        }
        mCtx = context.getApplicationContext();
        return mInstance;
    }

    private SharedPreferences prefs() {
        return mCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getSha1() {
        return prefs().getString(KEY_SHA1, "");
    }

    public void setSha1(String sha1) {
        prefs().edit().putString(KEY_SHA1, sha1).apply();
    }

    public String getUnique_id() {
        return prefs().getString(KEY_UNIQUE_ID, "");
    }

    public void setUnique_id(String unique_id) {
        prefs().edit().putString(KEY_UNIQUE_ID, unique_id).apply();
    }

    public void setToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    public String getFcmToken() {
        return prefs().getString(KEY_FCM_TOKEN, "");
    }

    public void setFcmToken(String fcmToken) {
        prefs().edit().putString(KEY_FCM_TOKEN, fcmToken).apply();
    }
}
