package com.lanvitia.peopledesk.teamleader.teams.attendance;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanvitia.peopledesk.teamleader.myteammss.TLMyTeamResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pages one SwipeAttendanceFragment per team member. It remembers the fragments it created, and
 * finds those the framework restored from saved state, so callers can reach them by position.
 */
public class SwipeAttendancePagerAdapter extends FragmentStateAdapter {
    private List<TLMyTeamResponse.TeamList> teamLists = new ArrayList<>();
    HashMap<Integer, SwipeAttendanceFragment> fragMap = new HashMap<>();
    private final FragmentActivity fragmentActivity;

    public SwipeAttendancePagerAdapter(@NonNull FragmentActivity fragmentActivity, List<TLMyTeamResponse.TeamList> teamLists) {
        super(fragmentActivity);
        this.fragmentActivity = fragmentActivity;
        this.teamLists = teamLists;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        SwipeAttendanceFragment fragment = SwipeAttendanceFragment.newInstance(teamLists.get(position));
        // A later call for the same position replaces the stored fragment, and entries are never
        // removed.
        fragMap.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return teamLists.size();
    }

    public SwipeAttendanceFragment getFragmentByPosition(int position){
        // A fragment the framework restored from saved state was not created by this adapter
        // instance; it is found by the tag FragmentStateAdapter gives each page ("f" + item id).
        SwipeAttendanceFragment fragment = fragMap.get(position);
        return fragment != null ? fragment : (SwipeAttendanceFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag("f" + getItemId(position));
    }
}
