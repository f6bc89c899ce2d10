/*
 * Builds the rows of the flash dialog list, where each FlashList item's type string picks one of
 * four row kinds. All four share the row_flash_main holder, whose ll_parent container is cleared
 * and refilled with inflated sub-cards on every bind. Digital supervisor items get one card that
 * opens DSTaskActivity; survey and qpedia items get one card per content entry that redirects
 * through ProjectUtils or the dashboard's grow tab; attendance items get a card whose check-in and
 * check-out buttons depend on the first shift's session state. Before a check-in or check-out
 * screen is launched, the click handlers copy the attendance type list, shift, session index and
 * auto-shift flag into the shared LanvitiaApplication session manager. The click handlers read the
 * daily-activity and auto-shift fields when tapped, so their setters must run before the user
 * taps.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.app.LanvitiaApplication;
import com.lanvitia.peopledesk.camera.CameraActivity;
import com.lanvitia.peopledesk.camera.LivelinessCameraXActivity;
import com.lanvitia.peopledesk.camera.LivelinessWebViewActivity;
import com.lanvitia.peopledesk.checkin.CheckInActivity;
import com.lanvitia.peopledesk.checkin.CheckInQuestionsDialog;
import com.lanvitia.peopledesk.digitalsupervisor.DSTaskActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.dashboard.Dashboard;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.models.dashboard.FlashListResponse;
import com.lanvitia.peopledesk.mytab.dailyactivity.DailyActivityListActivity;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Keeps the lists it is given as references rather than copies, and getItemCount follows
 * flashLists directly, so a caller that changes that list must notify the adapter itself.
 */
public class FlashDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType; a type string matching none of them yields -1,
     * which onCreateViewHolder turns into an EmptyViewHolder.
     */
    private final int TYPE_ATTENDANCE = 0;
    private final int TYPE_SURVEY = 1;
    private final int TYPE_DIGITAL_SUPERVISOR = 2;
    private final int TYPE_Q_PEDIA = 3;

    /**
     * Must be an Activity because the click handlers start activities and show dialogs from it;
     * the qpedia web redirect also needs it to be a DashboardActivity.
     */
    Activity context;
    List<FlashListResponse.FlashList> flashLists;
    /**
     * The empty list here is replaced by the constructor argument, so it only matters if the
     * constructor is bypassed.
     */
    List<DashboardResult.AttendanceType> attendanceTypeList = new ArrayList<>();
    FlashDialog flashDialog;

    /**
     * The value -1 means the setter was never called; only the value 1 changes behaviour, in
     * callCheckInActivity and in the check-out click.
     */
    private int dailyActivityCheckInFlag = -1;
    private int dailyActivityCheckOutFlag = -1;
    /**
     * Sent to the check-in screen only together with dailyActivityCheckInFlag when that flag is 1.
     */
    private int dailyActivityCheckInActivityId = -1;
    /**
     * Written into the session manager on every check-in and check-out click, so -1 is what gets
     * stored if setAutoShiftFlag was never called.
     */
    private int autoShiftFlag = -1;

    /**
     * Takes the host activity, the dialog to dismiss before a tab switch (may be null), the flash
     * items, and the attendance types that are later stored in the session manager on click.
     */
    public FlashDialogAdapter(Activity context, FlashDialog flashDialog, List<FlashListResponse.FlashList> flashLists, List<DashboardResult.AttendanceType> attendanceTypeList) {
        this.context = context;
        this.flashLists = flashLists;
        this.attendanceTypeList = attendanceTypeList;
        this.flashDialog = flashDialog;
    }

    /**
     * Has no effect on rows already drawn, but since the click handlers read these fields when
     * tapped, it changes what the next check-in or check-out does.
     */
    public void setDailyActivityFlag(int dailyActivityCheckInFlag, int dailyActivityCheckOutFlag, int dailyActivityCheckInActivityId) {
        this.dailyActivityCheckInFlag = dailyActivityCheckInFlag;
        this.dailyActivityCheckOutFlag = dailyActivityCheckOutFlag;
        this.dailyActivityCheckInActivityId = dailyActivityCheckInActivityId;
    }

    /**
     * Stored and forwarded to the session manager on the next check-in or check-out click.
     */
    public void setAutoShiftFlag(int autoShiftFlag) {
        this.autoShiftFlag = autoShiftFlag;
    }

    /**
     * Matches the item's type string exactly and case-sensitively, so for example "Survey" or
     * "attendance " returns -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (flashLists.get(position).getType().equals("attendance"))
            return TYPE_ATTENDANCE;
        else if (flashLists.get(position).getType().equals("survey"))
            return TYPE_SURVEY;
        else if (flashLists.get(position).getType().equals("digital_supervisor"))
            return TYPE_DIGITAL_SUPERVISOR;
        else if (flashLists.get(position).getType().equals("qpedia"))
            return TYPE_Q_PEDIA;
        // Unknown type strings fall through to -1, which selects the empty placeholder row.
        return -1;
    }

    /**
     * Every known type inflates the same main row layout; the per-type differences are all built
     * in onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ATTENDANCE || viewType == TYPE_SURVEY || viewType == TYPE_DIGITAL_SUPERVISOR || viewType == TYPE_Q_PEDIA) {
            View view = inflater.inflate(R.layout.row_flash_main, parent, false);
            return new AttendanceViewHolder(view);
        } else {
            // The built-in single text row is never filled in, because the default branch of
            // onBindViewHolder does nothing, so an unknown item shows as a blank row.
            return new EmptyViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        }
    }

    /**
     * Re-derives the view type from the item rather than from the holder, so the cast in each case
     * relies on onCreateViewHolder having made an AttendanceViewHolder for every known type.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_DIGITAL_SUPERVISOR: {
                final AttendanceViewHolder attendanceViewHolder = (AttendanceViewHolder) viewHolder;
                // The greeting line is used only by attendance rows; since holders are shared
                // across types it has to be hidden again here.
                attendanceViewHolder.tv_name.setVisibility(View.GONE);

                attendanceViewHolder.tv_title.setText(flashLists.get(position).getLegend());
                // Holders are recycled, so the sub-cards from a previously bound item must be
                // removed first, or cards would pile up with each rebind.
                attendanceViewHolder.ll_parent.removeAllViews();
                // Inflated with a null parent, so the layout_* attributes of the sub-card's root
                // are not applied when it is added to ll_parent.
                View view = LayoutInflater.from(context).inflate(R.layout.row_flash_sub_survey, null);
                TextView tv_content_title = view.findViewById(R.id.tv_content_title);
                TextView tv_content_desc = view.findViewById(R.id.tv_content_desc);
                TextView tv_action = view.findViewById(R.id.tv_action);
                ImageView iv_icon = view.findViewById(R.id.iv_icon);

                LinearLayout ll_sub_parent = view.findViewById(R.id.ll_sub_parent);

                // Corner radius 20 and stroke width 3 are raw pixels, not dp, so the card outline
                // looks thinner on denser screens.
                GradientDrawable gradientDrawable_contentcard = new GradientDrawable();
                gradientDrawable_contentcard.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable_contentcard.setCornerRadius(20);
                gradientDrawable_contentcard.setColor(ContextCompat.getColor(context, R.color.white));
                gradientDrawable_contentcard.setStroke(3, ContextCompat.getColor(context, R.color.app_divider));
                ll_sub_parent.setBackground(gradientDrawable_contentcard);

                GradientDrawable gradientDrawable_action = new GradientDrawable();
                gradientDrawable_action.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable_action.setCornerRadius(15);
                gradientDrawable_action.setColor(ContextCompat.getColor(context, R.color.app_action_color));
                tv_action.setBackground(gradientDrawable_action);

                // An empty icon string hides the icon view entirely instead of loading nothing
                // into it.
                if (flashLists.get(position).getIcon().isEmpty()) {
                    iv_icon.setVisibility(View.GONE);
                } else {
                    iv_icon.setVisibility(View.VISIBLE);
                    ImageUtils.loadImage(context, iv_icon, flashLists.get(position).getIcon(), false, false);
                }
                // The card title comes from the workflow name, and the time-ago line is shown only
                // when its text is non-empty.
                tv_content_title.setText(flashLists.get(position).getDsDatum().getWorkflow().getWorkflowName());
                if (flashLists.get(position).getDsDatum().getTimeAgoText().equals(""))
                    tv_content_desc.setVisibility(View.GONE);
                else {
                    tv_content_desc.setVisibility(View.VISIBLE);
                    tv_content_desc.setText(flashLists.get(position).getDsDatum().getTimeAgoText());
                }
                tv_action.setVisibility(View.VISIBLE);
                // Unlike survey and qpedia cards, the button label here is fixed rather than taken
                // from the server.
                tv_action.setText("Start");

                // The lambda captures the position from bind time; the DS data object is turned
                // into JSON and passed as the DATA extra, with FROM set to FLASH.
                tv_action.setOnClickListener(view1 -> {
                    Intent intent = new Intent(context, DSTaskActivity.class);
                    intent.putExtra("DATA", NativeUtils.pojoToJsonParser(flashLists.get(position).getDsDatum()));
                    intent.putExtra("FROM", "FLASH");
                    context.startActivity(intent);
                });
                attendanceViewHolder.ll_parent.addView(view);
                // Asks for a new layout and redraw after the child card is added, so the container
                // resizes to fit it.
                attendanceViewHolder.ll_parent.requestLayout();
                attendanceViewHolder.ll_parent.invalidate();
                attendanceViewHolder.tv_title.setVisibility(View.VISIBLE);
                attendanceViewHolder.rl_content.setVisibility(View.VISIBLE);
                break;
            }
            // Qpedia and survey items share one card-building loop and differ only in the
            // mandatory label and in the click action.
            case TYPE_Q_PEDIA:
            case TYPE_SURVEY: {
                final AttendanceViewHolder sattendanceViewHolder = (AttendanceViewHolder) viewHolder;
                sattendanceViewHolder.tv_name.setVisibility(View.GONE);

                sattendanceViewHolder.tv_title.setText(flashLists.get(position).getLegend());
                // One sub-card is added per content entry; an empty content list leaves ll_parent
                // empty, but the title and content area are still made visible below.
                final List<FlashListResponse.Content> content = flashLists.get(position).getContent();
                sattendanceViewHolder.ll_parent.removeAllViews();
                for (int i = 0; i < content.size(); i++) {
                    // The loop index is copied into an effectively final variable so the click
                    // lambda can use it to read this card's content entry.
                    int finalI = i;

                    View sview = LayoutInflater.from(context).inflate(R.layout.row_flash_sub_survey, null);
                    TextView tv_mandatory = sview.findViewById(R.id.tv_mandatory);
                    TextView tv_content_title = sview.findViewById(R.id.tv_content_title);
                    TextView tv_content_desc = sview.findViewById(R.id.tv_content_desc);
                    TextView tv_action = sview.findViewById(R.id.tv_action);
                    ImageView iv_icon = sview.findViewById(R.id.iv_icon);

                    LinearLayout ll_sub_parent = sview.findViewById(R.id.ll_sub_parent);

                    // Qpedia cards show the server's skip-flag text as the label, hidden when that
                    // text is empty; survey cards show a fixed label only when the skip flag is 0.
                    if (getItemViewType(position) == TYPE_Q_PEDIA) {
                        tv_mandatory.setVisibility(content.get(i).getSkipFlagType().isEmpty() ? View.GONE : View.VISIBLE);
                        tv_mandatory.setText(content.get(i).getSkipFlagType());
                    } else {
                        tv_mandatory.setText("Mandatory Survey");
                        if (content.get(i).getSkipFlag() == 0)
                            tv_mandatory.setVisibility(View.VISIBLE);
                        else
                            tv_mandatory.setVisibility(View.GONE);
                    }

                    GradientDrawable gradientDrawable_contentcard = new GradientDrawable();
                    gradientDrawable_contentcard.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable_contentcard.setCornerRadius(20);
                    gradientDrawable_contentcard.setColor(ContextCompat.getColor(context, R.color.white));
                    gradientDrawable_contentcard.setStroke(3, ContextCompat.getColor(context, R.color.app_divider));
                    ll_sub_parent.setBackground(gradientDrawable_contentcard);

                    GradientDrawable gradientDrawable_action = new GradientDrawable();
                    gradientDrawable_action.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable_action.setCornerRadius(15);
                    gradientDrawable_action.setColor(ContextCompat.getColor(context, R.color.app_action_color));
                    tv_action.setBackground(gradientDrawable_action);

                    // An item-level icon takes priority over each content entry's image; when the
                    // item icon is "" every card loads its own content image.
                    ImageUtils.loadImage(context, iv_icon, flashLists.get(position).getIcon().isEmpty() ?
                            content.get(i).getImage() : flashLists.get(position).getIcon(), false, false);

                    tv_content_title.setText(content.get(i).getContentTitle());
                    if (content.get(i).getContentDescription().equals(""))
                        tv_content_desc.setVisibility(View.GONE);
                    else {
                        tv_content_desc.setVisibility(View.VISIBLE);
                        tv_content_desc.setText(content.get(i).getContentDescription());
                    }
                    // An empty button label hides the button, so that card then has no clickable
                    // action.
                    if (content.get(i).getContentButton().equals(""))
                        tv_action.setVisibility(View.GONE);
                    else {
                        tv_action.setVisibility(View.VISIBLE);
                        tv_action.setText(content.get(i).getContentButton());
                    }

                    // The type is checked again at click time using the bind-time position; 3 is
                    // TYPE_Q_PEDIA. The redirect type is read from the holder's current adapter
                    // position, while the URL comes from the content list captured at bind time.
                    tv_action.setOnClickListener(view1 -> {
                        if (getItemViewType(position) == 3) {
                            // The static dashboard update flag is set on every qpedia click,
                            // before either redirect path runs.
                            LanvitiaSessionManager.dashboardUpdateFlag = true;
                            // Both spellings of the internal web redirect type take the dashboard
                            // tab path.
                            if (flashLists.get(sattendanceViewHolder.getAbsoluteAdapterPosition()).getRedirectType().equals("web_internal") ||
                                    flashLists.get(sattendanceViewHolder.getAbsoluteAdapterPosition()).getRedirectType().equals("internal_web")) {
                                // Only a DashboardActivity host can switch to the grow tab; with
                                // any other host these two redirect types do nothing. The dialog,
                                // when one was given, is dismissed before the tab switch.
                                if (context instanceof DashboardActivity) {
                                    DashboardActivity dashboardActivity = (DashboardActivity) context;
                                    if (flashDialog != null)
                                        flashDialog.dismiss();
                                    dashboardActivity.callGrowTabClick("web_internal",
                                            content.get(finalI).getRedirectUrl());
                                }
                            } else {
                                // Every other qpedia redirect type goes through the general
                                // redirect with both ids set to 0 and the content's URL.
                                ProjectUtils.redirect(context, 0, 0,
                                        flashLists.get(sattendanceViewHolder.getAbsoluteAdapterPosition()).getRedirectType(), "",
                                        content.get(finalI).getRedirectUrl());
                            }
                        } else {
                            // Survey cards redirect by survey id with the fixed type "survey" and
                            // the source "FLASH".
                            ProjectUtils.redirect(context, 0, content.get(finalI).getSurveyId(),
                                    "survey", "FLASH");
                        }
                    });
                    sattendanceViewHolder.ll_parent.addView(sview);
                }
                sattendanceViewHolder.ll_parent.requestLayout();
                sattendanceViewHolder.ll_parent.invalidate();
                sattendanceViewHolder.tv_title.setVisibility(View.VISIBLE);
                sattendanceViewHolder.rl_content.setVisibility(View.VISIBLE);
                break;
            }
            case TYPE_ATTENDANCE: {
                AttendanceViewHolder aattendanceViewHolder = (AttendanceViewHolder) viewHolder;
                // The greeting is set even when the sub-type is not "Y"; in that case only the
                // greeting stays visible, because the title and content are hidden below.
                aattendanceViewHolder.tv_name.setText("Hey " + flashLists.get(position).getEmpName() + "!");
                // Cards are built only when the sub-type is exactly "Y".
                if (flashLists.get(position).getSubType().equals("Y")) {
                    final List<FlashListResponse.Content> attendanceContent = flashLists.get(position).getContent();
                    // Shift list for this item; only its first entry drives the card text, the
                    // button state and both click handlers.
                    final List<Dashboard> shits = flashLists.get(position).getShits();
                    // Cleared for the same recycling reason as the other row types, before one
                    // card is added per content entry.
                    aattendanceViewHolder.ll_parent.removeAllViews();
                    for (int i = 0; i < attendanceContent.size(); i++) {
                        View aview = LayoutInflater.from(context).inflate(R.layout.row_flash_sub, null);
                        TextView tv_content_title = aview.findViewById(R.id.tv_content_title);
                        TextView tv_content_desc = aview.findViewById(R.id.tv_content_desc);
                        TextView tv_action = aview.findViewById(R.id.tv_action);
                        TextView tv_action_checkout = aview.findViewById(R.id.tv_action_checkout);
                        TextView tv_alert = aview.findViewById(R.id.tv_alert);
                        ImageView iv_icon = aview.findViewById(R.id.iv_icon);

                        LinearLayout ll_sub_parent = aview.findViewById(R.id.ll_sub_parent);
                        // The row title is overwritten on each pass of the loop, so with several
                        // content entries the last entry's title is the one left showing.
                        aattendanceViewHolder.tv_title.setText(attendanceContent.get(i).getContentTitle());
                        // Attendance cards always use the item-level icon, even when it is empty.
                        ImageUtils.loadImage(context, iv_icon, flashLists.get(position).getIcon(), false, false);

                        GradientDrawable gradientDrawable_contentcard = new GradientDrawable();
                        gradientDrawable_contentcard.setShape(GradientDrawable.RECTANGLE);
                        gradientDrawable_contentcard.setCornerRadius(20);
                        gradientDrawable_contentcard.setColor(ContextCompat.getColor(context, R.color.white));
                        gradientDrawable_contentcard.setStroke(3, ContextCompat.getColor(context, R.color.app_divider));
                        ll_sub_parent.setBackground(gradientDrawable_contentcard);

                        GradientDrawable gradientDrawable_action = new GradientDrawable();
                        gradientDrawable_action.setShape(GradientDrawable.RECTANGLE);
                        gradientDrawable_action.setCornerRadius(15);
                        gradientDrawable_action.setColor(ContextCompat.getColor(context, R.color.app_action_color));
                        tv_action.setBackground(gradientDrawable_action);

                        // The check-out button uses the main app colour, which sets it apart from
                        // the check-in button's action colour.
                        GradientDrawable gradientDrawable_action_checkout = new GradientDrawable();
                        gradientDrawable_action_checkout.setShape(GradientDrawable.RECTANGLE);
                        gradientDrawable_action_checkout.setColor(ContextCompat.getColor(context, R.color.app_main_color));
                        gradientDrawable_action_checkout.setCornerRadius(15);
                        tv_action_checkout.setBackground(gradientDrawable_action_checkout);

                        // The card title and shift-time line are taken from the first shift; with
                        // an empty shift list the loop does not run and the layout's own text
                        // stays.
                        for (int k = 0; k < shits.size(); k++) {
                            Dashboard dashboard = shits.get(0);
                            tv_content_title.setText(dashboard.getShiftName());
                            tv_content_desc.setText("Shift Time : " + NativeUtils.getParseTime(dashboard.getStartTime()).toUpperCase() +
                                    " - " + NativeUtils.getParseTime(dashboard.getEndTime()).toUpperCase());
                        }
                        // A non-empty content description replaces the shift-time text set just
                        // above.
                        if (!attendanceContent.get(i).getContentDescription().equals("")) {
                            tv_content_desc.setVisibility(View.VISIBLE);
                            tv_content_desc.setText(attendanceContent.get(i).getContentDescription());
                        }
                        // With no shifts, neither button's visibility nor its click listener is
                        // set, so the card keeps the layout's default button state and the buttons
                        // do nothing.
                        if (!flashLists.get(position).getShits().isEmpty()) {
                            // [0]: index of the session to act on, [1]: index of an upcoming session (negative when none)
                            final int[] selectionPosition = ProjectUtils.checkSession(flashLists.get(position).getShits().get(0).getSessions());
                            // Logs both selected indices to help trace which session the buttons
                            // act on.
                            NativeUtils.ErrorLog("selectionPosition", " selectionPosition " + selectionPosition[0] + " " + selectionPosition[1]);
                            // With a session to act on, the state is resolved in this order:
                            // check-in disabled hides all controls; not yet checked in shows the
                            // check-in button; checked in but check-out disabled hides all
                            // controls; checked in but not out shows the check-out button; already
                            // checked out shows only the alert text.
                            if (selectionPosition[0] >= 0) {
                                final DashboardResult.Session session = flashLists.get(position).getShits().get(0).getSessions().get(selectionPosition[0]);
                                if (ProjectUtils.checkCheckInEnable(session)) {
                                    if (ProjectUtils.isCheckedIn(session)) {
                                        if (ProjectUtils.checkCheckOutEnable(session)) {
                                            if (ProjectUtils.isCheckedOut(session)) {
                                                tv_action.setVisibility(View.GONE);
                                                tv_action_checkout.setVisibility(View.GONE);
                                                tv_alert.setVisibility(View.VISIBLE);
                                                tv_alert.setText(context.getString(R.string.row_home_checkout_for_that_day));
                                            } else {
                                                tv_action.setVisibility(View.GONE);
                                                tv_alert.setVisibility(View.GONE);
                                                tv_action_checkout.setVisibility(View.VISIBLE);
                                                // The server's button label replaces the layout
                                                // default only when it is non-empty; the same rule
                                                // applies to the check-in label below.
                                                if (!attendanceContent.get(i).getContentButton().equals(""))
                                                    tv_action_checkout.setText(attendanceContent.get(i).getContentButton());
                                            }
                                        } else {
                                            tv_action.setVisibility(View.GONE);
                                            tv_action_checkout.setVisibility(View.GONE);
                                            tv_alert.setVisibility(View.GONE);
                                        }
                                    } else {
                                        tv_action.setVisibility(View.VISIBLE);
                                        tv_action_checkout.setVisibility(View.GONE);
                                        tv_alert.setVisibility(View.GONE);
                                        if (!attendanceContent.get(i).getContentButton().equals(""))
                                            tv_action.setText(attendanceContent.get(i).getContentButton());
                                    }
                                } else {
                                    tv_action.setVisibility(View.GONE);
                                    tv_action_checkout.setVisibility(View.GONE);
                                    tv_alert.setVisibility(View.GONE);
                                }
                            } else {
                                // When no session can be acted on, the check-in button is still
                                // shown so that tapping it explains either the upcoming check-in
                                // time or that check-in is already done.
                                tv_action.setVisibility(View.VISIBLE);
                                tv_action_checkout.setVisibility(View.GONE);
                                tv_alert.setVisibility(View.GONE);
                                if (!attendanceContent.get(i).getContentButton().equals(""))
                                    tv_action.setText(attendanceContent.get(i).getContentButton());
                            }

                            // Runs the checks again at click time, because the session state drawn
                            // at bind time may be stale by the time the button is tapped.
                            tv_action.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The shift is read again from the holder's current adapter
                                    // position, while selectionPosition is still the array
                                    // computed at bind time.
                                    final Dashboard dashboard = flashLists.get(aattendanceViewHolder.getAbsoluteAdapterPosition()).getShits().get(0);
                                    if (selectionPosition[0] >= 0) {
                                        // These values are written to the shared session manager
                                        // before the check-in checks, so they are updated even
                                        // when the click ends in an alert.
                                        LanvitiaApplication.lanvitiaSessionManager.setAttendanceTypeList(attendanceTypeList);
                                        LanvitiaApplication.lanvitiaSessionManager.setDashboard(dashboard);
                                        LanvitiaApplication.lanvitiaSessionManager.setSessionPosition(selectionPosition[0]);
                                        LanvitiaApplication.lanvitiaSessionManager.setCheckInAutoShiftFlag(autoShiftFlag);
                                        final DashboardResult.Session currentSessionClick = dashboard.getSessions().get(selectionPosition[0]);
                                        // If check-in has become disabled since bind time, the
                                        // click does nothing.
                                        if (ProjectUtils.checkCheckInEnable(currentSessionClick)) {
                                            if (ProjectUtils.isCheckedIn(currentSessionClick)) {
                                                String msg = context.getString(R.string.adp_home_check_in_already_alert);
                                                NativeUtils.commonHepAlert(context, msg, false);
                                            } else {
                                                // When the check-in question flag is 1, the user
                                                // first answers the questions dialog; the chosen
                                                // position is saved before the check-in screen is
                                                // launched.
                                                if (LanvitiaApplication.lanvitiaSessionManager.getCheckInQueFlag() == 1) {
                                                    new CheckInQuestionsDialog(context, new DialogCallBackClickListener() {
                                                        @Override
                                                        public void onSelect(DialogInterface dialog, int position) {
                                                            dialog.dismiss();
                                                            LanvitiaApplication.lanvitiaSessionManager.setQuestionSelection(position);
                                                            callCheckInActivity(dashboard, currentSessionClick);
                                                        }
                                                    }).show();
                                                } else {
                                                    callCheckInActivity(dashboard, currentSessionClick);
                                                }
                                            }
                                        }
                                    } else if (selectionPosition[1] >= 0) {
                                        final DashboardResult.Session session1 = dashboard.getSessions().get(selectionPosition[1]);
                                        Calendar currentCal = Calendar.getInstance();
                                        Calendar checkInReamin = Calendar.getInstance();
                                        // If either parse fails, that calendar keeps the current
                                        // time, so the message shows the current time minus the
                                        // grace period.
                                        try {
                                            currentCal.setTime(LanvitiaConstant.commonFormat.parse(session1.getCheckInTime()));
                                            checkInReamin.setTime(LanvitiaConstant.commonFormat.parse(session1.getCheckInTime()));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        // The early grace time is subtracted as seconds; for
                                        // example, a check-in time of 09:00:00 with a grace of 900
                                        // gives 08:45:00 in the message.
                                        checkInReamin.add(Calendar.SECOND, -session1.getEarlyGraceTime());
                                        String msg = context.getString(R.string.adp_home_check_in_time_alert) + " " +
                                                NativeUtils.getTimeFromCalendar(checkInReamin);
                                        NativeUtils.commonHepAlert(context, msg, false);
                                    } else {
                                        String msg = context.getString(R.string.adp_home_check_in_already_alert);
                                        NativeUtils.commonHepAlert(context, msg, false);
                                    }
                                }
                            });
                            // Check-out handler; it uses the same bind-time selectionPosition as
                            // the check-in handler.
                            tv_action_checkout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // When the daily activity check-out flag is 1, the daily
                                    // activity list opens instead of the check-out flow.
                                    if (dailyActivityCheckOutFlag == 1) {
                                        Intent intent = new Intent(context, DailyActivityListActivity.class);
                                        intent.putExtra("FROM", "DASHBOARD");
                                        context.startActivity(intent);
                                    } else {
                                        if (selectionPosition[0] >= 0) {
                                            final Dashboard dashboard = flashLists.get(aattendanceViewHolder.getAbsoluteAdapterPosition()).getShits().get(0);
                                            final DashboardResult.Session session1 = dashboard.getSessions().get(selectionPosition[0]);
                                            // Only a session that is checked in proceeds;
                                            // otherwise the tap does nothing.
                                            if (ProjectUtils.isCheckedIn(session1)) {
                                                LanvitiaApplication.lanvitiaSessionManager.setAttendanceTypeList(attendanceTypeList);
                                                LanvitiaApplication.lanvitiaSessionManager.setDashboard(dashboard);
                                                LanvitiaApplication.lanvitiaSessionManager.setSessionPosition(selectionPosition[0]);
                                                LanvitiaApplication.lanvitiaSessionManager.setCheckInAutoShiftFlag(autoShiftFlag);
                                                Intent intent = null;
                                                // The check-out selfie flag picks the screen:
                                                // liveness flag 1 opens the web view liveness check,
                                                // 2 opens the CameraX liveness check, and any other
                                                // value opens the front camera for a human image;
                                                // with no selfie it goes straight to
                                                // CheckInActivity.
                                                if (session1.getCheckOutSelfieFlag() == 1) {
                                                    if (dashboard.getLivenessDetectionFlag() == 1) {
                                                        intent = new Intent(context, LivelinessWebViewActivity.class);
                                                        intent.putExtra("SOURCE", "LIVELINESS");
                                                    } else if (dashboard.getLivenessDetectionFlag() == 2) {
                                                        intent = new Intent(context, LivelinessCameraXActivity.class);
                                                    } else {
                                                        intent = new Intent(context, CameraActivity.class);
                                                        intent.putExtra("IS_FRONT", true);
                                                        intent.putExtra("IS_HUMAN_IMAGE", true);
                                                    }
                                                } else {
                                                    intent = new Intent(context, CheckInActivity.class);
                                                }
                                                // The same screens serve both flows, so FROM is set
                                                // to "check_out" here and to "check_in" in
                                                // callCheckInActivity to tell them apart.
                                                intent.putExtra("FROM", "check_out");
                                                context.startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                        // Each content entry adds its card even when the shift list is empty and
                        // no buttons were configured.
                        aattendanceViewHolder.ll_parent.addView(aview);
                    }
                    aattendanceViewHolder.ll_parent.requestLayout();
                    aattendanceViewHolder.ll_parent.invalidate();
                    aattendanceViewHolder.tv_title.setVisibility(View.VISIBLE);
                    aattendanceViewHolder.rl_content.setVisibility(View.VISIBLE);
                } else {
                    // For sub-types other than "Y", the title and content area are hidden, and
                    // ll_parent keeps whatever cards it held before.
                    aattendanceViewHolder.tv_title.setVisibility(View.GONE);
                    aattendanceViewHolder.rl_content.setVisibility(View.GONE);
                }
                break;
            }
            // Unknown types use the EmptyViewHolder and are left unbound.
            default:
                break;
        }
    }

    /**
     * Picks the check-in screen by the session's check-in selfie flag and the shift's liveness
     * flag, the same way the check-out handler does, then tags the launch as a check-in.
     */
    private void callCheckInActivity(Dashboard dashboard, DashboardResult.Session currentSessionClick) {
        Intent intent = null;
        if (currentSessionClick.getCheckInSelfieFlag() == 1) {
            if (dashboard.getLivenessDetectionFlag() == 1) {
                intent = new Intent(context, LivelinessWebViewActivity.class);
                intent.putExtra("SOURCE", "LIVELINESS");
            } else if (dashboard.getLivenessDetectionFlag() == 2) {
                intent = new Intent(context, LivelinessCameraXActivity.class);
            } else {
                intent = new Intent(context, CameraActivity.class);
                intent.putExtra("IS_FRONT", true);
                intent.putExtra("IS_HUMAN_IMAGE", true);
            }
        } else {
            intent = new Intent(context, CheckInActivity.class);
        }
        intent.putExtra("FROM", "check_in");
        // The daily activity extras are added only when the flag is exactly 1; the default -1 and
        // any other value send neither extra.
        if (dailyActivityCheckInFlag == 1) {
            intent.putExtra("DAILY_ACTIVITY_CHECKIN_FLAG", dailyActivityCheckInFlag);
            intent.putExtra("DAILY_ACTIVITY_CHECKIN_ID", dailyActivityCheckInActivityId);
        }
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Counts every item, including those with unknown types, which take up a blank row.
        return flashLists.size();
    }

    /**
     * One holder type serves all four known row kinds; each bind decides which of its views to
     * show and refills ll_parent.
     */
    public class AttendanceViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_title;
        LinearLayout ll_parent;
        RelativeLayout rl_content;

        public AttendanceViewHolder(final View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            rl_content = itemView.findViewById(R.id.rl_content);
        }
    }

    /**
     * Placeholder holder for items whose type string is not recognised; it holds no views of its
     * own.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
