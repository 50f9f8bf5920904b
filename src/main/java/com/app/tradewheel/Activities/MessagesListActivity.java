/*
 * Loads the signed-in user's conversations from the server and shows them in a searchable list.
 * onCreate reads the stored auth key, registers a NetReceiver for connectivity changes, wires the
 * views, attaches the adapter and then sends the request. The reply arrives in onResponseReceive
 * under the MESSAGES_LIST tag, which refills messagesArrayList, applies the search text again
 * through filter and sets the empty-list text. messagesArrayList keeps every conversation, and
 * filter only hands a narrowed copy to the adapter, so searching never drops items from it.
 */
package com.app.tradewheel.Activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Adapters.MessagesListAdapter;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.MessagesListModels.Messages;
import com.app.tradewheel.Models.MessagesListModels.RootMessagesList;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the signed-in user's conversations. The search box filters them by name, and tapping one
 * opens it in ChatActivity.
 */
public class MessagesListActivity extends AppCompatActivity implements INetworkListener {

    ImageView backImg;

    EditText searchEdt;

    RecyclerView recyclerView;

    MessagesListAdapter messagesListAdapter;

    Context context;

    TextView noDataTxt;

    /**
     * Full set of conversations from the last reply; the adapter starts on this list and later
     * gets filtered copies.
     */
    ArrayList<Messages> messagesArrayList = new ArrayList<>();

    Dialog progressDialog;

    String sha1;

    /**
     * Sent with the request and matched with equals in both callbacks, so replies to other
     * requests are ignored here.
     */
    private static final Object MESSAGES_LIST = "messagesList";

    private BroadcastReceiver MyReceiver = null;

    /**
     * Must run after MyReceiver is created in onCreate; onDestroy unregisters the same instance.
     */
    public void broadcastIntent() {
        registerReceiver(MyReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(MyReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages_list);
        context = this;

        // Shown when the request starts and dismissed in both onResponseReceive and onError.
        progressDialog = Utils.progressDialog(this);

        MyReceiver = new NetReceiver();
        broadcastIntent();
        // Read once here and sent as key_auth in getMessages.
        sha1 = SharedPreferenceManager.getInstance(MessagesListActivity.this).getSha1();

        initViews();
    }

    private void initViews() {
        noDataTxt = findViewById(R.id.notAvailableTxt);
        recyclerView = findViewById(R.id.recyclerViewMessages);
        backImg = findViewById(R.id.imageViewRightIcon);
        searchEdt = findViewById(R.id.searchEdt);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });

        // The adapter must exist before the reply arrives, since onResponseReceive calls filter,
        // which uses messagesListAdapter.
        setDataInRecyclerview();
        getMessages();
    }

    /**
     * Sends a GET for the list with the stored user token, the auth key and the device id as query
     * values, expecting a RootMessagesList; an exception while building it is printed and no
     * request goes out.
     */
    private void getMessages() {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler requestHandler = new RestNetworkRequestHandler(context, this);
            HashMap<String, Object> headerMap = new HashMap<>();
            requestHandler.getRequestApi("https://www.marketplace.example/api/get_messages_list?token=" +
                    LocalDB.getInstance(context).getUser().getToken() +
                    "&key_auth=" + sha1 +
                    "&u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id(), headerMap, MESSAGES_LIST, null, RootMessagesList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDataInRecyclerview() {
        messagesListAdapter = new MessagesListAdapter(context, messagesArrayList, new MessagesListAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Messages chats) {
                // ChatActivity gets the conversation's message id and display name as the msgId
                // and userName extras.
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("msgId", chats.getMsg_id());
                intent.putExtra("userName", chats.getName());
                startActivity(intent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(messagesListAdapter);
    }

    /**
     * Shows the conversations whose name contains the text, ignoring case. Empty text shows all.
     */
    private void filter(String text) {
        // Builds a new list, so messagesArrayList is untouched; for example "al" keeps "Alice" and
        // "SALMAN". Entries with a null name are left out, even for empty text.
        ArrayList<Messages> filteredList = new ArrayList<>();
        for (Messages messages : messagesArrayList) {
            if (messages.getName() != null && messages.getName().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(messages);
            }
        }
        messagesListAdapter.filterList(filteredList);
    }

    @Override
    public void onResponseReceive(BaseModel responseObject, Object requestTag, Object extraTags) {
        try {
            Utils.dismissDialog(progressDialog);
            if (requestTag.equals(MESSAGES_LIST)) {
                // Cleared first so a repeated reply replaces the list instead of adding to it.
                messagesArrayList.clear();
                RootMessagesList rootMessagesList = (RootMessagesList) responseObject;
                if (rootMessagesList != null) {
                    messagesArrayList.addAll(rootMessagesList.getData().getMessages());
                }
                // Any text already typed applies to the fresh list too.
                filter(searchEdt.getText().toString());
                // Checks the full list, so a search with no hits still hides the no-data text.
                checkMessagesEmptyOrNot();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkMessagesEmptyOrNot() {
        if (messagesArrayList.size() == 0) {
            noDataTxt.setVisibility(View.VISIBLE);
        } else {
            noDataTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(BaseModel responseObject, Object requestTag, Object extraTags) {
        try {
            Utils.dismissDialog(progressDialog);
            if (requestTag.equals(MESSAGES_LIST)) {
                Utils.showToastMessage(responseObject.getError(), context);
            }
        } catch (Exception e) {
        }
    }
}
