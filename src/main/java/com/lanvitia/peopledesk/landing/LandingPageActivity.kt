/*
 * Shows the landing screen: a language picker pill, localized welcome labels, and a highlight that
 * rotates through three sections every three seconds, followed by a "get started" action. A
 * java.util.Timer runs the rotation on its own background thread and posts each view update to the
 * main thread through runOnUiThread. The startPosition counter is reset on the timer thread and
 * incremented on the UI thread. Picking a language restarts this activity so that it renders again
 * in that language. onPause dismisses an open language sheet, and onDestroy cancels the timer.
 */
package com.lanvitia.peopledesk.landing

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivityLandingPageBinding
import com.lanvitia.peopledesk.language.LanguageSelectionBottomSheet
import com.lanvitia.peopledesk.utils.FBAnalytics
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.ProjectUtils
import java.util.Timer
import java.util.TimerTask

class LandingPageActivity : LanvitiaBaseActivity() {
    private lateinit var binding: ActivityLandingPageBinding
    /**
     * Passed to every LangUtils.callLanguageList call, and onPause treats its first entry as the
     * sheet to dismiss when the screen pauses.
     */
    private var domainSheetList = ArrayList<LanguageSelectionBottomSheet>()
    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate because the base class receives
        // binding.root.
        binding = ActivityLandingPageBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun initViews() {
        val param = Bundle()
        FBAnalytics.setEventProperty(applicationContext, "AppLanding", param)
        // The pill background has a white fill, a 3 px stroke in the app text colour and a 40 px
        // corner radius, all set in pixels rather than dp.
        val shape = GradientDrawable()
        shape.setColor(ContextCompat.getColor(this, R.color.white))
        shape.setStroke(3, ContextCompat.getColor(this, R.color.app_text))
        shape.setCornerRadius(40f)
        binding.llLang.setBackground(shape)
        LangUtils.getLangData(binding.tvGetStarted, "get_started")
        // Each label uses the localized string when LangUtils returns one and falls back to the
        // bundled resource when the lookup is empty.
        binding.tvLblWelcome.text =
            LangUtils.getLangData("homepage_sub_header_label1").ifEmpty { getString(R.string.act_landing_welcome_to) }
        binding.tvLblWelcomeSub.text =
            LangUtils.getLangData("homepage_sub_header_label2").ifEmpty { getString(R.string.act_landing_welcome_worq) }
        // Starting at 1 makes the first tick highlight benefits. The cycle then runs 1 (benefits),
        // 2 (academy, via else), and on the next tick 3 > 2 resets it to 0 (HR).
        startPosition = 1
        // Cycles the highlighted section (HR, benefits, academy) every 3 seconds
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The wrap check runs on the timer thread before posting, so the value it reads is
                // the one left by the previous tick's UI block.
                if (startPosition > 2) {
                    startPosition = 0
                }
                // TimerTask.run executes on the Timer's worker thread, so all tint and text
                // changes are posted to the main thread.
                runOnUiThread {
                    when (startPosition) {
                        // Each branch tints one section's circle and label in its accent colour,
                        // greys the other two with app_text_light, and fades in that section's
                        // tooltip text.
                        0 -> {
                            binding.ivCircleHr.setBackgroundTintList(ContextCompat.getColorStateList(this@LandingPageActivity,
                                R.color.app_main_color))
                            binding.ivTextHr.setBackgroundTintList(ContextCompat.getColorStateList(this@LandingPageActivity,
                                R.color.app_main_color))
                            binding.ivCircleBenefits.setBackgroundTintList(ContextCompat.getColorStateList(this@LandingPageActivity,
                                R.color.app_text_light))
                            binding.ivTextBenefits.setBackgroundTintList(ContextCompat.getColorStateList(this@LandingPageActivity,
                                R.color.app_text_light))
                            binding.ivCircleAcademy.setBackgroundTintList(ContextCompat.getColorStateList(this@LandingPageActivity,
                                R.color.app_text_light))
                            binding.ivTextAcademy.setBackgroundTintList(ContextCompat.getColorStateList(this@LandingPageActivity,
                                R.color.app_text_light))
                            callAnimation(LangUtils.getLangData("landing_hr_text")
                                .ifEmpty { getString(R.string.act_landing_hr) })
                        }
                        1 -> {
                            binding.ivCircleHr.setBackgroundTintList(ContextCompat.getColorStateList(this@LandingPageActivity,
                                R.color.app_text_light))
                            binding.ivTextHr.setBackgroundTintList(ContextCompat.getColorStateList(this@LandingPageActivity,
                                R.color.app_text_light))
                            binding.ivCircleBenefits.setBackgroundTintList(ContextCompat.getColorStateList(this@LandingPageActivity,
                                R.color.app_benefits))
                            binding.ivTextBenefits.setBackgroundTintList(ContextCompat.getColorStateList(this@LandingPageActivity,
                                R.color.app_benefits))
                            binding.ivCircleAcademy.setBackgroundTintList(ContextCompat.getColorStateList(this@LandingPageActivity,
                                R.color.app_text_light))
                            binding.ivTextAcademy.setBackgroundTintList(ContextCompat.getColorStateList(this@LandingPageActivity,
                                R.color.app_text_light))
                            callAnimation(LangUtils.getLangData("landing_benefits_text")
                                .ifEmpty { getString(R.string.act_landing_benefits) })
                        }
                        else -> {
                            binding.ivCircleHr.setBackgroundTintList(ContextCompat.getColorStateList(this@LandingPageActivity,
                                R.color.app_text_light))
                            binding.ivTextHr.setBackgroundTintList(ContextCompat.getColorStateList(this@LandingPageActivity,
                                R.color.app_text_light))
                            binding.ivCircleBenefits.setBackgroundTintList(ContextCompat.getColorStateList(this@LandingPageActivity,
                                R.color.app_text_light))
                            binding.ivTextBenefits.setBackgroundTintList(ContextCompat.getColorStateList(this@LandingPageActivity,
                                R.color.app_text_light))
                            binding.ivCircleAcademy.setBackgroundTintList(ContextCompat.getColorStateList(this@LandingPageActivity,
                                R.color.app_academy))
                            binding.ivTextAcademy.setBackgroundTintList(ContextCompat.getColorStateList(this@LandingPageActivity,
                                R.color.app_academy))
                            callAnimation(LangUtils.getLangData("landing_academy_text")
                                .ifEmpty { getString(R.string.act_landing_academy) })
                        }
                    }
                    // The counter advances inside the posted block, so it moves only after that
                    // tick's highlight has been applied.
                    startPosition++
                }
            }
        }, 3000, 3000)
        // Once a language is chosen, the activity relaunches itself with its current intent and
        // finishes with no transition animation, so every label is rebuilt in the new language.
        binding.llLang.setOnClickListener {
            LangUtils.callLanguageList(this@LandingPageActivity,
                "LANDING",
                domainSheetList) { _, _ ->
                startActivity(intent)
                finish()
                overridePendingTransition(0, 0)
            }
        }
        binding.tvGetStarted.setOnClickListener {
            // The landing-page flag is stored as "1" before any navigation happens, so it is
            // recorded whichever route follows.
            LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details",
                "com_lanvitia_people_desknew_landing_page_flag",
                "1")
            // When redirectLogin returns true, this screen only finishes and does not open domain
            // selection.
            if ((ProjectUtils.redirectLogin(this, false))) {
                finish()
                return@setOnClickListener
            }
            val intent = Intent(this, DomainSelectionActivity::class.java)
            // The extra marks LANDING as the caller for the domain selection screen.
            intent.putExtra("FROM", "LANDING")
            startActivity(intent)
            finish()
        }
    }

    /**
     * Fades the tooltip out over 600 ms, swaps its text only in onAnimationEnd, then fades it in
     * over 800 ms. Because of this, the text change is never visible mid-fade, and each tick takes
     * about 1.4 s of its 3 s slot.
     */
    private fun callAnimation(string: String) {
        val myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein)
        myFadeInAnimation.setDuration(800)
        val myFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout)
        myFadeOutAnimation.setDuration(600)
        binding.tvToolTip.startAnimation(myFadeOutAnimation)
        myFadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                binding.tvToolTip.setText(string)
                binding.tvToolTip.startAnimation(myFadeInAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }

    override fun callLocationMain(): Boolean = false

    override fun onSuccessResponse(key: String?, data: String?) {
    }

    override fun onFailureResponse(key: String?, error: String?) {
    }

    override fun onLocationResponse() {
    }

    /**
     * Created when the activity is constructed, so it exists before initViews schedules the task.
     * Each activity instance owns its own timer.
     */
    val timer = Timer()
    var startPosition = 0
    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {}

    /**
     * Runs on every resume. If a language is already stored, the pill shows its name. Otherwise
     * the language list opens at once, using the same restart-on-selection callback as the pill.
     */
    override fun onResume() {
        super.onResume()
        if (LangUtils.isLanguageAlreadySet()) {
            binding.llLang.visibility = View.VISIBLE
            binding.tvLang.text = LangUtils.getLanguageName()
        } else {
            LangUtils.callLanguageList(this@LandingPageActivity,
                "LANDING",
                domainSheetList) { _, _ ->
                startActivity(intent)
                finish()
                overridePendingTransition(0, 0)
            }
        }
    }

    override fun onPause() {
        // Only the first sheet in the list is checked, and only when it is currently showing. An
        // empty list skips the dismissal entirely.
        if (domainSheetList.isNotEmpty() && domainSheetList[0] != null && domainSheetList[0].isShowing) domainSheetList[0].dismiss()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops further ticks from being scheduled against this destroyed
        // activity's views.
        timer.cancel()
    }
}
