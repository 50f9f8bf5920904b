package com.app.tradewheel.LocalDatabase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.app.tradewheel.Activities.RegisterActivity;
import com.app.tradewheel.Models.LoginModels.User;

/**
 * Singleton over the PREFS_NAME preferences file holding the signed-in user.
 */
public class LocalDB {

    public static final String PREFS_NAME = "NISA_PROJECT_LOCAL_DB";
    private static final String USER_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String TOKEN = "token";
    private static final String KEY_EMAIL = "Email";
    private static final String KEY_CONTACT = "mobile";
    private static final String USER_TYPE = "userType";
    private static final String KEY_FIRSTNAME = "FirstName";
    private static final String KEY_LASTNAME = "LastName";
    private static final String KEY_IMAGE = "Image";

    /**
     * Only the application context of the first getInstance() call is kept, so no activity is
     * held after it is destroyed. Contexts passed later are ignored.
     */
    private static Context mCtx;
    private static LocalDB mInstance;

    public LocalDB() {
    }

    /**
     * The public constructor does not set mCtx. Instances made with it rely on an earlier
     * getInstance() call.
     */
    private LocalDB(Context context) {
        mCtx = context.getApplicationContext();
    }

    public static synchronized LocalDB getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LocalDB(context);
        }
        return mInstance;
    }

    //this method will store the user data in shared preferences
    public void userLogin(User user) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // isLoggedIn() relies on this value being nonzero, so a user with id 0 reads as logged
        // out.
        editor.putInt(USER_ID, user.getId());
        editor.putString(KEY_NAME, user.getName());
        editor.putString(TOKEN, user.getToken());
        editor.putString(KEY_EMAIL, user.getEmail());
        editor.putString(KEY_CONTACT, user.getPhone_number());
        editor.putString(USER_TYPE, user.getType());
        // apply() writes to disk asynchronously. Reads in the same process see the new values at
        // once.
        editor.apply();
    }

    //this method will checker whether user is already logged in or not
    public boolean isLoggedIn() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // 0 is the default when no id is stored.
        return sharedPreferences.getInt(USER_ID, 0) != 0;
    }

    //this method will give the logged in user
    public User getUser() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Missing strings come back as null and a missing id as 0. The name-part and image keys
        // are never written here.
        return new User
                (
                        sharedPreferences.getString(KEY_NAME, null),
                        sharedPreferences.getString(TOKEN, null),
                        sharedPreferences.getInt(USER_ID, 0),
                        sharedPreferences.getString(KEY_EMAIL, null),
                        sharedPreferences.getString(KEY_CONTACT, null),
                        sharedPreferences.getString(USER_TYPE, null)
                );
    }

    public void logout() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
        Intent i = new Intent(mCtx, RegisterActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // mCtx is the application context, and starting an activity from a non-Activity context
        // requires FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mCtx.startActivity(i);
    }

}
