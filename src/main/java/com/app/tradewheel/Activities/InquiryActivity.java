/*
 * Sends a user's inquiry or quote request about one product to the server. The intent supplies the
 * product id and a heading word; the heading fills the title and also picks the model_type sent.
 * For a logged-in user, meaning the stored user has a token, the contact fields are prefilled and
 * locked. Send checks connectivity, then all four fields, then the name, email format, phone and
 * message, and toasts the first check that fails. contactSupplierServer posts the form under the
 * CONTACT_SUPPLIER tag. On a reply the message box is cleared, and a guest's returned account is
 * stored as the logged-in user.
 */
package com.app.tradewheel.Activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.LoginModels.RootLogin;
import com.app.tradewheel.Models.LoginModels.User;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;

import java.util.HashMap;
import java.util.Map;

public class InquiryActivity extends AppCompatActivity implements INetworkListener {

    Context context;
    Dialog progressDialog;
    /**
     * Tag sent with the post and checked in both callbacks to route this screen's reply.
     */
    private static final Object CONTACT_SUPPLIER = "contact_supplier";
    private BroadcastReceiver MyReceiver = null;

    EditText editTextMessage, editTextNumber, editTextFullName, editTextEmail;

    Intent intent;
    /**
     * Defaults to 0 when the intent has no "product_id"; it is sent as model_id.
     */
    int productId;

    TextView sendBtn;
    String sha1;
    String head;
    TextView headingTxt;

    public void broadcastIntent() {
        registerReceiver(MyReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(MyReceiver);
    }

    ImageView backImg, searchBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry);

        MyReceiver = new NetReceiver();
        broadcastIntent();
        // Read once at creation and later sent as key_auth with the inquiry.
        sha1 = SharedPreferenceManager.getInstance(this).getSha1();

        context = this;
        progressDialog = Utils.progressDialog(this);

        intent = getIntent();
        productId = intent.getIntExtra("product_id", 0);
        // Shown as the heading and also compared with "Quote" to choose model_type when sending.
        head = intent.getStringExtra("head");

        initViews();
    }

    private void initViews() {
        searchBtn = (ImageView) findViewById(R.id.searchButton);
        backImg = findViewById(R.id.backImg);

        sendBtn = findViewById(R.id.sendBtn);

        editTextMessage = findViewById(R.id.editTextMessage);
        editTextNumber = findViewById(R.id.editTextNumber);
        editTextEmail = findViewById(R.id.editTextEmail);
        editTextFullName = findViewById(R.id.editTextFullName);

        headingTxt = (TextView) findViewById(R.id.headingTxt);
        headingTxt.setText(head);


        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,SearchActivity.class));
            }
        });

        sendButtonClick();

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setData();
    }

    private void setData() {
        // Only a stored user with a token gets prefilled, locked fields; a guest fills all three
        // by hand.
        if (LocalDB.getInstance(InquiryActivity.this).getUser().getToken() != null) {
            editTextEmail.setText(LocalDB.getInstance(context).getUser().getEmail());
            editTextFullName.setText(LocalDB.getInstance(context).getUser().getName());
            editTextNumber.setText(LocalDB.getInstance(context).getUser().getPhone_number());
            editTextFullName.setEnabled(false);
            editTextEmail.setEnabled(false);
            editTextNumber.setEnabled(false);
        }
    }

    public boolean toValidate() {

        // Checks the raw text, so a field of only spaces passes here. For example, a name of "  "
        // passes, then fails the trimmed length check and shows enterfullNameStr.
        if (!editTextFullName.getText().toString().equals("") &&
                !editTextEmail.getText().toString().equals("") &&
                !editTextNumber.getText().toString().equals("") &&
                !editTextMessage.getText().toString().equals("")) {
            return true;
        }

        return false;
    }

    private void sendButtonClick() {
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order, and only the first failure is toasted; the request
                // is sent only when every check passes.
                if (Utils.isInternetConnected(getApplicationContext())) {
                    if (toValidate()) {
                        if (editTextFullName.getText().toString().trim().length() != 0) {
                            // The email is trimmed before validation, so leading or trailing
                            // spaces don't fail an otherwise valid address.
                            if (Utils.isValidEmailed(editTextEmail.getText().toString().trim())) {
                                if (editTextNumber.getText().toString().trim().length() != 0) {

                                    if (editTextMessage.getText().toString().trim().length() != 0) {

                                        // Email and phone are sent trimmed, while name and message
                                        // are sent as typed.
                                        contactSupplierServer(editTextEmail.getText().toString().trim(), editTextNumber.getText().toString().trim(), editTextFullName.getText().toString(), editTextMessage.getText().toString());

                                    } else {
                                        Utils.showToastMessage(getString(R.string.enterMesageStr), getApplicationContext());
                                    }

                                } else {
                                    Utils.showToastMessage(getString(R.string.enterPhoneStr), getApplicationContext());
                                }
                            } else {
                                Utils.showToastMessage(getString(R.string.valid_email), getApplicationContext());
                            }

                        } else {
                            Utils.showToastMessage(getString(R.string.enterfullNameStr), getApplicationContext());
                        }
                    } else {
                        Utils.showToastMessage(getString(R.string.filds_required), getApplicationContext());
                    }
                } else {
                    Utils.showToastMessage(getString(R.string.no_internet), getApplicationContext());
                }
            }
        });
    }


    void contactSupplierServer(String Email, String Phone, String Name, String Message) {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler requestHandler = new RestNetworkRequestHandler(getApplicationContext(), this);
            Map<String, String> params = new HashMap<>();
            Map<String, String> header = new HashMap<>();

            params.put("name", Name);
            params.put("email", Email);
            params.put("phone_number", Phone);
            params.put("message", Message);
            params.put("key_auth", sha1);

            // The token is added only for a logged-in user; a guest posts without one and gets an
            // account back.
            if (LocalDB.getInstance(InquiryActivity.this).getUser().getToken() != null)
                params.put("token", LocalDB.getInstance(InquiryActivity.this).getUser().getToken());

            // A heading of exactly "Quote" sends model_type 3; any other heading sends 2.
            if (head.equals("Quote"))
                params.put("model_type", "3");
            else
                params.put("model_type", "2");

            params.put("u_iden", SharedPreferenceManager.getInstance(this).getUnique_id());
            // Concatenating with the empty string turns the int into text, for example 42 becomes
            // "42".
            params.put("model_id", "" + productId);

            // The reply is parsed as RootLogin, because a guest inquiry returns user and token
            // data that onResponseReceive stores.
            requestHandler.postRequestApi("https://www.marketplace.example/api/save_inquiry", params, header, CONTACT_SUPPLIER, null, RootLogin.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseReceive(BaseModel object, Object tag, Object objData) {
        try {
            if (tag.equals(CONTACT_SUPPLIER)) {
                RootLogin rootLogin = (RootLogin) object;
                if (rootLogin != null) {
                    // Cleared only on a non-null reply, so after onError the typed message is
                    // still there for a retry.
                    editTextMessage.setText("");

                    // a guest inquiry returns a new account; store it as the logged-in user
                    if (LocalDB.getInstance(context).getUser().getToken() == null) {
                        User userData = rootLogin.getData().getUser();
                        // The token arrives beside the user object rather than inside it, so it is
                        // copied onto the user before saving.
                        userData.setToken(rootLogin.getData().getToken());
                        LocalDB.getInstance(getApplicationContext()).userLogin(userData);
                    }

                    // On this path the dialog closes only after a non-null reply has been handled.
                    Utils.dismissDialog(progressDialog);

                    Utils.showToastMessage("Your message sent successfully", context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(BaseModel error, Object tag, Object objData) {
        // Closes the spinner for any failure and toasts the server's message only for the inquiry
        // tag; exceptions here are swallowed.
        try {
            Utils.dismissDialog(progressDialog);
            if (tag.equals(CONTACT_SUPPLIER))
                Utils.showToastMessage(error.getMessage(), context);
        } catch (Exception e) {

        }
    }
}
