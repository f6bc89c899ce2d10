/*
 * Shows a month list and a year view in a dialog that can only be made through Builder, whose
 * settings the dialog keeps and reads again when OK is pressed. Taps update selectedMonth and
 * selectedYear and notify the optional change listeners at once; OK runs clampToRange, passes the
 * result to onDateSet and dismisses, while cancel dismisses without calling it.
 */
package com.lanvitia.peopledesk.monthyearpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanvitia.peopledesk.databinding.MonthPickerViewBinding;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dialog to pick a month and a year: a list of the twelve months beside a list of years. Months are
 * 0-based (0 is January) as in Calendar.MONTH. A start and end date limit the choice; a pick
 * outside them is moved to the nearest allowed month when OK is pressed.
 */
public class MonthPickerDialog extends Dialog {

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    public interface OnMonthChangedListener {
        void onMonthChanged(int selectedMonth);
    }

    public interface OnYearChangedListener {
        void onYearChanged(int selectedYear);
    }

    /**
     * The Builder itself is kept rather than copies of its values, so clampToRange and the click
     * handlers read the range and listeners the Builder holds at click time.
     */
    private final Builder builder;
    /**
     * Start from builder.month and builder.year and then follow taps; neither is held within the
     * start and end months until OK.
     */
    private int selectedMonth;
    private int selectedYear;

    private MonthPickerDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        this.selectedMonth = builder.month;
        this.selectedYear = builder.year;
        // Must come before setContentView; Android rejects requestWindowFeature once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final MonthPickerViewBinding binding = MonthPickerViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // getShortMonths returns thirteen entries, the last for a thirteenth calendar month, so
        // subList keeps January to December in the default locale's short names.
        List<String> months = new ArrayList<>(Arrays.asList(new DateFormatSymbols(Locale.getDefault()).getShortMonths()).subList(0, 12));
        binding.listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        binding.listview.setAdapter(new ArrayAdapter<>(builder.context, android.R.layout.simple_list_item_single_choice, months));
        // List positions equal month numbers, so the initial month is checked by index; it is
        // always within 0..11 because the Builder constructor clamps it and setActivatedDate reads
        // Calendar.MONTH.
        binding.listview.setItemChecked(selectedMonth, true);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The raw tapped position is stored and reported even when it lies outside the
                // start or end month; the range applies only on OK.
                selectedMonth = position;
                if (MonthPickerDialog.this.builder.onMonthChangedListener != null) {
                    MonthPickerDialog.this.builder.onMonthChangedListener.onMonthChanged(position);
                }
            }
        });

        binding.yearView.setRange(builder.minYear, builder.maxYear);
        binding.yearView.setSelectedYear(selectedYear);
        binding.yearView.setOnYearSelectedListener(new YearPickerView.OnYearSelectedListener() {
            @Override
            public void onYearSelected(YearPickerView view, int year) {
                selectedYear = year;
                if (MonthPickerDialog.this.builder.onYearChangedListener != null) {
                    MonthPickerDialog.this.builder.onYearChangedListener.onYearChanged(year);
                }
            }
        });

        binding.okAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamping runs before the callback so onDateSet only gets a month within the
                // range, although the month and year listeners may already have reported values
                // outside it.
                clampToRange();
                if (MonthPickerDialog.this.builder.onDateSetListener != null) {
                    MonthPickerDialog.this.builder.onDateSetListener.onDateSet(selectedMonth, selectedYear);
                }
                dismiss();
            }
        });
        binding.cancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel skips onDateSet; onMonthChanged or onYearChanged calls already made are
                // not undone.
                dismiss();
            }
        });
    }

    private void clampToRange() {
        // Counting months from year 0 lets one comparison cover year and month together. Example:
        // February 2024 gives 2024*12+1 = 24289; with a start of April 2024 the minimum is 24291,
        // so picked becomes 24291, which divides back to year 2024, month 3.
        int picked = selectedYear * 12 + selectedMonth;
        int min = builder.minYear * 12 + builder.minMonth;
        int max = builder.maxYear * 12 + builder.maxMonth;
        // The lower bound is tested first, so if the start month is later than the end month,
        // picks before the start become the start and every other pick becomes the end.
        if (picked < min) {
            picked = min;
        } else if (picked > max) {
            picked = max;
        }
        selectedYear = picked / 12;
        selectedMonth = picked % 12;
    }

    public static class Builder {

        private final Context context;
        private final OnDateSetListener onDateSetListener;
        private int year;
        private int month;
        /**
         * Defaults allow January 1900 as the earliest month and December of the current year plus
         * one hundred as the latest, that year being set in the constructor.
         */
        private int minYear = 1900;
        private int minMonth = Calendar.JANUARY;
        private int maxYear;
        private int maxMonth = Calendar.DECEMBER;
        private OnMonthChangedListener onMonthChangedListener;
        private OnYearChangedListener onYearChangedListener;

        /**
         * year and month (0-based) are selected when the dialog opens.
         */
        public Builder(Context context, OnDateSetListener onDateSetListener, int year, int month) {
            this.context = context;
            this.onDateSetListener = onDateSetListener;
            this.year = year;
            // Month is clamped into 0..11 at once, so 12 becomes 11 and -1 becomes 0, but year is
            // only brought into range in build.
            this.month = Math.max(Calendar.JANUARY, Math.min(Calendar.DECEMBER, month));
            this.maxYear = Calendar.getInstance().get(Calendar.YEAR) + 100;
        }

        /**
         * Selects the month and year of date when the dialog opens.
         */
        public Builder setActivatedDate(Date date) {
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
            }
            return this;
        }

        /**
         * The earliest month that can be picked.
         */
        public Builder setStartDate(Date date) {
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                minYear = calendar.get(Calendar.YEAR);
                minMonth = calendar.get(Calendar.MONTH);
            }
            return this;
        }

        /**
         * The latest month that can be picked.
         */
        public Builder setEndDate(Date date) {
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Only year and month are kept; the day of the date is dropped, so an end date on
                // any day allows that whole month.
                maxYear = calendar.get(Calendar.YEAR);
                maxMonth = calendar.get(Calendar.MONTH);
            }
            return this;
        }

        public Builder setOnMonthChangedListener(OnMonthChangedListener onMonthChangedListener) {
            this.onMonthChangedListener = onMonthChangedListener;
            return this;
        }

        public Builder setOnYearChangedListener(OnYearChangedListener onYearChangedListener) {
            this.onYearChangedListener = onYearChangedListener;
            return this;
        }

        public MonthPickerDialog build() {
            // Raises maxYear when the end year is before the start year; months are not compared,
            // so a same-year start month after the end month is left to clampToRange.
            if (maxYear < minYear) {
                maxYear = minYear;
            }
            // Clamps only the year: with a start of June 2020 and an initial January 2020, the
            // dialog opens with January checked, and OK then moves it to June.
            year = Math.max(minYear, Math.min(maxYear, year));
            return new MonthPickerDialog(this);
        }
    }
}
