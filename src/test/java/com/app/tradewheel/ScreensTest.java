/*
 * Checks that each activity and fragment inflates and loads without throwing while a seller is
 * signed in. Activities are described as intents with typed extras, and each one is opened and run
 * idle before its decor view is checked. Fragments share one HomeActivity and are swapped in turn
 * into its container. The helpers signIn, open, idle and app come from AppTest.
 */
package com.app.tradewheel;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.app.tradewheel.Activities.*;
import com.app.tradewheel.Fragments.*;

import org.junit.Test;

/** Every screen of the app opens with its real layout (a missing view or resource fails here). */
public class ScreensTest extends AppTest {

    /**
     * Extras come as alternating key and value pairs, so intent(X, "ind_id", 1, "ind_name",
     * "Agriculture") puts an int extra ind_id=1 and a String extra ind_name. The count must be
     * even, and any value that is not an Integer is cast to String.
     */
    private Intent intent(Class<? extends Activity> c, Object... extras) {
        Intent i = new Intent(app, c);
        for (int k = 0; k < extras.length; k += 2) {
            if (extras[k + 1] instanceof Integer) i.putExtra((String) extras[k], (Integer) extras[k + 1]);
            else i.putExtra((String) extras[k], (String) extras[k + 1]);
        }
        return i;
    }

    @Test
    public void everyActivityOpens() {
        // The seller signs in first, so every screen below opens with that session.
        signIn("seller1@example.com");
        Intent[] screens = {
                intent(SplashActivity.class), intent(RegisterActivity.class), intent(HomeActivity.class),
                intent(AllCategoriesListActivity.class), intent(IndustriesActivity.class),
                intent(SubCategoriesActivity.class, "ind_id", 1, "ind_name", "Agriculture"),
                intent(SubCategoryWIthProductsActivity.class, "ind_id", 1, "ind_name", "Agriculture"),
                intent(ProductsListActivity.class, "sub_id", 11, "sub_name", "Fresh Produce"),
                intent(SearchActivity.class), intent(SearchProductsActivity.class, "p_name", "rice"),
                intent(SearchSuppliersActivity.class, "p_name", "farm"), intent(BuyOffersSearchActivity.class),
                intent(BuyerReportActivity.class), intent(CompanyDetailsActivity.class, "com_id", 201),
                intent(ProductDetailActivity.class, "P_id", 1), intent(FullImageActivity.class, "PARAM_CHAT_IMAGE", api.baseUrl() + "/images/product/1.png", "PARAM_CHAT_BITMAP", "null"),
                intent(InquiryActivity.class, "product_id", 1, "head", "Inquiry"), intent(PackagesActivity.class),
                intent(ChatActivity.class, "msgId", 1, "userName", "Buyer"), intent(AddProductActivity.class, "type", "add"),
                intent(MainActivity.class, "screenOpen", "basicInfo"), intent(MessagesListActivity.class)};
        // Each screen gets its own activity, and nothing ties one screen's state to the next.
        for (Intent i : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) classOf(i);
            Activity a = open(c, i);
            // Pending main-looper work runs here, so errors raised while a screen loads its data
            // also fail the test.
            idle();
            assertNotNull(c.getSimpleName(), a.getWindow().getDecorView());
        }
    }

    /**
     * The checked exception becomes an AssertionError, so a wrong class name fails the test
     * without a throws clause.
     */
    private static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void everyFragmentOpens() {
        signIn("seller1@example.com");
        Fragment[] fragments = {new All_CategoriesFragment(), new IndustriesFragment(), new RequestForQuotationActivity(),
                new MyAccountFragment(), new BasicInfoFragment(), new DashboardFragment(), new MyProductsFragment(),
                new ProductSearchFragment(), new SettingsFragment()};
        // One host serves every fragment, and each replace removes the previous fragment from the
        // container.
        HomeActivity home = open(HomeActivity.class);
        for (Fragment f : fragments) {
            // commitNow runs the transaction at once, so the fragment's view exists before the
            // assertion reads it.
            home.getSupportFragmentManager().beginTransaction().replace(R.id.containerFragment, f).commitNow();
            idle();
            assertNotNull(f.getClass().getSimpleName(), f.getView());
        }
    }
}
