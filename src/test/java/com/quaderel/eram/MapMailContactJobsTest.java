/*
 * Drives the map, feature-request and contact-us screens end to end against the test server from
 * JobTestBase, seeding data through web API calls before logging in. Map checks read the static
 * marker list of FragmentMap, which onlyMarker polls until the map has drawn it. Mail checks
 * compare the server's outbox arrays before and after a send, so each assertion looks only at what
 * that test added.
 */
package com.quaderel.eram;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Spinner;

import com.google.android.gms.maps.model.Marker;
import com.quaderel.eram.fragment.FragmentMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapMailContactJobsTest extends JobTestBase {

    @Test
    public void estatesOnMap() throws Exception {
        String[] agency = trialAgency();
        // Three of the four estates get a location; the 3,000,000 lease one gets none and must
        // never get a marker. The opening map is expected to hold exactly the 2,000,000 lease
        // apartment.
        estate(agency, new JSONObject().put("MType", "آپارتمان").put("Lease", true).put("LeasePrice", 2000000), true);
        estate(agency, new JSONObject().put("MType", "آپارتمان").put("Lease", true).put("LeasePrice", 3000000), false);
        String mortgaged = estate(agency, new JSONObject().put("MType", "آپارتمان").put("Rahn", true)
                .put("RahnPrice", 50000000), true);
        estate(agency, new JSONObject().put("MType", "ویلا").put("Sell", true).put("SumPrice", 900000000), true);
        MainActivity main = logIn(agency);

        menu(main, "map");
        Marker marker = onlyMarker();
        assertEquals("آپارتمان", marker.getTitle());
        assertTrue(marker.getSnippet(), marker.getSnippet().startsWith("اجاره 2,000,000 تومان"));

        // The numbers are spinner positions in the filter dialog: type 1 with deal 0 leaves only
        // the villa for sale, and type 0 with deal 1 leaves only the mortgaged apartment.
        marker = filter(main, 1, 0);
        assertEquals("ویلا", marker.getTitle());
        assertTrue(marker.getSnippet(), marker.getSnippet().startsWith("قیمت 900,000,000 تومان"));

        marker = filter(main, 0, 1);
        assertTrue(marker.getSnippet(), marker.getSnippet().startsWith("رهن 50,000,000 تومان"));
        // Clicking the marker must open the detail of that same estate, so both its id and its
        // mortgage price are looked for on the detail screen.
        FragmentMap.mMap.click(marker);
        Detail detail = opened(Detail.class);
        shows(detail, mortgaged);
        shows(detail, "رهن 50,000,000 تومان");
    }

    @Test
    public void requestFeatures() throws Exception {
        String[] agency = trialAgency();
        MainActivity main = logIn(agency);
        menu(main, "facilities");
        click(main, R.id.btn);
        shows(main, "امکانات در خواستی خود را وارد کنید");
        // Counting first lets the new mail be found at index before, whatever the outbox already
        // held.
        int before = server("outbox", null).getJSONArray("mail").length();

        type(main, R.id.input_name, "گزارش ماهانه");
        click(main, R.id.btn);
        shows(main, "درخواست شما ارسال شد");
        JSONArray mail = server("outbox", null).getJSONArray("mail");
        assertEquals(before + 1, mail.length());
        assertEquals("امکانات جدید", mail.getJSONObject(before).getString("subject"));
        // The body is the typed text, a newline and the agency code line; trim drops the
        // whitespace around it.
        assertEquals("گزارش ماهانه\nکد آژانس: " + agency[0],
                mail.getJSONObject(before).getString("body").trim());
    }

    @Test
    public void contactUs() throws Exception {
        MainActivity main = logInNewAgency();
        menu(main, "contacts");
        type(main, R.id.input_description, "سلام");
        click(main, R.id.btn);
        // The error lists missing fields one per line. The second try, with a name and an emptied
        // text, leaves only the text error.
        shows(main, "- نام را وارد کنید\n - متن را وارد کنید");
        type(main, R.id.input_name, "رضا");
        type(main, R.id.input_description, "");
        click(main, R.id.btn);
        shows(main, "- متن را وارد کنید");

        // City is optional; it is filled here only so the stored record can be checked for it.
        type(main, R.id.input_city, "تهران");
        type(main, R.id.input_description, "برنامه خوبی است");
        click(main, R.id.btn);
        shows(main, "پیام شما ارسال شد");
        JSONArray sent = server("outbox", null).getJSONArray("contactUs");
        // The newest message is taken from the end of the array.
        JSONObject last = sent.getJSONObject(sent.length() - 1);
        assertEquals("رضا", last.getString("Name"));
        assertEquals("تهران", last.getString("City"));
        assertEquals("برنامه خوبی است", last.getString("Description"));
    }

    @Test
    public void offlineNeitherMailNorMessageIsSent() throws Exception {
        MainActivity main = logInNewAgency();
        // With no active network, both screens must refuse to send: each shows the
        // check-your-internet message and both outbox arrays keep their length.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        JSONObject before = server("outbox", null);

        menu(main, "facilities");
        type(main, R.id.input_name, "گزارش ماهانه");
        click(main, R.id.btn);
        shows(main, "لطفا اینترنت خود را چک کنید.");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the first bar goes
        menu(main, "contacts");
        type(main, R.id.input_name, "رضا");
        type(main, R.id.input_description, "سلام");
        click(main, R.id.btn);
        shows(main, "لطفا اینترنت خود را چک کنید.");
        JSONObject after = server("outbox", null);
        assertEquals(before.getJSONArray("mail").length(), after.getJSONArray("mail").length());
        assertEquals(before.getJSONArray("contactUs").length(), after.getJSONArray("contactUs").length());
    }

    /** Saves an estate of the agency through the web API, located in Tehran if asked; gives its id. */
    private static String estate(String[] agency, JSONObject fields, boolean located) throws Exception {
        // The id is joined onto the coordinate strings, so id 12 gives latitude "35.712" and
        // longitude "51.412" and each located estate sits at its own point.
        String id = server("Estate/RegisterOrEditEstate?username=" + agency[0] + "&password=" + agency[1]
                + "&usertype=1", fields).getJSONObject("result").getString("id");
        if (located)
            server("Estate/RegisterEstateLocation", new JSONObject().put("EstateId", id)
                    .put("Latitude", "35.7" + id).put("Longitude", "51.4" + id));
        return id;
    }

    /** Chooses the estate type and deal in the map's filter and sends it; gives the one marker left. */
    private static Marker filter(MainActivity main, int type, int deal) {
        click(main, R.id.filter);
        DialogSearchMap dialog = opened(DialogSearchMap.class);
        ((Spinner) dialog.findViewById(R.id.spinnerTypeEstateSearch)).setSelection(type);
        ((Spinner) dialog.findViewById(R.id.spinnerTypeStatus)).setSelection(deal);
        click(dialog, R.id.btnSend);
        return onlyMarker();
    }

    private static Marker onlyMarker() {
        waitUntil("a marker", new Callable<Boolean>() {
            public Boolean call() {
                // The wait ends at the first marker; the size check then requires that marker to
                // be the only one.
                return !FragmentMap.listMarker.isEmpty();
            }
        });
        assertEquals(1, FragmentMap.listMarker.size());
        return FragmentMap.listMarker.get(0).marker;
    }
}
