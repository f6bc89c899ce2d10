/*
 * Lets the user choose a year, then a month inside it, then one of up to three report actions, and
 * hands the choice to a listener. onCreate works out year and month strings for the joining date
 * and for today, and the two pickers use them to limit what can be chosen. Each pick writes one of
 * the shared selected fields and re-runs checkSubmitButton to restyle submit. Picking a year
 * clears the month, so a month must be picked again after every year change.
 */
package com.lanvitia.peopledesk.mytab

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.checkin.ListDialog
import com.lanvitia.peopledesk.databinding.BottomSheetTimesheetBinding
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.utils.LanvitiaConstant
import com.lanvitia.peopledesk.utils.LangUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * Bottom sheet for picking a year, a month and a timesheet action. Submit passes the chosen month
 * to the listener as a "01-MM-yyyy" string. doj must match LanvitiaConstant.commonDateFormat,
 * because onCreate parses it without a fallback.
 */
class TimeSheetBottomDialog(
    val activity: Activity, val approvalFlag: Boolean, val doj: String,
    private val timeSheetOnClickListener: TimeSheetOnClickListener
) : BottomSheetDialog(
    activity, R.style.SheetDialog
) {
    private lateinit var binding: BottomSheetTimesheetBinding
    /**
     * Empty string means not yet chosen, and checkSubmitButton tests each of these three fields
     * for that.
     */
    private var selectedYear: String = ""
    private var selectedMonth: String = ""
    private var selectedType: String = ""

    /**
     * Tags stored in selectedType by the radio listener and matched again in the submit handler.
     */
    private val DOWNLOAD_REPORT = "DOWNLOAD_REPORT"
    private val AUDIT_LOGS = "AUDIT_LOGS"
    private val SEND_APPROVAL = "SEND_APPROVAL"

    /**
     * Both start at the moment of construction; dojCal is overwritten in onCreate, while
     * currentCal stays as "today".
     */
    private var dojCal: Calendar = Calendar.getInstance()
    private var currentCal: Calendar = Calendar.getInstance()


    /**
     * Two-digit "MM" output is what selectedMonth holds, and it is what builds the "01-MM-yyyy"
     * string.
     */
    private val sdf_year = SimpleDateFormat("yyyy")
    private val sdf_month = SimpleDateFormat("MM")
    private val sdf_month_full = SimpleDateFormat("MMMM")

    private var currentYear: String = ""
    private var currentMonth: String = ""


    private var dojYear: String = ""
    private var dojMonth: String = ""


    /**
     * The order matters: binding must be inflated before checkSubmitButton or any listener touches
     * it, and the dojYear and currentYear strings must be set before a picker can open.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BottomSheetTimesheetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        dojCal.timeInMillis = LanvitiaConstant.commonDateFormat.parse(doj).time

        currentYear = sdf_year.format(currentCal.timeInMillis)
        currentMonth = sdf_month.format(currentCal.timeInMillis)

        dojYear = sdf_year.format(dojCal.timeInMillis)
        dojMonth = sdf_month.format(dojCal.timeInMillis)

        binding.tvSubmit.text = LangUtils.getLangData("submit")

        // All three fields are empty here, so the button starts with the gray background.
        checkSubmitButton()

        // Without approval only the download option stays visible, so only DOWNLOAD_REPORT can be
        // chosen.
        if (!approvalFlag) {
            binding.rbAuditLogs.visibility = View.GONE
            binding.rbSendApproval.visibility = View.GONE
        } else {
            binding.rbAuditLogs.visibility = View.VISIBLE
            binding.rbSendApproval.visibility = View.VISIBLE
        }

        binding.tvSelectYear.setOnClickListener {
            showYearDialog()
        }
        // A month list needs a year to bound it, so with no year the error text is shown and no
        // picker opens.
        binding.tvSelectMonth.setOnClickListener {
            if (selectedYear.isNotEmpty()) {
                binding.tvError.visibility = View.GONE
                showMonthDialog()
            } else {
                binding.tvError.visibility = View.VISIBLE
            }
        }
        binding.rgTimesheet.setOnCheckedChangeListener { _, optionId ->

            when (optionId) {
                R.id.rb_download_report -> selectedType = DOWNLOAD_REPORT
                R.id.rb_audit_logs -> selectedType = AUDIT_LOGS
                R.id.rb_send_approval -> selectedType = SEND_APPROVAL
            }
            checkSubmitButton()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // The month is sent as the first day, for example year 2021 and month "03" give
        // "01-03-2021". If selectedType is still empty, no branch matches and nothing is sent.
        binding.tvSubmit.setOnClickListener {
            when (selectedType) {
                DOWNLOAD_REPORT -> {
                    timeSheetOnClickListener.downloadReport(this, "01-" + selectedMonth + "-" + selectedYear)
                }
                AUDIT_LOGS -> {
                    timeSheetOnClickListener.auditLogs(this, "01-" + selectedMonth + "-" + selectedYear)
                }
                SEND_APPROVAL -> {
                    timeSheetOnClickListener.sendApproval(this, "01-" + selectedMonth + "-" + selectedYear)
                }
            }
        }

    }

    /**
     * Submit looks active only when a year, a month and a type are all set.
     */
    private fun checkSubmitButton() {
        if (selectedYear.isEmpty() || selectedMonth.isEmpty() || selectedType.isEmpty()) {
            binding.tvSubmit.isClickable = false
            binding.tvSubmit.background = ContextCompat.getDrawable(activity, R.drawable.rectangle_bg_gray)
        } else {
            binding.tvSubmit.isClickable = true
            binding.tvSubmit.background = ContextCompat.getDrawable(activity, R.drawable.rectangle_round10_action)
        }
    }

    private fun showYearDialog() {

        val yearArrayList = ArrayList<ListDialogResponse>()
        // The range includes both ends. For example, a joining year of 2021 and a current year of
        // 2024 give four entries, 2021 to 2024, each with its year as both id and name.
        for (i in dojYear.toInt()..currentYear.toInt()) {
            yearArrayList.add(ListDialogResponse(i, i.toString()))
        }

        val popupDialog = ListDialog(activity, "Select Year", yearArrayList, DialogCallBackClickListener { dialok, position ->
            dialok.dismiss()
            binding.tvError.visibility = View.GONE
            binding.tvSelectYear.text = yearArrayList[position].name
            selectedYear = yearArrayList[position].name
            // The old month may fall outside the new year's range, so it is cleared and submit is
            // greyed again.
            binding.tvSelectMonth.text = ""
            selectedMonth = ""
            checkSubmitButton()

        })
        popupDialog.show()

    }

    private fun showMonthDialog() {

        val monthArrayList = ArrayList<ListDialogResponse>()

        // Month range of the selected year, bounded by the joining date and today
        val startCal = Calendar.getInstance()
        val endCal = Calendar.getInstance()
        // The four branches cover the selected year being the joining year, the current year,
        // both, or neither. Only the first and last month change between them.
        if (selectedYear.equals(dojYear) && selectedYear.equals(currentYear)) {
            startCal.timeInMillis = dojCal.timeInMillis
            endCal.timeInMillis = currentCal.timeInMillis
        } else if (selectedYear.equals(dojYear) && !selectedYear.equals(currentYear)) {

            startCal.timeInMillis = dojCal.timeInMillis

            // The end is December of the joining year. Setting YEAR before MONTH keeps the end in
            // that year.
            endCal[Calendar.YEAR] = dojCal[Calendar.YEAR]
            endCal[Calendar.MONTH] = endCal.getActualMaximum(Calendar.MONTH)


        } else if (!selectedYear.equals(dojYear) && selectedYear.equals(currentYear)) {

            // The start is January of the current year; the day of the month is left as today's.
            startCal[Calendar.YEAR] = currentCal[Calendar.YEAR]
            startCal[Calendar.MONTH] = startCal.getActualMinimum(Calendar.MONTH)

            endCal.timeInMillis = currentCal.timeInMillis

        } else {
            startCal[Calendar.YEAR] = selectedYear.toInt()
            startCal[Calendar.MONTH] = startCal.getActualMinimum(Calendar.MONTH)

            endCal[Calendar.YEAR] = selectedYear.toInt()
            endCal[Calendar.MONTH] = endCal.getActualMaximum(Calendar.MONTH)
        }

        // The loop runs once for each month number from start to end, for example 03 to 12 for a
        // joining month of March in an earlier year, which gives ten entries.
        for (i in sdf_month.format(startCal.timeInMillis).toInt()..sdf_month.format(endCal.timeInMillis).toInt()) {
            val data = ListDialogResponse()


            // The label and the id come from startCal and not from i. startCal moves on by one
            // month each pass, so the two stay in step.
            data.name = sdf_month_full.format(startCal.timeInMillis)
            data.idValue = sdf_month.format(startCal.timeInMillis)
            monthArrayList.add(data)

            startCal.add(Calendar.MONTH, 1)
        }

        val popupMonthDialog = ListDialog(activity, "Select Month", monthArrayList, DialogCallBackClickListener { dialok, position ->
            dialok.dismiss()
            binding.tvError.visibility = View.GONE
            binding.tvSelectMonth.text = monthArrayList[position].name
            // The two-digit id, not the full name, is kept for the submit string.
            selectedMonth = monthArrayList[position].idValue
            checkSubmitButton()
        })
        popupMonthDialog.show()
    }


    /**
     * Each callback receives this dialog, so the receiver decides whether and when to dismiss it.
     */
    interface TimeSheetOnClickListener{

        fun downloadReport(dialog: TimeSheetBottomDialog, monthYear: String)

        fun auditLogs(dialog: TimeSheetBottomDialog, monthYear: String )

        fun sendApproval(dialog: TimeSheetBottomDialog, monthYear: String)

    }

}
