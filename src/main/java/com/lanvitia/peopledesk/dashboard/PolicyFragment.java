/*
 * Loads one folder of policy or document entries into a RecyclerView inside a PoliciesActivity,
 * and handles taps on those entries. initViews reads the folder id, type and path arguments and
 * then sends the first request. onSuccessResponse matches on the same endpoint strings that
 * callPoliciesList posts to, and refills the shared list in place. For the "custom_letter_enhance"
 * type, the HR document records are kept in hrDocList and copied one to one into policyLists, so a
 * tapped position points at the same entry in both lists. A tap opens an image popup, a child
 * folder through the activity, a web view for PDFs, or the document redirection flow.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.WebViewForAUrl;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.dashboard.PoliciesListResponse;
import com.lanvitia.peopledesk.models.youtab.HRDocsResponse;
import com.lanvitia.peopledesk.utils.DocumentsRedirectionUtils;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyFragment extends Fragment {

    LinearLayout ll_empty;
    RecyclerView rv_policies;

    LinearLayoutManager LlayoutManager;
    PoliciesAdapter policiesAdapter;

    TextView tv_empty_alert;
    PoliciesActivity policiesActivity;

    /**
     * The adapter is built on this same list instance, so responses clear and refill it in place
     * and then call notifyDataSetChanged instead of swapping in a new list.
     */
    List<PoliciesListResponse.PolicyList> policyLists = new ArrayList<>();
    /**
     * Filled only by the custom folder response, in the same order as policyLists, so index i in
     * one list matches index i in the other.
     */
    List<HRDocsResponse.HrDoc> hrDocList = new ArrayList<>();

    /**
     * path builds up the names of opened folders joined by "/". For example, path "/HR" and entry
     * "Leave" give "/HR/Leave" for the child fragment or the download.
     */
    String folderId = "", mainType = "", path = "";

    private OnFragmentInteractionListener mListener;

    public PolicyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PolicyFragment.
     */
    public static PolicyFragment newInstance(String Id, String fileName, String type, String path) {
        // The keys stored here are the ones initViews reads back with getArguments.
        PolicyFragment fragment = new PolicyFragment();
        Bundle args = new Bundle();
        args.putString("ID", Id);
        args.putString("NAME", fileName);
        args.putString("TYPE", type);
        args.putString("PATH", path);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the request again for the folder this fragment already holds, keeping the current
     * mainType.
     */
    public void callApi() {
        callPoliciesList(folderId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_policy, container, false);
        // initViews also sends the list request, so each new view fetches its folder again.
        initViews(view);
        return view;
    }

    /***
     * Initialization of views
     * @param view
     */
    private void initViews(View view) {
        rv_policies = view.findViewById(R.id.rv_policies);
        ll_empty = view.findViewById(R.id.ll_empty);
        tv_empty_alert = view.findViewById(R.id.tv_empty_alert);
        // Uses policiesActivity, which is set in onAttach only when the host is a
        // PoliciesActivity, so this fragment needs that host.
        tv_empty_alert.setText(policiesActivity.getString(R.string.empty_policies_list));

        LlayoutManager = new LinearLayoutManager(policiesActivity);
        rv_policies.setLayoutManager(LlayoutManager);
        policiesAdapter = new PoliciesAdapter(policiesActivity, policyLists);
        rv_policies.setAdapter(policiesAdapter);

        // The arguments are read before the request at the end of this method, because
        // callPoliciesList picks the endpoint from mainType.
        if (getArguments() != null) {
            folderId = getArguments().getString("ID");
            mainType = getArguments().getString("TYPE");
            path = getArguments().getString("PATH");
        }

        policiesAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                // Matches the type string exactly, case included. The three image spellings fall
                // through to one branch. Any type not listed here does nothing on tap.
                switch (policyLists.get(position).getType()) {

                    case "IMAGE":

                    case "image":

                    case "Image":

                        // If type of icon is image
                        ImageUtils.popupImage(policiesActivity, policyLists.get(position).getDescription());
                        break;

                    case "Folder":

                    case "direct_folder":

                        // Opens the child folder through the activity and keeps mainType, so
                        // nested folders use the same endpoint family as their parent.
                        policiesActivity.policyFragment(String.valueOf(policyLists.get(position).getFolderId()), policyLists.get(position).getName(), mainType, path + "/" + policyLists.get(position).getName());
                        break;

                    case "PDF":

                        Intent wIntent = new Intent(policiesActivity, WebViewForAUrl.class);
                        wIntent.putExtra("URL", policyLists.get(position).getDescription());
                        wIntent.putExtra("Title", policyLists.get(position).getName());

                        // Only the custom letter flow passes a save path and turns on the download
                        // flag. Plain policy PDFs get only the URL and title.
                        if (mainType.equals("custom_letter_enhance")) {
                            wIntent.putExtra("PATH", path + "/" + policyLists.get(position).getName());
                            wIntent.putExtra("DOWNLOAD_FLAG", true);
                        }

                        startActivity(wIntent);
                        break;

                    case "direct_pdf":

                        // Indexes hrDocList with the adapter position. This works because the
                        // custom response builds exactly one PolicyList per HrDoc, in the same
                        // order.
                        hrDocList.get(position).setPathName(path + "/" + policyLists.get(position).getName());
                        hrDocList.get(position).setCloseFlag(false);

                        // The document record is stored on the session manager before
                        // callDocumentRedirection runs, so the setter must come first.
                        LanvitiaSessionManager.lanvitiaSessionManager.setDefaultPopupData(hrDocList.get(position));

                        DocumentsRedirectionUtils.callDocumentRedirection(policiesActivity);
                        break;
                }
            }
        });

        callPoliciesList(folderId);
    }

    /**
     * The type decides both the endpoint and the JSON key. "custom_letter_enhance" sends
     * document_id to the v1 custom list, and every other type sends folder_id to the policy list.
     * If the put fails, the error is only logged and the request is still sent.
     */
    public void callPoliciesList(String folder_id) {

        JSONObject jsonObject = new JSONObject();

        if (mainType.equals("custom_letter_enhance")) {
            try {
                jsonObject.put("document_id", folder_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            policiesActivity.callPostDataMssEmployee("api/v1/custom_foler_list", jsonObject, true, false);
        } else {
            try {
                jsonObject.put("folder_id", folder_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            policiesActivity.callPostData("api/list_policy", jsonObject, true, false);
        }
    }

    /***
     * API Success
     * called through main interface
     *
     * @param task
     * @param result
     */
    public void onSuccessResponse(String task, String result) {

        // These strings must match the endpoint names posted in callPoliciesList exactly, or the
        // response is ignored.
        switch (task) {
            case "api/v1/custom_foler_list":

                // parsing the specific response
                HRDocsResponse response = new Gson().fromJson(NativeUtils.getJsonReader(result), HRDocsResponse.class);

                if (response != null) {

                    // A null parse result and a false status both lead to successNoAlert, and the
                    // current list stays as it was.
                    if (response.getStatus()) {

                        // notify the respective adapters
                        policyLists.clear();
                        // Both lists are cleared together so that their indexes stay aligned.
                        hrDocList.clear();

                        hrDocList.addAll(response.getHrDocs());

                        // Copies each document's id, name, option type, image and alert name into
                        // a PolicyList. The option type becomes the type that the tap switch
                        // reads. The response's signature text is stamped onto every document.
                        for (int i = 0; i < hrDocList.size(); i++) {
                            hrDocList.get(i).setSignatureText(response.getSignatureText());

                            PoliciesListResponse.PolicyList policyList = new PoliciesListResponse().new PolicyList();
                            policyList.setFolderId(hrDocList.get(i).getDocumentId());
                            policyList.setName(hrDocList.get(i).getName());
                            policyList.setType(hrDocList.get(i).getOptionType());
                            policyList.setIcon(hrDocList.get(i).getImage());
                            policyList.setMandatoryAlertName(hrDocList.get(i).getMandatoryAlertName());

                            policyLists.add(policyList);
                        }

                        if (policiesAdapter != null)
                            policiesAdapter.notifyDataSetChanged();

                        // show toggle view
                        if (policyLists.size() > 0) {
                            // The empty view and the list are switched together, so exactly one of
                            // them is visible after each successful response.
                            ll_empty.setVisibility(View.GONE);
                            rv_policies.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            rv_policies.setVisibility(View.GONE);
                        }
                    } else
                        NativeUtils.successNoAlert(policiesActivity);

                } else
                    NativeUtils.successNoAlert(policiesActivity);

                break;
            // The plain policy response replaces policyLists directly and leaves hrDocList
            // untouched, so only the non-"direct_pdf" tap branches apply to these entries.
            case "api/list_policy":

                // parsing the specific response
                PoliciesListResponse policiesListResponse = new Gson().fromJson(NativeUtils.getJsonReader(result), PoliciesListResponse.class);

                if (policiesListResponse != null) {

                    if (policiesListResponse.getStatus()) {

                        // notify the respective adapters
                        policyLists.clear();
                        policyLists.addAll(policiesListResponse.getPolicyList());

                        if (policiesAdapter != null)
                            policiesAdapter.notifyDataSetChanged();

                        // show toggle view
                        if (policyLists.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            rv_policies.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            rv_policies.setVisibility(View.GONE);
                        }
                    } else
                        NativeUtils.successNoAlert(policiesActivity);

                } else
                    NativeUtils.successNoAlert(policiesActivity);
                break;

        }
    }

    /***
     * API Failure
     * called through main interface
     *
     * @param task
     * @param errorResult
     */
    public void onFailureResponse(String task, String errorResult) {
    }

    /**
     * Passes the fragment to the host listener, but only while the fragment is attached.
     */
    public void onButtonPressed(Fragment fragment) {
        if (mListener != null) {
            mListener.onFragmentInteraction(fragment);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails with a RuntimeException unless the host implements
        // OnFragmentInteractionListener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context
                    + " must implement OnFragmentInteractionListener");
        }

        // This check is separate from the listener check. A host that implements the listener but
        // is not a PoliciesActivity leaves policiesActivity null.
        if (context instanceof PoliciesActivity) {
            policiesActivity = (PoliciesActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the listener is released on detach. policiesActivity keeps its reference.
        mListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 101 is handled here. Any other result is passed to super and ignored.
        if (requestCode == 101) {

            // Match the request 'pic id
            if (resultCode == Activity.RESULT_OK) {
                // The upload runs only when the result is OK, data is present, the URL extra is
                // non-null and the file exists on disk. If any check fails, nothing happens.
                if (data != null) {
                    String path = data.getStringExtra("URL");
                    if (path != null) {
                        NativeUtils.ErrorLog("Cropping", "" + path);
                        File mFile = new File(path);

                        if (mFile.exists()) {
                            DocumentsRedirectionUtils.uploadSignatureFile(policiesActivity, mFile.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }


    /***
     * Main interface for Fragment Listener
     */
    public interface OnFragmentInteractionListener {
        /**
         * Implemented by the host activity and checked in onAttach.
         */
        void onFragmentInteraction(Fragment fragment);
    }

}
