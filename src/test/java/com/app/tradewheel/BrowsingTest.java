/*
 * Tests the browsing screens by opening each activity with the intent another screen would send.
 * Each test waits until server replies fill a RecyclerView's adapter, lays rows out to read or tap
 * them, and checks the extras of the intent that was started next. A showing dialog is taken as
 * the sign that a request is in flight, so busy() tells both when a load began and when it ended.
 * Banner sliders turn on real-time timers, so turnsIn sleeps on the clock and idles the looper
 * between sleeps. The filter tests chain submit calls on one ProductsListActivity, and each filter
 * builds on the fields left by the one before.
 */
package com.app.tradewheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.tradewheel.Activities.*;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home and browsing: the home tab, the categories tab and lists, an industry, a category's products. */
public class BrowsingTest extends AppTest {

    private static RecyclerView list(Activity a, int id) {
        return view(a, id);
    }

    /**
     * A list with no adapter yet counts as 0, so idleUntil can poll it before the first reply
     * arrives.
     */
    private static int count(Activity a, int id) {
        RecyclerView rv = list(a, id);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The row at pos of a list, laid out as it shows on the screen (scrolled to if needed). */
    private static View row(Activity a, int id, int pos) {
        // Scrolling to the row first asks the RecyclerView to bind it; otherwise an off-screen row
        // has no view holder.
        RecyclerView rv = list(a, id);
        rv.scrollToPosition(pos);
        // The list is measured at least 480 by 800 because an unattached list may be 0 by 0 and
        // then lays out no rows; a list already 1080 wide keeps that width.
        rv.measure(View.MeasureSpec.makeMeasureSpec(Math.max(rv.getWidth(), 480), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(rv.getHeight(), 800), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + rv.getMeasuredWidth(), rv.getTop() + rv.getMeasuredHeight());
        // If the row still is not laid out, findViewHolderForAdapterPosition gives null and this
        // call throws.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String rowText(Activity a, int id, int pos, int textId) {
        return ((TextView) row(a, id, pos).findViewById(textId)).getText().toString();
    }

    private static void tapRow(Activity a, int id, int pos) {
        row(a, id, pos).performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    private static boolean busy() {
        // Null before any dialog has shown; otherwise the latest dialog's showing state stands for
        // a load in progress.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** The screen that from opened next, checked to be c. */
    private static Intent opened(Activity from, Class<?> c) {
        // Each call takes the next started intent off the queue, so checks must follow the order
        // in which screens were launched.
        Intent i = next(from);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void homeTab() throws Exception {
        HomeActivity home = open(HomeActivity.class); // a guest's home subscribes to the guests' topic
        // A guest's home fills its lists from the home reply; the latest products list is the last
        // sign that the reply was handled.
        idleUntil(() -> count(home, R.id.recyclerViewLatest) > 0);
        // latest products newest first; the hot groups are the industries with the most products
        assertEquals("Kraft Paper Bag", rowText(home, R.id.recyclerViewLatest, 0, R.id.productName));
        assertEquals("Agriculture", text(home, R.id.oneHeadingTxt));
        assertEquals("Fresh Produce", rowText(home, R.id.recyclerViewOne, 0, R.id.categoryName));
        // A fresh device has no viewing history, so the history list is empty and its "not
        // available" text shows.
        assertEquals(0, count(home, R.id.recyclerViewHistory));
        assertEquals(View.VISIBLE, view(home, R.id.notAvailableTxt).getVisibility());

        // the device opens two products; after a refresh its history shows them, newest first
        tapRow(home, R.id.recyclerViewLatest, 1);
        // Opening the detail screen with the intent home started records a view on the server; two
        // views are awaited before the refresh.
        open(ProductDetailActivity.class, next(home));
        tapRow(home, R.id.recyclerViewLatest, 0);
        open(ProductDetailActivity.class, next(home));
        idleUntil(() -> api.state().views.size() == 2);
        pull(home, R.id.swiperefresh_items);
        // Row 1 was opened first, so after the refresh it is second in the history (newest first)
        // and row 0 is first.
        idleUntil(() -> count(home, R.id.recyclerViewHistory) == 2);
        assertEquals("Kraft Paper Bag", rowText(home, R.id.recyclerViewHistory, 0, R.id.productName));
        assertEquals("A60 LED Bulb 9W", rowText(home, R.id.recyclerViewHistory, 1, R.id.productName));
        tapRow(home, R.id.recyclerViewHistory, 1);
        assertEquals(434, opened(home, ProductDetailActivity.class).getIntExtra("P_id", 0));

        // a banner and a hot category open their category's products
        ViewPager pager = view(home, R.id.view_pagerPhotos2);
        // The server has three banners; clicking the first page's image opens that banner's
        // category.
        assertEquals(3, pager.getAdapter().getCount());
        pager.getChildAt(0).findViewById(R.id.imagedetails).performClick();
        assertEquals(11, opened(home, ProductsListActivity.class).getIntExtra("sub_id", 0));
        tapRow(home, R.id.recyclerViewOne, 0);
        assertEquals("Fresh Produce", opened(home, ProductsListActivity.class).getStringExtra("sub_name"));

        // a buy offer opens its sheet from get_buyoffer_data; "quote now" opens the quote form
        tapRow(home, R.id.recyclerViewLatestBuyOffers, 0);
        // The sheet appears only after the buy-offer reply, so the wait is for a showing dialog
        // that holds quoteNowTxt.
        idleUntil(() -> busy() && ShadowDialog.getLatestDialog().findViewById(R.id.quoteNowTxt) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Dried apricots, Malatya", ((TextView) sheet.findViewById(R.id.titleTxt)).getText().toString());
        assertEquals("10 Tons", ((TextView) sheet.findViewById(R.id.quantityReqTxt)).getText().toString());
        sheet.findViewById(R.id.quoteNowTxt).performClick();
        // "Quote now" closes the sheet before InquiryActivity is started with the heading "Quote"
        // and the offer's id.
        assertFalse(sheet.isShowing());
        Intent quote = opened(home, InquiryActivity.class);
        assertEquals("Quote", quote.getStringExtra("head"));
        assertEquals(506, quote.getIntExtra("product_id", 0));

        // the fixed industry tiles and "all categories"
        click(home, R.id.beautyLay);
        // The beauty tile sends a fixed industry id and name, not data from the reply.
        Intent beauty = opened(home, SubCategoriesActivity.class);
        assertEquals(4, beauty.getIntExtra("ind_id", 0));
        assertEquals("Beauty", beauty.getStringExtra("ind_name"));
        click(home, R.id.viewAllCateTxt);
        opened(home, AllCategoriesListActivity.class);
    }

    @Test
    public void homeTabWithoutBannersShowsTheRest() {
        // With no banners, home must still fill the hot groups and close its progress dialog.
        api.state().banners.clear();
        HomeActivity home = open(HomeActivity.class);
        idleUntil(() -> count(home, R.id.recyclerViewLatest) > 0);
        assertEquals("Agriculture", text(home, R.id.oneHeadingTxt));
        assertEquals("Fresh Produce", rowText(home, R.id.recyclerViewOne, 0, R.id.categoryName));
        assertFalse(busy());
    }

    @Test
    public void homeReplyWithFewerHotGroupsClosesTheProgressDialog() {
        // Removing the top-level industries (parent_id 0) with an id above 2 leaves fewer hot
        // groups than home has slots for; the progress dialog must close anyway.
        api.state().industries.removeIf(i -> i.parent_id == 0 && i.id > 2);
        HomeActivity home = open(HomeActivity.class);
        idleUntil(() -> count(home, R.id.recyclerViewLatest) > 0);
        // One more idle lets any dismissal still posted to the looper run before busy() is read.
        idle();
        assertFalse(busy());
    }

    /** Counts the pages each slider turns to in ms of real time (their timers run on the clock). */
    private static int[] turnsIn(long ms, ViewPager... pagers) throws InterruptedException {
        int[] turns = new int[pagers.length];
        for (int k = 0; k < pagers.length; k++) {
            // A copy of k is needed because a value captured by the anonymous listener must be
            // effectively final.
            int n = k;
            pagers[k].addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    turns[n]++;
                }
            });
        }
        // Sleeping 50 ms and then idling lets the looper run the timer callbacks that came due on
        // the real clock during the sleep.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            idle();
        }
        return turns;
    }

    @Test
    public void bannerSlidersTurnOnePageATickAfterRefreshes() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        ViewPager homePager = view(home, R.id.view_pagerPhotos2);
        idleUntil(() -> homePager.getAdapter() != null && !busy());
        SubCategoriesActivity sub = open(SubCategoriesActivity.class, industry(1, "Agriculture"));
        ViewPager subPager = view(sub, R.id.view_pagerPhotos2);
        idleUntil(() -> subPager.getAdapter() != null && !busy());
        // Each screen is refreshed twice. If every reply started a timer of its own, three timers
        // would each turn the page, and the count would rise above two.
        for (Activity a : new Activity[]{home, home, sub, sub}) {
            pull(a, R.id.swiperefresh_items);
            idleUntil(() -> !busy());
        }
        // a tick each 3 s: one or two turns in 3.5 s (a timer kept from each earlier reply would add its own)
        int[] turns = turnsIn(3500, homePager, subPager);
        assertTrue("home " + turns[0], turns[0] >= 1 && turns[0] <= 2);
        assertTrue("industry " + turns[1], turns[1] >= 1 && turns[1] <= 2);
    }

    private Intent industry(int id, String name) {
        return new Intent(app, SubCategoriesActivity.class).putExtra("ind_id", id).putExtra("ind_name", name);
    }

    private Intent products(int id, String name) {
        return new Intent(app, ProductsListActivity.class).putExtra("sub_id", id).putExtra("sub_name", name);
    }

    @Test
    public void categoriesTabAndLists() {
        signIn("seller1@example.com"); // a member's home subscribes to the topic of the member's type
        HomeActivity home = open(HomeActivity.class);
        // The intent is kept and opened later at 515, after the categories tab is checked on home.
        click(home, R.id.allCategoriesLay);
        Intent all = opened(home, AllCategoriesListActivity.class);
        ((BottomNavigationView) view(home, R.id.navigation)).setSelectedItemId(R.id.navigation_categories);
        idle();
        idleUntil(() -> count(home, R.id.recyclerViewIndustry) == 8);
        assertEquals("Agriculture", rowText(home, R.id.recyclerViewIndustry, 0, R.id.categoryNameTxt));
        tapRow(home, R.id.recyclerViewIndustry, 1);
        Intent apparel = opened(home, SubCategoriesActivity.class);
        assertEquals(2, apparel.getIntExtra("ind_id", 0));
        assertEquals("Apparel", apparel.getStringExtra("ind_name"));

        AllCategoriesListActivity list = open(AllCategoriesListActivity.class, all);
        idleUntil(() -> count(list, R.id.recyclerViewCategories) == 8);
        assertEquals(View.GONE, view(list, R.id.notAvailableTxt).getVisibility());
        tapRow(list, R.id.recyclerViewCategories, 7);
        assertEquals("Packaging", opened(list, SubCategoriesActivity.class).getStringExtra("ind_name"));

        // the grid: nothing in the app starts it, its intent does
        IndustriesActivity grid = open(IndustriesActivity.class);
        idleUntil(() -> count(grid, R.id.recyclerViewIndustry) == 8);
        assertEquals(2, ((GridLayoutManager) list(grid, R.id.recyclerViewIndustry).getLayoutManager()).getSpanCount());
        assertEquals("Beauty", rowText(grid, R.id.recyclerViewIndustry, 3, R.id.industryName));
        tapRow(grid, R.id.recyclerViewIndustry, 3);
        assertEquals(4, opened(grid, SubCategoriesActivity.class).getIntExtra("ind_id", 0));
    }

    @Test
    public void industryAndItsCategoryTree() {
        SubCategoriesActivity sub = open(SubCategoriesActivity.class, industry(1, "Agriculture"));
        // Three rows: the industry's two sub-categories and a trailing "All" row.
        idleUntil(() -> count(sub, R.id.recyclerViewSubCategories) == 3);
        assertEquals("Agriculture", text(sub, R.id.headingTxt));
        assertEquals("Fresh Produce", rowText(sub, R.id.recyclerViewSubCategories, 0, R.id.categoryName));
        assertEquals("All", rowText(sub, R.id.recyclerViewSubCategories, 2, R.id.categoryName));
        assertEquals(2, ((ViewPager) view(sub, R.id.view_pagerPhotos2)).getAdapter().getCount());
        assertEquals(2, count(sub, R.id.recyclerViewP_Members));
        assertEquals("Anatolia Grains", rowText(sub, R.id.recyclerViewP_Members, 1, R.id.memberName));
        tapRow(sub, R.id.recyclerViewP_Members, 1);
        assertEquals(206, opened(sub, CompanyDetailsActivity.class).getIntExtra("com_id", 0));
        tapRow(sub, R.id.recyclerViewSubCategories, 1);
        assertEquals(12, opened(sub, ProductsListActivity.class).getIntExtra("sub_id", 0));

        // "All" opens the whole tree: the sub-categories, and the children of the one picked
        tapRow(sub, R.id.recyclerViewSubCategories, 2);
        // The tree screen is opened with the very intent that the "All" row started.
        SubCategoryWIthProductsActivity tree = open(SubCategoryWIthProductsActivity.class, opened(sub, SubCategoryWIthProductsActivity.class));
        idleUntil(() -> count(tree, R.id.recyclerViewSubCategories) == 3);
        assertEquals("Agricultural Equipment", rowText(tree, R.id.recyclerViewSubCategories, 2, R.id.subCateNameTxt));
        // The first sub-category is selected at first, so its children fill the products list.
        assertEquals("Fresh Produce", text(tree, R.id.subNameTxt));
        assertEquals("Vegetables", rowText(tree, R.id.recyclerViewProducts, 1, R.id.productNameTxt));
        // Tapping another sub-category changes the heading and reloads the children below it.
        tapRow(tree, R.id.recyclerViewSubCategories, 1);
        assertEquals("Grains & Rice", text(tree, R.id.subNameTxt));
        assertEquals("Rice", rowText(tree, R.id.recyclerViewProducts, 0, R.id.productNameTxt));
        tapRow(tree, R.id.recyclerViewProducts, 0);
        Intent rice = opened(tree, ProductsListActivity.class);
        assertEquals(121, rice.getIntExtra("sub_id", 0));
        assertEquals("Rice", rice.getStringExtra("sub_name"));
    }

    @Test
    public void categoryProductsPageOnScrollUpToTheLastPage() {
        ProductsListActivity a = open(ProductsListActivity.class, products(1, "Agriculture"));
        // The first page holds 10 products, while sizeTxt shows the total of 16.
        idleUntil(() -> count(a, R.id.recyclerViewProducts) == 10);
        assertEquals("Agriculture", text(a, R.id.headingTxt));
        assertEquals("16", text(a, R.id.sizeTxt));
        tapRow(a, R.id.recyclerViewProducts, 0);
        assertEquals(416, opened(a, ProductDetailActivity.class).getIntExtra("P_id", 0));
        RecyclerView rv = list(a, R.id.recyclerViewProducts);
        // Scrolling past the end asks for the next page; the progress dialog shows during the
        // scroll, before any idle.
        rv.scrollBy(0, 100_000);
        assertTrue(busy());
        idleUntil(() -> count(a, R.id.recyclerViewProducts) == 16);
        // at the bottom of the last page nothing more is asked for
        rv.scrollBy(0, 100_000);
        assertFalse(busy());
        idle();
        assertEquals(16, count(a, R.id.recyclerViewProducts));
    }

    @Test
    public void categoryProductsPageThatFailedIsAskedForAgain() throws Exception {
        ProductsListActivity a = open(ProductsListActivity.class, products(1, "Agriculture"));
        idleUntil(() -> count(a, R.id.recyclerViewProducts) == 10);
        // withServerDown stops the server, runs the block and starts it again from its seed; the
        // page request fails and shows a toast.
        withServerDown(() -> { // the connection is lost while the next page is asked for
            list(a, R.id.recyclerViewProducts).scrollBy(0, 100_000);
            idleUntil(() -> toast() != null);
        });
        // Moving up and back down checks the end of the list again, so the page that failed is
        // asked for once more and the list reaches 16.
        list(a, R.id.recyclerViewProducts).scrollBy(0, -100); // up a little, and to the bottom again
        list(a, R.id.recyclerViewProducts).scrollBy(0, 100_000);
        idleUntil(() -> count(a, R.id.recyclerViewProducts) == 16);
    }

    @Test
    public void productFiltersNarrowTheListAndClear() throws Exception {
        ProductsListActivity a = open(ProductsListActivity.class, products(1, "Agriculture"));
        idleUntil(() -> count(a, R.id.recyclerViewProducts) == 10);
        click(a, R.id.filterTxt);
        assertEquals(View.VISIBLE, view(a, R.id.filterLay).getVisibility());
        // nothing picked: a message, and nothing is sent
        click(a, R.id.submitFilterDataBtn);
        assertEquals("Please filter selection", toast());
        assertFalse(busy());

        // a price range and a minimum order
        type(a, R.id.minPriceEdt, "1");
        type(a, R.id.maxPriceEdt, "2");
        type(a, R.id.minOrderEdt, "1000");
        submit(a);
        assertEquals("4", text(a, R.id.sizeTxt));
        assertEquals(View.VISIBLE, view(a, R.id.clearFilterTxt).getVisibility());
        assertEquals(View.GONE, view(a, R.id.filterLay).getVisibility());
        // a price field emptied again drops its bound
        type(a, R.id.maxPriceEdt, "");
        submit(a);
        assertEquals("7", text(a, R.id.sizeTxt));
        // a minimum order too large for an int matches no product
        type(a, R.id.minOrderEdt, "99999999999");
        submit(a);
        assertEquals(View.VISIBLE, view(a, R.id.notAvailableTxt).getVisibility());
        // Clearing reloads the unfiltered 16 and empties the price fields.
        click(a, R.id.clearFilterTxt);
        idleUntil(() -> !busy());
        assertEquals("16", text(a, R.id.sizeTxt));
        assertEquals(View.GONE, view(a, R.id.clearFilterTxt).getVisibility());
        assertEquals("", text(a, R.id.minPriceEdt));

        // a child industry
        click(a, R.id.tapIndustryTxt);
        assertEquals("Industry", text(a, R.id.titleExtraTxt));
        assertEquals("Grains & Rice", rowText(a, R.id.industryRecyclerview, 1, R.id.industryNameTxt));
        // Row 1 of the industry list is a child industry; back returns to the filter panel before
        // submitting.
        tapRow(a, R.id.industryRecyclerview, 1);
        click(a, R.id.backFilterImg);
        submit(a);
        assertEquals("4", text(a, R.id.sizeTxt));
        assertEquals("Durum Wheat", rowText(a, R.id.recyclerViewProducts, 0, R.id.productNameTxt));
        click(a, R.id.clearFilterTxt);
        idleUntil(() -> !busy());

        // countries: a tap picks one, a second tap drops it again
        click(a, R.id.tapLocationTxt);
        assertEquals("Location", text(a, R.id.titleExtraTxt));
        assertEquals("Turkey", rowText(a, R.id.locationRecyclerview, 0, R.id.LocationNameTxt));
        // Row 0 is tapped once and row 1 twice, so only the first country stays picked, which
        // gives 8 products.
        tapRow(a, R.id.locationRecyclerview, 0);
        tapRow(a, R.id.locationRecyclerview, 1);
        tapRow(a, R.id.locationRecyclerview, 1);
        submit(a);
        assertEquals("8", text(a, R.id.sizeTxt));

        // nothing matches: the list says so; a pull drops every filter
        type(a, R.id.minPriceEdt, "100000");
        submit(a);
        assertEquals(View.VISIBLE, view(a, R.id.notAvailableTxt).getVisibility());
        // A pull drops every filter and reloads the full 16.
        pull(a, R.id.swiperefresh_items);
        idleUntil(() -> !busy());
        assertEquals("16", text(a, R.id.sizeTxt));
    }

    private static void submit(Activity a) {
        view(a, R.id.submitFilterDataBtn).performClick();
        // The dialog must show right after the click, which proves a request was sent; the test
        // then waits for it to close.
        assertTrue(busy());
        idleUntil(() -> !busy());
    }

    @Test
    public void serverRefusalsAreShown() {
        // Industry 999 does not exist, and the toast carries the server's refusal message.
        open(SubCategoriesActivity.class, industry(999, "None"));
        idleUntil(() -> toast() != null);
        assertEquals("This category does not exist", toast());
        // The toast is reset so that the next idleUntil waits for a fresh toast instead of the one
        // already shown.
        ShadowToast.reset();
        ProductsListActivity a = open(ProductsListActivity.class, products(999, "None"));
        idleUntil(() -> toast() != null);
        assertEquals("This category does not exist", toast());
        assertEquals(0, count(a, R.id.recyclerViewProducts));
    }
}
