package com.lanvitia.peopledesk.teamleader;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages the team-leader tab fragments. The list is held by reference: TeamLeaderActivity clears and
 * refills it when the tabs arrive and then calls notifyDataSetChanged.
 */
public class TLHomePagerAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragmentList;

    public TLHomePagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragmentList) {
        super(fragmentActivity);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }

    /**
     * Ids follow the fragment instances rather than positions, so a rebuilt list replaces the old
     * pages instead of keeping the fragments created for the same positions.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragmentList.get(position));
    }

    @Override
    public boolean containsItem(long itemId) {
        for (Fragment fragment : fragmentList) {
            if (System.identityHashCode(fragment) == itemId) {
                return true;
            }
        }
        return false;
    }
}
