/*
 * A full-screen bottom sheet that lets the user pick a date range on a calendar view and hands the
 * result to an OnCustomFilterCallBack. The filterFor string decides the calendar's limits: whether
 * future dates are allowed, an optional maximum date, and a 31-day cap on ranges for "my_team".
 * Each tap on the calendar fires the event handler, which formats the selected dates into the
 * calender* fields and the from/to text views. The Done button then checks those fields and passes
 * them to the callback.
 */
package com.lanvitia.peopledesk.teamleader

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.BottomSheetCustomCalendarBinding
import com.lanvitia.peopledesk.interfaces.OnCustomFilterCallBack
import com.lanvitia.peopledesk.models.tl_activitys.FilterResponse
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager
import com.lanvitia.peopledesk.utils.NativeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.concurrent.TimeUnit

class CustomCalendarBottomSheet(val activity: Activity, val filterType: String, val filterFor: String, val customFilterCallBack: OnCustomFilterCallBack) : BottomSheetDialog(activity, R.style.SheetDialog) {
    private lateinit var binding: BottomSheetCustomCalendarBinding
    var isFutureDateAllowed = false
    private val mFilterList = ArrayList<FilterResponse.Filter>()
    var calenderId: String = ""
    var calenderValue: String = ""
    var calenderFromDate: String = ""
    var calenderToDate: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = BottomSheetCustomCalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.tvTitle.setText("Select Date Range")

        // Only "leave_approval" starts with future dates allowed; the "contract_extension" branch
        // below turns them on as well.
        isFutureDateAllowed = if (filterFor == "leave_approval") true else false
        val events: HashSet<Date> = HashSet<Date>()
        events.add(Date())
        binding.calendarView.allowFeatureDate(isFutureDateAllowed)

        if (filterFor.equals("contract_extension")) {
            binding.calendarView.allowFeatureDate(true)
            binding.calendarView.allowMaxDate(true)
            val instance = Calendar.getInstance()
            // Truncates today to midnight before adding FILTER_CUSTOM_DATE_FUTURE_DATE days, so
            // the maximum date falls on a day boundary.
            instance.set(Calendar.HOUR, 0)
            instance.set(Calendar.HOUR_OF_DAY, 0)
            instance.set(Calendar.MINUTE, 0)
            instance.set(Calendar.SECOND, 0)
            instance.set(Calendar.MILLISECOND, 0)
            instance.add(Calendar.DAY_OF_MONTH, LanvitiaSessionManager.FILTER_CUSTOM_DATE_FUTURE_DATE)
            binding.calendarView.setMaxDate(instance.time)
        }
        binding.calendarView.updateCalendar(events)
        binding.calendarView.setEventHandler { dates ->
            val list: MutableList<Date> = ArrayList()
            list.addAll(dates)
            // A single date starts a new range: it clears the to-date so that Done stays blocked
            // until a second date is picked.
            if (dates.size == 1) {
                val fromDateText = parseMonthDate(dates[0])
                calenderFromDate = parseFullDate(dates[0])
                calenderToDate = ""
                binding.tvCalFromDate.setText(fromDateText)
                binding.tvCalToDate.setText("")
            } else if (dates.size == 2) {
                if (filterFor.equals("my_team")) {
                    val sCal = Calendar.getInstance()
                    val eCal = Calendar.getInstance()
                    sCal.time = dates[0]
                    eCal.time = dates[1]
                    // Rounding absorbs a daylight-saving hour, and +1 makes the range inclusive:
                    // March 1 to March 31 gives 30 + 1 = 31 days and is accepted, while March 1 to
                    // April 1 gives 32 and is rejected. On rejection, no field is changed.
                    val dif = eCal.timeInMillis - sCal.timeInMillis
                    val days = Math.round(dif.toDouble() / TimeUnit.DAYS.toMillis(1)) + 1
                    if (days > 31) {
                        NativeUtils.commonHepAlert(activity, "Date range must be less than or equal to 31 days", false)
                        return@setEventHandler
                    }
                }
                // With an English locale, March 5 to March 12 gives "Mar 05-12", and March 28 to
                // April 3 gives "Mar 28 - Apr 03".
                calenderValue = if (parseMonth(dates[0]).equals(parseMonth(dates[1]))) {
                    parseMonth(dates[0]) + " " + parseDate(dates[0]) + "-" + parseDate(dates[1])
                } else {
                    parseMonth(dates[0]) + " " + parseDate(dates[0]) + " - " + parseMonth(dates[1]) + " " + parseDate(dates[1])
                }
                calenderToDate = parseFullDate(dates[1])
                val toDateText = parseMonthDate(dates[1])
                binding.tvCalToDate.setText(toDateText)
            }
        }

        // All three values are set only after a two-date selection. The sheet is dismissed before
        // the callback receives calenderId, which nothing in this class assigns, so it stays "".
        binding.llDone.setOnClickListener {
            if (calenderFromDate != "" && calenderToDate != "" && calenderValue != "") {
                dismiss()
                customFilterCallBack.onItemClick(calenderId, calenderValue, calenderFromDate, calenderToDate)
            } else {
                NativeUtils.commonHepAlert(activity, activity.getString(R.string.act_fil_otp_date_alert), false)
            }
        }
    }

    /**
     * SimpleDateFormat uses the device's default locale and time zone, so month names follow the
     * device language.
     */
    private fun parseMonth(date: Date): String {
        val simpleDateFormat = SimpleDateFormat("MMM")
        return simpleDateFormat.format(date)
    }

    private fun parseDate(date: Date): String {
        val simpleDateFormat = SimpleDateFormat("dd")
        return simpleDateFormat.format(date)
    }

    private fun parseMonthDate(date: Date): String {
        val simpleDateFormat = SimpleDateFormat("dd MMM, yyyy")
        return simpleDateFormat.format(date)
    }

    /**
     * The yyyy-MM-dd form fills the from/to values that go to the callback; the "dd MMM, yyyy"
     * form above is used only for display.
     */
    private fun parseFullDate(date: Date): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        return simpleDateFormat.format(date)
    }
}
