/*
 * A host screen for team-leader features: it reads TITLE, TYPE and DATA from the launching intent
 * and places one fragment, chosen by TYPE, into fl_parent. Only the "tl_notification" type keeps a
 * reference to its fragment and shows the filter icon. Filter taps and the result of request 117
 * are passed on to that fragment, and nothing happens when the reference is null.
 */
package com.lanvitia.peopledesk.teamleader

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivityTeamLeaderCommonBinding
import com.lanvitia.peopledesk.models.dashboard.MyTeamResponse
import com.lanvitia.peopledesk.models.tl_activitys.NotificationFilterResponse
import com.lanvitia.peopledesk.teamleader.digitalsupervisor.TLStatisticsListFragment
import com.lanvitia.peopledesk.teamleader.notification.TLNotificationFragment
import com.lanvitia.peopledesk.teamleader.shiftroaster.TLShiftRoasterFragment
import com.lanvitia.peopledesk.utils.NativeUtils

class TeamLeaderCommonActivity : LanvitiaBaseActivity() {
    private lateinit var binding: ActivityTeamLeaderCommonBinding
    private var tlNotificationFragment: TLNotificationFragment? = null
    var type = ""
    private var title = ""
    private var weekFormatList = ArrayList<String>()
    override fun onLocationResponse() {
    }

    /**
     * These accessors read and write the private title used for the header in initViews; setTitle
     * does not change the activity's own window title.
     */
    fun getTitle_2(): String {
        return title
    }

    fun setTitle(title: String) {
        this.title = title
    }

    override fun onSuccessResponse(key: String, data: String) {
    }

    override fun onFailureResponse(key: String, error: String) {
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {
    }

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun initViews() {
        // Missing extras leave the defaults in place: an empty title and type, and an empty
        // week-format list.
        if (intent != null && intent.hasExtra("TITLE")) title = intent.getStringExtra("TITLE").toString()
        if (intent != null && intent.hasExtra("TYPE")) type = intent.getStringExtra("TYPE").toString()
        if (intent != null && intent.hasExtra("DATA")) {
            // DATA holds JSON for a MyTeamResponse.InnerActivity, and its dateFormat list is
            // passed only to the shift-roster fragment.
            val myTeamResponse: MyTeamResponse.InnerActivity = NativeUtils.jsonToPojoParser(intent.getStringExtra("DATA"), MyTeamResponse.InnerActivity::class.java)
            weekFormatList = myTeamResponse.dateFormat
        }
        setHeaderCustomActionBar(title)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // An unrecognised type, or "tl_employee_transfer", commits no fragment and leaves
        // fl_parent empty.
        if (type == "tl_shift_rostering") {
            fragmentTransaction.replace(R.id.fl_parent, TLShiftRoasterFragment.newInstance(weekFormatList)).commit()
        } else if (type == "tl_notification") {
            tlNotificationFragment = TLNotificationFragment.newInstance()
            fragmentTransaction.replace(R.id.fl_parent, tlNotificationFragment!!).commit()
            binding.ivFilter.visibility = View.VISIBLE
        } else if (type == "tl_alertness_check") {
            fragmentTransaction.replace(R.id.fl_parent, TLStatisticsListFragment.newInstance()).commit()
        } else if (type == "tl_employee_transfer") {
        }

        binding.ivFilter.setOnClickListener {
            if (type == "tl_notification") {
                tlNotificationFragment?.callFilterOptions()
            }
        }
    }

    /**
     * The binding has to be inflated before super.onCreate because its root is handed to the base
     * class.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityTeamLeaderCommonBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 117 returns the chosen geo-structure filters and a notification type. The data!!
        // assumes any OK result for this code carries an intent.
        if (requestCode == 117 && resultCode == Activity.RESULT_OK) {
            val selectedList = data!!.getSerializableExtra("SELECTED_FILTER_LIST") as List<NotificationFilterResponse.GeoStructure>
            val notifyType = data.getStringExtra("NOTIFY_TYPE")
            tlNotificationFragment?.setFilterData(selectedList,notifyType)
        }
    }
}
