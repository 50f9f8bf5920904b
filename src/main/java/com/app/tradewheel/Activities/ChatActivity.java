/*
 * Shows one chat thread with a peer. It loads the thread's messages from the marketplace backend
 * into a RecyclerView, posts text replies, and uploads a picked image or document as a reply
 * attachment. Text requests go through RestNetworkRequestHandler, which calls back
 * onResponseReceive or onError with the CHAT_LIST or POST_MESSAGE_LIST tag to say which request
 * finished. Each CHAT_LIST reply stores root, fcm_token and inquiry_id, which later replies,
 * uploads and the peer details dialog read. After a successful send or upload, a push notification
 * goes to the peer through the FCM API client, gated by the notify flag. Images pass through a
 * permission check, the Pix picker and a preview sheet; documents come from the system file
 * chooser and upload at once.
 */
package com.app.tradewheel.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tradewheel.Adapters.ChatAdapter;
import com.app.tradewheel.Interfaces.APIService;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.ChatModels.Messages;
import com.app.tradewheel.Models.ChatModels.RootChat;
import com.app.tradewheel.NotiSenders.Client;
import com.app.tradewheel.NotiSenders.Data;
import com.app.tradewheel.NotiSenders.MyResponse;
import com.app.tradewheel.NotiSenders.Sender;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;
import com.fxn.pix.Options;
import com.fxn.pix.Pix;
import com.fxn.utility.ImageQuality;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements INetworkListener so that each RestNetworkRequestHandler built with this as listener
 * reports its result back to onResponseReceive or onError here.
 */
public class ChatActivity extends AppCompatActivity implements INetworkListener {

    /**
     * msgId comes from the "msgId" intent extra and is 0 when the extra is absent; myId is the
     * stored user's id. Both go into the view_message query, and myId also marks every message
     * this screen appends locally as the user's own.
     */
    int msgId,myId;
    /**
     * These tags are handed to each request and compared with equals in the callbacks, so each
     * callback branch matches only the request that carried the same tag.
     */
    private static final Object CHAT_LIST = "chatList";
    private static final Object POST_MESSAGE_LIST = "postMessage";
    ChatAdapter chatAdapter;
    Context context;
    Intent intent;
    RecyclerView recyclerView;
    /**
     * The list is shared with ChatAdapter, which is built on this same instance. Every edit here
     * must be followed by notifyDataSetChanged for the screen to show it. Each CHAT_LIST reply
     * clears and refills it, and each successful send or upload appends to it.
     */
    ArrayList<Messages> messagesArrayList = new ArrayList<>();
    EditText messageEdt;
    ImageView sendBtn,imagesBtn,backImg,fileBtn,documentsBtn;
    TextView usernameTxt,firstAlphaTxt;
    String senderName;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the last CHAT_LIST response. The peer details dialog reads the sender's name, email
     * and phone from it.
     */
    RootChat root;
    Dialog progressDialog,dialog;
    RelativeLayout colorLayout;
    APIService apiService;
    /**
     * Set to true just before a user-started send or upload, and set back to false when that send
     * succeeds. The notification step checks it, so a send without the flag produces no
     * notification.
     */
    boolean notify = false;
    /**
     * fcm_token is the peer's push token and inquiry_id is the thread id the reply endpoint needs;
     * both come from the chat response. formattedDate is computed once in onCreate as dd-MMM-yy,
     * so every locally appended message in one session shows the day the screen was opened. sha1
     * is sent as key_auth on every request.
     */
    String fcm_token,inquiry_id,formattedDate,sha1;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Receives the Pix picker's list of paths. Only index 0 is read, because the picker is limited
     * to one image.
     */
    ArrayList<String> returnValue = new ArrayList<>();
    LinearLayout moreLayout;
    /**
     * Counts permission requests made through checkpermissions since the last tap on the image
     * button. Example: a first denial leaves it at 1, so the rationale dialog shows; "Continue"
     * asks again and raises it to 2, and a second denial shows no dialog.
     */
    int gallerpermission=0;
    /**
     * Holds the last picked image path or document URI. uploadMultipart reads it both as the file
     * to send and as the attachment of the message it appends.
     */
    Uri uriOfImage = null;
    Bitmap myBitmap;
    File imgFile;
    BottomSheetDialog selectedImageLayout;

    /**
     * A NetReceiver for connectivity broadcasts. It is created and registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver MyReceiver = null;

    /**
     * Needs MyReceiver to be assigned first; onCreate creates the NetReceiver just before calling
     * this.
     */
    public void broadcastIntent() {
        registerReceiver(MyReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Balances the registration made in onCreate. Without it the receiver would stay registered
     * after the activity is destroyed, and Android reports such a receiver as leaked.
     */
    protected void onDestroy(){
        super.onDestroy();
        unregisterReceiver(MyReceiver);
    }

    /**
     * Sets or clears only the given flag bits and leaves all others alone. Example: with bits =
     * FLAG_TRANSLUCENT_STATUS, on = true ORs the bit in, and on = false ANDs the flags with its
     * complement.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 19–20 the status bar is made translucent. From API 19 up the layout also extends
        // beneath it. From API 21 the translucent flag is cleared again and the bar is coloured
        // transparent, so content draws under a clear status bar on every version from 19 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The layout must be set before initViews, because findViewById looks views up in it.
        setContentView(R.layout.activity_chat);
        context = this;
        progressDialog = Utils.progressDialog(this);
        // Asks for read-storage access at start and ignores the returned boolean. Any answer
        // arrives in onRequestPermissionsResult under
        // MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE.
        checkPermissionREAD_EXTERNAL_STORAGE(context);
        // Requires a logged-in user stored in LocalDB. The same user's token is read again for
        // every request.
        myId = LocalDB.getInstance(context).getUser().getId();
        // Retrofit client for the push notification service. sendNotifiaction uses it.
        apiService = Client.getClient("https://fcm.googleapis.com/").create(APIService.class);
        intent= getIntent();
        msgId = intent.getIntExtra("msgId",0);
        senderName = intent.getStringExtra("userName");

        MyReceiver = new NetReceiver();
        broadcastIntent();

       // Computed once here, so the date on locally appended messages never changes while the
       // screen stays open.
       Date currentTime = Calendar.getInstance().getTime();
       DateFormat df = new SimpleDateFormat("dd-MMM-yy", Locale.getDefault());
       formattedDate = df.format(currentTime);
       sha1 = SharedPreferenceManager.getInstance(this).getSha1();
        // initViews also starts the first message load. selectImage only wires the image button,
        // so the two can run in either order.
        initViews();
        selectImage();
    }

    private void initViews() {
        usernameTxt = findViewById(R.id.usernameTxt);
        recyclerView = findViewById(R.id.recycler_view);
        backImg = findViewById(R.id.imageViewRightIcon);
        messageEdt = findViewById(R.id.messageEdt);
        sendBtn = findViewById(R.id.sendBtn);
        fileBtn = findViewById(R.id.fileBtn);
        moreLayout = findViewById(R.id.moreLayout);
        documentsBtn = findViewById(R.id.documentsBtn);
        imagesBtn = findViewById(R.id.imagesBtn);
        colorLayout = findViewById(R.id.colorLayout);
        firstAlphaTxt = findViewById(R.id.firstAlphaTxt);
        mSwipeRefreshLayout = findViewById(R.id.swiperefresh_items);
        // Pull-to-refresh reloads the thread. The spinner is hidden after a fixed 1000 ms, whether
        // or not the reload has finished; the progress dialog tracks the request itself.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getAllMessages();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        }, 1000);
                    }
                }
        );
        // The avatar gets a random opaque colour each time the screen is created.
        Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        colorLayout.setBackgroundColor(color);
        // Shows the first letter of senderName. This needs a non-empty "userName" extra, because
        // charAt(0) throws on an empty string and a null name throws too.
        Utils.checknullandSetValueofString(String.valueOf(senderName.charAt(0)), firstAlphaTxt);
        // Opens a bottom-aligned dialog with the peer's name, email and phone, read from root. It
        // needs root to be set by a CHAT_LIST reply. The dialog's avatar draws its own random
        // colour, so it can differ from the header's.
        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(ChatActivity.this,R.style.DialogTheme);
                dialog.setContentView(R.layout.user_chat_details_layout);
                TextView closeTxt = dialog.findViewById(R.id.closeTxt);
                TextView fullNameTxt = dialog.findViewById(R.id.fullNameTxt);
                TextView firstAlphaTxt = dialog.findViewById(R.id.firstAlphaTxt);
                EditText emailEdt = dialog.findViewById(R.id.emailEdt);
                EditText numberEdt = dialog.findViewById(R.id.numberEdt);
                RelativeLayout colorLayout = dialog.findViewById(R.id.colorLayout);
                Random rnd = new Random();
                int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                colorLayout.setBackgroundColor(color);
                Utils.checknullandSetValueofString(String.valueOf(senderName.charAt(0)), firstAlphaTxt);
                closeTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Utils.checknullandSetValueofString(root.getData().getSender_details().getEmail(),
                        emailEdt);
                Utils.checknullandSetValueofString(root.getData().getSender_details().getPhone_number(),
                        numberEdt);
                Utils.checknullandSetValueofString(root.getData().getSender_details().getName(),
                        fullNameTxt);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                // Anchoring the window gravity at BOTTOM makes the dialog slide up from the
                // screen's lower edge.
                wlp.gravity = Gravity.BOTTOM;
                window.setAttributes(wlp);
                dialog.show();
            }
        });

        // Toggles the attachment menu. Typing also hides it, through the text watcher below.
        fileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(moreLayout.getVisibility() == View.VISIBLE){
                    moreLayout.setVisibility(View.GONE);
                }else{
                    moreLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Hides the menu before opening the file chooser. The chosen document comes back to
        // onActivityResult with request code 1.
        documentsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreLayout.setVisibility(View.GONE);
                 showFileChooser();
            }
        });

        usernameTxt.setText(senderName);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The reply handler reads messageEdt again for the notification and for the local copy.
        // The text must therefore stay in the box until the POST_MESSAGE_LIST reply arrives.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(messageEdt.getText().length() != 0){
                    notify = true;
                    postMessageFunc(messageEdt.getText().toString());
                }else{
                    Utils.showToastMessage("Please type a message !",context);
                }
            }
        });
        // First load of the thread. It fills root, fcm_token and inquiry_id, which sending needs.
        getAllMessages();

        messageEdt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The attach button comes back only when the box is empty; the send button shows
                // while any text is left.
                if (s.length() == 0) {
                    sendBtn.setVisibility(View.GONE);
                    fileBtn.setVisibility(View.VISIBLE);
                }else{
                    sendBtn.setVisibility(View.VISIBLE);
                    fileBtn.setVisibility(View.GONE);
                    if(moreLayout.getVisibility() == View.VISIBLE){
                        moreLayout.setVisibility(View.GONE);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Posts a text reply as form fields. The literal "null" attachment marks a message without a
     * file, and the local copy appended on success uses the same value. The progress dialog shown
     * here is dismissed in onResponseReceive or onError.
     */
    private void postMessageFunc(String msg) {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler networkRequestHandler = new RestNetworkRequestHandler(this, this);
            HashMap<String, String> mapHeader = new HashMap<>();
            HashMap<String, String> mapParams = new HashMap<>();
            mapParams.put("inquiry_id", inquiry_id);
            mapParams.put("message", msg);
            mapParams.put("token",LocalDB.getInstance(this).getUser().getToken());
            mapParams.put("attachment","null");
            // The auth key and unique id go in the query string; the thread, text and user token
            // go in the POST body.
            String url ="https://www.marketplace.example/api/save_inquiry_reply?key_auth="+sha1+"&u_iden="+SharedPreferenceManager.getInstance(context).getUnique_id();
            networkRequestHandler.postRequestApi(url, mapParams, mapHeader, POST_MESSAGE_LIST, null, BaseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the whole thread with a GET request. Every parameter is in the query string, so
     * mapParams stays empty. The response is parsed as RootChat and delivered under CHAT_LIST.
     */
    private void getAllMessages() {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler networkRequestHandler = new RestNetworkRequestHandler(context, this);
            HashMap<String, String> mapHeader = new HashMap<>();
            HashMap<String, String> mapParams = new HashMap<>();
            String url = "https://www.marketplace.example/api/view_message?msg_id="+msgId+"&uid="+myId+"&token="+ LocalDB.getInstance(this).getUser().getToken()+"&key_auth="+sha1+"&u_iden="+SharedPreferenceManager.getInstance(context).getUnique_id();

            networkRequestHandler.getRequestApi(url, mapParams, CHAT_LIST, null, RootChat.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the progress dialog before branching on the tag, so it closes for either request.
     * Any exception is caught and only printed.
     */
    @Override
    public void onResponseReceive(BaseModel baseModel, Object tag, Object extra) {
        try {
            Utils.dismissDialog(progressDialog);
            if (tag.equals(CHAT_LIST)) {
                // Clearing first makes each refresh replace the list rather than append a second
                // copy of the thread.
                messagesArrayList.clear();
                RootChat root = (RootChat) baseModel;
                this.root = root;

                if (root != null) {
                    messagesArrayList.addAll(root.getData().getMessages());
                    // A new adapter is built on every load. chatAdapter therefore exists only
                    // after the first successful CHAT_LIST reply, and the send handlers below use
                    // it.
                    setDataInRecyclerview();
                    chatAdapter.notifyDataSetChanged();
                    // The peer's token and the thread id are refreshed on each load, so later
                    // sends use the latest values.
                    fcm_token = this.root.getData().getFcm_token();
                    inquiry_id = this.root.getData().getInquiry_id();
                    colorLayout.setVisibility(View.VISIBLE);
                    // The check guards the scroll: an empty list would make the target
                    // getItemCount() - 1 equal to -1. With 5 messages it scrolls to position 4.
                    // post runs the scroll after the new adapter has laid out its items.
                    if(messagesArrayList.size() != 0){
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Call smooth scroll
                                recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                            }
                        });
                    }
                }
            } else if (tag.equals(POST_MESSAGE_LIST)) {
                // A non-null model counts as success. Order matters here: the notification text
                // and the local copy both read messageEdt, so it is cleared only after both.
                if (baseModel != null) {
                    if(notify){
                        sendNotifiaction(LocalDB.getInstance(context).getUser().getName(),messageEdt.getText().toString());
                    }
                    notify = false;
                    // The local copy uses myId, today's formattedDate and the same "null"
                    // attachment marker that was sent, so it matches what the server stores
                    // without a reload.
                    messagesArrayList.add(new Messages(myId,messageEdt.getText().toString(),formattedDate,"null"));
                    chatAdapter.notifyDataSetChanged();
                    messageEdt.setText("");
                    messageEdt.setHint(getString(R.string.typeMsgStr));
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Call smooth scroll
                            recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the adapter over the shared list and attaches it to the RecyclerView with a
     * vertical, top-down LinearLayoutManager and a default item animator.
     */
    private void setDataInRecyclerview() {
        chatAdapter = new ChatAdapter(context, messagesArrayList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(chatAdapter);
    }

    /**
     * Shows the model's error text for either tag. Any exception here, such as a null model, is
     * caught and ignored without a message.
     */
    @Override
    public void onError(BaseModel baseModel, Object tag, Object extra) {
        try {
            Utils.dismissDialog(progressDialog);
            if (tag.equals(CHAT_LIST)) {
                Utils.showToastMessage(baseModel.getError(),context);
            } else if (tag.equals(POST_MESSAGE_LIST)) {
                Utils.showToastMessage(baseModel.getError(),context);
            }

        } catch (Exception e) {
        }
    }

    /**
     * The notification body is "<sender>: <message>". For example, a sender "A" and a message "hi"
     * give "A: hi". Data also gets this device's stored push token, the launcher icon, the string
     * "New Message" and the peer's token, and the Sender is addressed to the peer's token. Only an
     * HTTP 200 whose success field is not 1 shows "Failed!"; other codes and transport failures
     * show nothing.
     */
    private void sendNotifiaction(String senderName, final String message) {
        Data data = new Data(SharedPreferenceManager.getInstance(context).getFcmToken(), R.mipmap.ic_launcher,
                senderName + ": " + message, "New Message",
                fcm_token);
        Sender sender = new Sender(data, fcm_token);
        apiService.sendNotification(sender)
                .enqueue(new Callback<MyResponse>() {
                    @Override
                    public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
                        if (response.code() == 200) {
                            if (response.body().success != 1) {
                                Toast.makeText(ChatActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<MyResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * Sends msg plus the file at uriOfImage to the same reply endpoint as text messages. The
     * progress dialog is dismissed on error, cancel and completion, and when the request cannot
     * be built.
     */
    public void uploadMultipart(String msg) {
        // The file path handed to the uploader is the URI's string form. uploadId is a fresh UUID
        // that names this upload in the service.
        String filePath = String.valueOf(uriOfImage);
        try {
            String uploadId = UUID.randomUUID().toString();
            Utils.showDialog(progressDialog);
            // The upload goes to the same save_inquiry_reply endpoint as text, with the file in
            // the "attachment" form field. The upload service runs it and reports back through the
            // delegate below.
            new MultipartUploadRequest(ChatActivity.this, uploadId,RestNetworkRequestHandler.serverUrl(context, "https://www.marketplace.example/api/save_inquiry_reply?key_auth="+sha1+"&u_iden="+SharedPreferenceManager.getInstance(context).getUnique_id()))
                    .addFileToUpload(filePath, "attachment")
                    .addParameter("inquiry_id",inquiry_id)
                    .addParameter("message",msg)
                    .addParameter("token",LocalDB.getInstance(this).getUser().getToken())
                    .setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            Log.d("On Progress", String.valueOf(uploadInfo));
                        }
                        @Override
                        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                            Log.d("On error", String.valueOf(exception));
                            Utils.dismissDialog(progressDialog);
                        }
                        @Override
                        public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                            // Example replies: {"status":true} appends the message;
                            // {"status":false,"error":"x"} toasts "x";
                            // {"status":false,"message":"m"} toasts "m". A missing status reads
                            // through opt as the string "null" and counts as false. A status of 1
                            // rather than true also counts as false, because Boolean.valueOf
                            // accepts only "true".
                            String errorMsg = "";
                            String message = "";

                            try {
                                JSONObject jsonObject = new JSONObject(new String(serverResponse.getBody()));
                                if(jsonObject.has("status")){
                                    boolean status = Boolean.valueOf(String.valueOf(jsonObject.get("status")));

                                    if (status == true) {
                                        Messages messages = new GsonBuilder()
                                                .create()
                                                .fromJson(new String(serverResponse.getBody()),Messages.class);
                                        // Both the image sheet's send and a document pick set
                                        // notify, so each upload notifies the peer once.
                                        if(notify){
                                            sendNotifiaction(LocalDB.getInstance(context).getUser().getName(),"Send a "+msg);
                                        }
                                        notify = false;
                                        // msg is "image" or "Document", depending on the caller.
                                        // The appended message uses that word as its text and the
                                        // picked URI as its attachment.
                                        messagesArrayList.add(new Messages(myId,msg,formattedDate,uriOfImage.toString()));
                                        chatAdapter.notifyDataSetChanged();
                                        recyclerView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Call smooth scroll
                                                recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                                            }
                                        });
                                    }
                                }
                                if(jsonObject.has("error")){
                                    errorMsg = String.valueOf(jsonObject.get("error"));
                                }
                                if(jsonObject.has("message")){
                                    message = String.valueOf(jsonObject.get("message"));
                                }
                                // A refused upload shows why, as a refused text reply does.
                                if(!Boolean.valueOf(String.valueOf(jsonObject.opt("status")))){
                                    Utils.showToastMessage(errorMsg.equals("") ? message : errorMsg, context);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.d("serverResponse", String.valueOf(serverResponse));
                            Utils.dismissDialog(progressDialog);

                        }
                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {
                            Log.d("On cancled", String.valueOf(uploadInfo));
                            Utils.dismissDialog(progressDialog);

                        }
                    }).startUpload();
        } catch (Exception e) {
            // Failures while building or starting the request, such as an unusable file path,
            // close the dialog and toast the exception's message.
            Utils.dismissDialog(progressDialog);
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resetting the counter on each tap gives every tap its own round of permission prompts.
     */
    private void selectImage() {

        imagesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreLayout.setVisibility(View.GONE);
                gallerpermission = 0;
                checkpermissions();
            }
        });
    }

    /**
     * Below API 23 permissions are granted at install, so the picker opens at once. From 23 on,
     * storage read, storage write and camera must all be granted. Otherwise all three are
     * requested with code 10 and the counter goes up by one.
     */
    private void checkpermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Utils.e("all permission  ", "Granted");
            callCameraGallery();
        } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Utils.e("all permission  ", "Granted");
            callCameraGallery();
        } else {
            Utils.e("asking ", "permission");
            gallerpermission = gallerpermission + 1;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 10);
        }
    }

    /**
     * Opens the Pix picker with request code 100, one image at most, the front camera by default
     * and high quality. The result comes back in onActivityResult.
     */
    private void callCameraGallery() {
        Options options = Options.init()
                .setRequestCode(100)
                .setCount(1) //Number of images to restict selection count
                .setFrontfacing(true) //Front camera by default
                .setImageQuality(ImageQuality.HIGH);
        Pix.start(this, options);
    }

    /**
     * Code 10 comes from checkpermissions, and code 123 from the startup read-storage request and
     * its rationale dialog.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("Location Allowed", "onRequestPermissionsResult");
        boolean locationAllowed = false;
        switch (requestCode) {
            case 10:

                // All requested permissions must be granted
                for (int i = 0; i < permissions.length; i++) {
                    locationAllowed = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    if (!locationAllowed) {
                        break;
                    }
                }
                Log.e("value", "Permission Granted, Now you can use local drive .");
                break;
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "GET_ACCOUNTS Denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // On success the picker opens. On denial the rationale dialog shows while the counter is
        // not 2. Either of its buttons calls checkpermissions again, which either opens the picker
        // or asks once more.
        if (requestCode == 10) {
            if (locationAllowed) {
                callCameraGallery();
            } else {
                if (gallerpermission != 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("To Acces media allow us to access your device photos");
                    builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            checkpermissions();
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkpermissions();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }
    }

    /**
     * Code 100 is the Pix result. The first path is previewed first and uriOfImage is set right
     * after; the sheet only uploads on a tap, so the URI is in place by then. Code 1 is the
     * document chooser, and it uploads immediately with no preview.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
            Utils.e("Selected Image", returnValue.get(0));
            setSelectedImage(returnValue.get(0));
            uriOfImage = Uri.parse(returnValue.get(0));
        }else  if (resultCode == RESULT_OK && requestCode == 1) {
            uriOfImage = data.getData();
            new File(uriOfImage.getPath().toString());
            Log.d("myDocuments = ", "URI : " + uriOfImage);
            // Only a returned URI triggers the upload. notify is set so the peer gets a "Send a
            // Document" notification once the upload succeeds.
            if(uriOfImage != null){
                notify = true;
                uploadMultipart("Document");
            }
        }
    }

    /**
     * The image is decoded only when a file exists at the path. If it does not, no preview appears
     * and nothing can be sent from this pick.
     */
    private void setSelectedImage(String path) {

        imgFile = new File(path);
        if (imgFile.exists()) {
            myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            selectedImageFunc(myBitmap);
        }
    }

    /**
     * Shows the picked bitmap in a bottom sheet. Send sets notify, starts the upload of uriOfImage
     * as "image" and closes the sheet; the upload keeps running after the sheet closes. Cancel
     * only closes the sheet.
     */
    public void selectedImageFunc(Bitmap bitmapdata) {
        selectedImageLayout = new BottomSheetDialog(context);
        selectedImageLayout.setContentView(R.layout.selected_image_sheet);
        final TextView cancelTxt = selectedImageLayout.findViewById(R.id.cancelTxt);
        final TextView sendTxt = selectedImageLayout.findViewById(R.id.sendTxt);
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedImageLayout.dismiss();
            }
        });
        sendTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notify = true;
                uploadMultipart("image");
                selectedImageLayout.dismiss();
            }
        });
        final ImageView imageSelected = selectedImageLayout.findViewById(R.id.imageSelected);
        imageSelected.setImageBitmap(bitmapdata);
        imageSelected.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        selectedImageLayout.getWindow()
                .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        selectedImageLayout.show();
    }

    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    1);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when read access is already granted or the device is below API 23. Otherwise it
     * returns false and either shows the rationale dialog, when Android says one should be shown,
     * or requests directly; the answer arrives later under code 123.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context,
                            Manifest.permission.READ_EXTERNAL_STORAGE);

                } else {
                    ActivityCompat
                            .requestPermissions(
                                    (Activity) context,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * The rationale dialog can be cancelled and has no negative button. Only "yes" requests the
     * given permission again under code 123; closing it any other way requests nothing.
     */
    public void showDialog(final String msg, final Context context,
                           final String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{permission},
                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }
                });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }
}
