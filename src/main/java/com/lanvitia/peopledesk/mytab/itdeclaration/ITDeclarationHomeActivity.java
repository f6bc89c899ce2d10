/*
 * Loads the tax declaration section list from "api/get_section_lists" and shows it in a
 * RecyclerView backed by sectionLists. onSuccessResponse picks its branch by request URL: the
 * section list reply either opens a tax regime popup, whose choice is posted to
 * "api/tax_regime_employee_submission", or stores the flags and fills the screen through setData.
 * A successful regime submission reloads the list. The stored flags are shared state: they are
 * passed to the submit and section screens and decide whether HRA sections open. The list is
 * loaded again after employee details return RESULT_OK, or on resume when a session flag is set.
 */
package com.lanvitia.peopledesk.mytab.itdeclaration;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.WebViewForAUrl;
import com.lanvitia.peopledesk.dashboard.ITDeclarationFlashDialog;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.itdeclaration.ITDeclarationResponse;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ITDeclarationHomeActivity extends LanvitiaBaseActivity implements ItDeclarationAdapter.ITDeclarationClickListener {
    /**
     * Request code for the employee detail screen; onActivityResult matches it and reloads the
     * list only on RESULT_OK.
     */
    public final int INTENT_IT_EMPLOYEE_DETAIL = 987;

    RecyclerView rv_it_list;
    CardView cv_emp_name;
    RelativeLayout rv_parent;
    TextView tv_announcement_header, tv_grand_total, tv_message;
    CardView cv_parent;
    RelativeLayout rl_employee_click;
    TextView tv_name, tv_submit, tv_download_actual;

    ITDeclarationResponse response;
    /**
     * This same list instance is handed to the adapter in initViews and is updated in place with
     * clear and addAll. Assigning a new list to this field would leave the adapter showing the old
     * one.
     */
    List<ITDeclarationResponse.SectionList> sectionLists = new ArrayList<>();
    ItDeclarationAdapter itDeclarationAdapter;
    ITDeclarationFlashDialog itDeclarationFlashDialog;

    /**
     * All four stay -1 until the first section list reply without the popup. The submit button
     * sends them as extras even if tapped before that, so the -1 values can reach the next screen.
     */
    int declarationCompleteFlag = -1,actualsCompleteFlag = -1,declarationFlag =-1,actualsFlag = -1;
    /**
     * True only when the reply's form_12bb_flag equals 1; any other value gives false.
     */
    boolean form12bbFlag =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and this activity are passed to the base class, which owns the screen setup.
        super.onCreate(savedInstanceState, R.layout.activity_it_declaration, this);
    }

    @Override
    public void onSuccessResponse(String url, String responseData) {
        // The URL strings here must match those passed to callPostData, since the reply is routed
        // only by its request URL.
        switch (url) {
            case "api/get_section_lists":
                response = new Gson().fromJson(NativeUtils.getJsonReader(responseData), ITDeclarationResponse.class);
                if (response != null) {
                    if (response.getStatus()) {

                        // In the popup branch, no flags or list items are updated and setData is
                        // not called, so the screen keeps its previous content until a successful
                        // submission reloads it.
                        if (response.getShowTaxRegimePopup() == 1) {

                            if (response.getTex_regime() != null) {
                               itDeclarationFlashDialog = new ITDeclarationFlashDialog
                                        (ITDeclarationHomeActivity.this, response.getTex_regime(), new ITDeclarationFlashDialog.CallBack() {
                                    @Override
                                    public void OnClick(int taxRegimeFlag) {

                                        // A value of -1 or lower means no option was picked, so an
                                        // alert asks the user to choose instead of posting.
                                        if (taxRegimeFlag > -1) {

                                            JSONObject jsonObject = new JSONObject();
                                            try {
                                                jsonObject.put("tax_regime_status", taxRegimeFlag);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            callPostData("api/tax_regime_employee_submission", jsonObject, true, false);
                                        } else {
                                            commonHepAlert(getString(R.string.please_select_any_one_option));
                                        }
                                    }
                                });
                                itDeclarationFlashDialog.setCancelable(true);
                                itDeclarationFlashDialog.show();

                            }

                        } else {
                            declarationFlag = response.getDeclarationFlag();
                            actualsFlag = response.getActualsFlag();
                            form12bbFlag = response.getForm_12bb_flag() == 1;
                            // The list is replaced only when the reply has at least one section.
                            // An empty list leaves earlier items and the hidden or shown views as
                            // they were.
                            if (response.getSectionList().size() > 0) {
                                sectionLists.clear();
                                sectionLists.addAll(response.getSectionList());
                                cv_emp_name.setVisibility(View.VISIBLE);
                                rv_parent.setVisibility(View.VISIBLE);
                            }
                            // The adapter is null until initViews creates it, so this guard avoids
                            // notifying before the list is attached.
                            if(itDeclarationAdapter != null){
                                itDeclarationAdapter.notifyDataSetChanged();
                            }

                            // Must run after the flags above are set, because setData reads
                            // actualsFlag and form12bbFlag to decide whether the download button
                            // shows.
                            setData();
                        }
                    } else {
                        // On a false status, the positive button closes this activity and the
                        // negative button only dismisses the alert.
                        NativeUtils.showDialogCommonAlertError(this, response.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {

                                dialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        });

                    }

                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;

            case "api/tax_regime_employee_submission":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(responseData), SuccessResult.class);

                if (successResult != null) {
                    if (successResult.getStatus()) {

                        // Closes the regime popup before the success alert. That alert's positive
                        // button then reloads the section list through callITdeclaration.
                        if (itDeclarationFlashDialog != null) {
                            itDeclarationFlashDialog.cancel();
                        }

                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {

                                dialog.dismiss();
                                callITdeclaration(true);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                                dialog.dismiss();
                            }
                        });


                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }


                break;

            case "api/it_declaration_download":
                SuccessResult actualResult = new Gson().fromJson(NativeUtils.getJsonReader(responseData), SuccessResult.class);
                if (actualResult != null ) {
                    if (actualResult.getStatus()) {
                        Intent intent = new Intent(ITDeclarationHomeActivity.this, WebViewForAUrl.class);
                        // The returned file name is passed as the URL, and DOWNLOAD_FLAG asks the
                        // web view screen to download it under the given path.
                        intent.putExtra("URL", actualResult.getFile_name());
                        intent.putExtra("Title", "IT Actuals");
                        intent.putExtra("PATH", "It Actuals/");
                        intent.putExtra("DOWNLOAD_FLAG", true);
                        startActivity(intent);

                    }else {

                        NativeUtils.successNoAlert(this);
                    }

                }else {

                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        // The title extra is optional; without it the action bar header is not set here.
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        }
        rv_it_list = (RecyclerView) findViewById(R.id.rv_it_list);
        cv_emp_name = (CardView) findViewById(R.id.cv_emp_name);
        rv_parent = (RelativeLayout) findViewById(R.id.rv_parent);
        tv_announcement_header = (TextView) findViewById(R.id.tv_announcement_header);
        tv_grand_total = (TextView) findViewById(R.id.tv_grand_total);
        tv_message = (TextView) findViewById(R.id.tv_message);
        cv_parent = (CardView) findViewById(R.id.cv_parent);
        rl_employee_click = (RelativeLayout) findViewById(R.id.rl_employee_click);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_download_actual = (TextView) findViewById(R.id.tv_download_actual);

        // This text is replaced with the "next" string once setData runs.
        tv_submit.setText(LangUtils.getLangData("submit"));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ITDeclarationHomeActivity.this);
        rv_it_list.setLayoutManager(layoutManager);
        itDeclarationAdapter = new ItDeclarationAdapter(sectionLists, ITDeclarationHomeActivity.this, this);
        rv_it_list.setAdapter(itDeclarationAdapter);
        // Nested scrolling is turned off so the list scrolls with its parent layout rather than on
        // its own.
        ViewCompat.setNestedScrollingEnabled(rv_it_list, false);

        rl_employee_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ITDeclarationHomeActivity.this, ITEmployeeDetail.class);
                // Sends the employee details from the last loaded response. A RESULT_OK from that
                // screen triggers a reload in onActivityResult.
                intent.putExtra("EMPLOYEE_DETAILS", (Serializable) response.getEmployeeDetails());
                startActivityForResult(intent, INTENT_IT_EMPLOYEE_DETAIL);
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ITDeclarationHomeActivity.this,ITDeclarationSubmitActivity.class);
                // Sends the flags as they are at tap time, so they reflect the most recent
                // successful list load.
                intent.putExtra("DECLARATION_COMPLETE_FLAG", declarationCompleteFlag);
                intent.putExtra("ACTUAL_COMPLETE_FLAG", actualsCompleteFlag);
                intent.putExtra("DECLARATION_FLAG", declarationFlag);
                intent.putExtra("ACTUALS_FLAG", actualsFlag);
                startActivity(intent);
            }
        });
        tv_download_actual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callITdeclarationDownLoadActual();
            }
        });
        // The first load starts only after the adapter is attached, so the reply can notify it.
        callITdeclaration(true);
    }

    private void callITdeclaration(boolean progress) {
        // Posts an empty JSON body, and the caller's progress value is passed as the third
        // argument.
        callPostData("api/get_section_lists", new JSONObject(), progress, false);
    }

    private void callITdeclarationDownLoadActual() {
        callPostData("api/it_declaration_download", new JSONObject(), true, false);
    }

    private void setData() {
        // The two complete flags are read here from the response, unlike declarationFlag and
        // actualsFlag, which onSuccessResponse sets before calling this.
        declarationCompleteFlag = response.getDeclarationCompleteFlag();
        actualsCompleteFlag = response.getActualsCompleteFlag();

        // Shows the download button only when both conditions hold. For example, actualsFlag 1
        // with form_12bb_flag 0 hides it, and actualsFlag 0 hides it whatever form12bbFlag is.
        if(actualsFlag == 1 && form12bbFlag) {
            tv_download_actual.setVisibility(View.VISIBLE);
        }else {
            tv_download_actual.setVisibility(View.GONE);
        }
        tv_announcement_header.setText(response.getAnnouncements().getTitle());
        tv_name.setText(response.getEmployeeName());

        // The "Warning : " prefix is rendered red through an HTML font tag, followed by the
        // announcement detail.
        tv_message.setText(Html.fromHtml("<font color='#EE0000'>Warning : </font>" + response.getAnnouncements().getDetail()));


        cv_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converting the parsed HTML to a string drops the red colour, so the alert shows
                // plain text with the tags removed.
                commonHepAlert(Html.fromHtml("<font color='#EE0000'>Warning : </font>" + response.getAnnouncements().getDetail()).toString());
            }
        });

        // When both declaration and actuals are complete (both 1), the button is disabled and
        // greyed. Any other combination leaves it enabled. Both branches set the same "next" text.
        if(actualsCompleteFlag == 1 && declarationCompleteFlag ==1){

            tv_submit.setEnabled(false);
            tv_submit.setClickable(false);
            tv_submit.setText(getString(R.string.next));
            tv_submit.setBackground(ContextCompat.getDrawable(this,R.drawable.rectangle_bg_gray));

        }else {

            tv_submit.setEnabled(true);
            tv_submit.setClickable(true);
            tv_submit.setText(getString(R.string.next));
            tv_submit.setBackground(ContextCompat.getDrawable(this,R.drawable.rectangle_round10_action));

        }

    }

    @Override
    public void onClick(ITDeclarationResponse.SectionList section, int position) {
        // An HRA section is blocked while both declarationFlag and actualsFlag are 0. For example,
        // hraFlag 1 with flags 0 and 0 shows the module alert, while actualsFlag 1 lets the
        // section open.
        if (section.getHraFlag() == 1 && declarationFlag == 0 && actualsFlag == 0) {
            commonHepAlert(response.getModuleAlert());
        } else {
            if (section.getWebRedirect() == 1) {
                // Joins the employee reference id, the section id and the section declaration flag
                // with "/" to form one string, which is encoded below.
                String overAll = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id") + "/" + section.getId() + "/" + section.getSectionDeclarationFlag();
                // The joined string is Base64-encoded without line breaks and then URI-encoded, so
                // the Base64 characters '+', '/' and '=' stay within a single path segment after
                // the stored domain and the section's redirect URL.
                String url = LanvitiaPreferenceManager.getString("com_lanvitia_people_deskapp_domain", "") + section.getWebRedirectUrl() + "/" +
                        Uri.encode(Base64.encodeToString(overAll.getBytes(), Base64.NO_WRAP));
                Intent intent = new Intent(this, WebViewForAUrl.class);
                intent.putExtra("Title", section.getSectionName());
                intent.putExtra("URL", url);
                startActivity(intent);
            } else {
                // Sections without a web redirect open the native question screen, which receives
                // all four flags and both completion messages.
                Intent intent = new Intent(this, SectionQuestionActivity.class);
                intent.putExtra("SECTION_ID", section.getId());
                intent.putExtra("DECLARATION_COMPLETE_FLAG", declarationCompleteFlag);
                intent.putExtra("DECLARATION_COMPLETE_MESSAGE", response.getDeclarationCompleteMessage());
                intent.putExtra("ACTUAL_COMPLETE_FLAG", actualsCompleteFlag);
                intent.putExtra("ACTUAL_COMPLETE_MESSAGE", response.getActualsCompleteMessage());
                intent.putExtra("DECLARATION_FLAG", declarationFlag);
                intent.putExtra("ACTUALS_FLAG", actualsFlag);
                intent.putExtra("TITLE", section.getSectionName());
                startActivity(intent);

            }
        }
    }

    @Override
    public void onFailureResponse(String url, String error) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isAllGranted, int permissionFor) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static session flag is cleared before reloading, so each setting of it causes
        // exactly one reload on the next resume.
        if (LanvitiaSessionManager.updateITHomeActivity){
            LanvitiaSessionManager.updateITHomeActivity = false;
            callITdeclaration(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a result other than RESULT_OK from the employee screen, leave
        // the list unchanged.
        if (requestCode == INTENT_IT_EMPLOYEE_DETAIL) {
            if (resultCode == RESULT_OK) {
                callITdeclaration(true);
            }
        }
    }
}
