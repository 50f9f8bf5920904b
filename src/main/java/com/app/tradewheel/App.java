package com.app.tradewheel;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import net.gotev.uploadservice.UploadService;

/**
 * The app's Application: sets up the libraries that the manifest merger and the Gradle plugins
 * would otherwise set up (uploadservice's namespace, the default Firebase app).
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UploadService.NAMESPACE = getPackageName();
        com.app.tradewheel.NotiSenders.Client.setPushBaseUrl(getString(R.string.push_base_url));
        FirebaseApp.initializeApp(this);
    }
}
