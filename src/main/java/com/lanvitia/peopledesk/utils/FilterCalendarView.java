/*
 * Shows one month as a 42-cell grid that starts on Monday, lets the user pick a single day or a
 * start–end range, and reports the selection to an EventHandler. updateCalendar builds the cell
 * dates from currentDate and installs a fresh CalendarAdapter. The previous and next buttons shift
 * currentDate by a month and rebuild the grid. The adapter styles each cell from SelectedDateList
 * and the future-date settings. Each cell's click listener updates SelectedDateList, redraws the
 * grid and passes the list to the handler, and because the list lives on the outer view it
 * survives month changes.
 */
package com.lanvitia.peopledesk.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitia.peopledesk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class FilterCalendarView extends LinearLayout{
    // default title format
    private static final String DATE_FORMAT = "MMM yyyy";
    /**
     * Pattern for the month title, set in loadDateFormat from the dateFormat attribute or from
     * DATE_FORMAT, and read by every updateCalendar call.
     */
    private String dateFormat;
    /**
     * Holds zero, one or two dates: the range start, then the range end. The cell click listener
     * keeps the end from ever being before the start, and getView reads the size to choose
     * single-day, range or plain styling.
     */
    List<Date> SelectedDateList = new ArrayList<>();

    // how many days to show, defaults to six weeks, 42 days
    private static final int DAYS_COUNT = 42;

    // current displayed month
    private Calendar currentDate = Calendar.getInstance();

    //event handling
    private EventHandler eventHandler = null;

    /**
     * Builds no child views: the grid, header and buttons are created only through initControl,
     * which the other two constructors call.
     */
    public FilterCalendarView(Context context) {
        super(context);
    }

    public FilterCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl(context, attrs);
    }

    public FilterCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initControl(context, attrs);
    }

    private ImageView btnNext;
    private ImageView btnPrev;
    private TextView txtDate;
    private GridView grid;
    private LinearLayout header;
    private RelativeLayout rl_calendar_action;

    private boolean isFutureDateAllowed = false;
    private boolean allowMaxDate = false;
    /**
     * Upper bound for future cells, compared by calendar day only and consulted only when
     * isFutureDateAllowed and allowMaxDate are both true; it defaults to the moment the view is
     * created.
     */
    private Date maxDate = new Date();

    /**
     * Load control with xml file
     */
    private void initControl(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls in assignUiElements can find them.
        inflater.inflate(R.layout.control_calendar_filter, this);

        // Order matters: dateFormat must be loaded and the views assigned before the click
        // handlers attach and before updateCalendar formats the title and fills the grid.
        loadDateFormat(attrs);
        assignUiElements();
        assignClickHandlers();
        updateCalendar();
    }

    private void loadDateFormat(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FilterCalendarView);

        try {
            // try to load provided date format, and fallback to default otherwise
            dateFormat = ta.getString(R.styleable.FilterCalendarView_dateFormat);
            if (dateFormat == null)
                dateFormat = DATE_FORMAT;
        } finally {
            // A TypedArray must be recycled even when reading it fails, hence the finally.
            ta.recycle();
        }
    }

    private void assignUiElements() {
        // layout is inflated, assign local variables to components
        rl_calendar_action = (RelativeLayout)findViewById(R.id.rl_calendar_action);
        rl_calendar_action.setVisibility(VISIBLE);

        header = (LinearLayout)findViewById(R.id.calendar_header);
        btnPrev = (ImageView)findViewById(R.id.calendar_prev_button);
        btnNext = (ImageView)findViewById(R.id.calendar_next_button);
        txtDate = (TextView)findViewById(R.id.calendar_date_display);
        grid = (GridView)findViewById(R.id.calendar_grid);
    }

    private void assignClickHandlers() {
        // add one month and refresh UI
        btnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mutates the shared currentDate. updateCalendar works on a clone of it, so
                // building the grid never moves the displayed month.
                currentDate.add(Calendar.MONTH, 1);
                updateCalendar();
            }
        });

        // subtract one month and refresh UI
        btnPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDate.add(Calendar.MONTH, -1);
                updateCalendar();
            }

        });

        // clicking a day passes the current selection on
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> viewParent, View view, int position, long id) {
                if (eventHandler == null)
                    return;

                // Passes the live list rather than a copy, so the handler sees every later change
                // to the selection.
                eventHandler.onDayLongPress(SelectedDateList);
            }
        });
    }

    /**
     * Display dates correctly in grid
     */
    public void updateCalendar() {
        updateCalendar(null);
    }

    /**
     * Display dates correctly in grid
     */
    public void updateCalendar(HashSet<Date> events) {
        ArrayList<Date> cells = new ArrayList<>();
        // Works on a clone, so stepping back to the grid start and forward through 42 days leaves
        // currentDate on the displayed month.
        Calendar calendar = (Calendar)currentDate.clone();

        // determine the cell for current month's beginning (weeks start on Monday)
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar numbers Sunday as 1 and Monday as 2, so the offset is day-of-week minus 2, with
        // Sunday wrapping to 6. Example: a month that starts on Wednesday (4) gives 2, so the grid
        // begins with the previous Monday and Tuesday; a month that starts on Sunday gives 6.
        int monthBeginningCell = calendar.get(Calendar.DAY_OF_WEEK) == 1 ? 6 : calendar.get(Calendar.DAY_OF_WEEK) - 2;

        // move calendar backwards to the beginning of the week
        calendar.add(Calendar.DAY_OF_MONTH, -monthBeginningCell);

        // fill cells
        while (cells.size() < DAYS_COUNT) {
            cells.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // update grid
        grid.setAdapter(new CalendarAdapter(getContext(), cells, events));

        // update title
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        // The title shows currentDate, not the first grid cell, which may belong to the previous
        // month.
        txtDate.setText(sdf.format(currentDate.getTime()));


    }

    public void allowFeatureDate(boolean isFutureDateAllowed) {
        this.isFutureDateAllowed = isFutureDateAllowed;
    }

    public void allowMaxDate(boolean maxDate) {
        allowMaxDate = maxDate;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    /**
     * Compares year first, then day of year, so the time of day on both dates is ignored. Example:
     * with maxDate at 15:00 on 10 March, a cell at 09:00 on 10 March has the same year and day of
     * year and counts as allowed.
     */
    private boolean isOnOrBeforeMaxDay(Date date) {
        Calendar max = Calendar.getInstance();
        max.setTime(maxDate);
        Calendar cell = Calendar.getInstance();
        cell.setTime(date);
        return cell.get(Calendar.YEAR) < max.get(Calendar.YEAR)
                || (cell.get(Calendar.YEAR) == max.get(Calendar.YEAR)
                && cell.get(Calendar.DAY_OF_YEAR) <= max.get(Calendar.DAY_OF_YEAR));
    }

    private class CalendarAdapter extends ArrayAdapter<Date> {
        // month of the first day-1 cell, i.e. the displayed month
        int displayedMonth = -1;
        /**
         * Latches displayedMonth on the first day-1 cell drawn. Without it, the next month's day 1
         * near the end of the grid would overwrite displayedMonth.
         */
        boolean dateFlag = true;
        // days with events
        private HashSet<Date> eventDays;

        // for view inflation
        private LayoutInflater inflater;

        /**
         * eventDays may be null, because updateCalendar() with no arguments passes null.
         */
        public CalendarAdapter(Context context, ArrayList<Date> days, HashSet<Date> eventDays) {
            super(context, R.layout.control_calendar_day, days);
            this.eventDays = eventDays;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // day in question
            final Date date = getItem(position);

            Calendar dateCal = Calendar.getInstance();
            dateCal.setTime(date);

            int day = dateCal.get(Calendar.DATE);
            int month = dateCal.get(Calendar.MONTH);
            int year = dateCal.get(Calendar.YEAR);


            // Cells drawn before the first day 1 still see displayedMonth as -1, so the previous
            // month's trailing days fail the month check below and are hidden. This depends on
            // positions being drawn from the top; the first day 1 is always within the first seven
            // cells.
            if (day == 1 && dateFlag) {
                displayedMonth = month;
                dateFlag = false;
            }

            // One timestamp per cell, used both to decide which days count as past and to find
            // today.
            Date todayDate = new Date();

            // inflate item if it does not exist yet
            if (view == null)
                view = inflater.inflate(R.layout.control_calendar_day, parent, false);

                final TextView num_text = view.findViewById(R.id.tv_date);

                TextView num_text_txt = (TextView) view.findViewById(R.id.tv_date);
                // Clears backgrounds left on a recycled view by an earlier cell, since each branch
                // below sets styling only for its own case.
                view.setBackgroundResource(0);
                num_text_txt.setBackgroundResource(0);

            // Days outside the displayed month are disabled and made invisible, so they keep their
            // grid slot but show nothing.
            if (month != displayedMonth) {
                view.setEnabled(false);
                TextView tvDate = view.findViewById(R.id.tv_date);
                tvDate.setClickable(false);
                tvDate.setFocusable(false);
                tvDate.setFocusableInTouchMode(false);
                tvDate.setEnabled(false);
                tvDate.setVisibility(View.INVISIBLE);
            } else {
                // With one date picked, that day gets the left half-circle as the range start, and
                // all other days follow the enable rules.
                if (SelectedDateList.size() == 1) {
                    if (date.compareTo(SelectedDateList.get(0)) == 0) {
                        ((LinearLayout) view).setBackgroundResource(R.drawable.left_half_circle);
                        num_text.setTextColor(Color.BLACK);
                    } else if (date.compareTo(todayDate) <= 0) {
                        //enable
                        num_text.setTextColor(Color.BLACK);
                        view.setEnabled(true);
                    } else { // compare with max date
                        // For future days: with both flags set, days up to maxDate's calendar day
                        // are enabled; with isFutureDateAllowed alone, every future day is
                        // enabled; otherwise they are disabled and greyed. allowMaxDate on its own
                        // has no effect.
                        if (isFutureDateAllowed && allowMaxDate) {
                            if (isOnOrBeforeMaxDay(date)) {
                                //enable
                                num_text.setTextColor(Color.BLACK);
                                view.setEnabled(true);
                            } else {
                                view.setEnabled(false);
                                num_text.setTextColor(getResources().getColor(R.color.calender_greyed));
                            }
                        } else if (isFutureDateAllowed) {
                            num_text.setTextColor(Color.BLACK);
                            view.setEnabled(true);
                        } else {
                            view.setEnabled(false);
                            num_text.setTextColor(getResources().getColor(R.color.calender_greyed));
                        }
                    }
                } else if (SelectedDateList.size() == 2) {
                    // The click listener guarantees the second date is not before the first, so
                    // being after the first and before the second marks the inside of the range.
                    final Date firstDate = SelectedDateList.get(0); //start
                    final Date secondDate = SelectedDateList.get(1); //last

                    if ((date.after(firstDate) && date.before(secondDate))
                            || date.compareTo(firstDate) == 0
                            || date.compareTo(secondDate) == 0) {

                        if (date.compareTo(firstDate) == 0) {
                            // When the same day is picked twice, start equals end, and the number
                            // gets a filled circle instead of half-circles. Example: tapping the
                            // 5th and then the 5th again leaves two equal dates and reaches this
                            // branch.
                            if (firstDate.compareTo(secondDate) == 0) {
                                view.setBackgroundResource(0);
                                num_text_txt.setBackgroundResource(R.drawable.circle_dynamic);
                                GradientDrawable mGradientDrawable_filledCircle = (GradientDrawable) num_text_txt.getBackground();
                                mGradientDrawable_filledCircle.setColor(getResources().getColor(R.color.calendar_select_color));
                                num_text.setTextColor(Color.BLACK);
                            } else {
                                ((LinearLayout) view).setBackgroundResource(R.drawable.left_half_circle);
                            }
                        } else if (date.compareTo(secondDate) == 0) {
                            if (firstDate.compareTo(secondDate) == 0) {
                                view.setBackgroundResource(0);
                                num_text_txt.setBackgroundResource(R.drawable.circle_dynamic);
                                GradientDrawable mGradientDrawable_filledCircle = (GradientDrawable) num_text_txt.getBackground();
                                mGradientDrawable_filledCircle.setColor(getResources().getColor(R.color.calendar_select_color));
                                num_text.setTextColor(Color.BLACK);
                            } else {
                                ((LinearLayout) view).setBackgroundResource(R.drawable.right_half_circle);
                            }
                        } else {
                            ((LinearLayout) view).setBackgroundResource(R.color.calendar_select_color);
                        }
                        // Every in-range day ends with black text, applied after its case-specific
                        // styling.
                        num_text.setTextColor(Color.BLACK);
                    } else {
                        ((LinearLayout) view).setBackgroundColor(Color.parseColor("#ffffff"));
                        // compareTo uses full timestamps. Cell dates carry currentDate's time of
                        // day, so today's cell counts as past unless that time is later than now.
                        if (date.compareTo(todayDate) <= 0) {
                            //enable
                            num_text.setTextColor(Color.BLACK);
                            view.setEnabled(true);
                        } else {
                            if (isFutureDateAllowed && allowMaxDate) {
                                if (isOnOrBeforeMaxDay(date)) {
                                    //enable
                                    num_text.setTextColor(Color.BLACK);
                                    view.setEnabled(true);
                                } else {
                                    view.setEnabled(false);
                                    num_text.setTextColor(getResources().getColor(R.color.calender_greyed));
                                }
                            } else if (isFutureDateAllowed) {
                                num_text.setTextColor(Color.BLACK);
                                view.setEnabled(true);
                            } else {
                                view.setEnabled(false);
                                num_text.setTextColor(getResources().getColor(R.color.calender_greyed));
                            }
                        }
                    }
                } else {
                    // With no date picked, only the enable rules apply.
                    if (date.compareTo(todayDate) <= 0) {
                        //enable
                        num_text.setTextColor(Color.BLACK);
                        view.setEnabled(true);
                    } else {
                        if (isFutureDateAllowed && allowMaxDate) {
                            if (isOnOrBeforeMaxDay(date)) {
                                //enable
                                num_text.setTextColor(Color.BLACK);
                                view.setEnabled(true);
                            } else {
                                view.setEnabled(false);
                                num_text.setTextColor(getResources().getColor(R.color.calender_greyed));
                            }
                        } else if (isFutureDateAllowed) {
                            num_text.setTextColor(Color.BLACK);
                            view.setEnabled(true);
                        } else {
                            view.setEnabled(false);
                            num_text.setTextColor(getResources().getColor(R.color.calender_greyed));
                        }
                    }


                }
            }
            // Today is matched by date, month and year, so time of day does not matter. This runs
            // after the selection styling, so today's highlight and white bold text override it.
            Calendar today = Calendar.getInstance();
            today.setTime(todayDate);

            // highlight today
            if (today.get(Calendar.DATE) == day && today.get(Calendar.MONTH) == month && today.get(Calendar.YEAR) == year) {
                GradientDrawable mGradientDrawable_filledCircle = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);
                mGradientDrawable_filledCircle.setColor(getResources().getColor(R.color.app_action_color));
                mGradientDrawable_filledCircle.setStroke(0, getResources().getColor(R.color.app_action_color));
                mGradientDrawable_filledCircle.setCornerRadius(10f);
                num_text.setBackground(mGradientDrawable_filledCircle);
                num_text.setTypeface(null, Typeface.BOLD);
                num_text.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                num_text.setTypeface(null, Typeface.NORMAL);
            }

            // Greys out-of-month cells again, because the today block above may have given such a
            // cell white text.
            if (month != displayedMonth) {
                num_text.setTextColor(getResources().getColor(R.color.calender_greyed));
            }
            num_text.setText(String.valueOf(dateCal.get(Calendar.DAY_OF_MONTH)));

            // A final copy is needed so the anonymous listener can capture the view.
            final View finalView = view;

            // With one date picked, tapping an earlier day restarts the range; with two dates, any
            // tap restarts it with this day; otherwise the day is appended. Example: tap the 10th
            // to get [10], tap the 4th to clear and get [4], tap the 12th to get [4, 12], then tap
            // the 20th to get [20].
            finalView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SelectedDateList.size() == 1 && date.before(SelectedDateList.get(0))) {
                        SelectedDateList.clear();
                    }

                    if (SelectedDateList.size() == 2) {
                        SelectedDateList.clear();
                        SelectedDateList.add(date);
                        ((LinearLayout)finalView).setBackgroundResource(R.drawable.right_half_circle);
                    } else {
                        SelectedDateList.add(date);
                        ((LinearLayout)finalView).setBackgroundResource(R.drawable.left_half_circle);
                    }
                    // Redraws every cell so the range styling matches the new list. When getView
                    // runs again, its styling replaces the background set just above.
                    notifyDataSetChanged();
                    if (eventHandler == null)
                        return;

                    eventHandler.onDayLongPress(SelectedDateList);
                }
            });
            return view;
        }
    }

    /**
     * Assign event handler to be passed needed events
     */
    public void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * This interface defines what events to be handled, expand/change if necessary
     */
    public interface EventHandler {
        /**
         * Receives the live selection after every tap on a cell and on every grid item click, even
         * though the name mentions a long press.
         */
        public void onDayLongPress(List<Date> selectedDateList);
    }
}
