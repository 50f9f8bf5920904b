package com.app.tradewheel.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;

/**
 * Registered by the screens for ConnectivityManager.CONNECTIVITY_ACTION: tells the user with a
 * toast when the connection is gone.
 */
public class NetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        if (noConnectivity || !Utils.isInternetConnected(context)) {
            Utils.showToastMessage(context.getString(R.string.no_internet), context);
        }
    }
}
