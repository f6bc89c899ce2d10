/*
 * Runs a full-screen bottom sheet that collects up to maxMailLimit email addresses through the row
 * adapter and passes the accepted ones to the callback. listData is shared with the adapter.
 * onCreate seeds one row with id 1, the add button appends rows with id 2, and the adapter's
 * remove click deletes rows; after an add or remove click the add button's visibility is
 * recomputed. On submit, non-blank entries are checked in list order, optionally against allowed
 * domains. The first failure shows an alert and stops the submit.
 */
package com.lanvitia.peopledesk.teamleader.approval.shuffle

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.BottomSheetShuffleApprovalMailTriggerBinding
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.interfaces.OnItemCallBackRvClickListener
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.NativeUtils

class ShuffleApprovalMailTriggerBottomSheet(
    val activity: Activity,
    val maxMailLimit: Int,
    val mailValidationFlag: Int,
    val mailValidationMessage: String,
    val mailValidationKeys: List<String>,
    val onItemCallBackRvClickListener: OnItemCallBackRvClickListener
) : BottomSheetDialog(activity, R.style.SheetDialog) {
    private lateinit var binding: BottomSheetShuffleApprovalMailTriggerBinding
    var lanvitiaDataHelper: LanvitiaRestDataHelper = LanvitiaRestDataHelper(context)
    private var listData: ArrayList<ListDialogResponse> = ArrayList()
    /**
     * The adapter holds this same ArrayList, so additions and removals here appear once
     * notifyDataSetChanged is called.
     */
    val lisAdapter = ShuffleApprovalMailTriggerAdapter(activity,listData)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding =  BottomSheetShuffleApprovalMailTriggerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setLayout(MATCH_PARENT, MATCH_PARENT)

        val shape = GradientDrawable()
        shape.shape = GradientDrawable.OVAL
        shape.setColor(Color.parseColor("#000000"))
        shape.setStroke(2, Color.parseColor("#8Cffffff"))
        binding.llClose.background = shape
        val shape2 = GradientDrawable()
        shape2.shape = GradientDrawable.RECTANGLE
        shape2.cornerRadius = 10f
        shape2.setColor(Color.WHITE)
        shape2.setStroke(2, ContextCompat.getColor(activity, R.color.app_text))
        binding.llAddMore.background = shape2

        binding.llClose.setOnClickListener {
            dismiss()
        }

        // Giving the first row id 1 makes the adapter hide its remove icon, so at least one row is
        // always present.
        listData.add(ListDialogResponse().apply {
            id=1
            dataType = "email"
        })

        val layoutManager: LinearLayoutManager = LinearLayoutManager(context)
        binding.rvList.layoutManager = layoutManager
        binding.rvList.adapter = lisAdapter
        binding.llAddMore.setOnClickListener {
            // Example: with maxMailLimit 3 and two rows, a click adds a third row, and
            // hideShowAddMoreButton then hides the button because 3 >= 3.
            if (listData.size<maxMailLimit){
                listData.add(ListDialogResponse().apply {
                    id=2
                    dataType = "email"
                })
                lisAdapter.notifyDataSetChanged()
            }
            hideShowAddMoreButton()
        }

        lisAdapter.SetOnItemClickListener(object : OnItemRecycleViewClickListener{
            override fun onItemClick(view: View?, position: Int) {
                // The position arrives from the adapter's bind-time capture. The full rebind that
                // follows refreshes every row's captured position to match the shortened list.
                listData.removeAt(position)
                lisAdapter.notifyDataSetChanged()
                hideShowAddMoreButton()
            }

        })

        binding.tvSubmit.setOnClickListener {
            var isDataIsValid = true
            // Addresses are used as keys, so duplicate addresses collapse into one entry.
            // LinkedHashMap keeps the order in which they were typed.
            var emailList = LinkedHashMap<String,String>()
            var fromEmailList = HashMap<String,String>()
            val isTypedDomainCheck = mailValidationFlag == 1
            // Blank rows are skipped rather than rejected.
            listData.filter {
                it.selected.isNotBlank()
            }.onEach {
                // Stop at the first invalid entry
                if (!isDataIsValid){
                    return@onEach
                }
                if (NativeUtils.isValidEmail(it.selected)){
                    if (!isTypedDomainCheck){
                        emailList[it.selected] = it.selected
                        fromEmailList[it.selected] = it.selected
                    }else{
                        mailValidationKeys.any { listedDomain ->
                            it.selected.endsWith("@${listedDomain}")
                        }.let { isListedDomain ->
                            if (isListedDomain){
                                emailList[it.selected] = it.selected
                                fromEmailList[it.selected] = it.selected
                            }else{
                                // The placeholder is replaced with the keys joined by ", ", and
                                // the match is case-sensitive.
                                var errMsg = mailValidationMessage.replace(
                                    "<<EMAIL DOMAINS>>",
                                    mailValidationKeys.joinToString(", "),
                                    ignoreCase = false
                                )
                                NativeUtils.commonHepAlertCallBack(activity,errMsg,false, object :NativeDialogClickListener{
                                    override fun onPositive(dialog: DialogInterface?) {
                                    }

                                    override fun onNegative(dialog: DialogInterface?) {

                                    }

                                },"COMMON_HEP_ALERT_CALLBACK")
                                isDataIsValid = false
                                return@onEach
                            }
                        }
                    }
                }else{
                    isDataIsValid = false
                    NativeUtils.commonHepAlertCallBack(activity,"Please enter valid email id",false, object :NativeDialogClickListener{
                        override fun onPositive(dialog: DialogInterface?) {

                        }

                        override fun onNegative(dialog: DialogInterface?) {
                        }

                    },"COMMON_HEP_ALERT_CALLBACK")
                    return@onEach
                }
            }
            // On any failure the sheet stays open and the callback is not invoked.
            if (!isDataIsValid){
                return@setOnClickListener
            }
            // If every row was blank, both maps are empty and the generic alert is shown instead.
            if (emailList.isNotEmpty()){
                dismiss()
                // Only fromEmailList is passed on; the sheet is dismissed before the callback
                // runs.
                onItemCallBackRvClickListener.onItemClick(it,0,fromEmailList)
            }else{
                NativeUtils.commonHepAlertCallBack(activity,"Please enter valid email id",false, object :NativeDialogClickListener{
                    override fun onPositive(dialog: DialogInterface?) {

                    }

                    override fun onNegative(dialog: DialogInterface?) {
                    }

                },"COMMON_HEP_ALERT_CALLBACK")
            }

        }

    }

    private fun hideShowAddMoreButton() {
        // A limit of 1 always hides the button. Otherwise the button is hidden once the row count
        // reaches the limit and shown again after a removal drops the count below it.
        if (maxMailLimit==1){
            binding.llAddMore.visibility = View.GONE
        }else if (listData.size>=maxMailLimit){
            binding.llAddMore.visibility = View.GONE
        }else{
            binding.llAddMore.visibility = View.VISIBLE
        }
    }


}
