/*
 * Shows a full-screen bottom sheet where the user picks a from/to date range for an expense
 * report, then hands that range back through a callback. The from-date picker is bounded by the
 * server-supplied calendar start and end dates, and picking a from date clears any to date. The
 * to-date picker opens only once a from date exists. It starts at the from date, and its maximum
 * is the earlier of the calendar end date and the from date plus maxDateSelectionCount days.
 * Submit checks that both dates are set, dismisses the sheet, and passes a map with FROM_DATE and
 * TO_DATE keys to the listener.
 */
package com.lanvitia.peopledesk.mytab.claims

import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.LayoutExpenseReportBottomSheetBinding
import com.lanvitia.peopledesk.interfaces.OnItemCallBackRvClickListener
import com.lanvitia.peopledesk.mytab.MyClaimsListActivity
import com.lanvitia.peopledesk.utils.LanvitiaConstant
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class ExpenseReportBottomSheet(
    val activity: MyClaimsListActivity,
    val result: ExpenseReportResponse,
    val dialogCallBackClickListener: OnItemCallBackRvClickListener?
) :
    BottomSheetDialog(activity, R.style.SheetDialogNew) {
    lateinit var binding: LayoutExpenseReportBottomSheetBinding

    /**
     * Both hold dates in the server format, and an empty string means not chosen yet; the to-date
     * tap and submit both test for that.
     */
    var fromDate = String()
    var toDate = String()
    /**
     * Holds the chosen start day, which the to-date picker uses as its initial date and as the
     * base of its range limit; until a pick it holds the sheet's creation time.
     */
    val calendarFrom: Calendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = LayoutExpenseReportBottomSheetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stretches the dialog window to the full screen width and height.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Builds an oval black background with a 2px outline for the close button.
        val auxiliarCloseGradientDrawable = GradientDrawable()
        auxiliarCloseGradientDrawable.shape = GradientDrawable.OVAL
        auxiliarCloseGradientDrawable.setColor(Color.parseColor("#000000"))
        auxiliarCloseGradientDrawable.setStroke(2, Color.parseColor("#8Cffffff"))
        binding.llClose.background = auxiliarCloseGradientDrawable


        val submitDrawable = GradientDrawable()
        submitDrawable.setColor(ContextCompat.getColor(context, R.color.app_action_color))
        submitDrawable.cornerRadius = 30f
        binding.tvSubmit.background = submitDrawable
        // The picker opens only when both calendar bounds are non-empty; otherwise the tap does
        // nothing, and a null bound throws through the !! checks.
        binding.tvFromDate.setOnClickListener(View.OnClickListener {
            // The picker opens on today's date, independent of any earlier pick.
            val calendar = Calendar.getInstance()
            if (result.calenderStartDate!!.isNotEmpty() && result.calenderEndDate!!.isNotEmpty()
            ) {
                val datePickerDialog = DatePickerDialog(
                    activity,
                    DatePickerDialog.OnDateSetListener
                    { view, year, monthOfYear, dayOfMonth ->
                        if (view.isShown) {
                            calendarFrom.set(year, monthOfYear, dayOfMonth)
                            fromDate = LanvitiaConstant.commonServerDateFormat.format(
                                calendarFrom.time
                            )
                            binding.tvFromDate.setText(LanvitiaConstant.commonDateFormat.format(calendarFrom.time))
                            // The allowed to-date range depends on the from date, so any earlier
                            // to date is cleared and must be picked again.
                            toDate = String()
                            binding.tvtoDate.setText("")

                        }
                    },
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH],
                    calendar[Calendar.DAY_OF_MONTH]
                )
                if (result.calenderStartDate!!.isNotEmpty()) {
                    try {
                        // If a bound cannot be parsed, the exception is logged and that limit is
                        // left unset; a null parse result falls back to the current time.
                        datePickerDialog.datePicker.minDate =
                            (LanvitiaConstant.commonServerDateFormat.parse((result.calenderStartDate)) ?: Date()).time
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
                if (result.calenderEndDate!!.isNotEmpty()) {
                    try {
                        datePickerDialog.datePicker.maxDate =
                            (LanvitiaConstant.commonServerDateFormat.parse((result.calenderEndDate)) ?: Date()).time
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
                datePickerDialog.show()
            }
        })


        binding.tvtoDate.setOnClickListener(View.OnClickListener {
            val calendar = Calendar.getInstance()

            val dayCurrent = Calendar.getInstance()
            val calendarTo = Calendar.getInstance()
            calendarTo.time = calendarFrom.time
            // The range limit is the from date plus maxDateSelectionCount days; for example, a
            // from date of 10 March with a count of 30 gives 9 April.
            calendarTo.add(Calendar.DAY_OF_MONTH, result.maxDateSelectionCount.toInt())
            // Both calendars are zeroed to midnight so that the later comparison works by day;
            // dayCurrent's value is then replaced by the parsed end date below.
            dayCurrent.set(Calendar.HOUR, 0)
            dayCurrent.set(Calendar.HOUR_OF_DAY, 0)
            dayCurrent.set(Calendar.MINUTE, 0)
            dayCurrent.set(Calendar.SECOND, 0)
            dayCurrent.set(Calendar.MILLISECOND, 0)
            calendarTo.set(Calendar.HOUR, 0)
            calendarTo.set(Calendar.HOUR_OF_DAY, 0)
            calendarTo.set(Calendar.MINUTE, 0)
            calendarTo.set(Calendar.SECOND, 0)
            calendarTo.set(Calendar.MILLISECOND, 0)

            if (fromDate.isNotEmpty()) {
                // With an empty calendar end date no picker is shown and no message appears.
                if (result.calenderEndDate!!.isNotEmpty()) {
                    val currentDate: Date =
                        LanvitiaConstant.commonServerDateFormat.parse(result.calenderEndDate) ?: Date()
                    dayCurrent.timeInMillis = currentDate.time
                    val datePickerDialog = DatePickerDialog(
                        activity,
                        DatePickerDialog.OnDateSetListener
                        { view, year, monthOfYear, dayOfMonth ->
                            if (view.isShown) {
                                // Only the date fields are set, so the time of day stays as it was
                                // when the to-date field was tapped.
                                calendar.set(year, monthOfYear, dayOfMonth)
                                toDate =
                                    LanvitiaConstant.commonServerDateFormat.format(
                                        calendar.time
                                    )
                                binding.tvtoDate.setText(
                                    LanvitiaConstant.commonDateFormat.format(
                                        calendar.time
                                    )
                                )

                            }
                        },
                        calendarFrom[Calendar.YEAR],
                        calendarFrom[Calendar.MONTH],
                        calendarFrom[Calendar.DAY_OF_MONTH]
                    )

                    try {
                        // The to date cannot precede the from date.
                        datePickerDialog.datePicker.minDate =
                            (LanvitiaConstant.commonServerDateFormat.parse((fromDate)) ?: Date()).time
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    // Limit the end date to the earlier of the calendar end date and the allowed range
                    if (dayCurrent.compareTo(calendarTo) > 0) {
                        datePickerDialog.datePicker.maxDate =
                            calendarTo.timeInMillis
                    } else {
                        datePickerDialog.datePicker.maxDate =
                            dayCurrent.timeInMillis
                    }
                    datePickerDialog.show()
                }
            } else {
                activity.commonHepAlert("Please select start date")
            }
        })

        // Validates from before to, so when both are missing only the from-date message appears.
        binding.tvSubmit.setOnClickListener { view ->
            if (fromDate.isEmpty()) {
                activity.commonHepAlert("Please select from date")
                return@setOnClickListener
            }
            if (toDate.isEmpty()) {
                activity.commonHepAlert("Please select to date")
                return@setOnClickListener
            }
            // The sheet closes before the callback runs, so the listener works after it is gone.
            dismiss()
            val call =
                HashMap<String, String>()
            call["FROM_DATE"] = fromDate
            call["TO_DATE"] = toDate

            if (dialogCallBackClickListener != null) {
                // Position 0 is passed as is; the date range travels only in the map.
                dialogCallBackClickListener.onItemClick(view, 0, call)

            }
        }

        // Closing sends no callback, so the listener is never told about a cancelled selection.
        binding.llClose.setOnClickListener {
            dismiss()
        }

    }
}
