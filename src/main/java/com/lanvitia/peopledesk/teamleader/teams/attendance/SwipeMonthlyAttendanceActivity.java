/*
 * Shows one swipeable attendance page per team member, with a tab labelled by employee id kept in
 * step with the pager. The member list, the start position, the paging values and the filter
 * values all come from the launching intent. When the pager lands on the last loaded member and
 * the server has reported more members, the next page of "api/my_team_list" is posted with the
 * same filters. The success callback appends members and tabs and refreshes the adapter; a failure
 * rolls the page number back. Back navigation and the regularize result are handed to the fragment
 * on the current page.
 */
package com.lanvitia.peopledesk.teamleader.teams.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.teamleader.myteammss.TLMyTeamResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SwipeMonthlyAttendanceActivity extends LanvitiaBaseActivity {

    private ViewPager2 viewPager;
    private SwipeAttendancePagerAdapter adapter;
    TabLayout tabLayout;
    int prevPosition =-1;
    private List<TLMyTeamResponse.TeamList> teamLists =new ArrayList<>();

    private Integer selectedPos=-1;
    /**
     * pageNumber is the last page requested from the server; it is advanced before each request
     * and rolled back if that request fails.
     */
    private Integer pageNumber = 1;
    private Integer pageLimit = 10;
    /**
     * myLoading is true while the server's total_count exceeds the members loaded; tempLoading is
     * true while a page request is in flight, which blocks a second request for the same page.
     */
    private boolean myLoading = false;
    private boolean tempLoading = false;
    private Integer typeId =-1;
    private String fromDate ="";
    private String toDate ="";
    private String searchText ="";
    private Integer listKey =-1;
    public static final int INTENT_REGULARIZE = 101;

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onFailureResponse(String url, String error) {
        // A 408 resends this same page after the token refresh, so the page is kept.
        if ("api/my_team_list".equals(url) && !"408".equals(error)) {
            resetPageLoad();
        }
    }

    /**
     * Rolls back only when a request is marked in flight, so repeated failure callbacks cannot
     * decrement the page more than once.
     */
    private void resetPageLoad() {
        if (tempLoading) {
            tempLoading = false;
            pageNumber = pageNumber - 1;
        }
    }

    @Override
    public void onSuccessResponse(String url, String string) {
        switch (url) {
            case "api/my_team_list":
                TLMyTeamResponse myTeamList = new Gson().fromJson(NativeUtils.getJsonReader(string), TLMyTeamResponse.class);
                if (myTeamList != null) {
                    if (myTeamList.getStatus()) {
                        // Clearing the in-flight flag here lets the next swipe to the end request
                        // a further page.
                        this.tempLoading = false;

                        teamLists.addAll(myTeamList.getTeamList());
                        for (TLMyTeamResponse.TeamList member : myTeamList.getTeamList()) {
                            // Tabs are added unselected so that adding them does not move the
                            // current page.
                            tabLayout.addTab(tabLayout.newTab().setText(member.getEmpId()), false);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Example: total_count 25 with 20 members loaded keeps paging on; once 25
                        // are loaded it turns off.
                        if (teamLists.size() < myTeamList.getTotal_count()) {
                            this.myLoading = true;
                        } else {
                            this.myLoading = false;
                        }
                    } else {
                        // A false status rolls the page back, so the next swipe to the end
                        // requests the same page again.
                        resetPageLoad();
                        NativeUtils.successNoAlert(SwipeMonthlyAttendanceActivity.this);
                    }
                } else {
                    resetPageLoad();
                    NativeUtils.successNoAlert(SwipeMonthlyAttendanceActivity.this);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean permitted, int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_swipe_monthly_attendance, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_mothly_attendance));
        if (getIntent().hasExtra("EMPLOYEE_DATA")) {
            // The passed list replaces the empty default; every later paging request starts from
            // the page number and limit given here.
            teamLists = (List<TLMyTeamResponse.TeamList>) getIntent().getSerializableExtra("EMPLOYEE_DATA");
        }
        if (getIntent().hasExtra("SELECTED_EMP_POS")) {
            selectedPos = getIntent().getIntExtra("SELECTED_EMP_POS",-1);
        }
        if (getIntent().hasExtra("PAGE_NUMBER")) {
            pageNumber = getIntent().getIntExtra("PAGE_NUMBER",-1);
        }
        if (getIntent().hasExtra("PAGE_LIMIT")) {
            pageLimit = getIntent().getIntExtra("PAGE_LIMIT",-1);
        }
        if (getIntent().hasExtra("TYPE_ID")) {
            typeId = getIntent().getIntExtra("TYPE_ID",-1);
        }
        if (getIntent().hasExtra("LIST_KEY")) {
            listKey = getIntent().getIntExtra("LIST_KEY",-1);
        }
        if (getIntent().hasExtra("FROM_DATE")) {
            fromDate = getIntent().getStringExtra("FROM_DATE");
        }
        if (getIntent().hasExtra("TO_DATE")) {
            toDate = getIntent().getStringExtra("TO_DATE");
        }
        if (getIntent().hasExtra("SEARCH_TEXT")) {
            searchText = getIntent().getStringExtra("SEARCH_TEXT");
        }
        if (getIntent().hasExtra("LOADING")) {
            myLoading = getIntent().getBooleanExtra("LOADING", false);
        }

         viewPager = findViewById(R.id.viewPagerAttendance);
         tabLayout = findViewById(R.id.tabLayout);
        // Item cache and prefetch are turned off on the pager's inner RecyclerView, so off-screen
        // pages are neither kept nor built ahead.
        viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);




        ((RecyclerView) viewPager.getChildAt(0)).setItemViewCacheSize(0);
        ((RecyclerView) viewPager.getChildAt(0)).getLayoutManager().setItemPrefetchEnabled(false);

        // With plain addTab, the first tab added to an empty strip becomes selected.
        for (int i = 0; i < teamLists.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(teamLists.get(i).getEmpId()));
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Jumps straight to the page with no smooth scroll across the pages in between.
                viewPager.setCurrentItem(tab.getPosition(), false);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        adapter = new SwipeAttendancePagerAdapter(this,teamLists);
        viewPager.setAdapter(adapter);

        // Selecting the tab fires the listener above, which moves the pager to that member; the
        // tab strip is scrolled to it 100 ms later.
        if(selectedPos>=0) {
            tabLayout.getTabAt(selectedPos).select();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setScrollPosition(selectedPos, 0f, true);
                }
            },100);


        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                TabLayout.Tab selectedTab = tabLayout.getTabAt(position);
                // Selecting only an unselected tab keeps the tab listener from setting the current
                // item again for the page just shown.
                if (selectedTab != null && !selectedTab.isSelected()) {
                    selectedTab.select();
                }

                // load the next page when nearing the end of the list
                if (myLoading && !tempLoading) {
                    // The condition holds only on the last loaded member. Example: with 10
                    // members, position 9 triggers a request and position 8 does not.
                    if (position > (teamLists.size() - 2)) {
                        tempLoading = true;
                        pageNumber = pageNumber + 1;
                        callTeamDetails();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);


            }
        });
        // The same check runs once for the starting page, so opening on the last loaded member
        // also fetches more members.
        if (myLoading && !tempLoading) {
            if (viewPager.getCurrentItem() > (teamLists.size() - 2)) {
                tempLoading = true;
                pageNumber = pageNumber + 1;
                callTeamDetails();
            }
        }


    }

    /**
     * Only user swipes are blocked; tab taps still change pages through setCurrentItem.
     */
    public void setDisableSwipe(){
     if(viewPager!=null)
        viewPager.setUserInputEnabled(false);
    }

    public void setEnableSwipe(){
        if(viewPager!=null)
        viewPager.setUserInputEnabled(true);
    }

    /**
     * type_id and both dates are sent only when typeId is 0 or more, and list_key only when
     * listKey is 0 or more; search is always sent, possibly as an empty string.
     */
    private void callTeamDetails() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", pageNumber);
            jsonObject.put("limit", pageLimit);
            if(typeId >=0) {
                jsonObject.put("type_id", typeId);
                jsonObject.put("from_date", fromDate);
                jsonObject.put("to_date", toDate);
            }
            if(listKey >=0){
                jsonObject.put("list_key", listKey);
            }
            jsonObject.put("search", searchText);
            jsonObject.put("NO_ALERT", "NO_ALERT");

        } catch (JSONException e) {
            // On a JSONException the request is still posted with whatever fields were already
            // added.
            e.printStackTrace();
        }
        callPostDataMssAttend("api/my_team_list", jsonObject, false, false);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so whether the screen closes is decided only by
        // checkBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            checkBackPressed();
        }
        // Returns true for every menu item, not only home.
        return true;
    }
    /**
     * A fragment that refuses to go back keeps the screen open behind an alert; if no fragment is
     * found for the current position, the screen simply closes.
     */
    public void checkBackPressed(){

        int currentPosition = viewPager.getCurrentItem();
        SwipeAttendanceFragment currentFragment = (SwipeAttendanceFragment) adapter.getFragmentByPosition(currentPosition);

        if (currentFragment != null ) {
            boolean canGoBack = currentFragment.checkBackPressed();
            if(!canGoBack) {
                commonHepAlert(getString(R.string.please_approve_cycle));
            }else {
                finish();
            }
        }else
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the visible member's fragment reloads its attendance after a successful regularize.
        if(resultCode== RESULT_OK && requestCode==INTENT_REGULARIZE) {
            int currentPosition = viewPager.getCurrentItem();
            SwipeAttendanceFragment currentFragment = (SwipeAttendanceFragment) adapter.getFragmentByPosition(currentPosition);

            if (currentFragment != null ) {
                currentFragment.callAttendanceList();
            }

        }

        super. onActivityResult(requestCode, resultCode, data);
    }
}
