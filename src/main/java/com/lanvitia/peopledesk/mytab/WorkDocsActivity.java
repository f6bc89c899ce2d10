package com.lanvitia.peopledesk.mytab;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.PoliciesListResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a stack of WorkDocsFragment in fl_policies, one per opened folder, starting at the root.
 */
public class WorkDocsActivity extends LanvitiaBaseActivity implements WorkDocsFragment.OnFragmentInteractionListener {
    FrameLayout fl_work_docs;
    FragmentManager fragmentManager;
    FragmentTransaction ftWorkDocs;
    /**
     * The folders waiting for their list, in the order they were created, which is the order they
     * ask. The reply names no folder, so only the first one's request is out at a time: its reply
     * or failure takes it off, and the next one's request goes then.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState, R.layout.activity_policies_list, this);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isPermissoned, int req_type) {

    }

    @Override
    public void onSuccessResponse(String url, String response) {
        switch (url) {
            case "api/list_work_document":
                // The list response carries no folder id: it answers the first waiting folder.
                WorkDocsFragment fr = listAnswered();
                PoliciesListResponse policiesListResponse =
                        new Gson().fromJson(NativeUtils.getJsonReader(response),
                                PoliciesListResponse.class);

                if (policiesListResponse == null) {
                    NativeUtils.successNoAlert(this);
                    return;
                }
                if (!policiesListResponse.getStatus()) {
                    NativeUtils.successNoAlert(this);
                    return;
                }
                if (fr != null) {
                    fr.onSuccessResponse(policiesListResponse);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String respon) {
        if (url.equals("api/list_work_document")) {
            listAnswered();
        }
    }

    /**
     * Takes the first waiting folder off the list, its request being answered, and sends the next
     * folder's request if that folder has asked already (its folder id is set when it asks).
     */
    private WorkDocsFragment listAnswered() {
        if (fragmentList.size() == 0)
            return null;
        WorkDocsFragment answered = (WorkDocsFragment) fragmentList.remove(0);
        if (fragmentList.size() > 0) {
            WorkDocsFragment next = (WorkDocsFragment) fragmentList.get(0);
            if (!next.folderId.equals(""))
                next.callPoliciesList(next.folderId);
        }
        return answered;
    }

    @Override
    public void onFragmentInteraction(Fragment fragment) {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_work_docs));
        fl_work_docs = (FrameLayout) findViewById(R.id.fl_policies);

        fragmentManager = getSupportFragmentManager();
        // Folder id "0" is the root listing.
        if (fragmentManager.findFragmentById(R.id.fl_policies) == null) {
            workDocsFragment("0", getString(R.string.act_work_docs));
        } else {
            // The restored folders ask for their lists again, one after another in this order.
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof WorkDocsFragment)
                    fragmentList.add(fragment);
            }
            setHeaderTitile();
        }

    }

    /**
     * Each folder is its own back stack entry. Its title doubles as the fragment tag, which
     * setHeaderTitile reads back after a pop.
     */
    public void workDocsFragment(String folder_id, String title) {
        setHeaderCustomActionBar(title);
        fragmentManager = getSupportFragmentManager();

        ftWorkDocs = fragmentManager.beginTransaction();

        WorkDocsFragment workDocsFragment =
                WorkDocsFragment.newInstance(folder_id, title);
        fragmentList.add(workDocsFragment);
        ftWorkDocs.add(R.id.fl_policies, workDocsFragment, title);
        ftWorkDocs.addToBackStack("");
        ftWorkDocs.commitAllowingStateLoss();
    }

    public void setHeaderTitile() {
        Fragment myFragment = fragmentManager.findFragmentById(R.id.fl_policies);
        setHeaderCustomActionBar(myFragment.getTag());
    }

    @Override
    public void onBackPressed() {
        int c = getSupportFragmentManager().getBackStackEntryCount();
        // With one entry left, popping would empty the container, so the activity finishes
        // instead.
        if (c == 1) {
            finish();
        } else {
            super.onBackPressed();
            // After the pop, the header is restored from the tag of the fragment now on top.
            setHeaderTitile();
        }
    }
}
