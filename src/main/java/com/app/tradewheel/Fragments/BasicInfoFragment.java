/*
 * Lets a signed-in member view and edit their basic profile: name, contact numbers, messenger IDs,
 * industry and an optional photo. On creation it fetches the current profile with a GET request
 * tagged GET_INFO, and onResponseReceive fills the form and the industry list from it. A bottom
 * sheet picks the industry, and a permission check followed by a picker picks the photo. The
 * update button validates the form, then sends either a multipart upload (when a photo was picked)
 * or a plain form POST tagged POST_INFO. The network callbacks are routed by tag, and both paths
 * share the progress dialog, industry_id and the form fields.
 */
package com.app.tradewheel.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Adapters.BasicInfoIndustriesAdapter;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.GetBasicInfoModels.Industries;
import com.app.tradewheel.Models.GetBasicInfoModels.RootGetBasic;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;
import com.fxn.pix.Options;
import com.fxn.pix.Pix;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicInfoFragment extends Fragment implements INetworkListener {
    Context context;
    View view;
    Dialog progressDialog;
    /**
     * Request tags passed to RestNetworkRequestHandler and compared with equals in
     * onResponseReceive and onError to tell the load response from the update response.
     */
    private static final Object GET_INFO = "getInfo";
    private static final Object POST_INFO = "postInfo";
    String pictureStr;
    TextView updateTxt;
    TextView industryTxt;
    EditText personNameEdt;
    EditText emailEdt;
    EditText designationEdt;
    EditText phoneNoEdt;
    EditText mobileNoEdt;
    EditText whatsappNoEdt;
    EditText weChatEdt;
    EditText skypeIdEdt;
    EditText q_QEdt;
    EditText kakaoIdEdt;
    EditText lineIdEdt;
    LinearLayout spinnerLay;
    String sha1;
    ImageView userImage;
    BottomSheetDialog dialog;
    RecyclerView recyclerView;
    TextView textViewIndustry;
    LinearLayout selectImagesLayout;
    SpinKitView loaderOfUser;
    RootGetBasic root;
    ArrayList<Industries> industriesArrayList = new ArrayList<>();
    BasicInfoIndustriesAdapter basicInfoIndustriesAdapter;
    /**
     * Industry sent on update; 0 means no industry, and it is overwritten first by the loaded
     * profile and then by any pick in the bottom sheet.
     */
    int industry_id = 0;
    ArrayList<String> returnValue;
    File imgFile;
    Bitmap myBitmap;
    /**
     * Counts permission requests in the current photo tap; it is reset to 0 on each tap and stops
     * the explanation dialog once it reaches 2.
     */
    int gallerpermission = 0;
    /**
     * Set only once a picked image file is found to exist; a non-null value is what makes the
     * update button choose the multipart upload.
     */
    Uri dpUri = null;
    /**
     * The picked image's raw path parsed as a Uri; its string form is the file path given to the
     * multipart upload.
     */
    Uri uriOfImage = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context, the progress dialog and sha1 are set before initViews and getBasicInfoFunc,
        // because the listeners and the load request read them.
        view = inflater.inflate(R.layout.fragment_basic_info, container, false);
        context = getActivity();
        progressDialog = Utils.progressDialog(context);
        sha1 = SharedPreferenceManager.getInstance(getActivity()).getSha1();


        initViews();

        getBasicInfoFunc();

        return view;
    }

    /**
     * Shows the progress dialog and starts the profile load, whose result arrives in
     * onResponseReceive or onError under GET_INFO; any exception while building the request is
     * only printed, and the dialog stays shown.
     */
    private void getBasicInfoFunc() {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler restNetworkRequestHandler = new RestNetworkRequestHandler(context, this);

            HashMap<String, String> data = new HashMap<>();
            HashMap<String, String> header = new HashMap<>();
            // The credentials travel in the query string, so the data map stays empty.
            String url = "https://www.marketplace-app.example/api/member/basic_information?&key_auth=" + sha1 + "&u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id()
                    + "&token=" + LocalDB.getInstance(context).getUser().getToken();
            restNetworkRequestHandler.getRequestApi(url, data, GET_INFO, null, RootGetBasic.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Listeners are attached only after every view has been looked up, since they read these
     * fields.
     */
    private void initViews() {
        userImage = view.findViewById(R.id.userImage);
        loaderOfUser = view.findViewById(R.id.loaderOfUser);
        selectImagesLayout = view.findViewById(R.id.selectImagesLayout);
        spinnerLay = view.findViewById(R.id.spinnerLay);
        updateTxt = view.findViewById(R.id.updateTxt);
        industryTxt = view.findViewById(R.id.industryTxt);
        personNameEdt = view.findViewById(R.id.personNameEdt);
        emailEdt = view.findViewById(R.id.emailEdt);
        designationEdt = view.findViewById(R.id.designationEdt);
        phoneNoEdt = view.findViewById(R.id.phoneNoEdt);
        mobileNoEdt = view.findViewById(R.id.mobileNoEdt);
        whatsappNoEdt = view.findViewById(R.id.whatsappNoEdt);
        weChatEdt = view.findViewById(R.id.weChatEdt);
        skypeIdEdt = view.findViewById(R.id.skypeIdEdt);
        q_QEdt = view.findViewById(R.id.q_QEdt);
        kakaoIdEdt = view.findViewById(R.id.kakaoIdEdt);
        lineIdEdt = view.findViewById(R.id.lineIdEdt);

        setOnClickListnersFunc();
    }

    /**
     * Request code 500 must match the check in onActivityResult, and a count of 1 is why only the
     * first returned path is read there.
     */
    private void callCameraGallery() {
        Options options = Options.init()
                .setRequestCode(500)
                .setCount(1)
                .setFrontfacing(true);
        Pix.start(getActivity(), options);
    }


    private void setOnClickListnersFunc() {
        selectImagesLayout.setOnClickListener(view -> {
            // Resetting the counter gives each new tap one more chance to show the explanation
            // dialog after a denial.
            gallerpermission = 0;
            checkpermissions();
        });
        spinnerLay.setOnClickListener(view -> {
            // A new sheet is built on each tap and stored in the field before the adapter is
            // created, so the adapter's click callback dismisses the sheet that is currently open.
            dialog = new BottomSheetDialog(context);
            dialog.setContentView(R.layout.indutries_sheet);
            recyclerView = dialog.findViewById(R.id.recyclerViewIndustries);
            textViewIndustry = dialog.findViewById(R.id.notAvailableTxt);

            setDataInRecyclerview();

            checkIndustriesEmptyOrNot();

            // A fully transparent window background, so only the sheet layout's own background is
            // drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        });
        updateTxt.setOnClickListener(view -> {
            // Checks run in a fixed order and the first failure sets the toast. For example, a
            // name of three spaces passes toValidate, which does not trim, but then fails the
            // trimmed length check and shows the full-name message.
            if (Utils.isInternetConnected(context)) {
                if (toValidate()) {
                    if (personNameEdt.getText().toString().trim().length() != 0) {
                        if (Utils.isValidEmailed(emailEdt.getText().toString().trim())) {
                            if (phoneNoEdt.getText().toString().trim().length() != 0) {
                                // A picked photo can only be sent through the multipart request,
                                // so its presence decides which update path runs.
                                if (dpUri != null) {
                                    uploadMultipart();
                                } else {
                                    postBasicInfoServer();
                                }
                            } else {
                                Utils.showToastMessage(getString(R.string.enterPhoneStr), context);
                            }
                        } else {
                            Utils.showToastMessage(getString(R.string.valid_email), context);
                        }

                    } else {
                        Utils.showToastMessage(getString(R.string.enterfullNameStr), context);
                    }

                } else {

                    Utils.showToastMessage(getString(R.string.filds_required), context);
                }
            } else {
                Utils.showToastMessage(getString(R.string.no_internet), context);

            }



        });
    }

    /**
     * Sends the whole form plus the picked picture as a multipart upload under a fresh random
     * upload ID, with the same credentials as the form path. The outcome comes through the
     * delegate, not through onResponseReceive, so this path handles its own toasts and dialog
     * dismissal.
     */
    public void uploadMultipart() {
        String uploadId = "";
        // String.valueOf keeps a null uriOfImage as the text "null", but this method is reached
        // only when dpUri is set, and that happens in the same picker result that sets uriOfImage.
        String file_path = String.valueOf(uriOfImage);
        try {
            uploadId = UUID.randomUUID().toString();
            Utils.showDialog(progressDialog);
            // Unlike postBasicInfoServer, this request sends every field even when it is empty. It
            // also sends industry_id as "0" when the member has none and none was chosen.
            new MultipartUploadRequest(context, uploadId, RestNetworkRequestHandler.serverUrl(context, "https://www.marketplace-app.example/api/member/basic_information/update"))
                    .addFileToUpload(file_path, "picture")
                    .addParameter("name", personNameEdt.getText().toString())
                    .addParameter("designation", designationEdt.getText().toString())
                    .addParameter("phone_number", phoneNoEdt.getText().toString())
                    .addParameter("mobile_number", mobileNoEdt.getText().toString())
                    .addParameter("email", emailEdt.getText().toString())
                    .addParameter("industry_id", String.valueOf(industry_id))
                    .addParameter("whatsapp", whatsappNoEdt.getText().toString())
                    .addParameter("wechat", weChatEdt.getText().toString())
                    .addParameter("qq", q_QEdt.getText().toString())
                    .addParameter("skype", skypeIdEdt.getText().toString())
                    .addParameter("kakao", kakaoIdEdt.getText().toString())
                    .addParameter("line", lineIdEdt.getText().toString())
                    .addParameter("key_auth", sha1)
                    .addParameter("page_source", "app")
                    .addParameter("u_iden", SharedPreferenceManager.getInstance(context).getUnique_id())
                    .addParameter("token", LocalDB.getInstance(context).getUser().getToken())
                    .setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            // Progress updates are only logged; the progress dialog stays up until
                            // completion, error or cancel.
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
                                Boolean status = false;
                                String errorMsg = "";
                                if (jsonObject.has("status")) {
                                    // Boolean.valueOf on the text is true only for "true" in any
                                    // letter case, so a status of 1 becomes "1" and counts as
                                    // false.
                                    status = Boolean.valueOf(String.valueOf(jsonObject.get("status")));
                                }
                                if (jsonObject.has("error")) {
                                    errorMsg = String.valueOf(jsonObject.get("error"));
                                }
                                String messageOfBasic = "";
                                // Nothing is shown unless the body has a "message" key, even when
                                // "status" or "error" is present.
                                if (jsonObject.has("message")) {
                                    messageOfBasic = String.valueOf(jsonObject.get("message"));
                                    Utils.e("messageOfBasic = ", messageOfBasic);
                                    // The success toast shows when "status" is true; a refusal
                                    // shows its "error" text, as the form path does.
                                    Utils.showToastMessage(status ? "Your information has been updated" : errorMsg, context);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.d("serverResponse", String.valueOf(serverResponse));
                            // The dialog is dismissed after the try block, so a body that is not
                            // JSON still closes it.
                            Utils.dismissDialog(progressDialog);

                        }

                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {
                            Log.d("On cancled", String.valueOf(uploadInfo));
                            Utils.dismissDialog(progressDialog);

                        }
                    })
                    .startUpload();
        } catch (Exception ex) {
            // Any failure while building or starting the request is shown as a toast of the
            // exception's message.
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the update as a form POST without a picture. Optional fields are sent only when they
     * are not empty, while name, phone number and the credentials are always included. The reply
     * comes back to onResponseReceive or onError under POST_INFO.
     */
    private void postBasicInfoServer() {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler restNetworkRequestHandler = new RestNetworkRequestHandler(context, this);
            HashMap<String, String> header = new HashMap<>();
            HashMap<String, String> data = new HashMap<>();

            // Lengths are checked on the raw text, so a field holding only spaces is still sent.
            if (emailEdt.getText().length() != 0) {
                data.put("email", emailEdt.getText().toString());
            }
            if (designationEdt.getText().length() != 0) {
                data.put("designation", designationEdt.getText().toString());
            }
            if (mobileNoEdt.getText().length() != 0) {
                data.put("mobile_number", mobileNoEdt.getText().toString());
            }
            if (whatsappNoEdt.getText().length() != 0) {
                data.put("whatsapp", whatsappNoEdt.getText().toString());
            }
            if (weChatEdt.getText().length() != 0) {
                data.put("wechat", weChatEdt.getText().toString());
            }
            if (skypeIdEdt.getText().length() != 0) {
                data.put("skype", skypeIdEdt.getText().toString());
            }
            if (q_QEdt.getText().length() != 0) {
                data.put("qq", q_QEdt.getText().toString());
            }
            if (kakaoIdEdt.getText().length() != 0) {
                data.put("kakao", kakaoIdEdt.getText().toString());
            }
            if (lineIdEdt.getText().length() != 0) {
                data.put("line", lineIdEdt.getText().toString());
            }
            // industry_id 0 means the member has none and none was picked, so the key is omitted.
            if (industry_id != 0) {
                data.put("industry_id", String.valueOf(industry_id));
            }
            // These two are sent unconditionally because the update button has already required
            // both to be non-empty after trimming.
            data.put("name", personNameEdt.getText().toString());
            data.put("phone_number", phoneNoEdt.getText().toString());
            data.put("key_auth", sha1);
            data.put("page_source", "app");
            data.put("u_iden", SharedPreferenceManager.getInstance(context).getUnique_id());
            // The token is added only when the stored user has one, so a null is never put into
            // the request map.
            if (LocalDB.getInstance(context).getUser().getToken() != null) {
                data.put("token", LocalDB.getInstance(context).getUser().getToken());
            }
            // only the field names are logged, the values include credentials
            Utils.e("data", new Gson().toJson(data.keySet()));
            restNetworkRequestHandler.postRequestApi("https://www.marketplace-app.example/api/member/basic_information/update", data, header, POST_INFO, null, BaseModel.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True only when both name and phone contain some text. Spaces count as text here; the caller
     * adds the trimmed checks.
     */
    public boolean toValidate() {
        if (personNameEdt.getText().toString().equals("") || phoneNoEdt.getText().toString().equals("")) {

            return false;

        } else {
            return true;
        }
    }

    @Override
    public void onResponseReceive(BaseModel baseModel, Object tag, Object extraParam) {
        try {
            if (tag.equals(GET_INFO)) {
                // Clearing first keeps a repeated load from duplicating industries in the list the
                // bottom sheet adapter reads.
                industriesArrayList.clear();
                root = (RootGetBasic) baseModel;
                // With a null model only the dialog is dismissed, and the form keeps its current
                // contents.
                if (root != null) {
                    industriesArrayList.addAll(root.getData().getIndustries());
                    setData();
                    pictureStr = root.getData().getUser().getPicture();
                    // Both update paths send industry_id, so it starts as the member's own.
                    industry_id = root.getData().getUser().getIndustry_id();
                    if (root.getData().getUser().getIndustry_id() != 0) {
                        // The loop does not stop at a match, so if two industries shared the
                        // member's ID the later name would be shown. If nothing matches, the label
                        // keeps its layout text while industry_id still holds the loaded ID.
                        for (int i = 0; i < industriesArrayList.size(); i++) {
                            if (root.getData().getUser().getIndustry_id() == industriesArrayList.get(i).getId()) {
                                industryTxt.setText(industriesArrayList.get(i).getName());
                            }
                        }
                    }
                }


                // Dismissal sits after the parsing, so an exception thrown while parsing skips it
                // and goes to the catch below.
                Utils.dismissDialog(progressDialog);
            } else if (tag.equals(POST_INFO)) {
                Utils.dismissDialog(progressDialog);
                Log.e("basicRes = ", baseModel.getMessage());
                // Only this exact message gives feedback; any other successful reply closes the
                // dialog silently.
                if (baseModel.getMessage().equals("Your information has been updated")) {
                    Utils.showToastMessage("Your information has been updated", context);
                }
            }
        } catch (Exception ex) {
            Log.e("succ Exception = ", ex.toString());
        }
    }

    /**
     * Copies the loaded profile into the form. A null picture hides the photo view, and each null
     * text field leaves its EditText unchanged rather than clearing it.
     */
    private void setData() {
        if (root.getData().getUser().getPicture() != null) {

            Utils.loadimageNormal(root.getData().getUser().getPicture(), userImage ,context ,loaderOfUser);
        } else {
            userImage.setVisibility(View.GONE);
        }
        if (root.getData().getUser().getName() != null) {
            personNameEdt.setText(root.getData().getUser().getName());
        }
        if (root.getData().getUser().getEmail() != null) {
            emailEdt.setText(root.getData().getUser().getEmail());
        }
        if (root.getData().getUser().getDesignation() != null) {
            designationEdt.setText(root.getData().getUser().getDesignation());
        }
        if (root.getData().getUser().getPhone_number() != null) {
            phoneNoEdt.setText(root.getData().getUser().getPhone_number());
        }
        if (root.getData().getUser().getMobile_number() != null) {
            mobileNoEdt.setText(root.getData().getUser().getMobile_number());
        }

        if (root.getData().getUser().getWhatsapp() != null) {
            whatsappNoEdt.setText(root.getData().getUser().getWhatsapp());
        }
        if (root.getData().getUser().getWechat() != null) {
            weChatEdt.setText(root.getData().getUser().getWechat());
        }
        if (root.getData().getUser().getSkype() != null) {
            skypeIdEdt.setText(root.getData().getUser().getSkype());
        }
        if (root.getData().getUser().getQq() != null) {
            q_QEdt.setText(root.getData().getUser().getQq());
        }
        if (root.getData().getUser().getKakao() != null) {
            kakaoIdEdt.setText(root.getData().getUser().getKakao());
        }
        if (root.getData().getUser().getLine() != null) {
            lineIdEdt.setText(root.getData().getUser().getLine());
        }

    }

    /**
     * Shows the sheet's "not available" text only when the loaded list is empty, for example when
     * the profile load failed or has not finished.
     */
    private void checkIndustriesEmptyOrNot() {
        if (industriesArrayList.size() == 0) {
            textViewIndustry.setVisibility(View.VISIBLE);
        } else {
            textViewIndustry.setVisibility(View.GONE);
        }


    }

    /**
     * A new adapter is created over the shared industriesArrayList each time the sheet opens, so
     * it always shows the latest loaded list.
     */
    private void setDataInRecyclerview() {
        // A pick updates both the visible label and industry_id, which both update paths send,
        // then closes the sheet.
        basicInfoIndustriesAdapter = new BasicInfoIndustriesAdapter(industriesArrayList, context, (position, industries) -> {
            industryTxt.setText(industries.getName());
            industry_id = industries.getId();
            basicInfoIndustriesAdapter.notifyDataSetChanged();
            dialog.dismiss();
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(basicInfoIndustriesAdapter);
    }

    @Override
    public void onError(BaseModel baseModel, Object tag, Object extraParams) {
        try {
            Utils.dismissDialog(progressDialog);
            if (tag.equals(GET_INFO)) {
                Utils.showToastMessage(baseModel.getError(), context);
            } else if (tag.equals(POST_INFO)) {
                Utils.showToastMessage(baseModel.getError(), context);

            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("Location Allowed", "onRequestPermissionsResult");

        boolean value = false;

        if (requestCode == 10) {

            // The picker opens only when every permission in grantResults was granted.
            value = grantResults.length > 0;
            // A single denied entry makes value false; for example, granted, granted and denied
            // gives false.
            for (int i = 0; i < permissions.length; i++)
                value = value && (grantResults[i] == PackageManager.PERMISSION_GRANTED);

            Log.e("value", "Permission Granted, Now you can use local drive .");
        }
        if (requestCode == 10) {
            if (value) {
                callCameraGallery();
            } else {
                // Trace after a tap: checkpermissions raises the counter to 1 and asks. A denial
                // shows the dialog, and either button asks again, raising the counter to 2. A
                // second denial then shows nothing.
                if (gallerpermission != 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("To Acces media allow us to access your device photos");
                    builder.setPositiveButton("Continue", (dialogInterface, i) -> checkpermissions());
                    builder.setNegativeButton("Cancel", (dialogInterface, i) -> checkpermissions());
                    builder.create().show();

                }
            }
        }
    }


    /**
     * Opens the picker directly when the permissions are already held, or on devices below Android
     * M, where permissions are granted at install. Otherwise it counts the attempt and asks for
     * all three permissions with request code 10.
     */
    private void checkpermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Utils.e("all permission  ", "Granted");
            callCameraGallery();
        } else if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Utils.e("all permission  ", "Granted");
            callCameraGallery();
        } else {
            Utils.e("asking ", "permission");
            gallerpermission = gallerpermission + 1;

            String[] PERMISSIONS = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
            // Request code 10 must match the checks in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, 10);

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 500) {
                // The picker was limited to one image, so only index 0 is used.
                returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
                Utils.e("Selected Image", returnValue.get(0));
                setSelectedImage((returnValue.get(0)), Uri.fromFile(new File(returnValue.get(0))));
                // uriOfImage is set even if the file check in setSelectedImage fails, but without
                // dpUri the update still takes the form path.
                uriOfImage = Uri.parse(returnValue.get(0));
            }
        }
    }

    /**
     * Decodes the picked file into the photo view and makes the view visible again, since setData
     * may have hidden it. dpUri is recorded only when the file exists, so a missing file leaves
     * both the preview and the upload choice unchanged.
     */
    private void setSelectedImage(String imagePath, Uri uri) {
        imgFile = new File(imagePath);
        if (imgFile.exists()) {
            myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            userImage.setVisibility(View.VISIBLE);
            userImage.setImageBitmap(myBitmap);
            dpUri = uri;
        }
    }

}
