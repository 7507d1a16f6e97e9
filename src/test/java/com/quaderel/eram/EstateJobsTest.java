/*
 * Drives the estate screens end to end under Robolectric: each test signs up a fresh trial agency,
 * seeds estates straight through the web API with estate(), logs in through the login screen and
 * then works the list, filter dialog, detail, insert/edit form, image picker, map and favourites
 * as a user would. Waits go through waitUntil, which idles the main looper until a condition
 * holds, so results that arrive from network threads are observed without fixed sleeps. The tests
 * read the app's own static fields (SearchEstateFragment.RecyclerViewSearch,
 * FavoriteEstateFragment.RecyclerViewSearch, MainActivity.activity, InsertEstate.activity,
 * MainActivity.menuList) to reach views and the current activity instance. The order inside each
 * test matters: the agency must exist before estates are saved for it, estates before logIn loads
 * the list, and opened() must follow the click that starts the screen.
 */
package com.quaderel.eram;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.quaderel.eram.baseclass.BaseUrl;
import com.quaderel.eram.fragment.FavoriteEstateFragment;
import com.quaderel.eram.fragment.SearchEstateFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class EstateJobsTest extends JobTestBase {

    /**
     * Base64 image text; it is sent as ImageContent with extension png when the image is uploaded
     * directly, and decoded into a temp file handed to the picker result, so the downloaded bytes
     * are compared with these decoded bytes.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    @Test
    public void listAndFilterEstates() throws Exception {
        // A new agency per test means the list holds only the estates seeded here, which the exact
        // row counts and titles below rely on.
        String[] agency = trialAgency();
        // The ten seeds are chosen so each filter below drops some by a single field: the villa by
        // type, the three-bedroom flat by sleep count, the one saved next by region, and the rest
        // by deal kind and price range.
        estate(agency, "MType=آپارتمان,Sell=true,SumPrice=2000000000,SleepCnt1=2,Region=ونک");
        estate(agency, "MType=آپارتمان,Sell=true,SumPrice=800000000,SleepCnt1=2,Region=ونک");
        estate(agency, "MType=آپارتمان,Sell=true,SumPrice=300000000,SleepCnt1=2,Region=ونک");
        estate(agency, "MType=آپارتمان,Sell=true,SumPrice=6000000000,SleepCnt1=2,Region=ونک");
        estate(agency, "MType=آپارتمان,Rahn=true,RahnPrice=900000000,SleepCnt1=2,Region=ونک");
        estate(agency, "MType=آپارتمان,Rahn=true,RahnPrice=600000000,SleepCnt1=2,Region=ونک");
        estate(agency, "MType=آپارتمان,Rahn=true,RahnPrice=100000000,SleepCnt1=2,Region=ونک");
        estate(agency, "MType=ویلا,Sell=true,SumPrice=900000000,SleepCnt1=2,Region=ونک");
        estate(agency, "MType=آپارتمان,Sell=true,SumPrice=1000000000,SleepCnt1=3,Region=ونک");
        // Its id is kept to search by estate number at the end.
        int other = estate(agency, "MType=آپارتمان,Sell=true,SumPrice=1500000000,SleepCnt1=2,Region=تجریش");
        MainActivity main = logIn(agency);
        RecyclerView list = SearchEstateFragment.RecyclerViewSearch;
        // Unfiltered, the list shows every estate of the agency, hence exactly ten.
        waitUntil("all ten estates", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        click(main, R.id.filter);
        DialogSearch filter = opened(DialogSearch.class);
        select(filter, R.id.spinnerTypeEstateSearch, "آپارتمان");
        select(filter, R.id.spinnerTypeAssignmentSearch, "رهن");
        select(filter, R.id.spinnerFromLeaseSearch, "۵۰۰ میلیون");
        select(filter, R.id.spinnerToLeaseSearch, "۱ میلیارد");
        select(filter, R.id.spinnersleepCountSearch, "2");
        type(filter, R.id.input_range_search, "ونک");
        select(filter, R.id.spinnerDateSearch, "امروز");
        select(filter, R.id.spinnerSortSearch, "رهن");
        click(filter, R.id.Asc);
        click(filter, R.id.btnSend);
        // Of the three rahn flats, only 600M and 900M lie in the 500M–1B range; ascending order
        // puts 600M first. Titles are compared exactly after an outer trim, so the double space in
        // these rahn rows is part of the expected text.
        waitUntil("the two flats in the rahn range", () -> rowsAre(list, "آپارتمان  600,000,000", "آپارتمان  900,000,000"));

        // Reopened, the filter shows and sends the rahn range it was sent with.
        click(main, R.id.filter);
        filter = opened(DialogSearch.class);
        // prices() joins the two labels and the two selected entries with single spaces; the
        // labels name rahn because rahn was the deal sent.
        assertEquals("از رهن ۵۰۰ میلیون تا رهن ۱ میلیارد", prices(filter));
        // Only the direction changes, so the same two rows come back reversed.
        click(filter, R.id.Desc);
        click(filter, R.id.btnSend);
        waitUntil("the same two, dearest first", () -> rowsAre(list, "آپارتمان  900,000,000", "آپارتمان  600,000,000"));

        // Choosing another deal by hand swaps the price lists.
        click(main, R.id.filter);
        filter = opened(DialogSearch.class);
        select(filter, R.id.spinnerTypeAssignmentSearch, "فروش");
        // Switching the deal to sale relabels both ends and resets both selections to the "doesn't
        // matter" entry.
        assertEquals("از قیمت مهم نیست تا قیمت مهم نیست", prices(filter));
        select(filter, R.id.spinnerFromLeaseSearch, "۵۰۰ میلیون");
        select(filter, R.id.spinnerToLeaseSearch, "۵ میلیارد");
        select(filter, R.id.spinnerSortSearch, "قیمت");
        click(filter, R.id.Asc);
        click(filter, R.id.btnSend);
        // The sleep count and region chosen before still apply: 300M falls below and 6B above the
        // range, the 1B flat has three bedrooms, the 1.5B flat lies in another region and the 900M
        // estate is a villa, leaving 800M and 2B.
        waitUntil("the two cheap flats, cheapest first",
                () -> rowsAre(list, "آپارتمان 800,000,000", "آپارتمان 2,000,000,000"));

        // All the filter finds has come: the end of the list asks for no next page, and a next page
        // would be asked with the same filter.
        scrollToEnd(list);
        assertFalse(dialogTexts().contains("دریافت اطلاعات صفحه بعد، لطفا منتظر باشید..."));
        // assertSame compares the two static fields by reference, not by equality.
        assertSame(MainActivity.searchReload, MainActivity.refreshSearch);

        // Reopened, the filter shows and sends the price range and direction chosen before.
        click(main, R.id.filter);
        filter = opened(DialogSearch.class);
        // The type, direction and price range survive reopening, unlike the reset at 97, which
        // happens only when the deal is changed by hand.
        assertEquals("آپارتمان", ((Spinner) filter.findViewById(R.id.spinnerTypeEstateSearch)).getSelectedItem());
        assertTrue(((RadioButton) filter.findViewById(R.id.Asc)).isChecked());
        assertEquals("از قیمت ۵۰۰ میلیون تا قیمت ۵ میلیارد", prices(filter));
        // Raising the upper bound to 10B lets the 6B flat in as the third row.
        select(filter, R.id.spinnerToLeaseSearch, "۱۰ میلیارد");
        click(filter, R.id.btnSend);
        waitUntil("the three flats, cheapest first",
                () -> rowsAre(list, "آپارتمان 800,000,000", "آپارتمان 2,000,000,000", "آپارتمان 6,000,000,000"));

        click(main, R.id.filter);
        filter = opened(DialogSearch.class);
        // Only the estate saved at 66 is expected, though its region differs from the one typed at
        // 78.
        type(filter, R.id.input_number_estate_search, String.valueOf(other));
        click(filter, R.id.btnSend);
        waitUntil("only the estate with that number", () -> rowsAre(list, "آپارتمان 1,500,000,000"));
    }

    @Test
    public void estateDetailShareAndCall() throws Exception {
        String[] agency = trialAgency();
        // Owner, phone, street and comment are seeded so the detail screen, the share text and the
        // dial intent can be checked against them.
        int id = estate(agency, "MType=آپارتمان,Sell=true,SumPrice=900000000,OwnerAddress=مریم احمدی,"
                + "Tel1=09125556677,Street=ولیعصر,Comment=نزدیک مترو");
        // The server answers with the stored image name; joined to BaseUrl.imageUrl it is the
        // address the slider is expected to load.
        String image = server("Estate/AddEstateImage", new JSONObject().put("EstateId", id).put("ImageContent", PNG)
                .put("ImageFileExtension", "png")).getJSONObject("result").getString("imageContent");
        logIn(agency);
        waitUntil("the estate's row", () -> rowsAre(SearchEstateFragment.RecyclerViewSearch, "آپارتمان 900,000,000"));
        // tapRow goes through the list's touch listeners, as a finger would, rather than calling a
        // click handler.
        tapRow(SearchEstateFragment.RecyclerViewSearch, 0);
        Detail detail = opened(Detail.class);
        shows(detail, "قیمت کل 900,000,000 تومان");
        shows(detail, "مریم احمدی");
        shows(detail, "نزدیک مترو");
        waitUntil("the image in the slider", () -> (BaseUrl.imageUrl + image).equals(slide(detail)));

        click(detail, R.id.abShare);
        // started() takes the next started intent, so the share intent is taken here and the dial
        // intent after the next click.
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The whole share text is the failure message; it must open with the estate number on its
        // own line and hold the comment line.
        assertTrue(text, text.startsWith("شماره ملک: " + id + "\n") && text.contains("توضیحات: نزدیک مترو\n"));

        click(detail, R.id.fabPhone);
        // The phone button dials the stored Tel1 as a tel: URI.
        assertEquals("tel:09125556677", started().getDataString());
    }

    @Test
    public void addEstate() throws Exception {
        String[] agency = trialAgency();
        MainActivity main = logIn(agency);
        menu(main, "addEstate");
        InsertEstate insert = opened(InsertEstate.class);
        click(insert, R.id.btnNext);
        // Next on an empty form lists every missing required field in one message; the newlines
        // and spaces are matched exactly.
        shows(insert, "- نام مشتری  را وارد کنید\n - تلفن مشتری  را وارد کنید\n - خیابان را وارد کنید\n"
                + " - نوع ملک را انتخاب کنید.\n - وضعیت ملک را انتخاب کنید.");

        type(insert, R.id.input_name, "رضا محمدی");
        type(insert, R.id.input_tell, "09121112233");
        select(insert, R.id.spinnerTypeEstate, "آپارتمان");
        type(insert, R.id.input_area, "ونک");
        type(insert, R.id.input_street, "ملاصدرا");
        click(insert, R.id.Sell);
        // Turning the phone keeps what was typed.
        insert.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        insert = InsertEstate.activity;
        assertEquals("رضا محمدی", ((EditText) insert.findViewById(R.id.input_name)).getText().toString());
        // The price, room and option fields are typed after Next.
        click(insert, R.id.btnNext);
        type(insert, R.id.sumPrice, "900000000");
        type(insert, R.id.sleepCnt1, "2");
        // The checked options appear as labels on the detail screen at 188 and 189.
        click(insert, R.id.hiddenOptic);
        click(insert, R.id.kitchenS1);
        click(insert, R.id.btnInsert);

        // Saving opens the new estate's detail screen directly.
        Detail detail = opened(Detail.class);
        shows(detail, "قیمت کل 900,000,000 تومان");
        shows(detail, "منطقه ونک، ملاصدرا");
        shows(detail, "فروش - نامشخص");
        shows(detail, "فیبر نوری");
        shows(detail, "آشپزخانه اپن");
        shows(detail, "رضا محمدی");
        // The owner is also stored as a contact of the agency; the first contact's name, phone and
        // relation type are read back from the server.
        JSONObject owner = server("Estate/SearchContacts/" + agency[0], null).getJSONArray("result").getJSONObject(0);
        assertEquals("رضا محمدی 09121112233 واگذاری",
                owner.getString("name") + " " + owner.getString("tel1") + " " + owner.getString("relationType"));

        // Its row names the agency's city, which the form saved as the city's id.
        click(detail, R.id.abBack);
        // Back from the detail, the search list is reopened through the drawer so it reloads with
        // the new estate.
        menu(main, "searchEstate");
        waitUntil("the new estate's row", () -> rowsAre(SearchEstateFragment.RecyclerViewSearch, "آپارتمان 900,000,000"));
        // Row 0 is already bound because rowsAre laid the list out; its description starts with
        // the city name resolved from the saved city id.
        assertTrue(((TextView) SearchEstateFragment.RecyclerViewSearch.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.description)).getText().toString().startsWith("جهت فروش درتهران منطقه ونک"));
    }

    @Test
    public void editEstate() throws Exception {
        String[] agency = trialAgency();
        // HiddenOptic=true is seeded so the edit form can be checked to tick hiddenOptic and leave
        // the separate hidenOptic box unticked.
        estate(agency, "MType=ویلا,Sell=true,SumPrice=900000000,OwnerAddress=مریم احمدی,Tel1=09125556677,"
                + "Region=ونک,Street=ولیعصر,HiddenOptic=true");
        Detail detail = openFirstEstate(agency);
        click(detail, R.id.abedit);
        InsertEstate insert = opened(InsertEstate.class);
        // The form fills itself from the server after opening, so its fields are waited for rather
        // than read at once.
        waitUntil("the stored estate", () -> text(insert, R.id.input_name).equals("مریم احمدی"));
        assertEquals("09125556677 ونک ولیعصر", text(insert, R.id.input_tell) + " " + text(insert, R.id.input_area)
                + " " + text(insert, R.id.input_street));
        assertEquals("ویلا", ((Spinner) insert.findViewById(R.id.spinnerTypeEstate)).getSelectedItem());
        assertTrue(((CheckBox) insert.findViewById(R.id.Sell)).isChecked());
        type(insert, R.id.input_street, "ظفر");
        click(insert, R.id.btnNext);
        // The form holds the raw digits, without the grouping the detail screen shows.
        assertEquals("900000000", text(insert, R.id.sumPrice));
        assertTrue(((CheckBox) insert.findViewById(R.id.hiddenOptic)).isChecked());
        assertFalse(((CheckBox) insert.findViewById(R.id.hidenOptic)).isChecked());
        type(insert, R.id.sumPrice, "950000000");
        click(insert, R.id.btnInsert);
        // The success message appears on the form itself, which stays open until Back.
        shows(insert, "ثیت با موفقیت انجام شد");

        click(insert, R.id.abBack);
        // Back from the form opens a fresh detail screen showing the edited price and street.
        detail = opened(Detail.class);
        shows(detail, "قیمت کل 950,000,000 تومان");
        shows(detail, "منطقه ونک، ظفر");
        shows(detail, "فیبر نوری");
    }

    @Test
    public void deleteEstate() throws Exception {
        String[] agency = trialAgency();
        estate(agency, "MType=ویلا,Sell=true,SumPrice=700000000");
        estate(agency, "MType=آپارتمان,Sell=true,SumPrice=900000000");
        // The detail is expected to show the apartment, so row 0 is expected to be the estate
        // saved last.
        Detail detail = openFirstEstate(agency);
        // Kept before deleting, since the detail screen finishes itself afterwards.
        MainActivity main = MainActivity.activity;
        shows(detail, "آپارتمان");
        click(detail, R.id.abdel);
        // confirm presses the positive button of the latest dialog.
        confirm();
        shows(detail, "حذف با موفقیت انجام شد");
        assertTrue(detail.isFinishing());

        menu(main, "searchEstate");
        waitUntil("the list without it", () -> rowsAre(SearchEstateFragment.RecyclerViewSearch, "ویلا 700,000,000"));
    }

    @Test
    public void addAndDeleteImage() throws Exception {
        String[] agency = trialAgency();
        int id = estate(agency, "MType=آپارتمان,Sell=true");
        Detail detail = openFirstEstate(agency);
        // slide() gives null for the no-image slide, so this waits until the slider has loaded and
        // holds no image.
        waitUntil("an empty slider", () -> slide(detail) == null);

        click(detail, R.id.fab);
        Intent pick = started();
        // The image button starts a picker by this action string; its result is faked below with
        // the path extra the screen reads.
        assertEquals("luminous.ACTION_PICK", pick.getAction());
        File file = File.createTempFile("pick", ".png");
        Files.write(file.toPath(), Base64.getDecoder().decode(PNG));
        // receiveResult hands the result to the detail screen as if the picker had returned it.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("single_path", file.getPath()));
        shows(detail, "ثبت تصویر با موفقیت انجام شد");
        waitUntil("the new image in the slider", () -> slide(detail) != null && slide(detail).startsWith(BaseUrl.imageUrl));
        // Stored image names start with the estate id and an underscore.
        assertTrue(slide(detail).startsWith(BaseUrl.imageUrl + id + "_"));
        // The image is downloaded from its address and must equal the picked file byte for byte.
        try (InputStream in = new URL(slide(detail)).openStream()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }

        click(detail, R.id.fabDelet);
        DialogImageDelete images = opened(DialogImageDelete.class);
        RecyclerView grid = images.findViewById(R.id.RecyclerViewImageDelete);
        // The grid is laid out so its first row is bound before its delete button is pressed.
        layOut(grid, 2000);
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.del).performClick();
        // No keeps the images open.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Answering No leaves the image screen open; answering yes at 278 closes it and deletes
        // the image.
        assertFalse(images.isFinishing());
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.del).performClick();
        confirm();
        assertTrue(images.isFinishing());
        shows(detail, "حذف تصویر با موفقیت انجام شد");
        waitUntil("the slider without it", () -> slide(detail) == null);
    }

    @Test
    public void setEstateLocation() throws Exception {
        String[] agency = trialAgency();
        int id = estate(agency, "MType=زمین,Sell=true");
        Detail detail = openFirstEstate(agency);
        click(detail, R.id.abmap);
        Map map = opened(Map.class);
        GoogleMap google = googleMap(map);
        // Taps the map at this point; the insert button then sends it to the server.
        google.click(new LatLng(35.7575, 51.41));
        click(map, R.id.insert);
        shows(map, "ثیت با موفقیت انجام شد");
        // The map screen closes itself once the location is saved.
        waitUntil("the map to close", map::isFinishing);
        // The stored point is read back from the server as text.
        JSONObject stored = server("Estate/EstateLocation/" + id, null).getJSONObject("result");
        assertEquals("35.7575 51.41", stored.getString("latitude") + " " + stored.getString("longitude"));

        click(detail, R.id.abmap);
        GoogleMap again = googleMap(opened(Map.class));
        // On reopening, the map places a marker on the stored point; marker() throws on an empty
        // marker list, which waitUntil reports at once rather than retrying.
        waitUntil("the marker at the stored point", () -> marker(again).latitude == 35.7575
                && marker(again).longitude == 51.41);
    }

    @Test
    public void favouriteOnAndOff() throws Exception {
        String[] agency = trialAgency();
        estate(agency, "MType=مغازه,Rahn=true,RahnPrice=300000000");
        Detail detail = openFirstEstate(agency);
        MainActivity main = MainActivity.activity;
        // icon() reads the drawable resource the button was created from.
        assertEquals(R.drawable.bookmark, icon(detail));
        // A double tap, the second before the first is answered, leaves no waiting dialog behind.
        detail.findViewById(R.id.abFavorite).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        click(detail, R.id.abFavorite);
        shows(detail, "ملک به علاقمندی ها اضافه شد.");
        // Both waiting dialogs must be shown-and-closed, none left showing.
        waitUntil("both dialogs closed", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(R.drawable.bookmarkhover, icon(detail));
        click(detail, R.id.abBack);

        menu(main, "favorite");
        waitUntil("the estate among the favourites",
                () -> rowsAre(FavoriteEstateFragment.RecyclerViewSearch, "مغازه  300,000,000"));
        tapRow(FavoriteEstateFragment.RecyclerViewSearch, 0);
        Detail favourite = opened(Detail.class);
        // The favourite state is loaded after the screen opens, so the icon is waited for.
        waitUntil("the favourite icon", () -> icon(favourite) == R.drawable.bookmarkhover);
        click(favourite, R.id.abFavorite);
        shows(favourite, "ملک از علاقمندی ها برداشته شد");
        assertEquals(R.drawable.bookmark, icon(favourite));

        click(favourite, R.id.abBack);
        menu(main, "favorite");
        // With no titles, rowsAre holds once the list has loaded with zero rows.
        waitUntil("no favourites", () -> rowsAre(FavoriteEstateFragment.RecyclerViewSearch));
    }

    /** Saves an estate of the agency straight on the web API, from "Key=value,..." pairs; gives its id. */
    private static int estate(String[] agency, String fields) throws Exception {
        // Each pair splits at "," and "=", so no value may contain either sign, and every value
        // goes into the JSON as a string, "true" and numbers included.
        JSONObject body = new JSONObject();
        for (String pair : fields.split(","))
            body.put(pair.split("=")[0], pair.split("=")[1]);
        // The agency's code and password go in the query as username and password; the answer's
        // result.id is the new estate's id.
        return server("Estate/RegisterOrEditEstate?username=" + agency[0] + "&password=" + agency[1], body)
                .getJSONObject("result").getInt("id");
    }

    /**
     * Logs in, waits for at least one row, taps row 0 and returns its detail screen.
     */
    private static Detail openFirstEstate(String[] agency) {
        logIn(agency);
        waitUntil("the estates", () -> SearchEstateFragment.RecyclerViewSearch.getAdapter() != null
                && SearchEstateFragment.RecyclerViewSearch.getAdapter().getItemCount() > 0);
        tapRow(SearchEstateFragment.RecyclerViewSearch, 0);
        return opened(Detail.class);
    }

    /** Whether the list has loaded and its rows' titles are these, top to bottom. */
    private static boolean rowsAre(RecyclerView list, String... titles) {
        // Before the list exists or has an adapter this answers false, so waitUntil keeps polling.
        if (list == null || list.getAdapter() == null)
            return false;
        // A height of 20000 binds all rows here; a row left unbound would make findViewByPosition
        // return null, and the exception would end waitUntil at once.
        layOut(list, 20000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            shown.add(((TextView) list.getLayoutManager().findViewByPosition(i).findViewById(R.id.title))
                    .getText().toString().trim());
        // Order counts: the rows must match the titles top to bottom and in number.
        return shown.equals(Arrays.asList(titles));
    }

    /** Picks a spinner entry by its text, as a finger does in the drop-down. */
    private static void select(Activity activity, int id, String item) {
        Spinner spinner = activity.findViewById(id);
        // Entries are matched with equals against the given text, so only String entries can
        // match.
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
                // Idling lets the selection listener run, which is what swaps the price lists at
                // 96.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        // Fails when the spinner has no entry with that text.
        fail("no " + item + " to pick");
    }

    /**
     * Reads, for example, the four parts of "from-label value to-label value" as checked at 88.
     */
    private static String prices(Activity filter) {
        return ((TextView) filter.findViewById(R.id.priceFrom)).getText() + " "
                + ((Spinner) filter.findViewById(R.id.spinnerFromLeaseSearch)).getSelectedItem() + " "
                + ((TextView) filter.findViewById(R.id.priceTo)).getText() + " "
                + ((Spinner) filter.findViewById(R.id.spinnerToLeaseSearch)).getSelectedItem();
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /** The address of the slide shown: null for the no-image slide, "none" before any slide. */
    private static String slide(Detail detail) {
        // getCurrentSlider throws while the slider has no slides, so "none" marks a slider not yet
        // loaded, distinct from the null of the no-image slide.
        SliderLayout slider = detail.findViewById(R.id.slider);
        try {
            return slider.getCurrentSlider().getUrl();
        } catch (RuntimeException e) {
            return "none";
        }
    }

    private static int icon(Detail detail) {
        // getCreatedFromResId is Robolectric's record of the resource id the drawable was loaded
        // from.
        return shadowOf(((ImageButton) detail.findViewById(R.id.abFavorite)).getDrawable()).getCreatedFromResId();
    }

    /** The map of the screen; it asks for the stored point 100 ms after the map is ready. */
    private static GoogleMap googleMap(Map screen) {
        // A one-element array carries the map out of the callback; if the callback has not run
        // after the 100 ms idle, null is returned.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(g -> map[0] = g);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return map[0];
    }

    /** Where the map's one marker stands; the map keeps its markers without a getter. */
    @SuppressWarnings("unchecked")
    private static LatLng marker(GoogleMap map) throws Exception {
        // The marker list is read by reflection from the private markers field, and its first
        // entry's position is returned.
        Field markers = GoogleMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        return ((List<Marker>) markers.get(map)).get(0).getPosition();
    }
}
