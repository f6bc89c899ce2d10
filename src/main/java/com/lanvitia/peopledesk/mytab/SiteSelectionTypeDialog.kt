/*
 * A searchable, paged picker dialog that loads branch entries from "api/get_branch_list" and
 * passes the tapped entry to mCallBack as JSON. initViews wires the list, search box, search
 * action and clear icon, and every path then calls callDetails with the shared page, limit and
 * searchText. Successful responses fill employeeLists, which the adapter reads directly, and set
 * loadMoreFlag to limit scrolling to one page request at a time. Each reset cancels the helper
 * first, and callbacks are dropped while its cancelStatus is true.
 */
package com.lanvitia.peopledesk.mytab

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.DialogSiteSelectionTypeBinding
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickStringListener
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.mytab.SiteSelectionTypeResponse.Response
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.NativeUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * Uses the transparent dialog style; mCallBack gets this dialog, the tapped position and the entry
 * serialized as JSON.
 */
class SiteSelectionTypeDialog(context: Context, private val mCallBack: DialogCallBackClickStringListener) :
    Dialog(context, R.style.MyDialog_TRANSPARENT) {
    private lateinit var binding: DialogSiteSelectionTypeBinding
    private lateinit var lanvitiaDataHelper: LanvitiaRestDataHelper
    /**
     * Assigned only by callDetails(true); later callDetails(false) calls reuse the dialog created
     * by the last loader call.
     */
    private lateinit var lanvitiaProgressDialog: Dialog
    /**
     * Page numbers start at 1; a scroll raises this before the request, and a failure lowers it
     * again.
     */
    var page = 1
    val limit = 15
    /**
     * Stops further page requests while one is pending; onSuccess sets it true only while fewer
     * entries are held than the reported total.
     */
    var loadMoreFlag: Boolean = true
    var searchText: String = ""
    /**
     * The adapter holds this same list, so it is always changed in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    var employeeLists = ArrayList<Response>()
    var siteSelectionTypeAdapter =
        SiteSelectionTypeAdapter(context, employeeLists)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before setContentView for the title feature to be removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogSiteSelectionTypeBinding.inflate(layoutInflater)
        setContentView((binding).root)
        // Set after the content view so the window spans the full width and wraps its height.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setTitle("")
        initViews()
    }

    fun initViews() {
        lanvitiaDataHelper = LanvitiaRestDataHelper(context)

        val mLayoutManager: LinearLayoutManager = LinearLayoutManager(context)
        binding.rvList.layoutManager = mLayoutManager
        binding.rvList.adapter = siteSelectionTypeAdapter
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemCount = mLayoutManager.childCount
                val totalItemCount = mLayoutManager.itemCount
                val pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition()

                // Example: 5 visible children starting at position 10 with 15 items gives 15 >=
                // 15, so page 2 is requested.
                if (loadMoreFlag && ((visibleItemCount + pastVisiblesItems) >= totalItemCount)) {
                    // onScrolled fires many times per gesture; clearing the flag here keeps
                    // repeated calls from requesting more pages.
                    loadMoreFlag = false
                    page++
                    callDetails(false)
                }
            }
        })

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(
                addressSearchText: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Any request still pending for the previous text is cancelled before the list is
                // reset.
                lanvitiaDataHelper.setCancel()
                page = 1
                searchText = binding.etSearch.text.toString().trim()
                // The clear icon is shown only for non-blank text, because the value was trimmed
                // first.
                if (this@SiteSelectionTypeDialog.searchText.length > 0) binding.ivClose.visibility =
                    View.VISIBLE else binding.ivClose.visibility = View.GONE
                page = 1
                employeeLists.clear()
                siteSelectionTypeAdapter.notifyDataSetChanged()
                callDetails(false)
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        // searchText is not read here; it keeps the value set by the text watcher on the last
        // edit.
        binding.etSearch.setOnEditorActionListener(object : OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    lanvitiaDataHelper.setCancel()
                    page = 1
                    employeeLists.clear()
                    siteSelectionTypeAdapter.notifyDataSetChanged()
                    callDetails(false)
                    return true
                }
                return false
            }
        })
        // Clearing the field also triggers onTextChanged, which runs its own reset before this
        // one.
        binding.ivClose.setOnClickListener {
                view ->
            lanvitiaDataHelper.setCancel()
            binding.etSearch.setText("")
            searchText = ""
            binding.ivClose.visibility = View.GONE
            employeeLists.clear()
            siteSelectionTypeAdapter.notifyDataSetChanged()
            page = 1
            callDetails(true)
        }

        siteSelectionTypeAdapter.SetOnItemClickListener { view2, position ->
            if (position != RecyclerView.NO_POSITION && position < employeeLists.size) {
                mCallBack.onSelect(this@SiteSelectionTypeDialog, position, NativeUtils.pojoToJsonParser(employeeLists.get(position)))
            }
        }

        // Loads page 1 with the loader as soon as the views are wired.
        selectCurrent()
    }

    /**
     * Runs from initViews with isLoading true, so lanvitiaProgressDialog is assigned before any
     * later callDetails(false) passes it.
     */
    private fun selectCurrent() {
        employeeLists.clear()
        siteSelectionTypeAdapter.notifyDataSetChanged()
        page = 1
        callDetails(true)
    }

    /**
     * Sends the current page, limit and searchText; isLoading decides whether a new progress
     * loader is shown for this request.
     */
    internal fun callDetails(isLoading: Boolean) {
        var input = JSONObject()
        try {
            input.put("page", page)
            input.put("limit", limit)
            input.put("search", searchText)
            input.put("NO_ALERT", "NO_ALERT")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            if (isLoading) {
                lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(context, false)!!
            }

            lanvitiaDataHelper.postEnData(
                arrayOf("api/get_branch_list"),
                input,
                lanvitiaProgressDialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(strResult: String?) {
                        // Responses that arrive after lanvitiaDataHelper was cancelled are
                        // dropped, so older search results are not added to the list.
                        if (!lanvitiaDataHelper.cancelStatus) {
                            var res = Gson().fromJson<SiteSelectionTypeResponse>(NativeUtils.getJsonReader(strResult), SiteSelectionTypeResponse::class.java)
                            if (res != null) {
                                if (res.status) {
                                    // Page 1 replaces the list, so results for a new search never
                                    // follow those of an older one.
                                    if (page == 1) {
                                        employeeLists.clear()
                                    }
                                    employeeLists.addAll(res.response)
                                    // Example: 30 held with total 42 keeps paging on; once 42 are
                                    // held, further scrolls request nothing.
                                    loadMoreFlag  = employeeLists.size < res.total.toInt()
                                    siteSelectionTypeAdapter.notifyDataSetChanged()
                                    // A reported total of zero swaps the list for the empty-state
                                    // text.
                                    if(res.total==null || res.total.toInt() != 0){
                                        binding.rvList.visibility = View.VISIBLE
                                        binding.tvEmpty.visibility = View.GONE
                                    }else{
                                        binding.tvEmpty.visibility = View.VISIBLE
                                        binding.rvList.visibility = View.GONE
                                    }
                                } else NativeUtils.successNoAlert(context)
                            } else NativeUtils.successNoAlert(context)
                        }
                    }

                    override fun onFailure(strResult: String?, errorResult: CommonErrorResult?) {
                        // A failed next page is requested again on the next scroll.
                        if (!lanvitiaDataHelper.cancelStatus && page > 1 && strResult != "408") {
                            page--
                            loadMoreFlag = true
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
