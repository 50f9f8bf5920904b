/*
 * Builds a settings screen with two cards: one opens a bottom sheet for changing the password, the
 * other posts a clear-history request. Both requests go through RestNetworkRequestHandler with
 * this fragment as listener and a tag constant, and the two callbacks route on that tag after
 * dismissing the shared progress dialog. Each request URL carries the LocalDB user token, the sha1
 * value and the unique id as query parameters. A successful password change wipes the stored
 * login, opens RegisterActivity and finishes the current activities. onCreateView must run first,
 * because it sets the context, progress dialog and sha1 that every handler uses.
 */
package com.app.tradewheel.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.app.tradewheel.Activities.RegisterActivity;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;

public class SettingsFragment extends Fragment implements INetworkListener {
    /**
     * Request tags are passed to postRequestApi and come back as the callbacks' method argument;
     * they are Strings, so equals compares their text.
     */
    private static final Object CHANGE_PASSWORD = "change_password";
    private static final Object CLEAR_HISTORY = "clear_history";
    View view;
    CardView changePasswordCard, clearHistoryCard;
    BottomSheetDialog dialog;
    Context context;
    Dialog progressDialog;
    /**
     * Read once in onCreateView and sent as key_auth on every request from this screen.
     */
    String sha1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings, container, false);
        context = getActivity();
        // A single dialog is reused by both requests: it is shown before each request and
        // dismissed in either callback.
        progressDialog = Utils.progressDialog(context);
        sha1 = SharedPreferenceManager.getInstance(context).getSha1();
        initViews();
        return view;
    }

    private void initViews() {
        changePasswordCard = view.findViewById(R.id.changePassCard);
        clearHistoryCard = view.findViewById(R.id.clearHistoryCard);
        changePasswordCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePasswordFunc();
            }
        });
        clearHistoryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory();
            }
        });
    }

    @Override
    public void onResponseReceive(BaseModel baseModel, Object method, Object object) {
        try {
            Utils.dismissDialog(progressDialog);
            // Only a non-null model counts as success; a null model on this tag does nothing
            // beyond dismissing the progress dialog.
            if (method.equals(CHANGE_PASSWORD)) {
                if (baseModel != null) {
                    Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    // This is the same file name as LocalDB.PREFS_NAME, so clearing it erases the
                    // stored user and makes LocalDB.isLoggedIn() return false.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("NISA_PROJECT_LOCAL_DB", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.clear();
                    editor.apply();

                    Intent i = new Intent(context, RegisterActivity.class);
                    // NEW_TASK together with CLEAR_TOP starts the register screen on its own, and
                    // finishAffinity below then closes the activities still behind it.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                    // The token held by SharedPreferenceManager is separate from the LocalDB file
                    // cleared above, so it is overwritten here.
                    SharedPreferenceManager.getInstance(getActivity()).setToken("");
                    // The change-password sheet closes with the screens it sits on.
                    dialog.dismiss();
                    getActivity().finishAffinity();
                }
            } else if (method.equals(CLEAR_HISTORY)) {
                if (baseModel != null) {
                    Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onError(BaseModel baseError, Object method, Object object) {
        try {
            Utils.dismissDialog(progressDialog);
            if (method.equals(CHANGE_PASSWORD)) {
                Utils.showToastMessage(baseError.getMessage(), context);
            } else if (method.equals(CLEAR_HISTORY)) {
                Utils.showToastMessage(baseError.getMessage(), context);
            }
        } catch (Exception e) {

        }
    }

    private void changePasswordFunc() {
        // A fresh sheet is built on each tap; the field keeps the latest one so the success
        // callback can dismiss it.
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.change_password_sheet);
        EditText currentPassEdt = dialog.findViewById(R.id.editTextCurrentPassword);
        EditText newPassEdt = dialog.findViewById(R.id.editTextPassword);
        EditText conPassEdt = dialog.findViewById(R.id.editTextConfirmPassword);
        Button passwordBtn = dialog.findViewById(R.id.passwordBtn);
        passwordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: the current password must be present, the new one long
                // enough, and both new fields equal. Only then is a request sent, and each failure
                // shows its own toast.
                if (currentPassEdt.getText().toString().length() != 0) {
                    // This accepts eight or more characters: a 7-character password gets the
                    // toast, while 8 or 12 characters pass.
                    if (newPassEdt.getText().toString().length() == 8 || newPassEdt.getText().toString().length() > 7) {
                        if (newPassEdt.getText().toString().equals(conPassEdt.getText().toString())) {
                            // The confirmation is already known to match here, so the server call
                            // takes only the current and new password.
                            changePassServerFunc(currentPassEdt.getText().toString(), newPassEdt.getText().toString());
                        } else {
                            Utils.showToastMessage("Password doesn't match", context);
                        }
                    } else {
                        Utils.showToastMessage("New Password Should be greater then 7 characters", context);
                    }
                } else {
                    Utils.showToastMessage("Please enter your current password", context);
                }
            }
        });

        // A transparent window background lets the sheet layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    private void clearHistory(){
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler requestHandler = new RestNetworkRequestHandler(context, this);
            HashMap<String, String> header = new HashMap<>();
            HashMap<String, String> body = new HashMap<>();
            // The body and headers are empty; all data travels in the query string. The result
            // arrives in onResponseReceive under the CLEAR_HISTORY tag.
            String finalString = "https://www.marketplace.example/api/member/clear-history?token=" + LocalDB.getInstance(context).getUser().getToken()
                    + "&key_auth=" + sha1 + "&u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id();
            requestHandler.postRequestApi(finalString, body, header, CLEAR_HISTORY, null, BaseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changePassServerFunc(String currentPass, String newPass) {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler requestHandler = new RestNetworkRequestHandler(context, this);
            HashMap<String, String> header = new HashMap<>();
            HashMap<String, String> body = new HashMap<>();
            body.put("current_password", currentPass);
            body.put("password", newPass);
            // The new password is sent a second time as the confirmation field, since the sheet
            // has already checked that the two entries match.
            body.put("password_confirmation", newPass);
            String finalString = "https://www.marketplace.example/api/member/change-password?token=" + LocalDB.getInstance(context).getUser().getToken()
                    + "&key_auth=" + sha1 + "&u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id();
            requestHandler.postRequestApi(finalString, body, header, CHANGE_PASSWORD, null, BaseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
