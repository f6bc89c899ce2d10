/*
 * Shows the signed-in employee a greeting and a three-column grid of dashboard tiles loaded from
 * the server, and hands a tapped tile's url to ProjectUtils.redirect with "web_internal".
 * initViews sets up the grid and attaches the adapter, then posts the request. The reply comes
 * back through onSuccessResponse, which refills the list and toggles the empty-state view. The
 * activity and the adapter share one list instance, so updates are made in place and followed by a
 * notify call.
 */
package com.lanvitia.peopledesk.teamleader.mobiledashboard

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.databinding.ActivityMobileDashboardBinding
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.ProjectUtils
import org.json.JSONObject

class MobileDashboardActivity : LanvitiaBaseActivity() {
    private lateinit var binding: ActivityMobileDashboardBinding
    /**
     * The adapter keeps this exact instance, so it is cleared and refilled rather than reassigned;
     * a new list would leave the grid showing stale rows.
     */
    private val dataList = ArrayList<MobileDashboardResponse.DataList>()
    val listAdapter = MobileDashboardAdapter(this, dataList)

    /**
     * The key is the endpoint path given to callPostDataMssShiftRoster, so replies are routed by
     * it and other keys are ignored.
     */
    override fun onSuccessResponse(key: String?, data: String?) {
       when (key) {
           "api/v2/get_dashboard_list" -> {
               val response = Gson().fromJson<MobileDashboardResponse?>(
                   NativeUtils.getJsonReader(data),
                   MobileDashboardResponse::class.java
               )
               if (response != null) {
                   // A null parse and a false status both end in successNoAlert, leaving the
                   // previous tiles on screen.
                   if (response.status) {
                       dataList.clear()
                       dataList.addAll(response.list)
                       val size = dataList.size
                       // For example, 0 items shows llEmpty, while 5 items hides it and fill the
                       // grid as one row of 3 and one of 2.
                       if (size > 0) binding.llEmpty.visibility =
                           View.GONE else binding.llEmpty.visibility = View.VISIBLE
                       listAdapter.notifyDataSetChanged()
                   } else {
                       NativeUtils.successNoAlert(this)
                   }
               } else {
                   NativeUtils.successNoAlert(this)
               }
           }

       }
    }

    override fun onFailureResponse(key: String?, error: String?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityMobileDashboardBinding.inflate(layoutInflater)
        // The binding must be inflated first because its root is handed to the base onCreate.
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun initViews() {
        setHeaderCustomActionBar("Dashboard")
        // The greeting is the localized "hello" text followed by the employee name read from
        // stored JSON under these keys.
        binding.tvLblHello.text = LangUtils.getLangData("hello") + " " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details","com_lanvitia_people_deskemp_name")
        binding.rvList.layoutManager = GridLayoutManager(this,3)
        binding.rvList.adapter = listAdapter
        listAdapter.SetOnItemClickListener { v, position ->
            if (position in dataList.indices) ProjectUtils.redirect(this,0,0,"web_internal","",dataList[position].url)
        }
        // The request is sent only after the adapter is attached, so the reply can fill the grid.
        callReportList()
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {

    }

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onLocationResponse() {

    }

    private fun callReportList() {
        val jsonObject = JSONObject()
        // Sends an empty JSON body; the result returns to onSuccessResponse under the same key.
        callPostDataMssShiftRoster("api/v2/get_dashboard_list",jsonObject,true,false)
    }
}
