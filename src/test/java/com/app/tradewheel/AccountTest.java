/*
 * Drives the sign-up and login pages of RegisterActivity's view pager by filling their fields and
 * clicking. After each action it checks the API server's state, the user that LocalDB holds, the
 * latest toast and the next activity that was started. Checks made in the app itself give a toast
 * as soon as the looper is idled. Server replies come later, so the tests poll with idleUntil.
 * Skip, forgot password, log out through the account tab's confirm popup and a lost-connection
 * broadcast on HomeActivity are covered the same way.
 */
package com.app.tradewheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.app.tradewheel.Activities.HomeActivity;
import com.app.tradewheel.Activities.RegisterActivity;
import com.app.tradewheel.LocalDatabase.LocalDB;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.State;

/** J2-J6: sign up, log in, skip and forgot password, log out, connection lost. */
public class AccountTest extends AppTest {

    /**
     * Opened on the first call to page() and then reused, so several signUp or logIn calls in one
     * test act on one activity. A test may set it first so that page() reuses an activity it
     * already opened.
     */
    private RegisterActivity register;

    private View page(int position) {
        register = register != null ? register : open(RegisterActivity.class);
        ViewPager pager = view(register, R.id.view_pager);
        // The pager is idled after moving so the page is laid out; the child index is taken to
        // equal the page position (0 login, 1 sign-up).
        pager.setCurrentItem(position);
        idle();
        return pager.getChildAt(position);
    }

    private void fill(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * The buyer radio is always clicked, so any account made here has type "buyer".
     */
    private void signUp(String name, String email, String phone, String company) {
        View page = page(1);
        fill(page, R.id.editTextFullName, name);
        fill(page, R.id.editTextEmail, email);
        fill(page, R.id.editTextNumber, phone);
        fill(page, R.id.editTextCompanyName, company);
        page.findViewById(R.id.radioBuyer).performClick();
        // A refusal found in the app shows its toast during this idle; a server reply needs
        // idleUntil afterwards.
        page.findViewById(R.id.signUpBtn).performClick();
        idle();
    }

    private void logIn(String email, String password) {
        View page = page(0);
        fill(page, R.id.editTextEmail, email);
        fill(page, R.id.editTextPassword, password);
        page.findViewById(R.id.signinBtn).performClick();
        idle();
    }

    @Test
    public void signUpStoresTheNewMemberAndOpensHome() {
        signUp("Nora Lane", "nora@example.com", "5550100", "Lane Trading");
        // Success finishes RegisterActivity only once the server's reply has been handled on the
        // looper.
        idleUntil(() -> register.isFinishing());
        State.User created = api.state().userByEmail("nora@example.com");
        assertEquals("buyer", created.type);
        assertEquals(created.token, LocalDB.getInstance(app).getUser().getToken());
        assertEquals("Nora Lane", LocalDB.getInstance(app).getUser().getName());
        assertEquals(HomeActivity.class.getName(), next(register).getComponent().getClassName());
    }

    @Test
    public void signUpRefusals() {
        // The user count taken before the refusals proves the two checks made in the app send
        // nothing to the server.
        int users = api.state().users.size();
        signUp("Nora Lane", "", "5550100", "Lane Trading");
        assertEquals("All fields are required", toast());
        signUp("Nora Lane", "nora.example.com", "5550100", "Lane Trading");
        assertEquals("Enter valid email address", toast());
        assertEquals("nothing is sent", users, api.state().users.size());
        signUp("Nora Lane", "buyer1@example.com", "5550100", "Lane Trading");
        // buyer1 is already registered; the server's refusal replaces the earlier toast, so the
        // test waits for the toast to change before reading it.
        idleUntil(() -> !"Enter valid email address".equals(toast()));
        assertTrue(toast(), toast().toLowerCase().contains("already"));
        // After refusals no token is stored, so the stored user's token stays null.
        assertNull(LocalDB.getInstance(app).getUser().getToken());
    }

    @Test
    public void logInWithThePasswordTheServerGave() {
        logIn("buyer1@example.com", "buyer1pass");
        idleUntil(() -> register.isFinishing());
        assertEquals("seedtoken-buyer1", LocalDB.getInstance(app).getUser().getToken());
        assertEquals(HomeActivity.class.getName(), next(register).getComponent().getClassName());
    }

    @Test
    public void logInRefusals() {
        logIn("buyer1.example.com", "buyer1pass");
        assertEquals(app.getString(R.string.valid_email), toast());
        logIn("buyer1@example.com", "wrongpass");
        // The wrong-password reply is waited for the same way, by the toast moving off the
        // invalid-email text.
        idleUntil(() -> !app.getString(R.string.valid_email).equals(toast()));
        assertTrue(toast(), toast().toLowerCase().contains("password"));
        assertNull(LocalDB.getInstance(app).getUser().getToken());
        assertTrue(!register.isFinishing());
    }

    @Test
    public void skipOpensHomeAsGuestAndForgotPasswordOpensTheResetPage() {
        RegisterActivity a = open(RegisterActivity.class);
        click(a, R.id.skipBtn);
        assertEquals(HomeActivity.class.getName(), next(a).getComponent().getClassName());
        assertNull(LocalDB.getInstance(app).getUser().getToken());
        // Sharing the activity makes page(0) use the same RegisterActivity instead of opening a
        // second one.
        register = a;
        page(0).findViewById(R.id.forgetPassword_tv).performClick();
        Intent reset = next(a);
        assertEquals(Intent.ACTION_VIEW, reset.getAction());
        assertTrue(reset.getDataString().endsWith("/password/reset/"));
    }

    @Test
    public void logOutClearsTheUserAndOpensRegister() {
        // The member is written straight into LocalDB, so the home screen opens as logged in
        // without the login page.
        signIn("buyer1@example.com");
        HomeActivity home = open(HomeActivity.class);
        view(home, R.id.navigation_account).performClick();
        idle();
        click(home, R.id.logoutLay);
        // The logout row opens a popup, and confirming it clears the stored token and returns to
        // RegisterActivity.
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.confirmBtn).performClick();
        idle();
        assertNull(LocalDB.getInstance(app).getUser().getToken());
        assertTrue(home.isFinishing());
        assertEquals(RegisterActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void lostConnectionIsToldToTheUser() {
        HomeActivity home = open(HomeActivity.class);
        // With no active network and a broadcast saying there is no connectivity, home shows a
        // toast but does not finish.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        idle();
        assertEquals(app.getString(R.string.no_internet), toast());
        assertTrue(!home.isFinishing());
    }
}
