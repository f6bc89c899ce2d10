/*
 * Lets the user return stock of an asset and fill in extra fields defined per asset, some of which
 * hold uploaded files. It uses the same "FROM" entry modes as the request screen. Once an asset is
 * known, callAssetFields posts its id to api/asset_flexi_fields, and the reply replaces fieldsList
 * in place, which the row adapter shares. callIntentPicker and removeAttachmentView take a row
 * position that is stored in uploadPosition. A picked file passes through onActivityResult: images
 * go to cropping, PDFs go straight to uploadFile. The upload reply appends the server's path to
 * that row's answer. Submitting checks the stock against the available amount, then validateFields
 * checks mandatory fields and the reason before posting to api/return_asset.
 */
package com.lanvitia.peopledesk.mytab.myassets;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.MyAssetFlexiFields;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAssetReturnActivity extends LanvitiaBaseActivity {
    EditText et_stock_return, et_reason;
    TextView tv_asset_name, tv_asset_type, tv_available_stock, tv_submit;
    LinearLayout ll_contents;
    RecyclerView rv_asset_return;

    /**
     * Choices for the picker. The list is filled only in "MAIN" mode from the serialized
     * "ASSET_RETURN" extra.
     */
    List<ListDialogResponse> assetReturnMaster = new ArrayList<>();
    /**
     * Field definitions for the current asset. Each answer is an Object: either a plain value or a
     * List<String> of uploaded file paths.
     */
    List<SurveyClaimFields> fieldsList = new ArrayList<>();
    /**
     * Stays -1 until an asset is read from the extras or picked, and is sent both when fetching
     * fields and when returning.
     */
    private int asset_id = -1;

    MyAssetReceiveItemAdapter receiveItemAdapter;
    /**
     * Index in fieldsList of the row awaiting a file. It is set before the picker opens and read
     * again in onActivityResult and in the upload reply, which arrive later. The field is static,
     * so all instances of this activity share it; it stays -1 until a row asks for a file.
     */
    static int uploadPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_asset_return, this);
    }

    @Override
    public void onSuccessResponse(String tag, String responseBody) {
        switch (tag) {
            case "api/return_asset":
                // A null parse and a false status both end in NativeUtils.successNoAlert; a true
                // status shows the message, and its positive choice returns RESULT_OK and closes
                // the screen.
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(responseBody), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialogInterface) {
                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/asset_flexi_fields":
                MyAssetFlexiFields flexiFieldsResult = new Gson().fromJson(NativeUtils.getJsonReader(responseBody), MyAssetFlexiFields.class);
                if (flexiFieldsResult != null) {
                    if (flexiFieldsResult.getStatus()) {
                        // The list is cleared and refilled in place rather than reassigned,
                        // because the adapter holds this same list object. A new list would leave
                        // the rows showing stale fields.
                        fieldsList.clear();
                        fieldsList.addAll(flexiFieldsResult.getFields());
                        if (receiveItemAdapter != null) {
                            receiveItemAdapter.notifyDataSetChanged();
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/claim_attachments":
                SuccessResult resultAttachment = new Gson().fromJson(NativeUtils.getJsonReader(responseBody), SuccessResult.class);
                if (resultAttachment != null) {
                    if (resultAttachment.getStatus()) {
                        // The appended path goes to the row recorded when the picker opened, so
                        // the reply is dropped while that index is still -1 or no fields are
                        // loaded.
                        if (uploadPosition >= 0) {
                            if (fieldsList.size() > 0) {
                                List<String> fileList = new ArrayList<>();

                                // An answer whose string form is "" means the row has no files
                                // yet, so a new list is started; otherwise the existing list is
                                // extended. For example, "" becomes [p], while [a] becomes [a, p],
                                // where p is the path returned in getAttachments.
                                if (!fieldsList.get(uploadPosition).getAnswer().toString().equals("")) {
                                    fileList = (List<String>) fieldsList.get(uploadPosition).getAnswer();
                                }
                                fileList.add(resultAttachment.getAttachments());
                                fieldsList.get(uploadPosition).setAnswer(fileList);

                                if (receiveItemAdapter != null) {
                                    receiveItemAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_return_asset));

        tv_asset_name = findViewById(R.id.tv_asset_name);
        tv_asset_type = findViewById(R.id.tv_asset_type);
        tv_available_stock = findViewById(R.id.tv_available_stock);
        tv_submit = findViewById(R.id.tv_submit);
        et_stock_return = findViewById(R.id.et_stock_return);
        ll_contents = findViewById(R.id.ll_contents);
        et_reason = findViewById(R.id.et_reason);
        rv_asset_return = findViewById(R.id.rv_asset_return);

        tv_submit.setText(LangUtils.getLangData("submit"));

        // Nested scrolling is switched off on the list, and the item animator is set before the
        // adapter is attached.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_asset_return.setLayoutManager(layoutManager);
        rv_asset_return.setItemAnimator(new DefaultItemAnimator());
        ViewCompat.setNestedScrollingEnabled(rv_asset_return, false);

        // The adapter receives this activity and the same fieldsList instance, so
        // notifyDataSetChanged alone is enough to redraw it after the list changes.
        receiveItemAdapter = new MyAssetReceiveItemAdapter(this, fieldsList);
        rv_asset_return.setAdapter(receiveItemAdapter);

        // In "MAIN" mode fields are fetched only after an asset is picked. In the other mode the
        // asset is known from the extras, so fields are fetched right away.
        if (getIntent().getStringExtra("FROM").equals("MAIN")) {
            assetReturnMaster = (List<ListDialogResponse>) getIntent().getSerializableExtra("ASSET_RETURN");
            showAssetDialog();
        } else {
            tv_submit.setVisibility(View.VISIBLE);
            asset_id = getIntent().getIntExtra("ASSET_ID", -1);
            tv_asset_name.setText(getIntent().getStringExtra("ASSET_NAME"));
            tv_asset_type.setText(" " + getIntent().getStringExtra("ASSET_TYPE"));
            // Available stock is shown with a leading space, and the "STOCK" extra defaults to 0.
            // The submit check trims this text before parsing it.
            tv_available_stock.setText(" " + String.valueOf(getIntent().getIntExtra("STOCK", 0)));

            // A disabled view receives no clicks, so a fixed asset's name cannot reopen the
            // picker. Removing its drawables and background makes it read as plain text.
            tv_asset_name.setEnabled(false);
            tv_asset_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_asset_name.setBackgroundResource(0);
            tv_asset_name.setGravity(Gravity.CENTER_VERTICAL);

            ll_contents.setVisibility(View.VISIBLE);
            callAssetFields();
        }

        tv_asset_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAssetDialog();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NativeUtils.isEmptyText(et_stock_return)) {
                    NativeUtils.commonHepAlert(MyAssetReturnActivity.this, getString(R.string.act_return_pls_ent_return_stock), false);
                } else if (Integer.parseInt(tv_available_stock.getText().toString().trim()) < Integer.parseInt(et_stock_return.getText().toString().trim())) {
                    NativeUtils.commonHepAlert(MyAssetReturnActivity.this, getString(R.string.act_return_asset_warning), false);
                } else {
                    validateFields();
                }
            }
        });
    }

    /**
     * This method used for show Asset Master
     */
    private void showAssetDialog() {
        // An empty list shows the empty_assets_no_found alert instead of an empty dialog.
        if (assetReturnMaster.size() > 0) {
            ListDialog listDialog = new ListDialog(this, getString(R.string.act_select_asset), assetReturnMaster, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.cancel();
                    // Picking an asset overwrites the previous selection and starts a new field
                    // fetch. The old field rows stay on screen until that reply replaces them.
                    asset_id = assetReturnMaster.get(position).getId();
                    tv_asset_name.setText(assetReturnMaster.get(position).getName());
                    tv_asset_type.setText(" " + assetReturnMaster.get(position).getAssetType());
                    tv_available_stock.setText(" " + assetReturnMaster.get(position).getStock());
                    ll_contents.setVisibility(View.VISIBLE);
                    tv_submit.setVisibility(View.VISIBLE);
                    // A field fetch is started for every selection, including a repeat pick of the
                    // same asset.
                    callAssetFields();
                }
            });
            listDialog.show();
        } else {
            NativeUtils.commonHepAlert(this, getString(R.string.empty_assets_no_found), false);
        }
    }

    /**
     * Method used to call asset fields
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

    /**
     * Call attachment picker
     */
    public void callIntentPicker(int fromPos) {
        // The row is remembered before the picker starts, because the picked file comes back later
        // in onActivityResult and its upload reply arrives after that.
        uploadPosition = fromPos;
        CropImage.startPickImageActivity(this);
    }

    /**
     * On remove attachments
     */
    public void removeAttachmentView(int adapterPos, List<String> documentList) {
        // The caller supplies the row's complete new file list, which replaces the answer outright
        // rather than removing one entry. uploadPosition is moved to this row as well.
        uploadPosition = adapterPos;
        fieldsList.get(adapterPos).setAnswer(documentList);
        if (receiveItemAdapter != null) {
            receiveItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This method used to upload attachment
     */
    private void uploadFile(String imagePath) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Every upload is tagged with image_type "asset" and sends the file as the
            // "attachment" part. The reply arrives in onSuccessResponse under
            // api/claim_attachments.
            jsonObject.put("image_type", "asset");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", imagePath, jsonObject, true);
    }

    /**
     * Method used to validate field and call an API
     */
    private void validateFields() {
        boolean isValidate = true;
        JSONArray fieldsIds = new JSONArray();
        if (fieldsList.size() > 0) {
            for (int i = 0; i < fieldsList.size(); i++) {
                // internal_name holds the answer's string form. An empty list answer prints as
                // "[]", so both "" and "[]" count as unanswered.
                String internal_name = fieldsList.get(i).getAnswer().toString().trim();
                String title = fieldsList.get(i).getTitle();
                String type = fieldsList.get(i).getType();
                // Only fields with mandatory equal to 1 can fail; an empty optional field is still
                // serialized and sent.
                if ((internal_name.equals("") || internal_name.equals("[]"))
                        && fieldsList.get(i).getMandatory().intValue() == 1) {
                    // Date, time, dropdown, number and text types get the please_select_alert
                    // message with the field title. Image and attachment types get
                    // please_add_files. Any other type fails silently, with no alert.
                    if (!type.equals("date") && !type.equals("time") && !type.equals("datetime") && !type.equals("date_time")
                            && !type.equals("dropdown") && !type.equals("number") && !type.equals("text")) {
                        if (type.equals("image") || type.equals("attachment") || type.equals("attachments")) {
                            commonHepAlert(getString(R.string.please_add_files));
                        }
                    } else {
                        commonHepAlert(String.format(getString(R.string.please_select_alert), title));
                    }
                    // The loop stops at the first missing mandatory field, so one alert is shown
                    // and nothing is sent.
                    isValidate = false;
                    break;
                } else {
                    JSONObject fieldJson = new JSONObject();
                    try {
                        fieldJson.put("field_id", fieldsList.get(i).getQuestionId());
                        fieldJson.put("field_name", fieldsList.get(i).getFieldName());
                        fieldJson.put("field_type", fieldsList.get(i).getType());

                        // List answers become a JSON array with "EMPTY" entries dropped. For
                        // example, [a.jpg, EMPTY, b.pdf] is sent as [a.jpg, b.pdf]; any other
                        // answer is sent as-is.
                        if (fieldsList.get(i).getAnswer() instanceof List) {
                            List<String> claimAttachmentsList = new ArrayList<>();
                            claimAttachmentsList = (List<String>) fieldsList.get(i).getAnswer();
                            JSONArray imageArray = new JSONArray();
                            for (int j = 0; j < claimAttachmentsList.size(); j++) {
                                if (!claimAttachmentsList.get(j).toString().equals("EMPTY")) {
                                    imageArray.put(claimAttachmentsList.get(j));
                                }
                            }
                            fieldJson.put("field_value", imageArray);
                        } else {
                            fieldJson.put("field_value", fieldsList.get(i).getAnswer());
                        }
                        fieldsIds.put(fieldJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (isValidate) {
            // The reason is checked only after every field passes. The return stock was already
            // checked by the submit click handler.
            if (NativeUtils.isEmptyText(et_reason)) {
                NativeUtils.commonHepAlert(this, getString(R.string.act_my_att_reason), false);
                isValidate = false;
            }
        }
        if (isValidate) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("asset_id", asset_id);
                // The returned stock goes out as the raw text typed, not as a number.
                jsonObject.put("return_stock", et_stock_return.getText().toString());
                jsonObject.put("return_reason", et_reason.getText().toString());
                jsonObject.put("fields", fieldsIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
            callPostData("api/return_asset", jsonObject, true, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // 200: attachment picked, 203: crop finished, 204: crop error
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // A PDF is accepted only when the target row's pdf flag is 1. Otherwise it falls
            // through to the file_not_support alert.
            Uri imageUri = CropImage.getPickImageResultUri(this, result);
            if (imageUri != null) {
                boolean supportFile = false;
                if (uploadPosition >= 0 && fieldsList.size() > 0) {
                    if (fieldsList.get(uploadPosition).getPdfFlag() == 1) {
                        supportFile = true;
                    }
                }

                // The MIME type comes from ImageUtils.getMimeType. Any image type goes to the crop
                // screen, whose result returns here with code 203, while a supported PDF is
                // uploaded without cropping.
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String realPath = ImageUtils.getMimeType(this, imageUri);
                    if (realPath != null && realPath.contains("image")) {
                        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setInitialCropWindowPaddingRatio(0).setMultiTouchEnabled(true).start(this);
                    } else if (supportFile && realPath != null && realPath.contains("pdf")) {
                        File assetFile = ImageUtils.convertUriToFile(this, imageUri);
                        if (assetFile.exists()) {
                            // Only PDFs face the 2048 KB size limit here. Images are uploaded
                            // after cropping without any size check.
                            if (ImageUtils.getFileLengthInKb(assetFile) <= 2048) {
                                uploadFile(assetFile.getAbsolutePath());
                            } else {
                                commonHepAlert(getString(R.string.file_size_alert));
                            }
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }

                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    // Content URIs are first copied to a file through ImageUtils before the size
                    // check and upload. Here an unknown MIME type does nothing, whereas the
                    // file-scheme branch shows file_not_support.
                    String realPath = ImageUtils.getMimeType(this, imageUri);
                    if (realPath != null) {
                        if (realPath.contains("image")) {
                            CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setInitialCropWindowPaddingRatio(0).setMultiTouchEnabled(true).start(this);
                        } else if (supportFile && realPath.contains("pdf")) {
                            Uri fileUri = ImageUtils.convertContentUriToFile(this, imageUri, ImageUtils.getContentOutputUri(this, imageUri));
                            File assetFile = new File(URI.create(fileUri.toString()));
                            if (assetFile.exists()) {
                                if (ImageUtils.getFileLengthInKb(assetFile) <= 2048) {
                                    uploadFile(assetFile.getAbsolutePath());
                                } else {
                                    commonHepAlert(getString(R.string.file_size_alert));
                                }
                            }
                        } else {
                            commonHepAlert(getString(R.string.file_not_support));
                        }
                    }
                }
            }
        } else if (requestCode == 203) {
            // The crop result is read before resultCode is tested, because both the success and
            // the error branch use it.
            CropImage.ActivityResult assetImage = CropImage.getActivityResult(result);
            if (resultCode == RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + assetImage.getUri().toString());
                Uri resultUri = assetImage.getUri();
                String mImageCaptureFile = resultUri.toString();
                // The crop output URI is turned into a File through java.net.URI, and the upload
                // happens only if that file exists.
                File assetFile = new File(URI.create(mImageCaptureFile));
                if (assetFile.exists()) {
                    uploadFile(assetFile.getAbsolutePath());
                }
            } else if (resultCode == 204) {
                commonHepAlert("Cropping failed: " + assetImage.getError());
            }
        }
    }

    @Override
    public void onFailureResponse(String tag, String responseBody) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isAllGranted, int responseCode) {

    }
}
