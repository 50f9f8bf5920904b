/*
 * Drives the search flows against the fake API held in api.state(), whose data each test may
 * change before it opens a screen. Each test types, clicks and scrolls through the real views,
 * waits with idleUntil or frames, and reads the intent a screen started with next(). The target
 * screen is not followed automatically, so the test opens it itself with the captured intent.
 * recordRequests taps Volley's shared queue so that a test can count the URLs sent after a given
 * point, such as page numbers or search calls.
 */
package com.app.tradewheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.app.tradewheel.Activities.BuyOffersSearchActivity;
import com.app.tradewheel.Activities.CompanyDetailsActivity;
import com.app.tradewheel.Activities.HomeActivity;
import com.app.tradewheel.Activities.InquiryActivity;
import com.app.tradewheel.Activities.ProductDetailActivity;
import com.app.tradewheel.Activities.SearchActivity;
import com.app.tradewheel.Activities.SearchProductsActivity;
import com.app.tradewheel.Activities.SearchSuppliersActivity;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.State;

/** J15-J18: the search screen, product and supplier results, buy offer search. */
public class SearchTest extends AppTest {

    /** The URLs the app sends from now on (Volley's queue reports each request it takes). */
    private List<String> recordRequests() throws Exception {
        // The queue is a private static field, so it is read by reflection with a null receiver.
        // Each test calls this only after a screen is open.
        Field f = RestNetworkRequestHandler.class.getDeclaredField("requestQueue");
        f.setAccessible(true);
        List<String> sent = new ArrayList<>();
        ((RequestQueue) f.get(null)).addRequestEventListener((r, event) -> {
            // Only the queued event is kept, so each request is listed once. Requests queued
            // before the listener was added are not in the list.
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) sent.add(r.getUrl());
        });
        return sent;
    }

    private static long count(List<String> sent, String part) {
        return sent.stream().filter(u -> u.contains(part)).count();
    }

    private static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /** Lets the views lay out and animate (the looper's clock moves on). */
    private static void frames() {
        // The main looper's clock moves forward 500 ms and every task due in that time runs,
        // including delayed layout and animation steps.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    private static String tagText(ViewGroup tags, int i) {
        // Each tag is a ViewGroup whose first child is the TextView holding the tag's word.
        return ((TextView) ((ViewGroup) tags.getChildAt(i)).getChildAt(0)).getText().toString();
    }

    private Intent searchFor(Class<? extends Activity> c, String keyword) {
        return new Intent(app, c).putExtra("p_name", keyword);
    }

    /** Scrolls the list to its end until no more pages come (a page in flight shows the progress dialog). */
    private static void scrollToEnd(RecyclerView rv) {
        // Starting at -1 makes the loop run at least once. It stops after a pass that adds no
        // rows. For example, 35 results in pages of ten give 10, 20, 30, 35 and then a pass that
        // stays at 35. If a page fails, 10 stays at 10 after one pass.
        int before = -1;
        while (before != rv.getAdapter().getItemCount()) {
            before = rv.getAdapter().getItemCount();
            rv.scrollToPosition(before - 1);
            frames();
            // The next pass must not start while the page request's progress dialog is still up,
            // or the count would be read before the page arrives.
            idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            // The new rows are laid out before the loop compares the count again.
            frames();
        }
    }

    private static View row(RecyclerView rv, String label) {
        // Only the rows currently attached to the list are searched, not the whole adapter.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (findText(v, label)) return v;
        }
        throw new AssertionError("no row " + label);
    }

    private static boolean findText(View v, String label) {
        // A TextView matches only when its whole text equals the label. Groups are searched depth
        // first.
        if (v instanceof TextView) return label.contentEquals(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (findText(((ViewGroup) v).getChildAt(i), label)) return true;
        }
        return false;
    }

    @Test
    public void searchScreenShowsHistoryAndPopularTagsRunsThemAndClearsHistory() {
        signIn("buyer1@example.com");
        SearchActivity search = open(SearchActivity.class);
        // With an empty field, a toast is shown and no screen is started.
        click(search, R.id.searchButton);
        assertEquals("Please enter product name", toast());
        assertNull(next(search));
        type(search, R.id.searchEdt, "mango");
        click(search, R.id.searchButton);
        Intent results = next(search);
        assertEquals(SearchProductsActivity.class.getName(), results.getComponent().getClassName());
        // Opening the results screen with "mango" is what later makes "mango" appear in the
        // history of a fresh search screen.
        SearchProductsActivity products = open(SearchProductsActivity.class, results);
        // The size text fills in once the search response has arrived.
        idleUntil(() -> !text(products, R.id.sizeTxt).isEmpty());

        SearchActivity again = open(SearchActivity.class);
        frames();
        ViewGroup history = view(again, R.id.search_tag_group), popular = view(again, R.id.tag_group);
        // The popular tags load from the server, so their arrival is awaited, while the history is
        // already present.
        idleUntil(() -> popular.getChildCount() > 0);
        assertEquals(1, history.getChildCount());
        assertEquals("mango", tagText(history, 0));
        assertEquals(View.VISIBLE, view(again, R.id.clearHistoryTxt).getVisibility());
        // The fake server has five popular tags, with "rice" first.
        assertEquals(5, popular.getChildCount());
        assertEquals("rice", tagText(popular, 0));
        // Tapping a history tag starts a product search with that tag's word.
        history.getChildAt(0).performClick();
        assertEquals("mango", next(again).getStringExtra("p_name"));

        // the pager's suppliers page makes the tags search suppliers
        click(again, R.id.suppliersBtn);
        frames();
        // the pager's scroll moves on when it is drawn, which the test host does not do by itself
        ((ViewPager) view(again, R.id.view_pager)).computeScroll();
        popular.getChildAt(0).performClick();
        Intent suppliers = next(again);
        assertEquals(SearchSuppliersActivity.class.getName(), suppliers.getComponent().getClassName());
        assertEquals("rice", suppliers.getStringExtra("p_name"));

        click(again, R.id.clearHistoryTxt);
        idleUntil(() -> "Your history has been cleared".equals(toast()));
        // Once the history is cleared, its whole section is hidden.
        idleUntil(() -> view(again, R.id.searchLay).getVisibility() == View.GONE);
        assertEquals(0, history.getChildCount());
        assertEquals(5, popular.getChildCount());
        // The popular tags stay after clearing and still start a search with their own word.
        popular.getChildAt(4).performClick();
        assertEquals(tagText(popular, 4), next(again).getStringExtra("p_name"));
    }

    @Test
    public void productResultsShowAsGridOrListAndOpenAProduct() {
        SearchProductsActivity a = open(SearchProductsActivity.class, searchFor(SearchProductsActivity.class, "rice"));
        // The fake server returns three products for "rice".
        idleUntil(() -> "3".equals(text(a, R.id.sizeTxt)));
        frames();
        RecyclerView grid = view(a, R.id.recyclerViewGridProducts), list = view(a, R.id.recyclerViewProducts);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view(a, R.id.gridViewLay).getVisibility());
        // gridViewImg toggles the layout: this first click switches to the list, and the click
        // further down switches back to the grid.
        click(a, R.id.gridViewImg);
        assertEquals(View.VISIBLE, view(a, R.id.listViewLay).getVisibility());
        assertEquals(View.GONE, view(a, R.id.gridViewLay).getVisibility());
        frames();
        list.getChildAt(0).performClick();
        Intent detail = next(a);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The product id in the started intent is looked up, and its name must be on the row that
        // was tapped.
        State.Product p = api.state().product(detail.getIntExtra("P_id", 0));
        assertTrue(findText(list.getChildAt(0), p.name));
        click(a, R.id.gridViewImg);
        assertEquals(View.VISIBLE, view(a, R.id.gridViewLay).getVisibility());

        // When nothing matches, the empty text shows and the results area is hidden.
        SearchProductsActivity none = open(SearchProductsActivity.class, searchFor(SearchProductsActivity.class, "zzz"));
        idleUntil(() -> view(none, R.id.notAvailableTxt2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(none, R.id.middleLayout).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void productResultsRowRecycledForASupplierWithNoCountryShowsNone() {
        // The change is made before the screen opens, so the search response carries a supplier
        // with country 0.
        api.state().company(201).country_id = 0;
        SearchProductsActivity a = open(SearchProductsActivity.class, searchFor(SearchProductsActivity.class, "rice"));
        idleUntil(() -> "3".equals(text(a, R.id.sizeTxt)));
        click(a, R.id.gridViewImg);
        frames();
        RecyclerView list = view(a, R.id.recyclerViewProducts);
        // The row's adapter position is found by its product name, because the order of the three
        // results is not fixed here.
        int jasmine = list.getChildAdapterPosition(row(list, "Jasmine Rice"));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // A holder built outside the list lets the test choose the order of binds, as a recycled
        // row would see them.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        // (jasmine + 1) % 3 picks another of the three rows; for example, jasmine = 2 gives 0.
        // That row shows Turkey, and rebinding the same holder to Jasmine Rice must blank the
        // country rather than keep Turkey.
        adapter.onBindViewHolder(holder, (jasmine + 1) % 3);
        assertTrue(findText(holder.itemView, "Turkey"));
        adapter.onBindViewHolder(holder, jasmine);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.countryNameTxt)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void productResultsGridCellOnceFreeShowsThePaidBadge() {
        // The change is made before the screen opens, so the search response reports this user as
        // a Gold member.
        api.state().user(6).package_name = "Gold"; // set paid by the test alone
        SearchProductsActivity a = open(SearchProductsActivity.class, searchFor(SearchProductsActivity.class, "rice"));
        idleUntil(() -> "3".equals(text(a, R.id.sizeTxt)));
        frames();
        RecyclerView grid = view(a, R.id.recyclerViewGridProducts);
        int jasmine = grid.getChildAdapterPosition(row(grid, "Jasmine Rice"));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(grid, 0);
        // Jasmine Rice is bound first, and its row shows no package badge.
        adapter.onBindViewHolder(holder, jasmine);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.pkgImg).getVisibility());
        // Rebinding the same holder to another row must hide the free-member text and show the
        // package badge.
        adapter.onBindViewHolder(holder, (jasmine + 1) % 3);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.freeMemberTxt).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.pkgImg).getVisibility());
    }

    @Test
    public void productPagingAndFiltersByPriceIndustryCountryAndClear() throws Exception {
        SearchProductsActivity a = open(SearchProductsActivity.class, searchFor(SearchProductsActivity.class, "e"));
        // "e" matches 35 products, which the list loads in pages of ten.
        idleUntil(() -> "35".equals(text(a, R.id.sizeTxt)));
        List<String> sent = recordRequests();
        RecyclerView grid = view(a, R.id.recyclerViewGridProducts);
        // a page that fails is asked for again by the next scroll
        withServerDown(() -> scrollToEnd(grid));
        // The failed page adds nothing, so the list still holds only the first page.
        assertEquals(10, grid.getAdapter().getItemCount());
        // Scrolling back to the top and then down again requests the failed page once more.
        grid.scrollToPosition(0);
        frames();
        scrollToEnd(grid);
        // All four pages arrive (10 + 10 + 10 + 5), the fourth is asked for once, and no fifth
        // page is requested.
        assertEquals(35, grid.getAdapter().getItemCount());
        assertEquals(1, count(sent, "page=4"));
        assertEquals("no page past the last", 0, count(sent, "page=5"));

        click(a, R.id.filterTxt);
        // Submitting with no filter set shows a toast and leaves the results as they are.
        click(a, R.id.submitFilterDataBtn);
        assertEquals("Please filter selection", toast());
        type(a, R.id.minPriceEdt, "5");
        click(a, R.id.submitFilterDataBtn);
        // A minimum price of 5 leaves 17 products, and the clear-filter link appears.
        idleUntil(() -> "17".equals(text(a, R.id.sizeTxt)));
        assertEquals(View.VISIBLE, view(a, R.id.clearFilterTxt).getVisibility());
        scrollToEnd(grid);
        assertEquals("the later page keeps the bounds as typed", 17, grid.getAdapter().getItemCount());
        click(a, R.id.filterTxt);
        // Adding a maximum of 10 narrows the 17 to 9. Emptying the maximum again brings back 17,
        // because the minimum of 5 is still set.
        type(a, R.id.maxPriceEdt, "10");
        click(a, R.id.submitFilterDataBtn);
        idleUntil(() -> "9".equals(text(a, R.id.sizeTxt)));
        click(a, R.id.filterTxt);
        type(a, R.id.maxPriceEdt, "");
        click(a, R.id.submitFilterDataBtn);
        idleUntil(() -> "17".equals(text(a, R.id.sizeTxt)));

        click(a, R.id.filterTxt);
        // The industry list opens inside the filter panel. Picking "Rice" and going back, then
        // submitting, leaves 3 products.
        click(a, R.id.tapIndustryTxt);
        frames();
        row(view(a, R.id.industryRecyclerview), "Rice").performClick();
        idle();
        click(a, R.id.backFilterImg);
        click(a, R.id.submitFilterDataBtn);
        idleUntil(() -> "3".equals(text(a, R.id.sizeTxt)));
        click(a, R.id.tapLocationTxt);
        frames();
        // Adding the country Vietnam narrows the 3 to 1, which is fixture product 415, Jasmine
        // Rice.
        row(view(a, R.id.locationRecyclerview), "Vietnam").performClick();
        idle();
        click(a, R.id.submitFilterDataBtn);
        idleUntil(() -> "1".equals(text(a, R.id.sizeTxt)));
        assertEquals("Jasmine Rice", api.state().product(415).name);
        frames();
        assertTrue(findText(grid.getChildAt(0), "Jasmine Rice"));
        // a filter that matches nothing shows the empty state and can still be cleared
        click(a, R.id.filterTxt);
        // A minimum order above every product's gives no results.
        type(a, R.id.minOrderEdt, "1000000");
        click(a, R.id.submitFilterDataBtn);
        idleUntil(() -> view(a, R.id.notAvailableTxt2).getVisibility() == View.VISIBLE);
        assertTrue(view(a, R.id.clearFilterTxt).isShown());

        // Clearing drops every bound, reloads all 35 products, hides the link and empties the
        // price field.
        click(a, R.id.clearFilterTxt);
        idleUntil(() -> "35".equals(text(a, R.id.sizeTxt)));
        assertEquals(View.GONE, view(a, R.id.clearFilterTxt).getVisibility());
        assertEquals("", text(a, R.id.minPriceEdt));
    }

    @Test
    public void supplierResultsOpenASupplier() {
        SearchSuppliersActivity a = open(SearchSuppliersActivity.class, searchFor(SearchSuppliersActivity.class, "rice"));
        RecyclerView list = view(a, R.id.recyclerViewProducts);
        // Without extra suppliers, "rice" finds a single supplier.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        frames();
        assertTrue(findText(list.getChildAt(0), "Anatolia Grains"));
        list.getChildAt(0).performClick();
        Intent company = next(a);
        assertEquals(CompanyDetailsActivity.class.getName(), company.getComponent().getClassName());
        // The tapped supplier opens its company page with that company's id, 206.
        assertEquals(206, company.getIntExtra("com_id", 0));
    }

    @Test
    public void supplierPagingStopsAtTheLastPageAndNoMatchShowsTheEmptyText() throws Exception {
        // With ten more rice suppliers there are 11 matches, so the first page holds 10 and the
        // second holds 1.
        addRiceTraders();
        SearchSuppliersActivity a = open(SearchSuppliersActivity.class, searchFor(SearchSuppliersActivity.class, "rice"));
        RecyclerView list = view(a, R.id.recyclerViewProducts);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        List<String> sent = recordRequests();
        scrollToEnd(list);
        assertEquals(11, list.getAdapter().getItemCount());
        // The short second page is the last one, so no third page is requested.
        assertEquals("no page past the last", 0, count(sent, "page=3"));
        assertEquals(View.GONE, view(a, R.id.notAvailableTxt).getVisibility());

        SearchSuppliersActivity none = open(SearchSuppliersActivity.class, searchFor(SearchSuppliersActivity.class, "zzz"));
        // A keyword with no matching supplier shows the empty text.
        idleUntil(() -> view(none, R.id.notAvailableTxt).getVisibility() == View.VISIBLE);
    }

    @Test
    public void supplierPageThatFailsIsAskedForAgainByTheNextScroll() throws Exception {
        addRiceTraders();
        SearchSuppliersActivity a = open(SearchSuppliersActivity.class, searchFor(SearchSuppliersActivity.class, "rice"));
        RecyclerView list = view(a, R.id.recyclerViewProducts);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // With the server down, the second page fails and the list keeps its first ten rows.
        withServerDown(() -> scrollToEnd(list));
        assertEquals(10, list.getAdapter().getItemCount());
        addRiceTraders();
        list.scrollToPosition(0);
        frames();
        scrollToEnd(list);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /** Ten more suppliers of rice, so that "rice" finds two pages. */
    private void addRiceTraders() {
        // The ids run from 900 to 909, and each company lists "Rice" as its main product, so the
        // fake search matches all ten.
        for (int i = 0; i < 10; i++) {
            State.Company c = new State.Company();
            c.id = 900 + i;
            c.name = "Rice Trader " + i;
            c.main_products = "Rice";
            api.state().companies.add(c);
        }
    }

    @Test
    public void buyOfferSearchFromHomeSendsOneSearchPerEnterAndQuotes() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        frames();
        home.findViewById(R.id.searchBuyButton).performClick();
        Intent i = next(home);
        assertEquals(BuyOffersSearchActivity.class.getName(), i.getComponent().getClassName());
        BuyOffersSearchActivity a = open(BuyOffersSearchActivity.class, i);
        click(a, R.id.searchButton);
        assertEquals("Please enter product name", toast());

        type(a, R.id.searchEdt, "rice");
        List<String> sent = recordRequests();
        View edit = view(a, R.id.searchEdt);
        // A full Enter press sends both a down and an up event, and only one search request may
        // result.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = view(a, R.id.recyclerViewBuy);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, count(sent, "get_buyoffers_data"));
        frames();
        // The first offer's quote button opens the inquiry screen for offer 501, with the heading
        // "Quote".
        list.getChildAt(0).findViewById(R.id.quoteNowTxt).performClick();
        Intent quote = next(a);
        assertEquals(InquiryActivity.class.getName(), quote.getComponent().getClassName());
        assertEquals(501, quote.getIntExtra("product_id", 0));
        assertEquals("Quote", quote.getStringExtra("head"));

        type(a, R.id.searchEdt, "zzz");
        click(a, R.id.searchButton);
        // A search with no match shows the empty text and empties the list that the earlier search
        // filled.
        idleUntil(() -> view(a, R.id.notAvailableTxt).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
