/*
 * Runs a configurable questionnaire for retail beats, tasks, product sales, planograms and video
 * reviews. It fetches question definitions from one of several endpoints, shows them in a
 * RecyclerView, gathers answers (including files from picker, crop, map, barcode, signature and
 * audio screens), then validates and posts them or stores them offline. The FROM extra read in
 * initViews picks the fetch endpoint, the submit payload and its route. questions holds the whole
 * form and adapterQuestions the visible page; page answers are copied back into questions by id
 * and type before paging, submitting or caching.
 */
package com.lanvitia.peopledesk.beats.customsurvey;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.task.TaskCheckInDialogue;
import com.lanvitia.peopledesk.camera.CameraActivity;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.datastructure.DoublyLinkedList;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.beatstab.BeatCustomActivityFields;
import com.lanvitia.peopledesk.models.beatstab.BeatProductListResponse;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.taskretail.RetailCheckinDetails;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.ApplySurveyClaimAdapter;
import com.lanvitia.peopledesk.mytab.MapActivity;
import com.lanvitia.peopledesk.mytab.SignatureActivity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.RetailUtils;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.ActivityQuestionCacheEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.RetailImageEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.SkuSalesListEntity;
import com.lanvitia.peopledesk.supportclass.audiorecoder.AudioRecoderActivity;
import com.lanvitia.peopledesk.supportclass.barcodelib.BarcodeCaptureActivity;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeatCustomSurvey extends LanvitiaBaseActivity {

    //region Fields
    RecyclerView rv_survey_questions;
    LinearLayoutManager mLayoutManager;
    LinearLayout ll_empty, ll_parent, ll_prev_next_parent;
    TextView tv_submit, tv_header, tv_next, tv_prev, tv_page_denote, tv_clear_button;
    ApplySurveyClaimAdapter surveysAdapter;
    FrameLayout fl_divider;
    RetailCheckinDetails details;
    /**
     * Index into adapterQuestions of the question whose picker, recorder, map, barcode or
     * signature screen was opened last; onActivityResult and the upload response write their
     * result into that entry. It is static, so every instance of this activity shares it, and -1
     * means no question has been chosen yet.
     */
    static int selectedUploadPosition = -1;
    /**
     * Request codes for the map, re-check-in camera, barcode and signature screens; the image
     * picker (200), crop (203) and audio recorder (120) results use literal codes in
     * onActivityResult instead.
     */
    public final int INTENT_GPS = 101;
    public final int INTENT_RECHECKIN = 105;
    public final int INTENT_BARCODE_CAPTURE = 102;
    public final int INTENT_SIGNATURE = 103;
    /**
     * Formats the entry and exit timestamps sent with a submission, and parses "fromtotime"
     * answers so that only their sdf_time part is sent.
     */
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    /**
     * Set once in initViews, so the submitted entry time is when the screen opened and the exit
     * time is when submit ran.
     */
    String entryTime = "";
    /**
     * sub_module_id is the activity id sent to the server and, with outlet_id, the key of the
     * draft cache; -1 in these ids means the intent did not supply them.
     */
    int default_flag = 0, sub_module_id = -1, activity_process_id = -1, task_type_id = -1;
    BeatProductListResponse.CustomerInformationSetup customerInformationSetup;
    /**
     * Mode flags set from the FROM extra in initViews; together they choose which endpoint loads
     * the questions, what payload submitBeatSurvey builds and which endpoint receives it. More
     * than one may be true, e.g. PLANOGRAM_EDIT sets both fromPlanogramEdit and forCustomEdit.
     */
    boolean forProductAdd = false, forProductEdit = false, forCustomEdit = false, fromVm = false,
            fromPlanogramAdd = false, fromPlanogramEdit = false, fromOwnStock = false,
            fromSubmitActivity = false, fromSubmitActivityBeat = false, fromTasks = false, fromAddTasks = false, fromAddTaskPage = false;
    String beat_id = "", outlet_id = "", module_id = "", activity_date = "", task_id = "";
    /**
     * Every question of the form in server order; this is the list that is validated, submitted
     * and cached.
     */
    List<SurveyClaimFields> questions = new ArrayList<>();
    /**
     * The questions of the visible page. It is the list instance handed to
     * ApplySurveyClaimAdapter, so it is refilled in place and followed by notifyDataSetChanged
     * rather than replaced. Without paging it holds all questions.
     */
    List<SurveyClaimFields> adapterQuestions = new ArrayList<>();
    JSONObject jsonObject_product_details;
    /**
     * submitOutletids holds the OUTLET_IDS extra for the outlet-submit modes; cameraDateTimeList
     * holds the question types whose cropped images may get the camera date-time stamp.
     */
    List<String> submitOutletids = new ArrayList<>(), cameraDateTimeList;
    /**
     * isRetailOffline is true when a SkuSalesListEntity came with the intent, and makes the map
     * screen run in offline mode.
     */
    boolean isRetailOffline = false, isVideoCapture = false;
    String sub_module_type = "";
    /**
     * Cleared after a successful submit so that onDestroy does not cache answers that were already
     * sent.
     */
    boolean saveCacheNeeded = true;
    String titleName = "";
    /**
     * Taken from the load response; 1 lets image questions of the types in cameraDateTimeList get
     * the date-time stamp.
     */
    Integer cameraDateTimeFlag = 0;
    /**
     * isVideoView without isVideoEditAllowed shows answers read-only, and without paging the whole
     * prev/next/submit row is hidden.
     */
    boolean isVideoView = false, isVideoEditAllowed = false;

    //Next Prev
    private boolean paginationFlag, cacheEnableFlag, nextEndReached = false;
    /**
     * Questions per page; read from PER_PAGE_COUNT (0 when absent) and then overwritten by the
     * load response or the cached value.
     */
    private int perPageCount;
    /**
     * The page currently shown; null on the first page after a load, because
     * startShowingWithFirstPage shows index 0 without choosing a node.
     */
    DoublyLinkedList.Node currentNode = null;
    /**
     * One node per page, each holding the index into questions of that page's first question;
     * built by setPrevNextNode.
     */
    DoublyLinkedList nextPrevNode;
    /**
     * Sales record from SKU_SALES_ENTITY; when it is present and the offline flag is "1", a
     * product submit is stored locally instead of posted.
     */
    SkuSalesListEntity skuSalesListEntity;
    LinearLayout ll_prev_next_submit;
    RelativeLayout rl_page_count_clear;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id and this activity go to the base class, which is expected to call
        // initViews, where all setup happens.
        super.onCreate(savedInstanceState, R.layout.activity_beat_custom_survey, this);
    }

    /**
     * Handles each API response by its endpoint path. Load responses replace both question lists
     * and the paging settings; upload responses store the returned attachment in the question at
     * selectedUploadPosition; submit responses show the server message and, once confirmed, drop
     * the draft cache and close. A null parse or false status goes to NativeUtils.successNoAlert,
     * except for take_custom_activity, which has its own alert.
     */
    @Override
    public void onSuccessResponse(String url, String data) {
        switch (url) {
            case "api/take_custom_activity":
                BeatCustomActivityFields result = new Gson().fromJson(NativeUtils.getJsonReader(data), BeatCustomActivityFields.class);
                if (result != null) {
                    if (result.getStatus()) {
                        if (!result.getActivityName().equals("")) {
                            titleName = result.getActivityName();
                            setHeaderCustomActionBar(result.getActivityName());
                        }
                        questions.clear();
                        questions.addAll(result.getQuestions());
                        adapterQuestions.clear();
                        adapterQuestions.addAll(result.getQuestions());
                        // The paging, cache and camera flags from the response replace the values
                        // read from the intent, and checkAndSetPrevNextNode must run after both
                        // lists are filled, because it may cut adapterQuestions down to the first
                        // page.
                        paginationFlag = result.getPaginationFlag() == 1;
                        cacheEnableFlag = result.getCacheEnableFlag() == 1;
                        perPageCount = result.getPerPageCount();
                        cameraDateTimeFlag = result.getCameraDateFlag();
                        checkAndSetPrevNextNode(result.getQuestions());
                        // Visibility is decided on questions, the full list, since after paging
                        // adapterQuestions holds only the first page.
                        if (questions.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            ll_prev_next_submit.setVisibility(View.VISIBLE);
                            ll_parent.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_prev_next_submit.setVisibility(View.GONE);
                            ll_parent.setVisibility(View.GONE);
                        }
                        if (surveysAdapter != null) {
                            surveysAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On a false status the server message is shown; when getAllowCheckin is 1
                        // the buttons become Check In and cancel, otherwise a single OK that
                        // closes the screen.
                        NativeUtils.callNativeAlert(this, null, "", result.getMessage(), false, result.getAllowCheckin() == 1 ? "Check In" : getString(R.string.alert_dialog_ok),
                                result.getAllowCheckin() == 1 ? getString(R.string.cancel) : "", new NativeDialogClickListener() {
                                    @Override
                                    public void onPositive(final DialogInterface dialog) {
                                        dialog.dismiss();
                                        if (result.getAllowCheckin() == 1) {
                                            // Check In opens TaskCheckInDialogue and then the
                                            // camera, with the outlet id placed in
                                            // LanvitiaSessionManager; its result comes back as
                                            // INTENT_RECHECKIN, which loads the questions again.
                                            new TaskCheckInDialogue(BeatCustomSurvey.this, new DialogCallBackClickListener() {
                                                @Override
                                                public void onSelect(DialogInterface dialog, int pos) {
                                                    dialog.cancel();
                                                    LanvitiaSessionManager.beatOutletId = outlet_id;
                                                    Intent mIntent = new Intent(BeatCustomSurvey.this, CameraActivity.class);
                                                    mIntent.putExtra("FROM", "beat_retail_outlet_recheck_in");
                                                    mIntent.putExtra("IS_FRONT", true);
                                                    mIntent.putExtra("IS_HUMAN_IMAGE", false);
                                                    startActivityForResult(mIntent, INTENT_RECHECKIN);
                                                }
                                            }).show();
                                        } else {
                                            BeatCustomSurvey.this.finish();
                                        }
                                    }

                                    @Override
                                    public void onNegative(DialogInterface dialog) {
                                        BeatCustomSurvey.this.finish();
                                    }
                                });
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/survey_attachment":
            case "api/claim_attachments":
                // The upload response applies to whichever question was picked last, so
                // selectedUploadPosition must still point at it on the current page; -1 or an
                // empty page drops the result.
                SuccessResult result1 = new Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                if (result1 != null) {
                    if (result1.getStatus()) {
                        if (selectedUploadPosition >= 0 && adapterQuestions.size() > 0) {
                            // Single-file types take the returned attachment as their whole
                            // answer, replacing any earlier one.
                            if (adapterQuestions.get(selectedUploadPosition).getType().equals("image") || adapterQuestions.get(selectedUploadPosition).getType().equals("image_with_gallery") || adapterQuestions.get(selectedUploadPosition).getType().equals("image_with_camera") ||
                                    adapterQuestions.get(selectedUploadPosition).getType().equals("signature") || adapterQuestions.get(selectedUploadPosition).getType().equals("audio") || adapterQuestions.get(selectedUploadPosition).getType().equals("video")) {
                                adapterQuestions.get(selectedUploadPosition).setAnswer(result1.getAttachments());
                            } else {
                                // Multi-attachment answers end with an "EMPTY" marker. The new
                                // attachment goes in just before it, so ["a","EMPTY"] becomes
                                // ["a","b","EMPTY"]. A non-empty list whose last entry is not
                                // "EMPTY" gets the attachment at its end. An empty answer becomes a one-item
                                // list with no marker.
                                List<String> list = new ArrayList<>();
                                // A non-empty answer is read as the list of earlier attachments
                                // and extended in place.
                                if (!adapterQuestions.get(selectedUploadPosition).getAnswer().toString().equals("")) {
                                    list = (List) adapterQuestions.get(selectedUploadPosition).getAnswer();
                                }
                                if (list.size() > 0) {
                                    if (list.get(list.size() - 1).equals("EMPTY")) {
                                        list.remove(list.size() - 1);
                                        list.add(result1.getAttachments());
                                        list.add("EMPTY");
                                    } else {
                                        list.add(result1.getAttachments());
                                    }
                                } else {
                                    list.add(result1.getAttachments());
                                }
                                adapterQuestions.get(selectedUploadPosition).setAnswer(list);
                            }

                            if (surveysAdapter != null) {
                                surveysAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/submit_custom_activity":
            case "api/add_video_capturing_custom_activity_responses":
            case "api/submit_outlet_activity":
                SuccessResult success = new Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                if (success != null) {
                    if (success.getStatus()) {
                        // After the user confirms the message, the draft for this activity and
                        // outlet is deleted and saveCacheNeeded is cleared so onDestroy does not
                        // write it back. Planogram flows raise beatProductToOwnSalesFlag instead
                        // of returning RESULT_OK to the caller.
                        commonHepAlertCallBack(success.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                LanvitiaSessionManager.refreshBeatRewampPage = true;
                                //deleting the cache
                                RetailUtils.getINSTANCE().deleteCache(sub_module_id, getApplicationContext(), outlet_id);
                                saveCacheNeeded = false;
                                if (fromPlanogramAdd || fromPlanogramEdit) {
                                    LanvitiaSessionManager.beatProductToOwnSalesFlag = true;
                                } else {
                                    Intent i = new Intent();
                                    setResult(RESULT_OK, i);
                                }
                                finish();
                            }

                            // Dismissing without confirming leaves the screen, the cache and the
                            // result as they were.
                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/edit_custom_process":
                // Handled like take_custom_activity, except that a false status gives the generic
                // NativeUtils.successNoAlert rather than the check-in alert.
                BeatCustomActivityFields editResult = new Gson().fromJson(NativeUtils.getJsonReader(data), BeatCustomActivityFields.class);
                if (editResult != null) {
                    if (editResult.getStatus()) {
                        if (!editResult.getActivityName().equals("")) {
                            titleName = editResult.getActivityName();
                            setHeaderCustomActionBar(editResult.getActivityName());
                        }
                        questions.clear();
                        questions.addAll(editResult.getQuestions());
                        adapterQuestions.clear();
                        adapterQuestions.addAll(editResult.getQuestions());
                        paginationFlag = editResult.getPaginationFlag() == 1;
                        cacheEnableFlag = editResult.getCacheEnableFlag() == 1;
                        perPageCount = editResult.getPerPageCount();
                        cameraDateTimeFlag = editResult.getCameraDateFlag();
                        checkAndSetPrevNextNode(editResult.getQuestions());
                        if (questions.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            ll_prev_next_submit.setVisibility(View.VISIBLE);
                            ll_parent.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_prev_next_submit.setVisibility(View.GONE);
                            ll_parent.setVisibility(View.GONE);
                        }
                        if (surveysAdapter != null) {
                            surveysAdapter.notifyDataSetChanged();
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/get_video_capturing_questions":
                // Loaded like the other endpoints, but a blank activity name falls back to the
                // TITLE extra, or an empty header when that is absent.
                BeatCustomActivityFields videoQuestion = new Gson().fromJson(NativeUtils.getJsonReader(data), BeatCustomActivityFields.class);
                if (videoQuestion != null) {
                    if (videoQuestion.getStatus()) {
                        if (!videoQuestion.getActivityName().equals("")) {
                            titleName = videoQuestion.getActivityName();
                            setHeaderCustomActionBar(videoQuestion.getActivityName());
                        } else {
                            setHeaderCustomActionBar(getIntent().hasExtra("TITLE") ? getIntent().getStringExtra("TITLE") : "");
                        }
                        questions.clear();
                        questions.addAll(videoQuestion.getQuestions());
                        adapterQuestions.clear();
                        adapterQuestions.addAll(videoQuestion.getQuestions());
                        paginationFlag = videoQuestion.getPaginationFlag() == 1;
                        cacheEnableFlag = videoQuestion.getCacheEnableFlag() == 1;
                        perPageCount = videoQuestion.getPerPageCount();
                        cameraDateTimeFlag = videoQuestion.getCameraDateFlag();
                        checkAndSetPrevNextNode(videoQuestion.getQuestions());
                        if (questions.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            ll_prev_next_submit.setVisibility(View.VISIBLE);
                            ll_parent.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_prev_next_submit.setVisibility(View.GONE);
                            ll_parent.setVisibility(View.GONE);
                        }
                        if (surveysAdapter != null) {
                            surveysAdapter.notifyDataSetChanged();
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;

            case "api/retail/task_questions":
                // Task questions load like the other endpoints; the header set from TASK_TITLE in
                // initViews is replaced only when the response carries a non-empty name.
                BeatCustomActivityFields task_questions_result = new Gson().fromJson(NativeUtils.getJsonReader(data), BeatCustomActivityFields.class);
                if (task_questions_result != null) {
                    if (task_questions_result.getStatus()) {
                        if (!task_questions_result.getActivityName().equals("")) {
                            titleName = task_questions_result.getActivityName();
                            setHeaderCustomActionBar(task_questions_result.getActivityName());
                        }
                        questions.clear();
                        questions.addAll(task_questions_result.getQuestions());
                        adapterQuestions.clear();
                        adapterQuestions.addAll(task_questions_result.getQuestions());
                        paginationFlag = task_questions_result.getPaginationFlag() == 1;
                        cacheEnableFlag = task_questions_result.getCacheEnableFlag() == 1;
                        perPageCount = task_questions_result.getPerPageCount();
                        cameraDateTimeFlag = task_questions_result.getCameraDateFlag();
                        checkAndSetPrevNextNode(task_questions_result.getQuestions());
                        if (questions.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            ll_prev_next_submit.setVisibility(View.VISIBLE);
                            ll_parent.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_prev_next_submit.setVisibility(View.GONE);
                            ll_parent.setVisibility(View.GONE);
                        }
                        if (surveysAdapter != null) {
                            surveysAdapter.notifyDataSetChanged();
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;

            case "api/retail/add_new_task_questions":
                // Questions for a new task, loaded the same way as the task questions above.
                BeatCustomActivityFields add_task_result = new Gson().fromJson(NativeUtils.getJsonReader(data), BeatCustomActivityFields.class);
                if (add_task_result != null) {
                    if (add_task_result.getStatus()) {
                        if (!add_task_result.getActivityName().equals("")) {
                            titleName = add_task_result.getActivityName();
                            setHeaderCustomActionBar(add_task_result.getActivityName());
                        }
                        questions.clear();
                        questions.addAll(add_task_result.getQuestions());
                        adapterQuestions.clear();
                        adapterQuestions.addAll(add_task_result.getQuestions());
                        paginationFlag = add_task_result.getPaginationFlag() == 1;
                        cacheEnableFlag = add_task_result.getCacheEnableFlag() == 1;
                        perPageCount = add_task_result.getPerPageCount();
                        cameraDateTimeFlag = add_task_result.getCameraDateFlag();
                        checkAndSetPrevNextNode(add_task_result.getQuestions());
                        if (questions.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            ll_prev_next_submit.setVisibility(View.VISIBLE);
                            ll_parent.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_prev_next_submit.setVisibility(View.GONE);
                            ll_parent.setVisibility(View.GONE);
                        }
                        if (surveysAdapter != null) {
                            surveysAdapter.notifyDataSetChanged();
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;

            case "api/retail/submit_task":
            case "api/retail/submit_new_task":
                // Task submits return RESULT_OK and raise beatTaskSubmitFlag before the draft is
                // removed and the screen closes.
                SuccessResult success_submit = new Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                if (success_submit != null) {
                    if (success_submit.getStatus()) {
                        commonHepAlertCallBack(success_submit.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                Intent i = new Intent();
                                setResult(RESULT_OK, i);
                                LanvitiaSessionManager.beatTaskSubmitFlag = true;
                                //deleting the cache
                                RetailUtils.getINSTANCE().deleteCache(sub_module_id, getApplicationContext(), outlet_id);
                                saveCacheNeeded = false;
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/submit_sale":
            case "api/submit_vm":
            case "api/submit_stock":
                // Sale, VM and stock submits raise both refresh flags in LanvitiaSessionManager
                // but set no activity result.
                SuccessResult sales_result = new Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                if (sales_result != null) {
                    if (sales_result.getStatus()) {
                        commonHepAlertCallBack(sales_result.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                LanvitiaSessionManager.beatProductToOwnSalesFlag = true;
                                LanvitiaSessionManager.refreshBeatRewampPage = true;
                                //deleting the cache
                                RetailUtils.getINSTANCE().deleteCache(sub_module_id, getApplicationContext(), outlet_id);
                                saveCacheNeeded = false;
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    /**
     * Without paging, every question stays in adapterQuestions and only a Submit label is shown;
     * in view-only video mode (isVideoView without edit permission) the row is hidden instead.
     */
    private void checkAndSetPrevNextNode(List<SurveyClaimFields> question) {
        if (paginationFlag) {
            setPrevNextNode(question);
        } else {
            if (!isVideoView || isVideoEditAllowed) {
                showOnlySubmitButton();
            } else {
                hideSubmitButton();
            }
        }
    }

    /**
     * Builds one list node per page, each holding the index of the first question on that page.
     * With perPageCount 6 and 14 questions the nodes are 0, 6 and 12, which gives three pages. A
     * page size of 0 or less, fewer questions than one page, or a single question shows a single
     * submit with no paging.
     */
    private void setPrevNextNode(List<SurveyClaimFields> question) {
        if (perPageCount <= 0 || question.size() < perPageCount || question.size() == 1) {
            showOnlySubmitButton();
        } else {
            if (question.size() > 0) {
                // A fresh list is built on each load, so page starts from an earlier question set
                // do not carry over.
                nextPrevNode = null;
                nextPrevNode = new DoublyLinkedList();
                for (int i = 0; i < question.size(); i++) {
                    if (i % perPageCount == 0) {
                        nextPrevNode.addNode(i);
                    }
                }
                nextPrevNode.display();
                startShowingWithFirstPage();
            }
        }
    }

    /**
     * Shows questions 0 to perPageCount - 1 and the page counter. With one page, e.g. 6 questions
     * and perPageCount 6, Next is labelled Submit at once; otherwise Prev is hidden and Next turns
     * the page.
     */
    private void startShowingWithFirstPage() {
        ll_prev_next_parent.setVisibility(View.VISIBLE);
        rl_page_count_clear.setVisibility(View.VISIBLE);
        updatePageCount();
        showSectionedQuestionPart(0);
        if (nextPrevNode.size() == 1) {
            showOnlySubmitButtonWithPageCount();
        } else {
            updateButtonUi(true);
        }
    }

    /**
     * Copies the page's answers back into questions, matching both question id and type, then
     * moves to the next page. With 14 questions and perPageCount 6 the nodes are 0, 6 and 12: the
     * first Next finds currentNode null, takes the head, skips it because it is page 0 and shows 6
     * to 11; the second shows 12 and 13 and, with no next node, sets nextEndReached so the button
     * reads Submit.
     */
    private void goToNextNode() {
        nextEndReached = false;
        for (int qLoop = 0; qLoop < questions.size(); qLoop++) {
            for (int aLoop = 0; aLoop < adapterQuestions.size(); aLoop++) {
                if (Objects.equals(questions.get(qLoop).getQuestionId(), adapterQuestions.get(aLoop).getQuestionId()) &&
                        (Objects.equals(questions.get(qLoop).getType(), adapterQuestions.get(aLoop).getType()))) {
                    questions.set(qLoop, adapterQuestions.get(aLoop));
                }
            }
        }
        // The page is emptied before the new adapter is created, so the adapter starts empty until
        // showSectionedQuestionPart refills the same list.
        adapterQuestions.clear();
        surveysAdapter = new ApplySurveyClaimAdapter(this, adapterQuestions, sub_module_id, isVideoView, isVideoEditAllowed);
        rv_survey_questions.setAdapter(surveysAdapter);
        if (currentNode == null) { //moving on from the first page, which has no current node yet
            currentNode = nextPrevNode.getHead();
            if (currentNode.getData() == 0) {
                currentNode = currentNode.getNext();
            }
            if (currentNode != null) {
                showSectionedQuestionPart(currentNode.getData());
                if (currentNode.getNext() == null) {
                    nextEndReached = true;
                }
            }

        } else {
            if (currentNode.getNext() != null) {
                currentNode = currentNode.getNext();
                showSectionedQuestionPart(currentNode.getData());
                if (currentNode.getNext() == null) {
                    nextEndReached = true;
                }
            } else { //last node.
                nextEndReached = true;
            }
        }
        updateButtonUi(false);
    }

    /**
     * Copies the page's answers back into questions as goToNextNode does, then steps to the
     * previous node and shows its page. Prev is hidden again on reaching the head, the page at
     * index 0, and nextEndReached is reset so the button reads Next.
     */
    private void goToPreviousNode() {
        nextEndReached = false;
        for (int qLoop = 0; qLoop < questions.size(); qLoop++) {
            for (int aLoop = 0; aLoop < adapterQuestions.size(); aLoop++) {
                if (Objects.equals(questions.get(qLoop).getQuestionId(), adapterQuestions.get(aLoop).getQuestionId()) &&
                        (Objects.equals(questions.get(qLoop).getType(), adapterQuestions.get(aLoop).getType()))) {
                    questions.set(qLoop, adapterQuestions.get(aLoop));
                }
            }
        }
        adapterQuestions.clear();
        surveysAdapter = new ApplySurveyClaimAdapter(this, adapterQuestions, sub_module_id, isVideoView, isVideoEditAllowed);
        rv_survey_questions.setAdapter(surveysAdapter);
        if (currentNode != null && currentNode.getPrevious() != null) {
            currentNode = currentNode.getPrevious();
            showSectionedQuestionPart(currentNode.getData());
            updateButtonUi(currentNode.getPrevious() == null);
        }
    }

    /**
     * Used for a form shown as one page: hides the page counter and clear button, and sets
     * nextEndReached so Next shows and acts as Submit.
     */
    private void showOnlySubmitButton() {
        ll_prev_next_parent.setVisibility(View.VISIBLE);
        rl_page_count_clear.setVisibility(View.GONE);
        nextEndReached = true;
        updateButtonUi(true);
    }

    /**
     * Hides the whole prev/next/submit row, leaving no way to submit from this screen.
     */
    private void hideSubmitButton() {
        ll_prev_next_parent.setVisibility(View.GONE);
    }

    /**
     * One page under paging: like showOnlySubmitButton, but the page counter and clear button stay
     * visible.
     */
    private void showOnlySubmitButtonWithPageCount() {
        ll_prev_next_parent.setVisibility(View.VISIBLE);
        rl_page_count_clear.setVisibility(View.VISIBLE);
        nextEndReached = true;
        updateButtonUi(true);
    }

    /**
     * The page number comes from the current node's start index: with perPageCount 6, node 12
     * gives 1 + 12 / 6 = 3, shown as "Page 3/3" when there are three nodes. A null currentNode
     * counts as index 0, the first page.
     */
    private void updatePageCount() {
        if (tv_page_denote != null) {
            if (nextPrevNode != null) {
                int totalPage = nextPrevNode.size();
                int page = 1 + ((currentNode != null ? currentNode.getData() : 0) / perPageCount);
                String pageHeader = "Page " + page + "/" + totalPage;
                tv_page_denote.setText(pageHeader);
            }
        }
    }

    /**
     * After confirmation, empties the answers of the visible page only, skipping questions marked
     * hidden; checkbox options are also unselected, since their selection is kept in getValues
     * rather than in the answer. Other pages keep their answers.
     */
    private void clearUserEntryData() {
        NativeUtils.callNativeAlert(this, null, getString(R.string.alert), getString(R.string.clear_data_retail_next_prev), true, getString(R.string.ok), getString(R.string.cancel), new NativeDialogClickListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                if (questions != null) {
                    for (SurveyClaimFields item : adapterQuestions) {
                        if (!item.isHideNeeded()) {
                            if (item.getType().equals("checkbox")) {
                                for (ListDialogResponse subItems : item.getValues()) {
                                    subItems.setSelected("0");
                                }
                            }
                            item.setAnswer("");
                        }
                    }
                    if (surveysAdapter != null) {
                        surveysAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onNegative(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Next is labelled from LangUtils "submit" when nextEndReached is true, else from the next
     * string resource; the same flag decides whether a Next click submits. The divider shows and
     * hides with Prev.
     */
    private void updateButtonUi(boolean hidePrevButton) {
        if (nextEndReached) {
            tv_next.setText(LangUtils.getLangData("submit"));
        } else {
            tv_next.setText(getResources().getString(R.string.next));
        }
        updatePageCount();
        if (hidePrevButton) {
            tv_prev.setVisibility(View.GONE);
            fl_divider.setVisibility(View.GONE);
        } else {
            fl_divider.setVisibility(View.VISIBLE);
            tv_prev.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refills adapterQuestions with the questions from startingPoint to startingPoint +
     * perPageCount - 1 inclusive; indices past the end are skipped, so start 12 with perPageCount
     * 6 gives only 12 and 13 of 14. Nothing changes while the RecyclerView or layout manager is
     * unset, and any exception is printed and ignored.
     */
    private void showSectionedQuestionPart(int startingPoint) {
        try {
            if (rv_survey_questions != null && mLayoutManager != null) {
                int endingPoint = (perPageCount - 1) + startingPoint;
                adapterQuestions.clear();
                for (int start = 0; start < questions.size(); start++) {
                    if (start >= startingPoint && start <= endingPoint) {
                        adapterQuestions.add(questions.get(start));
                    }
                }
                if (surveysAdapter != null) {
                    surveysAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes 113 (camera) and 115 (audio recording) are the ones passed to checkPermission by
     * callIntentPicker and callRecordAudio; a denied permission does nothing. The camera opens
     * only while camera-only attachment mode is on. The recorder receives the question's current
     * answer as AUDIO_URL and returns with code 120.
     */
    @Override
    public void onRequestPermissionsResult(boolean flag, int permsRequestCode) {
        if (permsRequestCode == 113) {
            if (flag) {
                if (LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_ONLY) {
                    CropImage.startDirectCamera(BeatCustomSurvey.this);
                }
            }
        } else if (permsRequestCode == 115) {
            if (flag) {
                Intent intent = new Intent(BeatCustomSurvey.this, AudioRecoderActivity.class);
                intent.putExtra("AUDIO_URL", adapterQuestions.get(selectedUploadPosition).getAnswer().toString());
                startActivityForResult(intent, 120);
                NativeUtils.ErrorLog("audio_url", adapterQuestions.get(selectedUploadPosition).getAnswer().toString());
            }
        }
    }

    /**
     * Binds views, reads the mode and ids from the intent, sets up the adapter and button
     * handlers, then loads the questions. The FROM extra must be present, because switching on a
     * null String throws NullPointerException.
     */
    @Override
    protected void initViews() {
        rv_survey_questions = (RecyclerView) findViewById(R.id.rv_survey_questions);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_header = (TextView) findViewById(R.id.tv_header);
        tv_next = findViewById(R.id.tv_next);
        tv_prev = findViewById(R.id.tv_prev);
        ll_prev_next_submit = findViewById(R.id.ll_prev_next_submit);
        rl_page_count_clear = findViewById(R.id.rl_page_count_clear);
        tv_page_denote = findViewById(R.id.tv_page_denote);
        tv_clear_button = findViewById(R.id.tv_clear_button);
        ll_prev_next_parent = findViewById(R.id.ll_prev_next_parent);
        fl_divider = findViewById(R.id.fl_divider);
        //Lang Data
        tv_submit.setText(LangUtils.getLangData("submit"));

        entryTime = sdf_date_time.format(new Date());
        // Only these four image types can get the camera date-time stamp in onActivityResult.
        cameraDateTimeList = new ArrayList<>();
        cameraDateTimeList.add("multiple_image_with_camera");
        cameraDateTimeList.add("image_with_camera");
        cameraDateTimeList.add("image");
        cameraDateTimeList.add("multiple_image");
        switch (getIntent().getStringExtra("FROM")) {
            case "INTENT_BEAT_VM_ADD":
                forProductAdd = true;
                fromVm = true;
                break;
            case "INTENT_BEAT_VM_EDIT":
                forProductEdit = true;
                fromVm = true;
                break;
            case "INTENT_BEAT_OWN_STOCK_ADD":
                forProductAdd = true;
                fromOwnStock = true;
                break;
            case "INTENT_BEAT_OWN_STOCK_EDIT":
                forProductEdit = true;
                fromOwnStock = true;
                break;
            case "INTENT_CUSTOM_EDIT":
                forCustomEdit = true;
                break;
            case "PLANOGRAM_ADD":
                fromPlanogramAdd = true;
                break;
            case "PLANOGRAM_EDIT":
                fromPlanogramEdit = true;
                forCustomEdit = true;
                break;
            case "SUBMIT_OUTLET":
                fromSubmitActivity = true;
                break;
            case "SUBMIT_OUTLET_BEAT":
                fromSubmitActivity = true;
                fromSubmitActivityBeat = true;
                break;
            case "INTENT_FROM_TASKS":
                fromTasks = true;
                if (getIntent().hasExtra("TASK_ID")) {
                    task_id = getIntent().getStringExtra("TASK_ID");
                }
                if (getIntent().hasExtra("TASK_TITLE")) {
                    titleName = getIntent().getStringExtra("TASK_TITLE");
                    setHeaderCustomActionBar(getIntent().getStringExtra("TASK_TITLE"));
                }
                tv_header.setVisibility(View.VISIBLE);
                break;
            case "INTENT_BEAT_PRODUCT_ADD":
                // Offline product entry: isRetailOffline follows whether a SkuSalesListEntity was
                // passed, and SUB_MODULE_TYPE drives the offline QR-code load in callCustomSurvey
                // and the offline image handling on crop and submit.
                if (getIntent().hasExtra("SKU_SALES_ENTITY")) {
                    skuSalesListEntity = (SkuSalesListEntity) getIntent().getSerializableExtra("SKU_SALES_ENTITY");
                }
                isRetailOffline = skuSalesListEntity != null;
                sub_module_type = getIntent().hasExtra("SUB_MODULE_TYPE") ? getIntent().getStringExtra("SUB_MODULE_TYPE") : "";
                forProductAdd = true;
                break;
            case "INTENT_BEAT_PRODUCT_EDIT":
                if (getIntent().hasExtra("SKU_SALES_ENTITY")) {
                    skuSalesListEntity = (SkuSalesListEntity) getIntent().getSerializableExtra("SKU_SALES_ENTITY");
                }
                isRetailOffline = skuSalesListEntity != null;
                sub_module_type = getIntent().hasExtra("SUB_MODULE_TYPE") ? getIntent().getStringExtra("SUB_MODULE_TYPE") : "";
                forProductEdit = true;
                break;
            case "INTENT_ADD_TASK":
                fromAddTasks = true;
                if (getIntent().hasExtra("TASK_TYPE_NAME")) {
                    titleName = getIntent().getStringExtra("TASK_TYPE_NAME");
                    setHeaderCustomActionBar(getIntent().getStringExtra("TASK_TYPE_NAME"));
                }
                if (getIntent().hasExtra("CHECK_IN_DETAILS")) {
                    details = (RetailCheckinDetails) getIntent().getSerializableExtra("CHECK_IN_DETAILS");
                }
                if (getIntent().hasExtra("TASK_TYPE_ID")) {
                    task_type_id = getIntent().getIntExtra("TASK_TYPE_ID", -1);
                }
                break;
            case "INTENT_FROM_ADD_TASKS":
                fromAddTaskPage = true;
                if (getIntent().hasExtra("TASK_TYPE_NAME")) {
                    titleName = getIntent().getStringExtra("TASK_TYPE_NAME");
                    setHeaderCustomActionBar(getIntent().getStringExtra("TASK_TYPE_NAME"));
                }
                if (getIntent().hasExtra("TASK_TYPE_ID")) {
                    task_type_id = getIntent().getIntExtra("TASK_TYPE_ID", -1);
                }
                break;
            case "VIDEO_CAPTURE":
                isVideoCapture = true;
                // Both extras must equal the string "1"; an absent extra gives false.
                isVideoView = getIntent().hasExtra("VIDEO_VIEW_FLAG") && getIntent().getStringExtra("VIDEO_VIEW_FLAG").equals("1");
                isVideoEditAllowed = getIntent().hasExtra("VIDEO_EDIT_FLAG") && getIntent().getStringExtra("VIDEO_EDIT_FLAG").equals("1");
                break;
        }
        if (fromSubmitActivity) {
            submitOutletids = getIntent().getStringArrayListExtra("OUTLET_IDS");
        }
        // Paging defaults from the intent; they decide whether the draft cache is checked before
        // the first load, and the load response or the cache replaces them.
        paginationFlag = getIntent().hasExtra("PAGINATION_FLAG") && getIntent().getIntExtra("PAGINATION_FLAG", -1) == 1;
        cacheEnableFlag = getIntent().hasExtra("CACHE_ENABLE_FLAG") && getIntent().getIntExtra("CACHE_ENABLE_FLAG", -1) == 1;
        perPageCount = getIntent().hasExtra("PER_PAGE_COUNT") ? getIntent().getIntExtra("PER_PAGE_COUNT", -1) : 0;
        activity_process_id = getIntent().getIntExtra("activity_process_id", -1);
        activity_date = getIntent().getStringExtra("ACTIVITY_DATE");
        // Product and planogram flows take beat, default flag and activity id from the
        // CUSTOMER_DETAILS object, which must be present, and carry a product JSON that the
        // answers are added to at submit. A malformed product JSON is printed and leaves
        // jsonObject_product_details null.
        if (forProductAdd || forProductEdit || fromPlanogramAdd || fromPlanogramEdit) {
            outlet_id = getIntent().getStringExtra("outlet_id");
            module_id = getIntent().getStringExtra("module_id");
            activity_process_id = getIntent().getIntExtra("activity_process_id", -1);
            customerInformationSetup = (BeatProductListResponse.CustomerInformationSetup) getIntent().getSerializableExtra("CUSTOMER_DETAILS");
            beat_id = customerInformationSetup.getBeatId();
            default_flag = customerInformationSetup.getDefaultFlag();
            sub_module_id = customerInformationSetup.getActivityId();
            try {
                jsonObject_product_details = new JSONObject(getIntent().getStringExtra("jsonObject_product_details"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            beat_id = getIntent().getStringExtra("BEAT_ID");
            outlet_id = getIntent().getStringExtra("OUTLET_ID");
            module_id = getIntent().getStringExtra("MODULE_ID");
            sub_module_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
            default_flag = getIntent().getIntExtra("DEFAULT_FLAG", 0);
        }
        // In the outlet-submit mode without a beat, beat_id is sent as "-2".
        if (fromSubmitActivity) {
            if (!fromSubmitActivityBeat) {
                beat_id = "-2";
            }
            submitOutletids = getIntent().getStringArrayListExtra("OUTLET_IDS");
        }
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_survey_questions.setLayoutManager(mLayoutManager);
        // The adapter receives adapterQuestions itself, so in-place refills of that list reach it
        // through notifyDataSetChanged.
        surveysAdapter = new ApplySurveyClaimAdapter(this, adapterQuestions, sub_module_id, isVideoView, isVideoEditAllowed);
        rv_survey_questions.setAdapter(surveysAdapter);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBeatSurvey();
            }
        });
        tv_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPreviousNode();
            }
        });
        // On the last page Next first copies the visible page's answers into questions and then
        // submits; before that it turns the page. tv_submit calls submitBeatSurvey without this
        // copy.
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nextEndReached) {
                    for (int qLoop = 0; qLoop < questions.size(); qLoop++) {
                        for (int aLoop = 0; aLoop < adapterQuestions.size(); aLoop++) {
                            if (Objects.equals(questions.get(qLoop).getQuestionId(), adapterQuestions.get(aLoop).getQuestionId()) &&
                                    (Objects.equals(questions.get(qLoop).getType(), adapterQuestions.get(aLoop).getType()))) {
                                questions.set(qLoop, adapterQuestions.get(aLoop));
                            }
                        }
                    }
                    submitBeatSurvey();
                } else {
                    goToNextNode();
                }
            }
        });
        tv_clear_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearUserEntryData();
            }
        });
        // Questions load from the draft cache or the API only after views, flags and the adapter
        // are ready.
        checkCacheElsePerformNormalOperation();
        checkNetworkSpeed();
    }

    /**
     * The draft cache is consulted only when paging and caching are both on; at this point the
     * flags come from the intent or, after a re-check-in, from the last response. It is keyed by
     * activity id and outlet id, and a miss, failure or empty cached list falls back to callApi.
     */
    private void checkCacheElsePerformNormalOperation() {
        if (paginationFlag && cacheEnableFlag) {
            Map<String, Object> inputData = new HashMap<>();
            inputData.put("ACTIVITY_ID", sub_module_id);
            inputData.put("OUTLET_ID", outlet_id);
            RetailUtils.commonAsycTaskPerformer(this, true, RetailUtils.CommonTask.RETURN_QUESTION_IF_CACHED, inputData, new RetailUtils.PerformTask<ActivityQuestionCacheEntity>() {
                @Override
                public void onSuccess(boolean success, ActivityQuestionCacheEntity data) {
                    if (success && data != null && data.getQuestions().size() > 0) {
                        loadCachedData(data.getQuestions(), data.getHeader(), data.getNextPrevCount());
                    } else {
                        callApi();
                    }
                }
            });
        } else {
            callApi();
        }
    }

    /**
     * Picks the loader in a fixed order: existing task, new task, video review, then the custom
     * activity endpoints in callCustomSurvey.
     */
    private void callApi() {
        if (fromTasks) {
            callTaskQuestion();
        } else if (fromAddTasks || fromAddTaskPage) {
            callAddTaskQuestions();
        } else if (isVideoCapture) {
            callVideoCapture();
        } else {
            callCustomSurvey();
        }
    }

    /**
     * Restores a draft: questions keep the answers saved by saveTheActivity, paging and caching
     * are forced on, and a stored page size of 0 or less becomes 6. Nothing happens once the
     * activity is finishing, so a late callback does not touch a closing screen.
     */
    private void loadCachedData(List<SurveyClaimFields> question, String header, int perPageCountInt) {
        if (question != null && !isFinishing()) {
            if (!header.equals("")) {
                titleName = header;
                setHeaderCustomActionBar(header);
            }
            questions.clear();
            questions.addAll(question);
            adapterQuestions.clear();
            adapterQuestions.addAll(question);
            paginationFlag = true;
            cacheEnableFlag = true;
            perPageCount = perPageCountInt <= 0 ? 6 : perPageCountInt;
            checkAndSetPrevNextNode(question);
            if (questions.size() > 0) {
                ll_empty.setVisibility(View.GONE);
                ll_prev_next_submit.setVisibility(View.VISIBLE);
                ll_parent.setVisibility(View.VISIBLE);
            } else {
                ll_empty.setVisibility(View.VISIBLE);
                ll_prev_next_submit.setVisibility(View.GONE);
                ll_parent.setVisibility(View.GONE);
            }
            if (surveysAdapter != null) {
                surveysAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Leaving a task form with Back still raises beatTaskSubmitFlag, as a submit does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (fromTasks) {
            LanvitiaSessionManager.beatTaskSubmitFlag = true;
        }
    }

    private void callTaskQuestion() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("task_id", task_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/retail/task_questions", jsonObject, true, false);
    }

    /**
     * Builds the load request from the ids read in initViews; in the outlet-submit mode only the
     * first selected outlet is sent as outlet_id. Offline QR-code product entries skip the server
     * and take their questions from RetailUtils customer-information fields; edits go to
     * edit_custom_process with activity_process_id, new entries to take_custom_activity.
     */
    private void callCustomSurvey() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activity_date", activity_date);
            jsonObject.put("beat_id", beat_id);
            jsonObject.put("default_flag", default_flag);
            jsonObject.put("activity_id", sub_module_id);
            jsonObject.put("outlet_id", outlet_id);
            if (forProductEdit || forCustomEdit) {
                jsonObject.put("activity_process_id", activity_process_id);
            }
            if (fromSubmitActivity) {
                jsonObject.put("submit_outlet", 1);
                jsonObject.put("outlet_id", submitOutletids.get(0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (sub_module_type.equals("qr_code_scan") && LanvitiaSessionManager.getOfflineFlag().equals("1") && (forProductAdd || forProductEdit)) {
            setQuestionsOffline(RetailUtils.getINSTANCE().jsonToFlexiList(RetailUtils.getINSTANCE().getCustomerInformationFields()));
        } else if (forProductEdit || forCustomEdit) {
            callPostData("api/edit_custom_process", jsonObject, true, false);
        } else {
            callPostData("api/take_custom_activity", jsonObject, true, false);
        }
    }

    /**
     * Offline counterpart of the load responses: fills both lists from locally stored fields and
     * keeps the paging settings already in place.
     */
    public void setQuestionsOffline(List<SurveyClaimFields> result) {
        if (result != null) {
            if (!RetailUtils.getINSTANCE().getCustomerInfoActivityName().equals("")) {
                titleName = RetailUtils.getINSTANCE().getCustomerInfoActivityName();
                setHeaderCustomActionBar(RetailUtils.getINSTANCE().getCustomerInfoActivityName());
            }
            questions.clear();
            questions.addAll(result);
            adapterQuestions.clear();
            adapterQuestions.addAll(result);
            checkAndSetPrevNextNode(result);
            if (questions.size() > 0) {
                ll_empty.setVisibility(View.GONE);
                ll_prev_next_submit.setVisibility(View.VISIBLE);
                ll_parent.setVisibility(View.VISIBLE);
            } else {
                ll_empty.setVisibility(View.VISIBLE);
                ll_prev_next_submit.setVisibility(View.GONE);
                ll_parent.setVisibility(View.GONE);
            }
            if (surveysAdapter != null) {
                surveysAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Records which question wants an attachment, then opens the source chosen by the session's
     * attachment mode: the camera after permission 113, gallery only, video only, or the general
     * picker. The picked file returns to onActivityResult with code 200 and, for images, goes
     * through the cropper.
     */
    public void callIntentPicker(int position) {
        selectedUploadPosition = position;
        if (LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_ONLY) {
            checkPermission(113, camPermission);
        } else if (LanvitiaSessionManager.TYPE_ATTACHMENT_GALLERY_ONLY) {
            CropImage.startPickOnlyImageFromGallery(BeatCustomSurvey.this);
        } else if (LanvitiaSessionManager.TYPE_ATTACHMENT_VIDEO_ONLY) {
            CropImage.startPickOnlyVideo(BeatCustomSurvey.this);
        } else {
            CropImage.startPickImageActivity(BeatCustomSurvey.this);
        }
    }

    /**
     * Opens the answer, which must be a String URL, in an installed video player; with none
     * available a generic error alert appears.
     */
    public void callVideoPlayer(int position) {
        try {
            String url = (String) adapterQuestions.get(position).getAnswer();
            NativeUtils.ErrorLog("callVideoPlayer", adapterQuestions.get(position).getAnswer().toString());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/*");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            commonHepAlert(getString(R.string.something_went_wrong));
        }
    }

    /**
     * The recorder opens from onRequestPermissionsResult once permission 115 is granted.
     */
    public void callRecordAudio(int position) {
        selectedUploadPosition = position;
        checkPermission(115, audioRecordPermission);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200: image / file picker result
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // Picker result, code 200: images go to the cropper first; a PDF is accepted only when
            // the chosen question has pdfFlag 1 and is at most 2048 KB; other types get the
            // unsupported-file alert. "file" and "content" URIs are handled apart, and only
            // content URIs accept video.
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (imageUri != null) {
                boolean allowPdfUpload = false;
                if (selectedUploadPosition >= 0 && adapterQuestions.size() > 0) {
                    allowPdfUpload = adapterQuestions.get(selectedUploadPosition).getPdfFlag() == 1;
                }
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String mime_type = ImageUtils.getMimeType(BeatCustomSurvey.this, imageUri);
                    if (mime_type != null && mime_type.contains("image")) {
                        // The date-time stamp is enabled only when cameraDateTimeFlag is 1, the
                        // session's custom-camera flag is on and the question type is in
                        // cameraDateTimeList; the custom-camera flag is then cleared so the next
                        // image starts without it. In every other case the stamp is turned off.
                        if (BeatCustomSurvey.this.cameraDateTimeFlag == 1 && selectedUploadPosition >= 0 && adapterQuestions.size() > 0 && LanvitiaSessionManager.VISIT_ACTIVITY_CUSTOM_CAMERA && cameraDateTimeList.contains(adapterQuestions.get(selectedUploadPosition).getType())) {
                            LanvitiaSessionManager.VISIT_ACTIVITY_DATE_TIME = true;
                            LanvitiaSessionManager.VISIT_ACTIVITY_CUSTOM_CAMERA = false;
                        } else {
                            LanvitiaSessionManager.VISIT_ACTIVITY_DATE_TIME = false;
                        }
                        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setInitialCropWindowPaddingRatio(0).setMultiTouchEnabled(true).start(BeatCustomSurvey.this);
                    } else if (allowPdfUpload && mime_type != null && mime_type.contains("pdf")) {
                        File file = ImageUtils.convertUriToFile(BeatCustomSurvey.this, imageUri);
                        if (file.exists()) {
                            long length = ImageUtils.getFileLengthInKb(file);
                            // 2048 KB is 2 MB; a 3000 KB PDF gets the file-size alert and is not
                            // uploaded.
                            if (length <= 2048) {
                                uploadFile(file.getAbsolutePath());
                            } else {
                                commonHepAlert(getString(R.string.file_size_alert));
                            }
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    String mime_type = ImageUtils.getMimeType(BeatCustomSurvey.this, imageUri);
                    if (mime_type != null) {
                        if (mime_type.contains("image")) {
                            if (BeatCustomSurvey.this.cameraDateTimeFlag == 1 && selectedUploadPosition >= 0 && adapterQuestions.size() > 0 && LanvitiaSessionManager.VISIT_ACTIVITY_CUSTOM_CAMERA && cameraDateTimeList.contains(adapterQuestions.get(selectedUploadPosition).getType())) {
                                LanvitiaSessionManager.VISIT_ACTIVITY_DATE_TIME = true;
                                LanvitiaSessionManager.VISIT_ACTIVITY_CUSTOM_CAMERA = false;
                            } else {
                                LanvitiaSessionManager.VISIT_ACTIVITY_DATE_TIME = false;
                            }
                            CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setInitialCropWindowPaddingRatio(0).setMultiTouchEnabled(true).start(BeatCustomSurvey.this);
                        } else if (allowPdfUpload && mime_type.contains("pdf")) {
                            // A content URI is first copied to a local file so its size can be
                            // read and it can be uploaded by path.
                            Uri outputFileUri = ImageUtils.convertContentUriToFile(BeatCustomSurvey.this, imageUri, ImageUtils.getContentOutputUri(BeatCustomSurvey.this, imageUri));
                            File file = new File(URI.create(outputFileUri.toString()));
                            if (file.exists()) {
                                long length = ImageUtils.getFileLengthInKb(file);
                                if (length <= 2048) {
                                    uploadFile(file.getAbsolutePath());
                                } else {
                                    commonHepAlert(getString(R.string.file_size_alert));
                                }
                            }
                        } else if (mime_type.contains("video")) {
                            // Video is copied from the intent's own data URI and uploaded with no
                            // size check.
                            File file = ImageUtils.convertContentUriToFile(BeatCustomSurvey.this, data.getData());
                            if (file.exists()) {
                                uploadFile(file.getAbsolutePath());
                            }
                        } else {
                            commonHepAlert(getString(R.string.file_not_support));
                        }
                    }
                }
            }
        } else if (requestCode == 203) { // crop result
            // Crop result, code 203: offline sub-module types keep the cropped file by path
            // through saveImage, others upload it and the upload response writes the server
            // attachment into the question. Result code 204 reports a crop error.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                File file = new File(URI.create(result.getUri().toString()));
                if (file.exists()) {
                    if (RetailUtils.getINSTANCE().isOfflineMode(sub_module_type)) {
                        saveImage(file.getAbsolutePath());
                    } else {
                        uploadFile(file.getAbsolutePath());
                    }
                }
            } else if (resultCode == 204) { // crop error
                commonHepAlert("Cropping failed: " + result.getError());
            }
        } else if (requestCode == INTENT_GPS) {
            // Map result: the answer becomes a list whose first item is "latitude,longitude", e.g.
            // "12.97,77.59", followed by the address unless the type is gps_without_address;
            // callGpsView reads the same layout back.
            if (resultCode == RESULT_OK && selectedUploadPosition >= 0) {
                List<String> result = new ArrayList<>();
                result.add(data.getStringExtra("LATITUDE") + "," + data.getStringExtra("LONGITUDE"));
                if (!adapterQuestions.get(selectedUploadPosition).getType().equals("gps_without_address")) {
                    result.add(data.getStringExtra("ADDRESS"));
                }
                adapterQuestions.get(selectedUploadPosition).setAnswer(result);
                if (surveysAdapter != null) {
                    surveysAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == INTENT_BARCODE_CAPTURE) {
            // Barcode result: the barcode's raw value becomes the answer; a missing barcode gives
            // the generic alert.
            if (resultCode == CommonStatusCodes.SUCCESS && selectedUploadPosition >= 0) {
                if (data != null) {
                    Barcode barcode = data.getParcelableExtra("Barcode");
                    if (barcode == null) {
                        NativeUtils.successNoAlert(this);
                    } else {
                        adapterQuestions.get(selectedUploadPosition).setAnswer(barcode.rawValue);
                        if (surveysAdapter != null) {
                            surveysAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else if (requestCode == INTENT_SIGNATURE) {
            // Signature result: the file at the URL extra is uploaded like any attachment and
            // comes back through claim_attachments.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String result = data.getStringExtra("URL");
                    if (result != null) {
                        NativeUtils.ErrorLog("Cropping", "" + result);
                        File file = new File(result);
                        if (file.exists()) {
                            uploadFile(file.getAbsolutePath());
                        }
                    }
                }
            }
        } else if (requestCode == 120) {
            // Audio result: the recorded file goes to survey_attachment.
            if (resultCode == RESULT_OK) {
                String audioPath = data.getStringExtra("AUDIO_URL");
                uploadAudio(audioPath);
                NativeUtils.ErrorLog("audioPath", audioPath);
            }
        } else if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                String filePath = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
                String resultMessage = String.format("Capture successful: %s", filePath);
            }
        } else if (requestCode == INTENT_RECHECKIN) {
            // Returning from re-check-in reloads the questions whatever the result code.
            checkCacheElsePerformNormalOperation();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Audio uses survey_attachment with file_type audio, other files use claim_attachments; both
     * responses are handled in the same attachment branch of onSuccessResponse.
     */
    private void uploadAudio(String audioPath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "retail");
            jsonObject.put("file_type", "audio");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/survey_attachment", "attachment", audioPath, jsonObject, true);
    }

    private void uploadFile(String filePath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "retail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", filePath, jsonObject, true);
    }

    /**
     * Offline counterpart of the upload response, storing the local path. Single-image types take
     * it as the whole answer; other types append it to the end of the existing list with no
     * "EMPTY" handling, and an empty answer starts a new list. submitBeatSurvey leaves these paths
     * out of the posted JSON and saveSalesDataOffline records them.
     */
    private void saveImage(String uri) {
        if (adapterQuestions.get(selectedUploadPosition).getType().equals("image") || adapterQuestions.get(selectedUploadPosition).getType().equals("image_with_gallery") || adapterQuestions.get(selectedUploadPosition).getType().equals("image_with_camera")) {
            adapterQuestions.get(selectedUploadPosition).setAnswer(uri);
        } else {
            List<String> list = new ArrayList<>();
            if (!adapterQuestions.get(selectedUploadPosition).getAnswer().toString().equals("")) {
                list = (List) adapterQuestions.get(selectedUploadPosition).getAnswer();
            }
            list.add(uri);
            adapterQuestions.get(selectedUploadPosition).setAnswer(list);
        }
        if (surveysAdapter != null) {
            surveysAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the map to capture a location; the result returns as INTENT_GPS. Extras tell the map
     * to skip the address for gps_without_address and to work offline for offline product entry.
     */
    public void callGpsPicker(int position) {
        selectedUploadPosition = position;
        boolean isGps = adapterQuestions.get(position).getType().equals("gps_without_address");
        Intent intent = new Intent(BeatCustomSurvey.this, MapActivity.class);
        if (isGps) {
            intent.putExtra("GPS_WITHOUT_ADDRESS", "GPS_WITHOUT_ADDRESS");
        }
        if (isRetailOffline) {
            intent.putExtra("OFFLINE_GPS", "OFFLINE_GPS");
        }
        startActivityForResult(intent, INTENT_GPS);
    }

    /**
     * The scanner opens with autofocus on and flash off, and returns as INTENT_BARCODE_CAPTURE.
     */
    public void callBarcode(int position) {
        selectedUploadPosition = position;
        Intent intent = new Intent(this, BarcodeCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);
        startActivityForResult(intent, INTENT_BARCODE_CAPTURE);
    }

    /**
     * Expects a list answer of "lat,long" and, when present, an address. A value without a comma
     * throws IndexOutOfBoundsException, which is caught, and no map opens.
     */
    public void callGpsView(int position) {
        try {
            List<String> strings = new ArrayList<>();
            boolean isGps = adapterQuestions.get(position).getType().equals("gps_without_address");
            if (adapterQuestions.get(position).getAnswer() instanceof List) {
                strings = (List) adapterQuestions.get(position).getAnswer();
            }
            selectedUploadPosition = position;
            if (strings.size() > 0) {
                Intent intent = new Intent(BeatCustomSurvey.this, MapActivity.class);
                intent.putExtra("LATITUDE", strings.get(0).split(",")[0]);
                intent.putExtra("LONGITUDE", strings.get(0).split(",")[1]);
                // Without a stored address the map receives the literal "EMPTY".
                intent.putExtra("ADDRESS", strings.size() > 1 ? strings.get(1) : "EMPTY");
                if (isGps) {
                    intent.putExtra("GPS_WITHOUT_ADDRESS", "GPS_WITHOUT_ADDRESS");
                }
                startActivityForResult(intent, INTENT_GPS);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter passes the attachments left after a removal, which replace the answer as they
     * are.
     */
    public void removeAttachmentView(int position, List<String> strings) {
        selectedUploadPosition = position;
        adapterQuestions.get(position).setAnswer(strings);
        if (surveysAdapter != null) {
            surveysAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The signature screen returns the saved file path as INTENT_SIGNATURE.
     */
    public void callSignature(int position) {
        selectedUploadPosition = position;
        Intent intent = new Intent(BeatCustomSurvey.this, SignatureActivity.class);
        intent.putExtra("MODULE_NAME", "retail");
        startActivityForResult(intent, INTENT_SIGNATURE);
    }

    /**
     * Validates every question in questions, not just the visible page, and builds one answer
     * object per question with its id and type. Most failures show one alert and stop at the first
     * bad question; a rating of "0" only flags the form and continues. When valid, the answers go
     * into the payload and endpoint chosen by the mode flags, or into local storage for offline
     * product entry.
     */
    private void submitBeatSurvey() {
        JSONArray jsonArray = new JSONArray();
        boolean fullValidated = true;
        // Indices of image questions whose local paths must be saved with an offline sales record.
        List<Integer> questionNumberList = new ArrayList<>();
        for (int loop = 0; loop < questions.size(); loop++) {
            String obj = questions.get(loop).getAnswer().toString(), label = questions.get(loop).getTitle(),
                    type = questions.get(loop).getType(), minChars = questions.get(loop).getMin(),
                    maxChars = questions.get(loop).getMax();
            boolean validateEmail = questions.get(loop).getValidated();
            // A mandatory question counts as unanswered when its answer's string form is "" or
            // "[]" (an empty list); fromtodatetime is checked separately below. The alert names
            // the question, with fixed labels for the email and phone verification types; a type
            // outside these lists gets no alert but still fails validation.
            if ((obj.equals("") || obj.equals("[]")) && questions.get(loop).getMandatory() == 1 && !type.equals("fromtodatetime")) {
                if (type.equals("barcode") || type.equals("rating") || type.equals("gps") || type.equals("gps_without_address") || type.equals("date") || type.equals("time") || type.equals("datetime") || type.equals("date_time") || type.equals("fromtodate") || type.equals("fromtotime") || type.equals("radio") || type.equals("checkbox") || type.equals("drop_down_single") || type.equals("dropdown") || type.equals("site_selection")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), label));
                } else if (type.equals("alpha_number") || type.equals("email") || type.equals("number") || type.equals("text_area") || type.equals("text") || type.equals("editable_text") || type.equals("text_char") || type.equals("decimal_number") || type.equals("amount")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), label));
                } else if (type.equals("image") || type.equals("attachment") || type.equals("multiple_image") || type.equals("multiple_image_with_camera") || type.equals("multiple_image_with_gallery") || type.equals("image_with_gallery") || type.equals("image_with_camera")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), label));
                } else if (type.equals("audio")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), label));
                } else if (type.equals("signature")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), label));
                } else if (type.equals("email_validate")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), "Email"));
                } else if (type.equals("phone_number_validate")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), "Phone Number"));
                }
                fullValidated = false;
                break;
            } else {
                if (type.equals("rating") && obj.equals("0")) {
                    // flags the form as invalid but keeps checking the remaining questions
                    commonHepAlert(String.format(getString(R.string.please_select_alert), label));
                    fullValidated = false;
                } else {
                    // Text-like types with a min value need at least that many characters: min "3"
                    // rejects "ab". The min must parse as an integer.
                    if ((type.equals("alpha_number") || type.equals("email") || type.equals("number") || type.equals("text_area") || type.equals("text") || type.equals("editable_text") || type.equals("text_char") || type.equals("decimal_number")) && !minChars.equals("")) {
                        if (obj.length() < Integer.parseInt(minChars)) {
                            commonHepAlert(String.format(getString(R.string.minimum_char_alert), label, minChars));
                            fullValidated = false;
                            break;
                        }
                    }
                    // The email format is checked only when something was typed, so an empty
                    // optional email passes.
                    if (type.equals("email") && !DeviceUtils.isValidEmail(obj) && !obj.equals("")) {
                        commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                        fullValidated = false;
                        break;
                    } else if (type.equals("amount")) {
                        if (minChars.equals("")) {
                            minChars = "0";
                        }
                        if (!obj.equals("")) {
                            if (!minChars.equals("") && Double.parseDouble(obj) <= 0) {
                                commonHepAlert(String.format(getString(R.string.greater_than_alert), label));
                                fullValidated = false;
                                break;
                            } else if (!minChars.equals("") && Double.parseDouble(obj) < Double.parseDouble(minChars)) {
                                commonHepAlert(String.format(getString(R.string.greater_than_equal_alert), label, minChars));
                                fullValidated = false;
                                break;
                            } else if (!maxChars.equals("")) {
                                if (Double.parseDouble(obj) > Double.parseDouble(maxChars)) {
                                    commonHepAlert(String.format(getString(R.string.less_than_equal_to), label, maxChars));
                                    fullValidated = false;
                                    break;
                                }
                            }
                        }
                    } else if (type.equals("fromtodatetime")) {
                        // An optional range is checked only once its from or end part has been
                        // started; a mandatory one always. The 'From' alert appears when
                        // getFromDetails or getToDetails is empty, the 'To' alert when
                        // getFromEndDetails or getToEndDetails is empty.
                        if (questions.get(loop).getMandatory() == 0) {
                            if (!questions.get(loop).getFromDetails().equals("") || !questions.get(loop).getFromEndDetails().equals("")) {
                                if (questions.get(loop).getFromDetails().equals("") || questions.get(loop).getToDetails().equals("")) {
                                    commonHepAlert(String.format("Select 'From' in %s", label));
                                    fullValidated = false;
                                    break;
                                } else if (questions.get(loop).getFromEndDetails().equals("") || questions.get(loop).getToEndDetails().equals("")) {
                                    commonHepAlert(String.format("Select 'To' in %s", label));
                                    fullValidated = false;
                                    break;
                                }
                            }
                        } else if (questions.get(loop).getMandatory() == 1) {
                            if (questions.get(loop).getFromDetails().equals("") || questions.get(loop).getToDetails().equals("")) {
                                commonHepAlert(String.format("Select 'From' in %s", label));
                                fullValidated = false;
                                break;
                            } else if (questions.get(loop).getFromEndDetails().equals("") || questions.get(loop).getToEndDetails().equals("")) {
                                commonHepAlert(String.format("Select 'To' in %s", label));
                                fullValidated = false;
                                break;
                            }
                        }
                    } else {
                        // For the verified email and phone types, anything entered must also have
                        // been verified, as recorded by getValidated.
                        if (type.equals("email_validate") && !validateEmail && obj.length() > 0) {
                            commonHepAlert(getString(R.string.act_survey_veify_email));
                            fullValidated = false;
                            break;
                        } else if (type.equals("phone_number_validate") && !validateEmail && obj.length() > 0) {
                            commonHepAlert(getString(R.string.act_survey_veify_ph_no));
                            fullValidated = false;
                            break;
                        }
                    }
                }
                // This answer object is built for each question that reaches this point, including
                // a rating flagged "0".
                JSONObject jsonObject_answer = new JSONObject();
                try {
                    jsonObject_answer.put("question_id", questions.get(loop).getQuestionId());
                    jsonObject_answer.put("type", questions.get(loop).getType());
                    // List answers become a JSON array without the "EMPTY" marker. fromtotime
                    // values are cut from yyyy-MM-dd HH:mm:ss to HH:mm:ss, and an unparseable
                    // value is sent unchanged. In offline mode, multiple-image answers send an
                    // empty array and their index goes to questionNumberList so the local paths
                    // are saved with the sales record.
                    if (questions.get(loop).getAnswer() instanceof List) {
                        if (RetailUtils.getINSTANCE().isOfflineMode(sub_module_type) && isMultipleImageType(questions.get(loop).getType())) {
                            questionNumberList.add(loop);
                        }
                        List<String> answeParts = new ArrayList<>();
                        answeParts = (List) questions.get(loop).getAnswer();
                        JSONArray answerArray = new JSONArray();
                        for (int pos = 0; pos < answeParts.size(); pos++) {
                            if (!answeParts.get(pos).equals("EMPTY")) {
                                if (questions.get(loop).getType().equals("fromtotime")) {
                                    try {
                                        answerArray.put(sdf_time.format(sdf_date_time.parse(answeParts.get(pos))));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                        answerArray.put(answeParts.get(pos));
                                    }
                                } else {
                                    if (!(RetailUtils.getINSTANCE().isOfflineMode(sub_module_type) && isMultipleImageType(questions.get(loop).getType()))) {
                                        answerArray.put(answeParts.get(pos));
                                    }
                                }
                            }
                        }
                        jsonObject_answer.put("answer", answerArray);
                    } else {
                        // Offline single-image answers are sent as "" and likewise recorded by
                        // index.
                        if (RetailUtils.getINSTANCE().isOfflineMode(sub_module_type) && isSingleImageType(questions.get(loop).getType())) {
                            questionNumberList.add(loop);
                            jsonObject_answer.put("answer", "");
                        } else {
                            jsonObject_answer.put("answer", questions.get(loop).getAnswer());
                        }
                    }
                    jsonArray.put(jsonObject_answer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (fullValidated) {
            JSONObject submitJsonObject = new JSONObject();
            // Exit time is taken when validation passes, so entry and exit bracket the time spent
            // on the form.
            String exitTime = sdf_date_time.format(new Date());
            try {
                // Task flows refuse to submit until the inherited latitude and longitude are both
                // non-zero.
                if (fromAddTaskPage || fromAddTasks || fromTasks) {
                    if (latitude == 0 || longitude == 0) {
                        commonHepAlert(LangUtils.getLangData("unable_fetch_location"));
                        return;
                    }
                }
                submitJsonObject.put("latitude", latitude);
                submitJsonObject.put("longitude", longitude);
                submitJsonObject.put("entry_time", entryTime);
                submitJsonObject.put("exit_time", exitTime);
                // Product and planogram flows add the answers, location and times to the product
                // JSON from the intent rather than to submitJsonObject; edits also carry
                // activity_process_id. Video reviews send the answers under responses.
                if (forProductAdd || fromPlanogramAdd) {
                    jsonObject_product_details.put("activity_details", jsonArray);
                    jsonObject_product_details.put("latitude", latitude);
                    jsonObject_product_details.put("longitude", longitude);
                    jsonObject_product_details.put("entry_time", entryTime);
                    jsonObject_product_details.put("exit_time", exitTime);
                } else if (forProductEdit || fromPlanogramEdit) {
                    jsonObject_product_details.put("activity_details", jsonArray);
                    jsonObject_product_details.put("activity_process_id", activity_process_id);
                    jsonObject_product_details.put("latitude", latitude);
                    jsonObject_product_details.put("longitude", longitude);
                    jsonObject_product_details.put("entry_time", entryTime);
                    jsonObject_product_details.put("exit_time", exitTime);
                } else if (fromTasks) {
                    submitJsonObject.put("activity_details", jsonArray);
                } else if (isVideoCapture) {
                    submitJsonObject.put("activity_process_id", activity_process_id);
                    submitJsonObject.put("responses", jsonArray);
                } else {
                    submitJsonObject.put("activity_date", activity_date);
                    submitJsonObject.put("beat_id", beat_id);
                    submitJsonObject.put("outlet_id", outlet_id);
                    submitJsonObject.put("module_id", module_id);
                    submitJsonObject.put("activity_id", sub_module_id);
                    submitJsonObject.put("default_flag", default_flag);
                    submitJsonObject.put("activity_details", jsonArray);
                    if (forCustomEdit || fromPlanogramEdit) {
                        submitJsonObject.put("activity_process_id", activity_process_id);
                    }
                    // The outlet-submit mode replaces outlet_id with a JSON array of every
                    // selected outlet id parsed as an integer.
                    if (fromSubmitActivity) {
                        JSONArray jsonArray1 = new JSONArray();
                        for (String submitOutletId : submitOutletids) {
                            jsonArray1.put(Integer.parseInt(submitOutletId));
                        }
                        submitJsonObject.put("outlet_id", jsonArray1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NativeUtils.ErrorLog("jsonObject", submitJsonObject.toString());
            // Offline product entry stores the product JSON in the sales record and saves it
            // locally instead of posting. Otherwise the endpoint follows the flags in order, and
            // product entries go to sale, VM or stock by fromVm and fromOwnStock.
            if (LanvitiaSessionManager.getOfflineFlag().equals("1") && skuSalesListEntity != null && (forProductAdd || forProductEdit)) {
                NativeUtils.ErrorLog("offline_data", jsonObject_product_details.toString());
                skuSalesListEntity.setJson_field(jsonObject_product_details.toString());
                saveSalesDataOffline(questionNumberList);
            } else {
                if (isVideoCapture) {
                    callPostData("api/add_video_capturing_custom_activity_responses", submitJsonObject, true, false);
                } else if ((forProductAdd || forProductEdit) && !fromVm && !fromOwnStock) {
                    callPostData("api/submit_sale", jsonObject_product_details, true, false);
                } else if ((forProductAdd || forProductEdit) && fromVm) {
                    callPostData("api/submit_vm", jsonObject_product_details, true, false);
                } else if ((forProductAdd || forProductEdit) && fromOwnStock) {
                    callPostData("api/submit_stock", jsonObject_product_details, true, false);
                } else if (fromPlanogramAdd || fromPlanogramEdit) {
                    callPostData("api/submit_custom_activity", jsonObject_product_details, true, false);
                } else if (fromSubmitActivity) {
                    callPostData("api/submit_outlet_activity", submitJsonObject, true, false);
                } else if (fromTasks) {
                    try {
                        submitJsonObject.put("task_id", task_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/retail/submit_task", submitJsonObject, true, false);
                } else if (fromAddTasks || fromAddTaskPage) {
                    try {
                        if (fromAddTasks) {
                            submitJsonObject.put("check_in_lat", details.getLattitude());
                            submitJsonObject.put("check_in_long", details.getLongitude());
                            submitJsonObject.put("check_in_selfie", details.getImage_path());
                            submitJsonObject.put("check_in_time", details.getCheckInTime());
                            submitJsonObject.put("image_type", "retail");
                        }
                        submitJsonObject.put("task_type_id", task_type_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // New tasks started from a check-in upload the check-in selfie as the
                    // check_in_selfie file with the rest as fields; those from the add-task page
                    // post JSON only.
                    if (fromAddTasks) {
                        callPostUpload("api/retail/submit_new_task", "check_in_selfie", details.getImage_path(), submitJsonObject, true);
                    } else {
                        callPostData("api/retail/submit_new_task", submitJsonObject, true, false);
                    }
                } else {
                    callPostData("api/submit_custom_activity", submitJsonObject, true, false);
                }
            }
        }
    }

    /**
     * Turns each recorded question's local image paths into RetailImageEntity rows keyed by the
     * sales record's invoice id and the question id, skipping "EMPTY". The sales record is saved
     * first and the image rows only after that succeeds; the screen closes after the last save. A
     * failed record save shows an alert and keeps the screen open.
     */
    private void saveSalesDataOffline(List<Integer> questionNumerList) {
        List<RetailImageEntity> resultList = new ArrayList<>();
        if (questionNumerList != null && questionNumerList.size() > 0) {
            for (Integer questionNumber : questionNumerList) {
                List<String> imageList = null;
                if (questions.get(questionNumber).getAnswer() instanceof List) {
                    imageList = (List<String>) questions.get(questionNumber).getAnswer();
                } else {
                    if (!questions.get(questionNumber).getAnswer().toString().equals("")) {
                        imageList = new ArrayList<>();
                        imageList.add(questions.get(questionNumber).getAnswer().toString());
                    }
                }
                if (imageList != null) {
                    for (String s : imageList) {
                        if (!s.equals("EMPTY")) {
                            RetailImageEntity item = new RetailImageEntity();
                            item.setImageName(s);
                            item.setInvoiceId(skuSalesListEntity.getInvoice_id());
                            item.setQuesionId(String.valueOf(questions.get(questionNumber).getQuestionId()));
                            resultList.add(item);
                        }
                    }
                }

            }
        }
        RetailUtils.saveActivityList(this, skuSalesListEntity, new RetailUtils.OnSuccess() {
            @Override
            public void onOperationSuccess(boolean success) {
                if (success) {
                    if (resultList.size() > 0) {
                        saveImageDetailsOffline(resultList);
                    } else {
                        LanvitiaSessionManager.refreshBeatRewampPage = true;
                        LanvitiaSessionManager.beatProductToOwnSalesFlag = true;
                        finish();
                    }
                } else {
                    NativeUtils.commonHepAlert(BeatCustomSurvey.this, "Save failed, try again", false);
                }
            }
        });
    }

    /**
     * On a failed image save the screen stays open and no alert is shown.
     */
    private void saveImageDetailsOffline(List<RetailImageEntity> imageList) {
        if (imageList != null && imageList.size() > 0) {
            RetailUtils.saveImageDetails(BeatCustomSurvey.this, imageList, new RetailUtils.PerformTask() {
                @Override
                public void onSuccess(boolean success, Object data) {
                    if (success) {
                        LanvitiaSessionManager.refreshBeatRewampPage = true;
                        LanvitiaSessionManager.beatProductToOwnSalesFlag = true;
                        BeatCustomSurvey.this.finish();
                    }
                }
            });
        }
    }

    /**
     * attachment counts as a multiple-image type, so its files are also kept locally in offline
     * mode.
     */
    private boolean isMultipleImageType(String type) {
        return type.equals("multiple_image") || type.equals("multiple_image_with_camera") || type.equals("multiple_image_with_gallery") || type.equals("attachment");
    }

    private boolean isSingleImageType(String type) {
        return type.equals("image") || type.equals("image_with_gallery") || type.equals("image_with_camera");
    }

    /**
     * Loads the questions for the task type chosen before this screen opened.
     */
    private void callAddTaskQuestions() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("task_type_id", task_type_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/retail/add_new_task_questions", jsonObject, true, false);
    }

    /**
     * video_view_flag is 1 for view mode and 0 otherwise.
     */
    private void callVideoCapture() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("custom_activity_process_id", activity_process_id);
            jsonObject.put("video_view_flag", isVideoView ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_video_capturing_questions", jsonObject, true, false);
    }

    /**
     * Saves a draft only for paginated, cache-enabled forms that were not just submitted and hold
     * at least one answer.
     */
    @Override
    protected void onDestroy() {
        if (paginationFlag && cacheEnableFlag && saveCacheNeeded && isUserEnteredSomething()) {
            saveTheActivity();
        }
        super.onDestroy();
    }

    /**
     * Copies the visible page's answers into questions first, so the draft holds the latest edits,
     * then stores the full list with header, page size, activity and outlet ids and employee
     * reference for loadCachedData to restore. The save runs with no callback, so its outcome is
     * not checked.
     */
    private void saveTheActivity() {
        for (int qLoop = 0; qLoop < questions.size(); qLoop++) {
            for (int aLoop = 0; aLoop < adapterQuestions.size(); aLoop++) {
                if (Objects.equals(questions.get(qLoop).getQuestionId(), adapterQuestions.get(aLoop).getQuestionId()) &&
                        (Objects.equals(questions.get(qLoop).getType(), adapterQuestions.get(aLoop).getType()))) {
                    questions.set(qLoop, adapterQuestions.get(aLoop));
                }
            }
        }
        Map<String, Object> inputData = new HashMap<>();
        ActivityQuestionCacheEntity data = new ActivityQuestionCacheEntity();
        data.setActivityId(sub_module_id);
        data.setOutletId(outlet_id);
        data.setQuestions(questions);
        data.setHeader(titleName);
        data.setNextPrevCount(perPageCount);
        data.setEmpRefID(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id"));
        inputData.put("QUESTIONS", data);
        RetailUtils.commonAsycTaskPerformer(getApplicationContext(), false, RetailUtils.CommonTask.SAVE_QUESTIONS_CACHE, inputData, null);
    }

    /**
     * An answer counts as entered unless it equals the empty String; a list answer, even an empty
     * one, counts.
     */
    private boolean isUserEnteredSomething() {
        for (SurveyClaimFields item : questions) {
            if (!"".equals(item.getAnswer())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Failure responses are not handled here.
     */
    @Override
    public void onFailureResponse(String url, String failureResponse) {
    }

    @Override
    public void onLocationResponse() {
    }

    /**
     * Returns true to the base class, which holds the latitude and longitude read at submit.
     */
    @Override
    public boolean callLocationMain() {
        return true;
    }
}
