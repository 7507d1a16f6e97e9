package com.quaderel.eram.baseclas;

import com.google.gson.annotations.SerializedName;

/**
 * Estate insert payload. Java field names are the JSON keys, so renaming a field changes the wire
 * key.
 */
public class INSERTESTATE {

    //main
    public int usertype = 1;
    /**
     * -1 means no id is set. It stays -1 when the key is missing.
     */
    public long estateId = -1;
    public long id = -1;
    public String cityCode = "";
    public String cityName = "";
    public String region = "";
    public String street = "";
    public String address = "";
    public String mType = "";
    public boolean lease = false;
    public boolean rahn = false;
    public boolean sell = false;
    public boolean presell = false;
    public String direction = "";
    /**
     * Amounts are long, unlike the String prices in MAPEstate. Non-integer JSON values make
     * parsing fail.
     */
    public long m2price = 0;
    public long sumPrice = 0;
    public long rahnPrice = 0;
    public long leasePrice = 0;

    public String layer1 = "";//طبقه
    public String area = "";//متراژ
    public int building1Age = 0;//سن بنا
    public String mapSystem1 = "";//سیستم نقشه
    public String sleepCnt1 = "";//خواب نقشه
    public String mt1 = "";//واحد نقشه
    public String kp1 = "";//آشپزخانه
    public String tel1 = "";//تلفن
    public String telCnt1 = "";//تعداد تلفن
    public String ownerAddress = "";
    public String service1 = "";//سلف سرویس
    public String kitchenS1 = "";//اپن
    public boolean open1 = false;//نورگیر
    public boolean parking1 = false;//پارکینگ
    public boolean storage1 = false;//انباری
    public boolean shominah1 = false;//شومینه
    public boolean pasio1 = false;//پاسیو
    /**
     * The key is spelled out, so renaming the Java field keeps the JSON key cooler1.
     */
    @SerializedName("cooler1")
    public boolean cooler1 = false;//هواساز
    public boolean loostr1 = false;//لاستور
    public boolean sona = false;
    public boolean jakosi = false;
    public boolean pool = false;
    public boolean labi = false;
    public boolean custodian = false;
    public boolean centralAnt = false;
    /**
     * The key is fixed by the annotation, so it survives a rename of the field.
     */
    @SerializedName("dumpshotin")
    public boolean dumpshotin = false;//سیستم دفع مرکزی زباله
    public boolean imagingIf = false;
    public boolean remoteCtrl = false;//کنترل دربهای ورودی و پارکینگ
    public boolean elevator = false;//آسانسور
    public boolean chiler = false;//چیلر
    public boolean pakaj = false;//پکیج
    public boolean fancoil = false;//فنکویل
    public boolean shofash = false;//شوفاژ
    public boolean gas = false;//سیستم گرمایشی گاز مرکزی
    public boolean flash = false;//کولر مرکزی
    public boolean water = false;//سیستم سرمایشی آبی
    public boolean barbiku = false;
    public boolean horzShenas = false;
    public boolean vertShenas = false;
    public boolean mm = false;
    public boolean leave = false;
    public boolean inLease = false;
    public String karbari = "";
    public String density = "";
    public String barLen = "";
    public String eslahi = "";
    public boolean yard = false;
    public String nama = "";//نما
    public String sanadStatu = "";
    public String comment = "";
    public long borrow = 0;
    /**
     * hiddenOptic and hidenOptic are two distinct keys; setting one does not touch the other.
     */
    public boolean hiddenOptic = false;
    public boolean cooler = false;//هواساز
    public boolean waterHeater = false;//آبگرمکن مرکزی
    public boolean securitySystem = false;//سیستم امنیتی
    public boolean painting = false;//نقاشی و گچکاری
    public boolean acrography = false;//آکروگرافی
    public boolean wood = false;//چوب
    public String permission = "";
    public String payAmount = "";
    public String payFishSerial = "";
    public String payDate = "";
    public boolean exchange = false;
    public boolean partnership = false;
    public boolean shooting = false;//فیلمبرداری
    public boolean hidenOptic = false;//اپتیکال فایبر
    public boolean centralVacum = false;//سیستم مکش مرکزی
    /**
     * Stays 0 when the key is absent.
     */
    public long earthArea = 0;
}
