/*
 * Shows one employee's birthday or work-anniversary event, with a strip of tabs and below it a
 * paged list of wishes or comments. initViews reads the launch extras, wires three RecyclerViews
 * to lists held by this activity, and requests the tab summary. onSuccessResponse fills the two
 * avatars and the tabs, picks the first tab, and hands off to callWishCommentChanges. That method
 * resets paging and loads the chosen tab through callWishList or callCommentList, and a scroll
 * listener fetches later pages. Wishing, posting and deleting call the server first, then reload
 * through callWishCommentChanges, all sharing page, myLoading, actionType, selectedPosition and
 * the one dialog slot.
 */
package com.lanvitia.peopledesk.events.detail

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.dashboard.DashboardActivity
import com.lanvitia.peopledesk.databinding.ActivityEventsDetailBinding
import com.lanvitia.peopledesk.databinding.DialogEventsLoaderBinding
import com.lanvitia.peopledesk.events.EventEmployeeListResponse
import com.lanvitia.peopledesk.events.EventTabListResponse
import com.lanvitia.peopledesk.events.EventsCountAdapter
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.ProjectUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Requests take two routes. The tab summary goes through the base class's callPostDataMssEmployee
 * and comes back to onSuccessResponse or onFailureResponse. The list, wish, comment and delete
 * calls each pass their own LanvitiaDataCallback to lanvitiaDataHelper.
 */
class EventsDetailActivity : LanvitiaBaseActivity() {

    /**
     * Created in onCreate before the base class receives its root view. Every view in this screen
     * is reached through it.
     */
    private lateinit var binding: ActivityEventsDetailBinding

    var lanvitiaDataHelper: LanvitiaRestDataHelper? = null
    /**
     * One dialog slot shared by every request. It holds either the plain loader from
     * LanvitiaProgressDialog or an AnimationDialog. Each new request may overwrite it, so later
     * dismiss calls act on whichever dialog was stored last.
     */
    var lanvitiaProgressDialog: Dialog? = null

    /**
     * Replaced whole by each wish_comment_tab reply. After a wish toggle, its wishedFlag and
     * wishedIcon are edited in place. It stays the source for icon URLs and comment suggestions
     * while the comment list loads.
     */
    var eventTabListResponse = EventsDetailTabResponse()
    /**
     * Taken from the "FROM" extra. Only the value "NOTIFICATION" changes how back works.
     */
    var fromPage: String = ""
    /**
     * The value "1" selects the birthday wording and cake animation, and any other value selects
     * anniversary wording. It is also sent to every request as event_type after toInt.
     */
    var eventType: String = ""
    /**
     * "wish" or "comment" decides which list and endpoint are used. It starts from the ACTION_TYPE
     * extra and changes when a tab is tapped.
     */
    var actionType: String = ""
    /**
     * Sent as celebrate_employee_id in every request. It stays 0 when the extra is absent.
     */
    var employeeId: Int = 0
    /**
     * Index into innerTabList of the active tab. -1 means no tab is chosen, and then
     * callWishCommentChanges loads no list.
     */
    var selectedPosition: Int = -1

    /**
     * Backs countAdapter. It is built from the tab reply, and each list page overwrites the active
     * tab's count with the server's totalCount.
     */
    var innerTabList = ArrayList<EventTabListResponse.Tab>()
    /**
     * Backs wishAdapter for both tabs. It is cleared on every tab reload and filled one page at a
     * time.
     */
    var employeeList = ArrayList<EventWishEmpListResponse.ListData>()
    /**
     * Suggestion chips for the comment box. They are filled only when a comment-list reply allows
     * commenting.
     */
    var suggestionList = ArrayList<String>()

    private var countAdapter: EventsCountAdapter? = null
    private var wishAdapter: EventsDetailWishAdapter? = null
    private var suggestionAdapter: EventsSuggestionAdapter? = null

    /**
     * Paging gate. It is set true only after a page arrives while employeeList.size is still below
     * totalCount. The scroll listener sets it false before asking for the next page, so a burst of
     * scroll events sends a single request.
     */
    internal var myLoading: Boolean = false
    /**
     * 1-based page number sent to the server. callWishCommentChanges resets it to 1, the scroll
     * listener raises it, and a failed later page lowers it again.
     */
    internal var page: Int = 1
    /**
     * Rows per page. Example: with totalCount 40, the list grows to 15, 30 and then 40 rows over
     * pages 1 to 3. After that 40 < 40 is false, so myLoading stays false and no page 4 is asked
     * for.
     */
    private val LIMIT: Int = 15

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must exist first because its root is passed to the base class's onCreate.
        binding = ActivityEventsDetailBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun initViews() {

        setHeaderCustomActionBar(LangUtils.checkLangKey(this, "Back"))

        // Each extra is read only when present, so a missing one keeps the default "" or 0.
        if (intent.hasExtra("EVENT_TYPE")) {
            eventType = intent.getStringExtra("EVENT_TYPE").toString()
        }
        if (intent.hasExtra("ACTION_TYPE")) {
            actionType = intent.getStringExtra("ACTION_TYPE").toString()
        }
        if (intent.hasExtra("EMPLOYEE_ID")) {
            employeeId = intent.getIntExtra("EMPLOYEE_ID", 0)
        }
        if (intent.hasExtra("FROM")) {
            fromPage = intent.getStringExtra("FROM").toString()
        }
        lanvitiaDataHelper = LanvitiaRestDataHelper(this)

        // The tab strip gets a plain rectangle with a 3 px divider-colored border. The comment box
        // below gets a white fill, a green 3 px border and 12 px corners.
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(ContextCompat.getColor(this, R.color.app_activity_background))
        drawable.setStroke(3, ContextCompat.getColor(this, R.color.revamp_divider))
        binding.rvRecycleStatistic.background = drawable

        val drawableComment = GradientDrawable()
        drawableComment.shape = GradientDrawable.RECTANGLE
        drawableComment.setColor(ContextCompat.getColor(this, R.color.white))
        drawableComment.setStroke(3, ContextCompat.getColor(this, R.color.new_green))
        drawableComment.cornerRadius = 12f
        binding.rlComment.background = drawableComment

        // Each adapter holds the same list object this activity later changes. Updates therefore
        // need only a notify call, never a new adapter.
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvRecycleStatistic.layoutManager = layoutManager
        countAdapter = EventsCountAdapter(this, innerTabList)
        binding.rvRecycleStatistic.adapter = countAdapter

        val layoutManager1 = LinearLayoutManager(this)
        binding.rvRecycleMemberList.layoutManager = layoutManager1
        wishAdapter = EventsDetailWishAdapter(this, employeeList)
        binding.rvRecycleMemberList.adapter = wishAdapter

        val layoutManager2 = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvRecycleSuggestion.layoutManager = layoutManager2
        suggestionAdapter = EventsSuggestionAdapter(this, suggestionList)
        binding.rvRecycleSuggestion.adapter = suggestionAdapter

        suggestionAdapter!!.SetOnItemClickListener(object : OnItemRecycleViewClickListener{
            override fun onItemClick(view: View?, position: Int) {
                // Separate the suggestion with a space when it follows a letter or digit
                val suggestion = if (binding.etComment.text.toString().isNotEmpty() && Character.isLetterOrDigit(binding.etComment.text.last())) {
                    " " + suggestionList[position]
                } else {
                    suggestionList[position]
                }
                // The suggestion is added to the current text, not swapped in. Example: "Happy"
                // plus "Birthday" gives "Happy Birthday", while "Happy " gets no second space.
                // setSelection then moves the cursor to the end so typing carries on after the
                // added words.
                binding.etComment.setText(binding.etComment.text.toString() + suggestion)
                binding.etComment.setSelection(binding.etComment.text.length)
            }
        })

        countAdapter!!.SetOnItemClickListener(object : OnItemRecycleViewClickListener{
            override fun onItemClick(view: View?, position: Int) {
                // The tapped tab's filterType becomes the new actionType. callWishCommentChanges
                // then reloads that tab from page 1.
                selectedPosition = position
                actionType = innerTabList[position].filterType
                callWishCommentChanges()
            }
        })

        // The icon and the text both run the same toggle. callUpdateWish chooses wish or undo from
        // wishedFlag.
        binding.ivWish.setOnClickListener {
            callUpdateWish()
        }

        binding.tvWish.setOnClickListener {
            callUpdateWish()
        }

        // Post is visible only while the input holds text, as set by the text watcher below.
        binding.tvPost.setOnClickListener {
            callUpdateComment()
        }

        binding.rvRecycleMemberList.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page loads once the last visible row reaches the item count. Example:
                // with 15 items, first visible 8 and 7 children, 8 + 7 >= 15, so page 2 is
                // requested from the endpoint that matches actionType.
                val visibleItemCount: Int = layoutManager1.childCount
                val pastVisibleItems: Int = layoutManager1.itemCount
                val firstVisibleItems: Int = layoutManager1.findFirstVisibleItemPosition()
                if (myLoading) {
                    if (visibleItemCount + firstVisibleItems >= pastVisibleItems) {
                        // Cleared before the request so further scroll events do nothing until the
                        // reply or onFailure sets it true again.
                        myLoading = false
                        page++
                        if (actionType == "wish") {
                            callWishList(false)
                        } else {
                            callCommentList(false)
                        }
                    }
                }
            }
        })

        binding.etComment.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Only empty or non-empty matters here. Text of spaces alone still shows Post.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val len= s.toString().length
                if (len > 0) {
                    binding.tvPost.visibility = View.VISIBLE
                } else {
                    binding.tvPost.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // The first request sends only the employee and event type. The loader stored here is
        // closed by onSuccessResponse, onFailureResponse or callWishCommentChanges, or reused by
        // the first list request while still showing.
        var jsonObject: JSONObject = JSONObject()
        try {
            jsonObject.put("celebrate_employee_id", employeeId)
            jsonObject.put("event_type", eventType.toInt())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false)
        callPostDataMssEmployee("api/v1/birthday_anniversary/wish_comment_tab", jsonObject, false, false)
    }

    override fun onSuccessResponse(key: String?, data: String?) {
        // Only this key is handled here. Replies under other keys are ignored.
        if (key== "api/v1/birthday_anniversary/wish_comment_tab") {
            eventTabListResponse = Gson().fromJson(NativeUtils.getJsonReader(data), EventsDetailTabResponse::class.java)
            if (eventTabListResponse != null) {
                if (eventTabListResponse!!.status) {

                    // With an empty picture URL, the viewer's avatar becomes a randomly colored
                    // oval holding the first character of the trimmed name. Example: " xyz " shows
                    // "x", and a blank name leaves it empty. Otherwise the image view is loaded
                    // and shown in its place.
                    if (eventTabListResponse.wishedEmployeeProfilePicture.length == 0) {
                        val drawable = GradientDrawable()
                        drawable.shape = GradientDrawable.OVAL
                        drawable.setColor(Color.parseColor("#" + ProjectUtils.randomColorPicker()))
                        binding.tvCurrentProfile.background = drawable
                        binding.ivCurrentProfile.visibility = View.GONE
                        binding.tvCurrentProfile.visibility = View.VISIBLE
                        binding.tvCurrentProfile.text = if(eventTabListResponse.wishedEmployeeProfileName.trim().isNotEmpty()) {
                            eventTabListResponse.wishedEmployeeProfileName.trim().subSequence(0, 1)
                        } else {
                            ""
                        }
                    } else {
                        binding.ivCurrentProfile.visibility = View.VISIBLE
                        binding.tvCurrentProfile.visibility = View.GONE
                        ImageUtils.loadImage(this,
                                binding.ivCurrentProfile,
                                eventTabListResponse.wishedEmployeeProfilePicture,
                                false, false)
                    }

                    // The same avatar rule is applied to the celebrated employee.
                    if (eventTabListResponse.celebrateEmployeeDetails.profilePicture.length == 0) {
                        val drawable = GradientDrawable()
                        drawable.shape = GradientDrawable.OVAL
                        drawable.setColor(Color.parseColor("#" + ProjectUtils.randomColorPicker()))
                        binding.tvProfile.background = drawable
                        binding.ivProfile.visibility = View.GONE
                        binding.tvProfile.visibility = View.VISIBLE
                        binding.tvProfile.text = if(eventTabListResponse.celebrateEmployeeDetails.name.trim().isNotEmpty()) {
                            eventTabListResponse.celebrateEmployeeDetails.name.trim().subSequence(0, 1)
                        } else {
                            ""
                        }
                    } else {
                        binding.ivProfile.visibility = View.VISIBLE
                        binding.tvProfile.visibility = View.GONE
                        ImageUtils.loadImage(this,
                                binding.ivProfile,
                                eventTabListResponse.celebrateEmployeeDetails.profilePicture,
                                false, false)
                    }

                    // The balloon animation loops without end in the header.
                    binding.lavTitleIcon.repeatCount = LottieDrawable.INFINITE
                    binding.lavTitleIcon.setAnimation(R.raw.events_balloon)
                    binding.lavTitleIcon.playAnimation()

                    binding.tvName.text = eventTabListResponse.celebrateEmployeeDetails.title

                    // The wish icon URL is found in iconsList under the key held in wishedIcon.
                    // ivWish stays hidden here until callWishCommentChanges shows it on the wish
                    // tab.
                    ImageUtils.loadImage(this,
                            binding.ivWish,
                            getIconUrl(eventTabListResponse.iconsList, eventTabListResponse.wishedIcon),
                            false, false)
                    binding.ivWish.visibility = View.GONE

                    if (eventTabListResponse.list.isNotEmpty()) {
                        binding.rvRecycleStatistic.visibility = View.VISIBLE

                        // Each server tab is copied into an EventTabListResponse.Tab, with its
                        // type stored as filterType, and appended to innerTabList.
                        for (i in 0 until eventTabListResponse.list.size) {
                            val tab = EventTabListResponse.Tab()
                            tab.title = eventTabListResponse.list.get(i).title
                            tab.filterType = eventTabListResponse.list.get(i).type
                            tab.count = eventTabListResponse.list.get(i).count
                            innerTabList.add(tab)

                            // The opening tab is the first one whose type equals the ACTION_TYPE
                            // extra, because selectedPosition < 0 stops later matches. Example:
                            // with tabs [wish, comment] and ACTION_TYPE "comment", position 1 is
                            // picked. With no match, the value stays -1, no list loads, and the
                            // loader is only closed.
                            if (actionType.isNotEmpty() && selectedPosition < 0 && eventTabListResponse.list.get(i).type == actionType) {
                                selectedPosition = i
                            }
                        }

                        if (countAdapter != null) {
                            // rowIndex is set only when a tab matched, so the adapter's own
                            // default remains otherwise.
                            if (selectedPosition >= 0) {
                                countAdapter!!.rowIndex = selectedPosition
                            }
                            countAdapter!!.notifyDataSetChanged()
                        }
                        // This call either starts the first list request or closes the loader.
                        callWishCommentChanges()

                    } else {
                        // With no tabs, the loader closes and the tab strip, list, suggestions and
                        // bottom bar are all hidden.
                        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog)
                        binding.rvRecycleStatistic.visibility = View.GONE
                        binding.rvRecycleMemberList.visibility = View.GONE
                        binding.rvRecycleSuggestion.visibility = View.GONE
                        binding.llBottom.visibility = View.GONE
                    }
                } else{
                    // A false status and a null parse both close the loader and end in
                    // successNoAlert.
                    LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog)
                    NativeUtils.successNoAlert(this)
                }
            } else {
                LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog)
                NativeUtils.successNoAlert(this)
            }
        }
    }

    override fun onFailureResponse(key: String?, error: String?) {
        // Closes the loader for any base-routed request that fails. No retry follows.
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog)
    }

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onLocationResponse() {

    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {
    }

    /**
     * Finds an icon URL by its field name. The IconsList object is turned into JSON and the key is
     * read from it, so the key must match a field name, for example "delete_icon". A missing key
     * gives "". An empty serialization is replaced with "{}" because JSONObject rejects empty text
     * with a JSONException.
     */
    private fun getIconUrl(result: EventEmployeeListResponse.IconsList, key: String): String {
        var jsonString = NativeUtils.pojoToJsonParser(result)
        if (jsonString.isEmpty()) {
            jsonString = "{}"
        }
        val jsonObject = JSONObject(jsonString)
        if (jsonObject.has(key)) {
            return jsonObject.getString(key)
        }
        return ""
    }

    /**
     * The one refresh path, run after a tab tap, the first tab reply, a wish toggle, and the OK
     * after a comment is added or deleted.
     */
    fun callWishCommentChanges() {

        // Paging is reset and rows are cleared first, so the old tab's rows never mix with the new
        // tab's page 1. The delete icon is blanked as well, and only a comment-list reply sets it
        // again.
        page = 1
        employeeList.clear()

        if (wishAdapter != null) {
            wishAdapter!!.setDeleteIcon("")
            wishAdapter!!.notifyDataSetChanged()
        }

        // With no chosen tab, no list is requested and only the loader is closed.
        if (selectedPosition >= 0) {
            if (actionType == "wish") {

                if (eventType == "1") {
                    // The empty-state text depends on eventType: "1" gets birthday wording, and
                    // any other value gets work-anniversary wording.
                    binding.tvEmpty.text = "No wishes yet\nBe the first to wish happy birthday!"
                } else {
                    binding.tvEmpty.text = "No wishes yet\nBe the first to wish happy work anniversary!"
                }

                binding.rlComment.visibility = View.GONE
                binding.llBottom.visibility = View.VISIBLE
                binding.rvRecycleSuggestion.visibility = View.GONE

                // wishesShownFlag "1" shows the wish icon. The text button appears only while the
                // viewer has not yet wished, worded "Wish now" for type "1" and "Clap now"
                // otherwise.
                if (eventTabListResponse.wishesShownFlag == "1") {
                    binding.ivWish.visibility = View.VISIBLE
                    if (eventTabListResponse.wishedFlag == 1) {
                        binding.tvWish.visibility = View.GONE
                    } else {
                        binding.tvWish.visibility = View.VISIBLE
                        if (eventType == "1") {
                            binding.tvWish.text = "Wish now"
                        } else {
                            binding.tvWish.text = "Clap now"
                        }
                        binding.tvWish.setTextColor(ContextCompat.getColor(this, R.color.new_green))
                    }
                } else {
                    binding.ivWish.visibility = View.GONE
                    binding.tvWish.visibility = View.GONE
                }

                // Passing true lets the list request bring back a loader if none is showing.
                callWishList(true)

            } else if (actionType == "comment") {

                if (eventType == "1") {
                    binding.tvEmpty.text = "No comments yet\nLeave a comment to make the birthday better!"
                } else {
                    binding.tvEmpty.text = "No comments yet\nLeave a comment to make the work anniversary better!"
                }

                // The wish controls are hidden. The comment box stays hidden until the
                // callCommentList reply reports commentShownFlag "1".
                binding.ivWish.visibility = View.GONE
                binding.tvWish.visibility = View.GONE
                binding.rlComment.visibility = View.GONE
                binding.llBottom.visibility = View.VISIBLE

                callCommentList(true)
            }
        } else {
            LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog)
        }
    }

    internal fun callCommentList(isLoader: Boolean) {
        // A loader is reopened only when a dialog object already exists and is not showing. A
        // dialog still on screen is reused, and with a null slot none is shown.
        if (isLoader) {
            if (lanvitiaProgressDialog != null) {
                if (!lanvitiaProgressDialog!!.isShowing) {
                    lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false)
                }
            }
        }

        // Pages above 1 add a "NO_ALERT" key to the body, and page 1 is sent without it.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("page", page)
            jsonObject.put("limit", LIMIT)
            jsonObject.put("celebrate_employee_id", employeeId)
            jsonObject.put("event_type", eventType.toInt())
            if (page != 1) {
                jsonObject.put("NO_ALERT", "NO_ALERT")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Records the page this request is for, so the reply can be matched against the current
        // page.
        val requestPage = page
        try {
            lanvitiaDataHelper!!.postEnDataMss("employee", arrayOf("api/v1/birthday_anniversary/comment_list"), jsonObject, lanvitiaProgressDialog, object : LanvitiaDataCallback {

                override fun onSuccess(data: String) {
                    // A response that arrives after the helper reports cancellation, or after the
                    // tab or page has changed, is dropped without touching the list or views.
                    if (lanvitiaDataHelper!!.cancelStatus || requestPage != page || actionType != "comment") {
                        return
                    }
                    val employeeListResponse = NativeUtils.jsonToPojoParser(data, EventWishEmpListResponse::class.java)
                    if (employeeListResponse != null) {
                        if (employeeListResponse!!.status) {

                            // commentShownFlag "1" shows the input, the bottom bar and the
                            // suggestions, and any other value hides all three. Suggestions come
                            // from the tab reply's commentSuggestion and are rebuilt on every
                            // page.
                            if (employeeListResponse.commentShownFlag == "1") {
                                binding.rlComment.visibility = View.VISIBLE
                                binding.llBottom.visibility = View.VISIBLE
                                binding.rvRecycleSuggestion.visibility = View.VISIBLE

                                suggestionList.clear()
                                suggestionList.addAll(eventTabListResponse.commentSuggestion)
                                suggestionAdapter?.notifyDataSetChanged()
                            } else {
                                binding.rlComment.visibility = View.GONE
                                binding.llBottom.visibility = View.GONE
                                binding.rvRecycleSuggestion.visibility = View.GONE
                            }

                            // Page 1 replaces the rows and later pages append to them.
                            if (page == 1) {
                                employeeList.clear()
                            }

                            // Rows with no picture get a random color stored on the item once,
                            // when their page arrives.
                            for (obj in employeeListResponse!!.result) {
                                if (obj.profilePicture.length == 0) {
                                    var colorCode = ProjectUtils.randomColorPicker()
                                    obj.colorCode = colorCode
                                }
                            }

                            employeeList.addAll(employeeListResponse!!.result)

                            if (wishAdapter != null) {
                                // Comment rows receive the "delete_icon" URL from iconsList. Wish
                                // rows keep the blank value set in callWishCommentChanges.
                                wishAdapter!!.setDeleteIcon(getIconUrl(eventTabListResponse.iconsList, "delete_icon"))
                                wishAdapter!!.notifyDataSetChanged()
                            }

                            // An empty result shows llEmpty, which holds the tab-specific text set
                            // in callWishCommentChanges, in place of the list.
                            if (employeeList.size <= 0) {
                                binding.llEmpty.visibility = View.VISIBLE
                                binding.rvRecycleMemberList.visibility = View.GONE
                            } else {
                                binding.llEmpty.visibility = View.GONE
                                binding.rvRecycleMemberList.visibility = View.VISIBLE
                            }

                            // The active tab's badge takes the server's totalCount, and only that
                            // tab item is redrawn.
                            if (selectedPosition >= 0) {
                                innerTabList[selectedPosition].count = employeeListResponse!!.totalCount
                                countAdapter?.notifyItemChanged(selectedPosition)
                            }

                            // The gate reopens only while loaded rows are fewer than totalCount.
                            myLoading = employeeList.size < employeeListResponse.totalCount

                        } else {
                            // A false status and a null parse both end in successNoAlert. page and
                            // myLoading are left as they are, so no further page is requested.
                            NativeUtils.successNoAlert(this@EventsDetailActivity);
                        }
                    } else {
                        NativeUtils.successNoAlert(this@EventsDetailActivity);
                    }
                }
                override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                    // A failed later page is requested again on the next scroll.
                    if (page > 1 && error != "408") {
                        // Only pages above 1 roll back and reopen the gate. A page-1 failure or an
                        // error of "408" leaves page unchanged with myLoading false. No more pages
                        // load until a later reload succeeds.
                        page--
                        myLoading = true
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Follows the same flow as callCommentList against wishes_list, but without the comment box,
     * suggestions or delete icon.
     */
    internal fun callWishList(isLoader: Boolean) {
        if (isLoader) {
            if (lanvitiaProgressDialog != null) {
                if (!lanvitiaProgressDialog!!.isShowing) {
                    lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false)
                }
            }
        }

        val jsonObject = JSONObject()
        try {
            jsonObject.put("page", page)
            jsonObject.put("limit", LIMIT)
            jsonObject.put("celebrate_employee_id", employeeId)
            jsonObject.put("event_type", eventType.toInt())
            if (page != 1) {
                jsonObject.put("NO_ALERT", "NO_ALERT")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestPage = page
        try {
            lanvitiaDataHelper!!.postEnDataMss("employee", arrayOf("api/v1/birthday_anniversary/wishes_list"), jsonObject, lanvitiaProgressDialog, object: LanvitiaDataCallback {
                override fun onSuccess(data: String) {
                    // Example: the wishes page 2 is in flight when the comment tab is tapped.
                    // callWishCommentChanges sets page to 1 and actionType to "comment", so the
                    // late reply fails both checks and leaves the comment rows alone.
                    if (lanvitiaDataHelper!!.cancelStatus || requestPage != page || actionType != "wish") {
                        return
                    }
                    val employeeListResponse = NativeUtils.jsonToPojoParser(data, EventWishEmpListResponse::class.java)
                    if (employeeListResponse != null) {
                        if (employeeListResponse!!.status) {

                            if (page == 1) {
                                employeeList.clear()
                            }

                            for (obj in employeeListResponse!!.result) {
                                if (obj.profilePicture.length == 0) {
                                    var colorCode = ProjectUtils.randomColorPicker()
                                    obj.colorCode = colorCode
                                }
                            }

                            employeeList.addAll(employeeListResponse!!.result)
                            // Rows use the blank delete icon that callWishCommentChanges gave the
                            // adapter.
                            wishAdapter?.notifyDataSetChanged()

                            if (employeeList.size <= 0) {
                                binding.llEmpty.visibility = View.VISIBLE
                                binding.rvRecycleMemberList.visibility = View.GONE
                            } else {
                                binding.llEmpty.visibility = View.GONE
                                binding.rvRecycleMemberList.visibility = View.VISIBLE
                            }

                            if (selectedPosition >= 0) {
                                innerTabList[selectedPosition].count = employeeListResponse!!.totalCount
                                countAdapter?.notifyItemChanged(selectedPosition)
                            }

                            // The gate reopens only while loaded rows are fewer than totalCount.
                            myLoading = employeeList.size < employeeListResponse.totalCount

                        } else {
                            NativeUtils.successNoAlert(this@EventsDetailActivity);
                        }
                    } else {
                        NativeUtils.successNoAlert(this@EventsDetailActivity);
                    }
                }

                override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                    // A failed later page is requested again on the next scroll.
                    if (page > 1 && error != "408") {
                        // Pages above 1 roll back and reopen the gate. Page 1 and error "408"
                        // leave it closed.
                        page--
                        myLoading = true
                    }
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Toggles the viewer's wish. An existing wish is undone behind the plain loader, and a new
     * wish plays the AnimationDialog. Either dialog goes into the shared slot so later code can
     * close it.
     */
    private fun callUpdateWish() {
        if (eventTabListResponse.wishedFlag == 1) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false)
        } else {
            lanvitiaProgressDialog = AnimationDialog(this, eventType)
            (lanvitiaProgressDialog as AnimationDialog).show()
        }

        var jsonObject = JSONObject()
        try {
            jsonObject.put("event_type", eventType.toInt())
            jsonObject.put("celebrate_employee_id", employeeId)
            // wish_type 0 undoes an existing wish and 1 adds one, mirroring wishedFlag.
            jsonObject.put("wish_type", if (eventTabListResponse.wishedFlag == 1) 0 else 1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            // null is passed in place of the dialog here. The failure branches below dismiss
            // lanvitiaProgressDialog themselves.
            lanvitiaDataHelper!!.postEnDataMss("employee", arrayOf("api/v1/birthday_anniversary/wish_to_employee_event"), jsonObject, null, object : LanvitiaDataCallback {
                override fun onSuccess(data: String) {
                    val employeeListResponse = NativeUtils.jsonToPojoParser(data, EventEmployeeListResponse::class.java)
                    if (employeeListResponse != null) {
                        if (employeeListResponse.status) {
                            // After success, a session refresh flag is set and the local state is
                            // flipped without re-reading the tab reply. wishedFlag toggles, and
                            // the icon key gains or loses "_select", for example "clap" to
                            // "clap_select", so the reloaded icon shows the new state.
                            LanvitiaSessionManager.eventBirthWorkRefreshFlag = "Y"
                            if(eventTabListResponse.wishedFlag == 1) {
                                eventTabListResponse.wishedFlag = 0
                                if (eventTabListResponse.wishedIcon.contains("_select")) {
                                    eventTabListResponse.wishedIcon = eventTabListResponse.wishedIcon.removeSuffix("_select")
                                }
                            } else {
                                eventTabListResponse.wishedFlag = 1
                                if (!eventTabListResponse.wishedIcon.contains("_select")) {
                                    eventTabListResponse.wishedIcon = eventTabListResponse.wishedIcon + "_select"
                                }
                            }
                            ImageUtils.loadImage(this@EventsDetailActivity,
                                    binding.ivWish,
                                    getIconUrl(eventTabListResponse.iconsList, eventTabListResponse.wishedIcon),
                                    false, false)
                            // The reload reuses the wish dialog if it is still showing, because
                            // callWishList(true) opens a loader only when none is visible.
                            callWishCommentChanges()
                        } else {
                            // The request got null as its dialog, so each failure branch closes
                            // the stored dialog here.
                            if (lanvitiaProgressDialog != null) {
                                if (lanvitiaProgressDialog!!.isShowing) {
                                    lanvitiaProgressDialog!!.dismiss()
                                }
                            }
                            NativeUtils.successNoAlert(this@EventsDetailActivity);
                        }
                    } else {
                        if (lanvitiaProgressDialog != null) {
                            if (lanvitiaProgressDialog!!.isShowing) {
                                lanvitiaProgressDialog!!.dismiss()
                            }
                        }
                        NativeUtils.successNoAlert(this@EventsDetailActivity);
                    }
                }
                override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                    if (lanvitiaProgressDialog != null) {
                        if (lanvitiaProgressDialog!!.isShowing) {
                            lanvitiaProgressDialog!!.dismiss()
                        }
                    }

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for confirmation first. Only Yes sends the delete, and No does nothing.
     */
    fun callDeleteComment(delPosition: Int) {
        NativeUtils.callNativeAlert(this, null, "", "Are you sure to delete the comment?", true,
                getString(R.string.yes), getString(R.string.no),
                object : NativeDialogClickListener {
                    override fun onPositive(dialog: DialogInterface) {
                        callDeleteCommentApi(delPosition)
                    }

                    override fun onNegative(dialog: DialogInterface) {

                    }
                })
    }

    private fun callDeleteCommentApi(delPosition: Int) {
        // The loader is passed to the delete request.
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false)

        var jsonObject = JSONObject()
        try {
            // comment_id is read from employeeList at delPosition when the delete is confirmed.
            jsonObject.put("comment_id", employeeList.get(delPosition).commentId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            lanvitiaDataHelper!!.postEnDataMss("employee", arrayOf("api/v1/birthday_anniversary/delete_comment"), jsonObject, lanvitiaProgressDialog, object : LanvitiaDataCallback {
                override fun onSuccess(data: String) {
                    val employeeListResponse = NativeUtils.jsonToPojoParser(data, EventEmployeeListResponse::class.java)
                    if (employeeListResponse != null) {
                        if (employeeListResponse!!.status) {
                            // A session refresh flag is set on every successful delete.
                            LanvitiaSessionManager.eventBirthWorkRefreshFlag = "Y"
                            // The server's message appears in an alert, and the list reloads only
                            // after OK is pressed.
                            NativeUtils.callNativeAlert(this@EventsDetailActivity, null, "", employeeListResponse!!.message, false,
                                    getString(R.string.alert_dialog_ok), "",
                                    object : NativeDialogClickListener {
                                        override fun onPositive(dialog: DialogInterface) {
                                            callWishCommentChanges()
                                        }
                                        override fun onNegative(dialog: DialogInterface) {

                                        }
                                    })
                        } else {
                            NativeUtils.successNoAlert(this@EventsDetailActivity);
                        }
                    } else {
                        NativeUtils.successNoAlert(this@EventsDetailActivity);
                    }
                }
                // The failure handler does nothing here.
                override fun onFailure(error: String?, errorResult: CommonErrorResult?) {

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the input text exactly as typed, with no trimming, together with the event and
     * employee.
     */
    private fun callUpdateComment() {
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false)
        var jsonObject = JSONObject()
        try {
            jsonObject.put("event_type", eventType.toInt())
            jsonObject.put("celebrate_employee_id", employeeId)
            jsonObject.put("comment", binding.etComment.text.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            lanvitiaDataHelper!!.postEnDataMss("employee", arrayOf("api/v1/birthday_anniversary/add_comment_to_employee_event"), jsonObject, lanvitiaProgressDialog, object : LanvitiaDataCallback {
                override fun onSuccess(data: String) {
                    val employeeListResponse = NativeUtils.jsonToPojoParser(data, EventEmployeeListResponse::class.java)
                    if (employeeListResponse != null) {
                        if (employeeListResponse!!.status) {
                            // Clearing the input makes the text watcher hide Post.
                            binding.etComment.setText("")
                            LanvitiaSessionManager.eventBirthWorkRefreshFlag = "Y"
                            // The server's message appears in an alert, and the list reloads only
                            // after OK is pressed.
                            NativeUtils.callNativeAlert(this@EventsDetailActivity, null, "", employeeListResponse!!.message, false,
                                    getString(R.string.alert_dialog_ok), "",
                                    object : NativeDialogClickListener {
                                        override fun onPositive(dialog: DialogInterface) {
                                            callWishCommentChanges()
                                        }
                                        override fun onNegative(dialog: DialogInterface) {

                                        }
                                    })
                        } else {
                            NativeUtils.successNoAlert(this@EventsDetailActivity);
                        }
                    } else {
                        NativeUtils.successNoAlert(this@EventsDetailActivity);
                    }
                }
                override fun onFailure(error: String?, errorResult: CommonErrorResult?) {

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A dialog that cannot be cancelled, showing a white oval and a looping Lottie animation: cake
     * for event type "1", clap otherwise. It closes itself in onAnimationEnd and otherwise through
     * the dismiss calls in callUpdateWish.
     */
    private class AnimationDialog(context: Context, private val eventType: String) : Dialog(context) {

        private lateinit var binding: DialogEventsLoaderBinding

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The title bar must be removed before setContentView, as Android requires window
            // features to be requested before content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The window background is made transparent so only the white oval shows.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Neither back nor a touch outside can close it.
            setCancelable(false)

            binding = DialogEventsLoaderBinding.inflate(layoutInflater)
            setContentView(binding.root)

            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.OVAL
            drawable.setColor(ContextCompat.getColor(context, R.color.white))
            binding.llParent.background = drawable

            binding.lavAnimation.repeatCount = LottieDrawable.INFINITE

            // Chooses the animation asset from eventType before playback starts.
            if (eventType == "1") {
                binding.lavAnimation.setAnimation("cake_animation.json")
            } else {
                binding.lavAnimation.setAnimation("clap_animation.json")
            }
            binding.lavAnimation.playAnimation()

            binding.lavAnimation.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    dismiss()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
    }

    /**
     * When opened from a notification, back opens the dashboard in a fresh task, clearing the old
     * one, and finishes this screen. Any other entry uses the normal back handling.
     */
    override fun onBackPressed() {
        if (fromPage == "NOTIFICATION") {
            val intent = Intent(this, DashboardActivity::class.java)
            // Replaces this activity's intent with the dashboard intent just before leaving.
            setIntent(intent)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
