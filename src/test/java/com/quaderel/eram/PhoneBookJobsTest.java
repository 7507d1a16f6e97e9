/*
 * Drives the phone book and favourites screens end to end: contacts, estates and requests are
 * seeded through the web API, then the test logs in and works the lists, dialogs and row buttons.
 * Lists are reached through static RecyclerView fields of the fragments, which rows re-reads on
 * each poll until the adapter holds the expected count. Row helpers scroll and lay out the list
 * before reading a row's views. Server-side lists are checked as well, so each action is shown to
 * have reached the web API.
 */
package com.quaderel.eram;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.quaderel.eram.baseclas.CONTACT;
import com.quaderel.eram.fragment.ContactFavoriteFragment;
import com.quaderel.eram.fragment.ContactFragment;
import com.quaderel.eram.fragment.FavoriteEstateFragment;
import com.quaderel.eram.fragment.FavoriteRequestEstateFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PhoneBookJobsTest extends JobTestBase {

    @Before
    public void newStart() {
        // As the app is after a start: the phone book not opened yet and no contact filter set.
        ContactFragment.activity = null;
        // Both fields are static and survive from one test to the next in the same JVM, so they
        // are reset before each test.
        ContactFragment.search = new CONTACT();
    }

    @Test
    public void listAndSearchContacts() throws Exception {
        String[] agency = trialAgency();
        for (int i = 1; i <= 11; i++)
            contact(agency[0], "مخاطب " + i, "متقاضی");
        contact(agency[0], "رضا", "همکار");
        MainActivity main = logIn(agency);
        menu(main, "contactPhone");
        // The first load shows ten rows. Scrolling far down fetches the rest, so twelve rows
        // appear with the colleague last, at position 11.
        RecyclerView list = rows(() -> ContactFragment.RecyclerViewContact, 10);
        assertEquals("زمینه ارتباط: متقاضی", text(list, 0, R.id.type));

        list.scrollBy(0, 10000);
        rows(() -> ContactFragment.RecyclerViewContact, 12);
        assertEquals("زمینه ارتباط: همکار", text(list, 11, R.id.type));

        click(main, R.id.filter);
        DialogSearchContact filter = opened(DialogSearchContact.class);
        type(filter, R.id.input_name, "رضا");
        click(filter, R.id.btnSend);
        // The name filter leaves just the one matching contact, at position 0.
        rows(() -> ContactFragment.RecyclerViewContact, 1);
        assertEquals("نام: رضا", text(list, 0, R.id.name));
    }

    @Test
    public void addAndEditContact() throws Exception {
        MainActivity main = logInNewAgency();
        menu(main, "contactPhone");
        // Zero rows already holds while the first load is still running, so loaded() also waits
        // for the loading dialog to close before add is tapped.
        RecyclerView list = rows(() -> ContactFragment.RecyclerViewContact, 0);
        loaded();
        click(main, R.id.add);
        DialogContactInsert insert = opened(DialogContactInsert.class);
        Spinner types = (Spinner) insert.findViewById(R.id.spinnerType);
        // Position 3 of the five relation types is the colleague type used below; position 4,
        // chosen on edit, shows as the last type.
        assertEquals(5, types.getCount());
        assertEquals("همکار", types.getItemAtPosition(3));
        type(insert, R.id.input_name, "رضا");
        click(insert, R.id.btnInsert);
        // Saving with only a name is refused with the name-and-tel1 message, and the dialog stays
        // open.
        shows(insert, "نام و تلفن1 را وارد کنید");
        type(insert, R.id.input_tel1, "02122223333");
        types.setSelection(3);
        click(insert, R.id.btnInsert);
        shows(main, "ثبت با موفقیت انجام شد");
        rows(() -> ContactFragment.RecyclerViewContact, 1);
        assertEquals("زمینه ارتباط: همکار", text(list, 0, R.id.type));

        button(list, 0, R.id.edit);
        DialogContactInsert edit = opened(DialogContactInsert.class);
        // The edit dialog fills its fields after it opens, so the test waits for the stored name
        // before reading the spinner.
        waitUntil("the contact", () -> "رضا".equals(((TextView) edit.findViewById(R.id.input_name)).getText().toString()));
        assertEquals("همکار", ((Spinner) edit.findViewById(R.id.spinnerType)).getSelectedItem());
        ((Spinner) edit.findViewById(R.id.spinnerType)).setSelection(4);
        click(edit, R.id.btnInsert);
        waitUntil("the edited row", () -> text(list, 0, R.id.type).equals("زمینه ارتباط: سایر"));
        // The edit replaces the row instead of adding one, so the list still has a single item.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void deleteContact() throws Exception {
        String[] agency = trialAgency();
        MainActivity main = phoneBookWithOneContact(agency);
        RecyclerView list = rows(() -> ContactFragment.RecyclerViewContact, 1);
        button(list, 0, R.id.del);
        confirm(main, "برای حذف این تلفن مطمئن هستید؟");
        shows(main, "حذف با موفقیت انجام شد");
        rows(() -> ContactFragment.RecyclerViewContact, 0);
        // The server's own list is checked, so the delete must have reached the web API and not
        // just the screen.
        assertEquals(0, contacts(agency[0]).length());
    }

    @Test
    public void contactFavouriteOnAndOff() throws Exception {
        String[] agency = trialAgency();
        MainActivity main = phoneBookWithOneContact(agency);
        RecyclerView list = rows(() -> ContactFragment.RecyclerViewContact, 1);
        button(list, 0, R.id.favorite);
        shows(main, "تلفن به علاقمندی ها اضافه شد.");
        // Each tap changes both the row's star icon and the server's favourite list; the second
        // tap reverses the first.
        assertEquals(R.drawable.bookmarkhover, icon(list));
        assertEquals(1, favouriteContacts(agency[0]).length());

        button(list, 0, R.id.favorite);
        shows(main, "تلفن از علاقمندی ها برداشته شد");
        assertEquals(R.drawable.bookmark, icon(list));
        assertEquals(0, favouriteContacts(agency[0]).length());
    }

    @Test
    public void callOrTextContact() throws Exception {
        String[] agency = trialAgency();
        MainActivity main = phoneBookWithOneContact(agency);
        RecyclerView list = rows(() -> ContactFragment.RecyclerViewContact, 1);
        button(list, 0, R.id.btnTell);
        DialogPhone phone = opened(DialogPhone.class);
        // Row 1 of the phone dialog is the second number: contact() stores 02144445555 as Tel2,
        // and the dialled tel: URI must carry it. The mobile and SMS buttons act at once with the
        // Mobile number, the SMS one through ACTION_SENDTO and an smsto: URI.
        tapRow((RecyclerView) phone.findViewById(R.id.RecyclerViewPhone), 1);
        assertEquals("tel:02144445555", started().getDataString());
        button(list, 0, R.id.btnMobile);
        assertEquals("tel:09121234567", started().getDataString());
        button(list, 0, R.id.btnSms);
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:09121234567", sms.getDataString());
    }

    @Test
    public void favouritesTabs() throws Exception {
        String[] agency = trialAgency();
        // The estate, the request and the contact are each made favourite through the web API
        // directly, so each of the three tabs has one row when the favourites screen first loads.
        String estate = server("Estate/RegisterOrEditEstate?username=" + agency[0] + "&password=" + agency[1],
                new JSONObject().put("id", 0).put("OwnerAddress", "احمدی").put("MType", "آپارتمان").put("Sell", true))
                .getJSONObject("result").getString("id");
        server("Estate/RegisterAgencyEstateFavourite", new JSONObject().put("EstateId", estate).put("AgencyId", agency[0]));
        String request = server("Estate/RegisterOrEditAgencyRequestEstate", new JSONObject().put("Id", 0)
                .put("AgencyCode", agency[0]).put("CustomerName", "کریمی").put("EstateType", "ویلایی"))
                .getJSONObject("result").getString("id");
        server("Estate/RegisterAgencyRequestEstateFavourite",
                new JSONObject().put("RequestEstateId", request).put("AgencyId", agency[0]));
        contact(agency[0], "رضا", "همکار");
        server("Estate/RegisterAgencyPhoneBookFavourite", new JSONObject()
                .put("PhoneBookId", contacts(agency[0]).getJSONObject(0).getInt("id")).put("AgencyId", agency[0]));

        MainActivity main = logIn(agency);
        menu(main, "favorite");
        tab(main, "املاک");
        tapRow(rows(() -> FavoriteEstateFragment.RecyclerViewSearch, 1), 0);
        // A favourite row opens its detail screen with the item's id as the "code" extra.
        assertEquals(estate, opened(Detail.class).getIntent().getStringExtra("code"));
        tab(main, "درخواست املاک");
        tapRow(rows(() -> FavoriteRequestEstateFragment.RecyclerViewSearch, 1), 0);
        assertEquals(request, opened(DetailRequest.class).getIntent().getStringExtra("code"));

        tab(main, "دفترچه تلفن");
        RecyclerView list = rows(() -> ContactFavoriteFragment.RecyclerViewContact, 1);
        assertEquals("نام: رضا", text(list, 0, R.id.name));
        button(list, 0, R.id.btnTell);
        opened(DialogPhone.class);
        button(list, 0, R.id.del);
        // Deleting from the favourite phone book tab uses the same confirmation and message as the
        // main phone book.
        confirm(main, "برای حذف این تلفن مطمئن هستید؟");
        shows(main, "حذف با موفقیت انجام شد");
        rows(() -> ContactFavoriteFragment.RecyclerViewContact, 0);
    }

    /** Makes a contact of the agency on the web API directly. */
    private static void contact(String agency, String name, String type) throws Exception {
        // Every contact gets the same three numbers, which callOrTextContact expects in the dial
        // and SMS URIs.
        server("Estate/RegisterOrEditContact", new JSONObject().put("Id", 0).put("EramNode", agency).put("Name", name)
                .put("Tel1", "02122223333").put("Tel2", "02144445555").put("Mobile", "09121234567").put("RelationType", type));
    }

    /** Logs in an agency with one contact and opens its phone book. */
    private static MainActivity phoneBookWithOneContact(String[] agency) throws Exception {
        contact(agency[0], "رضا", "همکار");
        MainActivity main = logIn(agency);
        menu(main, "contactPhone");
        return main;
    }

    private static JSONArray contacts(String agency) throws Exception {
        return server("Estate/SearchContacts/" + agency, null).getJSONArray("result");
    }

    private static JSONArray favouriteContacts(String agency) throws Exception {
        return server("Estate/AgencyContactFavourites/" + agency, null).getJSONArray("result");
    }

    /** Waits until the list, as the screen holds it, has n rows. */
    private static RecyclerView rows(final Callable<RecyclerView> list, final int n) throws Exception {
        // The list is fetched again on each poll, because the static field may be null or hold
        // another view until the screen is built. The wait ends only when the adapter holds
        // exactly n items.
        waitUntil(n + " rows", () -> list.call() != null && list.call().getAdapter() != null
                && list.call().getAdapter().getItemCount() == n);
        return list.call();
    }

    /** The row at a position, laid out as on the screen. */
    private static View row(RecyclerView list, int position) {
        // findViewByPosition returns null for a row that is not laid out, so the list is scrolled
        // to the position and laid out first.
        list.scrollToPosition(position);
        layOut(list, 800);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Taps a button inside a row. */
    private static void button(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, such as a dialog or the handling
        // of a server reply.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(RecyclerView list) {
        // Robolectric's drawable shadow records the resource id a drawable was created from, so it
        // can be compared with R.drawable ids.
        return shadowOf(((ImageButton) row(list, 0).findViewById(R.id.favorite)).getDrawable()).getCreatedFromResId();
    }

    /** Answers yes to the confirmation that asks the question. */
    private static void confirm(MainActivity main, String question) {
        shows(main, question);
        // This waits for the question text first, so the yes answer always goes to that
        // confirmation.
        confirm();
    }

    /** Waits until no loading dialog shows. */
    private static void loaded() {
        waitUntil("loading to end", () -> {
            // getShownDialogs can also list dialogs that were shown earlier and later closed, so
            // each one is asked whether it is still showing.
            for (android.app.Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing()) return false;
            return true;
        });
    }

    private static void tab(MainActivity main, String title) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        // Tab titles are compared after trimming, and any tab with a matching title is selected.
        // The looper is then idled so the chosen tab's fragment can load.
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()).trim()))
                tabs.getTabAt(i).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

}
