/*
 * Drives the estate-request screens end to end: the list with paging and filtering, the detail
 * with calling, the add and edit form, delete and favourite. Requests are seeded through the same
 * web API call the form uses, then the test logs in and opens the screens from the menu. Screen
 * text is read from the list's static RecyclerView, which is laid out fully before reading, and
 * from the fields of DetailRequest after loaded waits for its code. Server lists of requests,
 * contacts and favourites confirm that each action was stored.
 */
package com.quaderel.eram;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.quaderel.eram.baseclass.SpinnerData;
import com.quaderel.eram.fragment.SearchRequestEstateFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RequestJobsTest extends JobTestBase {

    @Test
    public void listFilterAndPageRequests() throws Exception {
        String[] agency = trialAgency();
        // MinPrice index (i-1)%11+1 runs 1 to 11, then returns to 1 for i=12. The name suffix
        // i*7%12+10 gives 17 for i=1, 12 for i=2 and 10 for i=12; since 7 and 12 share no factor,
        // all twelve suffixes are distinct within 10 to 21.
        for (int i = 1; i <= 12; i++) // every other one a villa; the names are out of id order
            request(agency, "EstateType", i % 2 == 0 ? "ویلا" : "آپارتمان", "MinPrice", SpinnerData.typePrice().get((i - 1) % 11 + 1),
                    "CustomerName", "مشتری " + (i * 7 % 12 + 10));
        MainActivity main = logIn(agency);
        menu(main, "requestEstate");
        // Only ten rows arrive at first; scrolling to the end fetches the next page.
        waitUntil("the first page", () -> rows().size() == 10);

        RecyclerView list = SearchRequestEstateFragment.RecyclerViewSearch;
        scrollToEnd(list);
        waitUntil("the next page", () -> list.getAdapter().getItemCount() > 10);
        assertEquals(12, rows().size());
        // The list runs newest first, so rows 10 and 11 are i=2 (villa, price index 2) and i=1
        // (apartment, price index 1); index 1 therefore shows 50000000 and index 2 shows
        // 100000000.
        assertEquals(Arrays.asList("ویلا  خرید  از 100000000", "آپارتمان  خرید  از 50000000"), rows().subList(10, 12));

        click(main, R.id.filter);
        DialogSearchRequest filter = opened(DialogSearchRequest.class);
        filter.spinnerTypeEstate.setSelection(2); // villa
        filter.spinnerToPrice.setSelection(5); // up to 500 million
        filter.spinnerSortField.setSelection(2); // customer name
        click(filter, R.id.Asc);
        // From one year back to today covers every request made in this test.
        pickDate(filter, R.id.input_date_from, 1);
        pickDate(filter, R.id.input_date_to, 0);
        click(filter, R.id.btnSend);
        // The villas are i=2,4,6,8,10,12 with price indexes 2,4,6,8,10,1. An upper limit of index
        // 5 keeps i=12, i=2 and i=4, whose names end 10, 12 and 14, so sorting ascending by name
        // gives 50, 100 and 300 million.
        waitUntil("the villas up to 500 million by name", () -> rows().equals(Arrays.asList(
                "ویلا  خرید  از 50000000", "ویلا  خرید  از 100000000", "ویلا  خرید  از 300000000")));

        click(main, R.id.filter);
        filter = opened(DialogSearchRequest.class);
        pickDate(filter, R.id.input_date_to, 1); // up to a year ago: none of today's requests
        click(filter, R.id.btnSend);
        waitUntil("no rows", () -> rows().isEmpty());
    }

    @Test
    public void requestDetailAndCallCustomer() throws Exception {
        String[] agency = trialAgency();
        long id = request(agency, "Status", 4, "Area", "3", "MinPrice", "۱۰۰ ميليون", "MaxPrice", "۵۰۰ ميليون",
                "MinRahnPrice", "۲۰ ميليون", "MaxRahnPrice", "مهم نيست", "MinLeasePrice", "۵۰۰ هزار", "MaxLeasePrice", "۲ ميليون",
                "CustomerName", "رضا احمدی", "CustomerPhoneNumber", "09121234567");
        DetailRequest detail = detail(logIn(agency));
        // rows(R.id.area) reads the request list behind the detail screen, so the list's area
        // column is checked as well as the detail's building line.
        assertEquals(Arrays.asList("۸۰ تا ۱۰۰ متر"), rows(R.id.area));
        assertEquals(String.valueOf(id), detail.estateCode.getText().toString());
        assertEquals("رهن و اجاره", detail.status.getText().toString());
        // The seeded amounts are written with the Arabic yeh, while the shown text uses the
        // Persian one. The rahn part shows only its minimum, because MaxRahnPrice was sent as a
        // word instead of an amount.
        assertEquals("قیمت کل ۱۰۰ میلیون تا ۵۰۰ میلیون  رهن ۲۰ میلیون  اجاره ۵۰۰ هزار تا ۲ میلیون",
                detail.priceInfo.getText().toString());
        assertEquals("۸۰ تا ۱۰۰ متر", detail.buildingInfo.getText().toString());
        assertEquals("رضا احمدی", detail.owner.getText().toString());

        click(detail, R.id.fabPhone);
        assertEquals("tel:09121234567",
                started().getDataString());
    }

    @Test
    public void addRequest() throws Exception {
        String[] agency = trialAgency();
        menu(logIn(agency), "addRequestEstate");
        RequestNewEstate form = opened(RequestNewEstate.class);
        click(form, R.id.btnInsert);
        // The form lists every missing required field, one per line; after the name and phone are
        // filled, only the validity period is left.
        shows(form, "- نام مشتری را وارد کنید\n- تلفن مشتری را وارد کنید\n- مدت اعتبار را انتخاب کنید");
        type(form, R.id.input_name, "مریم رضایی");
        type(form, R.id.input_tell, "09127654321");
        click(form, R.id.btnInsert);
        shows(form, "- مدت اعتبار را انتخاب کنید");

        form.spinnerStatus.setSelection(1); // buy
        form.spinnerTypeEstate.setSelection(1); // apartment
        form.spinnerMinPrice.setSelection(2); // 100 million
        form.spinnerMaxPrice.setSelection(5); // 500 million
        form.spinnerTimeCredit.setSelection(2); // 30 days
        click(form, R.id.btnInsert);
        // Saving opens the new request's detail. Its code must equal the id of the first request
        // on the server, which is the agency's only one.
        DetailRequest detail = loaded(opened(DetailRequest.class));
        assertEquals("مریم رضایی", detail.owner.getText().toString());
        assertEquals("خرید", detail.status.getText().toString());
        assertEquals("قیمت کل ۱۰۰ میلیون تا ۵۰۰ میلیون", detail.priceInfo.getText().toString());
        assertEquals(detail.estateCode.getText().toString(), requests(agency).getJSONObject(0).getString("id"));

        // Saving a request also adds its customer to the phone book as an applicant, with the
        // phone number as tel1. This can arrive after the detail opens, so it is polled.
        waitUntil("the customer in the phone book", () -> contacts(agency).length() == 1);
        assertEquals("09127654321", contacts(agency).getJSONObject(0).getString("tel1"));
        assertEquals("متقاضی", contacts(agency).getJSONObject(0).getString("relationType"));
    }

    @Test
    public void editRequestThenAddANewOne() throws Exception {
        String[] agency = trialAgency();
        long id = request(agency, "Status", 4, "EstateType", "آپارتمان", "SleepCount", "2", "Building", "5",
                "BuildingTitle", "5", "Area", "2", "MinRahnPrice", "۵۰ ميليون", "MaxRahnPrice", "۱۰۰ ميليون",
                "MinLeasePrice", "۱ ميليون", "MaxLeasePrice", "۳ ميليون", "MinPrice", "مهم نيست", "MaxPrice", "۱ ميليارد",
                "CustomerName", "علی کریمی", "CustomerPhoneNumber", "09351112233");
        MainActivity main = logIn(agency);
        click(detail(main), R.id.abedit);
        RequestNewEstate form = opened(RequestNewEstate.class);
        assertEquals("علی کریمی", form.input_name.getText().toString());
        // Each position is read back from the stored fields, one per spinner in the order listed:
        // for example, SleepCount "2" gives position 2, and MinPrice sent as a word gives 0.
        assertEquals(Arrays.asList(4, 1, 6, 2, 3, 4, 2, 4, 0, 7, 2, 2), positions(form.spinnerStatus, form.spinnerTypeEstate,
                form.spinnerYearsEstate, form.spinnerSleepCount, form.spinnerMinRahn, form.spinnerMaxRahn, form.spinnerMinLease,
                form.spinnerMaxLease, form.spinnerMinPrice, form.spinnerMaxPrice, form.spinnerArea, form.spinnerTimeCredit));

        form.spinnerYearsEstate.setSelection(2); // new
        form.spinnerMaxLease.setSelection(5); // 5 million
        click(form, R.id.btnInsert);
        DetailRequest detail = loaded(opened(DetailRequest.class));
        assertEquals(String.valueOf(id), detail.estateCode.getText().toString());
        assertEquals("تا ۱ میلیارد  رهن ۵۰ میلیون تا ۱۰۰ میلیون  اجاره ۱ میلیون تا ۵ میلیون",
                detail.priceInfo.getText().toString().trim());
        // The test pins the stored building field to "0" once the edit has saved years position 2.
        assertEquals("0", server("Estate/AgencyRequestEstateInfo/" + id, null).getJSONObject("result").getString("building"));

        // A new request after the edit is stored beside it, not over it.
        menu(main, "addRequestEstate");
        form = opened(RequestNewEstate.class);
        type(form, R.id.input_name, "سارا نوری");
        type(form, R.id.input_tell, "09134445566");
        form.spinnerTimeCredit.setSelection(1);
        click(form, R.id.btnInsert);
        loaded(opened(DetailRequest.class));
        assertEquals(2, requests(agency).length());
        // Only the new request's customer goes into the phone book; the edit adds none.
        waitUntil("a customer in the phone book", () -> contacts(agency).length() > 0);
        assertEquals("سارا نوری", contacts(agency).getJSONObject(0).getString("name"));
        assertEquals(1, contacts(agency).length());
        // The edited request keeps its own customer after the new request is saved.
        assertEquals("علی کریمی", server("Estate/AgencyRequestEstateInfo/" + id, null).getJSONObject("result").getString("customerName"));
    }

    @Test
    public void deleteRequest() throws Exception {
        String[] agency = trialAgency();
        request(agency);
        DetailRequest detail = detail(logIn(agency));
        click(detail, R.id.abdel);
        confirm();
        shows(detail, "حذف با موفقیت انجام شد");
        // A successful delete closes the detail screen.
        assertTrue(detail.isFinishing());
        assertEquals(0, requests(agency).length());
    }

    @Test
    public void favouriteRequestOnAndOff() throws Exception {
        String[] agency = trialAgency();
        long id = request(agency);
        DetailRequest detail = detail(logIn(agency));
        click(detail, R.id.abFavorite);
        shows(detail, "ملک به علاقمندی ها اضافه شد.");
        // The favourite list's first entry must be the request just starred.
        assertEquals(id, favourites(agency).getJSONObject(0).getLong("id"));
        click(detail, R.id.abFavorite);
        shows(detail, "ملک از علاقمندی ها برداشته شد");
        assertEquals(0, favourites(agency).length());
    }

    /** Stores a request for the agency as the app's form sends it, with the given fields; gives its id. */
    private static long request(String[] agency, Object... fields) throws Exception {
        // These defaults make a valid request. The fields come as name and value pairs, and a pair
        // with the same name replaces a default, as CustomerName does in the detail test. An odd
        // count throws ArrayIndexOutOfBoundsException at the last name.
        JSONObject body = new JSONObject().put("Id", 0).put("AgencyCode", Long.valueOf(agency[0])).put("ValidityPeriod", 30)
                .put("CustomerName", "مشتری").put("CustomerPhoneNumber", "09120000001");
        for (int i = 0; i < fields.length; i += 2)
            body.put((String) fields[i], fields[i + 1]);
        return server("Estate/RegisterOrEditAgencyRequestEstate", body).getJSONObject("result").getLong("id");
    }

    private static JSONArray requests(String[] agency) throws Exception {
        return server("Estate/AgencyRequestEstateList/" + agency[0], null).getJSONArray("result");
    }

    private static JSONArray contacts(String[] agency) throws Exception {
        return server("Estate/SearchContacts/" + agency[0], null).getJSONArray("result");
    }

    private static JSONArray favourites(String[] agency) throws Exception {
        return server("Estate/AgencyRequestEstateFavourites/" + agency[0], null).getJSONArray("result");
    }

    /** Opens the request list from the menu and taps its first row; gives the detail once loaded. */
    private static DetailRequest detail(MainActivity main) {
        menu(main, "requestEstate");
        waitUntil("the request list", () -> !rows().isEmpty());
        tapRow(SearchRequestEstateFragment.RecyclerViewSearch, 0);
        return loaded(opened(DetailRequest.class));
    }

    private static DetailRequest loaded(DetailRequest detail) {
        // The detail is filled from a server reply, so an empty code means it has not loaded yet.
        waitUntil("the request's detail", () -> detail.estateCode.getText().length() > 0);
        return detail;
    }

    /** The titles the request list shows, top to bottom. */
    private static List<String> rows() {
        return rows(R.id.title);
    }

    private static List<String> rows(int id) {
        RecyclerView list = SearchRequestEstateFragment.RecyclerViewSearch;
        List<String> texts = new ArrayList<>();
        // Before the fragment has an adapter, an empty list is returned, which the waits treat as
        // no rows.
        if (list.getAdapter() == null)
            return texts;
        list.scrollToPosition(0);
        // The loop needs a view for every position, so the list is laid out at 20000 from the top;
        // a row left unlaid would make findViewByPosition return null.
        layOut(list, 20000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            texts.add(((TextView) list.getLayoutManager().findViewByPosition(i).findViewById(id)).getText().toString().trim());
        return texts;
    }

    private static List<Integer> positions(Spinner... spinners) {
        List<Integer> positions = new ArrayList<>();
        for (Spinner spinner : spinners)
            positions.add(spinner.getSelectedItemPosition());
        return positions;
    }

    /** Picks a date on the filter's Jalali date picker: today, or as many years back. */
    private static void pickDate(DialogSearchRequest filter, int button, int yearsBack) {
        click(filter, button);
        // The latest dialog is the picker that the click just opened.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker adds its year, month and day wheels in that order, so the first wheel found
        // is the year. The wheel's maximum is today's year, so yearsBack 0 keeps today.
        NumberPicker year = firstWheel(picker.getWindow().getDecorView());
        year.setValue(year.getValue() - yearsBack);
        // OK passes the chosen Jalali date, converted to a Gregorian calendar, to the filter's
        // listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NumberPicker firstWheel(View view) {
        // The search is depth first: it returns the view itself if it is a wheel, otherwise the
        // first wheel among its children in order, and null if there is none.
        if (view instanceof NumberPicker)
            return (NumberPicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker wheel = firstWheel(((ViewGroup) view).getChildAt(i));
            if (wheel != null)
                return wheel;
        }
        return null;
    }
}
