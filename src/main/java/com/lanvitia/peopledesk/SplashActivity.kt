package com.lanvitia.peopledesk

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.utils.FBAnalytics
import com.lanvitia.peopledesk.utils.LanvitiaConstant
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.ProjectUtils
import com.lanvitia.peopledesk.utils.RootChecker
import java.util.Calendar
import androidx.appcompat.app.AppCompatActivity

/**
 * Description - A single activity which is Splash Screen of the application.
 * We can do all initial checks on this page.
 *
 */

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Set base domain name
        ProjectUtils.changeBaseDomain()
        // To set the default values for certain shared preference details
        setDefaultValues()
        // To get offline language data
        LangUtils.callDefaultData(this)

        // Prepare Dashboard and GROW new feature flag
        LanvitiaPreferenceManager.setJson(
            "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_dash_new_flag", "Y"
        )
        // Both feature flags are set to "Y" on every launch, overwriting any stored value.
        LanvitiaPreferenceManager.setJson(
            "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_new_flag", "Y"
        )

        // Firebase Analytics Tracking
        val bundle = Bundle()
        FBAnalytics.setEventProperty(this, "Splash", bundle)

        // Check whether App Jingle To be enabled for App Launch
        if (ProjectUtils.checkJingleModuleSplash("app_launch")) {
            // To Check App Jingle To be enabled on Splash Screen or No based on Per Day Frequency
            val sdf = LanvitiaConstant.commonDateFormat
            // The date is compared as a formatted string, so the jingle plays at most once per
            // distinct value of commonDateFormat. If the stored value already equals today's
            // string, the normal splash runs instead.
            val currentDate = sdf.format(Calendar.getInstance().time)

            // Initial Play
            if (LanvitiaPreferenceManager.getJson(
                    "com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_splash_audio_play_interval"
                ).isEmpty()
            ) {
                // The date is saved before playback starts. A relaunch on the same day then skips
                // the jingle even if this playback was cut short.
                LanvitiaPreferenceManager.setJson(
                    "com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_splash_audio_play_interval",
                    currentDate
                )
                playJingleSound()
            } // To Check the last played audio date is match or not
            else if (LanvitiaPreferenceManager.getJson(
                    "com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_splash_audio_play_interval"
                ).isNotEmpty() && LanvitiaPreferenceManager.getJson(
                    "com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_splash_audio_play_interval"
                ) != currentDate
            ) {
                // A stored date from an earlier day is overwritten with today's before playing,
                // which keeps the once-per-day rule.
                LanvitiaPreferenceManager.setJson(
                    "com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_splash_audio_play_interval",
                    currentDate
                )
                playJingleSound()
            } else {
                onSplashStart()
            }
        } else {
            onSplashStart()
        }
    }

    // Play the jingle sound, then redirect to login once it is done
    private fun playJingleSound() {
        // The checks in splashSubTask run from the playback callback, which leads to login.
        ProjectUtils.playJingleSound(this) { _, _ ->
            splashSubTask()
        }
    }

    /**
     * If jingle is not enabled to this module or jingle is already played today on splash screen
     * then do the splash things.
     */

    private fun onSplashStart() {
        // The 2500 ms wait runs off the main thread so the splash layout stays responsive.
        Thread {
            try {
                Thread.sleep(2500L) // thread to sleep for 2500 milliseconds
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } finally {
                // This is in finally, so splashSubTask still runs if the sleep is interrupted, unless
                // the activity is finishing. It is posted to the UI thread because it shows dialogs
                // and starts activities.
                runOnUiThread {
                    if (!isFinishing && !isDestroyed) {
                        splashSubTask()
                    }
                }
            }
        }.start()
    }


    /**
     * To check all the subtasks here
     */
    private fun splashSubTask() {
        if (!RootChecker.checkIsRooted(this)) {
            // Login is only reached when the device uses network-provided time. Otherwise the user
            // is sent to the date settings or the screen closes.
            if (!NativeUtils.isTimeAutomatic(this)) {

                NativeUtils.callNativeAlert(
                    this,
                    null,
                    this.getString(R.string.use_network_provided_time),
                    this.getString(R.string.time_error_text),
                    false,
                    getString(R.string.enable),
                    "",
                    object : NativeDialogClickListener {
                        override fun onPositive(dialog: DialogInterface) {
                            try {
                                dialog.dismiss()
                                finish()
                                startActivityForResult(
                                    Intent(Settings.ACTION_DATE_SETTINGS),
                                    INTENT_ACTION_DATE_SETTINGS
                                )

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onNegative(dialog: DialogInterface) {
                            dialog.dismiss()
                            finish()
                        }
                    }
                )
            } else {
                ProjectUtils.redirectLogin(this, true)
                finish()
            }
        }
    }

    /**
     * To set default values to the preference
     */
    private fun setDefaultValues() {
        // The support email is rewritten on every launch, so a stored value never survives a
        // restart.
        LanvitiaPreferenceManager.setJson(
            "com_lanvitia_people_deskemp_details",
            "com_lanvitia_people_deskemp_support_email_id",
            "support@company.example"
        )
    }

    companion object {
        private const val INTENT_ACTION_DATE_SETTINGS = 321
    }
}
