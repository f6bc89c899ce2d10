/*
 * Shows attendance records as a Monday-first grid of days inside a view inflated from the
 * control_calendar layout. updateCalendar builds the list of cell dates, running from the first
 * record's shift date to the last one and capped at 42 cells. It installs a MonthlyCalendarAdapter
 * that maps each cell to a record by its offset and colours the cell by the record's colour, type
 * and flags. refreshCalander swaps in new records, and nextButton and previousButton move
 * currentDate and report the shown month through setHeaderDate. A click selects one day, which is
 * kept in SelectedDateList, and passes that day's record to EventHandler.
 */
package com.lanvitia.peopledesk.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.AttendanceYouResponce;
import com.lanvitia.peopledesk.models.youtab.HorizontalCountResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class CalendarAttendanceView extends LinearLayout
{
    /**
     * Upper bound on grid cells, the size of six full weeks; updateCalendar stops adding dates
     * once this many are collected.
     */
    private static final int DAYS_COUNT = 42;
    /**
     * Pattern for the header text passed to setHeaderDate, and the fallback when the layout gives
     * no dateFormat attribute.
     */
    private static final String DATE_FORMAT = "MMM yyyy";
    private static final String LOGTAG = "Calendar View";
    /**
     * A yyyy-MM-dd string compared against each record's shift date; later days are greyed and
     * ignore clicks. If it is never set, the isEmpty call throws inside the surrounding try
     * blocks, and the catch leaves such days ungreyed and clickable.
     */
    private String lastWorkingDate;

    public void setLastWorkingDate(String lastWorkingDate) {
        this.lastWorkingDate = lastWorkingDate;
    }

    /**
     * A non-null value switches getView into filter mode, which outlines only records whose colour
     * equals this one's. The change shows on the next redraw, for example after
     * refreshCalendarAdapter.
     */
    public void setSelectedCount(HorizontalCountResponse selectedCount) {
        this.selectedCount = selectedCount;
    }

    private HorizontalCountResponse selectedCount = null;
    /**
     * Unlike the two constructors below, this one neither inflates the layout nor looks up the
     * grid, so only the attribute-taking constructors produce a ready calendar.
     */
    public CalendarAttendanceView(Context context)
    {
        super(context);
    }

    public CalendarAttendanceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initControl(context, attrs);
    }

    public CalendarAttendanceView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initControl(context, attrs);
    }

    private LinearLayout header;
    private GridView grid;
    private MonthlyCalendarAdapter mCalendarAdapter;
    private String dateFormat;
    /**
     * Holds at most one date, the last clicked cell; both adapters compare each cell with its
     * first element to draw the selection fill.
     */
    List<Date> SelectedDateList = new ArrayList<Date>();
    /**
     * Raw join date string; while it is empty, previousButton does nothing.
     */
    String employee_join_date = "";
    /**
     * Parses shift dates and the join date into local midnight, so they compare day by day with
     * cell dates built from them.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_date_server = new SimpleDateFormat("yyyy-MM-dd");

    public Calendar getCurrentDate() {
        return currentDate;
    }

    /**
     * Month shown in the header; initControl resets it to midnight, and nextButton and
     * previousButton move it. When records exist, the cell range comes from the records instead.
     */
    private Calendar currentDate = Calendar.getInstance();
    /**
     * Parsed join date, read by CalendarAdapter to grey days on or before it; it stays at today's
     * midnight until refreshCalander parses a date.
     */
    private Calendar employeejoin = Calendar.getInstance();
    private EventHandler eventHandler = null;
    private setHeaderDate headerDateEventHandler = null;

    /**
     * Load control xml layout
     */
    private void initControl(Context context, AttributeSet attrs)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_calendar, this);
        // Clearing the time fields makes currentDate a midnight value, so previousButton compares
        // it with parsed dates by day alone.
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.HOUR, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.SECOND, 0);
        currentDate.set(Calendar.MILLISECOND, 0);
        // A separate copy, so later parsing into employeejoin never moves currentDate.
        employeejoin = (Calendar) currentDate.clone();
        loadDateFormat(attrs);
        assignUiElements();
        // The header handler is still null during construction, so this first build returns before
        // any header callback.
        updateCalendar(true);
    }

    private void loadDateFormat(AttributeSet attrs)
    {
        // Reads the optional dateFormat attribute; the finally block recycles the TypedArray even
        // if reading throws.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FilterCalendarView);
        try
        {
            dateFormat = ta.getString(R.styleable.FilterCalendarView_dateFormat);
            if (dateFormat == null)
                dateFormat = DATE_FORMAT;
        } finally
        {
            ta.recycle();
        }
    }

    private void assignUiElements()
    {
        // Layout is inflated, assign local variables to components
        header = (LinearLayout) findViewById(R.id.calendar_header);
        grid = (GridView) findViewById(R.id.calendar_grid);
        int countSelectedDate = SelectedDateList.size();
    }

    /**
     * Moves currentDate forward one month with no upper limit, then rebuilds the grid and passes
     * isCallApi true to the header handler with the new month.
     */
    public void nextButton()
    {
        Calendar nextCalendar = (Calendar) currentDate.clone();

        nextCalendar.add(Calendar.MONTH, 1);
        nextCalendar.set(Calendar.DAY_OF_MONTH, 1);

        Calendar preCal = Calendar.getInstance();


        preCal.set(Calendar.HOUR_OF_DAY, 0);
        preCal.set(Calendar.HOUR,0);
        preCal.set(Calendar.MINUTE, 0);
        preCal.set(Calendar.SECOND, 0);
        preCal.set(Calendar.MILLISECOND, 0);


        // Calendar.add clamps the day to the target month, so the 31st moved into a 30-day month
        // becomes the 30th.
        currentDate.add(Calendar.MONTH, 1);
        updateCalendar(true);
    }

    public void previousButton()
    {
        // With no join date the calendar cannot move back at all.
        if(!employee_join_date.equals("")) {
            Calendar prevCalendar = (Calendar) currentDate.clone();
            prevCalendar.add(Calendar.MONTH, -1);
            Calendar preCal = Calendar.getInstance();
            preCal.set(Calendar.HOUR_OF_DAY, 0);
            preCal.set(Calendar.HOUR, 0);
            preCal.set(Calendar.MINUTE, 0);
            preCal.set(Calendar.SECOND, 0);
            preCal.set(Calendar.MILLISECOND, 0);

            try {
                // If parsing fails, preCal stays at today's midnight, so the limit check is made
                // against today instead.
                preCal.setTime(sdf.parse(employee_join_date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Setting the candidate month's day to the join day makes the check a month-by-month
            // one. If the join date is the 15th and the view shows the month after joining, the
            // candidate is the join date itself, compares equal and is allowed. One more step back
            // lands before the join month and is refused.
            prevCalendar.set(Calendar.DAY_OF_MONTH, preCal.get(Calendar.DAY_OF_MONTH));

            if (preCal.compareTo(prevCalendar) <= 0) {
                currentDate.add(Calendar.MONTH, -1);
                updateCalendar(true);
            }
        }
    }

    /**
     * Replaces the records and redraws the existing cells; the cell date range is recomputed only
     * by updateCalendar, so call that after a new range arrives.
     */
    public void refreshCalander(List<AttendanceYouResponce.AttendanceDetail> Details, String employee_join_date)
    {
        this.employee_join_date = employee_join_date;
        try {
            // On a parse failure employeejoin keeps its previous value, while employee_join_date
            // still takes the new string.
            employeejoin.setTime(sdf.parse(employee_join_date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Clearing and refilling the same list, rather than assigning a new one, keeps the
        // adapter's reference to attendanceList current. A null Details makes addAll throw
        // NullPointerException.
        this.attendanceList.clear();
        this.attendanceList.addAll(Details);
        if (mCalendarAdapter != null)
            mCalendarAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws with the current records, for example after setSelectedCount or setLastWorkingDate
     * changed how cells are styled.
     */
    public void refreshCalendarAdapter()
    {
        if (mCalendarAdapter != null)
            mCalendarAdapter.notifyDataSetChanged();
    }

    /**
     * Display dates correctly in grid
     */
    public void updateCalendar(boolean isCallApi)
    {
        updateCalendar(null, isCallApi);
    }

    /**
     * Display dates correctly in grid
     */
    public void updateCalendar(HashSet<Date> events, boolean isCallApi)
    {
        // Cells are rebuilt from scratch on every call, and a new adapter replaces the old one.
        ArrayList<Date> cells = new ArrayList<>();
        Calendar calendar = (Calendar) currentDate.clone();
        Calendar currentCal = Calendar.getInstance();
        // With records, the range runs from the first record's shift date to the last; with none,
        // it runs from currentDate to the current moment.
        if(attendanceList.size() > 0)
        {
            try {
                calendar.setTime(sdf.parse(attendanceList.get(0).getShiftDate()));
                currentCal.setTime(sdf.parse(attendanceList.get(attendanceList.size() - 1).getShiftDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        int firstDaycell = 0;
        // Converts DAY_OF_WEEK, where Sunday is 1, into a Monday-first column. Thursday (5) gives
        // 3, so the start moves back three days to Monday and three leading cells precede the
        // first record; Sunday gives 6.
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1)
        {
            firstDaycell = 6;
        }
        else {
            firstDaycell = calendar.get(Calendar.DAY_OF_WEEK) - 2;// 1 = Sunday
        }
        calendar.add(Calendar.DAY_OF_MONTH, -firstDaycell);

        // Both bounds are midnight values when records exist, so the last record's day is
        // included. Thirty records starting on a Thursday give 3 + 30 = 33 cells.
        while ((cells.size() < DAYS_COUNT) && calendar.compareTo(currentCal) <= 0) {
            cells.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // firstDaycell tells the adapter how many leading cells come before record index 0.
        mCalendarAdapter = new MonthlyCalendarAdapter(getContext(), cells,attendanceList,firstDaycell);
        grid.setAdapter(mCalendarAdapter);

        // Without a header handler the grid is still rebuilt, but the month is not reported.
        if (headerDateEventHandler == null) {
            return;
        }
        // Digits are not pattern letters, so "01" is copied literally and the string is the first
        // day of currentDate's month as dd-MM-yyyy. The local sdf below shadows the field of the
        // same name.
        SimpleDateFormat sdf_firstDate = new SimpleDateFormat("01-MM-yyyy");
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        headerDateEventHandler.headerClickEvent(sdf.format(currentDate.getTime()),sdf_firstDate.format(currentDate.getTime()), isCallApi);

    }

    public void setEventHandler(EventHandler eventHandler)
    {
        this.eventHandler = eventHandler;
    }

    public void setDateEventHandler(setHeaderDate dateEventHandler)
    {
        this.headerDateEventHandler = dateEventHandler;
    }

    /**
     * Receives the displayed month whenever the calendar is updated
     */
    public interface setHeaderDate
    {
        /**
         * headerText uses DATE_FORMAT, date is the month's first day as dd-MM-yyyy, and isCallApi
         * passes through the flag given to updateCalendar.
         */
        void headerClickEvent(String headerText, String date, boolean isCallApi);
    }

    /**
     * Assign event handler to be passed needed events
     */
    public interface EventHandler
    {
        /**
         * Called from the click listeners with the clicked day's record and the cell's date.
         */
        void onDayLongPress(AttendanceYouResponce.AttendanceDetail attendanceDetail, Date date);
    }

    /**
     * The same list object is handed to MonthlyCalendarAdapter, which reads record i as the day i
     * cells after the first record's column, so records must be consecutive days in order.
     */
    private List<AttendanceYouResponce.AttendanceDetail> attendanceList = new ArrayList<>();
    /**
     * Binds each cell date to a record by its offset from the first record's column and styles the
     * day number to match.
     */
    private class MonthlyCalendarAdapter extends ArrayAdapter<Date>
    {
        /**
         * Number of leading cells before the first record, copied from updateCalendar's
         * firstDaycell.
         */
        int beginingCell;
        private List<AttendanceYouResponce.AttendanceDetail> attendanceDetails;
        private LayoutInflater inflater;

        public MonthlyCalendarAdapter(Context context, ArrayList<Date> days, List<AttendanceYouResponce.AttendanceDetail> attendanceDetails,int beginingCell)
        {
            super(context, R.layout.control_calendar_day, days);
            this.attendanceDetails = attendanceDetails;
            this.beginingCell = beginingCell;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {

            final Date date = getItem(position);
            final Calendar dateCal = Calendar.getInstance();
            dateCal.setTime(date);

            Calendar dateCurrent = Calendar.getInstance();

            // dateCurrent becomes the first record's date. With no records it is the current
            // moment, which is later than every cell's midnight date, so every cell is hidden.
            if(attendanceList.size() > 0) {
                try {
                    dateCurrent.setTime(sdf.parse(attendanceList.get(0).getShiftDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Turns a cell position into a record index: with three leading cells, position 3 maps
            // to record 0 and position 10 to record 7.
            final int finalCountMonth = position - beginingCell ;

            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.control_calendar_attendance, parent, false);
            }

            final TextView dateCellText = (TextView) convertView.findViewById(R.id.tv_cal_row_date);
            // The background is reset on every bind because a recycled view may still hold the
            // border drawable from an earlier day.
            dateCellText.setBackgroundResource(R.drawable.square_dynamic_myattendance);
            GradientDrawable drawableStart= (GradientDrawable)dateCellText.getBackground();
            drawableStart.setColor(getResources().getColor(R.color.white));

            dateCellText.setText(String.valueOf(dateCal.get(Calendar.DAY_OF_MONTH)));

            final String strDate = sdf.format(dateCal.getTimeInMillis());

            // Hides cells before the first record; this branch never reads records, so the
            // negative indices of the leading cells are never used.
            if ((dateCurrent.compareTo(dateCal) > 0)) { //Disable days

                dateCellText.setClickable(false);
                dateCellText.setFocusable(false);
                dateCellText.setFocusableInTouchMode(false);
                dateCellText.setEnabled(false);
                dateCellText.setVisibility(INVISIBLE);

            }
            else
            {
                dateCellText.setVisibility(VISIBLE);
                dateCellText.setEnabled(true);
                dateCellText.setFocusable(true);
                dateCellText.setFocusableInTouchMode(true);

                // Cells beyond the last record keep the white fill and get no record-based
                // styling.
                if(attendanceDetails.size() > finalCountMonth) {
                    AttendanceYouResponce.AttendanceDetail detail = attendanceDetails.get(finalCountMonth);
                    // The selected day is filled with the record's colour, or the cff5300 resource
                    // when the record has no colour, and drawn with white text.
                    if (SelectedDateList.size() > 0 && date.compareTo(SelectedDateList.get(0)) == 0) { // If day clicked
                        if (!detail.getColor().equals("")) {
                            // Colours arrive as hex digits without '#'; Color.parseColor throws
                            // IllegalArgumentException for text it cannot parse.
                            drawableStart.setColor(Color.parseColor("#" + detail.getColor()));
                        } else {
                            drawableStart.setColor(getResources().getColor(R.color.cff5300));
                        }
                        dateCellText.setTextColor(Color.WHITE);
                    } else {

                        // Filter mode outlines and colours only records matching selectedCount's
                        // colour; all other days become plain white with black text.
                        if (selectedCount != null) {

                            if (detail.getColor().equals(selectedCount.getColor())) {
                                dateCellText.setBackgroundResource(R.drawable.drawable_myattendance_border);
                                LayerDrawable itemBackground = (LayerDrawable) getResources().getDrawable(R.drawable.drawable_myattendance_border);
                                GradientDrawable gradientDrawable = (GradientDrawable) itemBackground.findDrawableByLayerId(R.id.itemId_myattendance_others);
                                if (!detail.getColor().equals("")) {
                                    // The stroke width is 1.5dp converted to pixels and truncated,
                                    // so at density 2.0 it is 3 pixels.
                                    gradientDrawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()), Color.parseColor("#" + detail.getColor()));
                                }
                                dateCellText.setBackground(itemBackground);
                                if (!detail.getColor().equals("")) {
                                    dateCellText.setTextColor(Color.parseColor("#" + detail.getColor()));
                                } else {
                                    dateCellText.setTextColor(Color.parseColor("#FFFFFF"));
                                }
                            } else {
                                drawableStart.setColor(Color.parseColor("#FFFFFF"));
                                dateCellText.setTextColor(getResources().getColor(R.color.black));
                            }

                        } else {
                            // Days blocked by regularisation or after the last working date are greyed out
                            boolean isGreyed = false;
                            try {
                                // Greying rule: a regularisation flag of 1, or a shift date after
                                // lastWorkingDate, marks the day. Only the text turns grey; the
                                // white fill stays.
                                if (attendanceDetails.get(finalCountMonth).getRegularisation_pop_up_error_flag() == 1) {
                                    isGreyed = true;
                                } else if (!lastWorkingDate.isEmpty() && sdf_date_server.parse(attendanceDetails.get(finalCountMonth).getShiftDate()).after(sdf_date_server.parse(lastWorkingDate))) {
                                    isGreyed = true;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (isGreyed) {
                                dateCellText.setTextColor(Color.parseColor("#A9A9A9"));
                            } else if (detail.getAttendance_type().equals("")) {
                                // A record with no attendance type gets a white fill and text in
                                // its colour.
                                drawableStart.setColor(Color.parseColor("#FFFFFF"));
                                if (!detail.getColor().equals("")) {
                                    dateCellText.setTextColor(Color.parseColor("#" + detail.getColor()));
                                } else {
                                    dateCellText.setTextColor(Color.parseColor("#FFFFFF"));
                                }
                            } else if (detail.getAttendance_type().equals("W")
                                    || detail.getAttendance_type().equals("AW")
                                    || detail.getAttendance_type().equals("H")
                                    || detail.getAttendance_type().equals("AH")
                                    || detail.getAttendance_type().equals("CH")) {
                                if (!detail.getColor().equals("")) {
                                    // Prefixing "30" adds an alpha byte, so a colour of "FF0000"
                                    // becomes "#30FF0000", a tint at 48/255 opacity (about 19%).
                                    // This assumes a six-digit colour.
                                    drawableStart.setColor(Color.parseColor("#30" + detail.getColor()));
                                }
                                if (!detail.getColor().equals("")) {
                                    dateCellText.setTextColor(Color.parseColor("#" + detail.getColor()));
                                } else {
                                    dateCellText.setTextColor(Color.parseColor("#FFFFFF"));
                                }

                            } else {
                                // Every other attendance type gets an outlined cell in the
                                // record's colour.
                                dateCellText.setBackgroundResource(R.drawable.drawable_myattendance_border);
                                LayerDrawable itemBackground = (LayerDrawable) getResources().getDrawable(R.drawable.drawable_myattendance_border);
                                GradientDrawable gradientDrawable = (GradientDrawable) itemBackground.findDrawableByLayerId(R.id.itemId_myattendance_others);
                                if (!detail.getColor().equals("")) {
                                    gradientDrawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()), Color.parseColor("#" + detail.getColor()));
                                }
                                dateCellText.setBackground(itemBackground);
                                if (!detail.getColor().equals("")) {
                                    dateCellText.setTextColor(Color.parseColor("#" + detail.getColor()));
                                } else {
                                    dateCellText.setTextColor(Color.parseColor("#FFFFFF"));
                                }
                            }
                        }
                    }
                }
                // Only visible cells get a click listener.
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks follow the greying rule: days without a record, with a
                        // regularisation flag of 1, or after lastWorkingDate are ignored.
                        if (attendanceDetails.size() > finalCountMonth && attendanceDetails.get(finalCountMonth).getRegularisation_pop_up_error_flag() != 1) {
                            try {
                                if (!lastWorkingDate.isEmpty() && sdf_date_server.parse(attendanceDetails.get(finalCountMonth).getShiftDate()).after(sdf_date_server.parse(lastWorkingDate))) {
                                    return;
                                }
                            } catch(Exception e){
                                e.printStackTrace();
                            }
                            // The new selection replaces the old one, and notifyDataSetChanged
                            // rebinds every cell, so the previous highlight disappears.
                            SelectedDateList.clear();
                            SelectedDateList.add(date);
                            notifyDataSetChanged();
                            if (eventHandler == null) {
                                return;
                            }
                            if (attendanceDetails.size() > finalCountMonth) {
                                eventHandler.onDayLongPress(attendanceDetails.get(finalCountMonth), date);
                            }
                        }
                    }
                });
            }
            return convertView;
        }
    }

    /************* Adapter for calendar with days ******************/
    private class CalendarAdapter extends ArrayAdapter<Date>
    {
        /**
         * Month latched from the first day-1 cell this adapter binds. Until then it is -1, so any
         * cell bound earlier counts as another month and is hidden.
         */
        int monthCons = -1;
        boolean dateFlag = true;

        private HashSet<Date> eventDays;

        // for view inflation
        private LayoutInflater inflater;

        private List<AttendanceYouResponce.AttendanceDetail> attendanceDetails;

        public CalendarAdapter(Context context, ArrayList<Date> days, HashSet<Date> eventDays, List<AttendanceYouResponce.AttendanceDetail> attendanceDetails)
        {
            super(context, R.layout.control_calendar_day, days);
            this.eventDays = eventDays;
            this.attendanceDetails = attendanceDetails;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // day in question
            final Date date = getItem(position);
            final Calendar dateCal = Calendar.getInstance();
            dateCal.setTime(date);
            int day = dateCal.get(Calendar.DATE);
            // Records are read by day of month here: day 1 maps to index 0 and day 15 to index 14.
            int countMonth = day - 1;
            int month = dateCal.get(Calendar.MONTH);
            int year = dateCal.get(Calendar.YEAR);

            Date now = new Date();
            Calendar dateCurrent = Calendar.getInstance();
            dateCurrent.setTime(now);

            if (day == 1 && dateFlag) {
                monthCons = month;
                dateFlag = false;
            }

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.control_calendar_attendance, parent, false);
            }


            final TextView dateCellText = (TextView) convertView.findViewById(R.id.tv_cal_row_date);
            dateCellText.setBackgroundResource(R.drawable.square_dynamic_myattendance);
            GradientDrawable drawableStart= (GradientDrawable)dateCellText.getBackground();
            drawableStart.setColor(getResources().getColor(R.color.white));

            // Add day to calendar
            dateCellText.setText(String.valueOf(dateCal.get(Calendar.DAY_OF_MONTH)));



            // Days outside the latched month are hidden and disabled.
            if (month != monthCons) { //Disable days

                dateCellText.setClickable(false);
                dateCellText.setFocusable(false);
                dateCellText.setFocusableInTouchMode(false);
                dateCellText.setEnabled(false);
                dateCellText.setVisibility(INVISIBLE);

            }
            else {
                dateCellText.setVisibility(VISIBLE);

                // Days on or before employeejoin are greyed and disabled; a cell at midnight on
                // the join day compares equal and is greyed too.
                if ((employeejoin.compareTo(dateCal) >= 0)) { //Disable days
                    dateCellText.setEnabled(false);
                    dateCellText.setFocusable(false);
                    dateCellText.setFocusableInTouchMode(false);
                    dateCellText.setTextColor(getResources().getColor(R.color.calender_greyed));

                }
                else {
                    dateCellText.setEnabled(true);
                    dateCellText.setFocusable(true);
                    dateCellText.setFocusableInTouchMode(true);


                    // Days beyond the record list keep the white fill and are drawn without record
                    // colours.
                    if(attendanceDetails.size() > countMonth) {
                        AttendanceYouResponce.AttendanceDetail detail = attendanceDetails.get(countMonth);
                        if (SelectedDateList.size() > 0 && date.compareTo(SelectedDateList.get(0)) == 0) { // If day clicked
                            if (!detail.getColor().equals("")) {
                                drawableStart.setColor(Color.parseColor("#" + detail.getColor()));
                            } else {
                                drawableStart.setColor(getResources().getColor(R.color.cff5300));
                            }
                            dateCellText.setTextColor(Color.WHITE);
                        } else {
                            drawableStart.setColor(Color.parseColor("#FFFFFF"));

                            if (!detail.getColor().equals("")) {
                                dateCellText.setTextColor(Color.parseColor("#" + detail.getColor()));
                            } else {
                                dateCellText.setTextColor(Color.parseColor("#FFFFFF"));
                            }
                        }

                    }



                    // This listener has no record or date guard; it selects any enabled day and
                    // calls the handler only when a record exists for it.
                    convertView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SelectedDateList.clear();
                            SelectedDateList.add(date);
                            notifyDataSetChanged();



                            if (eventHandler == null){
                                return;
                            }

                            if (attendanceDetails.size() > countMonth) {
                                eventHandler.onDayLongPress(attendanceDetails.get(countMonth), date);
                            }
                        }
                    });

                }
            }

            return convertView;
        }
    }
}
