/*
 * Lets the user pick a date on year, month and day wheels whose ranges shrink at the ends of the
 * allowed range. year, month and day hold the selection: they start at today and setSelectedItem
 * can replace them. Each fill method clamps its field into range before filling its wheel.
 * Changing the year refills months and days, and changing the month refills days. Each wheel value
 * is an offset from the first allowed number at its level.
 */
package aykj.net.commerce.wheel.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year, month and day wheels limited to a date range. Confirm reports the picked date as plain
 * numbers ("1990", "5", "12").
 */
public class DatePicker extends WheelDialog {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    /**
     * The default range is 1970-01-01 to 2050-12-31. The range setters take effect when addWheels
     * builds the wheels.
     */
    private int startYear = 1970;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = 2050;
    private int endMonth = 12;
    private int endDay = 31;
    private int year;
    private int month;
    private int day;
    private OnYearMonthDayPickListener listener;

    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added to get 1 to 12.
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        yearWheel = newWheel();
        monthWheel = newWheel();
        dayWheel = newWheel();
        // year is clamped first, since firstMonth, firstDay and lastDay compare it with the range
        // ends.
        year = Math.max(startYear, Math.min(year, endYear));
        // Wheel values are offsets: with startYear 1970, year 1990 is value 20.
        fill(yearWheel, numbers(startYear, endYear), year - startYear);
        fillMonths();
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                year = startYear + newVal;
                fillMonths();
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The offset counts from firstMonth(), which depends on the year. Example:
                // startYear 2020, startMonth 6 and year 2020 make value 2 mean month 8.
                month = firstMonth() + newVal;
                fillDays();
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                day = firstDay() + newVal;
            }
        });
        row.addView(yearWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(monthWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(dayWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    protected void onConfirm() {
        // Read in year, month, day order, because firstMonth needs the new year and firstDay needs
        // the new year and month.
        year = startYear + yearWheel.getValue();
        month = firstMonth() + monthWheel.getValue();
        day = firstDay() + dayWheel.getValue();
        if (listener != null) {
            listener.onDatePicked(String.valueOf(year), String.valueOf(month), String.valueOf(day));
        }
    }

    private void fillMonths() {
        int first = firstMonth();
        int last = year == endYear ? endMonth : 12;
        // Keeps the earlier month when it is still allowed. Example: month 11 in the end year with
        // endMonth 8 becomes 8.
        month = Math.max(first, Math.min(month, last));
        fill(monthWheel, numbers(first, last), month - first);
        fillDays();
    }

    private void fillDays() {
        int first = firstDay();
        int last = lastDay();
        // Example: day 31 after moving to February 2023 becomes 28.
        day = Math.max(first, Math.min(day, last));
        fill(dayWheel, numbers(first, last), day - first);
    }

    private int firstMonth() {
        return year == startYear ? startMonth : 1;
    }

    private int firstDay() {
        return (year == startYear && month == startMonth) ? startDay : 1;
    }

    private int lastDay() {
        if (year == endYear && month == endMonth) {
            return endDay;
        }
        Calendar c = Calendar.getInstance();
        // clear() removes the current time fields, so only the given year and month decide
        // getActualMaximum. The month is turned back to 0-based.
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static String[] numbers(int from, int to) {
        // A range with from after to gives an empty array instead of a negative size. fill then
        // shows one blank entry.
        String[] values = new String[Math.max(0, to - from + 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(from + i);
        }
        return values;
    }
}
