/*
 * Screen for editing the contact search filter held in the static ContactFragment.search. onCreate
 * binds the views and loads the type spinner from MainActivity.listContactType when that list
 * exists. fill() then copies the current filter into the form. Tapping send writes the trimmed
 * inputs back into the shared filter and reloads ContactFragment.list through ConatctService. It
 * then asks ContactFragment to redraw and closes the screen. Because the filter lives in static
 * fields, it carries over from one opening of this screen to the next.
 */
package com.quaderel.eram;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaderel.eram.adpter.StringSpinnerAdapter;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.abSet;
import com.quaderel.eram.fragment.ContactFragment;
import com.quaderel.eram.service.ConatctService;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DialogSearchContact extends AppCompatActivity {
    @BindView(R.id.input_name)
    EditText input_name;
    @BindView(R.id.input_tel1)
    EditText input_tel1;
    @BindView(R.id.input_tel2)
    EditText input_tel2;
    @BindView(R.id.input_mobile)
    EditText input_mobile;
    @BindView(R.id.input_address)
    EditText input_address;
    @BindView(R.id.input_desc)
    EditText input_desc;

    @BindView(R.id.spinnerType)
    Spinner spinnerType;


    /**
     * This stays null when no contact types are loaded, and the spinner then has no adapter.
     */
    StringSpinnerAdapter stringSpinnerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_search_contact);
        // Binding must come after setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        General.setupDefaultFont();
        ActionBar bar = getSupportActionBar();
        abSet.set(DialogSearchContact.this, bar, "\u0641\u06cc\u0644\u062a\u0631", null, R.drawable.logo_white, "");
        // Without a type list the spinner stays empty, and send() then skips relationType.
        if (MainActivity.listContactType != null) {
            stringSpinnerAdapter = new StringSpinnerAdapter(DialogSearchContact.this, MainActivity.listContactType);
            spinnerType.setAdapter(stringSpinnerAdapter);
        }
        // fill() runs after the adapter is attached, so the index it selects refers to items the
        // spinner already holds.
        fill();
    }


    @OnClick(R.id.btnSend)
    void click() {
        // send() replaces ContactFragment.list before fillList is called, so the list is redrawn
        // from the new results; finish comes last.
        send();
        ContactFragment.fillList();
        finish();
    }

    void send() {
        // Trimming means a field holding only spaces goes into the filter as an empty string.
        ContactFragment.search.name = input_name.getText().toString().trim();
        ContactFragment.search.tel1 = input_tel1.getText().toString().trim();
        ContactFragment.search.tel2 = input_tel2.getText().toString().trim();
        ContactFragment.search.mobile = input_mobile.getText().toString().trim();
        ContactFragment.search.address = input_address.getText().toString().trim();
        ContactFragment.search.description = input_desc.getText().toString().trim();
        // With no types loaded nothing is selected, and relationType keeps its previous value.
        if (spinnerType.getSelectedItemPosition() >= 0)
            ContactFragment.search.relationType = spinnerType.getSelectedItem().toString().trim();
        // The query runs on the filter just written, and its result replaces the shared list that
        // fillList shows.
        ContactFragment.list = ConatctService.getArrayContact(DialogSearchContact.this, ContactFragment.search, "1", false);
    }

    void fill() {
        input_name.setText(ContactFragment.search.name);
        input_tel1.setText(ContactFragment.search.tel1);
        input_tel2.setText(ContactFragment.search.tel2);
        input_mobile.setText(ContactFragment.search.mobile);
        input_address.setText(ContactFragment.search.address);
        input_desc.setText(ContactFragment.search.description);
        // The saved type is matched by equals, and the loop returns on the first hit. With types
        // [A, B, C] and relationType "B", position 1 is selected. If nothing matches, the spinner
        // keeps its default selection.
        if (MainActivity.listContactType != null) {
            for (int i = 0; i < MainActivity.listContactType.size(); i++) {
                if (MainActivity.listContactType.get(i).equals(ContactFragment.search.relationType)) {
                    spinnerType.setSelection(i);
                    return;
                }

            }
        }

    }

    /**
     * The Calligraphy wrapper lets the custom font apply to the views this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
