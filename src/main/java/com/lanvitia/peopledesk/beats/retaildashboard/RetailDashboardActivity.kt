/*
 * Shows a month's retail sales dashboard: one request fills a target card, and a second, paged
 * request fills a list of categories or employees beneath it. initViews reads the drill-down
 * context from the intent extras (type, hierarchy id, employee id, month, manager flag), wires the
 * tabs, filter and sort sheets, search box, month picker and scroll paging, and then starts the
 * overall request. onSuccessResponse draws the card and, only when the card has a title, calls
 * fetchCategoryOrEmployee; that method branches on managerFlag to pick the list endpoint. The list
 * callbacks refill the shared filterList, sortByList and categoryDetailsList, and page plus
 * myLoading decide when the next page may be requested. Tapping a row opens another instance one
 * level deeper, and that child returning RESULT_OK closes this level as well.
 */
package com.lanvitia.peopledesk.beats.retaildashboard

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.common.CommonListBottomSheet
import com.lanvitia.peopledesk.databinding.ActivityRetailDashboardBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.PojoUtils
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.models.retailDashboard.OverAllTargetResponse
import com.lanvitia.peopledesk.models.retailDashboard.SalesCategoryListResponse
import com.lanvitia.peopledesk.monthyearpicker.MonthPickerDialog
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

/**
 * One level of the drill-down. Each deeper level is a new instance started from a row tap, with
 * its own extras and its own state.
 */
class RetailDashboardActivity : LanvitiaBaseActivity() {
    /**
     * A value of 1 switches both the overall request and the list request to the manager
     * endpoints. Any other value, including the default 0, uses the regular ones, and a drill-down
     * child is always started with 0.
     */
    private var managerFlag=0
    /**
     * Becomes true only after a list page comes back with at least one item. The scroll listener
     * needs it true before it requests the next page, and it clears it before asking, so repeated
     * scroll events cannot request the same page twice.
     */
    private var myLoading = false
    private lateinit var binding: ActivityRetailDashboardBinding
    /**
     * The filter and sort options come from the list responses. They are replaced only when a
     * response carries a non-empty list, so a response with no options keeps the previous ones,
     * and each bottom sheet indexes into its list by the tapped position.
     */
    private val filterList: MutableList<ListDialogResponse> = ArrayList()
    private val sortByList: MutableList<ListDialogResponse> = ArrayList()
    /**
     * These lists are passed to the adapters below. They are only cleared and refilled in place,
     * never reassigned, and every change is followed by notifyDataSetChanged.
     */
    private val targetDetailsList: MutableList<OverAllTargetResponse.TargetDetailsItem> = ArrayList()
    private val categoryDetailsList: MutableList<SalesCategoryListResponse.DataItem> = ArrayList()
    /**
     * Holds the id of the first filter option from the latest list response. The filter button
     * opens its sheet only while this is non-empty and filterList has entries.
     */
    private var filterType = ""
    private var sortType = ""
    private var lanvitiaProgressDialog: Dialog? = null
    var lanvitiaDataHelper: LanvitiaRestDataHelper? = null
    val targetDetailsAdapter: TargetDetailsAdapter = TargetDetailsAdapter(this, targetDetailsList)
    val categoryDetailsAdapter: CategoryDetailsListAdapter = CategoryDetailsListAdapter(this, categoryDetailsList)

    /**
     * Holds "volume" or "value", set by the tabs or taken from the TYPE extra, and sent as "type"
     * in every request.
     */
    private var type = ""
    private var mainId = ""
    private var employeeId = ""
    /**
     * Stored in the yyyy-MM form of sdf_full, both for the request and for the picker.
     * startMonthYear is the earliest month the picker allows and is taken from the overall
     * response.
     */
    private var monthYear = ""
    private var startMonthYear = ""
    /**
     * A value of -1 means no choice has been made; it is then sent as an empty string in the
     * filter_id or sort_id field.
     */
    private var filterId = -1
    private var sortId = -1
    /**
     * The page number starts at 1, and each page asks for LIMIT rows. A page above 1 appends rows
     * to the list, while page 1 replaces them.
     */
    private var page= 1
    private val LIMIT: Int = 10
    private var searchText=""
    /**
     * Request code for a child dashboard started from a row tap; it is checked in
     * onActivityResult.
     */
    private val INTENT_RETAIL_DASH = 1700
    /**
     * The binding has to be inflated before the super call, because the super call is given its
     * root view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityRetailDashboardBinding.inflate(
            layoutInflater
        )
        super.onCreate(savedInstanceState, binding.root, this@RetailDashboardActivity)
    }

    /**
     * sdf_full is the stored and sent form, and sdf_display is the label on the calendar text. A
     * stored yyyy-MM value is parsed with the first and shown as an abbreviated month name
     * followed by the year.
     */
    var sdf_full= SimpleDateFormat("yyyy-MM")
    var sdf_display= SimpleDateFormat("MMM yyyy")
    var sdf_year=SimpleDateFormat("yyyy")
    var sdf_month=SimpleDateFormat("MM")

    override fun initViews() {
        setHeaderCustomActionBar("Retail Dashboard")

        // String.valueOf on a missing extra produces the text null rather than an empty string.
        // Because of that, the isEmpty checks on employeeId and monthYear only see an empty value
        // when the caller put one in.
        type = java.lang.String.valueOf(intent.getStringExtra("TYPE"))
        mainId = java.lang.String.valueOf(intent.getStringExtra("ID"))
        employeeId = java.lang.String.valueOf(intent.getStringExtra("EMPLOYEE_ID"))
        monthYear = java.lang.String.valueOf(intent.getStringExtra("MONTH_YEAR"))
        managerFlag = intent.getIntExtra("MANAGER_FLAG",0)

        // This runs before the tab listener is attached below, so it only moves the selection and
        // starts no request. The one initial request is made at the end of this method, and any
        // other TYPE leaves the default tab selected.
        if (type == "volume")  binding.tabLayout.getTabAt(0)!!.select()
        else if (type == "value")  binding.tabLayout.getTabAt(1)!!.select()

        lanvitiaDataHelper = LanvitiaRestDataHelper(this@RetailDashboardActivity)
        val layoutManager = LinearLayoutManager(this@RetailDashboardActivity)
        binding.recyclerViewCategories.setLayoutManager(layoutManager)

        // These two swatches use the same fill colours as the two progress bar segments built in
        // onSuccessResponse, green for the achieved part and the warning colour for the second
        // part.
        val shape = GradientDrawable()
        shape.setShape(GradientDrawable.RECTANGLE)
        shape.setColor(ContextCompat.getColor(this@RetailDashboardActivity, R.color.new_green))
        shape.setStroke(0, ContextCompat.getColor(this@RetailDashboardActivity, R.color.sv_border_widget))
        shape.setCornerRadius(10f)
        binding.llCircleTot.setBackground(shape)

        val shape1 = GradientDrawable()
        shape1.setShape(GradientDrawable.RECTANGLE)
        shape1.setColor(ContextCompat.getColor(this@RetailDashboardActivity, R.color.app_warning_color))
        shape1.setStroke(0, ContextCompat.getColor(this@RetailDashboardActivity, R.color.sv_border_widget))
        shape1.setCornerRadius(10f)
        binding.llCircleMtd.setBackground(shape1)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The selected and unselected handlers set the indicator colour and swap the same
                // two text colours, so the tab states stay visually distinct.
                binding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this@RetailDashboardActivity,
                        R.color.app_main_color))
                binding.tabLayout.setTabTextColors(Color.parseColor("#212961"),
                        Color.parseColor("#1A946B"))
                if (tab != null) {
                    // Both tabs do the same reset before switching type. It empties every list,
                    // hides the sections, clears search, filter and sort, and returns to page 1
                    // with myLoading false, so a late scroll event cannot page through old
                    // results.
                    if (tab.position == 0) {
                        filterList.clear()
                        sortByList.clear()
                        categoryDetailsList.clear()
                        targetDetailsList.clear()
                        binding.layoutTarget.setVisibility(View.GONE)
                        binding.layoutCategories.setVisibility(View.GONE)
                        binding.recyclerViewCategories.setVisibility(View.GONE)
                        binding.llEmpty.setVisibility(View.VISIBLE)

                        searchText=""
                        sortId=-1
                        filterId=-1
                        binding.imageButtonFilter.setImageResource(R.drawable.ic_funnel_outline)
                        binding.imageButtonSort.setImageResource(R.drawable.ic_sort)
                        page=1
                        myLoading=false

                        type="volume"
                        // Only the overall request is made here; the list reloads from its success
                        // path once the new card arrives.
                        fetchOverallSales()
                    }else if (tab.position == 1) {
                        filterList.clear()
                        sortByList.clear()
                        categoryDetailsList.clear()
                        targetDetailsList.clear()
                        binding.layoutTarget.setVisibility(View.GONE)
                        binding.layoutCategories.setVisibility(View.GONE)
                        binding.recyclerViewCategories.setVisibility(View.GONE)
                        binding.llEmpty.setVisibility(View.VISIBLE)

                        searchText=""
                        sortId=-1
                        filterId=-1
                        binding.imageButtonFilter.setImageResource(R.drawable.ic_funnel_outline)
                        binding.imageButtonSort.setImageResource(R.drawable.ic_sort)
                        page=1
                        myLoading=false

                        type="value"
                        fetchOverallSales()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                binding.tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#f3f5f9"))
                binding.tabLayout.setTabTextColors(Color.parseColor("#1A946B"),
                        Color.parseColor("#212961"))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                NativeUtils.ErrorLog("onTabReselected", "onTabReselected")
            }
        })

        binding.imageButtonFilter.setOnClickListener{
            // The sheet opens only once a list response has delivered filter options. Before that,
            // the tap does nothing.
            if( !filterList.isEmpty() && filterType.length>0) {
                CommonListBottomSheet(this@RetailDashboardActivity,getString(R.string.filter),false,
                    "", filterList, OnItemRecycleViewClickListener{ view, position ->
                    filterId = filterList[position].getId().toInt()
                    page = 1

                    // An option flagged as all restores the plain funnel icon; any other option
                    // shows the dotted icon to mark an active filter.
                    if (filterList[position].getAll()) {
                        binding.imageButtonFilter.setImageResource(R.drawable.ic_funnel_outline)  // reset
                    } else {
                        binding.imageButtonFilter.setImageResource(R.drawable.ic_funnel_outline_red_dot) // add red dot
                    }
                    fetchCategoryOrEmployee(true)
                }).show()
            }
        }

        binding.imageButtonSort.setOnClickListener{
            // The sheet opens only when sort options exist. The icon is loaded from the chosen
            // option, and the list is refetched from page 1.
            if(!sortByList.isEmpty() && !sortByList.isEmpty()){
                CommonListBottomSheet(this@RetailDashboardActivity,getString(R.string.sort_by),false,
                    "", sortByList, OnItemRecycleViewClickListener{ view, position ->
                    sortId = sortByList[position].getId().toInt()
                    ImageUtils.loadImage(this, binding.imageButtonSort, sortByList[position].getIcon(), false, false)
                    page = 1
                    fetchCategoryOrEmployee(true)
                }).show()
            }

        }

        binding.recyclerViewTargets.setAdapter(targetDetailsAdapter)
        binding.recyclerViewCategories.setAdapter(categoryDetailsAdapter)

        // open the next hierarchy level for the tapped row
        categoryDetailsAdapter.SetOnItemClickListener { view, position ->
            val intent = Intent(this,
                RetailDashboardActivity::class.java)
            // The child keeps this level's type and month. Its ID is the row's item id when that
            // id is positive and empty otherwise, and MANAGER_FLAG 0 sends the child to the
            // regular endpoints.
            intent.putExtra("TYPE", type)
            intent.putExtra("ID",
                if (categoryDetailsList[position].getItemId() > 0) categoryDetailsList[position].getItemId().toString() else "")
            // An employee id already fixed at this level is passed down unchanged; only a level
            // without one takes the id from the tapped row.
            intent.putExtra("EMPLOYEE_ID",
                if (employeeId.isEmpty()) categoryDetailsList[position].getEmployeeId().toString() else employeeId)
            intent.putExtra("MONTH_YEAR", monthYear)
            intent.putExtra("MANAGER_FLAG", 0)
            startActivityForResult(intent,INTENT_RETAIL_DASH)
        }

        // The whole screen scrolls inside the NestedScrollView, so paging is driven here rather
        // than by the RecyclerView.
        binding.nsvParent.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                    if (v.getChildAt(v.childCount - 1) != null) {
                        // The bottom counts as reached when scrollY is at least the content height
                        // minus the viewport height. For example, content 2400 px tall in an 1800
                        // px viewport qualifies at scrollY 600 or more, and only while scrolling
                        // down.
                        if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight
                            && scrollY > oldScrollY) {
                            val visibleItemCount = layoutManager.childCount
                            val totalItemCount = layoutManager.itemCount
                            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                            // myLoading is cleared before the request goes out, and the next list
                            // response sets it again only if that page was non-empty. A page with
                            // no rows therefore stops further paging until some reset or new query
                            // runs.
                            if ( myLoading && visibleItemCount + firstVisibleItemPosition >= totalItemCount ) {
                                myLoading = false
                                page += 1
                                fetchCategoryOrEmployee(false)
                            }
                        }
                    }
                })

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Every keystroke marks the helper cancelled and requests page 1 without a loader. The
            // list callbacks check cancelStatus and drop their result when it is set.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                lanvitiaDataHelper?.setCancel()
                page = 1
                // The trim predicate removes spaces and control characters at both ends, so input
                // made only of whitespace counts as an empty search.
                searchText = s.toString().trim({ it <= ' ' })
                if (searchText.length > 0) {
                    binding.ivClose.setVisibility(View.VISIBLE)
                    binding.ivSearch.setVisibility(View.GONE)
                } else {
                    binding.ivClose.setVisibility(View.GONE)
                    binding.ivSearch.setVisibility(View.VISIBLE)
                }

                fetchCategoryOrEmployee(false)
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // The Done key repeats the search with the current text, and returning true consumes the
        // action.
        binding.etSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                page = 1
                if (searchText.length > 0) {
                    binding.ivClose.setVisibility(View.VISIBLE)
                } else {
                    binding.ivClose.setVisibility(View.GONE)
                }
                fetchCategoryOrEmployee(false)
                return@OnEditorActionListener true
            }
            false
        })

        binding.ivClose.setOnClickListener(View.OnClickListener {
            lanvitiaDataHelper?.setCancel()
            // setText also fires the watcher above, which cancels and requests page 1 with an
            // empty search by itself, before the explicit request below runs.
            binding.etSearch.setText("")
            binding.ivClose.setVisibility(View.GONE)
            page = 1
            searchText = ""
            fetchCategoryOrEmployee(false)
        })

        binding.tvCalender.setOnClickListener {
            val currentYear = Calendar.getInstance()
            MonthPickerDialog.Builder(this@RetailDashboardActivity, { selectedMonth, selectedYear ->
                monthYear = sdf_full.format(sdf_full.parse("" + selectedYear + "-" + (selectedMonth + 1)))
                binding.tvCalender.setText(sdf_display.format(sdf_full.parse(monthYear)))
                // This is the same full reset the tabs perform, followed by a new overall request
                // for the chosen month.
                filterList.clear()
                sortByList.clear()
                categoryDetailsList.clear()
                targetDetailsList.clear()
                binding.layoutTarget.setVisibility(View.GONE)
                binding.layoutCategories.setVisibility(View.GONE)
                binding.recyclerViewCategories.setVisibility(View.GONE)
                binding.llEmpty.setVisibility(View.VISIBLE)

                searchText=""
                sortId=-1
                filterId=-1
                binding.imageButtonFilter.setImageResource(R.drawable.ic_funnel_outline)
                binding.imageButtonSort.setImageResource(R.drawable.ic_sort)
                page=1
                myLoading=false

                fetchOverallSales()
            }, currentYear.get(Calendar.YEAR), currentYear.get(Calendar.MONTH)).setStartDate(sdf_full.parse(startMonthYear))
                    .setEndDate(currentYear.time)
                    .setActivatedDate(sdf_full.parse(monthYear))
                    .setOnMonthChangedListener { selectedMonth -> }.setOnYearChangedListener { selectedYear -> }.build().show()
        }

        // The first overall request. The list is requested from its success path, and only when
        // the card has a title.
        fetchOverallSales()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, including a plain back press from the child, leaves this level open.
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_RETAIL_DASH) {
            finish()
        }
    }

    override fun onLocationResponse() {

    }

    /**
     * The overall request carries the full context. Its answer reaches onSuccessResponse with one
     * of the two paths below as the key.
     */
    private fun fetchOverallSales() {
        val obj = JSONObject()
        obj.put("type", type)
        obj.put("month_year", monthYear)
        obj.put("selected_employee_id", employeeId)
        obj.put("hierarchy_id", mainId)

        if(managerFlag == 1) {
            callPostDataMssRetail(REQ_OVERALL_SALES_EMP_BY_ID, obj, true, false)
        }else{
            callPostDataMssRetail(REQ_OVERALL_SALES, obj, true, false)
        }
    }

    /**
     * managerFlag alone decides between the employee list and the category list, and both fill the
     * same rows and adapter.
     */
    private fun fetchCategoryOrEmployee(showProgress: Boolean){
        if (managerFlag == 1) {
            fetchEmployee(showProgress)
        }else{
            fetchCategory(showProgress)
        }
    }



    /**
     * These paths are both the request names and the keys matched in onSuccessResponse.
     */
    private val REQ_OVERALL_SALES = "api/v1/dashboardOverAllSales"
    private val REQ_OVERALL_SALES_EMP_BY_ID = "api/v1/managerDashboardOverAllSalesList"

    /**
     * showProgress creates a new loader dialog; otherwise the field keeps its previous dialog, and
     * that dialog is what gets passed to the helper.
     */
    private fun fetchCategory(showProgress:Boolean) {
        if (showProgress) lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this@RetailDashboardActivity, false)
        val obj = JSONObject()
        try {
            obj.put("type", type)
            obj.put("month_year", monthYear)
            obj.put("hierarchy_id", mainId)
            obj.put("selected_employee_id", employeeId)
            // A missing filter or sort is sent as an empty string rather than -1.
            obj.put("filter_id", if(filterId >= 0) filterId else "")
            obj.put("sort_id", if(sortId >= 0) sortId else "")
            obj.put("type_id", "")
            obj.put("page", page)
            obj.put("limit", LIMIT)
            obj.put("search", searchText)
            obj.put("NO_ALERT", "NO_ALERT")

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            lanvitiaDataHelper!!.postEnDataMss("retail", arrayOf("api/v1/dashboardSalesCategoryList"), obj, lanvitiaProgressDialog, object : LanvitiaDataCallback {
                override fun onSuccess(data: String) {
                    // A result that arrives after the helper was marked cancelled by a newer
                    // search is dropped whole, including its option lists.
                    if (!lanvitiaDataHelper!!.cancelStatus) {
                        val gson = Gson()
                        val reader = NativeUtils.getJsonReader(data)
                        val categoryListResponse: SalesCategoryListResponse = gson.fromJson(reader, SalesCategoryListResponse::class.java)

                        binding.layoutCategories.setVisibility(View.VISIBLE)
                        binding.recyclerViewCategories.setVisibility(View.VISIBLE)

                        binding.tvFilterHeaded.setText(categoryListResponse.categoryList.title)

                        // The options are replaced only when the response has some, so an empty
                        // list keeps the earlier choices available.
                        if (!categoryListResponse.filterList.isEmpty()) {
                            filterList.clear()
                            filterList.addAll(categoryListResponse.filterList)
                        }

                        if (!categoryListResponse.sortBy.isEmpty()) {
                            sortByList.clear()
                            sortByList.addAll(categoryListResponse.sortBy)
                        }

                        // Page 1 replaces the rows and later pages append to them. The empty view
                        // is shown only when page 1 itself comes back with nothing.
                        if(page == 1) categoryDetailsList.clear()
                        categoryDetailsList.addAll(categoryListResponse.categoryList.dataItem)
                        categoryDetailsAdapter.notifyDataSetChanged()

                        if(page == 1 && categoryDetailsList.size == 0) {
                            binding.recyclerViewCategories.setVisibility(View.GONE)
                            binding.llEmpty.setVisibility(View.VISIBLE)
                        }else {
                            binding.recyclerViewCategories.setVisibility(View.VISIBLE)
                            binding.llEmpty.setVisibility(View.GONE)
                        }

                        // keep paging while the last page returned items
                        myLoading = categoryListResponse.categoryList.dataItem.size > 0

                        // filterType, which gates the filter button, takes the id of the first
                        // option.
                        if (!categoryListResponse.filterList.isEmpty()) filterType = categoryListResponse.filterList[0].getId().toString()
                        if (!categoryListResponse.sortBy.isEmpty()) sortType = categoryListResponse.sortBy[0].getId().toString()
                    }
                }

                // On failure the rows, options and views stay as they were.
                override fun onFailure(error: String, errorResult: CommonErrorResult) {
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The same flow as fetchCategory, but against the manager employee endpoint and without
     * hierarchy_id or selected_employee_id. The response is parsed with the same model and handled
     * identically.
     */
    private fun fetchEmployee(showProgress: Boolean) {
        if (showProgress) lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this@RetailDashboardActivity, false)
        val obj = JSONObject()
        try {
            obj.put("type", type)
            obj.put("month_year", monthYear)
            obj.put("filter_id", if(filterId >= 0) filterId else "")
            obj.put("sort_id", if(sortId >= 0) sortId else "")
            obj.put("type_id", "")
            obj.put("page", page)
            obj.put("limit", LIMIT)
            obj.put("search", searchText)
            obj.put("NO_ALERT", "NO_ALERT")

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            lanvitiaDataHelper!!.postEnDataMss("retail", arrayOf("api/v1/managerDashboardEmployeeSalesList"), obj, lanvitiaProgressDialog, object : LanvitiaDataCallback {
                override fun onSuccess(data: String) {
                    if (!lanvitiaDataHelper!!.cancelStatus) {
                        val gson = Gson()
                        val reader = NativeUtils.getJsonReader(data)
                        val categoryListResponse: SalesCategoryListResponse = gson.fromJson(reader, SalesCategoryListResponse::class.java)

                        binding.layoutCategories.setVisibility(View.VISIBLE)
                        binding.recyclerViewCategories.setVisibility(View.VISIBLE)

                        binding.tvFilterHeaded.setText(categoryListResponse.categoryList.title)

                        if (!categoryListResponse.filterList.isEmpty()) {
                            filterList.clear()
                            filterList.addAll(categoryListResponse.filterList)
                        }

                        if (!categoryListResponse.sortBy.isEmpty()) {
                            sortByList.clear()
                            sortByList.addAll(categoryListResponse.sortBy)
                        }

                        // The paging rule is the same as for categories: page 1 replaces the rows
                        // and later pages append.
                        if(page == 1) categoryDetailsList.clear()
                        categoryDetailsList.addAll(categoryListResponse.categoryList.dataItem)
                        categoryDetailsAdapter.notifyDataSetChanged()

                        if(page == 1 && categoryDetailsList.size == 0) {
                            binding.recyclerViewCategories.setVisibility(View.GONE)
                            binding.llEmpty.setVisibility(View.VISIBLE)
                        }else {
                            binding.recyclerViewCategories.setVisibility(View.VISIBLE)
                            binding.llEmpty.setVisibility(View.GONE)
                        }

                        // keep paging while the last page returned items
                        myLoading = categoryListResponse.categoryList.dataItem.size > 0

                        if (!categoryListResponse.filterList.isEmpty()) filterType = categoryListResponse.filterList[0].getId().toString()
                        if (!categoryListResponse.sortBy.isEmpty()) sortType = categoryListResponse.sortBy[0].getId().toString()
                    }
                }

                override fun onFailure(error: String, errorResult: CommonErrorResult) {
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Only the two overall keys are handled here. A response without an overall target changes
     * nothing on screen.
     */
    override fun onSuccessResponse(Key: String?, Data: String?) {
        if (Key == REQ_OVERALL_SALES || Key == REQ_OVERALL_SALES_EMP_BY_ID) {
            val gson = Gson()
            val reader = NativeUtils.getJsonReader(Data)
            val response: OverAllTargetResponse = gson.fromJson(reader, OverAllTargetResponse::class.java)
            if (response.getOverAllTarget() != null) {
                var title = response.getOverAllTarget().getTitle()
                // An empty title hides the whole dashboard, search included, and shows the empty
                // view. A non-empty title shows the sections and starts the list request with a
                // loader.
                if (title.isEmpty()) {
                    binding.layoutTarget.setVisibility(View.GONE)
                    binding.layoutCategories.setVisibility(View.GONE)
                    binding.recyclerViewCategories.setVisibility(View.GONE)
                    binding.rlSearch.setVisibility(View.GONE)
                    binding.llEmpty.setVisibility(View.VISIBLE)
                }else {
                    binding.layoutTarget.setVisibility(View.VISIBLE)
                    binding.layoutCategories.setVisibility(View.VISIBLE)
                    binding.rlSearch.setVisibility(View.VISIBLE)
                    binding.recyclerViewCategories.setVisibility(View.GONE)
                    binding.llEmpty.setVisibility(View.GONE)
                    fetchCategoryOrEmployee(true)
                }

                binding.tvCalender.setVisibility(View.VISIBLE)
                // This is empty only when the caller passed an empty MONTH_YEAR. It then falls
                // back to the server's month, or to the current month if the server sent none.
                if(monthYear.isEmpty()){
                    monthYear = if(PojoUtils.checkResult(response.getMonthYear()).length > 0) response.getMonthYear()
                    else sdf_full.format(Calendar.getInstance().time)
                }

                if (monthYear.length > 0) binding.tvCalender.setText(sdf_display.format(sdf_full.parse(monthYear)))
                // The picker's lower bound is refreshed on every overall response and uses the
                // same current-month fallback.
                startMonthYear = if(PojoUtils.checkResult(response.getStartMonthYear()).length > 0) response.getStartMonthYear()
                else sdf_full.format(Calendar.getInstance().time)

                binding.tvTitle.setText(response.getOverAllTarget().getTitle())
                // A value of 1 draws the progress bar and metrics. Any other value shows only the
                // plain total.
                if (response.getOverAllTarget().isIsTarget() == 1) {
                    binding.layoutProgress.setVisibility(View.VISIBLE)
                    binding.llMetrics.setVisibility(View.VISIBLE)
                    binding.tvTotalAmount.setVisibility(View.GONE)
                    if (response.getOverAllTarget().getTodayMtdPercentStatus() == 1) {
                        binding.tvTodayMtdPercentage.setVisibility(View.VISIBLE)
                        // The colour code arrives without its hash sign, so one is added before
                        // parsing.
                        binding.tvTodayMtdPercentage.setTextColor(Color.parseColor("#" + response.getOverAllTarget().getColorCode()))
                        binding.tvTodayMtdPercentage.setText(response.getOverAllTarget().getTodayMtdPercent().toString() + "%")
                    } else {
                        binding.tvTodayMtdPercentage.setVisibility(View.GONE)
                    }

                    val shape = GradientDrawable()
                    shape.setShape(GradientDrawable.RECTANGLE)
                    shape.setColor(ContextCompat.getColor(this@RetailDashboardActivity, R.color.app_activity_background))
                    shape.setStroke(2, ContextCompat.getColor(this@RetailDashboardActivity, R.color.sv_border_widget))
                    shape.setCornerRadius(15f)
                    binding.layoutProgress.setBackground(shape)

                    val shape1 = GradientDrawable()
                    shape1.setShape(GradientDrawable.RECTANGLE)
                    shape1.setColor(ContextCompat.getColor(this@RetailDashboardActivity, R.color.new_green))
                    shape1.setStroke(0, ContextCompat.getColor(this@RetailDashboardActivity, R.color.sv_border_widget))
                    shape1.setCornerRadius(1f)

                    val shape2 = GradientDrawable()
                    shape2.setShape(GradientDrawable.RECTANGLE)
                    shape2.setColor(ContextCompat.getColor(this@RetailDashboardActivity, R.color.app_warning_color))
                    shape2.setStroke(0, ContextCompat.getColor(this@RetailDashboardActivity, R.color.sv_border_widget))
                    shape2.setCornerRadius(0f)

                    // p1 is the achieved share and p2 the second share, both parsed from strings.
                    // The label truncates, so a value of 72.9 is shown as 72%.
                    val p1 = java.lang.Float.parseFloat(response.getOverAllTarget().getAchievedPercent())
                    val p2 = java.lang.Float.parseFloat(response.getOverAllTarget().getMtdPercent())
                    binding.tvAchieved.setText(response.getOverAllTarget().getAchievedPercent().toFloat().toInt().toString() + "%")

                    if (p1 > 0) binding.llAchieved.setVisibility(View.VISIBLE) else binding.llAchieved.setVisibility(View.GONE)
                    if (p2 > 0) binding.llMtd.setVisibility(View.VISIBLE) else binding.llMtd.setVisibility(View.GONE)


                    // Segment widths are layout weights taken directly from the percentages. At
                    // 100 or more, the achieved part alone takes weight 100, the second part is
                    // hidden, and all four corners are rounded.
                    if (p1 >= 100) {
                        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 100f)
                        binding.llAchieved.setLayoutParams(params)
                        binding.llMtd.setVisibility(View.GONE)

                        shape1.setCornerRadius(10f)
                        binding.llAchieved.setBackground(shape1)
                    } else {
                        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, p1)
                        binding.llAchieved.setLayoutParams(params)
                        // GradientDrawable radii come in pairs for top-left, top-right,
                        // bottom-right and bottom-left, so this rounds only the left end of the
                        // achieved part.
                        shape1.setCornerRadii(floatArrayOf(10f, 10f, 0f, 0f, 0f, 0f, 10f, 10f))
                        binding.llAchieved.setBackground(shape1)
                        // This is an exact string match, so 0.0 does not count here. When both
                        // values are "0", both segments get the neutral bordered shape and weight
                        // 100, and the label is cleared.
                        if ((response.getOverAllTarget().getAchievedPercent() == "0") && (response.getOverAllTarget().getMtdPercent() == "0")) {
                            binding.tvAchieved.setText("")
                            binding.llAchieved.setBackground(shape)
                            binding.llMtd.setBackground(shape)
                            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 100f)
                            binding.llMtd.setLayoutParams(params)
                            binding.llAchieved.setLayoutParams(params)
                        } else if (p1 + p2 >= 100) {
                            // When p1 is 0 the achieved part is hidden, so the second part stands
                            // alone and gets all four corners rounded.
                            if (p1 == 0F) shape2.setCornerRadii(floatArrayOf(10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f))
                            else shape2.setCornerRadii(floatArrayOf(0f, 0f, 10f, 10f, 10f, 10f, 0f, 0f))

                            binding.llMtd.setBackground(shape2)
                            val param2 = 100 - p1
                            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, param2)
                            binding.llMtd.setLayoutParams(params)
                        } else {
                            // Here the bar does not reach the end, so the right side of the second
                            // part stays square. Its left side is rounded only when it is the
                            // first visible part.
                            if (p1 == 0F) shape2.setCornerRadii(floatArrayOf(10f, 10f, 0f, 0f, 0f, 0f, 10f, 10f))
                            else shape2.setCornerRadius(0f)

                            binding.llMtd.setBackground(shape2)
                            val param2 = p2
                            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, param2)
                            binding.llMtd.setLayoutParams(params)
                        }
                    }
                } else {
                    // With no target, only the total value is shown.
                    binding.layoutProgress.setVisibility(View.GONE)
                    binding.llMetrics.setVisibility(View.GONE)
                    binding.tvTotalAmount.setVisibility(View.VISIBLE)
                    binding.tvTodayMtdPercentage.setVisibility(View.GONE)
                    binding.tvTotalAmount.setText(response.getOverAllTarget().getTotalValue().toString())
                }
                if (response.getOverAllTarget().isIsTarget() == 1 && !response.getOverAllTarget().getTargetDetails().isEmpty()) {
                    binding.llMetrics.setVisibility(View.VISIBLE)
                    val shape = GradientDrawable()
                    shape.setShape(GradientDrawable.RECTANGLE)
                    shape.setColor(ContextCompat.getColor(this@RetailDashboardActivity, R.color.retail_metric_header))
                    shape.setStroke(0, ContextCompat.getColor(this@RetailDashboardActivity, R.color.sv_border_widget))
                    shape.setCornerRadius(1f)
                    // The header rounds its top corners and the target list rounds its bottom
                    // corners, so together they read as one card.
                    shape.setCornerRadii(floatArrayOf(10f, 10f, 10f, 10f, 0f, 0f, 0f, 0f))
                    binding.llMetricsTop.setBackground(shape)

                    val shape2 = GradientDrawable()
                    shape2.setShape(GradientDrawable.RECTANGLE)
                    shape2.setColor(ContextCompat.getColor(this@RetailDashboardActivity, R.color.transparent))
                    shape2.setStroke(2, ContextCompat.getColor(this@RetailDashboardActivity, R.color.sv_border_widget))
                    shape2.setCornerRadius(1f)
                    shape2.setCornerRadii(floatArrayOf(0f, 0f, 0f, 0f, 10f, 10f, 10f, 10f))
                    binding.recyclerViewTargets.setBackground(shape2)

                    // Rows are appended; targetDetailsList is emptied only by the tab and month
                    // resets.
                    targetDetailsList.addAll(response.getOverAllTarget().getTargetDetails())
                    targetDetailsAdapter.notifyDataSetChanged()
                } else if ( response.getOverAllTarget().isIsTarget() == 0 || (response.getOverAllTarget().getTargetDetails().isEmpty())) {
                    binding.llMetrics.setVisibility(View.GONE)
                }

            }
        }
    }

    override fun onFailureResponse(Key: String?, error: String?) {

    }

    override fun onRequestPermissionsResult(Status: Boolean, requestCode: Int) {

    }

    override fun callLocationMain(): Boolean {
        return false
    }
}
