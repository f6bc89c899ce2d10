/*
 * Shows the IT sections for one mode, either declaration (declarationFlag 1) or actuals (2), with
 * each section's subtotal and a grand total, and lets the user submit that mode. initViews reads
 * four flags from the launching intent, then chooses between a two-tab switcher and a single fixed
 * header. It then posts api/get_section_lists with the current mode. onSuccessResponse refills the
 * sectionLists list in place, because the adapter holds that same list, and then refreshes the
 * header, the total and the submit button. Submitting asks for confirmation first, then posts
 * api/submit_it_declaration. On success it sets LanvitiaSessionManager.updateITHomeActivity and
 * closes the screen.
 */
package com.lanvitia.peopledesk.mytab.itdeclaration;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.itdeclaration.ITDeclarationResponse;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ITDeclarationSubmitActivity  extends LanvitiaBaseActivity {
    RecyclerView rv_it_list;
    TextView tv_submit,tv_list_header,tv_grand_total, tv_description,tv_header;
    ItDeclarationAdapter itDeclarationAdapter;
    LinearLayout ll_parent,ll_act_or_dec;
    /**
     * declarationFlag is sent as declaration_flag in both requests and selects which header,
     * deadline and complete flag apply. The two show flags come from intent extras and stay -1
     * when the extra is absent.
     */
    int declarationFlag = 1,declarationShowFlag = -1, actualsShowFlag = -1;
    TabLayout tab_section;
    /**
     * This exact list instance is handed to ItDeclarationAdapter in initViews. Responses therefore
     * clear and refill it rather than replace it, and notifyDataSetChanged then redraws from the
     * same reference.
     */
    List<ITDeclarationResponse.SectionList> sectionLists = new ArrayList<>();
    /**
     * Holds the most recently parsed section response and is null until the first successful load.
     * setHeader, setData and submitIT all read it.
     */
    ITDeclarationResponse responce;
    /**
     * A value of 1 means that mode has already been submitted. The submit button is then hidden in
     * setData, and the click handler shows "Already Submitted" instead of sending anything.
     */
    int declarationCompleteFlag = -1 ,actualsCompleteFlag = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_it_declaration_submit, this);
    }

    @Override
    public void onSuccessResponse(String url, String response) {
        // The cases match the endpoint strings passed to callPostData, so each response is routed
        // back to the request that produced it.
        switch (url) {
            case "api/get_section_lists":
                Gson gson = new Gson();
                responce = gson.fromJson(NativeUtils.getJsonReader(response), ITDeclarationResponse.class);
                if(responce != null) {
                    if (responce.getStatus()){
                        ll_parent.setVisibility(View.VISIBLE);
                        // sectionLists is cleared and refilled only when the server returns at
                        // least one section.
                        if(responce.getSectionList().size()>0) {
                            sectionLists.clear();
                            sectionLists.addAll(responce.getSectionList());
                        }
                        if (itDeclarationAdapter != null) {
                            itDeclarationAdapter.notifyDataSetChanged();
                        }
                        // setData runs after the list refresh so that the header text, the
                        // deadline and the submit visibility all reflect this response's mode
                        // data.
                        setData();
                    }else{
                        // A false status, or a body that Gson could not turn into an object, falls
                        // through to NativeUtils.successNoAlert and leaves the current rows as
                        // they are.
                        NativeUtils.successNoAlert(this);
                    }
                }else{
                    NativeUtils.successNoAlert(this);
                }
                break;

            case "api/submit_it_declaration":
                Gson gson1 = new Gson();
                SuccessResult premiseData = gson1.fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if(premiseData != null) {
                    if (premiseData.getStatus()){
                        commonHepAlertCallBack(premiseData.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // The static session flag is set before finish(), so it is already
                                // true when this screen closes.
                                LanvitiaSessionManager.updateITHomeActivity = true;
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
                    }else{
                        NativeUtils.successNoAlert(this);
                    }
                }else{
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String response) {

    }

    @Override
    public void onRequestPermissionsResult(boolean flag, int requestCode) {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Submit IT Declaration");
        tab_section = findViewById(R.id.tab_section);
        rv_it_list = findViewById(R.id.rv_it_list);
        tv_submit = findViewById(R.id.tv_submit);
        tv_list_header = findViewById(R.id.tv_list_header);
        tv_grand_total = findViewById(R.id.tv_grand_total);
        ll_parent = findViewById(R.id.ll_parent);
        tv_description = findViewById(R.id.tv_description);
        ll_act_or_dec = findViewById(R.id.ll_act_or_dec);
        tv_header = findViewById(R.id.tv_header);
        tv_submit.setText(LangUtils.getLangData("submit"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ITDeclarationSubmitActivity.this);
        rv_it_list.setLayoutManager(linearLayoutManager);
        itDeclarationAdapter = new ItDeclarationAdapter(sectionLists, ITDeclarationSubmitActivity.this);
        rv_it_list.setAdapter(itDeclarationAdapter);
        ViewCompat.setNestedScrollingEnabled(rv_it_list, false);
        // Each of the four extras defaults to -1 when absent. A missing extra therefore never
        // equals 0 or 1 in the checks below.
        declarationCompleteFlag = getIntent().getIntExtra("DECLARATION_COMPLETE_FLAG",-1);
        actualsCompleteFlag = getIntent().getIntExtra("ACTUAL_COMPLETE_FLAG",-1);
        declarationShowFlag = getIntent().getIntExtra("DECLARATION_FLAG",-1);
        actualsShowFlag = getIntent().getIntExtra("ACTUALS_FLAG",-1);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the complete flag of the current mode is checked. Any value other than 1,
                // including the -1 default, lets submitIT open the confirmation.
                if(declarationFlag == 1) {
                    if(declarationCompleteFlag != 1){
                        submitIT();
                    } else {
                        commonHepAlert("Already Submitted");
                    }
                } else if(declarationFlag == 2){
                    if(actualsCompleteFlag != 1){
                        submitIT();
                    } else {
                        commonHepAlert("Already Submitted");
                    }
                }
            }
        });
        // This row is visible only when exactly one mode is allowed. Tapping it re-selects that
        // mode and reloads its sections.
        ll_act_or_dec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(declarationShowFlag == 1 && actualsShowFlag == 0){
                    declarationFlag = 1;
                } else  if(declarationShowFlag == 0 && actualsShowFlag == 1){
                    declarationFlag = 2;
                }
                callITdeclaration(true);
                setHeader();
            }
        });
        // Both tabs are always added, even when one of the branches below then hides the tab bar.
        setTabLayout();
        // There are three layouts. Declaration only, or actuals only, shows the single row with a
        // fixed title. Both allowed shows the tabs and starts on declaration. Any other
        // combination, for example both -1, changes no visibility and keeps the initial
        // declarationFlag of 1.
        if(declarationShowFlag == 1 && actualsShowFlag == 0){
            tab_section.setVisibility(View.GONE);
            ll_act_or_dec.setVisibility(View.VISIBLE);
            tv_header.setText("Declaration");
            declarationFlag = 1;
        }else if(declarationShowFlag == 0 && actualsShowFlag == 1){
            tab_section.setVisibility(View.GONE);
            ll_act_or_dec.setVisibility(View.VISIBLE);
            tv_header.setText("Actuals");
            declarationFlag = 2;
        }else if(declarationShowFlag == 1 && actualsShowFlag == 1) {
            ll_act_or_dec.setVisibility(View.GONE);
            tab_section.setVisibility(View.VISIBLE);
            declarationFlag = 1;
        }
        // The first load runs after declarationFlag has been chosen above, so it asks for the mode
        // that matches the visible header.
        callITdeclaration(true);
        setHeader();
    }
    private void submitIT() {
        // The confirmation text comes from the last section response. Only the positive button
        // sends the submit request, after the dialog is closed.
        NativeUtils.callNativeAlert(this, null, "", responce.getSubmitAlertText(), true, LangUtils.getLangData("submit"),  getString(R.string.cancel),
                new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        dialog.cancel();
                        callSubmitITdeclaration(true);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
    }
    private void callITdeclaration(boolean is_show_progress) {
        JSONObject jsonObject = new JSONObject();
        try {
            // completed_flag is always sent as 1. Only declaration_flag differs between the two
            // modes.
            jsonObject.put("completed_flag", 1);
            jsonObject.put("declaration_flag", declarationFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_section_lists", jsonObject, is_show_progress, false);
    }
    private void callSubmitITdeclaration(boolean is_show_progress) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("declaration_flag", declarationFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/submit_it_declaration", jsonObject, is_show_progress, false);
    }
    private void setData() {
        setHeader();
        // The total is the currency type, a space and the server's grand total string. For
        // example, "Rs" and "4500" produce "Rs 4500".
        tv_grand_total.setText(NativeUtils.getCurrencyType() + " " + responce.getGrandTotal());
        // The button is hidden only when the current mode's complete flag is 1. Switching tabs
        // re-evaluates this on the next response.
        if(declarationFlag == 1 && declarationCompleteFlag == 1){
            tv_submit.setVisibility(View.GONE);
        } else if(declarationFlag == 2 && actualsCompleteFlag == 1){
            tv_submit.setVisibility(View.GONE);
        } else {
            tv_submit.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }
    private void setTabLayout() {
        tab_section.addTab(tab_section.newTab().setText("Declaration"));
        tab_section.addTab(tab_section.newTab().setText("Actuals"));
        // The selected tab gets a blue indicator and blue text, while unselected tabs keep grey
        // text.
        tab_section.setSelectedTabIndicatorColor(Color.parseColor("#3d85f9"));
        tab_section.setTabTextColors(Color.parseColor("#888888"), Color.parseColor("#3d85f9"));
        // The tab title is the second child of each tab view
        for (int i = 0; i < tab_section.getTabCount(); i++) {
            ((TextView) ((LinearLayout) ((LinearLayout) tab_section.getChildAt(0)).getChildAt(i)).getChildAt(1)).setAllCaps(false);
        }
        // TabLayout selects the first added tab by itself, and this listener is attached only
        // after both tabs exist. That auto-selection therefore fires no callback, and initViews
        // makes the single initial request. Position 0 maps to flag 1 and any other position to 2.
        // Reselecting a tab reloads the same mode.
        tab_section.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    declarationFlag = 1;
                    callITdeclaration(true);
                    setHeader();
                } else {
                    declarationFlag = 2;
                    setHeader();
                    callITdeclaration(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    declarationFlag = 1;
                    callITdeclaration(true);
                    setHeader();
                } else {
                    declarationFlag = 2;
                    setHeader();
                    callITdeclaration(true);
                }
            }
        });
    }
    /**
     * Before the first response arrives, only the list header label changes. The deadline line is
     * filled from the cached response, so it can show the previous response's value until the new
     * one arrives.
     */
    private void setHeader(){
        if(declarationFlag == 1){
            tv_list_header.setText("Submit Declaration");
            if(responce!= null) {
                tv_description.setText(responce.getDeadlineDeclaration());
            }
        } else if(declarationFlag == 2){
            tv_list_header.setText("Submit Actuals");
            if(responce!= null) {
                tv_description.setText(responce.getDeadlineActuals());
            }
        }
    }
}
