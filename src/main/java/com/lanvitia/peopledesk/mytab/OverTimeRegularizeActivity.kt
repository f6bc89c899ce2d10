/*
 * Collects an overtime request for one attendance day and posts it to "api/overtime_apply". It
 * reads the day's attendance record from the launching intent, then derives the latest allowed
 * moment, 23:59:59 after shift start, and parses check-out and shift start into Calendars. Date
 * and time pickers are chained: tapping the start field clears both picks, and the end field
 * refuses to open until a start is stored. Each pick is checked against these bounds before the
 * duration is computed and shown. On a successful response it shows the server message and
 * finishes with RESULT_OK.
 */
package com.lanvitia.peopledesk.mytab

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.databinding.ActivityOvertimeRegularizeBinding
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.dashboard.AttendanceYouResponce
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONException
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

class OverTimeRegularizeActivity : LanvitiaBaseActivity() {
    private lateinit var binding: ActivityOvertimeRegularizeBinding
    /**
     * Attendance record passed in under the "DATA" extra; initViews dereferences it with !!, so
     * the extra must be present.
     */
    var attendanceDetail: AttendanceYouResponce.AttendanceDetail? = null
    var selectedDate = ""
    var employee_id = 0

    /**
     * Formatters convert between the screen's text formats: sdf_date reads the SELECTED_DATE
     * extra, sdf_date_default is the form used for check-in, check-out, shift start and the stored
     * picks, and sdf_view, sdf_date_full and sdf_time are display or request formats.
     */
    var sdf_view = SimpleDateFormat("dd MMM yyyy")
    var sdf_date = SimpleDateFormat("dd-MM-yyyy")
    var sdf_date_main = SimpleDateFormat("yyyy-MM-dd")
    var sdf_date_default = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    var sdf_date_full = SimpleDateFormat("dd-MM-yyyy hh:mm a")
    var sdf_time = SimpleDateFormat("HH:mm:ss")
    var startDate = ""
    var endDate: String? = ""
    var shiftStartDate = ""
    var shiftEndDate: String? = ""
    /**
     * Filled only after a pick passes validation, in sdf_date_default format; an empty value
     * blocks the end picker and submit.
     */
    var selectedFromTime = ""
    var selectedToTime = ""
    /**
     * Duration text in HH:mm:ss, written by showToTimePicker and sent as total_ot_hours.
     */
    var timeDuration = ""

    /**
     * Working copies for the current start and end picks; selectFromCalendar is replaced on each
     * start tap so a previous pick leaves no fields behind.
     */
    var selectFromCalendar = Calendar.getInstance()
    var selectToCalendar = Calendar.getInstance()
    val shiftStartCalendar = Calendar.getInstance()
    val shiftStartEndCalendar = Calendar.getInstance()
    val checkInCalendar = Calendar.getInstance()
    val checkOutCalendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityOvertimeRegularizeBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this@OverTimeRegularizeActivity)
    }

    override fun initViews() {
        attendanceDetail = intent.getSerializableExtra("DATA") as AttendanceYouResponce.AttendanceDetail
        // A missing extra becomes the text "null" through the template, so its parse below fails
        // and the caught ParseException leaves the header unset.
        selectedDate = "${intent.getStringExtra("SELECTED_DATE")}"
        employee_id = intent.getIntExtra("EMPLOYEE_ID", -1)
        // A punch time of "00:00:00" is treated as no punch and stored as an empty string.
        startDate = if (attendanceDetail!!.checkInTime == "00:00:00") "" else attendanceDetail!!.checkInTime
        endDate = if (attendanceDetail!!.checkOutTime == "00:00:00") "" else attendanceDetail!!.checkOutTime
        shiftStartDate = attendanceDetail!!.startDate
        shiftEndDate = attendanceDetail!!.endDate
        try {
            setHeaderCustomActionBar(sdf_view.format(sdf_date.parse(selectedDate)));
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // If several items are titled "Shift Name", the last one wins; if none is, the shift name
        // text is left unchanged.
        for (item in attendanceDetail!!.description) {
            if (item.title == "Shift Name") binding.tvShiftName.text = item.value
        }
        binding.tvSubmit.text = LangUtils.getLangData("submit")

        checkInCalendar.time = sdf_date_default.parse(startDate)
        checkOutCalendar.time = sdf_date_default.parse(endDate)
        shiftStartCalendar.time = sdf_date_default.parse(shiftStartDate)

        // Latest allowed OT moment: shift start + 23:59:59
        shiftStartEndCalendar.time = sdf_date_default.parse(shiftStartDate)
        shiftStartEndCalendar.add(Calendar.HOUR, 23)
        shiftStartEndCalendar.add(Calendar.MINUTE, 59)
        shiftStartEndCalendar.add(Calendar.SECOND, 59)
        // Choosing a new start invalidates the end and the duration, so all three are cleared
        // before the date picker opens.
        binding.tvSelectCheckIn.setOnClickListener {
            selectFromCalendar = Calendar.getInstance()
            binding.tvSelectCheckIn.text = ""
            selectedFromTime = ""
            binding.tvSelectCheckOut.text = ""
            selectedToTime = ""

            binding.llHours.visibility = View.GONE
            binding.tvHours.text = ""

            showFromDatePicker()
        }
        binding.tvSelectCheckOut.setOnClickListener {
            // The end picker takes its initial date, minimum date and time from
            // selectFromCalendar, so a start must be stored first.
            if (selectedFromTime.isEmpty()) {
                commonHepAlert("Please select OT start time")
            } else {
                binding.tvSelectCheckOut.text = ""
                selectedToTime = ""
                binding.llHours.visibility = View.GONE
                binding.tvHours.text = ""

                showToDatePicker()
            }
        }
        binding.tvSubmit.setOnClickListener {
            if (selectedFromTime.isEmpty()) {
                commonHepAlert("Please select OT start time")
            } else if (selectedToTime.isEmpty()) {
                commonHepAlert("Please select OT end time")
            } else {
                val jsonObject = JSONObject()
                try {
                    // The day is re-encoded from dd-MM-yyyy to yyyy-MM-dd, and the start and end
                    // keep only their time of day.
                    jsonObject.put("overtime_date", sdf_date_main.format(sdf_date.parse(selectedDate)))
                    // The session's overtime flag maps 1 to "y" and any other value to "n".
                    jsonObject.put("overtime_flag", if (LanvitiaSessionManager.lanvitiaSessionManager.getOvertimeFlag() == 1) "y" else "n")
                    jsonObject.put("overtime_start_time", sdf_time.format(sdf_date_default.parse(selectedFromTime)))
                    jsonObject.put("overtime_end_time", sdf_time.format(sdf_date_default.parse(selectedToTime)))
                    jsonObject.put("total_ot_hours", timeDuration)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                callPostDataMssAttend("api/overtime_apply", jsonObject, true, false)
            }
        }
    }

    private fun showFromDatePicker() {
        // DatePicker and Calendar.set both use zero-based months, so the picked month passes
        // through unchanged; the time of day is set afterwards by showFromTimePicker.
        val datePickerDialog = DatePickerDialog(this, { view, year, month, dayOfMonth ->
            selectFromCalendar.set(year, month, dayOfMonth)
            showFromTimePicker()
        }, checkOutCalendar[Calendar.YEAR], checkOutCalendar[Calendar.MONTH], checkOutCalendar[Calendar.DAY_OF_MONTH])

        try {
            // These limits only restrict which days can be picked; the exact moment is checked in
            // the time picker callback.
            datePickerDialog.datePicker.minDate = checkOutCalendar.timeInMillis
            datePickerDialog.datePicker.maxDate = shiftStartEndCalendar.timeInMillis
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        datePickerDialog.show()
    }


    private fun showFromTimePicker() {
        // The time dialog opens at the check-out hour and minute and, with false as the last
        // argument, in 12-hour mode.
        val hour = checkOutCalendar[Calendar.HOUR_OF_DAY]
        val minute = checkOutCalendar[Calendar.MINUTE]
        val timePickerDialog = TimePickerDialog(this, { timePicker, sHour, sMinute ->
            selectFromCalendar[Calendar.HOUR_OF_DAY] = sHour
            selectFromCalendar[Calendar.MINUTE] = sMinute
            // Zeroing seconds and milliseconds makes the comparisons below depend only on date,
            // hour and minute.
            selectFromCalendar[Calendar.SECOND] = 0
            selectFromCalendar[Calendar.MILLISECOND] = 0

            // Kotlin comparison operators call Calendar.compareTo, which compares instants; a
            // start equal to check-out is rejected, as is one equal to or after the latest allowed
            // moment.
            if (selectFromCalendar > checkOutCalendar) {
                if (selectFromCalendar < shiftStartEndCalendar) {
                    binding.tvSelectCheckIn.text = sdf_date_full.format(selectFromCalendar.time)
                    selectedFromTime = sdf_date_default.format(selectFromCalendar.time)
                } else {
                    commonHepAlert("OT start time should be within 24 hours of shift start time")
                }
            } else {
                commonHepAlert("OT start time should be greater than check in time")
            }
        }, hour, minute, false)
        timePickerDialog.show()
    }


    private fun showToDatePicker() {
        val datePickerDialog = DatePickerDialog(this, { view, year, month, dayOfMonth ->
            selectToCalendar.set(year, month, dayOfMonth)
            showToTimePicker()
        }, selectFromCalendar[Calendar.YEAR], selectFromCalendar[Calendar.MONTH], selectFromCalendar[Calendar.DAY_OF_MONTH])

        try {
            // The end may fall on the start day or later, up to the day of the latest allowed
            // moment.
            datePickerDialog.datePicker.minDate = selectFromCalendar.timeInMillis
            datePickerDialog.datePicker.maxDate = shiftStartEndCalendar.timeInMillis
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        datePickerDialog.show()
    }

    private fun showToTimePicker() {
        val hour = selectFromCalendar[Calendar.HOUR_OF_DAY]
        val minute = selectFromCalendar[Calendar.MINUTE]
        val timePickerDialog = TimePickerDialog(this, { timePicker, sHour, sMinute ->
            selectToCalendar[Calendar.HOUR_OF_DAY] = sHour
            selectToCalendar[Calendar.MINUTE] = sMinute
            selectToCalendar[Calendar.SECOND] = 0
            selectToCalendar[Calendar.MILLISECOND] = 0

            // Strictly greater, so a zero-length span is rejected.
            if (selectToCalendar > selectFromCalendar) {
                if (selectToCalendar < shiftStartEndCalendar) {
                    binding.tvSelectCheckOut.text = sdf_date_full.format(selectToCalendar.time)
                    selectedToTime = sdf_date_default.format(selectToCalendar.time)

                    binding.llHours.visibility = View.VISIBLE

                    val timeDurationCalendar = Calendar.getInstance()

                    val timeDuration = selectToCalendar.timeInMillis - selectFromCalendar.timeInMillis
                    // The span is split as is, so a span from 18:00 to 20:00
                    // (7,200,000 ms) is shown and sent as 02:00:00.
                    val diffSec = timeDuration

                    // Each unit is the total span in that unit, so minutes and seconds are reduced
                    // modulo 60; for 150 minutes, 9,000,000 ms gives hour 2, minutes 150 to 30,
                    // seconds 9000 to 0, shown as 02:30:00. Seconds always come out 0 because both
                    // picks had them cleared.
                    val hour = TimeUnit.MILLISECONDS.toHours(diffSec).toInt()
                    var min = TimeUnit.MILLISECONDS.toMinutes(diffSec).toInt()
                    var sec = TimeUnit.MILLISECONDS.toSeconds(diffSec).toInt()

                    if (min > 59) min %= 60
                    if (sec > 59) sec %= 60

                    // The parts are placed into a Calendar only so sdf_time can render them as
                    // HH:mm:ss.
                    timeDurationCalendar[Calendar.HOUR_OF_DAY] = hour
                    timeDurationCalendar[Calendar.MINUTE] = min
                    timeDurationCalendar[Calendar.SECOND] = sec

                    // The duration is stored in the field, which submit sends as total_ot_hours.
                    this.timeDuration = sdf_time.format(timeDurationCalendar.time)

                    binding.tvHours.text = this.timeDuration
                } else {
                    commonHepAlert("OT end time should be within 24 hours of shift start time")
                }
            } else {
                commonHepAlert("OT end time should be greater than OT start time")
            }
        }, hour, minute, false)
        timePickerDialog.show()
    }

    override fun onSuccessResponse(key: String?, data: String?) {
        if (key == "api/overtime_apply") {
            // A null parse result and a false status both take the same NativeUtils.successNoAlert
            // path.
            val successResult: SuccessResult? = Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult::class.java)
            if (successResult != null) {
                if (successResult.status) {
                    // The activity only finishes after the user accepts the dialog; the negative
                    // action leaves the form open.
                    commonHepAlertCallBack(successResult.message, object : NativeDialogClickListener {
                        override fun onPositive(dialog: DialogInterface) {
                            val intent = Intent()
                            // RESULT_OK with an empty intent lets the launching screen know the
                            // request was accepted.
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }

                        override fun onNegative(dialog: DialogInterface) {

                        }
                    })
                } else NativeUtils.successNoAlert(this)
            } else NativeUtils.successNoAlert(this)
        }
    }

    override fun onFailureResponse(key: String?, error: String?) {

    }

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onLocationResponse() {

    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {

    }
}
