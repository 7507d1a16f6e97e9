/*
 * Stand-in for the Jalali (Persian) date picker of com.alirezaafkar:sundatepicker, which no Maven
 * repository serves. A dialog with a year, a month and a day wheel; OK hands the chosen date on.
 */
package com.alirezaafkar.sundatepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DatePicker extends DialogFragment {

    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    /** Days from 1 Farvardin of year 1 (as days() counts) to 1 January 1970. */
    private static final long EPOCH = -492268;

    private int id;
    private int theme;
    private boolean future;
    private int minYear;
    private DateSetListener listener;

    private int[] today;
    private NumberPicker year, month, day;

    public static class Builder {
        private final DatePicker picker = new DatePicker();

        public Builder id(int id) {
            picker.id = id;
            return this;
        }

        public Builder theme(int theme) {
            picker.theme = theme;
            return this;
        }

        /** Whether dates after today may be chosen. */
        public Builder feature(boolean future) {
            picker.future = future;
            return this;
        }

        public Builder minYear(int minYear) {
            picker.minYear = minYear;
            return this;
        }

        public DatePicker build(DateSetListener listener) {
            picker.listener = listener;
            return picker;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = new GregorianCalendar();
        today = jalali(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        year = wheel(minYear, today[0], today[0]);
        month = wheel(1, 12, today[1]);
        day = wheel(1, 31, today[2]);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setGravity(Gravity.CENTER);
        layout.addView(year);
        layout.addView(month);
        layout.addView(day);
        limit();
        return new AlertDialog.Builder(getActivity(), theme)
                .setView(layout)
                .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDateSet(id, gregorian(year.getValue(), month.getValue(), day.getValue()),
                                day.getValue(), month.getValue(), year.getValue());
                    }
                })
                .setNegativeButton("انصراف", null)
                .create();
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limit();
            }
        });
        return picker;
    }

    /** Keeps the month and day in the chosen year and month, and not after today unless future. */
    private void limit() {
        boolean thisYear = !future && year.getValue() == today[0];
        month.setMaxValue(thisYear ? today[1] : 12);
        int m = month.getValue();
        int days = m <= 6 ? 31 : m <= 11 || leap(year.getValue()) ? 30 : 29;
        day.setMaxValue(thisYear && m == today[1] ? today[2] : days);
    }

    /** A Jalali year is leap when it falls on one of the eight leap places of its 33-year cycle. */
    private static boolean leap(int y) {
        return (8 * y + 29) % 33 < 8;
    }

    /** Days from 1 Farvardin of year 1 to the given Jalali date. */
    private static long days(int y, int m, int d) {
        return 365L * (y - 1) + (8 * (y - 1) + 29) / 33 + (m <= 7 ? 31 * (m - 1) : 186 + 30 * (m - 7)) + d - 1;
    }

    /** The Gregorian calendar, at local midnight, of a Jalali date. */
    private static Calendar gregorian(int y, int m, int d) {
        Calendar utc = new GregorianCalendar(UTC);
        utc.setTimeInMillis((days(y, m, d) + EPOCH) * DAY);
        return new GregorianCalendar(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
    }

    /** The Jalali {year, month, day} of a Gregorian date (month 0 for January). */
    private static int[] jalali(int gy, int gm, int gd) {
        Calendar utc = new GregorianCalendar(UTC);
        utc.clear();
        utc.set(gy, gm, gd);
        long n = utc.getTimeInMillis() / DAY - EPOCH;
        // 12053 days make 33 years; the estimate is at most a year out either way.
        int y = (int) (n * 33 / 12053) + 1;
        while (days(y + 1, 1, 1) <= n)
            y++;
        while (days(y, 1, 1) > n)
            y--;
        int doy = (int) (n - days(y, 1, 1));
        return doy < 186 ? new int[]{y, doy / 31 + 1, doy % 31 + 1}
                : new int[]{y, (doy - 186) / 30 + 7, (doy - 186) % 30 + 1};
    }
}
