package com.lanvitia.peopledesk.teamleader.approval.seperation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanvitia.peopledesk.teamleader.ApprovalTypeListResponse

/**
 * Pager over the separation approval tabs, one page per tab in list order. The pages are the
 * fragments the activity built, not new ones, because the activity forwards responses and results
 * to those same instances.
 */
class SeparationApprovalTabAdapter(
    fragmentActivity: FragmentActivity,
    private val fragmentList: List<Fragment>,
    private val tabList: List<ApprovalTypeListResponse.TabList>
) : FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    // One page per fragment. The activity adds a fragment for every tab, so both lists have the
    // same size.
    override fun getItemCount(): Int {
        return fragmentList.size
    }
}
