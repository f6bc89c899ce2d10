/*
 * Shows one team member's details in a full-width transparent dialog built from a response object.
 * Everything is set up once in onCreate: the first entry of empDetails fills the profile, contact
 * and address views. The shift block fills the attendance section. Four click handlers pass this
 * dialog and that same first entry to the callback. The dialog never dismisses itself, so the
 * caller receives the dialog instance and decides whether to close it.
 */
package com.lanvitia.peopledesk.teamleader.myteammss

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.core.text.HtmlCompat
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.DialogTlEmployeeDetailsBinding
import com.lanvitia.peopledesk.utils.DeviceUtils
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.NativeUtils

class TLMyTeamEmpDetailsDialog(val activity: Activity, val response: TLMyTeamEmpDetailsResponse, val callback: TLMyTeamEmpDetailsCallback) :
  Dialog(activity, R.style.MyDialog_TRANSPARENT) {
  /**
   * Null until onCreate inflates it; every later use unwraps it with !!, so nothing may touch it
   * before onCreate has run.
   */
  private var binding: DialogTlEmployeeDetailsBinding?=null
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must come before setContentView, because Android rejects window feature requests once
    // content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    binding= DialogTlEmployeeDetailsBinding.inflate(layoutInflater)
    setContentView(binding!!.root)
    // Clears the decor background so the transparent theme shows through, and sizes the window to
    // full width and content height.
    if (window != null) {
      window!!.decorView.setBackgroundResource(android.R.color.transparent)
      window!!.setLayout(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
      )
    }

    // Only the first element of empDetails is ever read, here and in every click handler below.
    if (response.empDetails[0] != null) {
      val empDetails = response.empDetails[0]
      ImageUtils.loadImage(
          activity, binding!!.ivProfilePic, empDetails.profilePicture, true, false
      )
      binding!!.tvEmpName.text = empDetails.employeeName
      // For example, an empId of 1024 is shown as "Emp ID : 1024".
      var empId: String = "Emp ID : " + empDetails.empId
      binding!!.tvEmpId.text = empId
      binding!!.tvEmpRole.text = empDetails.roleName
      binding!!.tvBranchName.text = empDetails.branchName
      binding!!.tvReportManager.text = empDetails.managerName
      // A shuffleFlag of exactly 1 shows both change links; any other value hides them.
      when {
        response.shuffleFlag == 1 -> {
          // The u tag makes the resource string render underlined so it reads as a link; the
          // leading space is kept in the displayed text.
          binding!!.tvChangeReportManager.text = HtmlCompat.fromHtml(
              " <u> " + activity.getString(R.string.act_shuffle_change_report_manager) + "</u>",
              HtmlCompat.FROM_HTML_MODE_LEGACY
          )
          binding!!.tvChangeOutlet.text = HtmlCompat.fromHtml(
              " <u> " + activity.getString(R.string.act_shuffle_change_outlet) + "</u>",
              HtmlCompat.FROM_HTML_MODE_LEGACY
          )
          binding!!.tvChangeReportManager.visibility = View.VISIBLE
          binding!!.tvChangeOutlet.visibility = View.VISIBLE
        }
        else -> {
          binding!!.tvChangeReportManager.visibility = View.GONE
          binding!!.tvChangeOutlet.visibility = View.GONE
        }
      }
      // An empty contact number hides the whole contact row instead of showing a blank field.
      if (empDetails.contactNo.equals("")) {
        binding!!.rlContactNum.visibility = View.GONE
      } else {
        binding!!.rlContactNum.visibility = View.VISIBLE
        binding!!.tvContactNumber.text = empDetails.contactNo
      }
      // Six address parts go in a fixed order (building, street, city, state, country, pincode),
      // and NativeUtils.getArrayToString turns them into one display string.
      var addressList = ArrayList<String>()
      addressList.add(empDetails.buildingName)
      addressList.add(empDetails.branchStreet)
      addressList.add(empDetails.cityName)
      addressList.add(empDetails.state)
      addressList.add(empDetails.country)
      addressList.add(empDetails.pincode)
      binding!!.tvAddress.text = NativeUtils.getArrayToString(addressList)
    }



    // The shift section appears only when a shift exists and both its start date and shift name
    // are non-empty; otherwise the whole block is hidden.
    if (response.shift != null && response.shift.startDate.isNotEmpty() &&
        response.shift.shiftName.isNotEmpty()
    ) {
      binding!!.llShift.visibility = View.VISIBLE
      binding!!.tvShiftDate.text = (response.shift.startDate)
      binding!!.tvShiftName.text = (response.shift.shiftName)
      binding!!.tvShiftStatus.text = (response.shift.status)
      // colorCode is stored without the hash, so "FF0000" becomes "#FF0000" before parsing; an
      // empty code keeps the layout's default text colour.
      if (!response.shift.colorCode.equals("")) {
        binding!!.tvShiftStatus.setTextColor(Color.parseColor("#" + response.shift.colorCode))
      }
      if (response.shift.checkInTime.isNotEmpty()) {
        binding!!.tvCheckInTime.text = (response.shift.checkInTime)
        binding!!.llCheckIn.visibility = View.VISIBLE
      } else {
        binding!!.llCheckIn.visibility = View.GONE
      }
      // Check-out visibility follows checkoutFlag, not whether checkOutTime has text, unlike
      // check-in which tests the time string itself.
      if (response.shift.checkoutFlag == 1) {
        binding!!.tvCheckOutTime.text = (response.shift.checkOutTime)
        binding!!.llCheckOut.visibility = View.VISIBLE
      } else {
        binding!!.llCheckOut.visibility = View.GONE
      }

      // At a screen density of 1.5 or less, the check-in and check-out rows stack their label and
      // value vertically to fit narrower layouts.
      if (DeviceUtils.getDensity(activity) <= 1.5){
        binding!!.llCheckIn.orientation = LinearLayout.VERTICAL
        binding!!.llCheckOut.orientation = LinearLayout.VERTICAL
      }

      if (response.shift.breUserName.isNotEmpty()) {
        binding!!.tvBreResourceName.text = (response.shift.breUserName)
        binding!!.llBreResourceName.visibility = View.VISIBLE
      } else {
        binding!!.llBreResourceName.visibility = View.GONE
      }
    } else {
      binding!!.llShift.visibility = View.GONE
    }



    // The listeners are attached even when the change links are hidden, and each re-reads the
    // first employee entry when clicked.
    binding!!.rlViewMonthyAtten.setOnClickListener {
      if (response.empDetails[0] != null) {
        callback.onMonthlyCallback(this, response.empDetails[0])
      }
    }
    binding!!.ivCall.setOnClickListener {
      if (response.empDetails[0] != null) {
        callback.onMakeCallCallback(this, response.empDetails[0])
      }
    }
    binding!!.tvChangeOutlet.setOnClickListener {
      if (response.empDetails[0] != null) {
        callback.onChangeOutletCallback(this, response.empDetails[0])
      }
    }
    binding!!.tvChangeReportManager.setOnClickListener {
      if (response.empDetails[0] != null) {
        callback.onChangeManagerCallback(this, response.empDetails[0])
      }
    }
  } //onCreate

  /**
   * Implemented by the screen that opens the dialog; each method gets the dialog so it can dismiss
   * it, plus the employee record the action applies to.
   */
  interface TLMyTeamEmpDetailsCallback {
    fun onMonthlyCallback(
        tlMyTeamEmpDetailsDialog: TLMyTeamEmpDetailsDialog, empDetails: TLMyTeamEmpDetailsResponse.EmpDetails
    )
    fun onMakeCallCallback(
        tlMyTeamEmpDetailsDialog: TLMyTeamEmpDetailsDialog, empDetails: TLMyTeamEmpDetailsResponse.EmpDetails
    )
    fun onChangeOutletCallback(
        tlMyTeamEmpDetailsDialog: TLMyTeamEmpDetailsDialog, empDetails: TLMyTeamEmpDetailsResponse.EmpDetails
    )
    fun onChangeManagerCallback(
        tlMyTeamEmpDetailsDialog: TLMyTeamEmpDetailsDialog, empDetails: TLMyTeamEmpDetailsResponse.EmpDetails
    )
  }
}
