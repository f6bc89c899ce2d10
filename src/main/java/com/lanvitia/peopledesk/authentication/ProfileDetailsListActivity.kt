/*
 * Displays the profiles passed in the DATA extra and opens ProfileLoginActivity for the one the
 * user picks. initViews reads the extra and fills the header texts from it. It then copies the
 * values into a list that the adapter shares and registers a row click listener. That listener
 * looks up the tapped position in the same list and forwards the chosen profile's login and
 * company details, together with proceedValues, as extras.
 */
package com.lanvitia.peopledesk.authentication

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.databinding.ActivityProfileDetailsBinding
import com.lanvitia.peopledesk.models.authentication.ProfileDetailsListResult
import java.io.Serializable

class ProfileDetailsListActivity : LanvitiaBaseActivity() {
    private lateinit var binding: ActivityProfileDetailsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must exist before super.onCreate, which receives its root view as the screen
        // content.
        binding = ActivityProfileDetailsBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    private lateinit var listResult: ProfileDetailsListResult
    private lateinit var profileAdapter: ProfileDetailsAdapter
    private val profileList = ArrayList<ProfileDetailsListResult.Values>()
    override fun initViews() {
        // Without a DATA extra, listResult stays uninitialized and the first read below throws, so
        // callers must supply it.
        if (intent.hasExtra("DATA")) {
            listResult = intent.getSerializableExtra("DATA") as ProfileDetailsListResult
        }
        binding.rvProfileDetails.layoutManager = LinearLayoutManager(this)
        profileAdapter = ProfileDetailsAdapter(this, profileList)
        binding.rvProfileDetails.adapter = profileAdapter

        binding.tvTitleBar.text = listResult.backLabelName
        binding.tvHiText.text = listResult.labelName
        binding.tvHeader.text = listResult.commonDescription
        binding.tvTitle.text = listResult.title

        binding.llParent.visibility = View.VISIBLE

        // profileList is the same list object the adapter holds, so clearing and refilling it in
        // place and then notifying is what makes the rows appear.
        profileList.clear()
        profileList.addAll(listResult.values)
        profileAdapter.notifyDataSetChanged()

        profileAdapter.SetOnRecycleItemClickListener { view, position ->
            val intent = Intent(this, ProfileLoginActivity::class.java)
            intent.putExtra("DATA", listResult.proceedValues as Serializable)
            // position indexes profileList, which matches the adapter's order because both use the
            // same list.
            intent.putExtra("LOGIN_ID", profileList[position].loginUserId)
            intent.putExtra("COMPANY_ID", profileList[position].loginCompanyId)
            intent.putExtra("COMPANY_NAME", profileList[position].loginCompanyName)
            intent.putExtra("HELPDESK", profileList[position].helpDeskMobileNo)
            startActivity(intent)
        }

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onSuccessResponse(key: String, data: String) {

    }

    override fun onFailureResponse(key: String, error: String) {

    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {

    }

    override fun onLocationResponse() {

    }
}
