/*
 * Tests premium packages and buyer reports through the member's account tab and the server state.
 * accountTab signs a member in and waits for the profile reply before any account row is clicked.
 * PackagesActivity has to load its table before its price text is filled, and loaded() waits for
 * that. request() fills and confirms the activation popup, and lastRequest() reads what the server
 * recorded. Whether buyer reports are allowed depends only on the package_name a test sets in the
 * server's user record.
 */
package com.app.tradewheel;

import static com.app.tradewheel.MemberAreaTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Activities.BuyerReportActivity;
import com.app.tradewheel.Activities.HomeActivity;
import com.app.tradewheel.Activities.PackagesActivity;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.State;

/** J25-J26: premium packages and buyer reports (a premium service; only a test makes a member paid). */
public class MemberAreaPremiumTest extends AppTest {

    HomeActivity accountTab(String email) {
        signIn(email);
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.navigation_account);
        // A filled full name shows that the profile reply arrived, so account rows such as
        // packages and buyer reports are ready.
        idleUntil(() -> text(home, R.id.fullNameTxt).length() > 0);
        return home;
    }

    static PackagesActivity loaded(PackagesActivity p) {
        idleUntil(() -> text(p, R.id.resultPriceTxt).length() > 0);
        return p;
    }

    /** Fills the activation popup (name and email only where they are open) and confirms it. */
    static Dialog request(PackagesActivity p, String name, String email, String phone, String message) {
        // Name and email are set only when not null: for a member they come from the account and
        // their fields are disabled.
        click(p, R.id.activeBtn);
        Dialog d = ShadowDialog.getLatestDialog();
        if (name != null) ((TextView) d.findViewById(R.id.editTextFullName)).setText(name);
        if (email != null) ((TextView) d.findViewById(R.id.editTextEmail)).setText(email);
        ((TextView) d.findViewById(R.id.editTextNumber)).setText(phone);
        ((TextView) d.findViewById(R.id.editTextMessage)).setText(message);
        d.findViewById(R.id.confirmBtn).performClick();
        idle();
        return d;
    }

    State.PremiumRequest lastRequest() {
        List<State.PremiumRequest> all = api.state().premium_requests;
        // Gives null when the server has recorded no request, which the refusal checks rely on.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    @Test
    public void packagesShowTheTableAndRecordARequestWhileTheMemberStaysFree() {
        State.User u = api.state().userByEmail("seller3@example.com");
        HomeActivity home = accountTab(u.email);
        click(home, R.id.packagesLay);
        PackagesActivity p = loaded(open(PackagesActivity.class, next(home)));
        assertEquals("Profile Rating", text(p, R.id.profileRatingTxt));
        assertEquals("Price", text(p, R.id.priceTxt));
        assertEquals("5 stars", text(p, R.id.resultProfileRatingTxt));
        assertEquals("US$ 4,999 / year", text(p, R.id.resultPriceTxt));
        // The banner image loads separately; once the loader is gone a drawable must be set.
        idleUntil(() -> view(p, R.id.loader).getVisibility() == View.GONE);
        assertNotNull(((ImageView) view(p, R.id.bannerImg)).getDrawable());

        click(p, R.id.goldBtn);
        assertEquals("3 stars", text(p, R.id.resultProfileRatingTxt));
        assertEquals("US$ 999 / year", text(p, R.id.resultPriceTxt));
        click(p, R.id.downloadBroTxt);
        Intent brochure = next(p);
        assertEquals(Intent.ACTION_VIEW, brochure.getAction());
        // The brochure link is built from the server base URL and the key of the selected package.
        assertEquals(api.baseUrl() + "/brochures/gold.html", brochure.getDataString());

        Dialog d = request(p, null, null, "+86 20 8000 0003", "Please call me about the gold package");
        TextView name = d.findViewById(R.id.editTextFullName);
        assertFalse("a member's name comes from the account", name.isEnabled());
        // The popup closes only after the server accepts the request, and then the success toast
        // shows.
        idleUntil(() -> !d.isShowing());
        assertEquals("Your request for the gold package has been received. Our team will contact you.", toast());
        State.PremiumRequest r = lastRequest();
        assertEquals("gold", r.package_name);
        assertEquals(u.id, r.user_id);
        assertEquals("Wang Lei", r.name);
        assertEquals(u.email, r.email);
        assertEquals("Please call me about the gold package", r.message);
        // Recording a request leaves the member's package unchanged.
        assertEquals("a request makes no one paid", "Free", u.package_name);
    }

    @Test
    public void packagesRefreshKeepsTheTabShownAndAGuestsRequestIsChecked() throws Exception {
        PackagesActivity p = loaded(open(PackagesActivity.class));
        click(p, R.id.goldAdvanceBtn);
        assertEquals("US$ 2,499 / year", text(p, R.id.resultPriceTxt));

        // Changes one entry of the gold_advance row in the server's table; the refresh must show
        // the new price while gold_advance stays selected.
        api.state().packages.values.get("gold_advance").set(11, "US$ 2,299 / year");
        pull(p, R.id.swiperefresh_items);
        idleUntil(() -> text(p, R.id.resultPriceTxt).equals("US$ 2,299 / year"));
        assertEquals("4 stars", text(p, R.id.resultProfileRatingTxt));
        click(p, R.id.downloadBroTxt);
        assertEquals(api.baseUrl() + "/brochures/gold_advance.html", next(p).getDataString());

        // An invalid email, a blank message and an empty phone are each refused in the app, and
        // none reaches the server.
        request(p, "Ana Lima", "ana@", "+55 11 5555 0100", "Hello");
        assertEquals(app.getString(R.string.valid_email), toast());
        request(p, "Ana Lima", "ana@example.com", "+55 11 5555 0100", "   ");
        assertEquals(app.getString(R.string.enterMesageStr), toast());
        request(p, "Ana Lima", "ana@example.com", "", "Hello");
        assertEquals(app.getString(R.string.filds_required), toast());
        assertEquals(null, lastRequest());

        request(p, "Ana Lima", "ana@example.com", "+55 11 5555 0100", "Hello");
        idleUntil(() -> lastRequest() != null);
        assertEquals("gold_advance", lastRequest().package_name);
        // A guest's request is recorded with user id 0 under the selected package.
        assertEquals(0, lastRequest().user_id);
    }

    @Test
    public void packagesTabsAndBrochureWaitForTheTable() {
        // A wrong stored key makes the server refuse the table; the brochure then opens nothing,
        // but the tabs still switch their views.
        SharedPreferenceManager.getInstance(app).setSha1("a key of another day"); // the table is refused
        PackagesActivity p = open(PackagesActivity.class);
        idleUntil(() -> "Unauthorized request: the key_auth is missing or wrong".equals(toast()));
        click(p, R.id.downloadBroTxt);
        assertEquals(null, next(p));
        click(p, R.id.goldAdvanceBtn);
        click(p, R.id.goldBtn);
        assertEquals(View.VISIBLE, view(p, R.id.viewOfGold).getVisibility());
    }

    @Test
    public void buyerReportsOfAPaidMemberCountTheInquiriesReceivedAndOpenAReport() {
        State.User u = api.state().userByEmail("seller1@example.com");
        // Only this change in the server state makes the member paid, which shows the membership
        // type and the buyer-report row.
        u.package_name = "Gold"; // set paid by the test alone
        HomeActivity home = accountTab(u.email);
        assertEquals("Gold", text(home, R.id.membershipTypeEdt));
        assertEquals(View.VISIBLE, view(home, R.id.buyerReportLay).getVisibility());
        click(home, R.id.buyerReportLay);
        BuyerReportActivity reports = open(BuyerReportActivity.class, next(home));
        RecyclerView list = view(reports, R.id.recyclerViewReport);
        idleUntil(() -> list.getChildCount() > 0);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("2024-05", text(row.findViewById(R.id.monthTxt)));
        assertEquals("2 (66%)", text(row.findViewById(R.id.buyerConnectedTxt)));
        assertEquals(View.GONE, view(reports, R.id.notAvailableTxt).getVisibility());

        row.findViewById(R.id.viewTxt).performClick();
        Intent open = next(reports);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The report link joins the server base URL, the member id and month, the member's token,
        // the expected key and the device's unique id.
        assertEquals(api.baseUrl() + "/reports/1/2024-05?token=" + u.token + "&key_auth=" + api.expectedKey()
                + "&u_iden=" + SharedPreferenceManager.getInstance(app).getUnique_id(), open.getDataString());
    }

    @Test
    public void buyerReportsAreRefusedToAFreeMemberAndEmptyForAPaidOneWithNoInquiries() {
        signIn("seller3@example.com");
        BuyerReportActivity reports = open(BuyerReportActivity.class);
        // A free member gets the server's refusal as a toast and no report rows.
        idleUntil(() -> "Buyer reports come with a premium package".equals(toast()));
        assertEquals(0, ((RecyclerView) view(reports, R.id.recyclerViewReport)).getChildCount());

        api.state().userByEmail("seller3@example.com").package_name = "Gold"; // set paid by the test alone
        BuyerReportActivity none = open(BuyerReportActivity.class);
        // A paid member with no inquiries gets an empty adapter, and the "not available" text
        // shows.
        idleUntil(() -> view(none, R.id.notAvailableTxt).getVisibility() == View.VISIBLE);
        assertTrue(((RecyclerView) view(none, R.id.recyclerViewReport)).getAdapter().getItemCount() == 0);
    }
}
