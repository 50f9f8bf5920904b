/*
 * Drives the member screens through Robolectric: the account tab of HomeActivity, MainActivity
 * opened with a screenOpen extra, the basic-information form and the Settings sheets. Each test
 * signs in through the base class and opens a screen. It then acts on the views and waits with
 * idleUntil for the app's asynchronous replies. Last, it checks both the widgets and the user
 * records held in api.state(). The helpers accountTab, memberArea, basicInfo and pickIndustry
 * bundle steps several tests repeat. searchOnThisDevice and openSearches tie search history to the
 * device id kept in SharedPreferenceManager, so clear-history checks count only this device's
 * rows.
 */
package com.app.tradewheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.tradewheel.Activities.AddProductActivity;
import com.app.tradewheel.Activities.AllCategoriesListActivity;
import com.app.tradewheel.Activities.HomeActivity;
import com.app.tradewheel.Activities.MainActivity;
import com.app.tradewheel.Activities.MessagesListActivity;
import com.app.tradewheel.Activities.PackagesActivity;
import com.app.tradewheel.Activities.RegisterActivity;
import com.app.tradewheel.Fragments.BasicInfoFragment;
import com.app.tradewheel.Fragments.DashboardFragment;
import com.app.tradewheel.Fragments.MyProductsFragment;
import com.app.tradewheel.Fragments.ProductSearchFragment;
import com.app.tradewheel.Fragments.SettingsFragment;
import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.fxn.pix.Pix;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import stubs.State;

/** J19-J22: the account tab, the member area (MainActivity), basic information and settings. */
public class MemberAreaTest extends AppTest {

    /**
     * Casts without a check, so it must only be given a TextView or a subclass such as EditText;
     * any other view throws ClassCastException.
     */
    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Finds the view by id through the base class's view helper, then reads it as text, so the
     * same TextView-only rule applies.
     */
    static String text(Activity a, int id) {
        return text(view(a, id));
    }

    /** The account tab of Home, as a signed-in member (or a guest, email null) sees it. */
    HomeActivity accountTab(String email) {
        // Signs in before HomeActivity opens, so the member is already known when the tab first
        // loads.
        if (email != null) signIn(email);
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.navigation_account);
        // The name fills in asynchronously, and waiting for any text keeps the checks from reading
        // it empty; a guest has no name, so the wait is skipped.
        if (email != null) idleUntil(() -> text(home, R.id.fullNameTxt).length() > 0);
        return home;
    }

    /**
     * A null screenOpen leaves the extra out entirely rather than putting a null value; the tests
     * expect that case to show the dashboard.
     */
    MainActivity memberArea(String screenOpen) {
        Intent i = new Intent(app, MainActivity.class);
        if (screenOpen != null) i.putExtra("screenOpen", screenOpen);
        return open(MainActivity.class, i);
    }

    /**
     * Whatever fragment currently sits in containerFragment counts as the shown screen; the result
     * is null if none has been added yet.
     */
    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.containerFragment);
    }

    /** The device's searches in the stand-in that are not cleared. */
    long openSearches() {
        // Matches on the device's unique id, not on the member, so a search counts whoever made
        // it. For example, one uncleared search from searchOnThisDevice gives 1, and after a clear
        // the count must be 0.
        String device = SharedPreferenceManager.getInstance(app).getUnique_id();
        return api.state().searches.stream().filter(s -> s.u_iden.equals(device) && !s.cleared).count();
    }

    void searchOnThisDevice() {
        State.Search s = new State.Search();
        s.u_iden = SharedPreferenceManager.getInstance(app).getUnique_id();
        // The chained assignment sets keyword and kind both to "product"; cleared stays false, so
        // openSearches counts this row until the app clears history.
        s.keyword = s.kind = "product";
        api.state().searches.add(s);
    }

    @Test
    public void accountTabShowsTheMemberAndOpensEveryMemberScreen() {
        // Seeded before the tab opens so that clearing history later has a row to clear; with
        // none, the zero count afterwards would prove nothing.
        searchOnThisDevice();
        HomeActivity home = accountTab("seller1@example.com");
        assertEquals("Welcome Minh Tran !", text(home, R.id.fullNameTxt));
        assertEquals("Free", text(home, R.id.membershipTypeEdt));
        assertEquals("seller", text(home, R.id.accountTypeEdt));
        assertEquals("2019-03-12", text(home, R.id.memberSinceEdt));
        assertEquals(View.GONE, view(home, R.id.loginLayout).getVisibility());
        assertEquals("a Free member has no buyer reports", View.GONE, view(home, R.id.buyerReportLay).getVisibility());

        // Each row holds the view id, the expected target activity and the expected screenOpen
        // extra. A null extra means the target starts without one. The three MainActivity rows
        // differ only by that extra.
        Object[][] rows = {{R.id.basicLay, MainActivity.class, "basicInfo"}, {R.id.productsLay, MainActivity.class, "productList"},
                {R.id.settingsLay, MainActivity.class, "settings"}, {R.id.messagesLay, MessagesListActivity.class, null},
                {R.id.packagesLay, PackagesActivity.class, null}, {R.id.premiumPkgLay, PackagesActivity.class, null},
                {R.id.categoriesLay, AllCategoriesListActivity.class, null}};
        for (Object[] row : rows) {
            // Each click must start one activity, and next reads the intent it started, so the
            // rows are clicked and checked one at a time in this order.
            click(home, (Integer) row[0]);
            Intent i = next(home);
            assertEquals(((Class<?>) row[1]).getName(), i.getComponent().getClassName());
            assertEquals(row[2], i.getStringExtra("screenOpen"));
        }

        click(home, R.id.clearHistoryLay);
        // Clearing is asynchronous; the toast shows the server answered before the count is read.
        idleUntil(() -> "Your history has been cleared".equals(toast()));
        assertEquals(0, openSearches());

        click(home, R.id.homeLay);
        assertEquals(HomeActivity.class.getName(), next(home).getComponent().getClassName());
        // Home starts a fresh HomeActivity and finishes the current one.
        assertTrue(home.isFinishing());
    }

    @Test
    public void accountTabOfAGuestShowsOnlyTheSignIn() {
        HomeActivity home = accountTab(null);
        // A guest has no name to wait on, so a plain idle lets the tab settle before its layouts
        // are checked.
        idle();
        assertEquals(View.VISIBLE, view(home, R.id.loginLayout).getVisibility());
        assertEquals(View.GONE, view(home, R.id.userLayout).getVisibility());
        click(home, R.id.signInLay);
        assertEquals(RegisterActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void memberAreaShowsTheNamedScreenAndItsMenuReachesEveryMemberScreen() {
        signIn("seller1@example.com");
        // Each entry is the screenOpen extra, the expected fragment class and the menu row that
        // must be selected; with no extra, MainActivity falls back to DashboardFragment at row 0.
        Object[][] opens = {{"basicInfo", BasicInfoFragment.class, 1}, {"productList", MyProductsFragment.class, 2},
                {"settings", SettingsFragment.class, 5}, {null, DashboardFragment.class, 0}};
        for (Object[] o : opens) {
            MainActivity main = memberArea((String) o[0]);
            idle();
            assertEquals(o[1], shown(main).getClass());
            assertSelected(main, (Integer) o[2]);
        }

        MainActivity main = memberArea("basicInfo");
        idle();
        ViewGroup menu = view(main, R.id.menuLay);
        // The indexes below depend on this order of six rows: row 0 is the dashboard, row 3 adds a
        // product and row 4 is product search.
        assertEquals(6, menu.getChildCount());
        assertEquals("Product search", text(((ViewGroup) menu.getChildAt(4)).getChildAt(0)));
        menu.getChildAt(4).performClick();
        idle();
        assertEquals(ProductSearchFragment.class, shown(main).getClass());
        assertSelected(main, 4);

        // Row 3 starts AddProductActivity with type "add" instead of swapping the fragment, so the
        // selection stays on row 4, the last fragment shown.
        menu.getChildAt(3).performClick();
        idle();
        Intent add = next(main);
        assertEquals(AddProductActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("add", add.getStringExtra("type"));
        assertSelected(main, 4);

        menu.getChildAt(0).performClick();
        idle();
        assertEquals(DashboardFragment.class, shown(main).getClass());
        assertSelected(main, 0);
    }

    /**
     * Checks every row, so only the given position may be selected; a row left selected from an
     * earlier choice fails with its index in the message.
     */
    static void assertSelected(MainActivity main, int position) {
        ViewGroup menu = view(main, R.id.menuLay);
        for (int i = 0; i < menu.getChildCount(); i++) {
            assertEquals("row " + i, i == position, menu.getChildAt(i).isSelected());
        }
    }

    MainActivity basicInfo() {
        signIn("seller1@example.com");
        MainActivity main = memberArea("basicInfo");
        // The form loads the member's data asynchronously; a non-empty name shows it has been
        // filled.
        idleUntil(() -> text(main, R.id.personNameEdt).length() > 0);
        return main;
    }

    /** Picks the industry of that name in the form's industries sheet. */
    static void pickIndustry(MainActivity main, String name) {
        // The industries sheet opens as a dialog, and getLatestDialog returns the one shown most
        // recently, so the click must come first.
        click(main, R.id.spinnerLay);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.recyclerViewIndustries);
        // Idling lets the list lay out its rows first. Only rows laid out as children are
        // searched, so a name that never became a child is reported as missing.
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row.findViewById(R.id.industryNameTxt)).equals(name)) {
                row.performClick();
                idle();
                return;
            }
        }
        // Fails the test instead of returning silently when no laid-out row has that name.
        throw new AssertionError("no industry " + name);
    }

    @Test
    public void basicInformationSavesTheFormAndTheAccountTabShowsIt() {
        MainActivity main = basicInfo();
        // The record is read once, before saving, and checked afterwards, so the test relies on
        // the server updating this same object.
        State.User u = api.state().userByEmail("seller1@example.com");
        assertEquals("Sales Manager", text(main, R.id.designationEdt));

        pickIndustry(main, "Electronics");
        assertEquals("Electronics", text(main, R.id.industryTxt));
        type(main, R.id.personNameEdt, "Minh Tran Van");
        type(main, R.id.skypeIdEdt, "minh.tran");
        click(main, R.id.updateTxt);
        idleUntil(() -> "Your information has been updated".equals(toast()));
        assertEquals("Minh Tran Van", u.name);
        assertEquals("minh.tran", u.skype);
        // Picking the industry by name must store its id, 5, in the user record; the form sends
        // the id, not the name.
        assertEquals(5, u.industry_id);

        // A fresh MainActivity shows the saved values come back from the server, not from the
        // first form's widgets.
        MainActivity again = basicInfo();
        assertEquals("Minh Tran Van", text(again, R.id.personNameEdt));
        assertEquals("Electronics", text(again, R.id.industryTxt));
        HomeActivity home = accountTab("seller1@example.com");
        assertEquals("Welcome Minh Tran Van !", text(home, R.id.fullNameTxt));
    }

    @Test
    public void basicInformationUploadsAPickedPictureAndKeepsTheIndustry() throws Exception {
        State.User u = api.state().userByEmail("seller1@example.com");
        // Set before the form opens, so the form loads with industry 1, shown as Agriculture; the
        // end of the test checks that a picture upload leaves it unchanged.
        u.industry_id = 1;
        MainActivity main = basicInfo();
        assertEquals("Agriculture", text(main, R.id.industryTxt));

        // the permissions are asked through MainActivity, which hands the answer on to the form
        click(main, R.id.selectImagesLayout);
        // Reads the permissions the activity actually asked for, so granting exactly those does
        // not depend on their order.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(asked);
        // The answer is delivered by hand with request code 10 and three grant results, one per
        // asked permission.
        main.onRequestPermissionsResult(10, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent picker = next(main);
        assertEquals("com.fxn.pix.PickerActivity", picker.getComponent().getClassName());

        // A real 40 by 40 PNG in the cache directory gives the upload actual bytes, whose length
        // is later compared with what the server stored.
        File png = new File(app.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Builds the result Pix's picker returns: a list of file paths under Pix.IMAGE_RESULTS,
        // here holding the one PNG.
        Intent picked = new Intent().putStringArrayListExtra(Pix.IMAGE_RESULTS, new ArrayList<>(Arrays.asList(png.getPath())));
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, picked);
        assertEquals(View.VISIBLE, view(main, R.id.userImage).getVisibility());

        // The first save uses an email another account already owns, so the server refuses it, and
        // the picture must not be attached to the member.
        type(main, R.id.emailEdt, "buyer1@example.com");
        click(main, R.id.updateTxt);
        // A save with a picture goes through the upload path; runUpload serves that upload so the
        // server's reply can arrive.
        runUpload();
        idleUntil(() -> "This e-mail is already used by another account".equals(toast()));
        assertNull(u.picture);

        type(main, R.id.emailEdt, u.email);
        type(main, R.id.whatsappNoEdt, "+84 90 111 2222");
        click(main, R.id.updateTxt);
        runUpload();
        idleUntil(() -> "Your information has been updated".equals(toast()));
        // Only this second, accepted save sets the picture path.
        assertTrue(u.picture.startsWith("/uploads/"));
        // The path has the form /uploads/N, and splitting on "/" gives "", "uploads" and N, so
        // index 2 is the key of the stored upload in state().uploads.
        assertEquals(png.length(), api.state().uploads.get(Integer.parseInt(u.picture.split("/")[2])).bytes.length);
        assertEquals("+84 90 111 2222", u.whatsapp);
        // The industry picker was never touched, so the save must send the loaded id 1, not a
        // default.
        assertEquals("the member's industry stays", 1, u.industry_id);

        HomeActivity home = accountTab("seller1@example.com");
        assertEquals(View.VISIBLE, view(home, R.id.imageLay).getVisibility());
    }

    @Test
    public void basicInformationRefusesEmptyFieldsAndABadEmailAndSendsNothing() {
        MainActivity main = basicInfo();
        State.User u = api.state().userByEmail("seller1@example.com");
        // The checks run in order: an empty required field is reported first, then a blank name
        // (spaces count as blank), then a malformed email. Each case is fixed before the next is
        // tried.
        type(main, R.id.phoneNoEdt, "");
        click(main, R.id.updateTxt);
        assertEquals(app.getString(R.string.filds_required), toast());
        type(main, R.id.phoneNoEdt, "+84 1");
        type(main, R.id.personNameEdt, "   ");
        click(main, R.id.updateTxt);
        assertEquals(app.getString(R.string.enterfullNameStr), toast());
        type(main, R.id.personNameEdt, "Minh");
        type(main, R.id.emailEdt, "minh@");
        click(main, R.id.updateTxt);
        assertEquals(app.getString(R.string.valid_email), toast());
        // Local checks send nothing, so the stored name and email are unchanged.
        assertEquals("Minh Tran", u.name);
        assertEquals("seller1@example.com", u.email);

        // This time the form passes the local checks and reaches the server, which refuses the
        // duplicate email, so still nothing is saved.
        type(main, R.id.emailEdt, "buyer1@example.com");
        click(main, R.id.updateTxt);
        idleUntil(() -> "This e-mail is already used by another account".equals(toast()));
        assertEquals("Minh Tran", u.name);
        assertNull(u.picture);
    }
    /** Fills the change-password sheet of Settings and sends it. */
    static void changePassword(Dialog sheet, String current, String password, String confirmation) {
        ((TextView) sheet.findViewById(R.id.editTextCurrentPassword)).setText(current);
        ((TextView) sheet.findViewById(R.id.editTextPassword)).setText(password);
        ((TextView) sheet.findViewById(R.id.editTextConfirmPassword)).setText(confirmation);
        // All three fields are set before the click; the idle lets the sheet's checks run or its
        // request start.
        sheet.findViewById(R.id.passwordBtn).performClick();
        idle();
    }

    @Test
    public void settingsClearHistoryAndChangeThePasswordThenTheMemberSignsInWithTheNewOne() {
        searchOnThisDevice();
        State.User u = signIn("seller2@example.com");
        MainActivity main = memberArea("settings");
        idle();
        click(main, R.id.clearHistoryCard);
        idleUntil(() -> "Your history has been cleared".equals(toast()));
        assertEquals(0, openSearches());

        click(main, R.id.changePassCard);
        changePassword(ShadowDialog.getLatestDialog(), "seller2pass", "newpass88", "newpass88");
        // A successful change finishes MainActivity, so waiting for that shows the reply was
        // handled.
        idleUntil(main::isFinishing);
        assertEquals("Your password has been changed. Please log in again.", toast());
        assertEquals("newpass88", u.password);
        // The local session token is cleared, which forces the member to sign in again.
        assertNull(LocalDB.getInstance(app).getUser().getToken());
        Intent again = next(main);
        assertEquals(RegisterActivity.class.getName(), again.getComponent().getClassName());

        // Opens RegisterActivity with the very intent the app started, extras included.
        RegisterActivity reg = open(RegisterActivity.class, again);
        idle();
        // The sign-in form is one page of a ViewPager. Climbing from its button to the pager's
        // direct child gives that page, so the email and password fields are looked up within that
        // page only.
        View page = view(reg, R.id.signinBtn);
        while (!(page.getParent() instanceof ViewPager)) page = (View) page.getParent();
        ((TextView) page.findViewById(R.id.editTextEmail)).setText("seller2@example.com");
        ((TextView) page.findViewById(R.id.editTextPassword)).setText("newpass88");
        page.findViewById(R.id.signinBtn).performClick();
        idleUntil(reg::isFinishing);
        assertEquals(HomeActivity.class.getName(), next(reg).getComponent().getClassName());
        // Signing in with the new password stores the server's token for the member locally.
        assertEquals(u.token, LocalDB.getInstance(app).getUser().getToken());
    }

    @Test
    public void changePasswordChecksTheSheetAndShowsTheServersRefusal() {
        State.User u = signIn("seller2@example.com");
        MainActivity main = memberArea("settings");
        idle();
        click(main, R.id.changePassCard);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Each of the next three sends fails a local check: an empty current password, a new one
        // of 7 characters ("newpas7") and a confirmation that differs. "newpass88" has 9
        // characters and passes the length check.
        changePassword(sheet, "", "newpass88", "newpass88");
        assertEquals("Please enter your current password", toast());
        changePassword(sheet, "seller2pass", "newpas7", "newpas7");
        assertEquals("New Password Should be greater then 7 characters", toast());
        changePassword(sheet, "seller2pass", "newpass88", "newpass89");
        assertEquals("Password doesn't match", toast());
        assertEquals("seller2pass", u.password);

        // A wrong current password passes the local checks and is refused by the server; the
        // member stays signed in and the screen stays open.
        changePassword(sheet, "wrongpass", "newpass88", "newpass88");
        idleUntil(() -> "Your current password is incorrect".equals(toast()));
        assertEquals("seller2pass", u.password);
        assertFalse(main.isFinishing());
        assertEquals(u.token, LocalDB.getInstance(app).getUser().getToken());
    }
}
