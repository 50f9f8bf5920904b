/*
 * Tests the messaging screens with Robolectric: the conversation list, the chat with text, image
 * and document replies, and the push message a reply sends to the peer. Each test signs in, opens
 * activities with the intents the app builds and waits on asynchronous results with idleUntil.
 * Then it checks the views along with the conversations, uploads and push messages recorded by the
 * base class's api and push fixtures. The nested Files provider and Files.put feed picked files to
 * the app through content URIs. The list helper forces a RecyclerView layout so its rows can be
 * read, and upload lets a started upload finish and waits for its new row.
 */
package com.app.tradewheel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Activities.ChatActivity;
import com.app.tradewheel.Activities.FullImageActivity;
import com.app.tradewheel.Activities.HomeActivity;
import com.app.tradewheel.Activities.MessagesListActivity;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Services.MyFirebaseMessagingService;
import com.fxn.pix.PickerActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.State;

/** J27 the messages list, J28 the chat with its replies, and the push notification to the peer. */
public class MessagesTest extends AppTest {

    /** The system's file pickers: serves the files a test puts in it under content://files.test/NAME. */
    public static class Files extends ContentProvider {
        /**
         * A static map shared by every test; query reads a file's size from here, so only names
         * added through put can be queried.
         */
        static final Map<String, byte[]> FILES = new HashMap<>();

        static Uri put(Context context, String name, byte[] bytes) {
            FILES.put(name, bytes);
            Uri uri = Uri.parse("content://files.test/" + name);
            // Registers the bytes with Robolectric's content resolver so that opening the URI
            // yields them; each open gets a new stream over the same array.
            shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
            return uri;
        }

        @Override
        public boolean onCreate() {
            // There is nothing to set up; returning true reports a successful start.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The type depends only on the path's ending: "price-list.pdf" gives application/pdf,
            // and anything else, such as "crate.png", gives image/png.
            return uri.getPath().endsWith(".pdf") ? "application/pdf" : "image/png";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Answers with one row holding the two columns apps read for a picked file: its
            // display name and its size in bytes.
            MatrixCursor c = new MatrixCursor(new String[]{"_display_name", "_size"});
            c.addRow(new Object[]{uri.getLastPathSegment(), FILES.get(uri.getLastPathSegment()).length});
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert gives null, and delete and update report 0 rows.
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

    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = view(a, id);
        // Rows become children only after a measure and layout; a fixed box of 1080 by 4000 lays
        // out the rows that fit, so getChildAt can reach them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static TextView text(RecyclerView rv, int row, int id) {
        // row is an index among laid-out children, not an adapter position.
        return rv.getChildAt(row).findViewById(id);
    }

    private static int style(TextView t) {
        // A view with no typeface set counts as normal, so plain rows compare as NORMAL whether or
        // not a typeface was assigned.
        return t.getTypeface() == null ? Typeface.NORMAL : t.getTypeface().getStyle();
    }

    private ChatActivity chat(int msgId, String name) {
        // Resets toasts so that toast() below reflects only this chat, not a message left from an
        // earlier screen.
        ShadowToast.reset();
        ChatActivity chat = open(ChatActivity.class, new Intent(app, ChatActivity.class)
                .putExtra("msgId", msgId).putExtra("userName", name));
        // Returns once the header shows after loading or once a toast reports a failure, so the
        // helper also ends for a conversation that does not exist.
        idleUntil(() -> chat.findViewById(R.id.colorLayout).getVisibility() == View.VISIBLE || toast() != null);
        return chat;
    }

    private static int rows(ChatActivity chat) {
        RecyclerView rv = chat.findViewById(R.id.recycler_view);
        // Counts adapter items rather than laid-out children; with no adapter yet the count is 0.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Plays the upload service's host for the upload the chat just started, until its row shows. */
    private void upload(ChatActivity chat) {
        // The count taken before the upload lets the wait end on a new row, not on rows already
        // there.
        int before = rows(chat);
        runUpload();
        idleUntil(() -> rows(chat) > before);
    }

    @Test
    public void messagesListFromTheAccountTabFiltersByNameAndOpensAChat() {
        signIn("seller1@example.com");
        HomeActivity home = open(HomeActivity.class);
        ((BottomNavigationView) view(home, R.id.navigation)).setSelectedItemId(R.id.navigation_account);
        idle();
        click(home, R.id.messagesLay);
        MessagesListActivity messages = open(MessagesListActivity.class, next(home));
        // Waits for both conversations to load before forcing layout; reading earlier would find
        // fewer rows.
        idleUntil(() -> ((RecyclerView) view(messages, R.id.recyclerViewMessages)).getAdapter().getItemCount() == 2);
        RecyclerView rv = list(messages, R.id.recyclerViewMessages);
        // the newest conversation first: Anna's unread inquiry, bold; John's, read, plain
        assertEquals("Anna Schmidt", text(rv, 0, R.id.userNameTxt).getText().toString());
        assertEquals("Do you ship green pomelo to Hamburg? We need 2 tons a month.", text(rv, 0, R.id.lastMsgTxt).getText().toString());
        assertEquals("2024-05-21 08:30:00", text(rv, 0, R.id.dateTxt).getText().toString());
        assertEquals(Typeface.BOLD, style(text(rv, 0, R.id.lastMsgTxt)));
        assertEquals("John Miller", text(rv, 1, R.id.userNameTxt).getText().toString());
        assertEquals(Typeface.NORMAL, style(text(rv, 1, R.id.lastMsgTxt)));

        // The filter ignores case: upper-case "ANNA" leaves exactly one row.
        type(messages, R.id.searchEdt, "ANNA");
        idle();
        assertEquals(1, list(messages, R.id.recyclerViewMessages).getChildCount());
        type(messages, R.id.searchEdt, "john");
        idle();
        rv = list(messages, R.id.recyclerViewMessages);
        assertEquals(1, rv.getChildCount());
        assertEquals("John Miller", text(rv, 0, R.id.userNameTxt).getText().toString());
        // After filtering, the read conversation can reuse the holder of the bold row, so this
        // fails if the style is not reset on rebind.
        assertEquals("a read row rebound in a bold row's place is plain", Typeface.NORMAL, style(text(rv, 0, R.id.lastMsgTxt)));

        rv.getChildAt(0).performClick();
        Intent open = next(messages);
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        // The chat is opened by conversation id and peer name, the same two extras the chat helper
        // passes.
        assertEquals(701, open.getIntExtra("msgId", 0));
        assertEquals("John Miller", open.getStringExtra("userName"));
    }

    @Test
    public void messagesListShowsNoneAndARefusal() {
        // This member has no conversations, so the list shows its empty-state text.
        signIn("seller3@example.com");
        MessagesListActivity empty = open(MessagesListActivity.class);
        idleUntil(() -> view(empty, R.id.notAvailableTxt).getVisibility() == View.VISIBLE);

        // signIn returns the user record; replacing its token makes the server refuse the list
        // request, which the screen shows as a log-in prompt.
        signIn("seller1@example.com").token = "expired";
        open(MessagesListActivity.class);
        idleUntil(() -> "Please log in to continue".equals(toast()));
    }

    @Test
    public void chatShowsTheConversationMarksItReadAndSendsATextReply() {
        State.User me = signIn("seller1@example.com");
        ChatActivity chat = chat(703, "Anna Schmidt");
        // Opening the chat alone must remove the member's id from the conversation's unread_by
        // set.
        assertFalse("viewing marks it read", api.state().conversation(703).unread_by.contains(me.id));
        RecyclerView rv = list(chat, R.id.recycler_view);
        assertEquals("Do you ship green pomelo to Hamburg? We need 2 tons a month.", text(rv, 0, R.id.show_message).getText().toString());
        assertEquals("the peer's message on the left", R.layout.chat_item_left, layoutOf(rv, 0));

        // the peer's details sheet
        click(chat, R.id.colorLayout);
        // Clicking the header opens the peer's details as a dialog, which is the latest one shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Anna Schmidt", ((TextView) sheet.findViewById(R.id.fullNameTxt)).getText().toString());
        assertEquals("buyer2@example.com", ((TextView) sheet.findViewById(R.id.emailEdt)).getText().toString());
        assertEquals("+49 30 555 0108", ((TextView) sheet.findViewById(R.id.numberEdt)).getText().toString());
        sheet.findViewById(R.id.closeTxt).performClick();

        type(chat, R.id.messageEdt, "Yes, every week from Ho Chi Minh City.");
        click(chat, R.id.sendBtn);
        // Waits for the reply to become the second row; the text box must be empty after sending.
        idleUntil(() -> rows(chat) == 2);
        assertEquals("", ((TextView) view(chat, R.id.messageEdt)).getText().toString());
        // Index 1 is the new reply, after the one message the conversation held.
        State.Message sent = api.state().conversation(703).messages.get(1);
        assertEquals("Yes, every week from Ho Chi Minh City.", sent.body);
        assertEquals(me.id, sent.user_id);
        rv = list(chat, R.id.recycler_view);
        assertEquals("own message on the right", R.layout.chat_item_right, layoutOf(rv, 1));
    }

    private static int layoutOf(RecyclerView rv, int row) {
        int type = rv.getAdapter().getItemViewType(row);
        // Maps the adapter's view type to a layout: 1 for own messages on the right, 0 for the
        // peer's on the left, and -1 otherwise, so an unexpected type fails the comparison.
        return type == 1 ? R.layout.chat_item_right : type == 0 ? R.layout.chat_item_left : -1;
    }

    @Test
    public void chatSendButtonFollowsTheTextAndRefusesAnEmptyMessage() {
        signIn("seller1@example.com");
        ChatActivity chat = chat(701, "John Miller");
        EditText box = view(chat, R.id.messageEdt);
        box.setText("ok");
        assertEquals(View.VISIBLE, view(chat, R.id.sendBtn).getVisibility());
        // Deleting one of two characters keeps send visible; only an empty box hides it and leaves
        // the file button showing.
        box.getText().delete(1, 2);
        assertEquals("a backspace with text left keeps send", View.VISIBLE, view(chat, R.id.sendBtn).getVisibility());
        box.getText().delete(0, 1);
        assertEquals(View.GONE, view(chat, R.id.sendBtn).getVisibility());
        assertEquals(View.VISIBLE, view(chat, R.id.fileBtn).getVisibility());

        // performClick still runs on a view that is gone, so this reaches the activity's own
        // refusal of an empty message.
        view(chat, R.id.sendBtn).performClick();
        idle();
        assertEquals("Please type a message !", toast());
        assertEquals("nothing is sent", 2, api.state().conversation(701).messages.size());

        // An unknown conversation id ends in an error toast, which the chat helper also waits for.
        chat(9999, "Nobody");
        assertEquals("This conversation does not exist", toast());
    }

    @Test
    public void imageReplyGoesUpAndOpensFullImage() {
        signIn("seller1@example.com");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Robolectric.buildContentProvider(Files.class).create("files.test");
        ChatActivity chat = chat(701, "John Miller");
        byte[] png = pngBytes();
        click(chat, R.id.fileBtn);
        click(chat, R.id.imagesBtn);
        // the Pix picker asks the system's picker, which hands it a picture
        Intent pix = next(chat);
        // PickerActivity runs for real. Its request to the system picker is answered with a Files
        // URI, and its own result code and intent are then passed on to the chat.
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pix).setup().get();
        shadowOf(picker).receiveResult(next(picker), Activity.RESULT_OK, new Intent().setData(Files.put(app, "crate.png", png)));
        shadowOf(chat).receiveResult(pix, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        Dialog preview = ShadowDialog.getLatestDialog();
        // Sending from the preview dialog starts the upload.
        preview.findViewById(R.id.sendTxt).performClick();
        idle();
        upload(chat);

        // Index 2, because the conversation held two messages before this reply.
        State.Message sent = api.state().conversation(701).messages.get(2);
        assertEquals("image", sent.body);
        assertTrue(sent.attachment, sent.attachment.startsWith("/uploads/"));
        // The attachment has the form /uploads/N, so index 2 of the split is the upload's key; the
        // stored bytes must match the PNG exactly.
        assertArrayEquals(png, api.state().uploads.get(Integer.parseInt(sent.attachment.split("/")[2])).bytes);

        // the chat reloaded: the image on the server opens full size
        chat = chat(701, "John Miller");
        RecyclerView rv = list(chat, R.id.recycler_view);
        rv.getChildAt(2).findViewById(R.id.setImage).performClick();
        Intent full = next(chat);
        assertEquals(FullImageActivity.class.getName(), full.getComponent().getClassName());
        // The full-image screen receives the API base URL followed by the attachment's relative
        // path.
        assertEquals(app.getString(R.string.api_base_url) + sent.attachment, full.getStringExtra("PARAM_CHAT_IMAGE"));
    }

    @Test
    public void imageOnAnotherHostIsLoadedWithoutTheMembersCredentials() throws Exception {
        signIn("seller1@example.com");
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 takes any free port; the handler records each requested path and answers 404 with
        // no body.
        HttpServer other = HttpServer.create(new InetSocketAddress(0), 0);
        other.createContext("/", x -> {
            asked.add(x.getRequestURI().toString());
            x.sendResponseHeaders(404, -1);
            x.close();
        });
        other.start();
        try {
            State.Message m = new State.Message();
            m.user_id = api.state().userByEmail("buyer1@example.com").id;
            m.body = "image";
            // An absolute URL on the other server, built from the port it actually bound.
            m.attachment = "http://localhost:" + other.getAddress().getPort() + "/crate.png";
            api.state().conversation(701).messages.add(m);
            ChatActivity chat = chat(701, "John Miller");
            RecyclerView rv = list(chat, R.id.recycler_view);
            // The chat row asks for the image once, and opening FullImageActivity asks a second
            // time; both requests are recorded by the handler.
            idleUntil(() -> !asked.isEmpty());
            assertEquals("/crate.png", asked.get(0));
            rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.setImage).performClick();
            open(FullImageActivity.class, next(chat));
            idleUntil(() -> asked.size() == 2);
            assertEquals("/crate.png", asked.get(1));
        } finally {
            // Stopped in finally, so the port is released even when an assertion fails.
            other.stop(0);
        }
    }

    private static byte[] pngBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8 by 8 PNG; the upload's stored bytes must equal these exactly.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void documentReplyGoesUpAndOpensAsAViewIntent() {
        signIn("seller1@example.com");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildContentProvider(Files.class).create("files.test");
        // Gives the peer a push token, so the reply's notification has a device to go to.
        api.state().userByEmail("buyer1@example.com").fcm_token = "john-phone";
        ChatActivity chat = chat(701, "John Miller");
        click(chat, R.id.fileBtn);
        click(chat, R.id.documentsBtn);
        Intent chooser = next(chat);
        // Documents are picked through a chooser, and its result is delivered straight to the
        // chat.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri doc = Files.put(app, "price-list.pdf", "%PDF-1.4 prices".getBytes(StandardCharsets.UTF_8));
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(doc));
        upload(chat);

        State.Message sent = api.state().conversation(701).messages.get(2);
        assertEquals("Document", sent.body);
        State.Upload file = api.state().uploads.get(Integer.parseInt(sent.attachment.split("/")[2]));
        assertEquals("price-list.pdf", file.name);
        assertEquals("%PDF-1.4 prices", new String(file.bytes, StandardCharsets.UTF_8));
        idleUntil(() -> push.messagesFor("john-phone").size() == 1);
        // The push body is the sender's name followed by the fixed document text.
        assertEquals("Minh Tran: Send a Document", push.messagesFor("john-phone").get(0).getAsJsonObject("data").get("body").getAsString());

        // the row just sent opens the picked file; after a reload the server's copy opens
        RecyclerView rv = list(chat, R.id.recycler_view);
        // Before any reload, the new row opens the local URI that was picked, with the type
        // Files.getType gives it.
        text(rv, 2, R.id.show_message).performClick();
        Intent view = next(chat);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(doc, view.getData());
        assertEquals("application/pdf", view.getType());

        chat = chat(701, "John Miller");
        rv = list(chat, R.id.recycler_view);
        TextView row = text(rv, 2, R.id.show_message);
        // After a reload, the document text carries an underline span, and clicking it opens the
        // server's file with a token query appended.
        assertTrue(((Spanned) row.getText()).getSpans(0, row.length(), UnderlineSpan.class).length > 0);
        row.performClick();
        view = next(chat);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().startsWith(app.getString(R.string.api_base_url) + sent.attachment + "?token="));

        // a recycled document row that shows text again is plain and opens nothing
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // Binding one holder first to document row 2 and then to text row 1 repeats what recycling
        // does; the text row must lose the underline and the click action.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(rv, adapter.getItemViewType(2));
        adapter.onBindViewHolder(holder, 2);
        adapter.onBindViewHolder(holder, 1);
        TextView recycled = holder.itemView.findViewById(R.id.show_message);
        assertFalse(recycled.getText() instanceof Spanned
                && ((Spanned) recycled.getText()).getSpans(0, recycled.length(), UnderlineSpan.class).length > 0);
        recycled.performClick();
        // Clicking the plain text row must start no activity.
        assertNull(next(chat));
    }

    @Test
    public void aDocumentThatCannotBeSentClosesTheProgress() {
        signIn("seller1@example.com");
        ChatActivity chat = chat(701, "John Miller");
        click(chat, R.id.fileBtn);
        click(chat, R.id.documentsBtn);
        shadowOf(chat).receiveResult(next(chat), Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/prices.pdf")));
        idle();
        assertEquals("Unsupported scheme: file:///sdcard/prices.pdf", toast());
        assertFalse("the screen is not left blocked", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void replyPushesToThePeerWhoSeesANotification() {
        State.User me = signIn("seller1@example.com");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Checks that the manifest routes the Firebase messaging event to this service, the first
        // handler found.
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals("the push service that the manifest registers", MyFirebaseMessagingService.class.getName(),
                handlers.get(0).serviceInfo.name);
        // onNewToken stores the device token locally; the push data later carries it in the user
        // field.
        service.onNewToken("minh-phone");
        assertEquals("minh-phone", SharedPreferenceManager.getInstance(app).getFcmToken());
        api.state().userByEmail("buyer1@example.com").fcm_token = "john-phone";

        ChatActivity chat = chat(701, "John Miller");
        type(chat, R.id.messageEdt, "Price confirmed.");
        click(chat, R.id.sendBtn);
        idleUntil(() -> push.messagesFor("john-phone").size() == 1);
        JsonObject data = push.messagesFor("john-phone").get(0).getAsJsonObject("data");
        assertEquals("New Message", data.get("title").getAsString());
        assertEquals(me.name + ": Price confirmed.", data.get("body").getAsString());
        assertEquals("minh-phone", data.get("user").getAsString());

        // John's phone gets it
        Map<String, String> payload = new HashMap<>();
        // RemoteMessage data maps strings to strings, so each JSON value is read as a string.
        for (String k : data.keySet()) payload.put(k, data.get(k).getAsString());
        // Delivering the message must post one notification carrying the push's title and body.
        service.onMessageReceived(new RemoteMessage.Builder("john-phone").setData(payload).build());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New Message", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals(me.name + ": Price confirmed.", shadowOf(shown.get(0)).getContentText().toString());

        // a peer with no token: the push server takes nothing and the chat says so
        chat = chat(703, "Anna Schmidt");
        type(chat, R.id.messageEdt, "Yes.");
        click(chat, R.id.sendBtn);
        idleUntil(() -> "Failed!".equals(toast()));
    }
}
