/*
 * Shows a full-width, transparent dialog with one pending shift request (a requirement, a shift
 * change or a shift removal, chosen by tabType) above a paged role-wise list. onAttachedToWindow
 * wires the list, scrolling and the Approve and Reject buttons, then calls callDetail. callDetail
 * posts to the detail endpoint that matches tabType, fills both lists and hands the first header
 * record to setApprovalDetail. Approve and Reject post approval_flag 1 or 2 through
 * callApproveRemove; once the server's success alert is confirmed, the dialog is passed to
 * ShiftApprovalListener. The scroll listener and callDetail share page and loadMoreFlag.
 */
package com.lanvitia.peopledesk.teamleader.approval.shiftroaster

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.DialogShiftRequirementApprovalBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.PerformanceMonitor
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

/**
 * id is the request record's key; it is sent as the detail id in callDetail. tabType picks both
 * the endpoint and the name of the id key for every request this dialog makes.
 */
class ShiftRoasterApprovalDialog(val activity: Activity,val tabType:String,val id:Int,val callback: ShiftApprovalListener): Dialog(activity, R.style.MyDialog_TRANSPARENT){

    private lateinit var binding: DialogShiftRequirementApprovalBinding

    /**
     * Holds the header records from the latest response only, since it is cleared on every page.
     * Both buttons read element 0 of this list.
     */
    private val approvalList = ArrayList<ShiftRosterResponse.ShiftRequirementApprovalPendingList>()
    /**
     * Grows across pages and is the data behind the RecyclerView adapter.
     */
    private val roleWiseList = ArrayList<ShiftRosterResponse.RolewiseList>()
    lateinit var adapter:ShiftRosterApprovalDetailAdapter
    /**
     * The current 1-based page. The scroll listener advances it before calling callDetail, so the
     * request always asks for this value.
     */
    var page=1
    val limit=10
    /**
     * Stops duplicate page loads. The scroll listener sets it to false before a request. Only a
     * successful response sets it again.
     */
    var loadMoreFlag=true
    /**
     * Parses server dates in yyyy-MM-dd form. sdf_date reformats the same day as dd-MM-yyyy for
     * display.
     */
    var sdf_send:SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    var sdf_date: SimpleDateFormat = SimpleDateFormat("dd-MM-yyyy")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding=DialogShiftRequirementApprovalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (window != null) {
            window!!.decorView.setBackgroundResource(android.R.color.transparent)
            window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The adapter is built over roleWiseList. Later code changes that list in place and then
        // calls notifyDataSetChanged instead of creating a new adapter.
        adapter= ShiftRosterApprovalDetailAdapter(activity,roleWiseList)
        val llm = LinearLayoutManager(activity)
        binding.rvList.layoutManager = llm
        binding.rvList.adapter = adapter

        // Load the next page once the end of the list is reached
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemCount = llm.childCount
                val totalItemCount = llm.itemCount
                val firstVisibleItemPosition = llm.findFirstVisibleItemPosition()

                if (loadMoreFlag) {
                    // This fires once the last item is on screen. For example, with 10 items, 6
                    // visible and the first visible at position 4, 6 + 4 >= 10 asks for the next
                    // page without showing the loader.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                        loadMoreFlag = false
                        page++
                        callDetail(false)
                    }
                }
            }
        })

        binding.tvApprove.setOnClickListener {
            // Approves the header record loaded by callDetail. Flag 1 means approve and flag 2
            // (Reject, below) means reject.
            callApproveRemove(approvalList[0].id!!,1)
        }

        binding.tvReject.setOnClickListener {
            callApproveRemove(approvalList[0].id!!,2)
        }

        // The first load shows the blocking loader. Later page loads from scrolling pass false and
        // run without it.
        callDetail(true)
    }



    internal fun callDetail(loadingFlag:Boolean){
        // With loadingFlag false, null is passed to the rest helper in place of a loader.
        val dialog=if (loadingFlag)LanvitiaProgressDialog.showLoader(activity, false) else null
        val obj=JSONObject()
        obj.put("page",page)
        obj.put("limit",limit)

        try {
            // Each tab sends the shared page and limit plus its own id key. Any other tabType
            // gives an empty path and adds no id key.
            val url=when(tabType){
                "shift_req_approval"->{
                    obj.put("shift_req_approval_id",id)
                    "api/shift_requirement_approval_pending_list_detail"
                }
                "change_shift_approval"->{
                    obj.put("shift_change_id",id)
                    "api/shift_change_detail"
                }
                "remove_shift_approval"->{
                    obj.put("shift_removal_id",id)
                    "api/shift_removal_detail"
                }
                else->""
            }
            LanvitiaRestDataHelper(activity).postEnDataMss("shift", arrayOf(url), obj,dialog,object :
                LanvitiaDataCallback {
                override fun onSuccess(data: String) {
                    val gson=Gson()
                    val result = gson.fromJson<ShiftRosterResponse>(NativeUtils.getJsonReader(data), ShiftRosterResponse::class.java)
                    if(result==null){
                        NativeUtils.successNoAlert(activity)
                        return
                    }
                    if(result.status==true){
                        // Only page 1 replaces the role-wise rows. Later pages append, so the list
                        // builds up across scrolls.
                        if (page==1)
                            roleWiseList.clear()
                        roleWiseList.addAll(result.roleWiseList)

                        // The header records are replaced on every page, so element 0 always comes
                        // from the newest response.
                        approvalList.clear()
                        approvalList.addAll(result.shiftRequirementApprovalPendingList)

                        if (approvalList.size>0){
                            // Approve and Reject appear only for an active record that has not yet
                            // been decided (activeFlag 1, approvalFlag 0). Otherwise the server's
                            // approvalLabel is shown when it is non-empty.
                            if(approvalList[0].activeFlag==1 && approvalList[0].approvalFlag==0){
                                binding.llAction.visibility=View.VISIBLE
                                binding.tvStatusLabel.visibility=View.GONE
                            }else{
                                binding.llAction.visibility=View.GONE
                                if (approvalList[0].approvalLabel.isNotEmpty()){
                                    binding.tvStatusLabel.visibility=View.VISIBLE
                                    binding.tvStatusLabel.text=approvalList[0].approvalLabel
                                }else{
                                    binding.tvStatusLabel.visibility=View.GONE
                                }

                            }
                            // actionType is set before binding because setApprovalDetail reads it
                            // to choose between the old/new shift block and the single shift name.
                            approvalList[0].actionType=tabType
                            setApprovalDetail(approvalList[0])
                        }else{
                            binding.llAction.visibility=View.GONE
                        }

                        // Paging continues while fewer rows are held than the server total. For
                        // example, with total 25 and limit 10, the flag is true after 10 and 20
                        // rows and false after 25. If the status is false, the flag stays false,
                        // so scrolling loads nothing more.
                        loadMoreFlag = roleWiseList.size < result.total
                        adapter.notifyDataSetChanged()

                        binding.rvList.visibility=View.VISIBLE
                        binding.tvEmpty.visibility=View.GONE
                    }else{
                        NativeUtils.successNoAlert(activity)
                    }
                }

                override fun onFailure(error: String, errorResult: CommonErrorResult) {
                    PerformanceMonitor.stopEvent()
                    // On any failed detail request the whole dialog closes, whether it was the
                    // first load or a later page.
                    dismiss()
                }
            })
        }catch (e: JSONException){
            e.printStackTrace()
        }
    }

    /**
     * id is the header record's id, and flag is 1 for approve or 2 for reject. The same tabType
     * switch as callDetail picks the approval endpoint and the id key.
     */
    private fun callApproveRemove(id: Int,flag:Int){
        val dialog=LanvitiaProgressDialog.showLoader(activity, false)
        val obj=JSONObject()
        try {
            obj.put("approval_flag",flag)
            val url=when(tabType){
                "shift_req_approval"->{
                    obj.put("shift_req_approval_id",id)
                    "api/shift_requirement_approval"
                }
                "change_shift_approval"->{
                    obj.put("shift_change_id",id)
                    "api/shift_change_approval"
                }

                "remove_shift_approval"->{
                    obj.put("shift_removal_id",id)
                    "api/shift_removal_approval"
                }

                else->""
            }
            LanvitiaRestDataHelper(activity).postEnDataMss("shift", arrayOf(url), obj,dialog,object :
                LanvitiaDataCallback {
                override fun onSuccess(data: String) {
                    val gson=Gson()
                    val result = gson.fromJson<SuccessResult>(NativeUtils.getJsonReader(data), SuccessResult::class.java)
                    if(result==null){
                        NativeUtils.successNoAlert(activity)
                        return
                    }
                    if(result.status==true){
                        // The listener is called only after the user confirms the success alert.
                        // It receives this dialog, and this method does not dismiss it.
                        NativeUtils.commonHepAlertCallBack(activity,result.message,false,object : NativeDialogClickListener{
                            override fun onPositive(dialog: DialogInterface) {
                                dialog.dismiss()
                                callback.approvalListener(this@ShiftRoasterApprovalDialog)
                            }

                            override fun onNegative(dialog: DialogInterface) {
                                TODO("Not yet implemented")
                            }
                        })
                    }else{
                        NativeUtils.successNoAlert(activity)
                    }
                }

                override fun onFailure(error: String, errorResult: CommonErrorResult) {
                    // A failed approval leaves the dialog open, so the user can try again.
                    PerformanceMonitor.stopEvent()
                }
            })
        }catch (e: JSONException){
            e.printStackTrace()
        }
    }


    /**
     * Fills the header card from one record. Each optional row is hidden when its text is blank,
     * so rows left over from an earlier record do not stay visible.
     */
    private fun setApprovalDetail(data:ShiftRosterResponse.ShiftRequirementApprovalPendingList){
        binding.llParent.visibility=View.VISIBLE
        ImageUtils.loadImage(activity,binding.ivProfileImage,data.profilePicture,true,false)
        // A non-blank empName is shown as is. Otherwise firstName is used, with a space and
        // lastName added only when lastName is non-empty.
        if(data.empName.isNotBlank()){
            binding.tvEmpName.text=data.empName
        }else{
            binding.tvEmpName.text=data.firstName +(if (data.lastName.isEmpty()) "" else " "+data.lastName)
        }

        val empId="Emp ID: ${data.empId}"
        binding.tvEmpId.text= empId
        if(data.branchName.isNotBlank()){
            binding.tvBranch.visibility=View.VISIBLE
            binding.tvBranch.text=data.branchName
        }else{
            binding.tvBranch.visibility=View.GONE
        }

        // date is preferred. When it is blank, shiftDate is parsed instead, using the same
        // yyyy-MM-dd to dd-MM-yyyy conversion. A ParseException is only logged, so tvDate keeps
        // its previous text.
        if(data.date.isNotBlank()){
            try {
                val default_date: Date = sdf_send.parse(data.date)!!
                binding.tvDate.text=sdf_date.format(default_date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }else{
            try {
                val default_date: Date = sdf_send.parse(data.shiftDate)!!
                binding.tvDate.text=sdf_date.format(default_date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        if(data.requestedDate.isNotBlank()){
            binding.llRequestedDate.visibility=View.VISIBLE

            try {
                val default_date: Date = sdf_send.parse(data.requestedDate)!!
                binding.tvRequestedDate.text=sdf_date.format(default_date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }else{
            binding.llRequestedDate.visibility=View.GONE
        }

        if(data.requestedBy.isNotBlank()){
            binding.llRequestedBy.visibility=View.VISIBLE
            binding.tvRequestedBy.text=data.requestedBy
        }else{
            binding.llRequestedBy.visibility=View.GONE
        }

        // Shift-change requests show the new and old shift names. Other request types show one
        // shift name in llShift.
        if(approvalList[0].actionType=="change_shift_approval"){
            binding.llShiftDetails.visibility=View.VISIBLE
            if(data.newShiftName.isNotBlank()){
                binding.llShiftDetails.visibility=View.VISIBLE
                val tempShift="Temp Shift: ${data.newShiftName}"
                binding.tvTempShift.text=tempShift
            }else{
                binding.llShiftDetails.visibility=View.GONE
            }

            // This check runs after the new-shift check, so the old shift name alone decides
            // whether llShiftDetails ends up visible.
            if(data.oldShiftName.isNotBlank()){
                binding.llShiftDetails.visibility=View.VISIBLE
                val oldShift="Old Shift: ${data.oldShiftName}"
                binding.tvOldShift.text=oldShift
            }else{
                binding.llShiftDetails.visibility=View.GONE
            }


        }else{
            if(data.shiftName.isNotBlank()){
                binding.llShift.visibility=View.VISIBLE
                binding.tvShiftName.text=data.shiftName
            }else{
                binding.llShift.visibility=View.GONE
            }
        }

        if(data.oldBranchName.isNotBlank()){
            binding.llSiteDetails.visibility=View.VISIBLE
            val fromSite="From Site: ${data.oldBranchName}"
            binding.tvSiteFrom.text=fromSite
        }else{
            binding.llSiteDetails.visibility=View.GONE
        }


        // This check runs last, so newBranchName alone decides whether llSiteDetails ends up
        // visible. tvSiteFrom is still set whenever oldBranchName is non-blank.
        if(data.newBranchName.isNotBlank()){
            binding.llSiteDetails.visibility=View.VISIBLE
            val toSite="To Site: ${data.newBranchName}"
            binding.tvSiteTo.text=toSite
        }else{
            binding.llSiteDetails.visibility=View.GONE
        }
    }

    /**
     * The dialog's creator implements this. It is called once per confirmed approve or reject,
     * with this dialog as its argument.
     */
    interface ShiftApprovalListener{
        fun approvalListener(dialog: ShiftRoasterApprovalDialog)
    }
}
