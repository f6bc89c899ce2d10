/*
 * Shows a paged, searchable and filterable list of separation requests awaiting a team leader's
 * decision, and lets each one be approved or rejected. applyFilter posts the page, limit, search
 * text and filter values to the tab's API path. A first page replaces seperationLists and later
 * pages are appended to it; the adapter holds that same list. The scroll listener asks for the
 * next page when the last row is visible and the server reported more rows. Decisions are sent
 * through the host activity's callPostData, onSuccessResponse handles the api/separation_action
 * answer, and detail-screen results arrive through onActivityResult.
 */
package com.lanvitia.peopledesk.teamleader.approval.seperation

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.checkin.ListDialog
import com.lanvitia.peopledesk.databinding.FragmentSeparationApprovalBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.models.tl_activitys.SeperationListResponse
import com.lanvitia.peopledesk.teamleader.ApprovalTypeListResponse
import com.lanvitia.peopledesk.teamleader.filters.FilterUtils
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONException
import org.json.JSONObject

class SeparationApprovalFragment : Fragment(), SeperationApprovalAdapter.ApprovalListener {

    companion object {
        /**
         * Serializes the tab to JSON under "DATA"; onViewCreated parses it back into tabData,
         * whose apiUrl picks the list endpoint and whose type goes to the detail screen.
         */
        fun newInstance(data: ApprovalTypeListResponse.TabList): SeparationApprovalFragment {
            val args = Bundle()
            args.putString("DATA", NativeUtils.pojoToJsonParser(data))

            val fragment = SeparationApprovalFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var tabData: ApprovalTypeListResponse.TabList? = null

    /**
     * Assigned only when the host is a SeparationApprovalActivity; under any other host the first
     * use throws UninitializedPropertyAccessException.
     */
    private lateinit var mainActivity: SeparationApprovalActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SeparationApprovalActivity)
            mainActivity = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return FragmentSeparationApprovalBinding.inflate(inflater, container, false).apply { binding = this }.root
    }

    /**
     * Request code for the detail screen, matched again in onActivityResult.
     */
    val INTENT_DETAIL = 151
    var lanvitiaProgressDialog: Dialog? = null

    private lateinit var binding: FragmentSeparationApprovalBinding
    private var seperationApprovalAdapter: SeperationApprovalAdapter? = null
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var pastVisiblesItems = 0
    /**
     * The adapter holds this same list object, so every change here must be followed by
     * notifyDataSetChanged to reach the screen.
     */
    var seperationLists: ArrayList<SeperationListResponse.Response.Datum> = ArrayList()
    var rejectedReasonList: ArrayList<ListDialogResponse> = ArrayList()
    /**
     * True when the server's total count is larger than the number of loaded rows; the scroll
     * listener uses it once per page and resets it.
     */
    private var myLoading = false
    private var lanvitiaDataHelper: LanvitiaRestDataHelper? = null
    private var page = 1
    private val LIMIT = 10
    private var searchText = ""
    private var filterType = ""
    private var filterUtils: FilterUtils? = null
    private lateinit var textWatcher: TextWatcher
    /**
     * Row of the most recent approve or reject action; -1 until the first one, which blocks
     * removal in onSuccessResponse.
     */
    private var listSelectedPosition = -1
    private var pendingCount = 0

    /**
     * Removes the acted-on row only from the positive button of the alert, so a negative dismissal
     * leaves the row in place until the next reload.
     */
    fun onSuccessResponse(apiurl: String?, jsonResponse: String?) {
        if (apiurl.equals("api/separation_action")) {
            val resultDto = Gson().fromJson<SuccessResult>(NativeUtils.getJsonReader(jsonResponse), SuccessResult::class.java)
            if (resultDto != null) {
                if (resultDto.status) {
                    mainActivity.commonHepAlertCallBack(resultDto.message, object : NativeDialogClickListener {
                        override fun onPositive(dialog: DialogInterface) {
                            if (listSelectedPosition>=0) {
                                LanvitiaSessionManager.newTlUpdateFlag = "R"
                                // removeAt needs listSelectedPosition to still be below the list
                                // size; the check here covers only an empty list.
                                if (seperationLists.size>0) seperationLists.removeAt(listSelectedPosition)
                                seperationApprovalAdapter?.notifyDataSetChanged()

                                pendingCount--
                                binding.tvPendingCount.text = "" + pendingCount
                                // The badge stays visible at zero and is hidden only when the
                                // count goes negative.
                                binding.tvPendingCount.visibility = if (pendingCount >= 0) VISIBLE else GONE

                                // Reloads page 1 with the loader once three or fewer rows remain;
                                // for example four rows minus one leaves three, so the list is
                                // refilled from the server.
                                if (seperationLists.size <= 3) {
                                    page = 1
                                    applyFilter(true)
                                }
                                if (seperationLists.size <= 0) {
                                    binding.llEmpty.visibility = VISIBLE
                                    binding.rvRecycleSeperation.visibility = GONE
                                } else {
                                    binding.llEmpty.visibility = GONE
                                    binding.rvRecycleSeperation.visibility = VISIBLE
                                }
                            }
                        }

                        override fun onNegative(dialog: DialogInterface) {

                        }

                    })
                } else NativeUtils.successNoAlert(mainActivity)
            } else NativeUtils.successNoAlert(mainActivity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any call to applyFilter, because the request path is read from tabData.
        tabData = NativeUtils.jsonToPojoParser(arguments?.getString("DATA"), ApprovalTypeListResponse.TabList::class.java)
        val verticalLayoutManager = LinearLayoutManager(mainActivity)
        binding.rvRecycleSeperation.layoutManager = verticalLayoutManager
        seperationApprovalAdapter = SeperationApprovalAdapter(mainActivity, seperationLists, this)
        binding.rvRecycleSeperation.adapter = seperationApprovalAdapter
        lanvitiaDataHelper = LanvitiaRestDataHelper(mainActivity)

        // Applying a filter starts again from page 1 with the loader shown.
        filterUtils = FilterUtils(mainActivity, "seperation_approval") {
            filterUtils!!.dismiss()
            page = 1
            applyFilter(true)
        }
        filterUtils!!.addDateFilter()

        textWatcher = object : TextWatcher {
            override fun afterTextChanged(charSequence: Editable) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            // Cancelling first makes any earlier request's late answer fail the cancelStatus check
            // in applyFilter, so results for stale text are not mixed into the list.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                lanvitiaDataHelper?.setCancel()
                page = 1
                // Trims every character up to and including the space character from both ends.
                searchText = charSequence.toString().trim { it <= ' ' }
                if (searchText.isNotEmpty()) binding.ivClose.visibility = VISIBLE else binding.ivClose.visibility = GONE
                applyFilter(false)
            }
        }
        binding.rvRecycleSeperation.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example: 10 rows loaded, first visible index 4, 6 children on screen gives 4 + 6
                // >= 10, so page 2 is requested.
                visibleItemCount = verticalLayoutManager.childCount
                totalItemCount = verticalLayoutManager.itemCount
                pastVisiblesItems = verticalLayoutManager.findFirstVisibleItemPosition()
                if (myLoading) {
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        // Reset before the request so further scroll events cannot send the same
                        // page again.
                        myLoading = false
                        page++
                        applyFilter(false)
                    }
                }
            }
        })

        binding.etSearch.addTextChangedListener(textWatcher)

        binding.etSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                // Uses the searchText already stored by the text watcher instead of reading the
                // field again.
                page = 1
                if (searchText.isNotEmpty()) binding.ivClose.visibility = VISIBLE else binding.ivClose.visibility = GONE
                applyFilter(false)
                return@OnEditorActionListener true
            }
            false
        })

        binding.ivClose.setOnClickListener {
            lanvitiaDataHelper?.setCancel()
            binding.etSearch.setText("")
            binding.ivClose.visibility = GONE
            page = 1
            applyFilter(false)
        }

        applyFilter(true)
    }

    /**
     * Removes the watcher while the field is cleared so that clearing neither cancels a request
     * nor reloads; page and the list are left as they are.
     */
    fun callToClearSearch() {
        binding.etSearch.removeTextChangedListener(textWatcher)
        binding.etSearch.setText("")
        searchText = ""
        binding.etSearch.addTextChangedListener(textWatcher)
        binding.ivClose.visibility = GONE
    }

    /**
     * Action 1 approves and 2 rejects. A rejection first asks for a reason from
     * rejectedReasonList, which the latest list response filled, and the request is sent only
     * after a reason is picked.
     */
    override fun approvalListener(mApprovalList: SeperationListResponse.Response.Datum, flag: Boolean, position: Int) {
        listSelectedPosition = position
        val postObject = JSONObject()
        try {
            postObject.put("action", if (flag) 1 else 2)
            // The id is read from seperationLists at position, not from mApprovalList.
            postObject.put("seperation_id", seperationLists.get(position).id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (flag) {
            mainActivity.callPostData("api/separation_action", postObject, true, false)
        } else {
            ListDialog(mainActivity, getString(R.string.act_reg_remark_title), rejectedReasonList) { dialog, selectedPos ->
                dialog.dismiss()
                try {
                    postObject.put("rejection_reason", rejectedReasonList[selectedPos].id)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                mainActivity.callPostData("api/separation_action", postObject, true, false)
            }.show()
        }

    }

    override fun callDetail(position: Int) {
        val it = Intent(mainActivity, SeperationApprovalDetailActivity::class.java)
        it.putExtra("SEPERATION_ID", seperationLists[position].id.toString())
        it.putExtra("POSITION", position)
        // Needs tabData, so it only works after onViewCreated has parsed the arguments.
        it.putExtra("TYPE",tabData!!.type)
        // Started from the activity, so the result goes to the activity's onActivityResult, not
        // straight to this fragment's.
        mainActivity.startActivityForResult(it, INTENT_DETAIL)
    }

    /**
     * Sends page, limit and search text twice each under different key names, along with the
     * NO_ALERT marker. When showProgress is false, the dialog from the previous call is passed on.
     */
    private fun applyFilter(showProgress: Boolean) {
        if (showProgress)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(mainActivity, false)
        val data = JSONObject()
        filterUtils?.addFilterParams(data)
        try {
            data.put("page", page.toString())
            data.put("limit", LIMIT.toString())
            data.put("q", searchText)
            data.put("search", searchText)
            data.put("page_no", page.toString())
            data.put("per_page_count", LIMIT.toString())
            data.put("NO_ALERT", "NO_ALERT")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            lanvitiaDataHelper!!.postEnData(arrayOf("api/" + tabData!!.apiUrl), data, lanvitiaProgressDialog, object : LanvitiaDataCallback {
                override fun onSuccess(jsonResponse: String) {
                    // cancelStatus is raised by setCancel from the search handlers; a response
                    // that arrives while it is set is dropped.
                    if (!lanvitiaDataHelper!!.cancelStatus) {
                        val result = Gson().fromJson<SeperationListResponse>(NativeUtils.getJsonReader(jsonResponse), SeperationListResponse::class.java)
                        if (result != null) {
                            if (result.status) {
                                // Page 1 replaces the list and later pages append to it, while the
                                // reject reasons are replaced on every response.
                                if (page == 1) seperationLists.clear()
                                rejectedReasonList.clear()
                                rejectedReasonList.addAll(result.rejectReason)
                                seperationLists.addAll(result.response.data)
                                if (seperationLists.size <= 0 && page == 1) {
                                    binding.llEmpty.visibility = VISIBLE
                                    binding.rvRecycleSeperation.visibility = GONE
                                } else {
                                    binding.llEmpty.visibility = GONE
                                    binding.rvRecycleSeperation.visibility = VISIBLE
                                }
                                seperationApprovalAdapter?.notifyDataSetChanged()

                                binding.tvDate.visibility = VISIBLE
                                // Shows the server's filter name, or filterType when the server
                                // sends an empty name.
                                binding.tvDate.text = if (result.filterName == "") filterType else result.filterName
                                // Example with a count of 23: after page 1 there are 10 rows,
                                // which is below 23, so more pages are wanted; after page 3 there
                                // are 23 rows, which is not below 23, so paging stops.
                                myLoading = seperationLists.size < result.response.count

                                // The badge shows the server's total count, not the number of
                                // loaded rows.
                                pendingCount = result.response.count
                                binding.tvPendingCount.text = "" + pendingCount
                                binding.tvPendingCount.visibility = if (pendingCount >= 0) VISIBLE else GONE
                            } else NativeUtils.successNoAlert(mainActivity)
                        } else NativeUtils.successNoAlert(mainActivity)
                    }
                }

                override fun onFailure(apiurl: String?, errorResult: CommonErrorResult?) {
                    // A failed next page is requested again on the next scroll.
                    if (page > 1 && apiurl != "408") {
                        page--
                        myLoading = true
                    }
                }
            })
        } catch (e: java.lang.Exception) {

        }
    }

    override fun onDestroy() {
        // Closes a loader that is still open so that it does not outlive the fragment.
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The filter helper sees every result first, whatever the request code.
        filterUtils?.onActivityResult(requestCode, resultCode, data)
        if (requestCode == INTENT_DETAIL && resultCode == Activity.RESULT_OK) {
            LanvitiaSessionManager.newTlUpdateFlag = "R"
            // Removes the row at the POSITION extra in the returned intent; the row only matches
            // if the detail screen sends back the position given in callDetail.
            if (seperationLists.size>0) seperationLists.removeAt(data!!.getIntExtra("POSITION", -1))
            seperationApprovalAdapter?.notifyDataSetChanged()

            pendingCount--
            binding.tvPendingCount.text = "" + pendingCount
            binding.tvPendingCount.visibility = if (pendingCount >= 0) VISIBLE else GONE

            // Unlike onSuccessResponse, no reload happens here, and the empty view shows only when
            // page 1 is the current page.
            if (seperationLists.size <= 0 && page == 1) {
                binding.llEmpty.visibility = VISIBLE
                binding.rvRecycleSeperation.visibility = GONE
            } else {
                binding.llEmpty.visibility = GONE
                binding.rvRecycleSeperation.visibility = VISIBLE
            }
        }
    }

    /**
     * Opens the filter UI; choosing a filter runs the callback set up in onViewCreated, which
     * reloads from page 1.
     */
    fun showFilter() {
        filterUtils?.show()
    }

}
