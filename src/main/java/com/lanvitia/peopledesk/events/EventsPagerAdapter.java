/*
 * Supplies a ViewPager2 with one EventsFragment page per entry in the list of event tabs, creating
 * each page from that entry when it is first needed.
 */
package com.lanvitia.peopledesk.events;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class EventsPagerAdapter extends FragmentStateAdapter {
    List<EventTabListResponse.Result> resultList = new ArrayList<>();

    public EventsPagerAdapter(@NonNull FragmentActivity fragmentActivity,List<EventTabListResponse.Result> resultList) {
        super(fragmentActivity);
        // Keeps the caller's list reference in place of the field's initial empty list, so the
        // list must be non-null for getItemCount to work.
        this.resultList = resultList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return EventsFragment.newInstance(resultList.get(position));
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

}
