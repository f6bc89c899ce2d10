/*
 * Hosts a stack of PolicyFragment screens in fl_policies, one per folder level. Each level is
 * added with its own back-stack entry and tagged with its title. Network responses, activity
 * results and the refresh in onResume all go to the last PolicyFragment in the fragment manager's
 * list, which is treated as the visible level. Back pops one level, restores the header from the
 * tag of the fragment now shown and asks it to reload. At the root level, back finishes the
 * activity, going to the dashboard first if the screen was opened from a push.
 */
package com.lanvitia.peopledesk.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.LangUtils;

import java.util.ArrayList;
import java.util.List;

public class PoliciesActivity extends LanvitiaBaseActivity implements PolicyFragment.OnFragmentInteractionListener {

    FrameLayout fl_policies;
    FragmentManager fragmentManager;
    FragmentTransaction ftPolicy;
    String title = "", type = "";
    /**
     * Stays 0 when the DOCUMENT_ID extra is absent, and is passed to the root fragment as a
     * string.
     */
    Integer documentFolderId = 0;
    boolean fromPush = false;

    @Override
    public void onFragmentInteraction(Fragment fragment) {
    }

    @Override
    public void onRequestPermissionsResult(boolean hasPermission, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_policies_list, this);
    }

    @Override
    public void onSuccessResponse(String url, String response) {
        List<PolicyFragment> policyFragmentsList = new ArrayList<>();
        // fragmentManager is assigned in policyFragment, which initViews calls. Only
        // PolicyFragments are collected, and the last one in the list receives the response.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof PolicyFragment)
                policyFragmentsList.add((PolicyFragment) fragment);
        }
        if (policyFragmentsList.size() > 0) {
            policyFragmentsList.get(policyFragmentsList.size() - 1).onSuccessResponse(url, response);
        }
    }

    @Override
    protected void initViews() {
        if(getIntent().hasExtra("TITLE")){
            title = getIntent().getStringExtra("TITLE");
        }

        // An empty or absent TITLE falls back to the localized "policies" text.
        title = title.isEmpty() ? LangUtils.getLangData("policies") :title;
        setHeaderCustomActionBar(title);
        fl_policies= findViewById(R.id.fl_policies);
        if(getIntent().hasExtra("DOCUMENT_ID")){
            documentFolderId = getIntent().getIntExtra("DOCUMENT_ID", 0);
        }
        if(getIntent().hasExtra("TYPE")){
            type = getIntent().getStringExtra("TYPE");
        }
        if(getIntent().hasExtra("FROM_PUSH")){
            fromPush = getIntent().getBooleanExtra("FROM_PUSH",false);
        }
        // The title is passed both as the fragment's title and as its path for the root level.
        policyFragment(String.valueOf(documentFolderId), title, type, title);
    }

    /**
     * Each call adds a new fragment on top of the current one rather than replacing it, so lower
     * levels stay in the container. The title becomes the fragment tag, which setHeaderTitile
     * reads back later.
     */
    public void policyFragment(String documentFolderId, String title, String type,String path) {
        setHeaderCustomActionBar(title);
        fragmentManager = getSupportFragmentManager();
        ftPolicy = fragmentManager.beginTransaction();
        Fragment mFragment = PolicyFragment.newInstance(documentFolderId,title,type,path);
        ftPolicy.add(R.id.fl_policies, mFragment, title);
        // Each level pushes one back-stack entry, so the entry count equals the depth and the root
        // level counts as 1.
        ftPolicy.addToBackStack("");
        // commitAllowingStateLoss lets the commit happen even after the activity's state has been
        // saved. If that state is later restored, this transaction may be lost.
        ftPolicy.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // tempUpdateFlag is a static flag in LanvitiaSessionManager. It is not reset here, so the
        // top fragment reloads on each resume while the flag stays true.
        if(LanvitiaSessionManager.tempUpdateFlag){
            List<PolicyFragment> policyFragmentsList = new ArrayList<>();
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof PolicyFragment)
                    policyFragmentsList.add((PolicyFragment) fragment);
            }
            if (policyFragmentsList.size() > 0) {
                policyFragmentsList.get(policyFragmentsList.size() - 1).callApi();
            }
        }
    }

    @Override
    public void onFailureResponse(String url, String response) {

    }

    public void setHeaderTitile() {
        // The header shows the tag, that is the title, of the fragment now in the container.
        setHeaderCustomActionBar(fragmentManager.findFragmentById(R.id.fl_policies).getTag());
    }

    @Override
    public void onBackPressed() {
        // A count of 1 means only the root level is left. The activity finishes instead of
        // popping, which would leave the container empty.
        if (fragmentManager.getBackStackEntryCount() == 1) {
            if(fromPush)
            {
                Intent intent = new Intent(this, DashboardActivity.class);
                // CLEAR_TASK together with NEW_TASK starts the dashboard as a fresh task with
                // nothing under it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
            else
            {
                finish();
            }
            return;
        }else {
            super.onBackPressed();
            setHeaderTitile();
            if(fragmentManager.getBackStackEntryCount()>0){
                List<PolicyFragment> policyFragmentsList = new ArrayList<>();
                for (Fragment fragment : fragmentManager.getFragments()) {
                    if (fragment instanceof PolicyFragment)
                        policyFragmentsList.add((PolicyFragment) fragment);
                }
                // Reloads the level that is exposed again after the pop.
                policyFragmentsList.get(policyFragmentsList.size()-1).callApi();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the top PolicyFragment, the same way onSuccessResponse
        // forwards responses.
        List<PolicyFragment> policyFragmentsList = new ArrayList<>();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof PolicyFragment)
                policyFragmentsList.add((PolicyFragment) fragment);
        }
        if (policyFragmentsList.size() > 0) {
            policyFragmentsList.get(policyFragmentsList.size() - 1).onActivityResult(requestCode,resultCode,data);
        }
    }
}
