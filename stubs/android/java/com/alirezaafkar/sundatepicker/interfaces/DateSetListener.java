/*
 * Stand-in for the date listener of com.alirezaafkar:sundatepicker, which no Maven repository
 * serves. DatePicker calls it with the chosen Jalali date.
 */
package com.alirezaafkar.sundatepicker.interfaces;

import android.support.annotation.Nullable;

import java.util.Calendar;

public interface DateSetListener {

    /** The picker's id, the chosen date as a Gregorian calendar, and its Jalali day, month, year. */
    void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year);
}
