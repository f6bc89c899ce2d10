package com.lanvitia.peopledesk.digitalsupervisor;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanvitia.peopledesk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Month calendar for the digital supervisor screens. One date is selected at a time; tapping a day
 * selects it and passes it to the EventHandler together with whether it is today. Future dates
 * can be blocked with allowFeatureDate(false).
 */
public class DigitalCalendarView extends LinearLayout {
    // default title format
    private static final String DATE_FORMAT = "MMM yyyy";
    // how many days to show, six weeks
    private static final int DAYS_COUNT = 42;

    private String dateFormat;
    // current displayed month
    private final Calendar currentDate = Calendar.getInstance();
    /**
     * The selected dates, compared by day. Holds the dates given to updateCalendar until a day is
     * tapped, then only the tapped day.
     */
    private final Set<Date> selectedDates = new LinkedHashSet<>();
    private boolean isFutureDateAllowed = true;
    private EventHandler eventHandler = null;

    private ImageView btnNext;
    private ImageView btnPrev;
    private TextView txtDate;
    private GridView grid;
    private LinearLayout header;

    public DigitalCalendarView(Context context) {
        super(context);
        initControl(context, null);
    }

    public DigitalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl(context, attrs);
    }

    public DigitalCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initControl(context, attrs);
    }

    private void initControl(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.control_calendar_digital, this);

        loadDateFormat(attrs);
        assignUiElements();
        assignClickHandlers();
        updateCalendar();
    }

    private void loadDateFormat(AttributeSet attrs) {
        dateFormat = DATE_FORMAT;
        if (attrs == null) {
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FilterCalendarView);
        try {
            // try to load provided date format, and fallback to default otherwise
            String format = ta.getString(R.styleable.FilterCalendarView_dateFormat);
            if (format != null) {
                dateFormat = format;
            }
        } finally {
            ta.recycle();
        }
    }

    private void assignUiElements() {
        header = findViewById(R.id.calendar_header);
        btnPrev = findViewById(R.id.calendar_prev_button);
        btnNext = findViewById(R.id.calendar_next_button);
        txtDate = findViewById(R.id.calendar_date_display);
        grid = findViewById(R.id.calendar_grid);
    }

    private void assignClickHandlers() {
        // add one month and refresh UI
        btnNext.setOnClickListener(v -> {
            Calendar next = (Calendar) currentDate.clone();
            next.add(Calendar.MONTH, 1);
            next.set(Calendar.DAY_OF_MONTH, 1);
            // Without future dates, months that start after today are not shown.
            if (!isFutureDateAllowed && next.getTime().after(new Date())) {
                return;
            }
            currentDate.add(Calendar.MONTH, 1);
            updateCalendar();
        });

        // subtract one month and refresh UI
        btnPrev.setOnClickListener(v -> {
            currentDate.add(Calendar.MONTH, -1);
            updateCalendar();
        });
    }

    /**
     * Redraws the displayed month keeping the current selection.
     */
    public void updateCalendar() {
        ArrayList<Date> cells = new ArrayList<>();
        Calendar calendar = (Calendar) currentDate.clone();

        // determine the cell for current month's beginning (weeks start on Monday)
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int monthBeginningCell = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 6 : calendar.get(Calendar.DAY_OF_WEEK) - 2;

        // move calendar backwards to the beginning of the week
        calendar.add(Calendar.DAY_OF_MONTH, -monthBeginningCell);

        // fill cells
        while (cells.size() < DAYS_COUNT) {
            cells.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        grid.setAdapter(new CalendarAdapter(getContext(), cells, currentDate.get(Calendar.MONTH)));

        // update title
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        txtDate.setText(sdf.format(currentDate.getTime()));
    }

    /**
     * Selects the given dates (null entries are skipped), shows the month of the first one and
     * redraws.
     */
    public void updateCalendar(Collection<Date> dates) {
        selectedDates.clear();
        if (dates != null) {
            for (Date date : dates) {
                if (date != null) {
                    selectedDates.add(date);
                }
            }
        }
        if (!selectedDates.isEmpty()) {
            currentDate.setTime(selectedDates.iterator().next());
        }
        updateCalendar();
    }

    /**
     * Gives the control a white rounded card background.
     */
    public void updateCalendarBg() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(20);
        drawable.setStroke(2, ContextCompat.getColor(getContext(), R.color.w_border));
        setBackground(drawable);
        if (header != null) {
            header.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Only stores the flag. It takes effect at the next render.
     */
    public void allowFeatureDate(boolean isFutureDateAllowed) {
        this.isFutureDateAllowed = isFutureDateAllowed;
    }

    public void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    private static boolean isSameDay(Date first, Date second) {
        Calendar one = Calendar.getInstance();
        one.setTime(first);
        Calendar two = Calendar.getInstance();
        two.setTime(second);
        return one.get(Calendar.YEAR) == two.get(Calendar.YEAR)
                && one.get(Calendar.DAY_OF_YEAR) == two.get(Calendar.DAY_OF_YEAR);
    }

    private boolean isSelected(Date date) {
        for (Date selected : selectedDates) {
            if (isSameDay(selected, date)) {
                return true;
            }
        }
        return false;
    }

    private class CalendarAdapter extends ArrayAdapter<Date> {
        private final int displayedMonth;
        private final LayoutInflater inflater;

        CalendarAdapter(Context context, ArrayList<Date> days, int displayedMonth) {
            super(context, R.layout.control_calendar_day, days);
            this.displayedMonth = displayedMonth;
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public View getView(int position, View view, @NonNull ViewGroup parent) {
            final Date date = getItem(position);
            Calendar cell = Calendar.getInstance();
            cell.setTime(date);

            if (view == null) {
                view = inflater.inflate(R.layout.control_calendar_day, parent, false);
            }
            TextView tvDate = view.findViewById(R.id.tv_date);
            tvDate.setText(String.valueOf(cell.get(Calendar.DATE)));
            tvDate.setTypeface(null, android.graphics.Typeface.NORMAL);
            tvDate.setBackground(null);

            Date today = new Date();
            final boolean isFuture = !isSameDay(date, today) && date.after(today);
            final boolean inMonth = cell.get(Calendar.MONTH) == displayedMonth;
            final boolean enabled = inMonth && (isFutureDateAllowed || !isFuture);

            if (!enabled) {
                tvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.calender_greyed));
            } else if (isSelected(date)) {
                GradientDrawable selected = new GradientDrawable();
                selected.setShape(GradientDrawable.OVAL);
                selected.setColor(ContextCompat.getColor(getContext(), R.color.app_action_color));
                tvDate.setBackground(selected);
                tvDate.setTextColor(Color.WHITE);
            } else {
                tvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.app_text));
                if (isSameDay(date, today)) {
                    tvDate.setTypeface(null, android.graphics.Typeface.BOLD);
                }
            }

            view.setOnClickListener(enabled ? v -> {
                selectedDates.clear();
                selectedDates.add(date);
                notifyDataSetChanged();
                if (eventHandler != null) {
                    List<Date> dates = new ArrayList<>(selectedDates);
                    eventHandler.onDayLongPress(dates, isSameDay(date, new Date()));
                }
            } : null);
            view.setClickable(enabled);
            return view;
        }
    }

    /**
     * Receives the selected dates (one after a tap) and whether the selection is today.
     */
    public interface EventHandler {
        void onDayLongPress(List<Date> dates, boolean isToday);
    }
}
