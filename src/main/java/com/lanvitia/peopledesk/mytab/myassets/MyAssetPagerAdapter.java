package com.lanvitia.peopledesk.mytab.myassets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.AssetTabsResponse;

import java.util.List;

/**
 * Pages of an asset's detail screen: one fragment per tab, titled by the tab. Both lists are kept
 * by reference and must stay index-aligned; the host refills them and calls notifyDataSetChanged.
 */
public class MyAssetPagerAdapter extends FragmentStatePagerAdapter {

    private final List<AssetTabsResponse.TabsData> tabData;
    private final List<Fragment> fragments;

    public MyAssetPagerAdapter(FragmentManager fm, List<AssetTabsResponse.TabsData> tabData, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabData = tabData;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The fragments are rebuilt on every refresh, so old pages are dropped and recreated.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return position < tabData.size() ? tabData.get(position).getTitle() : "";
    }
}
