package com.quaderel.eram.baseclas;

/**
 * Estate search filters. Every filter is a String, so numbers travel as text.
 */
public class SEARCH {
    /**
     * Starts at -10, not empty. Callers that leave it untouched pass -10 along.
     */
    public String ag = "-10";//کد نمایندگی
    public String agnn = "";//نام نمایندگی
    public String est = "";//کد نوع ملک
    public String ct = "";//کد شهر
    public String rgn1 = "";//کد منطقه
    public String num = "";//شماره ملک
    public String mtp = "";//نوع معاملع
    public String bld = "";//سن بنا
    public String slp = "";//تعداد خواب
    public String rhn1 = "";//قیمت رهن از
    public String rhn2 = "";//قیمت رهن تا
    public String les1 = "";//قیمت اجاره از
    public String les2 = "";//قیمت اجاره تا
    public String sprs1 = "";//قیمت خرید از
    public String sprs2 = "";//قیمت خرید تا
    /**
     * slvl, dt, nslc and fid start non-empty. These defaults are sent unless a caller overwrites
     * them.
     */
    public String slvl = "0";//طبقه فروش
    public String dt = "31";//تاریخ ایجاد
    public String mt = "";//واحد مسکونی
    public String nslc = "0";//فاقد کد
    public String fid = "1";//ملک دارای تصویر
    public String SortValue = "";
    /**
     * Defaults to DESC.
     */
    public String SortDirection = "DESC";


}
