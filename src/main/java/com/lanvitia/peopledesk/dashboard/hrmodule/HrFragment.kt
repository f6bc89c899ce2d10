/*
 * Shows the HR dashboard: a profile header, a collapsing carousel of announcements with a page
 * indicator, and a vertical list of dashboard sections whose tiles open other screens. Loading
 * starts in onResume when the session flag set in onViewCreated is true. callHrModuleApi fills the
 * lists with "dummy" entries and asks the host DashboardActivity to post "api/v3/hr/main";
 * onSuccessResponse then rebuilds the lists from the parsed sections and, for a "tl_activity"
 * section, posts "api/v2/tl_activities", whose reply fills that one section. Taps come back
 * through onActionCall, which uses flags copied from the response's profile data to pick the
 * target screen. The host must implement OnFragmentInteractionListener, and most steps dereference
 * dashboardActivity with !!, so they also assume the host is a DashboardActivity.
 */
package com.lanvitia.peopledesk.dashboard.hrmodule

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.Gson
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.common.CommonCustomDialog
import com.lanvitia.peopledesk.dashboard.DashboardActivity
import com.lanvitia.peopledesk.dashboard.HomeCommonIndicatorAdapter
import com.lanvitia.peopledesk.databinding.FragmentHrBinding
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.dashboard.Dashboard
import com.lanvitia.peopledesk.models.dashboard.DashboardResult
import com.lanvitia.peopledesk.models.dashboard.MyTeamResponse
import com.lanvitia.peopledesk.mytab.DialogHelpDesk
import com.lanvitia.peopledesk.mytab.ProfileActivity
import com.lanvitia.peopledesk.mytab.seperation.SeperationActivity
import com.lanvitia.peopledesk.mytab.seperation.SeperationFullAndFinalActivity
import com.lanvitia.peopledesk.utils.CleverTapAnalytics
import com.lanvitia.peopledesk.utils.DeviceUtils
import com.lanvitia.peopledesk.utils.FBAnalytics
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.ProjectUtils
import java.io.Serializable
import java.util.Locale
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements RevampDashboardCallBack so that HrDashboardAdapter, which receives this fragment in
 * its constructor, can send tile taps back through onActionCall.
 */
class HrFragment : Fragment(), RevampDashboardCallBack {

    /**
     * Set in onAttach and cleared in onDetach.
     */
    private var mListener: OnFragmentInteractionListener? = null
    /**
     * Assigned only when the attached context is a DashboardActivity. Otherwise it stays null and
     * every !! use below throws.
     */
    private var dashboardActivity: DashboardActivity? = null
    private lateinit var binding: FragmentHrBinding
    private var hrAnnouncementAdapter: HrAnnouncementAdapter? = null
    private var hrDashboardAdapter: HrDashboardAdapter? = null
    /**
     * The same list instance is handed to hrDashboardAdapter, so the code changes it in place
     * (clear/add/setExploreList) and then calls a notify method instead of replacing it.
     */
    private val mDashboardList: MutableList<Dashboard> = ArrayList()
    /**
     * Backs the carousel. Besides real announcements it can hold the two "dummy" entries from
     * callHrModuleApi or a trailing "ALL" entry, so its size can differ from
     * announcementIndicatorList.
     */
    private val announcementList: MutableList<DashboardResult.Announcement> = ArrayList()
    /**
     * Phone number saved by callHelpDesk so that makeCall, which runs after the permission flow,
     * can dial it later.
     */
    private var helpDeskNo = ""
    private var refer_friend_text = ""
    /**
     * The fields down to separationApprovedflag are copied from profileData in onSuccessResponse
     * and read by onActionCall. Until the first reply they keep these defaults: 0 and an empty
     * alert object.
     */
    private var seperationAlert: HrModuleResponse.SeperationAlert = HrModuleResponse().SeperationAlert()
    private var fullAndFinalFlag = 0
    private var markBulkAttendanceFlag = 0
    private var separationApprovedflag = 0
    var indicatorAdapter: HomeCommonIndicatorAdapter? = null
    /**
     * Holds only real announcements. Its size is the dot count given to the indicator adapter.
     */
    private val announcementIndicatorList: MutableList<DashboardResult.Announcement> = ArrayList()
    /**
     * Last parsed response. The profile click passes its profileData, so a tap before the first
     * reply sends the default object's value.
     */
    private var hrModuleResponse = HrModuleResponse()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHrBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs the page view before any view setup.
        FBAnalytics.setEventPageView(dashboardActivity, "HR")
        // Builds a white rounded rectangle with a 2px outline as the background of the profile
        // container.
        val driveBlankPro = GradientDrawable()
        driveBlankPro.setShape(GradientDrawable.RECTANGLE)
        driveBlankPro.setCornerRadius(60f)
        driveBlankPro.setColor(ContextCompat.getColor(dashboardActivity!!, R.color.white))
        driveBlankPro.setStroke(2, Color.parseColor("#26000000"))
        binding.llEmpProfile.setBackground(driveBlankPro)

        // Builds an oval background for the initial-letter badge that stands in when there is no
        // profile picture.
        val dwp = GradientDrawable()
        dwp.setShape(GradientDrawable.OVAL)
        dwp.setCornerRadius(60f)
        dwp.setColor(ContextCompat.getColor(dashboardActivity!!, R.color.app_light_color))
        binding.tvEmployeeNameF.setBackground(dwp)

        binding.ivEmployeeImageHr.setRadius(60f)
        setCustomerLogo()

        // profile
        val profilePicturePath = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_profile_picture")
        // With a stored picture path the image is shown; otherwise the badge shows the first
        // letter of the stored name in upper case, for example "asha" gives "A".
        if (profilePicturePath != null && profilePicturePath.isNotEmpty()) {
            binding.ivEmployeeImageHr.visibility = View.VISIBLE
            binding.tvEmployeeNameF.visibility = View.GONE
            ImageUtils.loadImage(dashboardActivity, binding.ivEmployeeImageHr, profilePicturePath, false, false)

        } else {
            binding.ivEmployeeImageHr.visibility = View.GONE
            binding.tvEmployeeNameF.visibility = View.VISIBLE

            // The emptiness check guards substring(0, 1), which would throw on an empty name. An
            // empty name leaves the badge text unset.
            if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_name").isNotEmpty()) {
                binding.tvEmployeeNameF.setText("" + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_name").substring(0, 1).uppercase(Locale.getDefault()))
            }
        }
        // Opens ProfileActivity with the latest response's profileData as a Serializable extra.
        binding.llEmpProfile.setOnClickListener { v ->
            val intent = Intent(dashboardActivity, ProfileActivity::class.java)
            intent.putExtra("MAIN_DATA", hrModuleResponse.profileData as Serializable)
            startActivity(intent)
        }
        // The carousel scrolls horizontally. llm is also read by the scroll listener below to find
        // the visible page.
        val llm = LinearLayoutManager(dashboardActivity, LinearLayoutManager.HORIZONTAL, false)
        binding!!.rvAnnouncement.layoutManager = llm
        binding!!.rvAnnouncement.itemAnimator = DefaultItemAnimator()
        hrAnnouncementAdapter = HrAnnouncementAdapter(dashboardActivity, announcementList)
        binding!!.rvAnnouncement.adapter = hrAnnouncementAdapter
        // Vertical two-colour gradient behind the header content.
        val gd = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(-0x1, -0x35a5b))
        binding.llBg.setBackground(gd)

        // The indicator row is a second horizontal list. Its count is taken from
        // announcementIndicatorList now, and onSuccessResponse updates it after each reply.
        val indicatorLM = LinearLayoutManager(dashboardActivity!!.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false)
        binding!!.rvIndicator.layoutManager = indicatorLM
        binding!!.rvIndicator.itemAnimator = DefaultItemAnimator()
        indicatorAdapter = HomeCommonIndicatorAdapter(dashboardActivity, announcementIndicatorList.size, "hr")
        binding!!.rvIndicator.adapter = indicatorAdapter

        binding!!.rvAnnouncement.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            // Highlights the indicator dot for the first visible carousel item.
            // findFirstVisibleItemPosition returns -1 when nothing is laid out, and the position
            // check skips that case, as does an empty list.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val position = llm.findFirstVisibleItemPosition()
                if (position >= 0 && announcementList.size > 0) {
                    indicatorAdapter!!.mainPos = position
                    indicatorAdapter!!.notifyDataSetChanged()
                }
            }
        })
        // rate goes from 1 when the bar is fully expanded to 0 when it is collapsed. For example,
        // with totalScrollRange 600 and offset -450, rate is 0.25: the announcement block is at
        // 25% alpha and the toolbar turns white. At offset -200, rate is about 0.67 and the
        // toolbar stays transparent.
        binding!!.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                val rate = 1 - Math.abs(verticalOffset.toFloat()) / appBarLayout!!
                        .totalScrollRange
                binding!!.llAnnouncement.alpha = rate
                if (rate <= 0.5f) {
                    binding!!.llHrToolbar.setBackgroundColor(Color.WHITE)
                } else {
                    binding!!.llHrToolbar.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        })
        // Vertical list of dashboard sections. The adapter gets this fragment as its callback for
        // tile taps.
        val allDatalLM = LinearLayoutManager(dashboardActivity, LinearLayoutManager.VERTICAL, false)
        binding!!.rvHrData.layoutManager = allDatalLM
        binding!!.rvHrData.itemAnimator = DefaultItemAnimator()
        hrDashboardAdapter = HrDashboardAdapter(dashboardActivity!!, mDashboardList, this)
        binding!!.rvHrData.adapter = hrDashboardAdapter
        // onResume always follows onViewCreated, so setting the flag here makes every newly
        // created view load the dashboard once.
        LanvitiaSessionManager.hrDashboardUpdateFlag = true
    }

    fun onActivityResult(requestCode: Int, data: Intent?) {}
    /**
     * With an empty stored "..._cust_secondary_color_dashboard" value, shows the built-in icon and
     * text logo at 40dp height. Otherwise it loads that stored value as an image into
     * ivCustomerLogo at 55dp; a white-label flag of "1" then hides the icon and divider, and any
     * other value shows the centred icon with the divider.
     */
    private fun setCustomerLogo() {
        val lp: ViewGroup.LayoutParams = binding.ivCustomerLogo.getLayoutParams()
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_cust_secondary_color_dashboard").length == 0) {
            binding.ivHrIcon.setVisibility(View.VISIBLE)
            binding.ivHrIcon.setImageResource(R.drawable.app_icon_home_app_color)
            binding.vwIconDivider.setVisibility(View.GONE)
            lp.height = DeviceUtils.dp2px(dashboardActivity, 40f).toInt()
            binding.ivCustomerLogo.setLayoutParams(lp)
            binding.ivCustomerLogo.setImageResource(R.drawable.app_text_home_app_color)
        } else {
            if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_hr_logo_white_label_flag").equals("1")) {
                binding.ivHrIcon.setVisibility(View.GONE)
                binding.vwIconDivider.setVisibility(View.GONE)
            } else {
                binding.ivHrIcon.setVisibility(View.VISIBLE)
                binding.ivHrIcon.setImageResource(R.drawable.app_icon_home_app_color_center)
                binding.vwIconDivider.setVisibility(View.VISIBLE)
            }
            lp.height = DeviceUtils.dp2px(dashboardActivity, 55f).toInt()
            binding.ivCustomerLogo.setLayoutParams(lp)
            ImageUtils.loadImage(dashboardActivity, binding.ivCustomerLogo, LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_cust_secondary_color_dashboard"), false, false)
        }
    }

    /**
     * Puts placeholder content on screen, then requests the real data. The placeholders are two
     * "dummy" announcements and four sections of empty ExploreList items: "Quick Actions" (4),
     * "tl_activity" (4) and two "Actions" sections (8 each).
     */
    private fun callHrModuleApi() {
        // Both lists are cleared first so that repeated loads do not stack placeholders.
        // announcementIndicatorList is not cleared here, so the indicator keeps the previous count
        // until the reply arrives.
        announcementList.clear()
        mDashboardList.clear()
        val summa = DashboardResult().Announcement()
        summa.type = "dummy"
        announcementList.add(summa)
        val summa1 = DashboardResult().Announcement()
        summa1.type = "dummy"
        announcementList.add(summa1)
        hrAnnouncementAdapter!!.notifyDataSetChanged()

        // explore
        var summays = Dashboard()
        summays.type = "Quick Actions"
        summays.type_icon = "dummy"
        var exploreList = ArrayList<DashboardResult.ExploreList>()
        // 0..3 is inclusive, so this loop adds four items. The 0..7 loops below add eight.
        for (i in 0..3) {
            var summa = DashboardResult().ExploreList()
            exploreList.add(summa)
        }
        summays.exploreList = exploreList
        mDashboardList.add(summays)
        // for tl activity
        summays = Dashboard()
        summays.type = "tl_activity"
        summays.type_icon = "dummy"
        exploreList = ArrayList()
        for (i in 0..3) {
            var summa = DashboardResult().ExploreList()
            exploreList.add(summa)
        }
        summays.exploreList = exploreList
        mDashboardList.add(summays)
        summays = Dashboard()
        summays.type = "Actions"
        summays.type_icon = "dummy"
        exploreList = ArrayList()
        for (i in 0..7) {
            var summa = DashboardResult().ExploreList()
            exploreList.add(summa)
        }
        summays.exploreList = exploreList
        mDashboardList.add(summays)
        summays = Dashboard()
        summays.type = "Actions"
        summays.type_icon = "dummy"
        exploreList = ArrayList()
        for (i in 0..7) {
            var summa = DashboardResult().ExploreList()
            exploreList.add(summa)
        }
        summays.exploreList = exploreList
        mDashboardList.add(summays)
        hrDashboardAdapter!!.notifyDataSetChanged()
        // clParent is made visible once the placeholder content is in place.
        binding.clParent.visibility = View.VISIBLE

        // The request body carries only the stored login_user_id.
        val `object` = JSONObject()
        try {
            `object`.put("login_user_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_login_user_id"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // onSuccessResponse matches the reply on this key string, so the two must stay identical.
        dashboardActivity!!.callPostDataMssDash("api/v3/hr/main", `object`, true, false)
    }

    /**
     * Failures cause no change, so the lists keep their placeholder or earlier content.
     */
    fun onFailureResponse(key: String, exceptionMessage: String?) {}
    /**
     * Dispatches on the request key: "api/v3/hr/main" rebuilds the whole screen, and
     * "api/v2/tl_activities" fills only the tl_activity section.
     */
    fun onSuccessResponse(key: String, response: String) {
        if (key == "api/v3/hr/main") {
            val hrModuleResponse: HrModuleResponse = Gson().fromJson(
                    NativeUtils.getJsonReader(response),
                    HrModuleResponse::class.java
            )
            // Kept in the field so that the profile click and later reads see the latest reply.
            this.hrModuleResponse = hrModuleResponse
            // Each section is routed by type. "announcements" feeds both announcement lists;
            // "tl_activity" gets four empty items and fires its own request; "footer_note" is kept
            // as is; any other type is kept only if it has items. For example, [announcements(3),
            // tl_activity, Actions(0), footer_note] gives mDashboardList [tl_activity,
            // footer_note] and 3 announcements.
            if (!hrModuleResponse.getDashboard().isEmpty()) {
                binding.llEmpty.visibility = View.GONE
                mDashboardList.clear()
                announcementList.clear()
                announcementIndicatorList.clear()
                for (i in 0 until hrModuleResponse.getDashboard().size) {
                    if (hrModuleResponse.getDashboard().get(i).getType() == "announcements") {
                        announcementList.addAll(hrModuleResponse.getDashboard().get(i).getAnnouncements())
                        announcementIndicatorList.addAll(hrModuleResponse.getDashboard().get(i).getAnnouncements())
                        // Only the entry at index 0 gets the section's default image, so a second
                        // announcements section would overwrite the image on that same first
                        // entry.
                        if (announcementList.size > 0) {
                            announcementList.get(0).setDefaultUrl(hrModuleResponse.getDashboard().get(i).getDefaultImage())
                        }
                    } else if (hrModuleResponse.getDashboard().get(i).getType() == "tl_activity") {
                        var summa: DashboardResult.ExploreList
                        val exploreList = ArrayList<DashboardResult.ExploreList>()
                        // Four empty items act as the section's content until the tl_activities
                        // reply replaces them.
                        for (j in 0..3) {
                            summa = DashboardResult().ExploreList()
                            exploreList.add(summa)
                        }
                        hrModuleResponse.getDashboard().get(i).setExploreList(exploreList)
                        mDashboardList.add(hrModuleResponse.getDashboard().get(i))

                        // for tl activity
                        dashboardActivity!!.callPostDataMssAttend("api/v2/tl_activities", JSONObject(), false, false)
                    } else if (hrModuleResponse.getDashboard().get(i).getType() == "footer_note") {
                        mDashboardList.add(hrModuleResponse.getDashboard().get(i))
                    } else {
                        if (hrModuleResponse.getDashboard().get(i).getExploreList().size > 0) {
                            mDashboardList.add(hrModuleResponse.getDashboard().get(i))
                        }
                    }
                }
                // With announcements present, the header is set to 310dp, the bar is expanded and
                // the toolbar becomes transparent to match rate 1 in the offset listener.
                if (announcementList.size > 0) {
                    binding.apply {
                        val height2: Int = DeviceUtils.dp2px(dashboardActivity!!, 310f).toInt()
                        val params2: CollapsingToolbarLayout.LayoutParams = CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height2)
                        binding!!.llAnnouncement.layoutParams = params2
                        rvAnnouncement.visibility = View.VISIBLE
                        rvIndicator.visibility = View.VISIBLE
                        llAnnouncement.visibility = View.VISIBLE
                        appBarLayout.setExpanded(true)
                        llHrToolbar.setBackgroundColor(Color.TRANSPARENT)
                    }

                    // add single obj for announcement
                    if (announcementList.size >= 4) {
                        val summa = DashboardResult().Announcement()
                        summa.setMessage("ALL")
                        announcementList.add(summa)
                    }
                    hrAnnouncementAdapter!!.notifyDataSetChanged()

                    // indicators
                    if (announcementList.size == 1) {
                        binding!!.rvIndicator.visibility = View.GONE
                    } else {
                        binding!!.rvIndicator.visibility = View.VISIBLE
                        indicatorAdapter!!.count = announcementIndicatorList.size
                        // Resets the highlight to the first dot because the carousel content has
                        // just been replaced.
                        indicatorAdapter!!.mainPos = 0
                        indicatorAdapter!!.notifyDataSetChanged()
                    }
                } else {
                    // With no announcements, the carousel and dots are hidden, the header shrinks
                    // to 80dp and the bar is collapsed.
                    binding!!.llHrToolbar.setBackgroundColor(-1)
                    binding!!.appBarLayout.setExpanded(false)
                    binding!!.rvAnnouncement.visibility = View.GONE
                    binding!!.rvIndicator.visibility = View.GONE
                    val height2: Int = DeviceUtils.dp2px(dashboardActivity!!, 80f).toInt()
                    val params2: CollapsingToolbarLayout.LayoutParams = CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height2)
                    binding!!.llAnnouncement.layoutParams = params2
                    hrAnnouncementAdapter!!.notifyDataSetChanged()
                    indicatorAdapter!!.notifyDataSetChanged()
                }

                // explore
                if (!mDashboardList.isEmpty()) {
                    binding.llEmpty.visibility = View.GONE
                } else {
                    binding.llEmpty.visibility = View.VISIBLE
                }
                hrDashboardAdapter!!.notifyDataSetChanged()
            } else {
                // An empty dashboard clears every list and shows the empty state with a 65dp
                // header.
                mDashboardList.clear()
                announcementList.clear()
                announcementIndicatorList.clear()
                binding!!.llHrToolbar.setBackgroundColor(-1)
                binding!!.appBarLayout.setExpanded(false)
                binding!!.rvAnnouncement.visibility = View.GONE
                binding!!.rvIndicator.visibility = View.GONE
                val height2: Int = DeviceUtils.dp2px(dashboardActivity!!, 65f).toInt()
                val params2: CollapsingToolbarLayout.LayoutParams = CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height2)
                binding!!.llAnnouncement.layoutParams = params2
                hrAnnouncementAdapter!!.notifyDataSetChanged()
                indicatorAdapter!!.notifyDataSetChanged()
                hrDashboardAdapter!!.notifyDataSetChanged()

                // explore
                binding.llEmpty.visibility = View.VISIBLE
            }
            // Runs whether or not the dashboard was empty. A null profileData keeps the earlier
            // flags. profilePageLocationFlag is also saved to preferences as a string.
            if (hrModuleResponse.profileData != null) {
                LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskchange_pro_pic_loc_flag", hrModuleResponse.profileData.profilePageLocationFlag.toString())
                markBulkAttendanceFlag = hrModuleResponse.profileData.profile.markBulkAttendanceFlag
                fullAndFinalFlag = hrModuleResponse.profileData.fullAndFinalFlag
                separationApprovedflag = hrModuleResponse.profileData.separationApprovedFlag
                refer_friend_text = hrModuleResponse.profileData.referFriendText
                seperationAlert = hrModuleResponse.profileData.seperationAlert
            }
        } else if (key == "api/v2/tl_activities") {
            // Acts only on a parsed reply whose status is true. It finds the first tl_activity
            // section (case-insensitive) and replaces its items with the activities whose
            // blockFlag is 1.
            val myStoreList: MyTeamResponse? = Gson().fromJson(NativeUtils.getJsonReader(response), MyTeamResponse::class.java)
            if (myStoreList != null) {
                if (myStoreList.status) {
                    if (mDashboardList.size > 0) {
                        for (i in mDashboardList.indices) {
                            val exploreList = ArrayList<DashboardResult.ExploreList>()
                            if (mDashboardList.get(i).getType().equals("tl_activity", ignoreCase = true)) {
                                for (j in myStoreList.getActivity().indices) {
                                    if (myStoreList.getActivity().get(j).getBlockFlag() != null && myStoreList.getActivity().get(j).getBlockFlag() == 1) {
                                        exploreList.add(myStoreList.getActivity().get(j))
                                    }
                                }
                                // If no activity has blockFlag 1, the section gets an empty item
                                // list but stays in mDashboardList.
                                mDashboardList.get(i).setExploreList(exploreList)
                                hrDashboardAdapter!!.notifyItemChanged(i)
                                // The break limits the update to the first matching section, and
                                // notifyItemChanged redraws only that row.
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the stored work-profile completion percentage into every "work_profile" item under
     * "other_activities" sections. An empty stored value leaves the item unchanged.
     */
    override fun onResume() {
        super.onResume()
        if (mDashboardList.size > 0) {
            for (dash in mDashboardList) {
                if (dash.getType().equals("other_activities", ignoreCase = true)) {
                    for (explore in dash.getExploreList()) {
                        if (explore.getType().equals("work_profile", ignoreCase = true)) {
                            if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskwp_percentage").length > 0) {
                                explore.setCompletePercentage(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskwp_percentage").toInt())
                            }
                        }
                    }
                }
            }
        }
        // The flag is cleared before the load, so later resumes do not reload until something sets
        // it to true again.
        if (LanvitiaSessionManager.hrDashboardUpdateFlag) {
            LanvitiaSessionManager.hrDashboardUpdateFlag = false
            callHrModuleApi()
        }
    }

    /**
     * Fails fast with a RuntimeException when the host does not implement
     * OnFragmentInteractionListener. The DashboardActivity check is separate, so another host
     * passes here and leaves dashboardActivity null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(
                    "$context must implement OnFragmentInteractionListener"
            )
        }
        if (context is DashboardActivity) {
            dashboardActivity = context
        }
    }

    /**
     * Only mListener is cleared; dashboardActivity keeps its reference.
     */
    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /**
     * Tiles with an empty type are ignored. A blockCheckin tile only shows its prompt in an OK
     * dialog and stops. "QUICKLINKS" taps are logged to analytics before the type dispatch.
     */
    override fun onActionCall(dashboardMain: Dashboard, exploreData: DashboardResult.ExploreList, mainPosition: Int, subPosition: Int, fromPage: String) {
        if (!exploreData.getType().isEmpty()) {
            if (exploreData.getBlockCheckin()) {
                CommonCustomDialog(activity, null, "", exploreData.getPromptMessage(), "OK_ACTION_BLUE", false, true, "Ok", "",
                        DialogCallBackClickListener { dialog, which -> dialog.dismiss() }).show()
                return
            }
            if (fromPage == "QUICKLINKS") {
                val bundle = Bundle()
                bundle.putString("Type", exploreData.getType())
                bundle.putString("Title", exploreData.getTitle())
                FBAnalytics.setEventProperty(activity, "quick_links", bundle)
                FBAnalytics.setEventClickAction(activity, exploreData.getType(), "quick_links")
            }
            when (exploreData.getType()) {
                "seperation" -> {
                    // Goes straight to the full-and-final screen when separation is approved,
                    // fullAndFinalFlag is 0 and alreadyApplied is anything but 2 (null counts as
                    // not 2). Otherwise it shows the alert and decides when the user taps.
                    if (separationApprovedflag == 1 && fullAndFinalFlag == 0
                            && (seperationAlert.alreadyApplied == null || seperationAlert.alreadyApplied != 2)) {
                        val myIntent1 = Intent(dashboardActivity, SeperationFullAndFinalActivity::class.java)
                        myIntent1.putExtra("TITLE", exploreData.getTitle())
                        myIntent1.putExtra("ICON", exploreData.getIcon())
                        dashboardActivity!!.startActivity(myIntent1)
                    } else {
                        CommonCustomDialog(dashboardActivity, null, seperationAlert.title, seperationAlert.message, "SEPARATION", false, true, "Ok", "") { dialog, tag ->
                            dialog.dismiss()
                            // Only tag 1 navigates. With fullAndFinalFlag 1 and alreadyApplied 0
                            // it opens SeperationActivity; with fullAndFinalFlag 0 and
                            // alreadyApplied not 2 it opens the full-and-final screen; any other
                            // combination just closes the dialog. For example, flags (0 approved,
                            // 1, 0) lead to SeperationActivity.
                            if (tag == 1) {
                                if (fullAndFinalFlag == 1 && seperationAlert.alreadyApplied != null
                                        && seperationAlert.alreadyApplied == 0) {
                                    val myIntent = Intent(dashboardActivity, SeperationActivity::class.java)
                                    myIntent.putExtra("TITLE", exploreData.getTitle())
                                    dashboardActivity!!.startActivity(myIntent)
                                } else if (fullAndFinalFlag == 0 && (seperationAlert.alreadyApplied == null
                                                || seperationAlert.alreadyApplied != 2)) {
                                    val myIntent1 = Intent(dashboardActivity, SeperationFullAndFinalActivity::class.java)
                                    myIntent1.putExtra("TITLE", exploreData.getTitle())
                                    myIntent1.putExtra("ICON", exploreData.getIcon())
                                    dashboardActivity!!.startActivity(myIntent1)
                                }
                            }

                        }.show()
                    }
                }
                "refer_friend" -> try {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(Intent.EXTRA_TEXT, refer_friend_text)
                    sendIntent.type = "text/plain"
                    if (NativeUtils.isAppInstalled(dashboardActivity, "com.whatsapp")) {
                        sendIntent.setPackage("com.whatsapp")
                    }
                    startActivity(sendIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                "app_hr" -> {
                    (context as DashboardActivity?)!!.showHrAppFragment()
                }
                "grow" -> (context as DashboardActivity?)!!.callGrowTabClick("web_internal",
                        LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_url"))
                "support" -> {
                    // Logs the tap as a "popup" event before opening the help desk dialog.
                    ProjectUtils.callEventLog(activity, dashboardMain.getType(), exploreData.getType(), "", "popup")
                    callHelpDesk(exploreData, dashboardMain.getType())
                }
                "dash" -> (context as DashboardActivity?)!!.showDashFragment((context as DashboardActivity?)!!.marqetBottomMenuRedirectUrl)
                else -> {
                    // Attendance taps are logged to CleverTap, as are all tile types under
                    // "QUICKLINKS".
                    if ("attendance" == exploreData.getType()) {
                        CleverTapAnalytics.setClickAttendanceEvent("Dashboard")
                    }
                    if (fromPage == "QUICKLINKS") {
                        CleverTapAnalytics.setQuickLinksEvent(exploreData.getType())
                    }
                    if ("attendance" == exploreData.getType() || "reqularise_attendance" == exploreData.getType()) {
                        // With the bulk attendance flag set, both attendance types are sent to
                        // "mark_attendance" instead of the tapped type.
                        if (markBulkAttendanceFlag == 1) {
                            ProjectUtils.callEventLog(activity, dashboardMain.getType(), "mark_attendance", "", "click")
                            ProjectUtils.redirect(dashboardActivity, 0, 0, "mark_attendance", "PROFILE")
                            return
                        }
                        ProjectUtils.callEventLog(activity, dashboardMain.getType(), exploreData.getType(), "", "click")
                        ProjectUtils.redirect(dashboardActivity, 0, 0, exploreData.getType(), "PROFILE")
                    } else if ("apply_claim" == exploreData.getType()) {
                        // An expense flag of 1 changes the logged and redirected type to
                        // "apply_expense_claim". The month restriction is passed as "Y" or "N".
                        ProjectUtils.callEventLog(activity, dashboardMain.getType(), if (exploreData.getExpenseFlag() != null && exploreData.getExpenseFlag() == 1) "apply_expense_claim" else exploreData.getType(), "", "click")
                        ProjectUtils.redirect(activity, 0, exploreData.getId(), if (exploreData.getExpenseFlag() != null && exploreData.getExpenseFlag() == 1) "apply_expense_claim" else exploreData.getType(), fromPage, exploreData.getUrl(), exploreData.getOptionType(), exploreData.getTitle(), if (exploreData.getExpenseMonthRestrictionFlag()) "Y" else "N")
                    } else {
                        ProjectUtils.callEventLog(activity, dashboardMain.getType(), exploreData.getType(), "", "click")
                        ProjectUtils.redirect(activity, 0, exploreData.getId(), exploreData.getType(), fromPage, exploreData.getUrl(), exploreData.getOptionType(), exploreData.getTitle())
                    }

                }


            }


        }
    }

    /**
     * Builds and shows the help desk dialog. When the tile has nested items, the first nested item
     * supplies all contact data, and the later type used in event logs also comes from that item.
     */
    private fun callHelpDesk(exploreData: DashboardResult.ExploreList, mainType: String) {
        //special case for support
        var exploreData: DashboardResult.ExploreList = exploreData
        if (exploreData.getItem().size != 0) {
            exploreData = exploreData.getItem()[0] as DashboardResult.ExploreList
        }
        val helpdeskEmail = exploreData.getHelpdeskEmail()
        val helpdeskPhone: String = exploreData.getHelpdeskPhone()
        // Stored in the field because the call is placed later by makeCall, after the permission
        // check.
        helpDeskNo = helpdeskPhone
        val helpdeskTipText = exploreData.getHelpdeskTipText()
        val dialogHelpDesk: DialogHelpDesk = DialogHelpDesk(dashboardActivity!!, helpdeskTipText, exploreData.getWhatsappIcon(), exploreData.getWhatsappText()) { mDialog, mValue ->
            val activity: Activity? = activity
            // The callback does nothing once the fragment is no longer added or has no activity,
            // because startActivity would otherwise run on a detached fragment.
            if (!isAdded || activity == null) {

            } else {
                mDialog.cancel()
                if (mValue != null) {
                    when (mValue) {
                        "EMAIL" -> if (helpdeskEmail != "") {
                            ProjectUtils.callEventLog(activity, mainType, exploreData.getType(), "", "email")
                            val emailIntent: Intent = Intent(android.content.Intent.ACTION_SENDTO)
                            emailIntent.data = Uri.parse("mailto:" + helpdeskEmail)
                            startActivity(Intent.createChooser(emailIntent, "Send via..."))
                        }
                        "WHATSAPP" -> if (exploreData.getWhatsappUrl() != "") {
                            if (NativeUtils.isAppInstalled(dashboardActivity, "com.whatsapp")) {
                                try {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(exploreData.getWhatsappUrl())))
                                } catch (e: Exception) {
                                    try {
                                        val sendIntent: Intent = Intent()
                                        sendIntent.action = Intent.ACTION_SEND
                                        val whatsappUrl: String = exploreData.getWhatsappUrl()!!
                                        var originalMessage: String? = null
                                        originalMessage = whatsappUrl.substring(22)
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, originalMessage)
                                        sendIntent.type = "text/plain"
                                        sendIntent.setPackage("com.whatsapp")
                                        startActivity(sendIntent)
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                            } else {
                                NativeUtils.launchMarketByPackageName(dashboardActivity, "com.whatsapp")
                            }
                        }
                        "CALL" -> if (helpDeskNo != "") {
                            ProjectUtils.callEventLog(activity, mainType, exploreData.getType(), "", "call")
                            DashboardActivity.CALL_TYPE = "HELP_DESK"
                            dashboardActivity!!.checkPermission(dashboardActivity!!.INTENT_PERMISSION_CALL, dashboardActivity!!.callPermission)
                        }
                    }
                }
            }
        }
        dialogHelpDesk.show()
    }

    /**
     * Asks for confirmation. On "yes" it places an ACTION_CALL to helpDeskNo, but returns without
     * calling if CALL_PHONE is not granted. On "no" it cancels the dialog.
     */
    fun makeCall() {
        NativeUtils.callNativeAlert(dashboardActivity, null, "", "Do you want to call?", true, resources.getString(R.string.yes), resources.getString(R.string.no), object : NativeDialogClickListener {
            override fun onPositive(dialog: DialogInterface) {
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:$helpDeskNo")
                if (ActivityCompat.checkSelfPermission(dashboardActivity!!, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return
                }
                startActivity(intent)
            }

            override fun onNegative(dialog: DialogInterface) {
                dialog.cancel()
            }
        })
    }

    /**
     * Slider taps take no action in this fragment.
     */
    override fun onActionCall(dashboardMain: Dashboard, exploreData: DashboardResult.Slider, mainPosition: Int, subPosition: Int, fromPage: String) {}
    /**
     * Every host must implement this, as enforced in onAttach.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Takes no arguments; all state comes from preferences and the network replies.
         */
        @JvmStatic
        fun newInstance(): HrFragment {
            return HrFragment()
        }
    }
}
