/*
 * Builds a tabbed team-leader screen from a server list of activities. initViews wires the views,
 * sends the "api/v2/tl_activities" request and sets a pager adapter built over fragmentList.
 * onSuccessResponse keeps the entries flagged as tabs, maps each entry's type to a fragment, adds
 * a matching tab, and then notifies the adapter. Selecting a tab is the only way to change pages,
 * and an optional TYPE extra preselects a tab. The my-team and notification fragments are kept in
 * fields so that permission and activity results can be forwarded to them.
 */
package com.lanvitia.peopledesk.teamleader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.models.dashboard.MyTeamResponse;
import com.lanvitia.peopledesk.mytab.seperation.ApplyNDCActivity;
import com.lanvitia.peopledesk.teamleader.digitalsupervisor.TLStatisticsListFragment;
import com.lanvitia.peopledesk.teamleader.myteammss.TLMyTeamFragment;
import com.lanvitia.peopledesk.teamleader.notification.TLNotificationFragment;
import com.lanvitia.peopledesk.teamleader.sessionattendance.TLSessionAttendanceFragment;
import com.lanvitia.peopledesk.teamleader.shiftroaster.TLShiftRoasterFragment;
import com.lanvitia.peopledesk.teamleader.teams.TLEmptyFragment;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.RootChecker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TeamLeaderActivity extends LanvitiaBaseActivity {

    /**
     * Only entries whose tab flag is 1 are kept here, so index i matches fragmentList index i and
     * tab i.
     */
    private final List<DashboardResult.ExploreList> exploreListList = new ArrayList<>();
    private final List<Fragment> fragmentList = new ArrayList<>();
    ViewPager2 viewPager;
    AppBarLayout app_bar_layout;
    Toolbar toolbar;
    TabLayout tabLayout;
    TLHomePagerAdapter adapter;
    LinearLayout ll_header_message;
    /**
     * An empty value means no tab is preselected; see the check in onSuccessResponse.
     */
    String type = "";
    private TLMyTeamFragment tlMyTeamFragment;

    private TLNotificationFragment tlNotificationFragment;


    /**
     * onActivityResult matches this request code and passes the returned filter list to the
     * notification fragment.
     */
    public static final int NOTIFICATION_FRAGMENT_INTENT = 117;
    /**
     * Stays -1 until the first entry whose type equals the TYPE extra is found.
     */
    int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_team_leader, this);
    }

    @Override
    public void onSuccessResponse(String url, String jsonResponse) {
        switch (url) {
            case "api/v2/tl_activities":
                Gson gson = new Gson();
                MyTeamResponse myTeamResponse = gson.fromJson(NativeUtils.getJsonReader(jsonResponse), MyTeamResponse.class);
                // A null response or a false status changes nothing, so the earlier tabs and
                // header visibility remain.
                if (myTeamResponse != null && myTeamResponse.getStatus()) {
                    fragmentList.clear();
                    exploreListList.clear();
                    if (myTeamResponse.getNotificationFlag() == 1) {
                        ll_header_message.setVisibility(View.VISIBLE);
                    } else {
                        ll_header_message.setVisibility(View.GONE);
                    }

                    // Filters by tab flag; for example, activities flagged [1, 0, 1] give two
                    // tabs, at positions 0 and 1.
                    for (int i = 0; i < myTeamResponse.getActivity().size(); i++) {
                        if (myTeamResponse.getActivity().get(i).getTabFlag() == 1) {
                            exploreListList.add(myTeamResponse.getActivity().get(i));
                        }
                    }

                    // Every branch adds exactly one fragment, so pages stay aligned with tabs, and
                    // unknown types get an empty fragment. If more than one notification type
                    // appears, the field holds the last fragment created.
                    for (int i = 0; i < exploreListList.size(); i++) {
                        DashboardResult.ExploreList tabData = exploreListList.get(i);
                        if (exploreListList.get(i).getType().equals("tl_activity")) {
                            tlMyTeamFragment = TLMyTeamFragment.newInstance(myTeamResponse.getOnbehalfFlag(),
                                    myTeamResponse.getInnerActivity());
                            fragmentList.add(tlMyTeamFragment);
                        } else if ((exploreListList.get(i).getType().equals("tl_approvals") || exploreListList.get(i).getType().equals("tl_on_behalf"))) {
                            fragmentList.add(TLListFragment.newInstance(exploreListList.get(i).getType()));
                        } else if ((exploreListList.get(i).getType().equals("tl_approvals_grid") || exploreListList.get(i).getType().equals("tl_on_behalf_grid"))) {
                            fragmentList.add(TLGridFragment.newInstance(exploreListList.get(i).getType()));
                        } else if (exploreListList.get(i).getType().equals("notify") || exploreListList.get(i).getType().equals("tl_notification")) {
                            tlNotificationFragment = TLNotificationFragment.newInstance();
                            fragmentList.add(tlNotificationFragment);
                        } else if ((exploreListList.get(i).getType().equals("tl_session_attendance"))) {
                            fragmentList.add(TLSessionAttendanceFragment.newInstance());
                        }
                        else if (exploreListList.get(i).getType().equals("tl_shift_rostering")) {
                            fragmentList.add(TLShiftRoasterFragment.newInstance(exploreListList.get(i).getDateFormat()));
                        }
                        else if (exploreListList.get(i).getType().equals("tl_alertness_check")) {
                            fragmentList.add(TLStatisticsListFragment.newInstance());
                        } else {
                            fragmentList.add(TLEmptyFragment.newInstance());
                        }

                        // The selectedPosition < 0 check keeps the first match only. For example,
                        // with TYPE "tl_approvals" and types [tl_activity, tl_approvals],
                        // selectedPosition becomes 1.
                        if (!type.isEmpty() && selectedPosition < 0
                                && exploreListList.get(i).getType().equals(type)) {
                            selectedPosition = i;
                        }
                        tabLayout.addTab(tabLayout.newTab().setText(tabData.getTitle()
                        ).setCustomView(getCustomTab(tabData)));

                    }
                    // Runs after every tab view exists so that each one receives a weight.
                    allotEachTabWithEqualWidth();
                    if (exploreListList.size() > 0) {
                        tabLayout.setVisibility(View.VISIBLE);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Selecting the tab fires the listener, which moves the pager; the strip
                    // scroll is posted 100 ms later.
                    if (selectedPosition >= 0) {
                        tabLayout.getTabAt(selectedPosition).select();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tabLayout.setScrollPosition(selectedPosition, 0, true);
                            }
                        }, 100);
                    }
                    // After 100 ms, the app bar height is set to the toolbar height plus
                    // DeviceUtils.dp2px(55) and the pager gets bottom padding equal to the toolbar
                    // height. The offset listener is then attached.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, toolbar.getHeight() + (int) DeviceUtils.dp2px(TeamLeaderActivity.this, 55));
                            app_bar_layout.setLayoutParams(lp);
                            app_bar_layout.invalidate();
                            viewPager.setPadding(0, 0, 0, toolbar.getHeight());
                            viewPager.invalidate();
                            app_bar_layout.addOnOffsetChangedListener(new ScrollingOffsetFixListener());
                        }
                    }, 100);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String jsonResponse) {
        // No failure changes the screen for any URL; existing tabs stay as they were.
        switch (url) {
            case "api/tl_activities":
                break;
        }
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int tag) {
        // Only the my-team fragment receives permission results, and they are dropped if it has
        // not been created yet.
        if (tlMyTeamFragment != null)
            tlMyTeamFragment.onRequestPermissionsResult(isGranted, tag);
    }

    @Override
    protected void initViews() {
        String title = LangUtils.checkLangKey(this, "My Team Activities");
        setHeaderCustomActionBar(title);
        callPostDataMssAttend("api/v2/tl_activities", new JSONObject(),true,false);
        // Read so that onSuccessResponse can preselect the tab whose type matches.
        if (getIntent().hasExtra("TYPE")) {
            type = getIntent().getStringExtra("TYPE");
        }
        RootChecker.checkIsRooted(this);
        app_bar_layout = findViewById(R.id.app_bar_layout);
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(com.lanvitia.peopledesk.R.id.viewPager);
        // Swiping is disabled, so pages change only through tab selection.
        viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        viewPager.setUserInputEnabled(false);
        ((RecyclerView) viewPager.getChildAt(0)).setItemViewCacheSize(0);
        ((RecyclerView) viewPager.getChildAt(0)).getLayoutManager().setItemPrefetchEnabled(false);
        ll_header_message = findViewById(com.lanvitia.peopledesk.R.id.ll_header_message);
        tabLayout = findViewById(com.lanvitia.peopledesk.R.id.tabLayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The my-team search is cleared on every tab selection, whichever tab is chosen.
                if (tlMyTeamFragment != null) {
                    tlMyTeamFragment.callToClearSearh();
                }
                // The false argument switches pages without a smooth-scroll animation.
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The header banner shown when the notification flag is 1 opens the common activity on the
        // notification type.
        ll_header_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TeamLeaderActivity.this, TeamLeaderCommonActivity.class);
                i.putExtra("TITLE", "Notification");
                i.putExtra("TYPE", "tl_notification");
                startActivity(i);
            }
        });
        // The adapter wraps fragmentList while it is still empty; onSuccessResponse fills the list
        // later and notifies the adapter.
        adapter = new TLHomePagerAdapter(this, fragmentList);
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a tab view from the entry's title and count. A count above zero shows a red rounded
     * badge (for example, 3 shows "3"), while zero or less hides the badge.
     */
    public View getCustomTab(DashboardResult.ExploreList tabData) {

        LayoutInflater inflater = LayoutInflater.from(TeamLeaderActivity.this);
        View view = inflater.inflate(R.layout.activity_team_leader_tab, null);

        TextView tvTabText = (TextView) view.findViewById(R.id.tv_tab_text);

        tvTabText.setText(tabData.getTitle());
        TextView tv_tab_count = view.findViewById(R.id.tv_tab_count);
        if (tabData.getTlCount() > 0) {
            tv_tab_count.setVisibility(View.VISIBLE);

            // The drawable is recolored with no stroke width and a corner radius of 20 before
            // being used as the badge background.
            GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);

            shape.setColor(ContextCompat.getColor(TeamLeaderActivity.this, R.color.w_text_red_landing));
            shape.setStroke(0, Color.parseColor("#FFFFFF"));
            shape.setCornerRadius(20);
            tv_tab_count.setBackground(shape);
            tv_tab_count.setText(String.valueOf(tabData.getTlCount()));
        } else {
            tv_tab_count.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Gravity 0 is TabLayout.GRAVITY_FILL. Each child of the tab strip, the TabLayout's first
     * child, then gets weight 1, so N tabs share the width equally.
     */
    private void allotEachTabWithEqualWidth() {


        // give every tab view the same layout weight
        tabLayout.setTabGravity(0

        );
        // Each child's layout params are cast to LinearLayout.LayoutParams, so the code depends on
        // the strip being a LinearLayout-based container.
        ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = slidingTabStrip.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab.getLayoutParams();
            layoutParams.weight = 1;
            tab.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by request code: the notification code sends filters to the
        // notification fragment, the two NDC codes refresh the adapter, and code 100 goes to the
        // my-team fragment.
        if (requestCode == NOTIFICATION_FRAGMENT_INTENT) {
            if (resultCode == Activity.RESULT_OK) {
                List selectedFItems = (List) data.getSerializableExtra("SELECTED_FILTER_LIST");
                String notifyKey = data.getStringExtra("NOTIFY_TYPE");
                if (tlNotificationFragment != null) {
                    tlNotificationFragment.setFilterData(selectedFItems, notifyKey);
                }
            }
        } else if (requestCode == TLMyTeamFragment.INTENT_REQUEST_FOR_NDC
                || requestCode == ApplyNDCActivity.APPLY_NDC_ACTIVITY_REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK && tlMyTeamFragment != null) {
            tlMyTeamFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Grows the pager by the app bar's scroll offset so its content stays filled
    private class ScrollingOffsetFixListener implements AppBarLayout.OnOffsetChangedListener {
        /**
         * The height is captured from the pager's measured height on the first callback and reused
         * as the base afterwards.
         */
        private int originalHeight = 0;
        private boolean firstOffset = true;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (firstOffset) {
                firstOffset = false;
                originalHeight = viewPager.getMeasuredHeight();
            }
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
            // verticalOffset is zero or negative as the bar collapses; for example, a base height
            // of 1200 with an offset of -150 sets the height to 1350.
            layoutParams.height = originalHeight + -verticalOffset;
            viewPager.setLayoutParams(layoutParams);
        }
    }

}
