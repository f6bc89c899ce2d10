/*
 * Records how much of an allotted asset the user received, or distributes in-hand stock. It reads
 * the asset id, update id, flags and a serialized asset record from the launching Intent, then
 * either loads extra field definitions from "api/asset_flexi_fields" or, in in-hand mode, shows
 * the form at once. The fields live in fieldsList, which MyAssetReceiveItemAdapter draws. Picked
 * files are cropped if they are images, uploaded to "api/claim_attachments", and each returned
 * path is appended to the answer of the row stored in uploadPosition. Tapping tv_received checks
 * the quantity boxes, then validateFields posts the full body, and a successful reply closes the
 * screen with RESULT_OK.
 */
package com.lanvitia.peopledesk.mytab.myassets;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.MyAssetAllotedItemsResponse;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.MyAssetFlexiFields;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAssetReceiveActivity extends LanvitiaBaseActivity {

    /**
     * The adapter is given this same list instance, so clearing and refilling it and then calling
     * notifyDataSetChanged updates the rows without building a new adapter.
     */
    List<SurveyClaimFields> fieldsList = new ArrayList<>();
    MyAssetReceiveItemAdapter receiveItemAdapter;
    /**
     * Index of the field row whose attachment is being picked or uploaded, or -1 for none. It is
     * static, so all instances share it, and it stays set after an upload finishes.
     */
    static int uploadPosition = -1;
    /**
     * Both stay -1 when the launching Intent lacks "ASSET_ID" or "ID", and they are sent as
     * asset_id and update_id in the request bodies.
     */
    private int asset_id = -1, id_2 = -1;
    RecyclerView rv_asset_receive;
    TextView tv_received, tv_asset_name, tv_alloted_quan, tv_inhand_quantity;
    EditText et_received_forself, et_received_for_distribute, et_reason, et_in_hand;
    MyAssetAllotedItemsResponse.ReceivedList assetDetails;
    RelativeLayout rl_parent;
    LinearLayout ll_received_for_distibute, ll_in_hand_stock,ll_count_mismatch;
    /**
     * Only the value 1 shows and requires the matching quantity box. Any other value, including
     * the default -1, leaves that box hidden and out of the request.
     */
    private int distributeFlag = -1, inHandFlag = -1;
    /**
     * Set from whether the extras are present; the values carried by those extras are never read.
     */
    private boolean inHand = false, newStock = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_asset_receive, this);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    protected void initViews() {
        ll_count_mismatch = findViewById(R.id.ll_count_mismatch);
        tv_inhand_quantity = findViewById(R.id.tv_inhand_quantity);
        asset_id = getIntent().getIntExtra("ASSET_ID", -1);
        id_2 = getIntent().getIntExtra("ID", -1);
        distributeFlag = getIntent().getIntExtra("DISTRIBUTE_FLAG", -1);
        // The record is dereferenced below without a null check, so the Intent must carry
        // "ASSET_DETAILS".
        assetDetails = (MyAssetAllotedItemsResponse.ReceivedList) getIntent().getSerializableExtra("ASSET_DETAILS");
        rv_asset_receive = findViewById(R.id.rv_asset_receive);
        tv_received = findViewById(R.id.tv_received);
        tv_asset_name = findViewById(R.id.tv_asset_name);
        tv_alloted_quan = findViewById(R.id.tv_alloted_quan);
        ll_in_hand_stock = findViewById(R.id.ll_in_hand_stock);
        rl_parent = findViewById(R.id.rl_parent);
        et_received_forself = findViewById(R.id.et_received_forself);
        et_received_for_distribute = findViewById(R.id.et_received_for_distribute);
        et_reason = findViewById(R.id.et_reason);
        et_in_hand = findViewById(R.id.et_in_hand);
        ll_received_for_distibute = findViewById(R.id.ll_received_for_distibute);
        inHand = getIntent().hasExtra("INHAND_BOOL");
        newStock = getIntent().hasExtra("NEW_STOCK");
        // In in-hand mode the count-mismatch section is hidden, and the quantity label and header
        // switch to in-hand wording.
        if (inHand) {
           ll_count_mismatch.setVisibility(View.GONE);
            tv_inhand_quantity.setText(R.string.in_hand_stocks);
            setHeaderCustomActionBar(getString(R.string.in_hand_stock));
        } else {
            setHeaderCustomActionBar(getString(R.string.act_asset_receive_item));
        }
        // Read only when the extra exists; otherwise inHandFlag keeps its -1 default.
        if (getIntent().hasExtra("INHAND_FLAG"))
            inHandFlag = getIntent().getIntExtra("INHAND_FLAG", -1);

        if (inHandFlag == 1) {
            ll_in_hand_stock.setVisibility(View.VISIBLE);
        }
        if (distributeFlag == 1) {
            ll_received_for_distibute.setVisibility(View.VISIBLE);
        }
        tv_asset_name.setText(assetDetails.getAssetName());
        // For example, a record with stock 5 and allotted count 8 shows "5" in in-hand mode and
        // "8" otherwise.
        tv_alloted_quan.setText(String.valueOf(inHand ? assetDetails.getStock() : assetDetails.getAllotedCount()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyAssetReceiveActivity.this, RecyclerView.VERTICAL, false);
        rv_asset_receive.setLayoutManager(layoutManager);
        rv_asset_receive.setItemAnimator(new DefaultItemAnimator());
        // Turned off so the list does not scroll on its own inside the screen layout.
        ViewCompat.setNestedScrollingEnabled(rv_asset_receive, false);
        receiveItemAdapter = new MyAssetReceiveItemAdapter(MyAssetReceiveActivity.this, fieldsList);
        rv_asset_receive.setAdapter(receiveItemAdapter);

        tv_received.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure. The self quantity is
                // always required, the distribute quantity only when distributeFlag is 1, and the
                // in-hand quantity only when inHandFlag is 1. Only when all pass are the dynamic
                // fields validated.
                if (NativeUtils.isEmptyText(et_received_forself)) {
                    NativeUtils.commonHepAlert(MyAssetReceiveActivity.this, getString(R.string.act_asset_receive_pls_ent_forself_quantity), false);
                } else if (NativeUtils.isEmptyText(et_received_for_distribute) && distributeFlag == 1) {
                    NativeUtils.commonHepAlert(MyAssetReceiveActivity.this, getString(R.string.act_asset_receive_pls_ent_distibute_quantity), false);
                } else if (inHandFlag == 1 && NativeUtils.isEmptyText(et_in_hand)) {
                    NativeUtils.commonHepAlert(MyAssetReceiveActivity.this, getString(R.string.please_enter_inhand_stock_quantity), false);
                }
                else {
                    validateFields();
                }
            }
        });
        // In-hand mode skips the field request, so fieldsList stays empty and the form is shown at
        // once. Otherwise the form is revealed when the field list arrives in onSuccessResponse.
        if (inHand) {
            rl_parent.setVisibility(View.VISIBLE);
        } else
            callAssetFields();
    }

    /**
     * Walks the fields in order and stops at the first mandatory one whose answer prints as "" or
     * "[]" (an empty list). Any field that is filled or optional becomes a
     * field_id/field_name/field_type/field_value object. Only when the loop finishes is the main
     * body built and posted.
     */
    private void validateFields() {
        JSONArray jsonArray = new JSONArray();
        String fieldName, fieldType;
        if (fieldsList.size() > 0) {
            for (int i = 0; i < fieldsList.size(); i++) {
                fieldName = fieldsList.get(i).getAnswer().toString().trim();
                String fieldsName = fieldsList.get(i).getTitle();
                fieldType = fieldsList.get(i).getType();
                // The answer may be a String or a List, so toString makes both comparable. An
                // empty list prints "[]", which counts as empty here.
                if ((fieldName.equals("") || fieldName.equals("[]")) && fieldsList.get(i).getMandatory() == 1) {
                    if ((fieldType.equals("image") || fieldType.equals("attachment") || fieldType.equals("attachments"))) {
                        commonHepAlert(getString(R.string.please_add_files));
                        return;
                    }
                    else if (fieldType.equals("date") || fieldType.equals("time") || fieldType.equals("datetime") || fieldType.equals("date_time") || fieldType.equals("dropdown") || fieldType.equals("number") || fieldType.equals("text")) {
                        commonHepAlert(String.format(getString(R.string.please_select_alert), fieldsName));
                    }
                    // A mandatory empty field of any type not listed above also stops submission,
                    // but without an alert.
                    return;
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("field_id", fieldsList.get(i).getQuestionId());
                        jsonObject.put("field_name", fieldsList.get(i).getFieldName());
                        jsonObject.put("field_type", fieldsList.get(i).getType());
                        // List answers hold attachment paths. For example, ["EMPTY","a.jpg"] is
                        // sent as ["a.jpg"].
                        if (fieldsList.get(i).getAnswer() instanceof java.util.List) {
                            List<String> imageList = new ArrayList<>();
                            imageList = (List<String>) fieldsList.get(i).getAnswer();

                            JSONArray imageArray = new JSONArray();
                            for (int k = 0; k < imageList.size(); k++) {
                                // placeholder entries are not sent
                                if (!imageList.get(k).toString().equals("EMPTY"))
                                    imageArray.put(imageList.get(k));
                            }
                            jsonObject.put("field_value", imageArray);
                        } else
                            jsonObject.put("field_value", fieldsList.get(i).getAnswer());
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        {
            JSONObject mainObj = new JSONObject();
            try {
                mainObj.put("asset_id", asset_id);
                mainObj.put("update_id", id_2);
                // The quantities are sent as the raw text of the boxes, with no parsing into
                // numbers.
                mainObj.put("self_received_stock", et_received_forself.getText().toString());
                // When distribution is off, received_stock is the integer 0 rather than a string.
                mainObj.put("received_stock", distributeFlag == 1 ? et_received_for_distribute.getText().toString() : 0);
                // The inhand_stock key is present only when the in-hand box is enabled.
                if (inHandFlag == 1)
                    mainObj.put("inhand_stock", et_in_hand.getText().toString());
                mainObj.put("fields", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NativeUtils.ErrorLog("jsonObject", mainObj.toString());
            // Only in-hand mode without "NEW_STOCK" uses the distribute endpoint. Every other
            // combination, including in-hand with NEW_STOCK, posts to receive_asset. Both replies
            // share one case in onSuccessResponse.
            if (inHand && !newStock)
                callPostData("api/distribute_inhand", mainObj, true, false);
            else
                callPostData("api/receive_asset", mainObj, true, false);
        }

    }

    /**
     * The position must be stored before the chooser opens, because onActivityResult and the
     * upload reply use uploadPosition to find the row.
     */
    public void callIntentPicker(int position) {
        uploadPosition = position;
        CropImage.startPickImageActivity(MyAssetReceiveActivity.this);
    }

    /**
     * Replaces the row's whole answer with the given list and redraws every row.
     */
    public void removeAttachmentView(int position, List<String> arrayList) {
        uploadPosition = position;
        fieldsList.get(position).setAnswer(arrayList);
        if (receiveItemAdapter != null)
            receiveItemAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the file under the "attachment" part, tagged with image_type "asset". The reply
     * arrives in the "api/claim_attachments" case, which appends the returned path to the row at
     * uploadPosition.
     */
    private void uploadFile(String filePath) {
        JSONObject mainObj = new JSONObject();
        try {
            mainObj.put("image_type", "asset");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", filePath, mainObj, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two request codes are handled: the file chooser result here, and the crop result further
        // down.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(MyAssetReceiveActivity.this, data);
            if (imageUri != null) {
                boolean ispdf = false;
                // PDFs are accepted only when the current row has a pdf flag of 1. Otherwise a PDF
                // falls through to the unsupported-file alert.
                if (uploadPosition >= 0 && fieldsList.size() > 0) {

                    if (fieldsList.get(uploadPosition).getPdfFlag() == 1)
                        ispdf = true;
                }
                // A file scheme URI is converted to a File directly. A content scheme URI has its
                // data copied to a file first, and any other scheme is ignored.
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {

                    String mime_type = ImageUtils.getMimeType(MyAssetReceiveActivity.this, imageUri);
                    if (mime_type != null && mime_type.contains("image")) {
                        // Images go to the cropper instead of uploading. Their upload happens when
                        // the crop result returns, and no size check is applied there.
                        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0).setMultiTouchEnabled(true).start(MyAssetReceiveActivity.this);
                    } else if (ispdf && mime_type != null && mime_type.contains("pdf")) {
                        File myfile = ImageUtils.convertUriToFile(this, imageUri);
                        // A file that does not exist is dropped without any alert.
                        if (myfile.exists()) {
                            // The 2048 KB limit, which is 2 MB, is checked for picks of either
                            // scheme.
                            if (ImageUtils.getFileLengthInKb(myfile) <= 2048)
                                uploadFile(myfile.getAbsolutePath());
                            else
                                commonHepAlert(getString(R.string.file_size_alert));
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {

                    String mime_type = ImageUtils.getMimeType(MyAssetReceiveActivity.this, imageUri);
                    // A content URI whose MIME type cannot be found is ignored without any alert.
                    if (mime_type != null) {

                        if (mime_type.contains("image")) {
                            CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0).setMultiTouchEnabled(true).start(MyAssetReceiveActivity.this);

                        } else if (ispdf && mime_type.contains("pdf")) {

                            // The PDF content is copied to an output location, and the returned
                            // file URI is then opened as a File so its size can be checked.
                            Uri outputUri = ImageUtils.getContentOutputUri(MyAssetReceiveActivity.this, imageUri);
                            Uri storageUri = ImageUtils.convertContentUriToFile(MyAssetReceiveActivity.this, imageUri, outputUri);
                            File myfile = new File(URI.create(storageUri.toString()));
                            if (myfile.exists()) {
                                if (ImageUtils.getFileLengthInKb(myfile) <= 2048)
                                    uploadFile(myfile.getAbsolutePath());
                                else
                                    commonHepAlert(getString(R.string.file_size_alert));
                            }
                        } else {
                            commonHepAlert(getString(R.string.file_not_support));
                        }
                    }
                }
            }
        }
        // Cropped images are uploaded whenever the file exists, with no size limit. A cancelled
        // crop, with neither result code, does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                File myfile = new File(URI.create(result.getUri().toString()));
                if (myfile.exists()) {
                    uploadFile(myfile.getAbsolutePath());
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                commonHepAlert("Cropping failed: " + result.getError());
            }
        }
    }

    /**
     * Only the asset id is sent. The reply replaces fieldsList and reveals the form.
     */
    private void callAssetFields() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("asset_id", asset_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/asset_flexi_fields", jsonObject, true, false);
    }

    @Override
    public void onRequestPermissionsResult(boolean isAllGranted, int REQUEST_CODE) {

    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Left empty, so a failed request leaves the screen as it is, with no alert.
     */
    @Override
    public void onFailureResponse(String methodName, String message) {

    }

    @Override
    public void onSuccessResponse(String methodName, String responseMsg) {
        // Dispatches on the endpoint name that callPostData or callPostUpload was given.
        switch (methodName) {
            case "api/asset_flexi_fields":
                MyAssetFlexiFields assetFlexiFields = new Gson().fromJson(NativeUtils.getJsonReader(responseMsg), MyAssetFlexiFields.class);
                if (assetFlexiFields != null) {
                    // A false status or an unparsable reply shows the generic alert, and the form
                    // stays hidden.
                    if (assetFlexiFields.getStatus()) {
                        fieldsList.clear();
                        fieldsList.addAll(assetFlexiFields.getFields());
                        rl_parent.setVisibility(View.VISIBLE);
                        if (receiveItemAdapter != null)
                            receiveItemAdapter.notifyDataSetChanged();
                    } else
                        NativeUtils.successNoAlert(MyAssetReceiveActivity.this);
                } else
                    NativeUtils.successNoAlert(MyAssetReceiveActivity.this);
                break;
            case "api/claim_attachments":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(responseMsg), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        if (uploadPosition >= 0 && fieldsList.size() > 0) {
                            List<String> imageurl = new ArrayList<>();
                            // An answer of "" means the row has no uploads yet, so a new list is
                            // started. Otherwise the existing list is cast and appended in place.
                            // For example, ["a.jpg"] plus an upload of b.jpg gives
                            // ["a.jpg","b.jpg"].
                            if (!fieldsList.get(uploadPosition).getAnswer().toString().equals(""))
                                imageurl = (List<String>) fieldsList.get(uploadPosition).getAnswer();
                            imageurl.add(successResult.getAttachments());
                            fieldsList.get(uploadPosition).setAnswer(imageurl);
                            if (receiveItemAdapter != null)
                                receiveItemAdapter.notifyDataSetChanged();
                        }
                    } else
                        NativeUtils.successNoAlert(MyAssetReceiveActivity.this);
                } else
                    NativeUtils.successNoAlert(MyAssetReceiveActivity.this);
                break;
            case "api/distribute_inhand":
            // Both submit endpoints share this handling, so a new submit path needs only its name
            // added here.
            case "api/receive_asset":
                SuccessResult receiveResult = new Gson().fromJson(NativeUtils.getJsonReader(responseMsg), SuccessResult.class);
                if (receiveResult != null) {
                    if (receiveResult.getStatus()) {
                        // Only the positive button closes the screen, returning RESULT_OK with an
                        // empty Intent. The negative button leaves the screen open.
                        commonHepAlertCallBack(receiveResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                Intent result = new Intent();
                                setResult(Activity.RESULT_OK, result);
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialogInterface) {

                            }
                        });
                    } else
                        NativeUtils.successNoAlert(MyAssetReceiveActivity.this);
                } else
                    NativeUtils.successNoAlert(MyAssetReceiveActivity.this);
        }
    }
}
