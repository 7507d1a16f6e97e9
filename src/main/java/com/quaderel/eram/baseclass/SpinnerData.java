/*
 * Builds the fixed label and value lists behind the spinners; each call makes a fresh list. A
 * spinner's selected position indexes both the label list and, where one exists, its value list.
 * For example, position 3 of typePrice is the 200 million label and position 3 of typePriceNumber
 * is "200000000". Several lists begin with an entry meaning no choice or all, and where a value
 * list exists that entry's value is "0". No method reads any state.
 */
package com.quaderel.eram.baseclass;

import com.quaderel.eram.baseclas.GENERAL;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fixed lists behind the spinners. Each call returns a new list. A label list and its value list
 * (typePrice/typePriceNumber, Mortgage/MortgageNumber, Lease/LeaseNumber, date/dateValue,
 * sortBy/sortByValue, SortField/SortFieldValue) line up by index, so they change together.
 * Prices are in toman.
 */
public class SpinnerData {

    public static ArrayList<String> typeEstate() {
        // Position 0 means nothing chosen.
        return new ArrayList<>(Arrays.asList("انتخاب کنید", "آپارتمان", "ویلا", "خانه", "زمین", "کلنگی",
                "مغازه", "دفتر کار", "انبار", "باغ"));
    }

    /**
     * The same types as typeEstate without its position-0 entry, so position i here matches
     * position i+1 there: index 0 here is index 1 in typeEstate.
     */
    public static ArrayList<String> typeEstateMapSearch() {
        return new ArrayList<>(Arrays.asList("آپارتمان", "ویلا", "خانه", "زمین", "کلنگی",
                "مغازه", "دفتر کار", "انبار", "باغ"));
    }

    /**
     * 0 sell, 1 rahn, 2 lease.
     */
    public static ArrayList<String> typeStatusMap() {
        return new ArrayList<>(Arrays.asList("فروش", "رهن", "اجاره"));
    }

    /**
     * 0 all; 1, 4, 5 and 6 are priced deals; 2 rahn; 3 lease.
     */
    public static ArrayList<String> typeAssignment() {
        return new ArrayList<>(Arrays.asList("همه", "فروش", "رهن", "اجاره", "پیش فروش", "معاوضه", "مشارکت در ساخت"));
    }

    /**
     * The position is the request's status.
     */
    public static ArrayList<String> typeStatusRequest() {
        return new ArrayList<>(Arrays.asList("مهم نیست", "خرید", "رهن", "اجاره", "رهن و اجاره", "پیش خرید",
                "معاوضه", "مشارکت در ساخت"));
    }

    /**
     * Position 0 is the unknown entry; the rest are the labels in the order shown.
     */
    public static ArrayList<String> status() {
        return new ArrayList<>(Arrays.asList("نامشخص", "شمالی", "جنوبی", "شرقی", "غربی", "دو نبش", "دو کله"));
    }

    /**
     * As with status, position 0 is the unknown entry.
     */
    public static ArrayList<String> statusDocument() {
        return new ArrayList<>(Arrays.asList("نامشخص", "سند شش دانگ", "سند تک برگ", "سند منگوله دار",
                "قولنامه ای", "وقفی", "در دست اقدام"));
    }

    public static ArrayList<String> sleepCount() {
        // Positions 1 to 5 hold the counts as text, so the count equals the position; position 0
        // means no preference.
        return new ArrayList<>(Arrays.asList("مهم نیست", "1", "2", "3", "4", "5"));
    }

    /**
     * 1 is old ("-2") and 2 is new ("0"); the later entries are ages in years, stored as their text.
     */
    public static ArrayList<String> BuildingAge() {
        return new ArrayList<>(Arrays.asList("مهم نیست", "قدیمی", "نوساز", "1", "2", "3", "5", "10", "15", "20"));
    }

    /**
     * The position is the request's area.
     */
    public static ArrayList<String> Area() {
        return new ArrayList<>(Arrays.asList("مهم نیست", "تا ۵۰ متر", "۵۰ تا ۸۰ متر", "۸۰ تا ۱۰۰ متر",
                "۱۰۰ تا ۱۵۰ متر", "۱۵۰ تا ۲۰۰ متر", "۲۰۰ تا ۳۰۰ متر", "بیش از ۳۰۰ متر"));
    }

    /**
     * 1, 2 and 3 are 14, 30 and 60 days; 0 is not chosen.
     */
    public static ArrayList<String> timeCredit() {
        return new ArrayList<>(Arrays.asList("انتخاب کنید", "۱۴ روز", "۳۰ روز", "۶۰ روز"));
    }

    public static ArrayList<String> typePrice() {
        // Labels use Persian digits for display; the value list beside it uses ASCII digits so the
        // values parse as numbers.
        return new ArrayList<>(Arrays.asList("مهم نیست", "۵۰ میلیون", "۱۰۰ میلیون", "۲۰۰ میلیون",
                "۳۰۰ میلیون", "۵۰۰ میلیون", "۷۰۰ میلیون", "۱ میلیارد", "۲ میلیارد", "۳ میلیارد",
                "۵ میلیارد", "۱۰ میلیارد"));
    }

    public static ArrayList<String> typePriceNumber() {
        // The last values exceed int range (10000000000 > 2147483647), so read them as long.
        // General.convertPrice does that, turning "10000000000" into "10,000,000,000".
        return new ArrayList<>(Arrays.asList("0", "50000000", "100000000", "200000000",
                "300000000", "500000000", "700000000", "1000000000", "2000000000", "3000000000",
                "5000000000", "10000000000"));
    }

    public static ArrayList<String> Mortgage() {
        return new ArrayList<>(Arrays.asList("مهم نیست", "۱۰ میلیون", "۲۰ میلیون", "۵۰ میلیون",
                "۱۰۰ میلیون", "۲۰۰ میلیون", "۳۰۰ میلیون", "۵۰۰ میلیون", "۱ میلیارد"));
    }

    public static ArrayList<String> MortgageNumber() {
        // Matches Mortgage by position: position 4 is "100000000" for the 100 million label. The
        // largest value, 1000000000, still fits in an int.
        return new ArrayList<>(Arrays.asList("0", "10000000", "20000000", "50000000",
                "100000000", "200000000", "300000000", "500000000", "1000000000"));
    }

    /**
     * Monthly rent.
     */
    public static ArrayList<String> Lease() {
        return new ArrayList<>(Arrays.asList("مهم نیست", "۵۰۰ هزار", "۱ میلیون", "۲ میلیون", "۳ میلیون",
                "۵ میلیون", "۱۰ میلیون", "۲۰ میلیون"));
    }

    public static ArrayList<String> LeaseNumber() {
        // Matches Lease by position: position 1, "500000", is the 500 thousand monthly rent, and
        // position 7 is "20000000".
        return new ArrayList<>(Arrays.asList("0", "500000", "1000000", "2000000", "3000000",
                "5000000", "10000000", "20000000"));
    }

    /**
     * Registered within the last days; "31" (one month) is the default.
     */
    public static ArrayList<String> date() {
        return new ArrayList<>(Arrays.asList("امروز", "۲ روز اخیر", "۳ روز اخیر", "۴ روز اخیر", "۵ روز اخیر",
                "۶ روز اخیر", "یک هفته اخیر", "۱۰ روز اخیر", "دو هفته اخیر", "۲۰ روز اخیر",
                "۲۵ روز اخیر", "یک ماه اخیر", "دو ماه اخیر", "سه ماه اخیر", "شش ماه اخیر",
                "یک سال اخیر", "همه"));
    }

    public static ArrayList<String> dateValue() {
        // Each value is the day count for the label at the same position. For example, position 6
        // (one week) is "7", position 11 (one month) is "31" and position 15 (one year) is "365".
        return new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5",
                "6", "7", "10", "14", "20",
                "25", "31", "62", "93", "186",
                "365", ""));
    }

    public static ArrayList<String> sortBy() {
        return new ArrayList<>(Arrays.asList("تاریخ ثبت", "قیمت", "رهن", "اجاره", "متراژ"));
    }

    public static ArrayList<String> sortByValue() {
        // Field names sent as the sort key, in the same order as sortBy: position 1 sorts by
        // "price", position 4 by "area".
        return new ArrayList<>(Arrays.asList("regDate", "price", "mortgagePrice", "leasePrice", "area"));
    }

    public static ArrayList<String> SortField() {
        return new ArrayList<>(Arrays.asList("تاریخ درخواست", "کد درخواست", "نام مشتری", "مدت اعتبار"));
    }

    public static ArrayList<String> SortFieldValue() {
        // The same pairing for requests: position 2 of SortField sorts by "customerName".
        return new ArrayList<>(Arrays.asList("requestDate", "id", "customerName", "validityPeriod"));
    }

    /**
     * The agency's accounts, shown as title and description rows.
     */
    public static ArrayList<GENERAL> bankAccount() {
        // Built fresh on each call with two entries, IDs "1" and "2". Each description holds
        // several lines separated by \n, shown as one block under the title.
        ArrayList<GENERAL> list = new ArrayList<>();

        GENERAL current = new GENERAL();
        current.SetID("1");
        current.SetTitle("بانک ملت - حساب جاری");
        current.SetDescription("شماره حساب: 1000000001\nشماره کارت: 6104-3300-0000-0003\nبه نام: آژانس املاک");
        list.add(current);

        GENERAL saving = new GENERAL();
        saving.SetID("2");
        saving.SetTitle("بانک ملت - حساب پس انداز");
        saving.SetDescription("شماره حساب: 1000000002\nشماره کارت: 6104-3300-0000-0011\nبه نام: آژانس املاک");
        list.add(saving);

        return list;
    }
}
