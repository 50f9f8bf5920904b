/*
 * Robolectric tests cover the public product page and its full-screen gallery, the supplier page,
 * the inquiry and quote form, and the buying-request form on the home screen's RFQ tab. All of
 * them run against the stubbed API whose State the tests set up and check. Helpers read text from
 * views, tap a list row and simulate a two-finger pinch. Others open a product or supplier page
 * and wait until its first load has ended, or fill the inquiry form. Tests pass ids in intents,
 * wait on the main looper, then check toasts, started intents, the stub API's records and the user
 * stored in LocalDB.
 */
package com.app.tradewheel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.tradewheel.Activities.*;
import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.Utils.ZoomImageView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.State;

/** The product page and its gallery, the supplier page, inquiries and quotes, and buying requests. */
public class ProductsAndInquiriesTest extends AppTest {

    private static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /**
     * Reads text under any root view, such as a dialog's decor view or a row's item view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The row must already be laid out or its holder is null; idle lets the click's work run.
     */
    private static void tapItem(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Two fingers move apart over the view's centre. */
    private static void pinchOut(View v) {
        // Two pointers with ids 0 and 1; the second finger lands with ACTION_POINTER_DOWN after a
        // plain ACTION_DOWN for the first, followed by ten moves.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
        for (int step = 0; step <= 10; step++) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            // The fingers stay level and symmetric about the centre: at step 0 they are 40 px
            // apart, and at step 10 they are 40 + 2 × 80 = 200 px apart.
            at[0].x = cx - 20 - 8 * step;
            at[1].x = cx + 20 + 8 * step;
            at[0].y = at[1].y = cy;
            // Pointer index 1 is shifted into the action bits so that the down event names the
            // second finger.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            // A gesture must start with ACTION_DOWN for the first finger before a second pointer
            // can go down.
            if (step == 0) v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0].x, cy, 0));
            // Event time advances 20 ms per step, and each event carries both pointers'
            // coordinates.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 20L * step, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    private ProductDetailActivity product(int id) {
        ProductDetailActivity a = open(ProductDetailActivity.class, new Intent(app, ProductDetailActivity.class).putExtra("P_id", id));
        // Waits for either a toast, which an unavailable product produces, or the
        // recommended-products adapter, which a loaded page sets.
        idleUntil(() -> ShadowToast.shownToastCount() > 0 || ((RecyclerView) view(a, R.id.recyclerViewProducts)).getAdapter() != null);
        return a;
    }

    private CompanyDetailsActivity supplier(int id) {
        CompanyDetailsActivity a = open(CompanyDetailsActivity.class, new Intent(app, CompanyDetailsActivity.class).putExtra("com_id", id));
        idleUntil(() -> ((RecyclerView) view(a, R.id.recyclerViewProducts)).getAdapter() != null);
        return a;
    }

    private static void fill(Activity a, String name, String email, String phone, String message) {
        type(a, R.id.editTextFullName, name);
        type(a, R.id.editTextEmail, email);
        type(a, R.id.editTextNumber, phone);
        type(a, R.id.editTextMessage, message);
    }

    @Test
    public void productPageShowsTheProductItsGalleryAndRelatedProducts() {
        ProductDetailActivity a = product(401);
        assertEquals("Fresh Dragon Fruit", text(a, R.id.productNameTxt));
        assertEquals("US $1.20 - 1.80 / Kilogram", text(a, R.id.firstMinPriceTxt));
        assertEquals("MOQ : 500 Kilograms", text(a, R.id.minOrderCountTxt));
        assertEquals("Green Valley Farms", text(a, R.id.supplierNameTxt));
        assertEquals("Vietnam", text(a, R.id.countryNameTxt));
        // Years in business are computed from the current year rather than written as a fixed
        // number.
        assertEquals((java.time.LocalDate.now().getYear() - 2009) + " yrs", text(a, R.id.comYearsTxt));
        assertEquals(api.state().product(401).attributes.get(2).value, text(a, R.id.value3Txt));
        assertEquals("1/2", text(a, R.id.photoSizeTxt));
        assertEquals(View.GONE, view(a, R.id.videoLay).getVisibility());
        String page = shadowOf((WebView) view(a, R.id.webview)).getLastLoadedUrl();
        // Only the prefix up to key_auth= is fixed; the description is a web page loaded from the
        // stub API for product 401.
        assertTrue(page, page.startsWith(api.baseUrl() + "/api/get_product_description?pid=401&key_auth="));

        // a photo opens the gallery on that photo; it swipes to the next one
        ViewPager photos = view(a, R.id.view_pagerPhotos);
        // The pager's first page holds the first photo; tapping it starts FullImageActivity, which
        // is then opened with that intent.
        photos.getChildAt(0).findViewById(R.id.imagedetails).performClick();
        Intent gallery = next(a);
        assertEquals(FullImageActivity.class.getName(), gallery.getComponent().getClassName());
        FullImageActivity g = open(FullImageActivity.class, gallery);
        ViewPager pager = view(g, R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, view(g, R.id.viewPagerLay).getVisibility());
        // Moving the pager to page 1 also selects tab 1, so the tabs follow the pager.
        pager.setCurrentItem(1);
        assertEquals(1, ((TabLayout) view(g, R.id.tablayout)).getSelectedTabPosition());
        ZoomImageView photo = pager.getChildAt(1).findViewById(R.id.fullview);
        // The photo loads asynchronously, so its drawable is awaited before its scroll state is
        // checked.
        idleUntil(() -> photo.getDrawable() != null);
        assertFalse(photo.canScrollHorizontally(1));
        pinchOut(photo);
        assertTrue(photo.canScrollHorizontally(1)); // zoomed in: a drag pans the photo, not the pager

        // the supplier's page, more from this supplier and the recommended products
        click(a, R.id.supplierLay);
        // Company 201 is the supplier of product 401.
        assertEquals(201, next(a).getIntExtra("com_id", 0));
        tapItem(view(a, R.id.recyclerViewMoreProd), 0);
        // A row in the more-from-supplier list must open a different product from the same
        // company; the default of 0 makes a missing extra fail.
        State.Product more = api.state().product(next(a).getIntExtra("P_id", 0));
        assertTrue(more.id != 401 && more.company_id == 201);
        tapItem(view(a, R.id.recyclerViewProducts), 0);
        // Using 401 as the default makes a missing extra fail this assertion too.
        assertNotEquals(401, next(a).getIntExtra("P_id", 401));

        // the product is in this device's browsing history, which the home tab shows
        HomeActivity home = open(HomeActivity.class);
        RecyclerView history = view(home, R.id.recyclerViewHistory);
        idleUntil(() -> history.getAdapter() != null && history.getAdapter().getItemCount() > 0);
        // The other products' intents were never opened, so the history holds only product 401.
        assertEquals(1, history.getAdapter().getItemCount());
    }

    @Test
    public void productPageFillsFewAttributesShowsAVideoAndTellsAnUnavailableProduct() {
        State.Product p = api.state().product(402);
        // Cuts the product down to its first attribute.
        p.attributes.subList(1, p.attributes.size()).clear();
        p.video = "/uploads/1/clip.mp4";
        ProductDetailActivity a = product(402);
        // one attribute: its row is filled and so is the rest of the page
        assertEquals(p.attributes.get(0).key, text(a, R.id.key1Txt));
        assertEquals("", text(a, R.id.key2Txt));
        assertEquals("Green Pomelo", text(a, R.id.productNameTxt));
        assertEquals(View.VISIBLE, view(a, R.id.videoLay).getVisibility());
        assertEquals(2, ((ViewPager) view(a, R.id.view_pager_top)).getAdapter().getCount());

        // Status 0 makes product 403 unavailable.
        api.state().product(403).status = 0;
        ProductDetailActivity unavailable = product(403);
        assertEquals("This product is not available", toast());
        click(unavailable, R.id.contactCard); // no details to name the inquiry after: the tap does nothing
        assertNull(next(unavailable));
    }

    @Test
    public void productPageVideoProgressEndsWithThePage() {
        api.state().product(402).video = "/uploads/1/clip.mp4";
        // Built through a controller instead of open, so the test itself can pause, stop and
        // destroy the activity.
        ActivityController<ProductDetailActivity> page = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(app, ProductDetailActivity.class).putExtra("P_id", 402)).setup();
        ProductDetailActivity a = page.get();
        idleUntil(() -> ((RecyclerView) view(a, R.id.recyclerViewProducts)).getAdapter() != null);
        click(a, R.id.media_play); // play
        click(a, R.id.media_play); // pause
        page.pause().stop().destroy();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idleFor(Duration.ofSeconds(15)); // the controls' own timers run out
        // Duration.ZERO means no task is left queued once the page is gone.
        assertEquals(Duration.ZERO, main.getNextScheduledTaskTime());
    }

    @Test
    public void supplierPageShowsTheProfileProductsByGroupAndTakesAnInquiry() {
        State.User buyer = signIn("buyer1@example.com");
        // Forty copies of a 24-character sentence give an about text of 960 characters, which the
        // sheet must show in full.
        String about = new String(new char[40]).replace("\0", "Grains packed to order. ");
        api.state().company(206).about_us = about;
        CompanyDetailsActivity a = supplier(206);
        assertEquals("Anatolia Grains", text(a, R.id.companyNameTxt));
        assertEquals("Mehmet Kaya", text(a, R.id.userNameTxt));
        click(a, R.id.viewAboutTxt);
        Dialog aboutSheet = ShadowDialog.getLatestDialog();
        assertEquals(about, text(aboutSheet.getWindow().getDecorView(), R.id.companyAboutTxt));
        aboutSheet.dismiss();
        RecyclerView grid = view(a, R.id.recyclerViewProducts);
        assertEquals(8, grid.getAdapter().getItemCount()); // the grid shows 8 of the 9, "view all" the rest
        assertEquals(View.VISIBLE, view(a, R.id.viewAllTxt).getVisibility());
        TabLayout tabs = view(a, R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Grains", tabs.getTabAt(1).getText().toString());

        // pulling to refresh keeps one set of group tabs, and a tab still picks its group
        RecyclerView.Adapter<?> first = grid.getAdapter();
        pull(a, R.id.swiperefresh_items);
        idleUntil(() -> grid.getAdapter() != first);
        // Still two tabs after the refresh, so the group tabs were not added a second time.
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        // Selecting the second tab narrows the grid to that group's 3 products, all in group 308.
        idleUntil(() -> grid.getAdapter().getItemCount() == 3);
        tapItem(grid, 0);
        assertEquals(308, api.state().product(next(a).getIntExtra("P_id", 0)).group_id);

        // the all-products sheet opens on the tab's group, and its spinner picks another
        view(a, R.id.viewAllTxt).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        Spinner groups = sheet.findViewById(R.id.spinnerOfGroup);
        RecyclerView all = sheet.findViewById(R.id.listOfAllProducts);
        idle(); // a reload the sheet starts shows the progress dialog until its reply is in
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d != sheet && d.isShowing()));
        assertEquals(2, groups.getAdapter().getCount());
        // The sheet opens with position 1 selected, matching the selected tab.
        assertEquals(1, groups.getSelectedItemPosition());
        assertEquals(3, all.getAdapter().getItemCount());
        groups.setSelection(0);
        // Position 0 shows all 9 of the supplier's products.
        idleUntil(() -> all.getAdapter().getItemCount() == 9);
        tapItem(all, 0);
        assertEquals(206, api.state().product(next(a).getIntExtra("P_id", 0)).company_id);

        // the contact form: a member's details are filled in and locked
        assertEquals(buyer.email, text(a, R.id.editTextEmail));
        assertFalse(view(a, R.id.editTextEmail).isEnabled());
        click(a, R.id.contactCard);
        type(a, R.id.editTextMessage, "Do you sell organic rice?");
        click(a, R.id.sendBtn);
        idleUntil(() -> "Your message sent successfully".equals(toast()));
        State.Conversation c = api.state().conversations.get(api.state().conversations.size() - 1);
        // A supplier inquiry is stored with model_type 1 and the company's id; receiver 6 is the
        // member whose package is set in the next test.
        assertEquals(1, c.model_type);
        assertEquals(206, c.model_id);
        assertEquals(buyer.id, c.sender_id);
        assertEquals(6, c.receiver_id);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void supplierProductsSheetRowOnceFreeShowsThePaidBadgeTheMoqAndThePrice() {
        State.Product free = api.state().product(435);
        // Clearing the minimum order and both prices makes product 435 show no MOQ and no price.
        free.min_order = 0;
        free.min_price = free.max_price = 0;
        CompanyDetailsActivity a = supplier(206);
        view(a, R.id.viewAllTxt).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView all = sheet.findViewById(R.id.listOfAllProducts);
        idle(); // the sheet's own reload shows the progress dialog until its reply is in
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d != sheet && d.isShowing()));
        // The adapter is driven directly: a holder is created and bound without layout, so row 0
        // can be checked whatever size the dialog has.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) all.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(all, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(free.name, text(holder.itemView, R.id.productNameTxt));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.pkgImg).getVisibility());

        api.state().user(6).package_name = "Gold"; // set paid by the test alone
        ((Spinner) sheet.findViewById(R.id.spinnerOfGroup)).setSelection(1);
        idleUntil(() -> all.getAdapter().getItemCount() == 3);
        // Rebinding the holder that first showed the free layout must switch on the badge, MOQ and
        // price, so no visibility from the first bind stays behind.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.freeMemberTxt).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.pkgImg).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.minOrderTxt).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.minMaxPriceTxt).getVisibility());
    }

    @Test
    public void supplierPageSendsNoInquiryWithoutItsDetails() {
        signIn("buyer1@example.com");
        // Company 299 does not exist in the stub state.
        CompanyDetailsActivity a = open(CompanyDetailsActivity.class, new Intent(app, CompanyDetailsActivity.class).putExtra("com_id", 299));
        idleUntil(() -> "This supplier does not exist".equals(toast()));
        int before = api.state().conversations.size();
        click(a, R.id.contactCard);
        type(a, R.id.editTextMessage, "Do you sell organic rice?");
        click(a, R.id.sendBtn);
        // Without supplier details, sending must leave no progress dialog up and create no
        // conversation.
        assertTrue("no progress dialog is left showing", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(before, api.state().conversations.size());
    }

    @Test
    public void inquiryFromAProductSignsTheGuestUpAndAQuoteGoesToTheBuyer() {
        // No one is signed in, so the inquiry is sent as a guest.
        ProductDetailActivity p = product(401);
        click(p, R.id.contactCard);
        InquiryActivity a = open(InquiryActivity.class, next(p));
        assertEquals("Inquiry About Fresh Dragon Fruit", text(a, R.id.headingTxt));
        fill(a, "Lena Novak", "lena@example.com", "+386 1 555 0100", "Price for 2 tons?");
        click(a, R.id.sendBtn);
        idleUntil(() -> "Your message sent successfully".equals(toast()));
        State.User guest = api.state().userByEmail("lena@example.com");
        // Sending as a guest signs the guest up, and the token stored in LocalDB is the new
        // member's.
        assertEquals(guest.token, LocalDB.getInstance(app).getUser().getToken());
        State.Conversation c = api.state().conversations.get(api.state().conversations.size() - 1);
        // A product inquiry is stored with model_type 2, sent by the new guest member.
        assertEquals(2, c.model_type);
        assertEquals(guest.id, c.sender_id);
        assertEquals(1, c.receiver_id);
        // The message field is cleared after a successful send.
        assertEquals("", text(a, R.id.editTextMessage));

        // a quote on a buy offer found by search goes to its buyer, from the now signed-in user
        BuyOffersSearchActivity s = open(BuyOffersSearchActivity.class);
        type(s, R.id.searchEdt, "jasmine");
        click(s, R.id.searchButton);
        RecyclerView offers = view(s, R.id.recyclerViewBuy);
        idleUntil(() -> offers.getAdapter().getItemCount() == 1);
        // The quote button sits inside the offer's row, so it is clicked rather than the row
        // itself.
        offers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.quoteNowTxt).performClick();
        InquiryActivity q = open(InquiryActivity.class, next(s));
        assertEquals("lena@example.com", text(q, R.id.editTextEmail));
        // The guest, now signed in, finds the form filled with their details and the name locked.
        assertFalse(view(q, R.id.editTextFullName).isEnabled());
        type(q, R.id.editTextMessage, "We can ship in June.");
        int sent = api.state().conversations.size();
        click(q, R.id.sendBtn);
        // The send is awaited by the conversation count, and the new entry is at the old count's
        // index.
        idleUntil(() -> api.state().conversations.size() == sent + 1);
        State.Conversation quote = api.state().conversations.get(sent);
        // A quote is stored with model_type 3, buy offer 501 as its model and 7 as its receiver.
        assertEquals(3, quote.model_type);
        assertEquals(501, quote.model_id);
        assertEquals(7, quote.receiver_id);
    }

    @Test
    public void inquiryFormRefusesEmptyFieldsABadEmailAndAnEmailAlreadyRegistered() {
        InquiryActivity a = open(InquiryActivity.class, new Intent(app, InquiryActivity.class).putExtra("product_id", 401).putExtra("head", "Inquiry"));
        int before = api.state().conversations.size();
        fill(a, "Lena Novak", "lena@example.com", "+386 1 555 0100", "");
        click(a, R.id.sendBtn);
        // An empty message is refused before anything is sent.
        assertEquals(app.getString(R.string.filds_required), toast());
        // An address without a dot after the at sign is refused as invalid.
        fill(a, "Lena Novak", "lena@example", "+386 1 555 0100", "Price?");
        click(a, R.id.sendBtn);
        assertEquals(app.getString(R.string.valid_email), toast());
        assertEquals(before, api.state().conversations.size());

        // An address that belongs to an existing member is refused after the request, and no token
        // is stored.
        fill(a, "Lena Novak", "buyer2@example.com", "+386 1 555 0100", "Price?");
        click(a, R.id.sendBtn);
        idleUntil(() -> "This e-mail is already registered. Please log in first.".equals(toast()));
        assertNull(LocalDB.getInstance(app).getUser().getToken());
        assertEquals(before, api.state().conversations.size());
    }

    @Test
    public void buyingRequestFromTheRfqTabIsPostedAndSignsTheGuestUp() {
        HomeActivity home = open(HomeActivity.class);
        ((BottomNavigationView) view(home, R.id.navigation)).setSelectedItemId(R.id.navigation_rfq);
        idle();
        type(home, R.id.fullNameEdt, "Omar Haddad");
        type(home, R.id.emailEdt, "omar@example.com");
        type(home, R.id.phoneNoEdt, "+962 6 555 0100");
        type(home, R.id.messageEdt, "Need A60 LED bulbs");
        // The quantity is still empty, so the request is refused.
        click(home, R.id.joinNowTxt);
        assertEquals(app.getString(R.string.filds_required), toast());

        // The new offer will sit at the index equal to the count taken before posting.
        int offers = api.state().buyoffers.size();
        type(home, R.id.quantityEdt, "30000 Pieces");
        click(home, R.id.joinNowTxt);
        idleUntil(() -> "Your buying request has been posted".equals(toast()));
        State.BuyOffer b = api.state().buyoffers.get(offers);
        assertEquals("Need A60 LED bulbs", b.title);
        assertEquals("30000 Pieces", b.quantity);
        State.User guest = api.state().userByEmail("omar@example.com");
        assertEquals(guest.id, b.buyer_id);
        // Posting as a guest also signs them up, storing the new member's token in LocalDB.
        assertEquals(guest.token, LocalDB.getInstance(app).getUser().getToken());
        assertEquals("", text(home, R.id.quantityEdt));
    }
}
