/*
 * Robolectric tests cover the member's own product list in MainActivity and AddProductActivity in
 * its add and edit modes. They run against a stubbed API whose State the tests change and read
 * directly. Private helpers open the list and wait for its first rows, and lay a RecyclerView out
 * at a fixed size so its view holders exist. Other helpers answer the image picker with small
 * cache files and choose spinner entries. Each test signs a member in, drives the screen with
 * clicks and typed text, and waits on the main looper with idle or idleUntil. It then checks the
 * toast, the started intents and the records in api.state().
 */
package com.app.tradewheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Activities.AddProductActivity;
import com.app.tradewheel.Activities.MainActivity;
import com.cunoraz.tagview.TagView;
import com.fxn.pix.PickerActivity;
import com.fxn.pix.Pix;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import stubs.State;

/** J23 and J24: the member's own products (list, keyword, paging, delete, edit) and adding and editing one. */
public class MyProductsTest extends AppTest {

    /**
     * Opens MainActivity on the product list through the screenOpen extra and waits until the
     * adapter has at least one row, so callers never read the list before its first page has
     * arrived; callers therefore need a member with at least one product.
     */
    private MainActivity myProducts() {
        MainActivity a = open(MainActivity.class, new Intent(app, MainActivity.class).putExtra("screenOpen", "productList"));
        RecyclerView list = view(a, R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return a;
    }

    /** Lays a list out at a phone's size, so its rows exist and it scrolls. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Exact specs of 480 by 800 pixels let the list measure itself without a parent; under
        // Robolectric an unmeasured, unlaid-out RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Scrolls the wanted position into range, lays the list out and returns the view with the
     * given id from that row; if the position is still not bound after layout, the holder is null
     * and the call fails with a NullPointerException.
     */
    private static <V extends View> V row(Activity a, int listId, int position, int id) {
        RecyclerView list = view(a, listId);
        // scrollToPosition only records the target, and the layout done in laidOut is what
        // actually moves the rows there.
        list.scrollToPosition(position);
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /** Answers the Pix picker the screen started with small files standing for the member's pictures. */
    private void pick(AddProductActivity a, String... names) throws IOException {
        // The picker launch must be the next intent the screen started, so each call to pick
        // answers exactly one earlier tap on an image slot.
        Intent picker = next(a);
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            // Each name becomes a real file in the app cache holding a short text, so the screen
            // receives absolute paths to files that exist; a name used twice overwrites the
            // earlier file.
            File f = new File(app.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(("picture " + name).getBytes());
            }
            paths.add(f.getAbsolutePath());
        }
        // Delivers RESULT_OK with the paths under Pix.IMAGE_RESULTS to the activity's result
        // handler, as the picker itself would.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Pix.IMAGE_RESULTS, paths));
    }

    private static void select(Activity a, int spinnerId, int position) {
        ((Spinner) view(a, spinnerId)).setSelection(position);
        // Spinner selection listeners run from the main looper, so idling lets the screen react
        // before the caller goes on.
        idle();
    }

    /** Signs the member in; the picker may read the member's pictures. */
    private State.User seller(String email) {
        // Granting storage reading up front keeps the picker from stopping at a permission
        // request; editProductImagesDeleteReplaceAndAdd signs in without this grant to exercise
        // that request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return signIn(email);
    }

    @Test
    public void myProductsListSearchDeleteAndEdit() {
        seller("seller1@example.com");
        MainActivity a = myProducts();
        // The stub data gives this member 8 products; the list is laid out first so that row can
        // later scroll to position 7.
        assertEquals(8, laidOut(view(a, R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Fresh Dragon Fruit", ((TextView) row(a, R.id.recyclerView, 7, R.id.productNameTxt)).getText().toString());
        assertEquals("On-Display", ((TextView) row(a, R.id.recyclerView, 7, R.id.productStatus)).getText().toString());

        // Tapping edit on row 0 starts AddProductActivity with type edit and that row's product
        // id, 415; the intent is only inspected and never opened.
        row(a, R.id.recyclerView, 0, R.id.editProductTxt).performClick();
        Intent edit = next(a);
        assertEquals(AddProductActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("type"));
        assertEquals(415, edit.getIntExtra("proId", 0));

        // A keyword search for dragon narrows the list to a single row, product 401, which the
        // delete below removes.
        type(a, R.id.searchEdt, "dragon");
        click(a, R.id.searchButton);
        RecyclerView list = view(a, R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);

        // Delete asks for confirmation first; idle lets the dialog show so getLatestDialog returns
        // it and not an older one.
        row(a, R.id.recyclerView, 0, R.id.deleteTxt).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Product Delete", ((TextView) confirm.findViewById(R.id.headingTxt)).getText().toString());
        confirm.findViewById(R.id.confirmBtn).performClick();
        // The row goes only after the API replies, so the count is awaited rather than checked at
        // once.
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("The product has been deleted", toast());
        // The product is gone from the stub state too, so the delete reached the API and did not
        // only change the adapter.
        assertNull(api.state().product(401));
    }

    @Test
    public void pagingStopsAtTheLastPageAndKeepsTheList() {
        // Fifteen status-0 products are added to this member's company, giving 8 + 15 = 23 in all,
        // which pages of 10 split into 10, 10 and 3.
        State.User seller = seller("seller1@example.com");
        for (int i = 0; i < 15; i++) {
            State.Product p = new State.Product();
            p.id = api.state().nextId();
            p.company_id = seller.company_id;
            p.industry_id = 111;
            p.name = "Crate " + i;
            p.status = 0;
            api.state().products.add(p);
        }
        MainActivity a = myProducts();
        RecyclerView list = laidOut(view(a, R.id.recyclerView));
        assertEquals(10, list.getAdapter().getItemCount());
        // Status 0 is shown as Disabled.
        assertEquals("Disabled", ((TextView) row(a, R.id.recyclerView, 0, R.id.productStatus)).getText().toString());
        // Each scroll to the end loads one more page: 10 rows grow to 20, then to 23 with the last
        // three.
        for (int expected : new int[]{20, 23}) {
            // 100_000 pixels is far past any content, so the list reaches its end whatever the row
            // height.
            laidOut(view(a, R.id.recyclerView)).scrollBy(0, 100_000);
            idleUntil(() -> list.getAdapter().getItemCount() == expected);
        }
        // every request shows the progress dialog
        int requests = ShadowDialog.getShownDialogs().size();
        // One more scroll at the end must start no request: an unchanged count of shown dialogs
        // proves it, and the 23 rows stay in place.
        laidOut(view(a, R.id.recyclerView)).scrollBy(0, 100_000);
        idle();
        assertEquals("no page past the last is asked for", requests, ShadowDialog.getShownDialogs().size());
        assertEquals(23, list.getAdapter().getItemCount());
    }

    /**
     * 2048 bytes stand for the picked video; the provider reports this length as its size, the
     * resolver serves these bytes, and the upload check compares against the same length.
     */
    private static final byte[] VIDEO = new byte[2048];

    /** The media store's answers about a picked video: its name and size (its bytes are registered with the resolver). */
    public static class Videos extends ContentProvider {
        /**
         * Authority under which Robolectric registers the provider; the test builds the video's
         * content URI from it.
         */
        static final String AUTHORITY = "com.app.tradewheel.test.videos";

        /**
         * Returning true reports a successful start, so the resolver routes queries to this
         * provider.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers every query, whatever the URI or projection, with one row giving the file name
         * clip.mp4 and VIDEO's length under the OpenableColumns names _display_name and _size.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{"_display_name", "_size"});
            c.addRow(new Object[]{"clip.mp4", VIDEO.length});
            return c;
        }

        /**
         * Every URI reports video/mp4 as its MIME type.
         */
        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        /**
         * The provider serves reads only: an insert returns no URI, and delete and update below
         * report zero rows changed.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addProductWithImagesAndVideo() throws Exception {
        seller("seller1@example.com");
        // Without extras MainActivity opens its default screen; the fourth child of the menu
        // (index 3) starts the add screen, and the test then opens the intent that tap started.
        MainActivity main = open(MainActivity.class);
        ((ViewGroup) view(main, R.id.menuLay)).getChildAt(3).performClick();
        idle();
        AddProductActivity a = open(AddProductActivity.class, next(main));
        assertEquals("Add Product", text(a, R.id.toolHeadingTxt));
        TagView tags = view(a, R.id.tag_group);
        // The industry tags arrive from the API; more than one means the full list is in before
        // the filter is typed.
        idleUntil(() -> tags.getChildCount() > 1);
        type(a, R.id.searchIndustryEdt, "vegetab");
        // Typing a partial word filters the tags down to a single one, which is then picked.
        idleUntil(() -> tags.getChildCount() == 1);
        tags.getChildAt(0).performClick();
        assertEquals("Selected Industry : Vegetables", text(a, R.id.selectedIndTxt));

        click(a, R.id.selectImagesLayout);
        pick(a, "a.png", "b.png");
        // With images picked, the button for viewing them becomes visible.
        assertEquals(View.VISIBLE, view(a, R.id.seeSelectedImages).getVisibility());

        // The provider answers the name and size query, while the registered stream supplier
        // answers opening the URI with the 2048 bytes; the screen needs both.
        Robolectric.setupContentProvider(Videos.class, Videos.AUTHORITY);
        Uri video = Uri.parse("content://" + Videos.AUTHORITY + "/clip");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(video, () -> new ByteArrayInputStream(VIDEO));
        // The video choice starts an ACTION_PICK intent, and the result hands back the content URI
        // as its data.
        click(a, R.id.selectVideoLay2);
        Intent pickVideo = next(a);
        assertEquals(Intent.ACTION_PICK, pickVideo.getAction());
        shadowOf(a).receiveResult(pickVideo, Activity.RESULT_OK, new Intent().setData(video));
        // Idling lets the preview dialog show, so getLatestDialog returns it.
        idle();
        // played and paused in the preview: once it closes, nothing keeps polling the player
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.media_play).performClick();
        preview.findViewById(R.id.media_play).performClick();
        preview.findViewById(R.id.confirmBtn).performClick();
        assertEquals(video.toString(), text(a, R.id.selectedVideoTxt));
        // Runs the main looper three seconds ahead; getNextScheduledTaskTime returns Duration.ZERO
        // only when no task is left queued.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        type(a, R.id.productTitleEdt, "Purple Yam");
        type(a, R.id.productDescriptionEdt, "Purple yam from the highlands.");
        type(a, R.id.productKeywordEdt, "yam, ube");
        // Spinners are chosen by position; the assertions below check the stored values these
        // positions produce: group 302, status 1 and showcase 1.
        select(a, R.id.spinnerOfGroup, 2);
        // The packing, price, order and shipping fields are typed only after showMoreBtn has been
        // clicked.
        click(a, R.id.showMoreBtn);
        type(a, R.id.packingEdt, "Mesh bag");
        type(a, R.id.minPriceEdt, "0.8");
        type(a, R.id.maxPriceEdt, "1.1");
        type(a, R.id.unitTypeEdt, "Kilogram");
        type(a, R.id.minOrderEdt, "1000");
        type(a, R.id.orderUnitEdt, "Kilograms");
        type(a, R.id.portEdt, "Da Nang");
        type(a, R.id.leadTimeEdt, "20 days");
        select(a, R.id.spinnerOfMarkShowcase, 2);
        select(a, R.id.spinnerOfStatus, 2);
        view(a, R.id.addProductBtn).performClick();
        // runUpload runs between the tap and the wait, so the upload the tap starts is carried out
        // before the activity finishes.
        runUpload();
        idleUntil(a::isFinishing);
        assertEquals("Your product has been added", toast());

        // Adding appends to the state's product list, so the new product is the last entry.
        State.Product p = api.state().products.get(api.state().products.size() - 1);
        assertEquals("Purple Yam", p.name);
        // Industry 112 comes from the Vegetables tag picked above, and min_order 1000 is parsed
        // from its text field.
        assertEquals(Arrays.asList(112, 302, 1, 1, 1000), Arrays.asList(p.industry_id, p.group_id, p.status, p.showcase, p.min_order));
        // Joining the text fields into one string checks them all in a single assertion; the
        // double prices print as 0.8 and 1.1.
        assertEquals("0.8 1.1 Kilogram Kilograms Da Nang 20 days Mesh bag yam, ube", p.min_price + " " + p.max_price + " "
                + p.price_unit + " " + p.min_order_unit + " " + p.port + " " + p.lead_time + " " + p.packaging + " " + p.keywords);
        assertEquals(2, p.images.size());
        // Splitting the video path on '/' gives an empty string, uploads and the upload id, so
        // index 2 is the id; for example /uploads/17/clip.mp4 gives 17, whose stored bytes must
        // number 2048.
        assertEquals(2048, api.state().uploads.get(Integer.parseInt(p.video.split("/")[2])).bytes.length);

        MainActivity mine = myProducts();
        // The new product is shown first in the member's list.
        assertEquals("Purple Yam", ((TextView) row(mine, R.id.recyclerView, 0, R.id.productNameTxt)).getText().toString());
    }

    @Test
    public void addingChecksTheFormAndTheFreeImageSlots() throws IOException {
        seller("seller1@example.com");
        AddProductActivity a = open(AddProductActivity.class, new Intent(app, AddProductActivity.class).putExtra("type", "add"));
        TagView tags = view(a, R.id.tag_group);
        idleUntil(() -> tags.getChildCount() > 0);
        // The form reports the first missing item in this order; each round clicks add, checks
        // that message, then supplies only that item so the next click reports the next one.
        String[] messages = {"Please select product images", "Please select an industry", "Please enter the product title",
                "Please enter the product description", "Please enter the product keywords"};
        for (int step = 0; step < messages.length; step++) {
            click(a, R.id.addProductBtn);
            assertEquals(messages[step], toast());
            if (step == 0) {
                click(a, R.id.selectImagesLayout);
                pick(a, "a.png", "b.png");
            }
            // The first tag serves as the industry.
            if (step == 1) tags.getChildAt(0).performClick();
            if (step == 2) type(a, R.id.productTitleEdt, "Yam");
            if (step == 3) type(a, R.id.productDescriptionEdt, "Yam");
        }
        // Five refused submits have started no service, so nothing was uploaded.
        assertNull("nothing is sent", shadowOf(app).getNextStartedService());

        // two of five picked: three slots left; one removed in the sheet: four
        click(a, R.id.selectImagesLayout);
        // With 2 of at most 5 images picked, the tap shows the free count 3 as a toast and passes
        // it to the picker as pix_count; next consumes that launch.
        assertEquals("3", toast());
        assertEquals(3, next(a).getIntExtra("pix_count", 0));
        click(a, R.id.seeSelectedImages);
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.list_of_images);
        // Removing the first image in the sheet frees a slot, so the next tap reports 5 - 1 = 4.
        laidOut(sheet).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.removeSelectedImage).performClick();
        click(a, R.id.selectImagesLayout);
        assertEquals("4", toast());
        // Four more images fill all five slots, so the following tap is refused with a toast and
        // starts no intent.
        pick(a, "c.png", "d.png", "e.png", "f.png");
        click(a, R.id.selectImagesLayout);
        assertEquals("Can't select more than 5", toast());
        assertNull(next(a));
    }

    @Test
    public void editProductByForm() {
        seller("seller1@example.com");
        AddProductActivity a = open(AddProductActivity.class, new Intent(app, AddProductActivity.class)
                .putExtra("type", "edit").putExtra("proId", 401));
        // The form fills in from product 401 after a load, so the title is awaited before any
        // other field is read.
        idleUntil(() -> text(a, R.id.productTitleEdt).equals("Fresh Dragon Fruit"));
        assertEquals("Edit Product", text(a, R.id.toolHeadingTxt));
        assertEquals("Ho Chi Minh City", text(a, R.id.portEdt));
        assertEquals("Selected Status : On-Display", text(a, R.id.selectedStatusTxt));
        // The group label is awaited on its own rather than assumed ready together with the title.
        idleUntil(() -> text(a, R.id.selectedGroupTxt).equals("Selected Product Group : Fruits"));
        // Product 401 has two stored images, which the edit form lists.
        assertEquals(2, laidOut(view(a, R.id.imagesRecyclerview)).getAdapter().getItemCount());

        type(a, R.id.productTitleEdt, "Red Dragon Fruit");
        click(a, R.id.showMoreBtn);
        type(a, R.id.minPriceEdt, "1.5");
        click(a, R.id.addProductBtn);
        idleUntil(a::isFinishing);
        assertEquals("Your product has been updated", toast());
        State.Product p = api.state().product(401);
        assertEquals("Red Dragon Fruit", p.name);
        assertEquals(1.5, p.min_price, 0);
        // Fields left untouched keep their loaded values: industry 111, group 301, status 1 and
        // showcase 1.
        assertEquals(Arrays.asList(111, 301, 1, 1), Arrays.asList(p.industry_id, p.group_id, p.status, p.showcase));
    }

    @Test
    public void editProductImagesDeleteReplaceAndAdd() throws Exception {
        // Signed in without the storage grant, so replacing an image must first request it.
        signIn("seller1@example.com");
        AddProductActivity a = open(AddProductActivity.class, new Intent(app, AddProductActivity.class)
                .putExtra("type", "edit").putExtra("proId", 401));
        RecyclerView images = view(a, R.id.imagesRecyclerview);
        // The adapter can be null until the product has loaded, which is why it is checked before
        // its count.
        idleUntil(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 2);
        click(a, R.id.showMoreBtn);

        // Deleting an image calls the API at once, leaving one image in both the list and the
        // state.
        row(a, R.id.imagesRecyclerview, 0, R.id.deleteBtn).performClick();
        idleUntil(() -> images.getAdapter().getItemCount() == 1);
        assertEquals("The image has been deleted", toast());
        assertEquals(1, api.state().product(401).images.size());

        // the picker asks for the pictures first; once allowed, it opens for the replacement
        row(a, R.id.imagesRecyclerview, 0, R.id.updateBtn).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // The intent queued at this point is set aside, so that pick later reads the picker launch
        // made after the grant.
        next(a);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric does not answer permission requests by itself, so the grant is reported to
        // the activity directly with the recorded request code.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        pick(a, "new.png");
        runUpload();
        idleUntil(() -> "The image has been updated".equals(toast()));
        State.Image replaced = api.state().product(401).images.get(0);
        // The replacement keeps the remaining image's id, 602, but its path now points to a new
        // upload.
        assertEquals(602, replaced.id);
        assertTrue(replaced.path.startsWith("/uploads/"));
        // Lets any reload that follows the update finish before slots are counted.
        idle();

        // one image on the server: four free slots, however often the product was reloaded
        click(a, R.id.selectImagesLayout);
        assertEquals("4", toast());
        pick(a, "more.png");
        // Submitting the form with one newly picked image uploads it, giving the product 1 + 1 = 2
        // images.
        view(a, R.id.addProductBtn).performClick();
        runUpload();
        idleUntil(a::isFinishing);
        State.Product p = api.state().product(401);
        assertEquals(2, p.images.size());
        assertEquals("status and showcase stay as loaded", Arrays.asList(1, 1), Arrays.asList(p.status, p.showcase));
    }

    @Test
    public void editingAnotherMembersProductIsRefused() {
        seller("seller2@example.com");
        AddProductActivity a = open(AddProductActivity.class, new Intent(app, AddProductActivity.class)
                .putExtra("type", "edit").putExtra("proId", 401));
        // The second member does not own product 401, so loading it for editing is refused with a
        // toast.
        idleUntil(() -> "This product does not exist".equals(toast()));
        TagView tags = view(a, R.id.tag_group);
        idleUntil(() -> tags.getChildCount() > 0);
        // Once the tags have loaded, the title is still empty, so none of the refused product's
        // data reached the form.
        assertEquals("", text(a, R.id.productTitleEdt));
    }
}
