/*
 * Shows separation approvals as one tab per entry of the JSON list passed in the intent extra
 * "DATA", each tab backed by its own SeparationApprovalFragment inside a ViewPager2 whose swiping
 * is disabled, so pages change only through tab selection. separationApprovalFragment tracks the
 * fragment of the selected tab, and network success responses, activity results and the filter
 * icon are all forwarded to it. initViews must fill tabList first, because tabs and fragments are
 * then built from it in the same order and matched by index with the pager adapter.
 */
package com.lanvitia.peopledesk.teamleader.approval.seperation

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivitySeparationApprovalBinding
import com.lanvitia.peopledesk.teamleader.ApprovalTypeListResponse
import com.lanvitia.peopledesk.utils.NativeUtils

class SeparationApprovalActivity : LanvitiaBaseActivity() {

    private lateinit var binding: ActivitySeparationApprovalBinding

    private lateinit var adapter: SeparationApprovalTabAdapter
    /**
     * Fragment of the currently selected tab; it stays null when no tabs were supplied.
     */
    private var separationApprovalFragment: SeparationApprovalFragment? = null
    private val tabList = ArrayList<ApprovalTypeListResponse.TabList>()
    /**
     * Index-aligned with tabList and the TabLayout tabs; tab i shows tabFragmentList[i].
     */
    private val tabFragmentList: ArrayList<Fragment> = ArrayList()
    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onLocationResponse() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivitySeparationApprovalBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {
    }

    override fun onSuccessResponse(
        key: String,
        data: String
    ) {
        // Only the selected tab's fragment receives responses; the other tabs' fragments get
        // nothing.
        separationApprovalFragment?.onSuccessResponse(key, data)
    }

    override fun onFailureResponse(
        key: String,
        error: String
    ) {
    }

    override fun initViews() {
        //show custom action bar
        setHeaderCustomActionBar(getString(R.string.act_seperation_approval))
        // Without the extra, tabList stays empty, so no tabs or fragments are created and the
        // pager adapter gets empty lists.
        if (intent.hasExtra("DATA")) {
            tabList.clear()
            tabList.addAll(
                NativeUtils.jsonToListParser(
                    intent.getStringExtra(
                        "DATA"
                    ), Array<ApprovalTypeListResponse.TabList>::class.java
                )
            )
        }

        // -1 is ViewPager2's default offscreen limit; disabling user input stops swiping between
        // tabs.
        binding.viewPager.setOffscreenPageLimit(-1)
        binding.viewPager.setUserInputEnabled(false)
        (binding.viewPager.getChildAt(0) as RecyclerView).setItemViewCacheSize(0)
        (binding.viewPager.getChildAt(0) as RecyclerView).layoutManager!!.setItemPrefetchEnabled(false)
        binding.ivFilterHeader.visibility = View.VISIBLE
        binding.ivFilterHeader.setOnClickListener {
            // The icon does nothing until a fragment is selected.
            if (separationApprovalFragment != null)
                separationApprovalFragment!!.showFilter()
        }
        // Registered before tabs are added. Adding the first tab to an empty TabLayout selects it
        // and fires onTabSelected while tabFragmentList is still empty, which is why the size
        // check below is needed.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (separationApprovalFragment != null)
                    // The outgoing tab's search is cleared before the switch.
                    separationApprovalFragment!!.callToClearSearch()
                binding.viewPager.setCurrentItem(tab.position, false)
                if (tabFragmentList.size > 0)
                    // The cast assumes every entry is a SeparationApprovalFragment, which holds
                    // because the loop below only adds those.
                    separationApprovalFragment =
                        tabFragmentList[tab.position] as SeparationApprovalFragment
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        //Add Tab to TabLayout
        if (tabList.size > 0) {
            tabFragmentList.clear()
            for (i in tabList.indices) {
                binding.tabLayout.addTab(
                    binding.tabLayout.newTab().setText(tabList[i].name)
                        .setCustomView(
                            getCustomTab(tabList[i].name,0)
                        )
                )
                tabFragmentList.add(SeparationApprovalFragment.newInstance(tabList[i]))
            }
            allotEachTabWithEqualWidth()
            // A single tab hides the strip, leaving only its page visible.
            if (tabList.size > 1)
                binding.tabLayout.visibility = View.VISIBLE
            else
                binding.tabLayout.visibility = View.GONE
        }
        if (tabFragmentList.size > 0)
            // The first fragment is chosen here because the automatic selection of tab 0 ran
            // before any fragment existed.
            separationApprovalFragment = tabFragmentList[0] as SeparationApprovalFragment
        adapter = SeparationApprovalTabAdapter(
            this, tabFragmentList, tabList
        )
        binding.viewPager.adapter = adapter
    }

    private fun allotEachTabWithEqualWidth() {
        binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        // The TabLayout's first child holds the tab views; giving each a LinearLayout weight of 1
        // splits the width evenly, e.g. three tabs get a third each.
        val tabStrip = binding.tabLayout.getChildAt(0) as ViewGroup
        val tabCount: Int = binding.tabLayout.tabCount
        for (i in 0 until tabCount) {
            val tabLayout = tabStrip.getChildAt(i)
            val layoutParams = tabLayout.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 1f
            tabLayout.layoutParams = layoutParams
        }
    }

    /**
     * Builds the tab view: a count above 0 shows it in a red pill badge (e.g. 3 shows "3"), and 0
     * or less hides the badge.
     */
    fun getCustomTab(title: String ,count:Int): View {
        val mContext: Context = this
        val tab: View = LayoutInflater.from(mContext).inflate(R.layout.activity_team_leader_tab, null)
        val tabTileText = tab.findViewById<TextView>(R.id.tv_tab_text)
        val tabTileCount = tab.findViewById<TextView>(R.id.tv_tab_count)
        tabTileText.text = title
        if (count>0)
        {
            tabTileCount.visibility=View.VISIBLE
            val shape = GradientDrawable()
            shape.setColor(ContextCompat.getColor(mContext, R.color.w_text_red_landing))
            // A stroke width of 0 draws no border, so only the fill color shows.
            shape.setStroke(0, Color.parseColor("#FFFFFF"))
            shape.cornerRadius = 20f
            tabTileCount.background = shape
            tabTileCount.text = count.toString()
        }else{
            tabTileCount.visibility=View.GONE
        }



        return tab
    }



    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results go only to the selected tab's fragment.
        separationApprovalFragment?.onActivityResult(requestCode, resultCode, data)

    }
}
