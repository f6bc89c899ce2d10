/*
 * Draws attendance records as a Monday-first date grid that starts at the week holding the first
 * record's shift date and runs through the last record's date, capped at 42 cells. updateCalendar
 * computes the cell dates and builds a fresh MonthlyCalendarAdapter. refreshCalander only swaps
 * the contents of the shared attendanceList and notifies the existing adapter, so updateCalendar
 * must follow it for the cell range to match new dates. The inner adapter maps each cell to a
 * record by its offset past the leading padding cells and forwards taps to the registered
 * DateClickEvent.
 */
package com.lanvitia.peopledesk.teamleader.teams;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.MonthlyAttendanceResponce;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthlyCalendarView extends LinearLayout {
    /**
     * Six weeks of seven days.
     */
    private static final int DAYS_COUNT = 42;
    private static final String DATE_FORMAT = "MMM yyyy";
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The same list instance is handed to the adapter, so the clear and addAll in refreshCalander
     * are visible to it without rebuilding.
     */
    List<MonthlyAttendanceResponce.AttendanceDetail> attendanceList = new ArrayList<>();
    private String dateFormat;
    private Calendar currentDate = Calendar.getInstance();
    private DateClickEvent clickEvent;
    private GridView grid;
    private MonthlyCalendarAdapter mCalendarAdapter;

    /**
     * Only the AttributeSet constructors inflate the layout and find the grid; this constructor
     * leaves grid unset.
     */
    public MonthlyCalendarView(Context context) {
        super(context);
    }

    public MonthlyCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl(context, attrs);
    }

    public MonthlyCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initControl(context, attrs);
    }

    /**
     * Load control xml layout
     */
    private void initControl(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_calendar, this);

        loadDateFormat(attrs);
        assignUiElements();
        updateCalendar();
    }

    /**
     * Reads dateFormat from the FilterCalendarView styleable and falls back to "MMM yyyy"; the
     * TypedArray is recycled in finally even if reading throws.
     */
    private void loadDateFormat(AttributeSet attrs) {

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FilterCalendarView);

        try {
            dateFormat = ta.getString(R.styleable.FilterCalendarView_dateFormat);
            if (dateFormat == null) {
                dateFormat = DATE_FORMAT;
            }
        } finally {
            ta.recycle();
        }
    }

    private void assignUiElements() {
        grid = findViewById(R.id.calendar_grid);
    }

    public void updateCalendar() {

        ArrayList<Date> cells = new ArrayList<>();
        // With an empty list, both calendars stay at the current time, so the grid runs from the
        // Monday of this week through today.
        Calendar calendar = (Calendar) currentDate.clone();

        Calendar calendar2 = Calendar.getInstance();
        //Checking start and end date
        if (attendanceList.size() > 0) {
            try {
                calendar.setTime(sdf.parse(attendanceList.get(0).getShiftDate()));
                calendar2.setTime(sdf.parse(attendanceList.get(attendanceList.size() - 1).getShiftDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int beginingCell = 0;
        // DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so the padding is 0 for Monday up to 5
        // for Saturday, and Sunday is special-cased to 6. For example, a first record on a
        // Wednesday (4) gives 2 leading cells.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            beginingCell = 6;
        } else {
            beginingCell = calendar.get(Calendar.DAY_OF_WEEK) - 2;
        }
        calendar.add(Calendar.DAY_OF_MONTH, -beginingCell);
        // The loop stops at 42 cells or once the date passes the last record; the <= makes the
        // last record's date inclusive.
        while (cells.size() < DAYS_COUNT && calendar.compareTo(calendar2) <= 0) {
            cells.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        this.mCalendarAdapter = new MonthlyCalendarAdapter(getContext(), cells, attendanceList, beginingCell);
        grid.setAdapter(mCalendarAdapter);
    }

    public void refreshCalander(List<MonthlyAttendanceResponce.AttendanceDetail> Details) {
        this.attendanceList.clear();
        this.attendanceList.addAll(Details);
        if (mCalendarAdapter != null) {
            mCalendarAdapter.notifyDataSetChanged();
        }
    }

    public void setDateEventHandler(DateClickEvent headerDateEventHandler) {
        this.clickEvent = headerDateEventHandler;
    }

    public interface DateClickEvent {
        void onClick(int pos);
    }

    private class MonthlyCalendarAdapter extends ArrayAdapter<Date> {

        private LayoutInflater inflater;
        private List<MonthlyAttendanceResponce.AttendanceDetail> attendanceDetails;
        int beginingCell;

        public MonthlyCalendarAdapter(Context context, ArrayList<Date> days, List<MonthlyAttendanceResponce.AttendanceDetail> attendanceDetails, int beginingCell) {
            super(context, R.layout.control_calendar_day, days);
            this.attendanceDetails = attendanceDetails;
            this.beginingCell = beginingCell;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Each cell maps to the record at position minus beginingCell; for example, with 2
            // padding cells, position 5 shows record 3.
            Date date = getItem(position);
            Calendar cell = Calendar.getInstance();
            cell.setTime(date);
            Calendar maxStartDate = Calendar.getInstance();
            if (attendanceList.size() > 0) {
                try {
                    maxStartDate.setTime(sdf.parse(attendanceList.get(0).getShiftDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            final int finalCountMonth = position - beginingCell;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.control_calendar_attendance, parent, false);
            }

            TextView cellView = convertView.findViewById(R.id.tv_cal_row_date);
            cellView.setBackgroundResource(R.drawable.circle_dynamic);

            // mutate() gives this view its own drawable copy, so setting its colour does not tint
            // other cells that share the resource.
            GradientDrawable bgShape = (GradientDrawable) cellView.getBackground().mutate();
            bgShape.setColor(getResources().getColor(R.color.white));

            cellView.setText(String.valueOf(cell.get(Calendar.DATE)));

            // Padding cells before the first record's date are hidden and made unclickable; the
            // else branch restores these states because views are recycled.
            if (maxStartDate.compareTo(cell) > 0) {
                cellView.setClickable(false);
                cellView.setFocusable(false);
                cellView.setFocusableInTouchMode(false);
                cellView.setEnabled(false);
                cellView.setVisibility(View.INVISIBLE);
                convertView.setOnClickListener(null);
            } else {
                cellView.setVisibility(View.VISIBLE);
                cellView.setEnabled(true);
                cellView.setFocusable(true);
                cellView.setFocusableInTouchMode(true);

                // Cells past the end of the list keep the white fill and get no record colours.
                if (attendanceDetails.size() > finalCountMonth) {
                    MonthlyAttendanceResponce.AttendanceDetail detail = attendanceDetails.get(finalCountMonth);
                    // A checked record gets a fill in its colour (cff5300 if the colour is empty)
                    // with white text; an unchecked one gets a white fill with text in that
                    // colour.
                    if (attendanceDetails.get(finalCountMonth).isCheckFlag()) {
                        if (!detail.getColor().equals(""))
                            bgShape.setColor(Color.parseColor("#" + detail.getColor()));
                        else {
                            bgShape.setColor(getResources().getColor(R.color.cff5300));
                        }
                        cellView.setTextColor(Color.WHITE);
                    } else {
                        bgShape.setColor(Color.parseColor("#FFFFFF"));
                        if (!detail.getColor().equals(""))
                            cellView.setTextColor(Color.parseColor("#" + detail.getColor()));
                        else
                            cellView.setTextColor(getResources().getColor(R.color.cff5300));
                    }
                }

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setDateEventHandler must have been called first, because clickEvent is
                        // not null-checked.
                        clickEvent.onClick(finalCountMonth);
                        // Redraws the grid so any change the handler made to the shared records'
                        // check flags is shown.
                        MonthlyCalendarAdapter.this.notifyDataSetChanged();
                    }
                });

            }
            return convertView;
        }
    }
}
