/*
 * A scrolling single-choice list with one row per year from minYear to maxYear. A row's position
 * maps to its year as minYear + position, so the click handler, setSelectedYear and refreshAdapter
 * all rely on that mapping. A click updates selectedYear, checks the row and notifies the
 * listener. setSelectedYear clamps the year, checks its row and scrolls to it without notifying.
 * setRange rebuilds the rows and then reapplies the current selection.
 */
package com.lanvitia.peopledesk.monthyearpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of the years between a minimum and a maximum, used by MonthPickerDialog.
 */
public class YearPickerView extends ListView {

    /**
     * Called only from a row click, never from setSelectedYear or setRange.
     */
    public interface OnYearSelectedListener {
        void onYearSelected(YearPickerView view, int selectedYear);
    }

    private int minYear = 1900;
    private int maxYear = 2100;
    /**
     * Starts equal to minYear, but no row is checked until setSelectedYear or a click.
     */
    private int selectedYear = minYear;
    private OnYearSelectedListener onYearSelectedListener;

    public YearPickerView(Context context) {
        super(context);
        init();
    }

    public YearPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YearPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors. Single choice mode makes setItemChecked uncheck the
     * previous row. The first adapter covers the defaults 1900 to 2100, which is 201 rows.
     */
    private void init() {
        setChoiceMode(CHOICE_MODE_SINGLE);
        setVerticalScrollBarEnabled(false);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is minYear; with minYear 1900, position 5 gives 1905.
                selectedYear = minYear + position;
                setItemChecked(position, true);
                if (onYearSelectedListener != null) {
                    onYearSelectedListener.onYearSelected(YearPickerView.this, selectedYear);
                }
            }
        });
        refreshAdapter();
    }

    /**
     * Shows the years minYear to maxYear (inclusive); the selection is kept inside the range.
     */
    public void setRange(int minYear, int maxYear) {
        // Swapped bounds are reordered, so setRange(2030, 2000) shows 2000 to 2030.
        this.minYear = Math.min(minYear, maxYear);
        this.maxYear = Math.max(minYear, maxYear);
        refreshAdapter();
        // Clamps the old selection into the new range and checks its row in the new list.
        setSelectedYear(selectedYear);
    }

    public void setSelectedYear(int year) {
        // Clamped into the range: with 2000 to 2030, a year of 1995 becomes 2000 at position 0.
        selectedYear = Math.max(minYear, Math.min(maxYear, year));
        final int position = selectedYear - minYear;
        setItemChecked(position, true);
        // Posted so that the scroll runs after pending layout on the UI thread, when getHeight
        // reflects the laid-out list.
        post(new Runnable() {
            @Override
            public void run() {
                // Puts the selected row a third of the way down; a height of 900 pixels gives a
                // 300-pixel offset.
                setSelectionFromTop(position, getHeight() / 3);
            }
        });
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public void setOnYearSelectedListener(OnYearSelectedListener onYearSelectedListener) {
        this.onYearSelectedListener = onYearSelectedListener;
    }

    /**
     * Builds maxYear - minYear + 1 labels and replaces the adapter on every call.
     */
    private void refreshAdapter() {
        List<String> years = new ArrayList<>();
        for (int year = minYear; year <= maxYear; year++) {
            years.add(String.valueOf(year));
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, years));
    }
}
