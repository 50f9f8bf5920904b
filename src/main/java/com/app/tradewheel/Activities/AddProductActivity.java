/*
 * Lets a member create a product listing or change an existing one, chosen by the "type" extra:
 * "edit" loads the saved product named by the "proId" extra, and any other value starts an empty
 * form. Industries and product groups come from a product-info request, which the industry search
 * box repeats with a keyword. Tapping an industry tag and choosing from the showcase, status and
 * group spinners fill shared fields that every submit path reads. New images are picked against a
 * budget of at most five slots, a video can be picked and previewed in a dialog, and in edit mode
 * each saved secondary image can be deleted or replaced, each action followed by a details reload.
 * Form requests answer through onResponseReceive and onError, keyed by the tag each request was
 * sent with, while multipart uploads report to their own delegates.
 */
package com.app.tradewheel.Activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Adapters.ImagesAdapter;
import com.app.tradewheel.Adapters.UpdateImagesAdapter;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.GetProductsInfoModels.Industries;
import com.app.tradewheel.Models.GetProductsInfoModels.Product_groups;
import com.app.tradewheel.Models.GetProductsInfoModels.RootGetProductInfo;
import com.app.tradewheel.Models.MyProductDetailsModels.Data;
import com.app.tradewheel.Models.MyProductDetailsModels.RootProductDetails;
import com.app.tradewheel.Models.MyProductDetailsModels.Secondary_images;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.fxn.pix.Options;
import com.fxn.pix.Pix;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies to every RestNetworkRequestHandler request made here arrive through the two
 * INetworkListener callbacks below, and the tag object passed with the request is what tells them
 * apart.
 */
public class AddProductActivity extends AppCompatActivity implements INetworkListener {
    Intent intent;
    ImageView backImg;
    TextView toolHeadingTxt;
    /**
     * Compared with "edit" throughout; the showcase, status and group spinners, the submit button
     * and both upload methods branch on it.
     */
    String type;
    LinearLayout selectImagesLayout, selectVideoLay1, selectVideoLay2;
    ImageView seeSelectedImages;
    Options options, updateOptions;
    Button addProductBtn;
    EditText productTitleEdt, productDescriptionEdt, productKeywordEdt, packingEdt, minPriceEdt, maxPriceEdt,
            unitTypeEdt, minOrderEdt, orderUnitEdt, portEdt, leadTimeEdt, searchIndustryEdt;
    Spinner spinnerOfMarkShowcase, spinnerOfStatus, spinnerOfGroup;
    private ArrayList<String> showCaseArray = new ArrayList<>();
    private ArrayList<String> statusArray = new ArrayList<>();
    private ArrayList<Product_groups> productGroupsArrayList = new ArrayList<>();
    private ArrayList<Industries> industriesArrayList = new ArrayList<>();
    Context context;
    Dialog progressDialog;
    RelativeLayout layout;
    private VideoView mediaPlayer;
    /**
     * Both are in milliseconds as reported by the VideoView; finalTime is filled once the chosen
     * video is prepared.
     */
    double timeElapsed = 0, finalTime = 0;
    private Handler durationHandler = new Handler();
    private SeekBar seekbar;
    Animation fadein;
    RelativeLayout showlayout, progresslayout;
    ImageView media_play;
    /**
     * Flipped by the play button and reset to false when playback completes or a new preview
     * dialog opens, so the button icon and the next tap's action stay in step.
     */
    boolean isPlaying;
    Button showMoreBtn;
    LinearLayout moreItemsLay;
    TagView tagGroup;
    /**
     * tagArrayList is built from the same industry list, in the same order, as
     * industriesArrayList, so a tag's position indexes both lists.
     */
    String[] tagArray;
    ArrayList<String> tagArrayList;
    LinearLayout tagLay;
    TextView selectedVideoTxt, selectedIndTxt, selectedShowcaseTxt, selectedStatusTxt, selectedGroupTxt;
    private BroadcastReceiver MyReceiver = null;
    RecyclerView imagesRecyclerview, recyclerViewOfImage;
    /**
     * count is the number of image slots still free, starting at 5: picks lower it, removals from
     * the preview sheet raise it, and edit mode recomputes it from the server's images.
     * selectedIndustry stays null until a tag is tapped or details load, and add mode refuses to
     * submit while it is null.
     */
    Integer count = 5, selectedIndustry = null;
    BottomSheetDialog selectedImagesDialog;
    ImagesAdapter imagesAdapter;
    UpdateImagesAdapter updateImagesAdapter;
    /**
     * returnValue holds file paths of newly picked images in pick order, uploaded as numbered
     * parts; updateReturnValue holds only the single replacement image picked for an existing
     * server image.
     */
    ArrayList<String> returnValue = new ArrayList<>(), updateReturnValue = new ArrayList<>();
    ImageView images_dismiss_dialog_img;
    /**
     * uri is whatever the preview plays: a freshly picked video or, in edit mode, the saved video
     * path. uriOfVideo is set only by the video picker, and its being non-null is what routes
     * submit to the video upload.
     */
    Uri uri, uriOfImage, uriOfVideo;
    /**
     * proId comes from the intent and stays 0 when the extra is absent. showcaseValue and
     * statusValue are sent as-is, and proGroupValue is the chosen group's id, -1 for the
     * placeholder entry.
     */
    int showcaseValue = 0, statusValue = 0, proId, proGroupValue = 0;
    /**
     * Distinct string tags; the response and error callbacks match them with equals to route each
     * reply.
     */
    private static final Object ADD_PRODUCT = "add_product", GET_INFO_PRODUCT = "productInfo", GET_DETAILS_PRODUCT = "productDetails", UPDATE_PRODUCT = "updateProduct", DELETE_IMAGE = "deleteImage";
    /**
     * Read once in onCreate and sent as key_auth on every request this screen makes.
     */
    String sha1;
    /**
     * Holds the id of the saved image the user chose to replace; updateImageFunc sends it as "key"
     * so the server knows which image the new file takes over.
     */
    Integer imageIndex;

    /**
     * Listens for connectivity changes with NetReceiver; onDestroy unregisters the same receiver
     * object.
     */
    public void broadcastIntent() {
        registerReceiver(MyReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The handler removal stops the 100 ms seek bar runnables, which otherwise repost themselves
     * forever and keep reading the VideoView after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(MyReceiver);
        durationHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Context, the progress dialog and sha1 must be set before initViews, because initViews fires
     * the first network request and that request uses all three.
     */
    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_add_product);
        intent = getIntent();
        type = intent.getStringExtra("type");
        try {
            // getIntExtra returns the default 0 when no "proId" was passed, which is the add-mode
            // case.
            proId = intent.getIntExtra("proId", 0);
        } catch (Exception e) {
        }
        MyReceiver = new NetReceiver();
        broadcastIntent();
        context = AddProductActivity.this;
        progressDialog = Utils.progressDialog(AddProductActivity.this);
        sha1 = SharedPreferenceManager.getInstance(context).getSha1();
        initViews();
    }

    /**
     * Binds every view, wires listeners and then starts the mode-specific loading;
     * clickListnersFunc runs after that load is started but before any reply can be acted on by
     * the user.
     */
    private void initViews() {
        backImg = findViewById(R.id.backImg);
        toolHeadingTxt = findViewById(R.id.toolHeadingTxt);
        selectImagesLayout = findViewById(R.id.selectImagesLayout);
        seeSelectedImages = findViewById(R.id.seeSelectedImages);
        searchIndustryEdt = findViewById(R.id.searchIndustryEdt);
        addProductBtn = findViewById(R.id.addProductBtn);
        productTitleEdt = findViewById(R.id.productTitleEdt);
        productDescriptionEdt = findViewById(R.id.productDescriptionEdt);
        productKeywordEdt = findViewById(R.id.productKeywordEdt);
        packingEdt = findViewById(R.id.packingEdt);
        selectVideoLay1 = findViewById(R.id.selectVideoLay1);
        selectVideoLay2 = findViewById(R.id.selectVideoLay2);
        minPriceEdt = findViewById(R.id.minPriceEdt);
        maxPriceEdt = findViewById(R.id.maxPriceEdt);
        unitTypeEdt = findViewById(R.id.unitTypeEdt);
        minOrderEdt = findViewById(R.id.minOrderEdt);
        orderUnitEdt = findViewById(R.id.orderUnitEdt);
        portEdt = findViewById(R.id.portEdt);
        leadTimeEdt = findViewById(R.id.leadTimeEdt);
        spinnerOfMarkShowcase = findViewById(R.id.spinnerOfMarkShowcase);
        spinnerOfStatus = findViewById(R.id.spinnerOfStatus);
        spinnerOfGroup = findViewById(R.id.spinnerOfGroup);
        showMoreBtn = findViewById(R.id.showMoreBtn);
        moreItemsLay = findViewById(R.id.moreItemsLay);
        tagGroup = findViewById(R.id.tag_group);
        tagLay = findViewById(R.id.tagLay);
        selectedVideoTxt = findViewById(R.id.selectedVideoTxt);
        selectedIndTxt = findViewById(R.id.selectedIndTxt);
        selectedShowcaseTxt = findViewById(R.id.selectedShowcaseTxt);
        selectedStatusTxt = findViewById(R.id.selectedStatusTxt);
        selectedGroupTxt = findViewById(R.id.selectedGroupTxt);
        imagesRecyclerview = findViewById(R.id.imagesRecyclerview);
        // Tapping the path of an already chosen video reopens the preview without the confirm and
        // cancel buttons.
        selectedVideoTxt.setOnClickListener(v -> {
            showVideoFunc(false);
        });
        // Choosing an industry hides the whole tag list and records the industry id; the same
        // position reads the name from tagArrayList and the id from industriesArrayList, which
        // only works because both were filled from one response in one order.
        tagGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                tagLay.setVisibility(View.GONE);
                try {
                    selectedIndTxt.setVisibility(View.VISIBLE);
                    selectedIndTxt.setText("Selected Industry : " + tagArrayList.get(position));
                    selectedIndustry = industriesArrayList.get(position).getId();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.e("tagGroupEx = ", e.toString());
                }
            }
        });
        tagGroup.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {
            @Override
            public void onTagDeleted(TagView view, Tag tag, int position) {

            }
        });
        tagGroup.setOnTagLongClickListener(new TagView.OnTagLongClickListener() {
            @Override
            public void onTagLongClick(Tag tag, int position) {
            }
        });
        // Both option sets are replaced before the picker is ever started: getSelectedImagesFunc
        // builds fresh options with code 100, and the replace action builds fresh ones with code
        // 300.
        options = Options.init()
                .setRequestCode(5)
                .setCount(count)
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        updateOptions = Options.init()
                .setRequestCode(1)
                .setCount(1)
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The preview sheet's remove action drops the image at that position from returnValue and
        // hands the shortened list back to the adapter.
        imagesAdapter = new ImagesAdapter(AddProductActivity.this, new ImagesAdapter.onItemClick() {
            @Override
            public void onitemclick(int position) {
                returnValue.remove(position);
                imagesAdapter.addImage(returnValue);
                // A removed image frees one slot. Once no picked image is left, the preview button
                // is hidden and the sheet is closed.
                count = count + 1;
                if (returnValue.size() == 0) {
                    seeSelectedImages.setVisibility(View.GONE);
                    selectedImagesDialog.dismiss();
                }
            }
        });
        // In edit mode the showcase and status spinners are built only after details arrive, so
        // they can keep the saved values; add mode builds them at once with their defaults.
        if (type.equals("edit")) {
            toolHeadingTxt.setText("Edit Product");
            getProductDetails(proId);
        } else {
            toolHeadingTxt.setText("Add Product");
            getProductInfoFunc("");
            showCaseSpinner();
            productStatusSpinner();
        }
        clickListnersFunc();
        // Every edit to the search text, deletions included, sends a new info request with the
        // current text and shows the progress dialog; clearing the box asks for the unfiltered
        // list.
        searchIndustryEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getProductInfoFunc(searchIndustryEdt.getText().toString());
            }
        });
    }

    /**
     * Loads the saved product as RootProductDetails, with token, key_auth and the unique id in the
     * query string; the reply goes to the GET_DETAILS_PRODUCT branch. It is also reused after an
     * image delete or replacement to refresh the form.
     */
    private void getProductDetails(int proId) {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler handler = new RestNetworkRequestHandler(context, this);
            HashMap<String, String> requestParams = new HashMap<>();
            HashMap<String, String> headers = new HashMap<>();
            String Api = "https://www.marketplace.example/api/member/products/edit/" + proId + "?token=" + LocalDB.getInstance(context).getUser().getToken() + "&key_auth=" + sha1 + "&u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id();
            handler.getRequestApi(Api, headers, GET_DETAILS_PRODUCT, null, RootProductDetails.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches industries and product groups as RootGetProductInfo under GET_INFO_PRODUCT. A
     * non-empty keyword is URL-encoded as UTF-8 first, so "steel pipe" is sent as "steel+pipe" and
     * cannot break the query.
     */
    private void getProductInfoFunc(String keyword) {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler handler = new RestNetworkRequestHandler(context, this);
            HashMap<String, String> requestParams = new HashMap<>();
            HashMap<String, String> headers = new HashMap<>();
            String Api;
            if (!keyword.equals("") && keyword != null) {
                Api = "https://www.marketplace.example/api/member/products/info?" + "token=" + LocalDB.getInstance(context).getUser().getToken() + "&key_auth=" + sha1 + "&keyword=" + URLEncoder.encode(keyword, "UTF-8") + "&u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id();
                handler.getRequestApi(Api, headers, GET_INFO_PRODUCT, null, RootGetProductInfo.class);
            } else {
                Api = "https://www.marketplace.example/api/member/products/info?" + "token=" + LocalDB.getInstance(context).getUser().getToken() + "&key_auth=" + sha1 + "&u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id();
                handler.getRequestApi(Api, headers, GET_INFO_PRODUCT, null, RootGetProductInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the form's buttons; the submit handler decides between the three send paths.
     */
    private void clickListnersFunc() {
        showMoreBtn.setOnClickListener(v -> {
            // The extra fields stay hidden until asked for, and the button removes itself because
            // there is no way back to the short form.
            showMoreBtn.setVisibility(View.GONE);
            moreItemsLay.setVisibility(View.VISIBLE);
        });
        backImg.setOnClickListener(v -> onBackPressed());
        selectImagesLayout.setOnClickListener(v -> getSelectedImagesFunc());
        seeSelectedImages.setOnClickListener(v -> seeAllSelectedImagesFunc());
        // Edit mode skips the add-mode checks and chooses by new media: nothing newly picked sends
        // a plain form update, new images without a video use uploadMultipart, and a new video
        // uses uploadWithVideoMultipart whether or not images were picked.
        addProductBtn.setOnClickListener(view -> {
            if (type.equals("edit")) {
                if (uriOfVideo == null && returnValue.size() == 0) {
                    withoutMediaProductFunc();
                } else if (uriOfVideo == null) {
                    uploadMultipart();
                } else {
                    uploadWithVideoMultipart();
                }
            } else {
                validationOfProductData();
            }

        });
        // Both video entry points open the system video picker with request code 200, handled in
        // onActivityResult.
        selectVideoLay1.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 200);
        });
        selectVideoLay2.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 200);
        });
    }

    /**
     * Sends the edited fields as a form POST to the product's update endpoint, with credentials in
     * the query string. The reply arrives tagged UPDATE_PRODUCT, where a non-null model shows its
     * message and closes the screen.
     */
    private void withoutMediaProductFunc() {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler handler = new RestNetworkRequestHandler(context, this);
            HashMap<String, String> headers = new HashMap<>();
            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("industry_id", String.valueOf(selectedIndustry));
            requestParams.put("name", productTitleEdt.getText().toString());
            requestParams.put("description", productDescriptionEdt.getText().toString());
            requestParams.put("keywords", productKeywordEdt.getText().toString());
            requestParams.put("product_group_id", String.valueOf(proGroupValue));
            requestParams.put("packaging", packingEdt.getText().toString());
            requestParams.put("min_price", minPriceEdt.getText().toString());
            requestParams.put("max_price", maxPriceEdt.getText().toString());
            requestParams.put("price_unit", unitTypeEdt.getText().toString());
            requestParams.put("min_order", minOrderEdt.getText().toString());
            requestParams.put("min_order_unit", orderUnitEdt.getText().toString());
            requestParams.put("port", portEdt.getText().toString());
            requestParams.put("lead_time", leadTimeEdt.getText().toString());
            requestParams.put("showcase", String.valueOf(showcaseValue));
            requestParams.put("status", String.valueOf(statusValue));
            Utils.e("data", new Gson().toJson(requestParams));
            String Api = "https://www.marketplace.example/api/member/products/update/" + proId + "?" + "token=" + LocalDB.getInstance(context).getUser().getToken() + "&" + "page_source=" + "app" + "&" + "key_auth=" + sha1 + "&" + "u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id();
            handler.postRequestApi(Api, requestParams, headers, UPDATE_PRODUCT, null, BaseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in this order and the first failure shows its toast and stops: connectivity, at
     * least one picked image, a chosen industry, then non-empty title, description and keywords.
     * Price, packing, order and port fields are not checked.
     */
    private void validationOfProductData() {
        if (!Utils.isInternetConnected(getApplicationContext())) {
            Utils.showToastMessage(getString(R.string.no_internet), getApplicationContext());
        } else if (returnValue.size() == 0) {
            Utils.showToastMessage(getString(R.string.pleaseSelectImagesStr), getApplicationContext());
        } else if (selectedIndustry == null) {
            Utils.showToastMessage(getString(R.string.pleaseSelectIndustry), getApplicationContext());
        } else if (productTitleEdt.getText().length() == 0) {
            Utils.showToastMessage(getString(R.string.pleaseEnterTitleStr), getApplicationContext());
        } else if (productDescriptionEdt.getText().length() == 0) {
            Utils.showToastMessage(getString(R.string.pleaseEnterDescStr), getApplicationContext());
        } else if (productKeywordEdt.getText().length() == 0) {
            Utils.showToastMessage(getString(R.string.pleaseEnterKeywordsStr), getApplicationContext());
        } else {
            if (uriOfVideo == null) {
                uploadMultipart();
            } else {
                uploadWithVideoMultipart();
            }
        }
    }

    /**
     * A new bottom sheet is built on each open, but it reuses imagesAdapter, so removals made in
     * it change returnValue directly. The sheet is kept in a field so the adapter's remove handler
     * can close it once the last image is gone.
     */
    private void seeAllSelectedImagesFunc() {
        selectedImagesDialog = new BottomSheetDialog(AddProductActivity.this);
        selectedImagesDialog.setContentView(R.layout.selected_image_layout);
        recyclerViewOfImage = selectedImagesDialog.findViewById(R.id.list_of_images);
        LinearLayoutManager conditionManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        recyclerViewOfImage.setLayoutManager(conditionManager);
        recyclerViewOfImage.setAdapter(imagesAdapter);
        images_dismiss_dialog_img = selectedImagesDialog.findViewById(R.id.images_dismiss_dialog_img);
        images_dismiss_dialog_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedImagesDialog.dismiss();
            }
        });
        selectedImagesDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        selectedImagesDialog.show();
    }

    /**
     * The picker is capped at the free slot count: after 3 picks count is 2, so the picker allows
     * 2 more, and at 0 it is not started. The toast shows that remaining count, and the options
     * are kept in the field so the permission callback can relaunch with the same limits.
     */
    private void getSelectedImagesFunc() {
        if (count == 0) {
            Toast.makeText(this, "Can't select more than 5", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "" + count, Toast.LENGTH_SHORT).show();
            options = Options.init()
                    .setRequestCode(100)
                    .setCount(count)
                    .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Pix.start(AddProductActivity.this, options);
        }
    }

    /**
     * Request code 100 returns new product images, 200 a video from the system picker and 300 a
     * single image replacing a saved one; cancelled results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> results = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
                    returnValue.addAll(results);
                    // The slot count drops by however many came back: with 5 free and 3 picked, 2
                    // remain.
                    count = count - results.size();
                    imagesAdapter.addImage(returnValue);
                    if (returnValue.size() != 0) {
                        seeSelectedImages.setVisibility(View.VISIBLE);
                    } else if (returnValue.size() == 0) {
                        seeSelectedImages.setVisibility(View.GONE);
                    }
                    // Keeps the first picked image's path as a Uri.
                    uriOfImage = Uri.parse(returnValue.get(0));
                }
                break;
            case 200:
                if (resultCode == RESULT_OK) {
                    // uri drives the preview and uriOfVideo marks a new video to upload; both come
                    // from the same returned content Uri.
                    uri = data.getData();
                    uriOfVideo = data.getData();
                    try {
                        // Opened with the confirm and cancel buttons so the user can look at the
                        // video right after picking it.
                        showVideoFunc(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 300:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> results = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
                    // Cleared first so only this one pick is uploaded, then sent as the
                    // replacement for the image id stored when the replace action was tapped.
                    updateReturnValue.clear();
                    updateReturnValue.addAll(results);
                    updateImageFunc(imageIndex);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh bottom-anchored dialog each time and rebinds the player, overlay and seek bar
     * fields to its views, so the shared runnables and listeners act on the newest preview.
     * isDialog shows the confirm and cancel row after a pick and hides it for a plain replay.
     */
    private void showVideoFunc(boolean isDialog) {
        Dialog dialog_two = new Dialog(context, R.style.DialogTheme);
        dialog_two.setContentView(R.layout.play_selected_video_layout);
        isPlaying = false;
        media_play = dialog_two.findViewById(R.id.media_play);
        mediaPlayer = dialog_two.findViewById(R.id.post_video);
        layout = dialog_two.findViewById(R.id.pointOut);
        showlayout = dialog_two.findViewById(R.id.showlayout);
        progresslayout = dialog_two.findViewById(R.id.progress);
        seekbar = dialog_two.findViewById(R.id.seekbar);
        LinearLayout buttonLay = dialog_two.findViewById(R.id.buttonsLay);
        if (isDialog) {
            buttonLay.setVisibility(View.VISIBLE);
        } else {
            buttonLay.setVisibility(View.GONE);
        }
        fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        setVideoUrl();
        Button cancelBtn = dialog_two.findViewById(R.id.cancelBtn);
        Button confirmBtn = dialog_two.findViewById(R.id.confirmBtn);
        // Cancel, like tapping the outer area, only closes the dialog; uri and uriOfVideo keep the
        // picked video, so submit still takes the video path.
        cancelBtn.setOnClickListener(view -> {
            dialog_two.dismiss();
        });
        // Closing the preview stops the progress runnables that play and pause started.
        dialog_two.setOnDismissListener(dialog -> durationHandler.removeCallbacksAndMessages(null));
        // Confirm shows the picked video's Uri text under the picker, which can then be tapped to
        // replay it.
        confirmBtn.setOnClickListener(view -> {
            selectedVideoTxt.setVisibility(View.VISIBLE);
            selectedVideoTxt.setText(uri.toString());
            dialog_two.dismiss();

        });
        LinearLayout hideableV = dialog_two.findViewById(R.id.hideAbleView);
        hideableV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_two.dismiss();
            }
        });
        // Anchors the dialog to the bottom edge of the screen.
        Window window = dialog_two.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        dialog_two.show();
    }

    /**
     * Points the VideoView at uri and wires the play button, overlay and seek bar. An exception
     * anywhere is only logged, which can leave the controls partly wired.
     */
    private void setVideoUrl() {
        try {
            mediaPlayer.setVideoURI(uri);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Preparation is asynchronous, so the duration is only known here rather than
                    // when setVideoURI returns.
                    finalTime = mediaPlayer.getDuration();

                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On reaching the end the player returns to the paused state and icon, and the
                    // tick runnables are restarted so the seek bar keeps showing the end position.
                    durationHandler.removeCallbacksAndMessages(null);
                    mediaPlayer.pause();
                    isPlaying = false;
                    media_play.setImageResource(R.drawable.play_circle_outline_24);
                    updateProgressBar();
                    durationHandler.postDelayed(updateSeekBarTime, 100);
                }
            });
            // A touch shows the overlay and progress bar and hides them again after 10 seconds, or
            // hides them at once if already shown; returning false lets the touch continue to the
            // views below.
            showlayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (layout.getVisibility() != View.VISIBLE) {
                        layout.setVisibility(View.VISIBLE);
                        progresslayout.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout.setVisibility(View.GONE);
                                progresslayout.setVisibility(View.GONE);
                            }
                        }, 10000);
                    } else {
                        layout.setVisibility(View.GONE);
                        progresslayout.setVisibility(View.GONE);
                    }

                    return false;
                }
            });

            // finalTime may not be known yet here; updateTimeTask sets the maximum from the
            // player's duration on every tick anyway.
            seekbar.setMax((int) finalTime);
            // If the overlay is visible when play or pause is tapped, it fades out of view 2
            // seconds later.
            media_play.setOnClickListener(view -> {
                if (layout.getVisibility() == View.VISIBLE) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout.setVisibility(View.GONE);
                            progresslayout.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
                // The runnables already going are removed first, so each tap leaves one of each.
                durationHandler.removeCallbacksAndMessages(null);
                if (isPlaying) {
                    mediaPlayer.pause();
                    isPlaying = false;
                    media_play.setImageResource(R.drawable.play_circle_outline_24);
                    updateProgressBar();
                    durationHandler.postDelayed(updateSeekBarTime, 100);
                } else {
                    mediaPlayer.start();
                    isPlaying = true;
                    media_play.setImageResource(R.drawable.pause_circle_outline_24);
                    updateProgressBar();
                    durationHandler.postDelayed(updateSeekBarTime, 100);
                }

            });
            // While the thumb is dragged, the progress ticks are removed so they do not pull it
            // back. On release the player seeks to the chosen millisecond and the ticks restart,
            // and a visible overlay hides 2 seconds later.
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    durationHandler.removeCallbacks(updateTimeTask);

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    durationHandler.removeCallbacks(updateTimeTask);
                    mediaPlayer.seekTo(seekbar.getProgress());
                    updateProgressBar();
                    if (layout.getVisibility() == View.VISIBLE) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout.setVisibility(View.GONE);
                                progresslayout.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("videoMethod  = ", e.toString());
        }
    }

    /**
     * Schedules one tick 100 ms ahead; updateTimeTask then reposts itself, so one call keeps the
     * seek bar updating until the handler's callbacks are removed.
     */
    private void updateProgressBar() {
        durationHandler.postDelayed(updateTimeTask, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 9921 is handled; results for any other code are ignored.
        switch (requestCode) {
            case 9921: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The picker is relaunched with the last options built. After a multi-image
                    // request those use code 100 and the current free-slot count, after a
                    // replacement code 300 and one slot.
                    Pix.start(AddProductActivity.this, options);
                } else {
                    Toast.makeText(this, "Approve permissions to open Pix ImagePicker", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * The progress dialog is dismissed before routing by tag. Any exception in the branches is
     * caught and logged, so a reply missing expected parts leaves the form as it was.
     */
    @Override
    public void onResponseReceive(BaseModel baseModel, Object tag, Object mData) {
        try {
            Utils.dismissDialog(progressDialog);
            if (tag.equals(GET_INFO_PRODUCT)) {
                RootGetProductInfo rootModel = (RootGetProductInfo) baseModel;
                if (rootModel != null) {
                    // A null industry list hides the tag area; otherwise both parallel lists and
                    // the tags are rebuilt from scratch for this reply.
                    if (rootModel.getData().getIndustries() != null) {
                        industriesArrayList.clear();
                        industriesArrayList.addAll(rootModel.getData().getIndustries());
                        tagArrayList = new ArrayList<>();
                        tagArrayList.clear();
                        for (int i = 0; i < rootModel.getData().getIndustries().size(); i++) {
                            tagArrayList.add(rootModel.getData().getIndustries().get(i).getName());
                        }
                        tagArray = tagArrayList.toArray(new String[tagArrayList.size()]);
                        tagGroup.removeAll();
                        tagGroup.addTags(tagArray);
                        tagLay.setVisibility(View.VISIBLE);
                    } else {
                        tagLay.setVisibility(View.GONE);
                    }
                    productGroupsArrayList.clear();
                    // The placeholder with id -1 sits at position 0, so every real group is one
                    // position further down, and choosing the placeholder in add mode sends -1 as
                    // the group id.
                    productGroupsArrayList.add(new Product_groups((-1), "Select Product Group"));
                    productGroupsArrayList.addAll(rootModel.getData().getProduct_groups());
                    // The group spinner is built only on the first info reply; later keyword
                    // searches refill the same list object that the adapter was given.
                    if (!isFirst) {
                        groupSpinner(productGroupsArrayList);
                        isFirst = true;
                    }
                }
            } else if (tag.equals(GET_DETAILS_PRODUCT)) {
                // setDetails fills the form, then the info request loads industries and groups so
                // the saved group can be shown by groupSpinner.
                RootProductDetails rootProductDetails = (RootProductDetails) baseModel;
                if (rootProductDetails != null) {
                    setDetails(rootProductDetails.getData());
                }
                getProductInfoFunc("");
                // These must be set before the showcase and status spinners are rebuilt. Those
                // spinners skip their first callback in edit mode and keep these values, also
                // when a reload rebuilds them.
                isShowcase = false;
                isStatus = false;
                // The saved showcase and status are numbers where 0 means No or Disabled and any
                // other value Yes or On-Display, as the labels below show.
                showcaseValue = rootProductDetails.getData().getProduct().getShowcase();
                statusValue = rootProductDetails.getData().getProduct().getStatus();
                proGroupValue = rootProductDetails.getData().getProduct().getGroup_id();
                selectedStatusTxt.setVisibility(View.VISIBLE);
                selectedShowcaseTxt.setVisibility(View.VISIBLE);
                if (showcaseValue == 0) {
                    selectedShowcaseTxt.setText("Selected Showcase : No");
                } else {
                    selectedShowcaseTxt.setText("Selected Showcase : Yes");
                }
                if (statusValue == 0) {
                    selectedStatusTxt.setText("Selected Status : Disabled");
                } else {
                    selectedStatusTxt.setText("Selected Status : On-Display");
                }
                showCaseSpinner();
                productStatusSpinner();
            } else if (tag.equals(UPDATE_PRODUCT)) {
                // A successful update shows the server's message and closes the screen; a null
                // model leaves the form open.
                if (baseModel != null) {
                    Utils.showToastMessage(baseModel.getMessage(), context);
                    finish();
                }
            } else if (tag.equals(DELETE_IMAGE)) {
                // After a delete the details are loaded again, which rebuilds the image strip and
                // recounts the free slots.
                if (baseModel != null) {
                    Utils.showToastMessage(baseModel.getMessage(), context);
                    getProductDetails(proId);
                }
            }
        } catch (Exception e) {
            Utils.e("responseEx = ", e.toString());
        }
    }

    /**
     * Copies saved values into the form. Numeric fields equal to 0 and empty strings are skipped,
     * so a min price of 0 leaves that box empty. Any exception, such as a null string field, is
     * logged and stops filling the fields after it.
     */
    private void setDetails(Data data) {
        try {
            Utils.checknullandSetValueofString(data.getProduct().getName(), productTitleEdt);
            Utils.checknullandSetValueofString(data.getProduct().getDescription(), productDescriptionEdt);
            Utils.checknullandSetValueofString(data.getProduct().getKeywords(), productKeywordEdt);
            if (data.getProduct().getPackaging().length() > 0) {
                Utils.checknullandSetValueofString(data.getProduct().getPackaging(), packingEdt);
            }
            if (data.getProduct().getMin_price() != 0) {
                Utils.checknullandSetValueofString("" + data.getProduct().getMin_price(), minPriceEdt);
            }
            if (data.getProduct().getMax_price() != 0) {
                Utils.checknullandSetValueofString("" + data.getProduct().getMax_price(), maxPriceEdt);
            }
            if (data.getProduct().getPrice_unit().length() > 0) {
                Utils.checknullandSetValueofString(data.getProduct().getPrice_unit(), unitTypeEdt);
            }

            if (data.getProduct().getMin_order() != 0) {
                Utils.checknullandSetValueofString("" + data.getProduct().getMin_order(), minOrderEdt);
            }
            if (data.getProduct().getMin_order_unit().length() > 0) {
                Utils.checknullandSetValueofString(data.getProduct().getMin_order_unit(), orderUnitEdt);
            }
            if (data.getProduct().getPort().length() > 0) {
                Utils.checknullandSetValueofString(data.getProduct().getPort(), portEdt);
            }
            if (data.getProduct().getLead_time().length() > 0) {
                Utils.checknullandSetValueofString(data.getProduct().getLead_time(), leadTimeEdt);
            }
            // The saved video is shown and made playable through uri, but uriOfVideo stays null,
            // so submitting does not upload it again.
            if (data.getVideo().length() > 0) {
                selectedVideoTxt.setVisibility(View.VISIBLE);
                selectedVideoTxt.setText(data.getVideo());
                uri = Uri.parse(data.getVideo());
            }
            // Keeps the saved industry so an edit can be submitted without tapping a tag.
            selectedIndustry = data.getProduct().getIndustry_id();
            if (data.getSecondary_images() != null) {
                // Existing secondary images and the new picks use up picker slots. For example, 4
                // on the server leave a single slot; a reload counts them afresh.
                count = 5 - returnValue.size() - data.getSecondary_images().size();
                imagesRecyclerview.setVisibility(View.VISIBLE);
                setImagesForUpdateFunc(data.getSecondary_images());
            } else {
                imagesRecyclerview.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utils.e("setDataEx = ", e.toString());
        }
    }

    /**
     * Shows the saved secondary images in a horizontal strip. Action type 1 deletes the tapped
     * image on the server; any other action remembers its id and opens a one-image picker with
     * code 300 to replace it.
     */
    private void setImagesForUpdateFunc(ArrayList<Secondary_images> images) {
        updateImagesAdapter = new UpdateImagesAdapter(images, context, new UpdateImagesAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Secondary_images item, int isActionBTNType) {
                if (isActionBTNType == 1) {
                    deleteImageFunc(item.getId());
                } else {
                    imageIndex = item.getId();
                    updateOptions = Options.init()
                            .setRequestCode(300)
                            .setCount(1)
                            .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // Stored as the current options so a permission grant relaunches the
                    // replacement picker and not the multi-image one.
                    options = updateOptions;
                    Pix.start(AddProductActivity.this, updateOptions);
                }
            }
        });
        LinearLayoutManager conditionManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        imagesRecyclerview.setLayoutManager(conditionManager);
        imagesRecyclerview.setAdapter(updateImagesAdapter);
    }

    /**
     * Deletes one saved image by id; unlike the other requests, the credentials travel in the form
     * body. The reply comes back tagged DELETE_IMAGE.
     */
    private void deleteImageFunc(int imageId) {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler handler = new RestNetworkRequestHandler(context, this);
            HashMap<String, String> headers = new HashMap<>();
            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("token", LocalDB.getInstance(context).getUser().getToken());
            requestParams.put("page_source", "app");
            requestParams.put("key_auth", sha1);
            requestParams.put("u_iden", SharedPreferenceManager.getInstance(context).getUnique_id());
            requestParams.put("key", String.valueOf(imageId));
            requestParams.put("product_id", String.valueOf(proId));
            String Api = "https://www.marketplace.example/api/member/product/image_delete/" + proId;
            handler.postRequestApi(Api, requestParams, headers, DELETE_IMAGE, null, BaseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads one file as "product_image" with "key" naming the saved image it replaces. A true
     * status reloads the details, any message is shown, and the progress dialog is closed on
     * completion, error or cancel.
     */
    private void updateImageFunc(int key) {
        try {
            String uploadId = UUID.randomUUID().toString();
            Utils.showDialog(progressDialog);
            MultipartUploadRequest request = new MultipartUploadRequest(context, uploadId, RestNetworkRequestHandler.serverUrl(context, "https://www.marketplace.example/api/member/upload_product_image/" + proId));
            request.addFileToUpload(updateReturnValue.get(0), "product_image");
            request.addParameter("product_id", String.valueOf(proId));
            request.addParameter("token", LocalDB.getInstance(context).getUser().getToken());
            request.addParameter("key_auth", sha1);
            request.addParameter("u_iden", SharedPreferenceManager.getInstance(context).getUnique_id());
            request.addParameter("page_source", "app");
            request.addParameter("key", String.valueOf(key));
            request.setDelegate(new UploadStatusDelegate() {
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
                    try {
                        JSONObject jsonObject = new JSONObject(new String(serverResponse.getBody()));
                        if (jsonObject.has("status")) {
                            // The status is read through its string form, so only "true" in any
                            // letter case counts as success; a status of 1 or "1" is treated as
                            // failure.
                            Boolean status = Boolean.valueOf(String.valueOf(jsonObject.get("status")));
                            if (status) {
                                getProductDetails(proId);
                            }
                        }
                        if (jsonObject.has("error")) {
                            String error = String.valueOf(jsonObject.get("error"));
                        }
                        if (jsonObject.has("message")) {
                            String message = String.valueOf(jsonObject.get("message"));
                            Utils.e("messageOfBasic = ", message);
                            Utils.showToastMessage(message, context);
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
        } catch (Exception exception) {
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each failure dismisses the progress dialog and shows the server's message. A failed details
     * load still requests product info, so the industry tags and group list can appear.
     */
    @Override
    public void onError(BaseModel baseModel, Object tag, Object mData) {
        try {
            Utils.dismissDialog(progressDialog);
            if (tag.equals(GET_INFO_PRODUCT)) {
                Utils.showToastMessage(baseModel.getMessage(), context);
            } else if (tag.equals(GET_DETAILS_PRODUCT)) {
                Utils.showToastMessage(baseModel.getMessage(), context);
                getProductInfoFunc("");
            } else if (tag.equals(UPDATE_PRODUCT)) {
                Utils.showToastMessage(baseModel.getMessage(), context);
            } else if (tag.equals(DELETE_IMAGE)) {
                Utils.showToastMessage(baseModel.getMessage(), context);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Every 100 ms copies the player's position and duration, in milliseconds, into the seek bar
     * and posts itself again.
     */
    private Runnable updateTimeTask = new Runnable() {
        public void run() {
            seekbar.setProgress(mediaPlayer.getCurrentPosition());
            seekbar.setMax(mediaPlayer.getDuration());
            durationHandler.postDelayed(this, 100);
        }
    };

    /**
     * Reposts itself every 100 ms, reading the current position into timeElapsed each time.
     */
    private Runnable updateSeekBarTime = new Runnable() {
        public void run() {
            timeElapsed = mediaPlayer.getCurrentPosition();
            double timeRemaining = finalTime - timeElapsed;
            durationHandler.postDelayed(this, 100);
        }
    };

    /**
     * isFirst makes the group spinner build only once. The other three flags are false until their
     * spinner's first selection callback, which Android fires when the adapter is set; in edit
     * mode that first callback is skipped so the saved value survives.
     */
    boolean isFirst = false, isGroup = false, isStatus = false, isShowcase = false;

    /**
     * Makes a new TextView for every row and ignores convertView; the closed spinner shows centred
     * 16sp text and the drop-down rows 18sp text.
     */
    public class ShowcaseSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        private final Context context;
        private List<String> items;

        public ShowcaseSpinnerAdapter(Context context, ArrayList<String> items) {
            this.items = items;
            this.context = context;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            return items.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            TextView txt = new TextView(context);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(18);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setText(items.get(position));
            txt.setTextColor(Color.BLACK);
            return txt;
        }

        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        public View getCustomView(int i, View convertView, ViewGroup parent) {
            TextView txt = new TextView(context);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(16);
            txt.setTextColor(Color.BLACK);
            txt.setText(items.get(i));
            return txt;
        }
    }

    /**
     * Renders the status choices the same way as the showcase adapter.
     */
    public class StatusSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        private final Context context;
        private List<String> items;

        public StatusSpinnerAdapter(Context context, ArrayList<String> items) {
            this.items = items;
            this.context = context;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            return items.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            TextView txt = new TextView(context);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(18);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setText(items.get(position));
            txt.setTextColor(Color.BLACK);
            return txt;
        }

        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        public View getCustomView(int i, View convertView, ViewGroup parent) {
            TextView txt = new TextView(context);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(16);
            txt.setText(items.get(i));
            txt.setTextColor(Color.BLACK);
            return txt;
        }
    }

    /**
     * Renders product groups by name, laid out like the other two spinner adapters; getItem
     * returns the Product_groups object itself.
     */
    public class GroupSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        private final Context context;
        private List<Product_groups> items;

        public GroupSpinnerAdapter(Context context, ArrayList<Product_groups> items) {
            this.items = items;
            this.context = context;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            return items.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            TextView txt = new TextView(context);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(18);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setText(items.get(position).getName());
            txt.setTextColor(Color.BLACK);
            return txt;
        }

        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        public View getCustomView(int i, View convertView, ViewGroup parent) {
            TextView txt = new TextView(context);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(16);
            txt.setText(items.get(i).getName());
            txt.setTextColor(Color.BLACK);
            return txt;
        }
    }

    /**
     * Loads the choices from the showcase string array. In add mode positions 0 and 1 both give 0
     * and position 2 gives 1. In edit mode the first callback is skipped, and later choices give
     * position minus one, so positions 0, 1 and 2 give -1, 0 and 1.
     */
    void showCaseSpinner() {
        showCaseArray = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.showcase)));
        ShowcaseSpinnerAdapter showcaseAdapter = new ShowcaseSpinnerAdapter(context, showCaseArray);
        spinnerOfMarkShowcase.setAdapter(showcaseAdapter);
        spinnerOfMarkShowcase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItemText = parent.getItemAtPosition(position).toString();
                if (type.equals("edit")) {
                    if (isShowcase) {
                        showcaseValue = position - 1;
                    }
                } else {
                    if (position == 0) {
                        showcaseValue = 0;
                    }
                    if (position == 1) {
                        showcaseValue = 0;
                    }
                    if (position == 2) {
                        showcaseValue = 1;
                    }
                }
                isShowcase = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Mirrors the showcase spinner for status: add mode maps positions 0 and 1 to 0 and position 2
     * to 1, while edit mode skips the first callback and then uses position minus one.
     */
    void productStatusSpinner() {
        statusArray = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.productStatus)));
        StatusSpinnerAdapter statusAdapter = new StatusSpinnerAdapter(context, statusArray);
        spinnerOfStatus.setAdapter(statusAdapter);
        spinnerOfStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItemText = parent.getItemAtPosition(position).toString();
                if (type.equals("edit")) {
                    if (isStatus) {
                        statusValue = position - 1;
                    }
                } else {
                    if (position == 0) {
                        statusValue = 0;
                    }
                    if (position == 1) {
                        statusValue = 0;
                    }
                    if (position == 2) {
                        statusValue = 1;
                    }
                }
                isStatus = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * In edit mode the saved group's name is shown by matching proGroupValue against each id.
     * Choices store the group's id rather than its position, and edit mode again ignores the first
     * callback so the saved id stays.
     */
    void groupSpinner(ArrayList<Product_groups> productGroupsArrayList) {
        GroupSpinnerAdapter groupAdapter = new GroupSpinnerAdapter(context, productGroupsArrayList);
        if (type.equals("edit")) {
            for (int i = 0; i < productGroupsArrayList.size(); i++) {
                if (productGroupsArrayList.get(i).getId() == proGroupValue) {
                    selectedGroupTxt.setVisibility(View.VISIBLE);
                    selectedGroupTxt.setText("Selected Product Group : " + productGroupsArrayList.get(i).getName());
                }
            }
        }
        spinnerOfGroup.setAdapter(groupAdapter);
        spinnerOfGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItemText = parent.getItemAtPosition(position).toString();
                if (type.equals("edit")) {
                    if (isGroup) {
                        proGroupValue = productGroupsArrayList.get(position).getId();
                    }
                } else {
                    proGroupValue = productGroupsArrayList.get(position).getId();
                }
                isGroup = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Edit mode posts to the product's update endpoint with credentials in the query string; add
     * mode posts to the store endpoint with credentials as form parameters. Both send the same
     * fields, and a true status closes the screen.
     */
    public void uploadMultipart() {
        try {
            String uploadId = UUID.randomUUID().toString();
            Utils.showDialog(progressDialog);
            MultipartUploadRequest request;
            if (type.equals("edit")) {
                request = new MultipartUploadRequest(context, uploadId, RestNetworkRequestHandler.serverUrl(context, "https://www.marketplace.example/api/member/products/update/" + proId + "?" + "token=" + LocalDB.getInstance(context).getUser().getToken() + "&" + "page_source=" + "app" + "&" + "key_auth=" + sha1 + "&" + "u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id()));
            } else {
                request = new MultipartUploadRequest(context, uploadId, RestNetworkRequestHandler.serverUrl(context, "https://www.marketplace.example/api/member/products/store"));
                request.addParameter("key_auth", sha1);
                request.addParameter("page_source", "app");
                request.addParameter("u_iden", SharedPreferenceManager.getInstance(context).getUnique_id());
                request.addParameter("token", LocalDB.getInstance(context).getUser().getToken());
            }
            // Parts are numbered from 1 in pick order, so three images go up as product_images[1],
            // product_images[2] and product_images[3].
            for (int i = 0; i < returnValue.size(); i++) {
                request.addFileToUpload(returnValue.get(i), "product_images[" + (i + 1) + "]");
            }
            request.addParameter("industry_id", String.valueOf(selectedIndustry));
            request.addParameter("name", productTitleEdt.getText().toString());
            request.addParameter("description", productDescriptionEdt.getText().toString());
            request.addParameter("keywords", productKeywordEdt.getText().toString());
            request.addParameter("product_group_id", String.valueOf(proGroupValue));
            request.addParameter("packaging", packingEdt.getText().toString());
            request.addParameter("min_price", minPriceEdt.getText().toString());
            request.addParameter("max_price", maxPriceEdt.getText().toString());
            request.addParameter("price_unit", unitTypeEdt.getText().toString());
            request.addParameter("min_order", minOrderEdt.getText().toString());
            request.addParameter("min_order_unit", orderUnitEdt.getText().toString());
            request.addParameter("port", portEdt.getText().toString());
            request.addParameter("lead_time", leadTimeEdt.getText().toString());
            request.addParameter("showcase", String.valueOf(showcaseValue));
            request.addParameter("status", String.valueOf(statusValue));
            request.setDelegate(new UploadStatusDelegate() {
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
                    try {
                        JSONObject jsonObject = new JSONObject(new String(serverResponse.getBody()));
                        if (jsonObject.has("status")) {
                            // Same rule as in image replacement: only a status whose text is
                            // "true" closes the screen, and otherwise the message is shown while
                            // the form stays open.
                            Boolean status = Boolean.valueOf(String.valueOf(jsonObject.get("status")));
                            if (status) {
                                finish();
                            }
                        }
                        if (jsonObject.has("error")) {
                            String error = String.valueOf(jsonObject.get("error"));
                        }
                        if (jsonObject.has("message")) {
                            String message = String.valueOf(jsonObject.get("message"));
                            Utils.e("messageOfBasic = ", message);
                            Utils.showToastMessage(message, context);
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
        } catch (Exception exception) {
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like uploadMultipart but also attaches the picked video as "prod_video", passing the
     * Uri's string form as the file path.
     */
    public void uploadWithVideoMultipart() {
            String videoPath = String.valueOf(uriOfVideo);
            try {
                String uploadId = UUID.randomUUID().toString();
                Utils.showDialog(progressDialog);
                MultipartUploadRequest request;
                if (type.equals("edit")) {
                    request = new MultipartUploadRequest(context, uploadId, RestNetworkRequestHandler.serverUrl(context, "https://www.marketplace.example/api/member/products/update/" + proId + "?" + "token=" + LocalDB.getInstance(context).getUser().getToken() + "&" + "page_source=" + "app" + "&" + "key_auth=" + sha1 + "&" + "u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id()));
                } else {
                    request = new MultipartUploadRequest(context, uploadId, RestNetworkRequestHandler.serverUrl(context, "https://www.marketplace.example/api/member/products/store"));
                    request.addParameter("key_auth", sha1);
                    request.addParameter("page_source", "app");
                    request.addParameter("u_iden", SharedPreferenceManager.getInstance(context).getUnique_id());
                    request.addParameter("token", LocalDB.getInstance(context).getUser().getToken());
                }
                for (int i = 0; i < returnValue.size(); i++) {
                    request.addFileToUpload(returnValue.get(i), "product_images[" + (i + 1) + "]");
                }
                // Attached after the images, so the numbered image parts come first in the
                // request.
                request.addFileToUpload(videoPath, "prod_video");
                request.addParameter("industry_id", String.valueOf(selectedIndustry));
                request.addParameter("name", productTitleEdt.getText().toString());
                request.addParameter("description", productDescriptionEdt.getText().toString());
                request.addParameter("keywords", productKeywordEdt.getText().toString());
                request.addParameter("product_group_id", String.valueOf(proGroupValue));
                request.addParameter("packaging", packingEdt.getText().toString());
                request.addParameter("min_price", minPriceEdt.getText().toString());
                request.addParameter("max_price", maxPriceEdt.getText().toString());
                request.addParameter("price_unit", unitTypeEdt.getText().toString());
                request.addParameter("min_order", minOrderEdt.getText().toString());
                request.addParameter("min_order_unit", orderUnitEdt.getText().toString());
                request.addParameter("port", portEdt.getText().toString());
                request.addParameter("lead_time", leadTimeEdt.getText().toString());
                request.addParameter("showcase", String.valueOf(showcaseValue));
                request.addParameter("status", String.valueOf(statusValue));
                request.setDelegate(new UploadStatusDelegate() {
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
                        try {
                            JSONObject jsonObject = new JSONObject(new String(serverResponse.getBody()));
                            if (jsonObject.has("status")) {
                                Boolean status = Boolean.valueOf(String.valueOf(jsonObject.get("status")));
                                if (status) {
                                    finish();
                                }
                            }
                            if (jsonObject.has("error")) {
                                String error = String.valueOf(jsonObject.get("error"));
                            }
                            if (jsonObject.has("message")) {
                                String message = String.valueOf(jsonObject.get("message"));
                                Utils.e("messageOfBasic = ", message);
                                Utils.showToastMessage(message, context);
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
            } catch (Exception exception) {
                Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
    }
}
