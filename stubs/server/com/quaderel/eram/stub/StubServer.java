/*
 * Stands in for the agency's web API (and for the bank's payment page behind User/RegisterDevice):
 * a small working replacement on this machine's loopback that keeps agencies, estates with their
 * images and locations, requests, contacts and favourites in memory. Texts that the real service
 * sent by SMS, and mail sent to the local mail server, go to the Outbox (GET /outbox).
 */
package com.quaderel.eram.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.ibm.icu.text.Collator;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ULocale;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Object LOCK = new Object();
    private static boolean started;
    private static HttpServer http;
    static int port;

    /** Save keys of RegisterOrEditEstate -> INSERTESTATE names, with s(tring), b(oolean), l(ong), i(nt). */
    private static final String[] ESTATE_FIELDS = ("City cityCode s,OwnerAddress ownerAddress s,Region region s,"
            + "Street street s,Address address s,MType mType s,Lease lease b,Rahn rahn b,Sell sell b,Presell presell b,"
            + "Mplace direction s,M2Price m2price l,SumPrice sumPrice l,RahnPrice rahnPrice l,LeasePrice leasePrice l,"
            + "Layer1 layer1 s,SubGrade1 area s,Building1 building1Age i,MapSystem1 mapSystem1 s,SleepCnt1 sleepCnt1 s,"
            + "Mt1 mt1 s,Kp1 kp1 s,Tel1 tel1 s,TELCNT1 telCnt1 s,Service1 service1 s,KitchenS1 kitchenS1 s,Open1 open1 b,"
            + "Parking1 parking1 b,Storage1 storage1 b,Shominah1 shominah1 b,Pasio1 pasio1 b,Cooler1 cooler1 b,"
            + "Loostr1 loostr1 b,Sona sona b,Jakosi jakosi b,Pool pool b,Labi labi b,Custodian custodian b,"
            + "CentralAnt centralAnt b,Dumpshotin dumpshotin b,ImagingIf imagingIf b,RemoteCtrl remoteCtrl b,"
            + "Elevator elevator b,Chiler chiler b,Pakaj pakaj b,Fancoil fancoil b,Shofash shofash b,Gas gas b,"
            + "Flash flash b,Water water b,Barbiku barbiku b,Horzshenas horzShenas b,Vertshenas vertShenas b,Mm mm b,"
            + "Leave leave b,InLease inLease b,Karbari karbari s,Density density s,BarLen barLen s,Eslahi eslahi s,"
            + "Yard yard b,Nama nama s,SanadStatu sanadStatu s,Comment comment s,Borrow borrow l,"
            + "HiddenOptic hiddenOptic b,Cooler cooler b,WaterHeater waterHeater b,SecuritySystem securitySystem b,"
            + "Painting painting b,Acrography acrography b,Wood wood b,Permission permission s,PayAmount payAmount s,"
            + "PayFishSerial payFishSerial s,PayDate payDate s,Exchange exchange b,Partnership partnership b,"
            + "Shooting shooting b,HidenOptic hidenOptic b,CentralVacum centralVacum b,EarthAria earthArea l").split(",");
    /** REQUESTESTATE names; the save body uses them capitalised. */
    private static final String[] REQUEST_FIELDS = ("countryId s,countryTitle s,proviceId s,proviceTitle s,cityId s,"
            + "cityTitle s,status i,estateType s,sleepCount s,minPrice s,maxPrice s,minLeasePrice s,maxLeasePrice s,"
            + "minRahnPrice s,maxRahnPrice s,validityPeriod i,desc s,area s,building s,buildingTitle s,"
            + "customerPhoneNumber s,customerName s").split(",");
    private static final String[] CONTACT_FIELDS = "name,tel1,tel2,mobile,address,relationType,description".split(",");
    /** REGISTER wire keys; the sign-up body uses them capitalised. */
    private static final String[] PROFILE = ("agency,manager,agencyOwnerName,agencyOwnerSurname,agencyOwnerNationalCode,"
            + "tel1,tel2,tel3,mobile,email,countryCode,ostanCode,cityCode,fax,website,zipcode,address,slogan").split(",");
    /** Deal flags in the order of SearchEstate's slvl positions 1..6. */
    private static final String[][] DEALS = {{"sell", "فروش"}, {"rahn", "رهن"}, {"lease", "اجاره"},
            {"presell", "پیش فروش"}, {"exchange", "معاوضه"}, {"partnership", "مشارکت"}};
    private static final String[][] EQUIPMENT = {{"parking1", "پارکینگ"}, {"storage1", "انباری"},
            {"elevator", "آسانسور"}, {"open1", "نورگیر"}, {"shominah1", "شومینه"}, {"pasio1", "پاسیو"},
            {"cooler1", "هواساز"}, {"cooler", "کولر"}, {"loostr1", "لوستر"}, {"sona", "سونا"}, {"jakosi", "جکوزی"},
            {"pool", "استخر"}, {"labi", "لابی"}, {"custodian", "سرایدار"}, {"centralAnt", "آنتن مرکزی"},
            {"dumpshotin", "سیستم دفع مرکزی زباله"}, {"imagingIf", "آیفون تصویری"},
            {"remoteCtrl", "کنترل درب ورودی و پارکینگ"}, {"chiler", "چیلر"}, {"pakaj", "پکیج"},
            {"fancoil", "فن کویل"}, {"shofash", "شوفاژ"}, {"gas", "گرمایش گاز مرکزی"}, {"flash", "کولر مرکزی"},
            {"water", "سرمایش آبی"}, {"barbiku", "باربیکیو"}, {"waterHeater", "آبگرمکن مرکزی"},
            {"securitySystem", "سیستم امنیتی"}, {"centralVacum", "سیستم مکش مرکزی"}, {"hiddenOptic", "فیبر نوری"},
            {"hidenOptic", "اپتیکال فایبر"}};
    private static final String[][] SCORES = {{"painting", "نقاشی و گچکاری"}, {"acrography", "آکروگرافی"},
            {"wood", "چوب"}, {"shooting", "فیلمبرداری"}, {"leave", "تخلیه"}, {"inLease", "در اجاره"}};
    /** City id -> title, from the cities the app ships in its assets. */
    private static final Map<String, String> CITIES = new HashMap<>();
    static {
        try {
            for (JsonElement c : JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets/Cities.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("RECORDS"))
                CITIES.put(str(c.getAsJsonObject(), "ID"), str(c.getAsJsonObject(), "Title"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    private static final String[] RELATION_TYPES = {"واگذاری", "متقاضی", "همکار", "سایر"};
    /** Spinner texts that mean "no filter" (compared after norm()). */
    private static final Set<String> ANY = new HashSet<>(Arrays.asList(
            "همه", "همهموارد", "انتخابکنید", "نوعملک", "تعدادخواب", "فرقینمیکند", "مهمنیست", "-", "--", "-1", "-10"));

    static class Agency {
        String code, password;
        JsonObject profile = new JsonObject();
        boolean active, trial;
        int mobileId;
    }

    static class Estate {
        int id;
        String owner, date = today(), lat = "", lng = "";
        long created = System.currentTimeMillis();
        JsonObject f = new JsonObject();
        List<String> images = new ArrayList<>();
    }

    private static final Map<String, Agency> agencies = new LinkedHashMap<>();
    private static final Map<String, String> devices = new HashMap<>();
    private static String lastAgency = "";
    private static final Map<Integer, Estate> estates = new LinkedHashMap<>();
    private static final Map<String, byte[]> images = new HashMap<>();
    private static final Map<Long, JsonObject> requests = new LinkedHashMap<>();
    private static final Map<Integer, JsonObject> contacts = new LinkedHashMap<>();
    /** "kind/agency/id" in the order they were added; kind is estate, request or contact. */
    private static final Set<String> favourites = new LinkedHashSet<>();
    private static int agencySeq = 1000, estateSeq, imageSeq, contactSeq, mobileSeq;
    private static long requestSeq;
    private static final Random random = new Random();

    public static synchronized void start() {
        if (started) return;
        started = true;
        port = Integer.parseInt(System.getProperty("eram.port", "8087"));
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            return; // already served by an earlier start in this JVM
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", StubServer::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "eram-stub-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        Outbox.startSmtp(Integer.parseInt(System.getProperty("eram.smtp.port", "2525")));
    }

    public static void main(String[] args) {
        start();
        if (http == null) throw new IllegalStateException("port " + port + " is already in use");
        System.out.println("Eram stub server on http://localhost:" + port + "/ (SMTP localhost:"
                + System.getProperty("eram.smtp.port", "2525") + ", outbox at /outbox)");
    }

    // ------------------------------------------------------------------------------------ HTTP

    private static void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getRawPath();
            List<String> seg = new ArrayList<>();
            for (String s : path.split("/+"))
                if (!s.isEmpty()) seg.add(decode(s.replace("+", "%2B")));
            Map<String, String> q = new HashMap<>();
            String raw = x.getRequestURI().getRawQuery();
            for (String p : raw == null ? new String[0] : raw.split("&")) {
                if (p.isEmpty()) continue;
                int i = p.indexOf('=');
                String k = decode(i < 0 ? p : p.substring(0, i)).toLowerCase(Locale.ROOT);
                if (!q.containsKey(k)) q.put(k, i < 0 ? "" : decode(p.substring(i + 1)));
            }
            String body = new String(readAll(x.getRequestBody()), StandardCharsets.UTF_8).trim();
            String route = seg.isEmpty() ? "" : seg.get(0).toLowerCase(Locale.ROOT)
                    + (seg.size() > 1 ? "/" + seg.get(1).toLowerCase(Locale.ROOT) : "");
            if (route.startsWith("images/")) {
                byte[] img;
                synchronized (LOCK) {
                    img = images.get(seg.get(1));
                }
                if (img == null) send(x, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                else send(x, 200, imageType(seg.get(1)), img);
                return;
            }
            if (route.equals("bank/pay")) {
                send(x, 200, "text/html; charset=utf-8", bankPage(q.get("agency")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject b = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
            JsonObject answer;
            synchronized (LOCK) {
                answer = api(route, seg, q, b);
            }
            if (answer == null) json(x, 404, fail("آدرس ناشناخته: " + path));
            else json(x, 200, answer);
        } catch (Exception e) {
            e.printStackTrace();
            json(x, 500, fail("خطای سرور: " + e));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange x, int status, JsonObject o) throws IOException {
        x.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
        send(x, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange x, int status, String type, byte[] data) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(data);
        }
    }

    private static String imageType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return ext.equals("png") || ext.equals("gif") || ext.equals("webp") || ext.equals("bmp") ? "image/" + ext : "image/jpeg";
    }

    /**
     * A bank's payment page takes a payment; this one takes none and always reports that the
     * payment failed and the account was not activated, so here an agency becomes active only
     * through registeragencytrial.
     */
    private static String bankPage(String agency) {
        String a = agency == null ? "" : agency.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<!DOCTYPE html><html lang=\"fa\" dir=\"rtl\"><head><meta charset=\"utf-8\">"
                + "<title>درگاه پرداخت</title></head><body><h3>درگاه پرداخت بانک</h3>"
                + "<p>کد آژانس: " + a + "</p><p>پرداخت انجام نشد. حساب شما فعال نشد.</p></body></html>";
    }

    // ------------------------------------------------------------------------------------- API

    private static JsonObject api(String route, List<String> seg, Map<String, String> q, JsonObject b) {
        String a1 = seg.size() > 2 ? seg.get(2) : "", a2 = seg.size() > 3 ? seg.get(3) : "";
        switch (route) {
            case "outbox":
                return Outbox.json();
            case "log/logagency":
                Outbox.keep("logs", b);
                return ok(new JsonPrimitive(true));
            case "user/contactus":
                Outbox.keep("contactUs", b);
                return ok(new JsonPrimitive(true));
            case "user/validate":
                return validate(q);
            case "user/recoveryagencypassword": {
                Agency ag = agencies.get(norm(a1));
                if (ag != null) Outbox.sms(phone(ag), "کلمه عبور آژانس " + ag.code + ": " + ag.password);
                return result(ag != null);
            }
            case "user/registerdevice": {
                Agency ag = agencies.get(str(b, "AgencyCode").trim());
                if (ag == null) return fail("آژانس با این کد ثبت نشده است");
                JsonObject r = new JsonObject();
                r.addProperty("errorCode", "1");
                // The payment link points back at this server's own /Bank/Pay page on localhost
                // rather than at a bank, and carries only the agency code.
                r.addProperty("paymentUrl", "http://localhost:" + port + "/Bank/Pay?agency=" + ag.code);
                return ok(r);
            }
            case "user/registeragencytrial": {
                Agency ag = agencies.get(str(b, "AgencyCode").trim());
                if (ag == null) return fail("آژانس با این کد ثبت نشده است");
                ag.active = ag.trial = true;
                if (ag.mobileId == 0) ag.mobileId = ++mobileSeq;
                return ok();
            }
            case "user/agencyinfo": {
                Agency ag = agencies.get(a1);
                return ag == null ? fail("آژانس یافت نشد") : ok(register(ag, ""));
            }
            case "user/registeroredit":
                return registerOrEdit(q, b);
            case "estate/registeroreditestate":
                return saveEstate(q, b);
            case "estate/estateinfo": {
                Estate e = estates.get(toInt(a2));
                return e == null ? fail("ملک یافت نشد") : ok(estateInfo(e));
            }
            case "estate/detailinfo": {
                Estate e = estates.get(toInt(a1));
                return e == null ? fail("ملک یافت نشد") : ok(detail(e, a2));
            }
            case "estate/deleteestate": {
                Estate e = estates.remove(toInt(a1));
                if (e != null) {
                    for (String name : e.images) images.remove(name);
                    unfavour("estate", e.id);
                }
                return result(true);
            }
            case "estate/searchestate":
                return searchEstate(q);
            case "estate/searchestatebymap":
                return searchByMap(a1, q);
            case "estate/getestateimages": {
                Estate e = estates.get(toInt(a1));
                JsonArray list = new JsonArray();
                if (e != null) for (String name : e.images) list.add(name);
                return ok(list);
            }
            case "estate/addestateimage":
                return addImage(b);
            case "estate/deleteestateimage": {
                Estate e = estates.get((int) lng(b, "EstateId"));
                String name = str(b, "FileName").trim();
                if (e != null && e.images.remove(name)) images.remove(name);
                JsonObject r = ok();
                r.addProperty("result", e != null);
                return r;
            }
            case "estate/registerestatelocation": {
                Estate e = estates.get((int) lng(b, "EstateId"));
                if (e == null) return fail("ملک یافت نشد");
                e.lat = str(b, "Latitude").trim();
                e.lng = str(b, "Longitude").trim();
                return ok(location(e));
            }
            case "estate/estatelocation": {
                Estate e = estates.get(toInt(a1));
                return e == null ? fail("ملک یافت نشد") : ok(location(e));
            }
            case "estate/agencyestatefavourites": {
                List<JsonObject> rows = new ArrayList<>();
                for (String id : favourites("estate", a1)) {
                    Estate e = estates.get(toInt(id));
                    if (e != null) rows.add(row(e));
                }
                return ok(page(rows, q, "pageno"));
            }
            case "estate/registeragencyestatefavourite":
                return favour(true, "estate", b, "EstateId", estates.containsKey((int) lng(b, "EstateId")), q);
            case "estate/deleteagencyestatefavourite":
                return favour(false, "estate", b, "EstateId", true, q);
            case "estate/registeroreditagencyrequestestate":
                return saveRequest(q, b);
            case "estate/agencyrequestestatelist":
                return requestList(a1, q);
            case "estate/agencyrequestestateinfo": {
                JsonObject r = requests.get((long) toInt(a1));
                return r == null ? fail("درخواست یافت نشد") : ok(flagged(r, "request", caller(q, r.get("agencyCode").getAsString())));
            }
            case "estate/agencyrequestestatedelete": {
                if (requests.remove((long) toInt(a1)) != null) unfavour("request", toInt(a1));
                return result(true);
            }
            case "estate/agencyrequestestatefavourites": {
                List<JsonObject> rows = new ArrayList<>();
                for (String id : favourites("request", a1)) {
                    JsonObject r = requests.get((long) toInt(id));
                    if (r != null) rows.add(flagged(r, "request", a1));
                }
                return ok(page(rows, q, "pageno"));
            }
            case "estate/registeragencyrequestestatefavourite":
                return favour(true, "request", b, "RequestEstateId", requests.containsKey(lng(b, "RequestEstateId")), q);
            case "estate/deleteagencyrequestestatefavourite":
                return favour(false, "request", b, "RequestEstateId", true, q);
            case "estate/contactrelationtypes": {
                JsonArray list = new JsonArray();
                for (String t : RELATION_TYPES) list.add(t);
                return ok(list);
            }
            case "estate/searchcontacts":
                return searchContacts(a1, q);
            case "estate/contactdetailinfo": {
                JsonObject c = contacts.get(toInt(a1));
                return c == null ? fail("مخاطب یافت نشد") : ok(flagged(c, "contact", caller(q, c.get("eramNode").getAsString())));
            }
            case "estate/deletecontact": {
                if (contacts.remove(toInt(a1)) != null) unfavour("contact", toInt(a1));
                return result(true);
            }
            case "estate/registeroreditcontact":
                return saveContact(q, b);
            case "estate/agencycontactfavourites": {
                List<JsonObject> rows = new ArrayList<>();
                for (String id : favourites("contact", a1)) {
                    JsonObject c = contacts.get(toInt(id));
                    if (c != null) rows.add(flagged(c, "contact", a1));
                }
                JsonObject r = ok(page(rows, q, "pageno"));
                r.addProperty("errorCode", 0);
                return r;
            }
            case "estate/registeragencyphonebookfavourite":
                return favour(true, "contact", b, "PhoneBookId", contacts.containsKey((int) lng(b, "PhoneBookId")), q);
            case "estate/deleteagencyphonebookfavourite":
                return favour(false, "contact", b, "PhoneBookId", true, q);
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------------------- agencies

    private static JsonObject validate(Map<String, String> q) {
        Agency ag = agencies.get(q.getOrDefault("username", "").trim());
        String success = ag == null ? "1" : !ag.password.equals(q.getOrDefault("password", "").trim()) ? "2"
                : !ag.active ? "3" : "4";
        if (success.equals("4")) {
            devices.put(q.getOrDefault("deviceid", ""), ag.code);
            lastAgency = ag.code;
        }
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("userId", ag == null ? "" : ag.code);
        r.addProperty("isTrial", ag != null && ag.trial);
        r.addProperty("mobileRegisterId", ag == null ? 0 : ag.mobileId);
        r.addProperty("logStatus", true);
        return ok(r);
    }

    private static JsonObject registerOrEdit(Map<String, String> q, JsonObject b) {
        Agency ag;
        if (str(b, "IsEditMode").equalsIgnoreCase("true")) {
            ag = agencies.get(str(b, "LoggedInUserName").trim());
            if (ag == null && str(b, "LoggedInUserName").trim().isEmpty()) ag = agencies.get(caller(q, ""));
            if (ag == null || !str(b, "LoggedInUserName").trim().isEmpty()
                    && !ag.password.equals(str(b, "LoggedInPassword").trim()))
                return fail("کد آژانس یا کلمه عبور اشتباه است");
            for (String k : PROFILE)
                if (b.has(cap(k))) ag.profile.addProperty(k, str(b, cap(k)));
            return ok(register(ag, "ویرایش انجام شد"));
        }
        ag = new Agency();
        ag.code = String.valueOf(++agencySeq);
        ag.password = String.valueOf(100000 + random.nextInt(900000));
        for (String k : PROFILE) ag.profile.addProperty(k, str(b, cap(k)));
        agencies.put(ag.code, ag);
        Outbox.sms(phone(ag), "ثبت نام " + str(ag.profile, "agency") + " انجام شد. کد آژانس: " + ag.code
                + " کلمه عبور: " + ag.password);
        return ok(register(ag, "ثبت نام انجام شد"));
    }

    private static JsonObject register(Agency ag, String message) {
        JsonObject r = ag.profile.deepCopy();
        r.addProperty("errorMessage", "");
        r.addProperty("message", message);
        r.addProperty("logIsActive", true);
        r.addProperty("isTrial", ag.trial);
        r.addProperty("mobileRegisterId", ag.mobileId);
        return r;
    }

    private static String phone(Agency ag) {
        String m = str(ag.profile, "mobile").trim();
        return m.isEmpty() ? str(ag.profile, "tel1") : m;
    }

    /** The agency behind an id-only call: the device's last login, else the last login, else the owner. */
    private static String caller(Map<String, String> q, String owner) {
        String a = devices.get(q.getOrDefault("deviceid", ""));
        return a != null ? a : !lastAgency.isEmpty() ? lastAgency : owner;
    }

    // -------------------------------------------------------------------------------- estates

    private static JsonObject saveEstate(Map<String, String> q, JsonObject b) {
        Agency ag = agencies.get(q.getOrDefault("username", "").trim());
        if (ag == null || !ag.password.equals(q.getOrDefault("password", "").trim()))
            return fail("کد آژانس یا کلمه عبور اشتباه است");
        long id = lng(b, "id");
        Estate e;
        if (id <= 0) {
            e = new Estate();
            e.id = ++estateSeq;
            e.owner = ag.code;
            estates.put(e.id, e);
        } else {
            e = estates.get((int) id);
            if (e == null || !e.owner.equals(ag.code)) return fail("ملک یافت نشد");
        }
        for (String spec : ESTATE_FIELDS) {
            String[] f = spec.split(" ");
            if (id <= 0 || b.has(f[0])) e.f.add(f[1], value(b.get(f[0]), f[2]));
        }
        return ok(estateInfo(e));
    }

    private static JsonObject estateInfo(Estate e) {
        JsonObject r = e.f.deepCopy();
        r.addProperty("id", e.id);
        r.addProperty("estateId", e.id);
        r.addProperty("usertype", 1);
        r.addProperty("cityName", "");
        return r;
    }

    private static String s(Estate e, String k) {
        return str(e.f, k);
    }

    private static boolean on(Estate e, String k) {
        return e.f.has(k) && e.f.get(k).getAsBoolean();
    }

    private static long n(Estate e, String k) {
        return e.f.has(k) ? e.f.get(k).getAsLong() : 0;
    }

    private static JsonObject row(Estate e) {
        JsonObject r = new JsonObject();
        r.addProperty("estateId", String.valueOf(e.id));
        r.addProperty("estateStatus", deals(e, "، "));
        r.addProperty("estateType", s(e, "mType"));
        r.addProperty("estateNo", String.valueOf(e.id));
        r.addProperty("region", s(e, "region"));
        r.addProperty("city", city(e));
        r.addProperty("owner", s(e, "ownerAddress"));
        r.addProperty("street", s(e, "street"));
        r.addProperty("buildingAge", age((int) n(e, "building1Age")));
        r.addProperty("sleepCount", s(e, "sleepCnt1"));
        r.addProperty("area", s(e, "area"));
        r.addProperty("regDate", e.date);
        r.addProperty("price", money(n(e, "sumPrice")));
        r.addProperty("mortgagePrice", money(n(e, "rahnPrice")));
        r.addProperty("leasePrice", money(n(e, "leasePrice")));
        return r;
    }

    private static JsonObject detail(Estate e, String agency) {
        JsonObject r = new JsonObject();
        r.addProperty("estateId", String.valueOf(e.id));
        r.addProperty("estateCode", String.valueOf(e.id));
        r.addProperty("registerDate", e.date);
        r.addProperty("estateType", s(e, "mType"));
        r.addProperty("priceInfo", join("، ", label("قیمت کل", money(n(e, "sumPrice")), "تومان"),
                label("قیمت هر متر", money(n(e, "m2price")), "تومان"), label("رهن", money(n(e, "rahnPrice")), "تومان"),
                label("اجاره", money(n(e, "leasePrice")), "تومان"), label("وام", money(n(e, "borrow")), "تومان")));
        r.addProperty("earthInfo", join("، ", label("متراژ زمین", n(e, "earthArea") > 0 ? "" + n(e, "earthArea") : "", "متر"),
                label("کاربری", s(e, "karbari"), ""), label("تراکم", s(e, "density"), ""),
                label("طول بر", s(e, "barLen"), "متر"), label("اصلاحی", s(e, "eslahi"), ""), on(e, "yard") ? "حیاط" : ""));
        r.addProperty("buildingInfo", join("، ", label("زیربنا", s(e, "area"), "متر"), label("طبقه", s(e, "layer1"), ""),
                "سن بنا " + age((int) n(e, "building1Age")), label("تعداد خواب", s(e, "sleepCnt1"), ""),
                label("تعداد واحد", s(e, "mt1"), ""), label("نقشه", s(e, "mapSystem1"), ""),
                label("آشپزخانه", join(" ", s(e, "kp1"), word(e, "kitchenS1", "اپن")), ""), word(e, "service1", "سلف سرویس"),
                label("نما", s(e, "nama"), ""), label("تلفن", s(e, "telCnt1"), "خط")));
        r.addProperty("equaipmentInfo", flags(e, EQUIPMENT));
        r.addProperty("scoreInfo", join("، ", flags(e, SCORES), label("پروانه", s(e, "permission"), "")));
        r.addProperty("description", s(e, "comment"));
        r.addProperty("status", join(" - ", deals(e, " و "), s(e, "direction")));
        r.addProperty("address", join("، ", label("منطقه", s(e, "region"), ""), s(e, "street"), s(e, "address")));
        r.addProperty("documentStatus", s(e, "sanadStatu"));
        r.addProperty("ownerName", s(e, "ownerAddress"));
        r.addProperty("ownerPhoneNumber", s(e, "tel1"));
        r.addProperty("isFavourite", favourites.contains("estate/" + agency + "/" + e.id));
        r.addProperty("showOwner", false);
        return r;
    }

    private static String deals(Estate e, String sep) {
        List<String> l = new ArrayList<>();
        for (String[] d : DEALS) if (on(e, d[0])) l.add(d[1]);
        return join(sep, l.toArray(new String[0]));
    }

    private static String flags(Estate e, String[][] names) {
        List<String> l = new ArrayList<>();
        for (String[] d : names) if (on(e, d[0])) l.add(d[1]);
        return join("، ", l.toArray(new String[0]));
    }

    /** A "1"/"0" flag kept as text: its name when on. */
    private static String word(Estate e, String k, String name) {
        return "1".equals(s(e, k)) ? name : "";
    }

    /** The estate's city as its title; City holds a city's id when the app saved it. */
    private static String city(Estate e) {
        return CITIES.getOrDefault(s(e, "cityCode"), s(e, "cityCode"));
    }

    private static String age(int years) {
        return years == -2 || years == 99 ? "قدیمی" : years == 0 ? "نوساز" : years + " سال";
    }

    private static String money(long v) {
        return v > 0 ? String.format(Locale.ROOT, "%,d", v) : "";
    }

    private static String label(String name, String value, String unit) {
        return value.trim().isEmpty() ? "" : join(" ", name, value.trim(), unit);
    }

    private static String join(String sep, String... parts) {
        StringBuilder b = new StringBuilder();
        for (String p : parts)
            if (!p.isEmpty()) b.append(b.length() > 0 ? sep : "").append(p);
        return b.toString();
    }

    private static JsonObject location(Estate e) {
        JsonObject r = new JsonObject();
        r.addProperty("estateId", String.valueOf(e.id));
        r.addProperty("latitude", e.lat);
        r.addProperty("longitude", e.lng);
        return r;
    }

    private static JsonObject searchEstate(Map<String, String> q) {
        String agency = caller(q, ""), num = q.get("num");
        long since = System.currentTimeMillis() - 86400000L * Math.max(0, toInt(q.get("dt")));
        int deal = toInt(q.get("slvl"));
        List<Estate> found = new ArrayList<>();
        for (Estate e : estates.values()) {
            if (!e.owner.equals(agency)) continue;
            if (given(num)) {
                if (norm(num).equals(String.valueOf(e.id))) found.add(e);
                continue;
            }
            Agency ag = agencies.get(e.owner);
            if (given(q.get("est")) && !norm(q.get("est")).equals(norm(str(ag.profile, "ostanCode")))) continue;
            String city = city(e); // an id that names no city compares with no title
            if (given(q.get("ct")) && !city.isEmpty() && toDouble(city) == null && !same(q.get("ct"), city)) continue;
            if (given(q.get("rgn1")) && !norm(s(e, "region")).contains(norm(q.get("rgn1")))) continue;
            if (given(q.get("mtp")) && !same(q.get("mtp"), s(e, "mType"))) continue;
            if (given(q.get("slp")) && !same(q.get("slp"), s(e, "sleepCnt1"))) continue;
            if (deal >= 1 && deal <= DEALS.length && !on(e, DEALS[deal - 1][0])) continue;
            if (!within(n(e, "sumPrice"), q.get("sprs1"), q.get("sprs2"))
                    || !within(n(e, "rahnPrice"), q.get("rhn1"), q.get("rhn2"))
                    || !within(n(e, "leasePrice"), q.get("les1"), q.get("les2"))) continue;
            if (toInt(q.get("dt")) > 0 && e.created < since) continue;
            found.add(e);
        }
        final String field = q.getOrDefault("sortvalue", "");
        Comparator<Estate> order = (x, y) -> compare(sortKey(x, field), sortKey(y, field), x.id - y.id);
        Collections.sort(found, "ASC".equalsIgnoreCase(q.get("sortdirection")) ? order : order.reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (Estate e : found) rows.add(row(e));
        return ok(page(rows, q, "pageno"));
    }

    private static String sortKey(Estate e, String field) {
        if (!given(field)) return "" + e.id;
        String v = get(e.f, field);
        return v != null ? v : get(row(e), field);
    }

    private static JsonObject searchByMap(String agency, Map<String, String> q) {
        JsonArray list = new JsonArray();
        boolean anyDeal = false;
        for (String d : new String[]{"sell", "rahn", "lease"}) anyDeal |= "1".equals(q.get(d));
        for (Estate e : estates.values()) {
            if (!e.owner.equals(agency) || toDouble(e.lat) == null || toDouble(e.lng) == null) continue;
            if (given(q.get("estatetype")) && !same(q.get("estatetype"), s(e, "mType"))) continue;
            boolean deal = !anyDeal;
            for (String d : new String[]{"sell", "rahn", "lease"}) deal |= "1".equals(q.get(d)) && on(e, d);
            if (!deal) continue;
            JsonObject m = new JsonObject();
            m.addProperty("estateId", String.valueOf(e.id));
            for (String d : new String[]{"lease", "rahn", "sell", "presell", "elevator"}) m.addProperty(d, on(e, d));
            m.addProperty("parking", on(e, "parking1"));
            m.addProperty("storage", on(e, "storage1"));
            m.addProperty("estateType", s(e, "mType"));
            m.addProperty("building", (int) n(e, "building1Age"));
            m.addProperty("sleepCnt", s(e, "sleepCnt1"));
            m.addProperty("earthAria", s(e, "area").isEmpty() && n(e, "earthArea") > 0 ? "" + n(e, "earthArea") : s(e, "area"));
            m.addProperty("sumPrice", "" + n(e, "sumPrice"));
            m.addProperty("rahnPrice", "" + n(e, "rahnPrice"));
            m.addProperty("leasePrice", "" + n(e, "leasePrice"));
            m.addProperty("karbari", s(e, "karbari"));
            m.addProperty("latitude", toDouble(e.lat));
            m.addProperty("longitude", toDouble(e.lng));
            list.add(m);
        }
        return ok(list);
    }

    private static JsonObject addImage(JsonObject b) {
        Estate e = estates.get((int) lng(b, "EstateId"));
        JsonObject r = new JsonObject();
        r.addProperty("estateId", "");
        r.addProperty("imageContent", "");
        String content = str(b, "ImageContent");
        content = content.substring(content.indexOf(',') + 1); // an optional data: prefix
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(content);
        } catch (IllegalArgumentException ex) {
            data = new byte[0];
        }
        if (e == null || data.length == 0) {
            JsonObject answer = fail(e == null ? "ملک یافت نشد" : "تصویر خالی است");
            answer.add("result", r);
            return answer;
        }
        String ext = str(b, "ImageFileExtension");
        ext = ext.substring(Math.max(ext.lastIndexOf('.'), ext.lastIndexOf('/')) + 1).toLowerCase(Locale.ROOT);
        String name = e.id + "_" + ++imageSeq + "." + (ext.matches("[a-z0-9]{1,5}") ? ext : "jpg");
        images.put(name, data);
        e.images.add(name);
        r.addProperty("estateId", String.valueOf(e.id));
        r.addProperty("imageContent", name);
        return ok(r);
    }

    // ------------------------------------------------------------------------------- requests

    private static JsonObject saveRequest(Map<String, String> q, JsonObject b) {
        long id = lng(b, "Id");
        JsonObject r;
        if (id > 0) {
            r = requests.get(id);
            if (r == null) return fail("درخواست یافت نشد");
        } else {
            r = new JsonObject();
            r.addProperty("id", id = ++requestSeq);
            r.addProperty("requestDate", today());
            for (String spec : REQUEST_FIELDS) {
                String[] f = spec.split(" ");
                r.add(f[0], f[0].equals("area") ? new JsonPrimitive("0") : value(null, f[1]));
            }
            long owner = lng(b, "AgencyCode");
            r.addProperty("agencyCode", owner > 0 ? owner : toInt(caller(q, "0")));
            requests.put(id, r);
        }
        for (String spec : REQUEST_FIELDS) {
            String[] f = spec.split(" ");
            if (b.has(cap(f[0]))) r.add(f[0], value(b.get(cap(f[0])), f[1]));
        }
        // The app sends price labels and reads amounts (SpinnerData's *Number lists); "" is no bound.
        for (String k : new String[]{"minPrice", "maxPrice", "minLeasePrice", "maxLeasePrice", "minRahnPrice", "maxRahnPrice"}) {
            double v = amount(str(r, k));
            r.addProperty(k, v < 0 ? "" : String.valueOf((long) v));
        }
        r.addProperty("conditions", join("، ", r.get("estateType").getAsString(),
                label("تعداد خواب", r.get("sleepCount").getAsString(), ""), label("سن بنا", r.get("buildingTitle").getAsString(), ""),
                r.get("validityPeriod").getAsInt() > 0 ? "اعتبار " + r.get("validityPeriod").getAsInt() + " روز" : ""));
        return ok(flagged(r, "request", r.get("agencyCode").getAsString()));
    }

    private static JsonObject requestList(String agency, Map<String, String> q) {
        List<JsonObject> found = new ArrayList<>();
        int from = dateKey(q.get("requestdatefrom")), to = dateKey(q.get("requestdateto"));
        for (JsonObject r : requests.values()) {
            if (!r.get("agencyCode").getAsString().equals(agency)) continue;
            if (given(q.get("requestid"))) {
                if (norm(q.get("requestid")).equals(r.get("id").getAsString())) found.add(flagged(r, "request", agency));
                continue;
            }
            if (given(q.get("metraj")) && !same(q.get("metraj"), str(r, "area"))) continue;
            if (given(q.get("sleepcount")) && !same(q.get("sleepcount"), str(r, "sleepCount"))) continue;
            if (given(q.get("estatetype")) && !same(q.get("estatetype"), str(r, "estateType"))) continue;
            if (given(q.get("building")) && !same(q.get("building"), str(r, "building"))
                    && !same(q.get("building"), str(r, "buildingTitle"))) continue;
            if (toInt(q.get("granttype")) > 0 && toInt(q.get("granttype")) != r.get("status").getAsInt()) continue;
            if (toInt(q.get("validityperiod")) > 0 && toInt(q.get("validityperiod")) != r.get("validityPeriod").getAsInt())
                continue;
            if (!overlaps(r, "minPrice", "maxPrice", q.get("pricefrom"), q.get("priceto"))
                    || !overlaps(r, "minRahnPrice", "maxRahnPrice", q.get("rentfrom"), q.get("rentto"))
                    || !overlaps(r, "minLeasePrice", "maxLeasePrice", q.get("leasefrom"), q.get("leaseto"))) continue;
            int date = dateKey(str(r, "requestDate"));
            if (from > 0 && date < from || to > 0 && date > to) continue;
            if (given(q.get("customername")) && !norm(str(r, "customerName")).contains(norm(q.get("customername")))) continue;
            if (given(q.get("customerphonenumber"))
                    && !norm(str(r, "customerPhoneNumber")).contains(norm(q.get("customerphonenumber")))) continue;
            found.add(flagged(r, "request", agency));
        }
        final String field = given(q.get("sortfield")) ? q.get("sortfield") : "id";
        Comparator<JsonObject> order = (x, y) -> compare(get(x, field), get(y, field),
                Long.compare(x.get("id").getAsLong(), y.get("id").getAsLong()));
        Collections.sort(found, "ASC".equalsIgnoreCase(q.get("sorttype")) ? order : order.reversed());
        return ok(page(found, q, "page"));
    }

    /** Whether a request's [min, max] amounts meet the filter's [from, to] labels; an open end meets all. */
    private static boolean overlaps(JsonObject r, String min, String max, String from, String to) {
        double lo = amount(str(r, min)), hi = amount(str(r, max)), f = amount(from), t = amount(to);
        if (f < 0 && t < 0) return true;
        return (lo >= 0 || hi >= 0) && (f < 0 || hi < 0 || hi >= f) && (t < 0 || lo < 0 || lo <= t);
    }

    // ------------------------------------------------------------------------------- contacts

    private static JsonObject saveContact(Map<String, String> q, JsonObject b) {
        int id = (int) lng(b, "Id");
        JsonObject c;
        if (id > 0) {
            c = contacts.get(id);
            if (c == null) return fail("مخاطب یافت نشد");
        } else {
            c = new JsonObject();
            c.addProperty("id", id = ++contactSeq);
            long owner = lng(b, "EramNode");
            c.addProperty("eramNode", owner > 0 ? owner : toInt(caller(q, "0")));
            for (String k : CONTACT_FIELDS) c.addProperty(k, "");
            contacts.put(id, c);
        }
        for (String k : CONTACT_FIELDS)
            if (b.has(cap(k))) c.addProperty(k, str(b, cap(k)));
        return ok();
    }

    private static JsonObject searchContacts(String agency, Map<String, String> q) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : contacts.values()) {
            if (!c.get("eramNode").getAsString().equals(agency)) continue;
            boolean match = true;
            for (String k : CONTACT_FIELDS) {
                String v = q.get(k.toLowerCase(Locale.ROOT));
                match &= !given(v) || norm(str(c, k)).contains(norm(v));
            }
            if (match) found.add(flagged(c, "contact", agency));
        }
        JsonObject r = ok(page(found, q, "pageno"));
        r.addProperty("errorCode", 0);
        return r;
    }

    // ----------------------------------------------------------------------------- favourites

    private static JsonObject favour(boolean add, String kind, JsonObject b, String idKey, boolean exists, Map<String, String> q) {
        String agency = str(b, "AgencyId").trim().isEmpty() ? caller(q, "") : str(b, "AgencyId").trim();
        String key = kind + "/" + agency + "/" + lng(b, idKey);
        if (add && !exists) return fail("یافت نشد");
        if (add) favourites.add(key);
        else favourites.remove(key);
        JsonObject r = ok();
        if (!add) r.addProperty("result", true);
        return r;
    }

    private static List<String> favourites(String kind, String agency) {
        List<String> ids = new ArrayList<>();
        String prefix = kind + "/" + agency + "/";
        for (String f : favourites) if (f.startsWith(prefix)) ids.add(f.substring(prefix.length()));
        return ids;
    }

    private static void unfavour(String kind, long id) {
        for (Iterator<String> i = favourites.iterator(); i.hasNext(); ) {
            String f = i.next();
            if (f.startsWith(kind + "/") && f.endsWith("/" + id)) i.remove();
        }
    }

    /** A copy of a request or contact with isFavourite for the given agency. */
    private static JsonObject flagged(JsonObject o, String kind, String agency) {
        JsonObject r = o.deepCopy();
        r.addProperty("isFavourite", favourites.contains(kind + "/" + agency + "/" + o.get("id").getAsString()));
        r.addProperty("totalRecordsCount", "");
        return r;
    }

    // -------------------------------------------------------------------------------- helpers

    static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("errorCode", "0");
        r.addProperty("errorMessage", "");
        return r;
    }

    /** The bare {"result": "true"|"false"} answer of the deletes and the password recovery. */
    static JsonObject result(boolean done) {
        JsonObject r = new JsonObject();
        r.addProperty("result", String.valueOf(done));
        return r;
    }

    static JsonObject ok(JsonElement result) {
        JsonObject r = ok();
        r.add("result", result);
        return r;
    }

    static JsonObject fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("errorCode", "1");
        r.addProperty("errorMessage", message);
        return r;
    }

    /** One page of rows (all of them without paging parameters), each carrying the total count. */
    private static JsonArray page(List<JsonObject> rows, Map<String, String> q, String pageKey) {
        int size = toInt(q.get("pagesize")), no = Math.max(1, toInt(q.get(pageKey)));
        int first = size > 0 ? Math.min(rows.size(), (no - 1) * size) : 0;
        int last = size > 0 ? Math.min(rows.size(), first + size) : rows.size();
        JsonArray list = new JsonArray();
        for (JsonObject r : rows.subList(first, last)) {
            r.addProperty("totalRecordsCount", String.valueOf(rows.size()));
            list.add(r);
        }
        return list;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static long lng(JsonObject o, String k) {
        return (long) toDouble(str(o, k), 0);
    }

    /** A body value stored under the type the app's DTO reads: never null. */
    private static JsonPrimitive value(JsonElement e, String type) {
        String v = e != null && e.isJsonPrimitive() ? e.getAsString() : "";
        switch (type) {
            case "b":
                return new JsonPrimitive(v.equalsIgnoreCase("true") || v.equals("1"));
            case "l":
                return new JsonPrimitive((long) toDouble(v, 0));
            case "i":
                return new JsonPrimitive((int) toDouble(v, 0));
            default:
                return new JsonPrimitive(v);
        }
    }

    private static String cap(String k) {
        return Character.toUpperCase(k.charAt(0)) + k.substring(1);
    }

    /** A field's value by name, ignoring case; null when absent. */
    private static String get(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getKey().equalsIgnoreCase(name.trim()) && e.getValue().isJsonPrimitive()) return e.getValue().getAsString();
        return null;
    }

    /** Numbers compare as numbers, other text as text; ties go to the tie-breaker. */
    private static int compare(String a, String b, int tie) {
        a = a == null ? "" : a.replace(",", "");
        b = b == null ? "" : b.replace(",", "");
        Double x = toDouble(a), y = toDouble(b);
        int c = x != null && y != null ? Double.compare(x, y) : COLLATOR.compare(a, b);
        return c != 0 ? c : tie;
    }

    private static int toInt(String s) {
        return (int) toDouble(s, 0);
    }

    private static double toDouble(String s, double otherwise) {
        Double d = toDouble(s);
        return d == null ? otherwise : d;
    }

    private static Double toDouble(String s) {
        try {
            return Double.valueOf(norm(s));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Text for comparing: Latin digits, Persian yeh and kaf, no spaces, lower case. */
    static String norm(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : (s == null ? "" : s).toCharArray()) {
            if (c >= '\u06F0' && c <= '\u06F9') c = (char) ('0' + c - '\u06F0');
            else if (c >= '\u0660' && c <= '\u0669') c = (char) ('0' + c - '\u0660');
            else if (c == '\u064A' || c == '\u0649') c = '\u06CC';
            else if (c == '\u0643') c = '\u06A9';
            else if (c == '\u066B') c = '.';
            if (!Character.isWhitespace(c) && c != '\u200C' && c != '\u066C') b.append(c);
        }
        return b.toString().toLowerCase(Locale.ROOT);
    }

    /** Whether a filter value really filters: not empty and not an "any" spinner text. */
    private static boolean given(String v) {
        return !norm(v).isEmpty() && !ANY.contains(norm(v));
    }

    /** Same text, or the same leading number ("2" and "2 خواب"). */
    private static boolean same(String a, String b) {
        if (norm(a).equals(norm(b))) return true;
        double x = amount(a);
        return x >= 0 && x == amount(b);
    }

    private static final Collator COLLATOR = Collator.getInstance(new ULocale("fa"));
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    /** The amount in a price label such as "500 میلیون" or "1.5 میلیارد"; -1 when it has no number. */
    static double amount(String label) {
        String t = norm(label).replace(",", "");
        Matcher m = NUMBER.matcher(t);
        if (!m.find()) return -1;
        double v = Double.parseDouble(m.group());
        return t.contains("میلیارد") ? v * 1e9 : t.contains("میلیون") ? v * 1e6 : t.contains("هزار") ? v * 1e3 : v;
    }

    private static boolean within(long v, String from, String to) {
        double f = amount(from), t = amount(to);
        return f < 0 && t < 0 || v > 0 && (f < 0 || v >= f) && (t < 0 || v <= t);
    }

    /** yyyymmdd of a Jalali "y/m/d" date, or -1. */
    private static int dateKey(String date) {
        String[] p = norm(date).split("[/-]");
        if (p.length != 3) return -1;
        int y = toInt(p[0]), m = toInt(p[1]), d = toInt(p[2]);
        return y > 0 && m > 0 && d > 0 ? y * 10000 + m * 100 + d : -1;
    }

    /** Today in the Jalali calendar, as yyyy/mm/dd. */
    static String today() {
        Calendar c = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        return String.format(Locale.ROOT, "%04d/%02d/%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
    }
}
