package com.app.tradewheel.NotiSenders;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance for the push server. Its base URL is the push_base_url setting, which
 * App hands over at start; the URL a caller passes is the placeholder of that setting.
 */
public class Client {

    private static Retrofit retrofit = null;
    private static String pushBaseUrl;

    public static void setPushBaseUrl(String url) {
        pushBaseUrl = url;
    }

    public static Retrofit getClient(String baseUrl) {
        if (retrofit == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(pushBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks run on the main thread.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
