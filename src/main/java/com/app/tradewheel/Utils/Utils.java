/*
 * Keeps no fields, so every helper works only on its arguments and needs no setup. showDialog and
 * dismissDialog check isShowing first: a second show or dismiss does nothing, and a null dialog is
 * ignored. loadimageNormal sends each image URL through RestNetworkRequestHandler.serverUrl, so
 * pictures come from the same API host as the JSON requests.
 */
package com.app.tradewheel.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.tradewheel.Volley.RestNetworkRequestHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Static helpers shared by the screens: the progress dialog, toasts, input checks, image loading
 * and fragment transactions.
 */
public class Utils {

    /**
     * A plain progress dialog with a loader that the user cannot cancel. It is not shown yet.
     */
    public static Dialog progressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView; once content has been
        // added, the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Neither Back nor a touch outside closes it, so it stays up until dismissDialog or
        // dismiss is called.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // getWindow can be null. The transparent background hides the dialog frame, so only the
        // spinner shows.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showToastMessage(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline. A
        // connected network counts as online even if the internet beyond it cannot be reached.
        NetworkInfo activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isValidEmailed(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Sets the text only when the value is not null; a null value leaves the view as it was.
     */
    public static void checknullandSetValueofString(String value, TextView textView) {
        if (value != null) {
            textView.setText(value);
        }
    }

    /**
     * Loads the image at url (on the API server, see RestNetworkRequestHandler.serverUrl) into
     * the view; the loader shows until the image is there or the load has failed.
     */
    public static void loadimageNormal(String url, ImageView imageView, Context context, final SpinKitView loader) {
        // Shown before the request starts; both listener callbacks hide it, so it does not stay up
        // after a load ends.
        loader.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(RestNetworkRequestHandler.serverUrl(context, url))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loader.setVisibility(View.GONE);
                        // Returning false in both callbacks lets Glide go on as usual, so the
                        // drawable, or the error placeholder if one is set, still reaches the
                        // view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loader.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }

    public static void FragemntTransactionNormal(FragmentManager fragmentManager, int containerId, Fragment fragment,
                                                 boolean addToBackStack, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragments the container holds, then adds this one under the
        // tag.
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            // The back-stack entry is named by the same tag, and Back reverses the replace.
            transaction.addToBackStack(tag);
        }
        // commit runs later on the main thread, and it throws if the activity's state has already
        // been saved.
        transaction.commit();
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into "null", because Log.e rejects a null message.
        Log.e(tag, String.valueOf(msg));
    }
}
