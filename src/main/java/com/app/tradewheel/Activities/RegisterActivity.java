/*
 * Shows a two-page sign-in and sign-up screen in a ViewPager, checks the form fields, posts them
 * to the server and, when a user comes back, stores it locally and opens HomeActivity. onCreate
 * registers a connectivity receiver and calls initViews, which wires the tab buttons and attaches
 * ViewPagerAdapter. The adapter inflates each page and, through the shared viewOfViewPager field,
 * binds that page's inputs and click handlers. Both submit handlers run connectivity and field
 * checks, show progressDialog and send a request tagged TAG_SIGNIN or TAG_SIGNUP with this
 * activity as listener. onResponseReceive and onError dismiss the dialog and branch on that tag.
 */
package com.app.tradewheel.Activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;

public class RegisterActivity extends AppCompatActivity implements INetworkListener {

    Context context;

    /**
     * The callbacks compare the incoming tag to these with equals, which is the only way they tell
     * a sign-in answer from a sign-up answer.
     */
    private static final Object TAG_SIGNUP = "Signup";  //tag for request
    private static final Object TAG_SIGNIN = "Signin";  //tag for request
    private ViewPager viewPager;
    LinearLayout createNewAccLay, alreadyHaveAccLay;
    Dialog progressDialog;
    String typeOfUser;
    RadioGroup radioGroup;
    RadioButton radioSupplier;
    /**
     * Created in onCreate, registered through broadcastIntent and unregistered in onDestroy; the
     * register and unregister calls must stay paired.
     */
    private BroadcastReceiver MyReceiver = null;

    /**
     * Registers for connectivity-change broadcasts; calling it a second time without unregistering
     * would register the same receiver twice.
     */
    public void broadcastIntent() {
        registerReceiver(MyReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so this relies on onCreate having called broadcastIntent.
        unregisterReceiver(MyReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only hides the navigation bar at start; the fuller immersive flag set is applied in
        // onWindowFocusChanged once the window has focus.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_register);
        MyReceiver = new NetReceiver();
        broadcastIntent();
        context = this;
        progressDialog = Utils.progressDialog(this);
        // Read once here and appended to both request URLs, so a later change to the stored value
        // is not seen until the activity is created again.
        sha1 = SharedPreferenceManager.getInstance(context).getSha1();
        initViews();

    }

    Button signupBtn, loginBtn, skipBtn, signUpBtn, signinBtn;
    View loginView, signupView;
    String sha1;

    private void initViews() {
        // Default matches the supplier radio button that initOfSignup checks; the radio listener
        // only changes this value when the selection changes.
        typeOfUser = "seller";
        loginBtn = findViewById(R.id.loginBtn);
        signupBtn = findViewById(R.id.signupBtn);
        loginView = findViewById(R.id.viewOfLogin);
        signupView = findViewById(R.id.viewOfSignup);
        skipBtn = findViewById(R.id.skipBtn);
        // Jumping to page 0 fires onPageScrolled, which then restyles the two tab buttons.
        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        // The activity is not finished here, so pressing back from HomeActivity returns to this
        // screen.
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeActivity.class);
                startActivity(intent);
            }
        });
        signupBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });


        // view pager
        viewPager = findViewById(R.id.view_pager);

        // Layouts of all sliders
        layouts = new int[]{
                R.layout.login_layout,
                R.layout.signup_layout,
        };


        // The adapter must be attached after layouts is assigned, because getCount and
        // instantiateItem read that array.
        viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        // This listener is the only thing that switches the tab styling, whether the page changes
        // by swipe or by a button.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

    }//End-initViews


    WebView mWebView;


    /**
     * Runs each time the window regains focus, for example after a dialog closes. IMMERSIVE_STICKY
     * keeps the bars hidden through touches, which HIDE_NAVIGATION alone would not.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                    // hide nav bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    //for views
    private int[] layouts;
    /**
     * Holds the most recently inflated page. initOfLogin and initOfSignup read it, so they must
     * run right after the inflate in instantiateItem and before another page is inflated.
     */
    View viewOfViewPager;
    private ViewPagerAdapter viewPagerAdapter;

    /**
     * These stay null until the adapter has instantiated the page that holds them.
     */
    EditText emailOfRegistration, nameOfRegistration, phoneNoOfRegistration, companyNameOfRegistration;
    EditText emailLoginEdt, passwordLoginEdt;

    /**
     * ViewPager page change listener
     * This listener is used to check that which view is being shows at particular time.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Log.i("onPageSelected", "" + position);

        }

        // arg0 is the index of the page at the left edge. Dragging from page 0 towards page 1
        // keeps arg0 at 0, so login styling stays until page 1 settles with arg0 = 1. Dragging
        // back from page 1 makes arg0 0 at once, so login styling returns as soon as the drag
        // starts.
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            Log.i("onPageScrolled", "" + arg0);

            if (arg0 == 0) {
                setLoginButton();
            } else if (arg0 == 1) {
                setSignupButton();

            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            Log.i("StateChanged", "" + arg0);

        }
    };

    /**
     * Called on every scroll callback, so it must stay cheap and give the same result when
     * repeated.
     */
    private void setLoginButton() {
        Log.i("myLayout", "setLoginButton");

        loginBtn.setTextColor(getApplication().getResources().getColor(R.color.colorAccent));
        loginView.setVisibility(View.VISIBLE);
        signupView.setVisibility(View.GONE);
        signupBtn.setBackgroundResource(R.color.transparentColor);
        signupBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));

    }

    /**
     * Mirror of setLoginButton: it shows the signup indicator, hides the login one and resets the
     * login button to transparent and black.
     */
    private void setSignupButton() {
        Log.i("myLayout", "setSignupButton");


        signupBtn.setTextColor(getApplication().getResources().getColor(R.color.colorAccent));

        loginView.setVisibility(View.GONE);
        signupView.setVisibility(View.VISIBLE);

        loginBtn.setBackgroundResource(R.color.transparentColor);
        loginBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));

    }

    /**
     * View pager adapter
     */
    public class ViewPagerAdapter extends PagerAdapter {
        /**
         * Fetched again on each instantiateItem call rather than once in the constructor.
         */
        private LayoutInflater layoutInflater;

        public ViewPagerAdapter() {
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with attachToRoot false and then added by hand, because the PagerAdapter
            // contract expects the page to be added to the container and returned.
            viewOfViewPager = layoutInflater.inflate(layouts[position], container, false);
            container.addView(viewOfViewPager);

            // Positions map to the layouts array order: 0 is the login layout and 1 is the signup
            // layout.
            if (position == 0) {
                initOfLogin();
            } else if (position == 1) {
                initOfSignup();
            }


            // The returned view is the key object that isViewFromObject later compares to the page
            // view.
            return viewOfViewPager;
        }

        private void initOfSignup() {

            // Every lookup here is scoped to this page. Both layouts use the id editTextEmail, so
            // the scoping keeps the signup email field apart from the login one.
            alreadyHaveAccLay = viewOfViewPager.findViewById(R.id.alreadyHaveAccLay);

            signUpBtn = viewOfViewPager.findViewById(R.id.signUpBtn);
            emailOfRegistration = viewOfViewPager.findViewById(R.id.editTextEmail);
            nameOfRegistration = viewOfViewPager.findViewById(R.id.editTextFullName);
            phoneNoOfRegistration = viewOfViewPager.findViewById(R.id.editTextNumber);
            companyNameOfRegistration = viewOfViewPager.findViewById(R.id.editTextCompanyName);
            radioSupplier = viewOfViewPager.findViewById(R.id.radioSupplier);
            radioGroup = viewOfViewPager.findViewById(R.id.radioGroup);
            // Checked before the change listener is attached, so it does not fire it, and
            // typeOfUser keeps the "seller" default set in initViews.
            radioSupplier.setChecked(true);

            // Click Button of Sign Up
            signUpButtonClick();
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // Any other checked id leaves typeOfUser unchanged.
                    if (checkedId == R.id.radioBuyer) {
                        typeOfUser = "buyer";

                    } else if (checkedId == R.id.radioSupplier) {
                        typeOfUser = "seller";

                    }

                }
            });

            alreadyHaveAccLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(0);
                }
            });
        }


        private void signUpButtonClick() {
            signUpBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception thrown during the checks or the request setup is shown to the
                    // user as its toString text in a toast.
                    try {
                        if (Utils.isInternetConnected(getApplicationContext())) {
                            if (toValidateSignUp()) {
                                // The condition is true only for names shorter than 3 characters.
                                // A length of 2 gives true and true, so the toast shows. A length
                                // of 3 fails the first test, and a length of 10 fails the second,
                                // so both continue.
                                if (nameOfRegistration.getText().toString().length() != 3 && nameOfRegistration.getText().toString().length() <= 3) {
                                    Utils.showToastMessage("Full name must be 3 characters", getApplicationContext());
                                } else {
                                    if (Utils.isValidEmailed(emailOfRegistration.getText().toString().trim())) {
                                        if (phoneNoOfRegistration.getText().toString().length() != 0) {
                                            if (companyNameOfRegistration.getText().toString().length() != 0) {

                                                // Only the email is trimmed; name, phone and company
                                                // are sent exactly as typed.
                                                doSignup(nameOfRegistration.getText().toString(),emailOfRegistration.getText().toString().trim(),phoneNoOfRegistration.getText().toString(),companyNameOfRegistration.getText().toString());
                                            } else {
                                                Utils.showToastMessage("Enter company name", getApplicationContext());
                                            }
                                        } else {
                                            Utils.showToastMessage("Enter number", getApplicationContext());
                                        }
                                    } else {
                                        Utils.showToastMessage("Enter valid email address", getApplicationContext());
                                    }
                                }
                            } else {
                                Utils.showToastMessage("All fields are required", getApplicationContext());
                            }
                        } else {
                            Utils.showToastMessage("No Internet Connection Available", getApplicationContext());
                        }
                    } catch (Exception ex) {
                        Utils.showToastMessage(ex.toString(), getApplicationContext());
                    }

                }
            });
        }


        // if eddt is not empty
        private boolean toValidateSignUp() {
            // Returns false when any of the four fields is an empty string. Whitespace-only text
            // counts as filled here.
            boolean isAnyFieldDataAvailable = true;
            if (
                    nameOfRegistration.getText().toString().equals("") ||
                            companyNameOfRegistration.getText().toString().equals("") ||
                            emailOfRegistration.getText().toString().equals("") ||
                            phoneNoOfRegistration.getText().toString().equals("")
            ) {
                isAnyFieldDataAvailable = false;
            }
            return isAnyFieldDataAvailable;
        }


        private void initOfLogin() {

            createNewAccLay = viewOfViewPager.findViewById(R.id.createNewAccLay);
            // Same id as the signup email field, but it is resolved inside the login page, so it
            // gets a different view.
            emailLoginEdt = viewOfViewPager.findViewById(R.id.editTextEmail);
            passwordLoginEdt = viewOfViewPager.findViewById(R.id.editTextPassword);
            signinBtn = viewOfViewPager.findViewById(R.id.signinBtn);
            TextView forgetPassword_tv = viewOfViewPager.findViewById(R.id.forgetPassword_tv);
            forgetPassword_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the reset page to whatever app handles ACTION_VIEW for the URI,
                    // usually a browser, so the reset happens outside this activity.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/password/reset/"));
                    startActivity(browserIntent);
                }
            });

            //Click Button of Sign in
            signInButtonClick();

            // on click on create New Acount
            createNewAccLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(1);
                }
            });
        }


        /*Validate Login Edit Text */
        public boolean toValidate() {
            // The fields are checked before trimming, so text made only of spaces passes here but
            // then fails the email or length checks.
            boolean isAnyFieldDataAvailable = true;
            if (
                    emailLoginEdt.getText().toString().equals("") ||
                            passwordLoginEdt.getText().toString().equals("")
            ) {
                isAnyFieldDataAvailable = false;
            }
            return isAnyFieldDataAvailable;
        }

        private void signInButtonClick() {
            signinBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isInternetConnected(getApplicationContext())) {
                        if (toValidate()) {
                            if (Utils.isValidEmailed(emailLoginEdt.getText().toString().trim())) {
                                // The two tests together mean a trimmed length of at least 6. A
                                // length of 5 shows the toast, 6 passes the first test and 8
                                // passes the second.
                                if (passwordLoginEdt.getText().toString().trim().length() == 6 || passwordLoginEdt.getText().toString().trim().length() >= 6) {
                                    loginWithServer(emailLoginEdt.getText().toString().trim(), passwordLoginEdt.getText().toString().trim());
                                } else {
                                    Utils.showToastMessage(getString(R.string.password_length), getApplicationContext());
                                }
                            } else {
                                Utils.showToastMessage(getString(R.string.valid_email), getApplicationContext());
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

        /*Login with email, password server*/
        void loginWithServer(String emailLogin, String passwordLogin) {
            try {
                // The dialog stays up until onResponseReceive or onError dismisses it.
                Utils.showDialog(progressDialog);
                // Passing the activity as listener routes the result to its onResponseReceive or
                // onError, tagged TAG_SIGNIN.
                RestNetworkRequestHandler newRequest = new RestNetworkRequestHandler(getApplicationContext(), RegisterActivity.this);
                HashMap<String, String> header = new HashMap<>();
                HashMap<String, String> body = new HashMap<>();
                body.put("email", emailLogin);
                body.put("password", passwordLogin);
                // The token is read from SharedPreferenceManager at call time, not cached like
                // sha1.
                body.put("fcm_token", SharedPreferenceManager.getInstance(context).getFcmToken());
                // The query string carries the stored unique id and the sha1 read in onCreate; the
                // body carries the credentials.
                String url = "https://www.marketplace.example/api/user/login" + "?api_key=" + "YOUR_API_KEY&u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id() + "&key_auth=" + sha1;
                newRequest.postRequestApi(url, body, header, TAG_SIGNIN,
                        null, RootLogin.class);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * The parameters shadow the activity's EditText fields of the same names, so inside this
         * method these names refer to the plain strings.
         */
        void doSignup(String nameOfRegistration, String emailOfRegistration, String phoneNoOfRegistration, String companyNameOfRegistration) {
            try {
                Utils.showDialog(progressDialog);
                RestNetworkRequestHandler newRequest = new RestNetworkRequestHandler(getApplicationContext(), RegisterActivity.this);
                HashMap<String, String> header = new HashMap<>();
                HashMap<String, String> body = new HashMap<>();
                body.put("email", emailOfRegistration);
                body.put("name", nameOfRegistration);
                body.put("phone_number", phoneNoOfRegistration);
                body.put("company_name", companyNameOfRegistration);
                // Taken from the radio group state at submit time.
                body.put("type", typeOfUser);
                body.put("fcm_token", SharedPreferenceManager.getInstance(context).getFcmToken());
                String url = "https://www.marketplace.example/api/user/register" + "?key_auth=" + sha1 + "&u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id();
                // Parsed as RootLogin like the sign-in request, so onResponseReceive handles both
                // answers the same way.
                newRequest.postRequestApi(url, body, header, TAG_SIGNUP,
                        null, RootLogin.class);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            // Two pages, one for each entry in layouts.
            return layouts.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned as the key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    @Override
    public void onResponseReceive(BaseModel model, Object tag, Object extra) {
        try {
            // Dismissed first so the dialog closes on every path, including the catch below.
            Utils.dismissDialog(progressDialog);
            if (tag.equals(TAG_SIGNIN)) {
                String sccMasg = model.getMessage();
                Log.i("sccMasg", "" + sccMasg);
                // Assumes the model is a RootLogin with non-null data. A ClassCastException or
                // NullPointerException lands in the catch and is shown as a toast.
                if (((RootLogin) model).getData().getUser() != null) {
                    Utils.showToastMessage(sccMasg, getApplicationContext());
                    RootLogin rootLogin = (RootLogin) model;
                    User userLogged = rootLogin.getData().getUser();
                    // The token sits beside the user in the response data, so it is copied onto
                    // the user before saving, and the stored user carries it.
                    userLogged.setToken(rootLogin.getData().getToken());
                    LocalDB.getInstance(getApplicationContext()).userLogin(userLogged);

                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                    // finish takes this screen off the back stack, so back from HomeActivity does
                    // not return to the login form.
                    finish();
                } else {
                    Utils.showToastMessage(getApplicationContext().getResources().getString(R.string.unable_to_login), getApplicationContext());
                }


            } else if (tag.equals(TAG_SIGNUP)) {

                // Same handling as sign-in: a returned user is saved with its token and
                // HomeActivity opens; otherwise the unable_to_login string is shown.
                if (((RootLogin) model).getData().getUser() != null) {
                    Utils.showToastMessage(model.getMessage(), getApplicationContext());
                    RootLogin rootLogin = (RootLogin) model;
                    User userLogged = rootLogin.getData().getUser();
                    userLogged.setToken(rootLogin.getData().getToken());
                    LocalDB.getInstance(getApplicationContext()).userLogin(userLogged);

                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Utils.showToastMessage(getApplicationContext().getResources().getString(R.string.unable_to_login), getApplicationContext());
                }

            }
        } catch (Exception ex) {
            Utils.showToastMessage(ex.toString(), getApplicationContext());
        }
    }

    @Override
    public void onError(BaseModel model, Object tag, Object extra) {
        try {
            // Both tags end the same way: the dialog closes and the server message from the model
            // is shown.
            Utils.dismissDialog(progressDialog);
            if (tag.equals(TAG_SIGNIN)) {
                Utils.showToastMessage(model.getMessage(), getApplicationContext());
            } else if (tag.equals(TAG_SIGNUP)) {
                Utils.showToastMessage(model.getMessage(), getApplicationContext());
            }
        } catch (Exception ex) {
            Utils.showToastMessage(ex.toString(), getApplicationContext());
        }
    }

    BottomSheetDialog forgotLayout;
    EditText forgotEmailEdt;

}
