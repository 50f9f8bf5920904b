package com.app.tradewheel;

import android.app.Application;

import com.app.tradewheel.NotiSenders.Client;
import com.google.firebase.FirebaseApp;

import net.gotev.uploadservice.UploadService;

/**
 * The app's Application: sets uploadservice's namespace, hands the push server setting to Client
 * and starts the default Firebase app.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UploadService.NAMESPACE = getPackageName();
        Client.setPushBaseUrl(getString(R.string.push_base_url));
        FirebaseApp.initializeApp(this);
    }
}
