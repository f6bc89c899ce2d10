/*
 * Shows one day's supervision tasks with an alertness score card, loaded page by page from
 * "api/v1/getTaskList" and re-labelled once a minute. initViews sets up the paging scroll
 * listener, the calendar and the picker toggle, then setViewData chooses the heading and taskDate
 * before callTaskList posts page, limit, task_date and today_date. onSuccessResponse fills the
 * score card and, on page 1, clears taskList and adds a "steps" row first. It then appends server
 * tasks, sets myLoading from the server total and restarts the relabel Timer. While resumed the
 * activity binds to a running StepCounter, and both the bind callback and page 1 responses can
 * request activity recognition permission, guarded by checkPermissionFlag.
 */
package com.lanvitia.peopledesk.digitalsupervisor

import android.app.AlarmManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivityDigitalSupervisorBinding
import com.lanvitia.peopledesk.digitalsupervisor.stepstracker.services.StepCounter
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.dashboard.Dashboard
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.ProjectUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * Serves as its own ServiceConnection, so the StepCounter binder passed to bindService in onResume
 * comes back to onServiceConnected here.
 */
class DigitalSupervisorActivity : LanvitiaBaseActivity(), ServiceConnection {
    /**
     * Assigned in initViews and dereferenced with !! in onNewIntent, so initViews must have run
     * before a new intent arrives.
     */
    var digitalCalendarView: DigitalCalendarView? = null
    private lateinit var binding: ActivityDigitalSupervisorBinding
    /**
     * Day-precision key for task_date and for every same-day test in this class: two times on one
     * day format to equal strings.
     */
    private var sdfDate: SimpleDateFormat? = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * Long form shown in tvDateValue, with the month spelled out in English.
     */
    private var sdfDateValue: SimpleDateFormat? =
        SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH)

    /**
     * Parses the server's expireDateTime and completedDateTime and the dashboard startTime, and
     * formats the current time for ProjectUtils.getTimeDifference, so every one of these must use
     * this exact pattern.
     */
    var sdf_date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    /**
     * True only while more pages remain and no next-page request is pending; the scroll listener
     * clears it before requesting, onSuccessResponse recomputes it and onFailureResponse restores
     * it.
     */
    private var myLoading = false
    private var visibleItemCount = 0
    private var totalItemCount = 0
    /**
     * Scroll-listener scratch values, rewritten on every onScrolled call and read nowhere else.
     */
    private var pastVisiblesItems = 0
    /**
     * One-based page sent to the server; set back to 1 whenever the day changes so the next
     * response replaces the list instead of appending.
     */
    private var page = 1
    private val LIMIT = 10
    /**
     * The yyyy-MM-dd day being requested, written by setViewData and the calendar handler and read
     * by callTaskList and the steps row logic.
     */
    var taskDate = ""
    /**
     * Filled from taskDate on the first callTaskList call and never reset here, so it keeps that
     * first day while other days are selected.
     */
    var todayDate = ""
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected.
     */
    private var stepCounter: StepCounter? = null
    /**
     * Cleared just before checkPermission is called, so the activity recognition request is made
     * at most once per activity instance from either path.
     */
    private var checkPermissionFlag: Boolean = true

    /**
     * Latest parsed task list response, kept so onServiceConnected can read the step flag if the
     * data arrived before the binding.
     */
    private var response: DigitalSupervisorResponse? = null
    private var taskTimer: Timer? = null
    /**
     * The list object the adapter shows and the timer rewrites; the optional steps row comes
     * first, followed by server tasks in page order.
     */
    private val taskList = ArrayList<DigitalSupervisorResponse.Datum>()
    /**
     * Built at field initialisation over the same taskList object, so in-place edits followed by
     * notifyDataSetChanged are enough to refresh rows.
     */
    var dsTaskAdapter = DSTaskAdapter(this, taskList)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding has to exist before super.onCreate, because its root view is passed in
        // there.
        binding = ActivityDigitalSupervisorBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun initViews() {
        setHeaderCustomActionBar("Supervision Check")
        val linearLayoutManager = LinearLayoutManager(this)
        binding.rvTaskList.apply {
            layoutManager = linearLayoutManager
            adapter = dsTaskAdapter
            // Loads the next page when the last item comes into view. Example: 10 items, first
            // visible at 4, 6 visible gives 4 + 6 >= 10, so page 2 is requested.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    visibleItemCount = linearLayoutManager.childCount
                    totalItemCount = linearLayoutManager.itemCount
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition()
                    if (myLoading) {
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            // Cleared before the request so further scroll events cannot ask for
                            // the same page again while it is pending.
                            myLoading = false
                            page++
                            callTaskList()
                        }
                    }
                }
            })
        }
        // The calendar opens with today as its only selected date.
        val cal: Calendar = Calendar.getInstance()

        var currDate: MutableSet<Date?> = mutableSetOf()
        currDate.add(cal.time)

        digitalCalendarView = findViewById(R.id.calendar_view)
        digitalCalendarView!!.allowFeatureDate(false)
        digitalCalendarView!!.updateCalendarBg()
        digitalCalendarView!!.updateCalendar(currDate)
        // assign event handler
        digitalCalendarView!!.setEventHandler { dates, pos ->
            val selectedDate: MutableList<Any?> = mutableListOf()
            selectedDate.addAll(dates)
            if (dates.size == 1) {
                // Passing true lets the heading read "Upcoming Task" for a later day, which the
                // unselected path never shows.
                setViewData(dates[0], true)
                if (binding.llCalendarView.isShown) {
                    binding.llCalendarView.visibility = View.GONE
                }
                // A new day starts from page 1, so the first response clears the rows of the
                // previous day.
                page = 1
                taskDate = sdfDate!!.format(dates[0])
                callTaskList()
            }
        }

        // The picker icon just toggles the calendar panel; the panel is also hidden after a
        // single-date pick.
        binding.ivDatePicker.setOnClickListener {
            if (binding.llCalendarView.isShown) {
                binding.llCalendarView.visibility = View.GONE
            } else {
                binding.llCalendarView.visibility = View.VISIBLE
            }
        }
        // With false, taskDate may become the day returned by DSUtils.checkIsBetweenShiftDate
        // rather than the device's day; callTaskList then sends it and fixes todayDate to it.
        setViewData(cal.time, false)
        callTaskList()
    }

    /**
     * Sets tvDateLabel, tvDateValue and taskDate for a day. A cached dashboard with sessions makes
     * the reference day the one returned by DSUtils.checkIsBetweenShiftDate; otherwise the
     * device's current day is used.
     */
    private fun setViewData(dates: Date, selectedFlag: Boolean) {
        // An empty stored string is swapped for "{}" so the parser always gets a JSON object.
        val strJson = if (LanvitiaPreferenceManager.getString(
                "com_lanvitia_people_deskdigital_super_attendance_data", "") == ""
        ) {
            "{}"
        } else {
            LanvitiaPreferenceManager.getString(
                "com_lanvitia_people_deskdigital_super_attendance_data", ""
            )
        }
        val objDashboard = NativeUtils.jsonToPojoParser(strJson, Dashboard::class.java)
        if (objDashboard != null && objDashboard.sessions.size > 0) {
            val string = sdfDate!!.format(dates)
            // Reference day taken from DSUtils for this formatted day and the cached dashboard;
            // all labels below compare against it.
            val finalGoToDate = DSUtils.checkIsBetweenShiftDate(string, objDashboard)
            val todayCalendar = Calendar.getInstance()
            val todayGoToCalendar = Calendar.getInstance()

            todayCalendar.time = finalGoToDate
            todayGoToCalendar.time = dates

            // Both calendars are cut to midnight so compareTo compares whole days only. Example:
            // 23:00 and 08:00 on the same day become equal, giving "Today's Task".
            todayCalendar[Calendar.HOUR_OF_DAY] = 0
            todayCalendar[Calendar.HOUR] = 0
            todayCalendar[Calendar.MINUTE] = 0
            todayCalendar[Calendar.SECOND] = 0
            todayCalendar[Calendar.MILLISECOND] = 0
            todayCalendar[Calendar.AM_PM] = 0

            todayGoToCalendar[Calendar.HOUR_OF_DAY] = 0
            todayGoToCalendar[Calendar.HOUR] = 0
            todayGoToCalendar[Calendar.MINUTE] = 0
            todayGoToCalendar[Calendar.SECOND] = 0
            todayGoToCalendar[Calendar.MILLISECOND] = 0
            todayGoToCalendar[Calendar.AM_PM] = 0

            if (selectedFlag) {
                // When the reference day differs from the day of the dashboard startTime, the
                // heading is "Previous Task" whatever day was picked.
                if (sdfDate!!.format(finalGoToDate) == sdfDate!!.format(sdf_date.parse(objDashboard.startTime)!!)) {
                    // Only a picked day after the reference day is labelled "Upcoming Task"; the
                    // same day gives "Today's Task".
                    if (todayGoToCalendar.compareTo(todayCalendar) > 0) {
                        binding.tvDateLabel.text = "Upcoming Task"
                    } else {
                        binding.tvDateLabel.text = "Today's Task"
                    }
                } else {
                    binding.tvDateLabel.text = "Previous Task"
                }
                taskDate = sdfDate!!.format(dates)
                binding.tvDateValue.text = sdfDateValue!!.format(dates)

            } else {
                if (sdfDate!!.format(finalGoToDate) == sdfDate!!.format(sdf_date.parse(objDashboard.startTime)!!)) {
                    binding.tvDateLabel.text = "Today's Task"
                } else {
                    binding.tvDateLabel.text = "Previous Task"
                }
                // The unselected path shows and requests the reference day, not the calendar date
                // that was passed in.
                taskDate = sdfDate!!.format(finalGoToDate)
                binding.tvDateValue.text = sdfDateValue!!.format(finalGoToDate)

            }
        } else {
            // Without cached sessions, only the device's current day counts as today; any other
            // day gets "Previous Task".
            if (sdfDate!!.format(dates) == sdfDate!!.format(Date())) binding.tvDateLabel.text =
                "Today's Task" else binding.tvDateLabel.text = "Previous Task"
            taskDate = sdfDate!!.format(dates)
            binding.tvDateValue.text = sdfDateValue!!.format(dates)
        }
    }

    /**
     * Only for a task list failure on page 2 or later whose error is not "408": the page is rolled
     * back and myLoading restored, so the next scroll asks for the same page again. Page 1
     * failures change nothing.
     */
    override fun onFailureResponse(apiMethodName: String, error: String) {
        if (apiMethodName == "api/v1/getTaskList" && error != "408" && page > 1) {
            page--
            myLoading = true
        }
    }

    /**
     * Handles only "api/v1/getTaskList"; success replies for other methods are ignored here.
     */
    override fun onSuccessResponse(apiMethodName: String, result: String) {
        if (apiMethodName == "api/v1/getTaskList") {
            response = Gson().fromJson(NativeUtils.getJsonReader(result), DigitalSupervisorResponse::class.java)
            if (response != null) {
                // Both taskList and alertnessScore must be present; otherwise successNoAlert is
                // shown and the list stays as it was.
                if (response!!.taskList != null && response!!.alertnessScore != null) {
                    // An empty alertnessText hides only the score card; tasks are still processed
                    // below.
                    if (response!!.alertnessScore.alertnessText.length > 0) {
                        binding.llContent.visibility = View.VISIBLE
                        binding.tvTaskLbl.setText(response!!.alertnessScore.workflowName)
                        binding.tvTitle.text = response!!.alertnessScore.title
                        binding.tvStatus.text = response!!.alertnessScore.alertnessText

                        /**Tint the content background with the alertness color*/
                        val shape = ContextCompat.getDrawable(
                            this,
                            R.drawable.w_rect_bg_white_dynamic
                        ) as GradientDrawable

                        // Accepts the color with or without a leading "#", so "FF0000" becomes
                        // "#FF0000"; Color.parseColor throws IllegalArgumentException for a string
                        // it cannot parse.
                        if (response!!.alertnessScore.alertnessColor.startsWith("#")) {
                            shape.setColor(Color.parseColor(response!!.alertnessScore.alertnessColor))
                        } else {
                            shape.setColor(Color.parseColor("#" + response!!.alertnessScore.alertnessColor))
                        }
                        shape.setStroke(0, Color.parseColor("#FFFFFF"))
                        shape.cornerRadius = 12f
                        binding.llContent.setBackground(shape)


                        /*progress*/

                        binding.cpbProgressCountdown.visibility = View.VISIBLE
                        // Configured for a 0 to 100 scale with the percentage also drawn as text.
                        binding.cpbProgressCountdown.setmMaxProgress(100)
                        binding.cpbProgressCountdown.setProgressWidth(12)
                        binding.cpbProgressCountdown.setFlagPercentage(true)
                        binding.cpbProgressCountdown.setProgressColor(Color.WHITE)
                        binding.cpbProgressCountdown.setProgress(response!!.alertnessScore.alertnessPercentage)
                        binding.cpbProgressCountdown
                            .setText(response!!.alertnessScore.alertnessPercentage.toString())
                        binding.cpbProgressCountdown.showProgressText(true)
                        binding.cpbProgressCountdown.setTextColor(Color.parseColor("#ffffff"))
                        binding.cpbProgressCountdown.setProgressBgColor(Color.parseColor("#40FFFFFF"))

                    } else {
                        binding.llContent.visibility = View.GONE
                    }
                    // Page 1 replaces the list; any later page appends to it.
                    if (page == 1) {
                        taskList.clear()
                    }
                    // The steps row is added only with page 1 and only when isCalculateStepFlag is
                    // 1, which keeps it the first row.
                    if (page == 1) {
                        if (response!!.alertnessScore.isCalculateStepFlag == 1) {

                            if (response != null) {
                                if (response!!.alertnessScore.isCalculateStepFlag == 1) {
                                    val alarmManager: AlarmManager =
                                        getSystemService(ALARM_SERVICE) as AlarmManager
                                    // Where NativeUtils.isGreaterThanEqualToAndroid14Api34() holds
                                    // and exact alarms are not allowed, every page 1 response
                                    // shows this alert. Allow opens the exact alarm settings
                                    // screen and the negative choice does nothing.
                                    if (NativeUtils.isGreaterThanEqualToAndroid14Api34()) {
                                        if (!alarmManager.canScheduleExactAlarms()) {
                                            NativeUtils.callNativeAlert(
                                                this,
                                                null,
                                                "Allow Alarm permission to " +
                                                        "increase the efficiency of tracking tasks" +
                                                        " in Digital Supervisor",
                                                "",
                                                false,
                                                "Allow",
                                                "",
                                                object : NativeDialogClickListener {
                                                    override fun onPositive(dialog: DialogInterface?) {
                                                        startActivity(
                                                            Intent(
                                                                Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                                                            )
                                                        )
                                                    }

                                                    override fun onNegative(dialog: DialogInterface?) {

                                                    }
                                                }
                                            )
                                        }
                                    }
                                    // Runs only if the step counter is already bound; if the
                                    // binding comes later, onServiceConnected makes the same
                                    // check.
                                    if (stepCounter != null) {
                                        if (stepCounter!!.sensorType == "accelerometer") {
                                            if (checkPermissionFlag) {
                                                if (NativeUtils.isGreaterThanAndroid10Api29()) {
                                                    // The request is made only where the device reports
                                                    // a step counter or step detector sensor feature.
                                                    if (packageManager.hasSystemFeature(
                                                            PackageManager.FEATURE_SENSOR_STEP_COUNTER
                                                        ) || packageManager.hasSystemFeature(
                                                            PackageManager.FEATURE_SENSOR_STEP_DETECTOR
                                                        )
                                                    ) {
                                                        checkPermissionFlag = false
                                                        checkPermission(
                                                            INTENT_PERMISSION_ACTIVITY_RECOGINATION,
                                                            permissionActivityRecognition
                                                        )
                                                    }
                                                }

                                            }
                                        }
                                    }


                                }
                            }

                            // Synthetic row built from alertnessScore. Its "steps" viewType makes
                            // the timer skip it and keeps it out of the paging count.
                            val ds = DigitalSupervisorResponse().Datum()
                            ds.viewType = "steps"
                            ds.workflowId = response!!.alertnessScore.workflowId
                            ds.workflow.isCalculateStepFlag =
                                response!!.alertnessScore.isCalculateStepFlag
                            ds.workflow.minNumberOfSteps =
                                response!!.alertnessScore.minNumberOfSteps
                            ds.workflow.stepsCompleted =
                                response!!.alertnessScore.stepsCompleted
                            ds.workflow.alertnessColor =
                                response!!.alertnessScore.alertnessColor

                            val strJson = if (LanvitiaPreferenceManager.getString(
                                    "com_lanvitia_people_deskdigital_super_attendance_data", "") == ""
                            ) {
                                "{}"
                            } else {
                                LanvitiaPreferenceManager.getString(
                                    "com_lanvitia_people_deskdigital_super_attendance_data", ""
                                )
                            }

                            val objDashboard = NativeUtils.jsonToPojoParser(
                                strJson,
                                Dashboard::class.java
                            )
                            // Without cached sessions the row keeps no workflowName, timeAgoText
                            // or statusFlag from here but is still added.
                            if (objDashboard != null && objDashboard.sessions.size > 0) {
                                // Decides from taskDate and the dashboard whether to show the
                                // target wording or the summary wording.
                                if (DSUtils.checkIsBetweenShiftForStep(taskDate, objDashboard)) {
                                    if (response!!.alertnessScore.stepsCompleted >= response!!.alertnessScore.minNumberOfSteps) {
                                        ds.workflow.workflowName = "Steps to be Taken"
                                        ds.timeAgoText = "Completed"
                                        ds.statusFlag = 1
                                    } else {
                                        // Example: a minimum of 5000 with 3200 done gives "Need
                                        // 1800 steps to be reached to complete today's target",
                                        // with statusFlag 0.
                                        val needToGo =
                                            response!!.alertnessScore.minNumberOfSteps - response!!.alertnessScore.stepsCompleted
                                        ds.timeAgoText =
                                            "Need " + needToGo + " steps to be reached to complete today's target"
                                        ds.workflow.workflowName = "Steps to be Taken"
                                        ds.statusFlag = 0
                                    }
                                } else {
                                    // Summary wording, for example "5200 out of 5000" under "Steps
                                    // Completed" with flag 1; a lower count shows "Steps Taken"
                                    // with flag 3.
                                    if (response!!.alertnessScore.stepsCompleted >= response!!.alertnessScore.minNumberOfSteps) {
                                        ds.workflow.workflowName = "Steps Completed"
                                        ds.timeAgoText =
                                            "" + response!!.alertnessScore.stepsCompleted + " out of " + response!!.alertnessScore.minNumberOfSteps
                                        ds.statusFlag = 1
                                    } else {
                                        ds.workflow.workflowName = "Steps Taken"
                                        ds.timeAgoText =
                                            "" + response!!.alertnessScore.stepsCompleted + " out of " + response!!.alertnessScore.minNumberOfSteps
                                        ds.statusFlag = 3
                                    }
                                }
                            }

                            taskList.add(ds)
                        }
                    }

                    // Captcha responses receive the check count and a verify threshold before each
                    // task is appended.
                    for (i in 0 until response!!.taskList.data.size) {
                        for (j in 0 until response!!.taskList.data[i].responses.size) {
                            if (response!!.taskList.data[i].responses[j].questionType.toString()
                                    .equals("Captcha", ignoreCase = true)
                            ) {
                                response!!.taskList.data[i].responses[j].setCheckCount(
                                    response!!.alertnessScore.captchaAnswerCheckLevel.toInt()
                                )

                                /*Get Verify percentage */
                                if (response!!.alertnessScore.captchaMinAnswerPercentage.toInt() > 0) {
                                    val percentagePerWord: Float =
                                        (response!!.alertnessScore.captchaMinAnswerPercentage.toDouble() / 100).toFloat()
                                    response!!.taskList.data[i].responses[j]
                                        .setVerifyPercentage(
                                            (response!!.taskList.data[i].responses[j].answerValue.length * percentagePerWord)
                                                .roundToInt()
                                        )
                                } else {
                                    // A percentage of zero or below is passed through unchanged as
                                    // the threshold.
                                    response!!.taskList.data[i].responses[j]
                                        .setVerifyPercentage(
                                            response!!.alertnessScore.captchaMinAnswerPercentage.toInt()
                                        )
                                }
                            }
                        }
                        taskList.add(response!!.taskList.data[i])
                    }
                    // Counts only server rows against the total. Example: with a total of 23, 20
                    // rows after page 2 keep paging on, and 23 after page 3 turn it off.
                    myLoading = taskList.count { it.viewType != "steps" } < response!!.taskList.total

                    // Every non-empty response replaces the previous Timer with one whose first
                    // run is immediate and which then repeats every 60000 ms. It rewrites the
                    // relative time text of each task row in place on the UI thread.
                    taskTimer?.cancel()
                    taskTimer = Timer()
                    taskTimer!!.schedule(object : TimerTask() {
                        override fun run() = this@DigitalSupervisorActivity.runOnUiThread {
                            for (i in 0 until taskList.size) {
                                // The steps row has no expireDateTime to parse, so it is left as
                                // built.
                                if (!taskList[i].viewType.equals("steps")) {
                                    val cal = Calendar.getInstance()
                                    val expireCal = Calendar.getInstance()
                                    val completeCal = Calendar.getInstance()

                                    // Custom keys are set before parsing, so a crash report from a
                                    // bad timestamp carries the user track id and the row's raw
                                    // time, id and workflowId.
                                    FirebaseCrashlytics.getInstance().setCustomKey(
                                        "TrackId",
                                        "trackId " + LanvitiaPreferenceManager.getJson(
                                            "com_lanvitia_people_deskemp_details",
                                            "com_lanvitia_people_deskemp_user_id"
                                        )
                                    )
                                    FirebaseCrashlytics.getInstance().setCustomKey(
                                        "ExpireDateTime",
                                        "expireDateTime " + taskList[i].expireDateTime + " " + taskList[i].id + " " + taskList[i].workflowId
                                    )

                                    // SimpleDateFormat.parse throws ParseException when the text
                                    // does not match sdf_date.
                                    expireCal.time = sdf_date.parse(taskList[i].expireDateTime)
                                    // Flags without a case here, such as the steps row's 3, keep
                                    // their text. Each case adds 60000 to the
                                    // ProjectUtils.getTimeDifference result before formatting it.
                                    when (taskList[i].statusFlag) {
                                        0 -> {
                                            // Up to and including the expiry moment the row counts
                                            // down toward it.
                                            if (cal.compareTo(expireCal) <= 0) {
                                                val total =
                                                    ProjectUtils.getTimeDifference(
                                                        taskList[i].expireDateTime,
                                                        sdf_date.format(cal.time)
                                                    ) + 60000
                                                taskList[i].timeAgoText =
                                                    "Expires in " + ProjectUtils.getDurationInString(
                                                        total
                                                    )
                                            } else {
                                                // The flag changes in the shared list, so from the
                                                // next tick the row takes case 2; its text is
                                                // unchanged on this tick.
                                                taskList[i].statusFlag = 2
                                            }
                                        }
                                        1 -> {
                                            // An empty completedDateTime simply shows "Completed".
                                            if (taskList[i].completedDateTime.length > 0) {

                                                FirebaseCrashlytics.getInstance().setCustomKey(
                                                    "CompletedDateTime",
                                                    "completedDateTime " + taskList[i].completedDateTime + " " + taskList[i].id + " " + taskList[i].workflowId
                                                )

                                                completeCal.time = sdf_date.parse(
                                                    taskList[i].completedDateTime
                                                )
                                                // After the completion moment the age is measured
                                                // from completion; otherwise the difference between
                                                // expiry and now is shown instead.
                                                if (cal.compareTo(completeCal) > 0) {
                                                    val total =
                                                        ProjectUtils.getTimeDifference(
                                                            sdf_date.format(cal.time),
                                                            taskList[i].completedDateTime
                                                        ) + 60000
                                                    taskList[i].timeAgoText =
                                                        "Completed " + ProjectUtils.getDurationInString(
                                                            total
                                                        ) + " ago"
                                                } else {
                                                    val total =
                                                        ProjectUtils.getTimeDifference(
                                                            taskList[i].expireDateTime,
                                                            sdf_date.format(cal.time)
                                                        ) + 60000
                                                    taskList[i].timeAgoText =
                                                        "Completed " + ProjectUtils.getDurationInString(
                                                            total
                                                        ) + " ago"
                                                }

                                            } else {
                                                taskList[i].timeAgoText = "Completed"

                                            }
                                        }
                                        2 -> {
                                            // Text changes only after expiry, so a row at flag 2
                                            // that has not yet expired keeps its current text.
                                            if (cal.compareTo(expireCal) > 0) {
                                                val total =
                                                    ProjectUtils.getTimeDifference(
                                                        sdf_date.format(cal.time),
                                                        taskList[i].expireDateTime
                                                    ) + 60000
                                                taskList[i].timeAgoText =
                                                    "Expired " + ProjectUtils.getDurationInString(
                                                        total
                                                    ) + " ago"
                                            }
                                        }
                                    }
                                }
                            }
                            // The whole tick runs on the UI thread, so the adapter refresh
                            // follows once every row is recomputed.
                            dsTaskAdapter.notifyDataSetChanged()
                        }
                    }, 0, 60000)

                    if (taskList.size > 0) {
                        binding.llTaskList.visibility = View.VISIBLE
                    } else {
                        binding.llTaskList.visibility = View.GONE
                    }
                } else {
                    // Reached when taskList or alertnessScore is missing.
                    NativeUtils.successNoAlert(this)
                }
            } else {
                // Reached when Gson returns null.
                NativeUtils.successNoAlert(this)
            }

        }
    }

    /**
     * No location handling is needed on this screen.
     */
    override fun onLocationResponse() {

    }

    /**
     * Acts only on a granted activity recognition result. When the bound counter reports
     * "accelerometer" and the step service is running, DSUtils.callRefreshService is called.
     */
    override fun onRequestPermissionsResult(resultCode: Boolean, requestCode: Int) {
        if (resultCode) {
            when (requestCode) {
                INTENT_PERMISSION_ACTIVITY_RECOGINATION -> {
                    if (stepCounter != null) {
                        if (stepCounter!!.sensorType == "accelerometer") {
                            if (ProjectUtils.isStepServiceRunning(this)){
                                DSUtils.callRefreshService(this)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds only if the step service is already running; otherwise stepCounter stays null and the
     * permission paths are skipped.
     */
    override fun onResume() {
        super.onResume()
        if (ProjectUtils.isStepServiceRunning(this)) {
            bindService(
                Intent(this@DigitalSupervisorActivity, StepCounter::class.java),
                this, BIND_AUTO_CREATE
            )
        }
    }

    /**
     * Uses the same running check as onResume so an unbind follows a bind.
     */
    override fun onPause() {
        super.onPause()
        if (ProjectUtils.isStepServiceRunning(this)) {
            unbindService(this)
        }
    }

    override fun onDestroy() {
        // Cancelling first stops further ticks from touching views after the activity is
        // destroyed.
        taskTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Moves back to today's reference day and reloads from page 1; todayDate keeps its first
     * value.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val cal = Calendar.getInstance()

        var currDate: MutableSet<Date?> = mutableSetOf()
        currDate.add(cal.time)

        digitalCalendarView!!.updateCalendar(currDate)
        setViewData(cal.time, false)
        page = 1
        callTaskList()
    }

    /**
     * Every load goes through here. todayDate is fixed on the first call, and the body carries
     * page, LIMIT, taskDate and todayDate.
     */
    fun callTaskList() {
        if (todayDate.length == 0) {
            todayDate = taskDate
        }
        val jsonObject = JSONObject()
        jsonObject.put("page", page)
        jsonObject.put("limit", LIMIT)
        jsonObject.put("task_date", taskDate)
        jsonObject.put("today_date", todayDate)
        callPostDataMssDigital("api/v1/getTaskList", jsonObject, true, false)
    }

    /**
     * Returns false.
     */
    override fun callLocationMain(): Boolean {
        return false
    }

    /**
     * The binder must be a StepCounter.MyBinder, or the cast throws ClassCastException. The
     * permission check repeats here for the case where the response arrived before the binding.
     */
    override fun onServiceConnected(className: ComponentName?, serviceBinder: IBinder?) {
        stepCounter = (serviceBinder as StepCounter.MyBinder).getService()
        if (response != null) {
            if (response!!.alertnessScore.isCalculateStepFlag == 1) {
                if (stepCounter != null) {
                    if (stepCounter!!.sensorType == "accelerometer") {
                        if (checkPermissionFlag) {
                            if (NativeUtils.isGreaterThanAndroid10Api29()) {
                                if (packageManager.hasSystemFeature(
                                        PackageManager.FEATURE_SENSOR_STEP_COUNTER
                                    ) || packageManager.hasSystemFeature(
                                        PackageManager.FEATURE_SENSOR_STEP_DETECTOR
                                    )
                                ) {
                                    checkPermissionFlag = false
                                    checkPermission(
                                        INTENT_PERMISSION_ACTIVITY_RECOGINATION,
                                        permissionActivityRecognition
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Clearing the reference makes the page 1 path and the permission result skip step work until
     * the next binding.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        stepCounter = null
    }

}
