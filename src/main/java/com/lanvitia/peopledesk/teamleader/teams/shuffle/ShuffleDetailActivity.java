/*
 * Drives a screen where a team leader views one employee's outlet and reporting manager and either
 * requests a move to another outlet or cancels a pending move. initViews reads the employee from
 * the launching intent and asks the server for shuffle details. onSuccessResponse then picks a
 * mode in the type field: CANCEL when a request already exists, otherwise CHANGE. Returning from
 * the outlet search switches the mode to SUBMIT and fills in the new outlet, manager and shifts.
 * The submit button's meaning follows that mode, and the final apply or cancel reply closes the
 * screen after an alert.
 */
package com.lanvitia.peopledesk.teamleader.teams.shuffle;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.common.CommonListBottomSheet;
import com.lanvitia.peopledesk.databinding.ActivityEmpShuffleDetailBinding;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.OutletListResponse;
import com.lanvitia.peopledesk.models.tl_activitys.ShuffleDetailResponse;
import com.lanvitia.peopledesk.models.tl_activitys.ShuffleManagerResponce;
import com.lanvitia.peopledesk.teamleader.approval.shuffle.ShuffleApprovalMailTriggerBottomSheet;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request state lives in plain fields that the network callbacks, the activity results and the
 * button handler all read and write, so the order in which those events arrive decides what gets
 * submitted.
 */
public class ShuffleDetailActivity extends LanvitiaBaseActivity {
    /**
     * Employee whose shuffle is shown; stays -1 when the launching intent lacks EMP_ID, and that
     * value is still sent to the server.
     */
    int emp_id = -1;
    /**
     * Copied from the detail response; 1 selects the CANCEL layout, any other value selects
     * CHANGE.
     */
    int alreadyShuffleFlag = 0;
    /**
     * Branch id of the outlet picked in the outlet search, sent as new_outlet_id and passed as
     * BRANCH_ID to the manager search; -1 until an outlet is picked.
     */
    int new_outlet_id = -1;
    /**
     * The SUBMIT check treats any value of 0 or below as no manager chosen, so -1 here means
     * unset.
     */
    int new_manager_id = -1;
    /**
     * Id of the existing request, taken from the first new-outlet entry in CANCEL mode and sent by
     * callCancelShuffle.
     */
    int shuffle_id = -1;
    /**
     * 1 means a shift must be chosen. It is first set from the detail response and then replaced
     * by the outlet search result.
     */
    int shiftRequirementFlag = 0;
    /**
     * Index into outletList of the chosen shift; -1 means none chosen and blocks SUBMIT when a
     * shift is required.
     */
    int outlet_pos = -1;
    /**
     * Empty until the detail response arrives, so before then the submit button does nothing;
     * later it is CHANGE, CANCEL or SUBMIT.
     */
    String type = "";
    List<ShuffleDetailResponse.OldOutletDetail> oldOutletDetails = new ArrayList<>();
    List<ShuffleDetailResponse.NewOutletDetails> newOutletDetails = new ArrayList<>();
    List<ShuffleManagerResponce.NewOutletDetail> selectedOutletDetail = new ArrayList<>();
    List<ListDialogResponse> outletList = new ArrayList<>();
    /**
     * Server times come in 24-hour form and are shown in 12-hour form, e.g. "14:30:00" parsed here
     * becomes "02:30 PM" in an English locale.
     */
    SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat sdf_time_display = new SimpleDateFormat("hh:mm aa");
    /**
     * Request codes that onActivityResult uses to tell the outlet search result from the reporting
     * manager search result.
     */
    public static final int INTENT_OUTLET_SEARCH = 118;
    public static final int INTENT_REPORTING_MANAGER = 119;

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    private ActivityEmpShuffleDetailBinding binding;

    @Override
    public void onRequestPermissionsResult(boolean showMessage, int purpose) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is inflated before the base onCreate because its root view is passed into
        // that call.
        binding = ActivityEmpShuffleDetailBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        super.onCreate(savedInstanceState, rootView, ShuffleDetailActivity.this);
    }

    @Override
    public void onSuccessResponse(String url, String response) {
        switch (url) {
            case "api/get_employee_shuffle_details": {

                // Kept in a field because callSubmitShuffle later reads the email settings from
                // this same response.
                shuffleDetailResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), ShuffleDetailResponse.class);
                if (shuffleDetailResponse != null) {
                    if (shuffleDetailResponse.getStatus()) {
                        // Both lists are cleared before refilling so a repeated response does not
                        // append duplicates.
                        oldOutletDetails.clear();
                        newOutletDetails.clear();

                        oldOutletDetails.addAll(shuffleDetailResponse.getOldOutletDetails());
                        newOutletDetails.addAll(shuffleDetailResponse.getNewOutletDetails());

                        alreadyShuffleFlag = shuffleDetailResponse.getAppliedShuffleFlag();
                        shiftRequirementFlag = shuffleDetailResponse.getShiftRequirementFlag();


                        binding.rlDetail.setVisibility(View.VISIBLE);
                        // Builds the shift picker entries, e.g. name "Morning", start "09:00:00",
                        // end "18:00:00" gives "Morning (09:00 AM - 06:00 PM)"; an empty end time
                        // drops the " - ..." part.
                        outletList.clear();
                        for (ListDialogResponse response1 : shuffleDetailResponse.getOutletShifts()) {
                            ListDialogResponse list = new ListDialogResponse();
                            list.setId(response1.getId());
                            // If either time fails to parse, the entry is still added with its id
                            // but no name.
                            try {
                                list.setName(response1.getName() + " (" + sdf_time_display.format(sdf_time.parse(response1.getStartTime())) + (response1.getEndTime().isEmpty() ? "" : (" - " + sdf_time_display.format(sdf_time.parse(response1.getEndTime())))) + ")");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            outletList.add(list);
                        }

                        // CANCEL mode shows the request already on file: old and new outlet, its
                        // status, and a red cancel button. Every read below uses the first entry
                        // of newOutletDetails, so that list must not be empty here.
                        if (alreadyShuffleFlag == 1) {
                            type = "CANCEL";
                            binding.llCurrentOutlet.setVisibility(View.VISIBLE);
                            binding.llStatus.setVisibility(View.VISIBLE);
                            binding.llNewOutlet.setVisibility(View.VISIBLE);
                            binding.llSubmit.setVisibility(View.VISIBLE);
                            // The manager picker is hidden because the manager is fixed by the
                            // existing request.
                            binding.tvSelectReportingManager.setVisibility(View.GONE);
                            binding.rlReportingManager.setVisibility(View.VISIBLE);

                            binding.tvSubmit.setBackground(ContextCompat.getDrawable(this, R.drawable.w_rectangle_red_button));
                            binding.tvSubmit.setText(getString(R.string.act_shuffle_cancel));

                            binding.tvNewOutletName.setText(newOutletDetails.get(0).getNewBranchName());
                            // The full address built further down replaces this short street and
                            // city text.
                            binding.tvNewOutletAddress.setText(newOutletDetails.get(0).getNewStreet() + " , " + newOutletDetails.get(0).getNewCityName());
                            binding.tvNewReportingManager.setText(newOutletDetails.get(0).getNewManagerName());
                            binding.tvNewUserId.setText("RM Emp ID : " + newOutletDetails.get(0).getNewManagerEmpId());

                            binding.tvCurrentOutletName.setText(newOutletDetails.get(0).getOldBranchName());
                            binding.tvCurrentOutletAddress.setText(newOutletDetails.get(0).getOldStreet() + " , " + newOutletDetails.get(0).getOldCityName());
                            binding.tvCurrentReportingManager.setText(newOutletDetails.get(0).getOldManagerName());
                            binding.tvCurrentUserId.setText("RM Emp ID : " + newOutletDetails.get(0).getOldManagerEmpId());

                            // Needed by callCancelShuffle; without it the cancel request would
                            // send -1.
                            shuffle_id = newOutletDetails.get(0).getId();

                            // Status 0 shows the request reason, 2 shows the reject reason and 1
                            // shows none; any other value leaves the status text unchanged.
                            if (newOutletDetails.get(0).getStatus() == 0) {
                                binding.tvStatus.setText("Pending");
                                binding.tvStatus.setTextColor(ContextCompat.getColor(this, R.color.ceaac06));

                                binding.tvReason.setVisibility(View.VISIBLE);
                                binding.tvReason.setText(newOutletDetails.get(0).getRequestReason());
                            } else if (newOutletDetails.get(0).getStatus() == 1) {
                                binding.tvStatus.setText("Approved");
                                binding.tvStatus.setTextColor(ContextCompat.getColor(this, R.color.c31a248));
                            } else if (newOutletDetails.get(0).getStatus() == 2) {
                                binding.tvStatus.setText("Rejected");
                                binding.tvStatus.setTextColor(ContextCompat.getColor(this, R.color.cff5300));
                                binding.tvReason.setText(newOutletDetails.get(0).getRejectReason());
                            }


                            // The six old-outlet address parts are joined by
                            // NativeUtils.getArrayToString, the same way the new outlet's address
                            // is built next.
                            ArrayList<String> addressData = new ArrayList<>();
                            addressData.add(newOutletDetails.get(0).getOldBuildingName());
                            addressData.add(newOutletDetails.get(0).getOldStreet());
                            addressData.add(newOutletDetails.get(0).getOldCityName());
                            addressData.add(newOutletDetails.get(0).getOldState());
                            addressData.add(newOutletDetails.get(0).getOldCountry());
                            addressData.add(newOutletDetails.get(0).getOldPincode());

                            binding.tvCurrentOutletAddress.setText(NativeUtils.getArrayToString(addressData));

                            ArrayList<String> newData = new ArrayList<>();
                            newData.add(newOutletDetails.get(0).getNewBuildingName());
                            newData.add(newOutletDetails.get(0).getNewStreet());
                            newData.add(newOutletDetails.get(0).getNewCityName());
                            newData.add(newOutletDetails.get(0).getNewState());
                            newData.add(newOutletDetails.get(0).getNewCountry());
                            newData.add(newOutletDetails.get(0).getNewPincode());
                            binding.tvNewOutletAddress.setText(NativeUtils.getArrayToString(newData));


                            // In CANCEL mode the shift saved on the request is shown read-only and
                            // the shift picker row stays hidden.
                            if (shiftRequirementFlag == 1) {
                                binding.llNewOutletShift.setVisibility(View.VISIBLE);
                                binding.llChangeShift.setVisibility(View.GONE);

                                binding.tvNewOutletShiftName.setText(newOutletDetails.get(0).getShiftName());
                                try {
                                    // Formats the saved shift the same way as the picker entries,
                                    // minus the name, e.g. "09:00 AM - 06:00 PM"; on a parse
                                    // failure the text is left as it was.
                                    binding.tvNewOutletShiftTime.setText(sdf_time_display.format(sdf_time.parse(newOutletDetails.get(0).getStartTime())) + ((newOutletDetails.get(0).getEndTime().isEmpty()) ? "" : (" - " + sdf_time_display.format(sdf_time.parse(newOutletDetails.get(0).getEndTime())))));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                binding.llChangeShift.setVisibility(View.GONE);
                                binding.llNewOutletShift.setVisibility(View.GONE);
                            }

                        } else {
                            // CHANGE mode shows only the current outlet, taken from the first
                            // oldOutletDetails entry; pressing submit opens the outlet search.
                            type = "CHANGE";
                            binding.llCurrentOutlet.setVisibility(View.VISIBLE);
                            binding.llStatus.setVisibility(View.GONE);
                            binding.llNewOutlet.setVisibility(View.GONE);
                            binding.llSubmit.setVisibility(View.VISIBLE);

                            binding.tvSubmit.setText(getString(R.string.act_shuffle_change_outlet_detail_submit));

                            binding.tvCurrentOutletName.setText(oldOutletDetails.get(0).getBranchName());
                            binding.tvCurrentReportingManager.setText(oldOutletDetails.get(0).getManagerName());
                            binding.tvCurrentUserId.setText("RM Emp ID : " + oldOutletDetails.get(0).getManagerEmpId());

                            ArrayList<String> addressData = new ArrayList<>();
                            addressData.add(oldOutletDetails.get(0).getBuildingName());
                            addressData.add(oldOutletDetails.get(0).getBranchStreet());
                            addressData.add(oldOutletDetails.get(0).getCityName());
                            addressData.add(oldOutletDetails.get(0).getState());
                            addressData.add(oldOutletDetails.get(0).getCountry());
                            addressData.add(oldOutletDetails.get(0).getPincode());

                            binding.tvCurrentOutletAddress.setText(NativeUtils.getArrayToString(addressData));

                        }
                    } else {
                        // Both a false status and an unparsable body end up here.
                        NativeUtils.successNoAlert(ShuffleDetailActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(ShuffleDetailActivity.this);
                }
                break;
            }
            case "api/apply_employee_shuffle":
            // Apply and cancel share one handler: on success an alert shows the server message and
            // closes the screen when confirmed.
            case "api/cancel_shuffle_employee": {
                SuccessResult result = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);

                if (result != null) {
                    if (result.getStatus()) {
                        commonHepAlertCallBack(result.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                finish();
                            }

                            // Dismissing with the negative choice leaves the screen open.
                            @Override
                            public void onNegative(DialogInterface dialogInterface) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(ShuffleDetailActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(ShuffleDetailActivity.this);
                }
                break;
            }
        }
    }

    @Override
    public void onFailureResponse(String url, String response) {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_shuffle_outlet_info));


        // The same language key labels both the current and the new manager fields.
        binding.tvLblNewReportingManager.setText(LangUtils.getLangData("reporting_manager"));
        binding.tvLblCurrentReportingManager.setText(LangUtils.getLangData("reporting_manager"));
        binding.tvLblShift.setText(LangUtils.getLangData("shift"));

        NativeUtils.setSuperscriptTextForValidation(binding.tvLblNewReportingManager, LangUtils.getLangData("reporting_manager"), "1");
        NativeUtils.setSuperscriptTextForValidation(binding.tvLblReason, "Reason", "1");

        // Read before callShuffleDetails at the end of this method, which sends it as emp_id.
        emp_id = getIntent().getIntExtra("EMP_ID", -1);

        if (getIntent().hasExtra("EMPLOYEE_NAME")) {
            binding.tvName.setText(getIntent().getStringExtra("EMPLOYEE_NAME"));
        }

        if (getIntent().hasExtra("EMPLOYEE_DESIGNATION")) {
            binding.tvDesignation.setText(getIntent().getStringExtra("EMPLOYEE_DESIGNATION"));
        }
        if (getIntent().hasExtra("EMPLOYEE_DISPLAY")) {
            binding.tvEmpId.setText("EMP ID : " + getIntent().getStringExtra("EMPLOYEE_DISPLAY"));
        }
        // The click-to-enlarge listener is only set when a profile URL is passed, so without one
        // the image does not react to taps.
        if (getIntent().hasExtra("EMPLOYEE_PROFILE_URL")) {
            String profile_url = getIntent().getStringExtra("EMPLOYEE_PROFILE_URL");
            ImageUtils.loadImage(ShuffleDetailActivity.this, binding.ivProfileIc, profile_url, true, false);

            binding.ivProfileIc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageUtils.popupImage(ShuffleDetailActivity.this, profile_url);
                }
            });
        }

        binding.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickEvent();
            }
        });

        // Opens the same outlet search as the CHANGE mode button, so a new outlet can be picked
        // again while in SUBMIT mode.
        binding.rlChangeOutlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShuffleDetailActivity.this, OutletReportingManagerSearchActivity.class);
                intent.putExtra("EMP_ID", emp_id);
                intent.putExtra("TYPE", "outlet");
                startActivityForResult(intent, INTENT_OUTLET_SEARCH);
            }
        });

        // Opens the list of shifts built from the latest response or outlet search; the chosen
        // index is kept for shift_id.
        binding.llOutlet.setOnClickListener(view -> {
            new CommonListBottomSheet(this, "Shifts", true, "", outletList, new OnItemRecycleViewClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    outlet_pos = position;
                    binding.tvOutlet.setText(outletList.get(position).getName());
                }
            }).show();
        });

        binding.tvSelectReportingManager.setOnClickListener(view -> {
            Intent intent = new Intent(this, OutletReportingManagerSearchActivity.class);
            // Limits the manager search to the chosen outlet; before any outlet is picked this
            // sends -1.
            intent.putExtra("BRANCH_ID", new_outlet_id);
            intent.putExtra("TYPE", "REPORTING_MANAGER");
            startActivityForResult(intent, INTENT_REPORTING_MANAGER);
        });

        // Called last, after the intent extras are read, so the request carries the employee id.
        callShuffleDetails();
    }

    private void callShuffleDetails() {
        JSONObject object = new JSONObject();
        try {
            object.put("emp_id", emp_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostData("api/get_employee_shuffle_details", object, true, false);
    }

    private void callSubmitShuffle() {
        JSONObject object = new JSONObject();

        // When the server asks for mail approval, the request is sent only from the bottom sheet
        // callback once emails are chosen; otherwise it is sent right away with no emails key.
        if (shuffleDetailResponse.getEmailTriggerFlag().equals(1)) {
            new ShuffleApprovalMailTriggerBottomSheet(ShuffleDetailActivity.this, shuffleDetailResponse.getMaximumMailLimit(), shuffleDetailResponse.getShuffleEmailDomainValidationFlag(), shuffleDetailResponse.getShuffleEmailValidationErrorMessage(), shuffleDetailResponse.getShuffleEmailDomains(), (view, position, selectedEmails) -> {
                // Only the map's values are sent, in the map's iteration order; the keys are
                // dropped.
                Set<? extends Map.Entry<?, ?>> set = selectedEmails.entrySet();
                JSONArray array = new JSONArray();
                for (Map.Entry<?, ?> me : set) {
                    array.put(me.getValue());
                }

                try {
                    object.put("emails", array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The emails are added before callSubmitShuffleApi adds the other fields to the
                // same object.
                callSubmitShuffleApi(object);
            }).show();
        } else {
            callSubmitShuffleApi(object);
        }
    }

    private void callSubmitShuffleApi(JSONObject object) {
        try {
            // shift_id is sent only when a shift is required and one has been chosen; onClickEvent
            // already blocks submit when a required shift is missing.
            if (shiftRequirementFlag == 1) {
                if (outlet_pos >= 0) {
                    object.put("shift_id", outletList.get(outlet_pos).getId());
                }
            }


            object.put("emp_id", emp_id);
            object.put("new_manager_id", new_manager_id);
            object.put("new_outlet_id", new_outlet_id);
            // Trimmed, while onClickEvent's empty check runs on the raw text.
            object.put("request_reason", binding.etReason.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostData("api/apply_employee_shuffle", object, true, false);
    }

    private void callCancelShuffle() {
        JSONObject object = new JSONObject();
        try {
            object.put("shuffle_id", shuffle_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostData("api/cancel_shuffle_employee", object, true, false);
    }

    private void onClickEvent() {
        // SUBMIT is only reached after an outlet is picked in the search. It checks manager, then
        // shift, then reason, and stops at the first one missing.
        if (type.equals("SUBMIT")) {
            // Catches both an outlet that returned several managers, which leaves -1, and a
            // manager never chosen.
            if (new_manager_id <= 0) {
                NativeUtils.commonHepAlert(ShuffleDetailActivity.this, getString(R.string.act_select_new_reporting_manager), false);
                return;
            }

            // This check and the picker's visibility both follow shiftRequirementFlag as set from
            // the outlet search result.
            if (shiftRequirementFlag == 1) {
                if (outlet_pos <= -1) {
                    NativeUtils.commonHepAlert(ShuffleDetailActivity.this, getString(R.string.str_pls_select_shift), false);
                    return;
                }
            }

            // The reason alert comes last, so a missing manager is reported before a missing
            // reason.
            if (NativeUtils.isEmptyText(binding.etReason.getText().toString())) {
                NativeUtils.commonHepAlert(ShuffleDetailActivity.this, getString(R.string.act_my_att_reason), false);
                return;
            }

            callSubmitShuffle();
        } else if (type.equals("CHANGE")) {
            Intent intent = new Intent(this, OutletReportingManagerSearchActivity.class);
            intent.putExtra("EMP_ID", emp_id);
            intent.putExtra("TYPE", "outlet");
            startActivityForResult(intent, INTENT_OUTLET_SEARCH);
        } else if (type.equals("CANCEL")) {
            // Sends shuffle_id taken from the detail response with no confirmation step.
            callCancelShuffle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_OUTLET_SEARCH) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The outlet result comes back as a Serializable extra that also carries the
                    // outlet's managers and shifts; it is read as non-null once data is present.
                    ShuffleManagerResponce managerResponce = (ShuffleManagerResponce) data.getSerializableExtra("OUTLET_DATA");
                    selectedOutletDetail.clear();
                    selectedOutletDetail.addAll(managerResponce.getNewOutletDetails());

                    // The shift list is rebuilt for the new outlet, replacing the shifts that came
                    // with the detail response.
                    outletList.clear();
                    for (ListDialogResponse response1 : managerResponce.getOutletShifts()) {
                        ListDialogResponse list = new ListDialogResponse();
                        list.setId(response1.getId());
                        try {
                            list.setName(response1.getName() + " (" + sdf_time_display.format(sdf_time.parse(response1.getStartTime())) + (response1.getEndTime().isEmpty() ? "" : (" - " + sdf_time_display.format(sdf_time.parse(response1.getEndTime())))) + ")");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        outletList.add(list);
                    }

                    binding.llNewOutlet.setVisibility(View.VISIBLE);
                    binding.llStatus.setVisibility(View.GONE);

                    binding.rlChangeOutlet.setVisibility(View.VISIBLE);
                    binding.etReason.setVisibility(View.VISIBLE);

                    // From here on the submit button validates and sends the request.
                    type = "SUBMIT";

                    binding.tvSubmit.setText(getString(R.string.act_shuffle_submit));

                    binding.tvNewOutletName.setText(selectedOutletDetail.get(0).getBranchName());
                    // Taken from the first new-outlet entry, the same entry that fills the name
                    // and address.
                    new_outlet_id = managerResponce.getNewOutletDetails().get(0).getBranchId();

                    ArrayList<String> addressData = new ArrayList<>();
                    addressData.add(selectedOutletDetail.get(0).getBuildingName());
                    addressData.add(selectedOutletDetail.get(0).getBranchStreet());
                    addressData.add(selectedOutletDetail.get(0).getCityName());
                    addressData.add(selectedOutletDetail.get(0).getState());
                    addressData.add(selectedOutletDetail.get(0).getCountry());
                    addressData.add(selectedOutletDetail.get(0).getPincode());

                    binding.tvSelectReportingManager.setVisibility(View.VISIBLE);
                    // Exactly one manager is picked automatically; zero or several managers reset
                    // new_manager_id to -1 so the user must pick one through the manager search.
                    if (managerResponce.getManagerDetails().size() == 1) {
                        binding.rlReportingManager.setVisibility(View.VISIBLE);

                        binding.tvSelectReportingManager.setText(managerResponce.getManagerDetails().get(0).getManagerName());
                        binding.tvNewReportingManager.setVisibility(View.GONE);
                        binding.tvNewUserId.setText("RM Emp ID : " + managerResponce.getManagerDetails().get(0).getEmpId());
                        new_manager_id = managerResponce.getManagerDetails().get(0).getId();
                    } else {
                        binding.rlReportingManager.setVisibility(View.GONE);

                        binding.tvSelectReportingManager.setText("");
                        binding.tvNewReportingManager.setVisibility(View.GONE);
                        binding.tvNewUserId.setText("");
                        new_manager_id = -1;
                    }

                    binding.tvNewOutletAddress.setText(NativeUtils.getArrayToString(addressData));


                    // Replaces the flag from the detail response, so both the shift check in
                    // onClickEvent and shift_id follow the picked outlet.
                    shiftRequirementFlag = managerResponce.getShiftRequirementFlag();
                    if (shiftRequirementFlag == 1) {
                        binding.llChangeShift.setVisibility(View.VISIBLE);
                    } else {
                        binding.llChangeShift.setVisibility(View.GONE);
                    }
                    // Reset because outletList was just replaced; an old index would point at a
                    // different shift or past the end.
                    outlet_pos = -1;
                    binding.tvOutlet.setText("");
                }
            }
        } else if (requestCode == INTENT_REPORTING_MANAGER) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The manager comes back as a JSON string; a missing, empty or unparsable
                    // value leaves the current selection unchanged.
                    String jsonData = data.getStringExtra("REPORTING_MANAGER_DATA");
                    if (jsonData != null && !jsonData.isEmpty()) {
                        OutletListResponse.StateBaseOutlet managerResponce = NativeUtils.jsonToPojoParser(jsonData, OutletListResponse.StateBaseOutlet.class);
                        if (managerResponce != null) {
                            binding.tvSelectReportingManager.setText(managerResponce.getEmployeeName());
                            binding.tvNewReportingManager.setVisibility(View.GONE);
                            binding.tvNewUserId.setText("RM Emp ID : " + managerResponce.getEmpId());
                            // Overrides any manager picked automatically from the outlet result.
                            new_manager_id = managerResponce.getId();

                            binding.tvSelectReportingManager.setVisibility(View.VISIBLE);
                            binding.rlReportingManager.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        }
    }

    /**
     * Set only by the detail response; callSubmitShuffle reads it for the email trigger flag, mail
     * limit, domain rules and error message.
     */
    private ShuffleDetailResponse shuffleDetailResponse;
}
