/*
 * Shows a filter form for searching requests and exchanges its state with the static
 * `MainActivity.searchrequest`. `onCreate` binds the views, installs the listeners and spinner
 * adapters, then calls `fill` to load the saved filter into the controls. Pressing send runs
 * `send`, which replaces the shared filter with one built from the controls, passes it to
 * `RequestEstateService`, stores the result on `MainActivity` and closes the screen. Typing a
 * request id hides every other filter control. The two date buttons open pickers whose results
 * return through `onDateSet`, keyed by picker id.
 */
package com.quaderel.eram;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alirezaafkar.sundatepicker.DatePicker;
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;
import com.quaderel.eram.adpter.StringSpinnerAdapter;
import com.quaderel.eram.baseclas.SEARCHREQUEST;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SpinnerData;
import com.quaderel.eram.baseclass.abSet;
import com.quaderel.eram.service.RequestEstateService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements `DateSetListener` because both pickers are built with this activity as their
 * listener.
 */
public class DialogSearchRequest extends AppCompatActivity implements DateSetListener {

    @BindView(R.id.Asc)
    RadioButton radioButtonAsc;
    @BindView(R.id.Desc)
    RadioButton radioButtonDesc;

    @BindView(R.id.spinnerBuillding)
    Spinner spinnerBuillding;
    @BindView(R.id.spinnerFromLease)
    Spinner spinnerFromLeaseSearch;
    @BindView(R.id.spinnerFromPrice)
    Spinner spinnerFromPrice;
    @BindView(R.id.spinnerFromrahn)
    Spinner spinnerFromrahn;
    @BindView(R.id.spinnerSleepCount)
    Spinner spinnerSleepCount;
    @BindView(R.id.spinnerSortField)
    Spinner spinnerSortField;
    @BindView(R.id.spinnerStatus)
    Spinner spinnerStatus;
    @BindView(R.id.spinnerTimeCredit)
    Spinner spinnerTimeCredit;
    @BindView(R.id.spinnerToLease)
    Spinner spinnerToLeaseSearch;
    @BindView(R.id.spinnerToPrice)
    Spinner spinnerToPrice;
    @BindView(R.id.spinnerToRahn)
    Spinner spinnerToRahn;
    @BindView(R.id.spinnerTypeEstate)
    Spinner spinnerTypeEstate;

    @BindView(R.id.txtArea)
    TextView txtArea;
    @BindView(R.id.txtBuillding)
    TextView txtBuillding;
    @BindView(R.id.txtDateFrom)
    TextView txtDateFrom;
    @BindView(R.id.txtDateTo)
    TextView txtDateTo;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtSleepCount)
    TextView txtSleepCount;
    @BindView(R.id.txtStatus)
    TextView txtStatus;
    @BindView(R.id.txtTell)
    TextView txtTell;
    @BindView(R.id.txtTimeCredit)
    TextView txtTimeCredit;
    @BindView(R.id.txtTypeEstate)
    TextView txtTypeEstate;
    @BindView(R.id.input_number_estate_search)
    EditText input_number_estate_search;
    @BindView(R.id.input_date_from)
    Button input_date_from;
    @BindView(R.id.input_date_to)
    Button input_date_to;
    @BindView(R.id.input_name)
    EditText input_name;
    @BindView(R.id.input_tell)
    EditText input_tell;
    @BindView(R.id.input_area)
    EditText input_area;
    /**
     * Starts as "DESC". The radio listener updates it, and `send` copies it into `sortType`;
     * `fill` checks a radio button, which fires that listener, so the value follows the saved
     * filter.
     */
    String sortDirection = "DESC";
    @BindView(R.id.radioGroupSort)
    RadioGroup radioGroupSort;
    @BindView(R.id.leaseFrom)
    TextView leaseFrom;
    @BindView(R.id.leaseTo)
    TextView leaseTo;
    @BindView(R.id.rahnFrom)
    TextView rahnFrom;
    @BindView(R.id.rahnTo)
    TextView rahnTo;
    @BindView(R.id.priceFrom)
    TextView priceFrom;
    @BindView(R.id.priceTo)
    TextView priceTo;
    /**
     * Kept so the service call in `sendClick` receives this activity as its context.
     */
    Activity activity;
    /**
     * Reassigned for each option list, so each spinner keeps its own adapter reference and this
     * field ends up holding only the last one.
     */
    StringSpinnerAdapter stringSpinnerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before `setContentView`, because Android rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_search_request);
        // Runs after `setContentView` so the views exist; every `@BindView` field is null before
        // this call.
        ButterKnife.bind(this);
        General.setupDefaultFont();
        activity = this;
        ActionBar abActionBar = getSupportActionBar();
        abSet.set(this, abActionBar, "فیلتر", null, R.drawable.logo_white, "");
        // Added before `fill` on purpose: `fill` sets this field's text, which fires the watcher,
        // so a saved request id opens the screen with the other filters already hidden.
        input_number_estate_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A request id in the field hides the other filters, and an empty field shows them
                // again.
                if (charSequence.length() > 0) {
                    setVisiblity(View.GONE);
                } else {
                    setVisiblity(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Any checked id other than Asc, including a cleared selection (-1), yields "DESC".
        radioGroupSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.Asc:
                        sortDirection = "ASC";
                        break;
                    default:
                        sortDirection = "DESC";
                }
            }
        });

        // The order of entries in each `SpinnerData` list matters, because `send` and `fill`
        // interpret several spinners by position rather than by label.
        stringSpinnerAdapter = new StringSpinnerAdapter(this, SpinnerData.timeCredit());
        spinnerTimeCredit.setAdapter(stringSpinnerAdapter);

        stringSpinnerAdapter = new StringSpinnerAdapter(this, SpinnerData.typeStatusRequest());
        spinnerStatus.setAdapter(stringSpinnerAdapter);

        stringSpinnerAdapter = new StringSpinnerAdapter(this, SpinnerData.typeEstate());
        spinnerTypeEstate.setAdapter(stringSpinnerAdapter);

        stringSpinnerAdapter = new StringSpinnerAdapter(this, SpinnerData.BuildingAge());
        spinnerBuillding.setAdapter(stringSpinnerAdapter);

        stringSpinnerAdapter = new StringSpinnerAdapter(this, SpinnerData.sleepCount());
        spinnerSleepCount.setAdapter(stringSpinnerAdapter);

        stringSpinnerAdapter = new StringSpinnerAdapter(this, SpinnerData.SortField());
        spinnerSortField.setAdapter(stringSpinnerAdapter);

        // The "from" and "to" spinners share one adapter and therefore one option list, and `fill`
        // matches both against `SpinnerData.Lease()`. The mortgage and price pairs below work the
        // same way.
        stringSpinnerAdapter = new StringSpinnerAdapter(this, SpinnerData.Lease());
        spinnerToLeaseSearch.setAdapter(stringSpinnerAdapter);
        spinnerFromLeaseSearch.setAdapter(stringSpinnerAdapter);

        stringSpinnerAdapter = new StringSpinnerAdapter(this, SpinnerData.Mortgage());
        spinnerToRahn.setAdapter(stringSpinnerAdapter);
        spinnerFromrahn.setAdapter(stringSpinnerAdapter);

        stringSpinnerAdapter = new StringSpinnerAdapter(this, SpinnerData.typePrice());
        spinnerToPrice.setAdapter(stringSpinnerAdapter);
        spinnerFromPrice.setAdapter(stringSpinnerAdapter);

        // Called last so that the adapters exist for `setSelection` and the watcher and radio
        // listener are installed to react to the restored values.
        fill();
    }

    /**
     * Applies one visibility value to every filter label and control. The request-id field, the
     * sort spinner and radio group, and the send button are left out, so they stay usable while
     * the other filters are hidden.
     */
    public void setVisiblity(int visiblity) {
        txtDateFrom.setVisibility(visiblity);

        txtDateTo.setVisibility(visiblity);
        txtName.setVisibility(visiblity);
        txtTell.setVisibility(visiblity);
        txtArea.setVisibility(visiblity);
        txtSleepCount.setVisibility(visiblity);
        txtBuillding.setVisibility(visiblity);
        txtTypeEstate.setVisibility(visiblity);
        txtStatus.setVisibility(visiblity);
        priceFrom.setVisibility(visiblity);
        priceTo.setVisibility(visiblity);
        txtTimeCredit.setVisibility(visiblity);
        leaseFrom.setVisibility(visiblity);
        leaseTo.setVisibility(visiblity);
        priceFrom.setVisibility(visiblity);
        priceTo.setVisibility(visiblity);
        rahnFrom.setVisibility(visiblity);
        rahnTo.setVisibility(visiblity);

        spinnerTimeCredit.setVisibility(visiblity);
        spinnerToLeaseSearch.setVisibility(visiblity);
        spinnerFromLeaseSearch.setVisibility(visiblity);
        spinnerStatus.setVisibility(visiblity);
        spinnerTypeEstate.setVisibility(visiblity);
        spinnerBuillding.setVisibility(visiblity);
        spinnerSleepCount.setVisibility(visiblity);
        spinnerFromLeaseSearch.setVisibility(visiblity);
        spinnerToLeaseSearch.setVisibility(visiblity);
        spinnerFromPrice.setVisibility(visiblity);
        spinnerToPrice.setVisibility(visiblity);
        spinnerToRahn.setVisibility(visiblity);
        spinnerFromrahn.setVisibility(visiblity);

        input_date_from.setVisibility(visiblity);
        input_date_to.setVisibility(visiblity);
        input_name.setVisibility(visiblity);
        input_tell.setVisibility(visiblity);
        input_area.setVisibility(visiblity);
    }

    /**
     * The `id` matches the value given to the picker builder: 1 fills the from-date button and 2
     * the to-date button. The text is year/month/day with no zero padding, and `calendar` is not
     * used.
     */
    @Override
    public void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year) {

        if (id == 1) {
            input_date_from.setText(String.valueOf(year) + "/" + String.valueOf(month) + "/" + String.valueOf(day));
        }
        if (id == 2) {
            input_date_to.setText(String.valueOf(year) + "/" + String.valueOf(month) + "/" + String.valueOf(day));
        }
    }

    @OnClick(R.id.input_date_from)
    void FromDateClick() {

        // Picker id 1 routes the chosen date back to `input_date_from` through `onDateSet`.
        DatePicker picker = new DatePicker.Builder().id(1).theme(R.style.DialogTheme).feature(true).minYear(1367).build(this);
        picker.show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.input_date_to)
    void toDateClick() {
        // Picker id 2 routes the chosen date to `input_date_to`.
        DatePicker picker = new DatePicker.Builder().id(2).theme(R.style.DialogTheme).feature(true).minYear(1367).build(this);
        picker.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On every configuration change, such as a rotation, the locale is forced back to "fa" so
        // resources keep resolving in that language.
        setLocale("fa");
    }

    /**
     * Changes the process-wide default locale and the base context's resource configuration. The
     * new `Configuration` carries only the locale and replaces the resources' current
     * configuration.
     */
    public void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }

    /**
     * Builds a fresh `SEARCHREQUEST` and stores it in the shared static, so any field not assigned
     * below keeps whatever default that class gives it. An example is `validityPeriod` when
     * spinner position 0 is chosen.
     */
    public void send() {
        MainActivity.searchrequest = new SEARCHREQUEST();

        // Positions 1, 2 and 3 map to "14", "30" and "60". `fill` maps these strings back to the
        // same positions.
        if (spinnerTimeCredit.getSelectedItemPosition() == 1)
            MainActivity.searchrequest.validityPeriod = "14";
        if (spinnerTimeCredit.getSelectedItemPosition() == 2)
            MainActivity.searchrequest.validityPeriod = "30";
        if (spinnerTimeCredit.getSelectedItemPosition() == 3)
            MainActivity.searchrequest.validityPeriod = "60";
        // The selected label is trimmed and one form of the letter yeh is replaced by the other.
        // `fill` applies the same replacement to the list entries before comparing, so a stored
        // value selects the same entry again.
        MainActivity.searchrequest.rentTo = spinnerToRahn.getSelectedItem().toString().trim().replace("ی", "ي");
        MainActivity.searchrequest.rentFrom = spinnerFromrahn.getSelectedItem().toString().trim().replace("ی", "ي");
        MainActivity.searchrequest.priceTo = spinnerToPrice.getSelectedItem().toString().trim().replace("ی", "ي");
        MainActivity.searchrequest.priceFrom = spinnerFromPrice.getSelectedItem().toString().trim().replace("ی", "ي");
        MainActivity.searchrequest.leaseTo = spinnerToLeaseSearch.getSelectedItem().toString().trim().replace("ی", "ي");
        MainActivity.searchrequest.leaseFrom = spinnerFromLeaseSearch.getSelectedItem().toString().trim().replace("ی", "ي");

        // The status is stored as the position index in text form, for example "2" for the third
        // entry. `fill` parses it back with `Integer.valueOf`.
        MainActivity.searchrequest.grantType = String.valueOf(spinnerStatus.getSelectedItemPosition());
        MainActivity.searchrequest.estateType = spinnerTypeEstate.getSelectedItem().toString().trim();

        // Positions 1 and 2 are stored as the codes "-2" and "0", and any other position stores
        // its label. `fill` checks for the two codes first to restore them.
        if (spinnerBuillding.getSelectedItemPosition() == 1)
            MainActivity.searchrequest.building = "-2";
        else if (spinnerBuillding.getSelectedItemPosition() == 2)
            MainActivity.searchrequest.building = "0";
        else
            MainActivity.searchrequest.building = spinnerBuillding.getSelectedItem().toString().trim();

        MainActivity.searchrequest.sleepCount = spinnerSleepCount.getSelectedItem().toString().trim();
        // The sort field value comes from the parallel list `SortFieldValue` at the spinner's
        // index, so that list must match the `SortField` labels in length and order. A shorter
        // list makes `get` throw.
        ArrayList<String> valueSort = SpinnerData.SortFieldValue();
        int index = spinnerSortField.getSelectedItemPosition();

        MainActivity.searchrequest.sortField = valueSort.get(index);
        MainActivity.searchrequest.sortType = sortDirection;

        // The text fields are copied even while they are hidden, so a cleared request id still
        // sends whatever name, phone or area was typed earlier.
        MainActivity.searchrequest.requestId = input_number_estate_search.getText().toString().trim();
        // The date text is whatever `onDateSet` or `fill` last wrote on the button.
        MainActivity.searchrequest.requestDateFrom = input_date_from.getText().toString().trim();
        MainActivity.searchrequest.requestDateTo = input_date_to.getText().toString().trim();

        MainActivity.searchrequest.customerName = input_name.getText().toString().trim();
        MainActivity.searchrequest.customerPhoneNumber = input_tell.getText().toString().trim();

        MainActivity.searchrequest.metraj = input_area.getText().toString().trim();
    }

    @OnClick(R.id.btnSend)
    void sendClick() {
        MainActivity.countPageSearch = 2;
        // `send` must run first so that the service reads the freshly built filter rather than the
        // previous one.
        send();
        MainActivity.searchRequestArrayEstate = RequestEstateService.getArrayEstate(activity, MainActivity.searchrequest, false);
        // The results stay in `MainActivity.searchRequestArrayEstate` after this screen closes,
        // for the caller to read.
        finish();
    }

    /**
     * Reverses `send` by selecting each control from the shared filter. It requires
     * `MainActivity.searchrequest` and its string fields to be non-null, because `equals` is
     * called on each of them. A value with no matching entry leaves that spinner at its current
     * selection.
     */
    public void fill() {

        if (MainActivity.searchrequest.validityPeriod.equals("14"))
            spinnerTimeCredit.setSelection(1);
        if (MainActivity.searchrequest.validityPeriod.equals("30"))
            spinnerTimeCredit.setSelection(2);
        if (MainActivity.searchrequest.validityPeriod.equals("60"))
            spinnerTimeCredit.setSelection(3);


        ArrayList<String> value = SpinnerData.Mortgage();


        for (int i = 0; i < value.size(); i++) {
            // The first entry that equals the stored value after the yeh replacement is selected,
            // mirroring how `send` wrote it.
            if (MainActivity.searchrequest.rentTo.equals(value.get(i).replace("ی", "ي"))) {
                spinnerToRahn.setSelection(i);
                break;
            }
        }

        for (int i = 0; i < value.size(); i++) {
            if (MainActivity.searchrequest.rentFrom.equals(value.get(i).replace("ی", "ي"))) {
                spinnerFromrahn.setSelection(i);
                break;
            }
        }
        value = SpinnerData.typePrice();
        for (int i = 0; i < value.size(); i++) {
            if (MainActivity.searchrequest.priceTo.equals(value.get(i).replace("ی", "ي"))) {
                spinnerToPrice.setSelection(i);
                break;
            }
        }

        for (int i = 0; i < value.size(); i++) {
            if (MainActivity.searchrequest.priceFrom.equals(value.get(i).replace("ی", "ي"))) {
                spinnerFromPrice.setSelection(i);
                break;
            }
        }

        value = SpinnerData.Lease();
        for (int i = 0; i < value.size(); i++) {
            if (MainActivity.searchrequest.leaseTo.equals(value.get(i).replace("ی", "ي"))) {
                spinnerToLeaseSearch.setSelection(i);
                break;
            }
        }

        for (int i = 0; i < value.size(); i++) {
            if (MainActivity.searchrequest.leaseFrom.equals(value.get(i).replace("ی", "ي"))) {
                spinnerFromLeaseSearch.setSelection(i);
                break;
            }
        }


        // The empty check keeps `Integer.valueOf` from throwing on an empty string; any other
        // non-numeric value would still throw.
        if (!MainActivity.searchrequest.grantType.equals("")) {
            value = SpinnerData.typeStatusRequest();
            for (int i = 0; i < value.size(); i++) {
                // For example, "2" selects position 2 only when the list has at least three
                // entries; an out-of-range number selects nothing.
                if (Integer.valueOf(MainActivity.searchrequest.grantType) == i) {
                    spinnerStatus.setSelection(i);
                    break;
                }
            }
        }

        value = SpinnerData.typeEstate();
        for (int i = 0; i < value.size(); i++) {
            if (MainActivity.searchrequest.estateType.equals(value.get(i))) {
                spinnerTypeEstate.setSelection(i);
                break;
            }
        }


        value = SpinnerData.BuildingAge();
        // The two special codes are checked before the label search because `send` stores them in
        // place of labels.
        if (MainActivity.searchrequest.building.equals("-2"))
            spinnerBuillding.setSelection(1);
        else if (MainActivity.searchrequest.building.equals("0"))
            spinnerBuillding.setSelection(2);
        else {
            for (int i = 0; i < value.size(); i++) {
                if (MainActivity.searchrequest.building.equals(value.get(i))) {
                    spinnerBuillding.setSelection(i);
                    break;
                }
            }
        }

        value = SpinnerData.sleepCount();
        for (int i = 0; i < value.size(); i++) {
            if (MainActivity.searchrequest.sleepCount.equals(value.get(i))) {
                spinnerSleepCount.setSelection(i);
                break;
            }
        }

        // Matched against the value list rather than the labels, because `send` stored the value.
        // The index is the same in both lists.
        value = SpinnerData.SortFieldValue();
        for (int i = 0; i < value.size(); i++) {
            if (MainActivity.searchrequest.sortField.equals(value.get(i))) {
                spinnerSortField.setSelection(i);
                break;
            }
        }

        // Any value other than "DESC" checks Asc. This fires the radio listener, which sets
        // `sortDirection` to "ASC".
        if (MainActivity.searchrequest.sortType.equals("DESC"))
            radioButtonDesc.setChecked(true);
        else radioButtonAsc.setChecked(true);

        // Setting this text fires the watcher, so a non-empty saved id hides the other filters.
        input_number_estate_search.setText(MainActivity.searchrequest.requestId);
        input_date_from.setText(MainActivity.searchrequest.requestDateFrom);
        input_date_to.setText(MainActivity.searchrequest.requestDateTo);
        input_name.setText(MainActivity.searchrequest.customerName);
        input_tell.setText(MainActivity.searchrequest.customerPhoneNumber);
        input_area.setText(MainActivity.searchrequest.metraj);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so that the configured default font is applied to the
        // views inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
