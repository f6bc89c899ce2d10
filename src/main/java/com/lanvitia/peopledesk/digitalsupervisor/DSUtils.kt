/*
 * Decides, from cached dashboard and attendance JSON stored in preferences, whether to keep
 * counting steps for the current shift or to report the count and stop. callDSService is the entry
 * point. It either starts tracking, which sets an exact alarm at the shift end and starts the
 * StepCounter service, or calls callSendStepCount with a stop request. callSendStepCount posts the
 * stored count to the backend and, on a successful response, records it as stepCountPrev and may
 * call callStopStepService, which cancels the alarm and clears the step and dashboard preferences.
 * The remaining helpers compare a task date with the shift window, taking the session's check-in
 * time or else the scheduled start as the window's start.
 */
package com.lanvitia.peopledesk.digitalsupervisor

import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.lanvitia.peopledesk.digitalsupervisor.stepstracker.receivers.DSAlarmReceiver
import com.lanvitia.peopledesk.digitalsupervisor.stepstracker.services.StepCounter
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.dashboard.Dashboard
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.ProjectUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds only companion members, so every function is called without an instance.
 */
class DSUtils {
    companion object {
        /**
         * Request code shared by the alarm scheduled in callStartStepTracking and the one
         * cancelled in callStopStepService, so both refer to the same pending broadcast.
         */
        private const val dsAlarmCodeTimer = 7838
        /**
         * Shared formatters in the default time zone and locale; every shift time string read here
         * must match the date-time pattern, and every task date must match the date-only one.
         */
        var sdfDateTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var sdfDate = SimpleDateFormat("yyyy-MM-dd")

        /**
         * Nothing happens unless the dashboard has isCalculateStepFlag 1; a missing or empty
         * preference is parsed as an empty object rather than skipped.
         */
        @JvmStatic
        fun callDSService(context: Context) {

            // An empty stored string is replaced by "{}" so the parser gets valid JSON.
            val digitalSuperData = if (LanvitiaPreferenceManager.getString("com_lanvitia_people_deskdigital_super_data", "") == "") "{}" else LanvitiaPreferenceManager.getString("com_lanvitia_people_deskdigital_super_data", "")
            val digitalSuperAttendDataJson = if (LanvitiaPreferenceManager.getString("com_lanvitia_people_deskdigital_super_attendance_data", "") == "") "{}" else LanvitiaPreferenceManager.getString("com_lanvitia_people_deskdigital_super_attendance_data", "")
            val digitalSuperObject: Dashboard? = NativeUtils.jsonToPojoParser(digitalSuperData, Dashboard::class.java)
            val digitalSuperAttendObject: Dashboard? = NativeUtils.jsonToPojoParser(digitalSuperAttendDataJson, Dashboard::class.java)

            // Steps counted on the device so far; the dashboard's steps field is the count the
            // dashboard data already holds.
            val stepCount = LanvitiaPreferenceManager.getInteger("stepCount", 0)
            if (digitalSuperObject != null) {
                if (digitalSuperObject.isCalculateStepFlag != null && digitalSuperObject.isCalculateStepFlag == 1) {
                    // The server count is still below the target, so the device count and
                    // attendance decide; otherwise the else branch reports and stops at once.
                    if (digitalSuperObject.steps < digitalSuperObject.minNumberOfSteps) {
                        // With no sessions, or a user not checked in, none of the branches below
                        // match and the method returns without acting.
                        if (digitalSuperAttendObject != null && digitalSuperAttendObject.sessions.size > 0) {
                            // Session fully checked in and out: the shift is over, so report and
                            // stop.
                            if (digitalSuperAttendObject.sessions[0].checkInFlag != null && digitalSuperAttendObject.sessions[0].checkInFlag == 1 && digitalSuperAttendObject.sessions[0].checkedInflag != null && digitalSuperAttendObject.sessions[0].checkedInflag == 1 && digitalSuperAttendObject.sessions[0].checkOutFlag != null && digitalSuperAttendObject.sessions[0].checkOutFlag == 1 && digitalSuperAttendObject.sessions[0].checkedOutFlag != null && digitalSuperAttendObject.sessions[0].checkedOutFlag == 1) {
                                callSendStepCount(context, true, false, null)
                                return
                            }
                            // Checked in but not out: stop if the shift end has passed or the
                            // device count reached the target, otherwise keep tracking.
                            if (digitalSuperAttendObject.sessions[0].checkInFlag != null && digitalSuperAttendObject.sessions[0].checkInFlag == 1 && digitalSuperAttendObject.sessions[0].checkedInflag != null && digitalSuperAttendObject.sessions[0].checkedInflag == 1) {
                                if (checkIsShiftEnded(context, digitalSuperAttendObject)) {
                                    callSendStepCount(context, true, false, null)
                                    return
                                } else if (stepCount >= digitalSuperObject.minNumberOfSteps) {
                                    callSendStepCount(context, true, false, null)
                                    return
                                } else {
                                    callStartStepTracking(context, digitalSuperAttendObject)
                                    return
                                }
                            }
                        }
                    } else {
                        callSendStepCount(context, true, false, null)
                        return
                    }
                }
            }
        }

        /**
         * Assumes endTime uses the date-time pattern; a string that fails to parse throws here.
         */
        private fun callStartStepTracking(context: Context, digitalSuperAttendObject: Dashboard) {
            val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (digitalSuperAttendObject.sessions.size > 0) {
                if (digitalSuperAttendObject.endTime.length > 0) {
                    val intent = Intent(context, DSAlarmReceiver::class.java)
                    val pendingIntent: PendingIntent
                    pendingIntent = if (NativeUtils.isGreaterThanEqualToAndroid12Api31()) {
                        // FLAG_UPDATE_CURRENT reuses the pending broadcast with the same request
                        // code, so calling this again moves the one alarm instead of adding
                        // another.
                        PendingIntent.getBroadcast(context, dsAlarmCodeTimer, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                    } else {
                        PendingIntent.getBroadcast(context, dsAlarmCodeTimer, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    }
                    // From API 31 exact alarms need the user's permission. Without it the alarm is
                    // skipped but the service still starts below, so tracking continues until a
                    // later callDSService call stops it.
                    if (!NativeUtils.isGreaterThanEqualToAndroid12Api31() || alarmManager.canScheduleExactAlarms()) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            // Before API 23 setExact is used; from API 23
                            // setExactAndAllowWhileIdle lets the alarm fire in Doze.
                            alarmManager.setExact(AlarmManager.RTC_WAKEUP, sdfDateTime.parse(digitalSuperAttendObject.endTime).time, pendingIntent);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, sdfDateTime.parse(digitalSuperAttendObject.endTime).time, pendingIntent);
                        }
                    }
                }
            }

            // A running service is not started twice; instead a non-stop report goes out, which
            // callSendStepCount drops unless at least 50 new steps have been counted.
            if (!ProjectUtils.isStepServiceRunning(context)) {
                callStartService(context)
            } else {
                callSendStepCount(context, false, false, null)
            }
        }

        /**
         * START_FLAG true tells StepCounter to begin counting; from API 26 it must be started as a
         * foreground service.
         */
        private fun callStartService(context: Context) {
            val intent = Intent(context, StepCounter::class.java)
            intent.putExtra("START_FLAG", true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }

        }

        /**
         * Full teardown: removes the shift-end alarm, zeroes both step counters and clears the
         * dashboard data, so the next callDSService parses "{}" and does nothing.
         */
        @JvmStatic
        fun callStopStepService(context: Context) {

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, DSAlarmReceiver::class.java)
            // The intent targets the same receiver with the same request code as the scheduled
            // one, which is what lets cancel find the alarm.
            val pendingIntent: PendingIntent = if (NativeUtils.isGreaterThanEqualToAndroid12Api31()) {
                PendingIntent.getBroadcast(context, dsAlarmCodeTimer, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)
            } else {
                PendingIntent.getBroadcast(context, dsAlarmCodeTimer, intent, PendingIntent.FLAG_CANCEL_CURRENT)
            }
            alarmManager.cancel(pendingIntent)

            LanvitiaPreferenceManager.setInteger("stepCountPrev", 0)
            LanvitiaPreferenceManager.setInteger("stepCount", 0)
            LanvitiaPreferenceManager.setString("com_lanvitia_people_deskdigital_super_data", "")
            callStopServiceOnly(context)
        }

        /**
         * Sends START_FLAG false through the same start call, leaving it to StepCounter to stop
         * itself; preferences and the alarm are left as they are.
         */
        @JvmStatic
        fun callStopServiceOnly(context: Context) {
            val intent = Intent(context, StepCounter::class.java)
            intent.putExtra("START_FLAG", false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }

        }

        /**
         * Same intent as callStartService but public, and it starts the service without checking
         * whether it already runs.
         */
        @JvmStatic
        fun callRefreshService(context: Context) {
            val intent = Intent(context, StepCounter::class.java)
            intent.putExtra("START_FLAG", true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * Returns true only when the current time is strictly after endTime; no sessions or an
         * empty endTime give false.
         */
        private fun checkIsShiftEnded(context: Context, digitalSuperAttendObject: Dashboard?): Boolean {

            val currentCalDate = Calendar.getInstance()
            val calDate2 = Calendar.getInstance()
            if (digitalSuperAttendObject != null && digitalSuperAttendObject.sessions.size > 0) {
                if (digitalSuperAttendObject.endTime.length > 0) {
                    calDate2.time = sdfDateTime.parse(digitalSuperAttendObject.endTime)
                    // Calendar.compareTo compares the instants in milliseconds.
                    if (currentCalDate.compareTo(calDate2) > 0)
                        return true
                }
            }
            return false
        }

        /**
         * stopFlag stops the service after a successful post, sendFlag forces a post with a
         * loader, and callback receives the count on success.
         */
        fun callSendStepCount(context: Context, stopFlag: Boolean, sendFlag: Boolean, callback: LanvitiaDataCallback?) {
            val stepCountPrev = LanvitiaPreferenceManager.getInteger("stepCountPrev", 0)
            val stepCount = LanvitiaPreferenceManager.getInteger("stepCount", 0)
            var dialog: Dialog? = null

            // Background calls (sendFlag false) skip posting when nothing is worth sending.
            if (!sendFlag) {
                // With zero steps there is nothing to post, but a stop request still tears the
                // service down directly.
                if (stepCount <= 0) {
                    if (stopFlag) {
                        callStopStepService(context)
                    }
                    return
                } else {
                    // without a stop request, only send once at least 50 new steps were counted
                    if (!stopFlag && (stepCount <= stepCountPrev || (stepCount - stepCountPrev) / 50 <= 0)) {
                        return
                    }
                }
            } else {
                // Only a forced send shows the loader, and it bypasses both checks above, so even
                // zero steps are posted.
                dialog = LanvitiaProgressDialog.showLoader(context, false)
            }

            val apiDataHelper = LanvitiaRestDataHelper(context);
            val apiJsonObject = JSONObject()
            try {
                val digitalSuperAttendDataJson = if (LanvitiaPreferenceManager.getString("com_lanvitia_people_deskdigital_super_attendance_data", "") == "") "{}" else LanvitiaPreferenceManager.getString("com_lanvitia_people_deskdigital_super_attendance_data", "")
                val digitalSuperAttendObject: Dashboard? = NativeUtils.jsonToPojoParser(digitalSuperAttendDataJson, Dashboard::class.java)
                if (digitalSuperAttendObject != null && digitalSuperAttendObject.sessions.size > 0) {
                    // The task date is the day of the check-in time when one exists; otherwise
                    // today, marked EMPTY.
                    if (digitalSuperAttendObject.sessions[0].checkedInflag != null && digitalSuperAttendObject.sessions[0].checkedInflag == 1) {
                        if (digitalSuperAttendObject.sessions[0].checkedInTime.length > 0) {
                            apiJsonObject.put("task_date", sdfDate.format(sdfDateTime.parse(digitalSuperAttendObject.sessions[0].checkedInTime)))
                        } else {
                            apiJsonObject.put("task_date", sdfDate.format(Calendar.getInstance().time))
                            apiJsonObject.put("task_date_type", "EMPTY")
                        }
                    } else {
                        apiJsonObject.put("task_date", sdfDate.format(Calendar.getInstance().time))
                        apiJsonObject.put("task_date_type", "EMPTY")
                    }
                    if (digitalSuperAttendObject.startTime.length > 0) {
                        apiJsonObject.put("task_date_start", sdfDate.format(sdfDateTime.parse(digitalSuperAttendObject.startTime)))
                    }
                } else {
                    apiJsonObject.put("task_date", sdfDate.format(Calendar.getInstance().time))
                    apiJsonObject.put("task_date_type", "NO_ATTEND")
                }
                apiJsonObject.put("steps", stepCount)
                apiJsonObject.put("NO_ALERT", "NO_ALERT")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            try {
                // The response is only acted on in onSuccess; a call that fails leaves
                // stepCountPrev unchanged, so the next attempt resends the full count.
                apiDataHelper.postEnDataMss("digital", arrayOf("api/v1/storeAlertnessSteps"), apiJsonObject, dialog, object : LanvitiaDataCallback {
                    override fun onSuccess(data: String) {
                        val stepsRes: SuccessResult? = NativeUtils.jsonToPojoParser(data, SuccessResult::class.java)
                        if (stepsRes != null) {
                            if (stepsRes.status) {
                                // Stores the count read when this call began, not the current one,
                                // so steps added during the request count toward the next 50-step
                                // threshold.
                                LanvitiaPreferenceManager.setInteger("stepCountPrev", stepCount)
                                if (stopFlag) {
                                    callStopStepService(context)
                                }
                                // The callback runs only after a true status, and after any stop
                                // request has been handled.
                                callback?.onSuccess(stepCount.toString())
                            } else {
                                // A false status or a body that cannot be parsed is handed to
                                // successNoAlert and leaves the stored counts unchanged.
                                NativeUtils.successNoAlert(context)
                            }
                        } else {
                            NativeUtils.successNoAlert(context)
                        }
                    }

                    override fun onFailure(data: String?, result: CommonErrorResult?) {
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * True when taskDate is the calendar day the shift starts, now lies within start..end
         * inclusive, and one of the check-out flags is 0.
         */
        fun checkIsBetweenShiftForStep(taskDate: String, digitalSuperAttendObject: Dashboard): Boolean {

            val currentCalDate = Calendar.getInstance()
            val checkInCalDate = Calendar.getInstance()
            val endtimeCalDate = Calendar.getInstance()
            val startCalDate = Calendar.getInstance()
            val endCalDate = Calendar.getInstance()
            val taskDateCal = Calendar.getInstance()
            // taskDate must be a date-only string; the fields below bring it to local midnight so
            // it can be compared with whole days.
            taskDateCal.time = sdfDate.parse(taskDate)
            taskDateCal[Calendar.HOUR_OF_DAY] = 0
            taskDateCal[Calendar.HOUR] = 0
            taskDateCal[Calendar.MINUTE] = 0
            taskDateCal[Calendar.SECOND] = 0
            taskDateCal[Calendar.MILLISECOND] = 0
            // AM_PM is zeroed as well as HOUR and HOUR_OF_DAY so that no field can move the time
            // back to 12:00.
            taskDateCal[Calendar.AM_PM] = 0

            if (digitalSuperAttendObject.sessions.size > 0) {
                // The shift start is the actual check-in time when the user checked in, otherwise
                // the scheduled startTime; with neither the method returns false.
                val timeStart = when {
                    digitalSuperAttendObject.sessions[0].checkedInflag != null && digitalSuperAttendObject.sessions[0].checkedInflag == 1 && digitalSuperAttendObject.sessions[0].checkedInTime.length > 0 -> digitalSuperAttendObject.sessions[0].checkedInTime // user checked in
                    digitalSuperAttendObject.startTime.length > 0 -> digitalSuperAttendObject.startTime
                    else -> ""
                }

                if (digitalSuperAttendObject.endTime.length > 0 && timeStart.length > 0) {
                    checkInCalDate.time = sdfDateTime.parse(timeStart)
                    endtimeCalDate.time = sdfDateTime.parse(digitalSuperAttendObject.endTime)

                    startCalDate.time = sdfDateTime.parse(timeStart)
                    endCalDate.time = sdfDateTime.parse(digitalSuperAttendObject.endTime)
                    startCalDate[Calendar.HOUR_OF_DAY] = 0
                    startCalDate[Calendar.HOUR] = 0
                    startCalDate[Calendar.MINUTE] = 0
                    startCalDate[Calendar.SECOND] = 0
                    startCalDate[Calendar.MILLISECOND] = 0
                    startCalDate[Calendar.AM_PM] = 0

                    endCalDate[Calendar.HOUR_OF_DAY] = 0
                    endCalDate[Calendar.HOUR] = 0
                    endCalDate[Calendar.MINUTE] = 0
                    endCalDate[Calendar.SECOND] = 0
                    endCalDate[Calendar.MILLISECOND] = 0
                    endCalDate[Calendar.AM_PM] = 0

                    // == calls Calendar.equals, which compares the instant and the calendar
                    // settings, all taken from Calendar.getInstance. Example: check-in 09:00 and
                    // end 18:00 on the task day at noon gives true, but a shift from 22:00 to
                    // 06:00 queried with the next day as taskDate gives false.
                    if (taskDateCal == startCalDate && currentCalDate in checkInCalDate..endtimeCalDate) {
                        if ((digitalSuperAttendObject.sessions[0].checkOutFlag != null && digitalSuperAttendObject.sessions[0].checkOutFlag == 0) || (digitalSuperAttendObject.sessions[0].checkedOutFlag != null && digitalSuperAttendObject.sessions[0].checkedOutFlag == 0)) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Maps a task date to the day its shift started, throwing ParseException on a malformed
         * string.
         */
        @Throws(ParseException::class)
        fun checkIsBetweenShiftDate(taskDate: String, digitalSuperAttendObject: Dashboard): Date {

            val currentCalDate = Calendar.getInstance()
            val checkInCalDate = Calendar.getInstance()
            val endtimeCalDate = Calendar.getInstance()
            val startCalDate = Calendar.getInstance()
            val endCalDate = Calendar.getInstance()
            val taskDateCal = Calendar.getInstance()
            taskDateCal.time = sdfDate.parse(taskDate)
            taskDateCal[Calendar.HOUR_OF_DAY] = 0
            taskDateCal[Calendar.HOUR] = 0
            taskDateCal[Calendar.MINUTE] = 0
            taskDateCal[Calendar.SECOND] = 0
            taskDateCal[Calendar.MILLISECOND] = 0
            taskDateCal[Calendar.AM_PM] = 0

            if (digitalSuperAttendObject.sessions.size > 0) {
                val timeStart = when {
                    digitalSuperAttendObject.sessions[0].checkedInflag != null && digitalSuperAttendObject.sessions[0].checkedInflag == 1 && digitalSuperAttendObject.sessions[0].checkedInTime.length > 0 -> digitalSuperAttendObject.sessions[0].checkedInTime // user checked in
                    digitalSuperAttendObject.startTime.length > 0 -> digitalSuperAttendObject.startTime
                    else -> ""
                }

                if (digitalSuperAttendObject.endTime.length > 0 && timeStart.length > 0) {
                    checkInCalDate.time = sdfDateTime.parse(timeStart)
                    endtimeCalDate.time = sdfDateTime.parse(digitalSuperAttendObject.endTime)

                    startCalDate.time = sdfDateTime.parse(timeStart)
                    endCalDate.time = sdfDateTime.parse(digitalSuperAttendObject.endTime)
                    startCalDate[Calendar.HOUR_OF_DAY] = 0
                    startCalDate[Calendar.HOUR] = 0
                    startCalDate[Calendar.MINUTE] = 0
                    startCalDate[Calendar.SECOND] = 0
                    startCalDate[Calendar.MILLISECOND] = 0
                    startCalDate[Calendar.AM_PM] = 0

                    endCalDate[Calendar.HOUR_OF_DAY] = 0
                    endCalDate[Calendar.HOUR] = 0
                    endCalDate[Calendar.MINUTE] = 0
                    endCalDate[Calendar.SECOND] = 0
                    endCalDate[Calendar.MILLISECOND] = 0
                    endCalDate[Calendar.AM_PM] = 0

                    // Unlike checkIsBetweenShiftForStep, either the start or the end day matches,
                    // and check-out flags are ignored. Example: check-in 22:00, end 06:00 the next
                    // day, taskDate the next day, now 02:00 gives the check-in day at midnight.
                    if ((taskDateCal == startCalDate || taskDateCal == endCalDate) && currentCalDate in checkInCalDate..endtimeCalDate) {
                        return startCalDate.time
                    }
                }
            }
            // Outside an active shift, or with missing times, taskDate itself at midnight comes
            // back.
            return taskDateCal.time
        }
    }
}
