/*
 * A fragment with a request-for-quotation form that posts name, email, phone, quantity and
 * message. When a user token is stored, the name, email and phone fields are filled from the
 * stored user and locked. A tap on send checks connectivity, then that no field is empty, then
 * each field in turn with its own toast, before contactSupplierServer posts the form. The reply is
 * read as a login model. When no token was stored, the user and token it returns are saved
 * locally; in every successful case the quantity and message fields are cleared.
 */
package com.app.tradewheel.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.LoginModels.RootLogin;
import com.app.tradewheel.Models.LoginModels.User;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;

import java.util.HashMap;

public class RequestForQuotationActivity extends Fragment implements INetworkListener {

    View view;
    Context context;
    EditText fullNameEdt, emailEdt, phoneNoEdt, quantityEdt, messageEdt;
    TextView joinNowTxt, headingTxt;
    Dialog progressDialog;
    /**
     * Tag sent with the post, and checked in both callbacks.
     */
    private static final Object REQUEST_QUOTATION = "quotation_request";
    String sha1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_request_for_quotation, container, false);
        context = getActivity();
        progressDialog = Utils.progressDialog(context);
        sha1 = SharedPreferenceManager.getInstance(getActivity()).getSha1();
        initViews();
        return view;
    }

    private void initViews() {
        joinNowTxt = view.findViewById(R.id.joinNowTxt);
        fullNameEdt = view.findViewById(R.id.fullNameEdt);
        emailEdt = view.findViewById(R.id.emailEdt);
        phoneNoEdt = view.findViewById(R.id.phoneNoEdt);
        quantityEdt = view.findViewById(R.id.quantityEdt);
        messageEdt = view.findViewById(R.id.messageEdt);
        headingTxt = view.findViewById(R.id.headingTxt);
        sendButtonClick();
        setData();

    }

    private void setData() {
        // A non-null stored token is taken to mean a signed-in user.
        if (LocalDB.getInstance(context).getUser().getToken() != null) {
            emailEdt.setText(LocalDB.getInstance(context).getUser().getEmail());
            fullNameEdt.setText(LocalDB.getInstance(context).getUser().getName());
            phoneNoEdt.setText(LocalDB.getInstance(context).getUser().getPhone_number());
            // Disabled, so the values sent are those of the stored user.
            fullNameEdt.setEnabled(false);
            emailEdt.setEnabled(false);
            phoneNoEdt.setEnabled(false);
        }
    }

    private void sendButtonClick() {
        joinNowTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isInternetConnected(context)) {
                    // toValidate compares the raw text with "". The trimmed checks that follow
                    // catch blank input, so a name of two spaces passes toValidate but fails with
                    // the full-name toast.
                    if (toValidate()) {
                        if (fullNameEdt.getText().toString().trim().length() != 0) {
                            // Checks the trimmed email with Utils.isValidEmailed.
                            if (Utils.isValidEmailed(emailEdt.getText().toString().trim())) {
                                if (phoneNoEdt.getText().toString().trim().length() != 0) {
                                    if (quantityEdt.getText().toString().trim().length() != 0) {
                                        if (messageEdt.getText().toString().trim().length() != 0) {

                                            // Email, phone and quantity are sent trimmed; name and
                                            // message are sent as typed.
                                            contactSupplierServer(emailEdt.getText().toString().trim(), phoneNoEdt.getText().toString().trim(), fullNameEdt.getText().toString(), messageEdt.getText().toString(), quantityEdt.getText().toString().trim());
                                        } else {
                                            Utils.showToastMessage(getString(R.string.enterMesageStr), context);
                                        }
                                    } else {
                                        Utils.showToastMessage(getString(R.string.enterQuantityStr), context);
                                    }
                                } else {
                                    Utils.showToastMessage(getString(R.string.enterPhoneStr), context);
                                }
                            } else {
                                Utils.showToastMessage(getString(R.string.valid_email), context);
                            }
                        } else {
                            Utils.showToastMessage(getString(R.string.enterfullNameStr), context);
                        }
                    } else {
                        Utils.showToastMessage(getString(R.string.filds_required), context);
                    }
                } else {
                    Utils.showToastMessage(getString(R.string.no_internet), context);
                }
            }
        });
    }

    /**
     * Posts the form with the auth fields. The token is added only when one is stored, so a
     * guest's request goes without it. The reply is parsed as RootLogin.
     */
    void contactSupplierServer(String email, String phone, String name, String message, String qty) {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler restNetworkRequestHandler = new RestNetworkRequestHandler(context, this);
            HashMap<String, String> mHeaders = new HashMap<String, String>();
            HashMap<String, String> mParams = new HashMap<String, String>();
            mParams.put("name", name);
            mParams.put("email", email);
            mParams.put("phone_number", phone);
            mParams.put("message", message);
            mParams.put("quantity", qty);
            mParams.put("key_auth", sha1);
            mParams.put("u_iden", SharedPreferenceManager.getInstance(context).getUnique_id());

            if (LocalDB.getInstance(context).getUser().getToken() != null) {
                mParams.put("token", LocalDB.getInstance(context).getUser().getToken());
            }

            restNetworkRequestHandler.postRequestApi("https://www.b2b-market.example/api/rfq/post?", mParams, mHeaders, REQUEST_QUOTATION, null, RootLogin.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when none of the five fields is exactly empty; whitespace counts as
     * filled.
     */
    public boolean toValidate() {

        if (fullNameEdt.getText().toString().equals("") || emailEdt.getText().toString().equals("") || phoneNoEdt.getText().toString().equals("") || quantityEdt.getText().toString().equals("") || messageEdt.getText().toString().equals("")) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onResponseReceive(BaseModel baseModel, Object tag, Object response) {
        try {
            if (tag.equals(REQUEST_QUOTATION)) {
                RootLogin loginModel = (RootLogin) baseModel;
                if (loginModel != null) {
                    messageEdt.setText("");
                    quantityEdt.setText("");
                    // For a guest, the returned user is saved with the token from the reply's
                    // data, so the next setData prefills and locks the identity fields.
                    if (LocalDB.getInstance(context).getUser().getToken() == null) {
                        User user = loginModel.getData().getUser();
                        user.setToken(loginModel.getData().getToken());
                        LocalDB.getInstance(context).userLogin(user);
                    }
                    // Hides the progress dialog, then shows the server's message.
                    Utils.dismissDialog(progressDialog);
                    Utils.showToastMessage(loginModel.getMessage(), context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(BaseModel baseModel, Object tag, Object response) {
        try {
            // Hides the progress dialog and shows the server's message, for replies to the
            // quotation request.
            Utils.dismissDialog(progressDialog);
            if (tag.equals(REQUEST_QUOTATION)) {
                Utils.showToastMessage(baseModel.getMessage(), context);
            }
        } catch (Exception e) {

        }
    }
}
