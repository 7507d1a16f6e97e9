/*
 * Shows a property-search filter form, restores it from the last submitted search and submits a
 * new one. onCreate binds the views, fills the spinners from SpinnerData lists, wires listeners
 * and then calls fill(), which reads MainActivity.searchReload back into the controls. The
 * assignment spinner drives setSpinnerPrice, which swaps the price spinners' list and labels, and
 * typing an estate number hides the other filters through setVisiblity. On the send button, send()
 * turns the controls into a SEARCH that sendClick stores in MainActivity.searchReload and passes
 * to getListArraySearch before closing the screen.
 */
package com.quaderel.eram;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaderel.eram.adpter.OstanSpinnerAdapter;
import com.quaderel.eram.adpter.StringSpinnerAdapter;
import com.quaderel.eram.baseclas.OSTAN;
import com.quaderel.eram.baseclas.SEARCH;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SpinnerData;
import com.quaderel.eram.baseclass.abSet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DialogSearch extends AppCompatActivity {
    @BindView(R.id.spinnersleepCountSearch)
    Spinner spinnersleepCountSearch;
    @BindView(R.id.spinnerTypeEstateSearch)
    Spinner spinnerTypeEstateSearch;
    @BindView(R.id.spinnerTypeAssignmentSearch)
    Spinner spinnerTypeAssignmentSearch;
    @BindView(R.id.spinnerFromLeaseSearch)
    Spinner spinnerFromLeaseSearch;
    @BindView(R.id.spinnerToLeaseSearch)
    Spinner spinnerToLeaseSearch;
    @BindView(R.id.spinnerDateSearch)
    Spinner spinnerDateSearch;
    @BindView(R.id.spinnerSortSearch)
    Spinner spinnerSortSearch;
    @BindView(R.id.priceFrom)
    TextView priceFrom;
    @BindView(R.id.priceTo)
    TextView priceTo;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.txtRange)
    TextView txtRange;
    @BindView(R.id.txtSleep)
    TextView txtSleep;
    @BindView(R.id.txtTypeAssignment)
    TextView txtTypeAssignment;
    @BindView(R.id.txtTypeEstate)
    TextView txtTypeEstate;
    @BindView(R.id.input_range_search)
    EditText input_range_search;
    @BindView(R.id.input_number_estate_search)
    EditText input_number_estate_search;
    @BindView(R.id.radioGroupSort)
    RadioGroup radioGroupSort;
    @BindView(R.id.Asc)
    RadioButton radioButtonAsc;
    @BindView(R.id.Desc)
    RadioButton radioButtonDesc;
    /**
     * Provinces parsed by getOstan; onCreate and fill() each reload it from the asset.
     */
    ArrayList<OSTAN> ostanList;
    OstanSpinnerAdapter ostanSpinnerAdapter;
    /**
     * Shared holder for the latest adapter: each setAdapter call gets a fresh instance, so this
     * field points only at the last one built, not at any particular spinner's adapter.
     */
    StringSpinnerAdapter stringSpinnerAdapter;
    /**
     * Position i of the date spinner stands for listDateValue.get(i), and listSortValue does the
     * same for the sort spinner; send() needs each list at least as long as its spinner's labels.
     */
    ArrayList<String> listDateValue;
    ArrayList<String> listSortValue;
    /**
     * Starts as "DESC". The radio-group listener changes it, also when fill() checks the saved
     * direction, and send() copies it as is.
     */
    String sortDirection="DESC";
    /**
     * The assignment position whose prices the price spinners show; set by setSpinnerPrice.
     */
    int priceIndex=-1;
    /**
     * Gives ostanList a non-null value before onCreate replaces it with the parsed provinces.
     */
    public DialogSearch() {
        ostanList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_search);
        // Must run after setContentView and before any bound field is used; until then every
        // @BindView field is null.
        ButterKnife.bind(this);
        General.AnalyticInstall(this, "Page Dialog Search");
        General.setupDefaultFont();
        ActionBar actionBar = getSupportActionBar();
        abSet.set(this, actionBar, "فیلتر", null, R.drawable.logo_white, "");
        // Keeps only provinces whose Countries_ID is the string "1".
        ostanList = getOstan("1");
        ostanSpinnerAdapter = new OstanSpinnerAdapter(this, ostanList);
        stringSpinnerAdapter = new StringSpinnerAdapter(this, SpinnerData.sleepCount());
        spinnersleepCountSearch.setAdapter(stringSpinnerAdapter);
        stringSpinnerAdapter = new StringSpinnerAdapter(this, SpinnerData.typeEstate());
        spinnerTypeEstateSearch.setAdapter(stringSpinnerAdapter);
        stringSpinnerAdapter = new StringSpinnerAdapter(this, SpinnerData.typeAssignment());
        spinnerTypeAssignmentSearch.setAdapter(stringSpinnerAdapter);
        // Changing the assignment type swaps the price spinners' list and labels; see
        // setSpinnerPrice. The pass for the type fill() restored keeps the prices it selected.
        spinnerTypeAssignmentSearch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: moving from position 3 to 2 rebuilds both price spinners with the
                // Mortgage list, and the new adapter resets them to their first item.
                if (position != priceIndex)
                    setSpinnerPrice(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        input_number_estate_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An estate number in the field hides the other filters, and an empty field shows
                // them again.
                if (s.length() > 0) {
                    // Hiding the filters also hides the price row through setVisiblity, and
                    // clearing the field later does not bring that row back.
                    setVisiblity(View.GONE);
                } else {
                    setVisiblity(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        stringSpinnerAdapter = new StringSpinnerAdapter(this, SpinnerData.date());
        spinnerDateSearch.setAdapter(stringSpinnerAdapter);
        listDateValue = SpinnerData.dateValue();
        // Default date position until fill() finds the saved dt value in the date value list.
        spinnerDateSearch.setSelection(11);
        stringSpinnerAdapter = new StringSpinnerAdapter(this, SpinnerData.sortBy());
        spinnerSortSearch.setAdapter(stringSpinnerAdapter);
        listSortValue = SpinnerData.sortByValue();
        spinnerSortSearch.setSelection(0);

        // Any checked id other than Asc, including the -1 a cleared group reports, yields "DESC".
        radioGroupSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch(checkedId){
                    case R.id.Asc:
                        sortDirection="ASC";
                        break;
                    default:
                        sortDirection="DESC";
                        break;
                }
            }});

        // fill() runs after all adapters and the listener are set, since it selects positions inside
        // them and checks the saved direction.
        fill();

    }

    /**
     * Reads the Provinces.json asset, which must hold a top-level object with a RECORDS array
     * whose elements carry ID, Title and Countries_ID strings, and returns, in file order, the
     * records whose Countries_ID equals country exactly. No match gives an empty list.
     */
    ArrayList<OSTAN> getOstan(String country) {
        ArrayList<OSTAN> list = new ArrayList<>();
        try {
            OSTAN ostan;
            String jsonLocation = General.loadJSONFromAsset(this, "Provinces.json");
            JSONObject root = new JSONObject(jsonLocation);
            JSONArray jarray = root.getJSONArray("RECORDS");

            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jb = (JSONObject) jarray.get(i);
                ostan = new OSTAN();
                ostan.SetID(jb.getString("ID"));
                ostan.SetTitle(jb.getString("Title"));
                ostan.SetCountries_ID(jb.getString("Countries_ID"));
                if (ostan.GetCountries_ID().equals(country)) {
                    list.add(ostan);
                }

            }
        }catch (JSONException e) {
            // A JSONException ends the loop early; the provinces added before it stay in the
            // returned list, so a bad record cuts the result short instead of emptying it.
            e.printStackTrace();
            General.AnalyticCrash(this, e);
        }
        return list;
    }

    /**
     * Maps an assignment position to the price row: 0 hides it, 2 uses the Mortgage list, 3 the
     * Lease list and any other value the typePrice list, each with matching labels. priceIndex is
     * stored first so the assignment listener can recognise a repeat. Both spinners share one new
     * adapter, which resets their selections; case 0 keeps the old adapter and selections.
     */
    public void setSpinnerPrice(int index) {
        priceIndex = index;
        switch (index) {
            case 0: {
                spinnerFromLeaseSearch.setVisibility(View.GONE);
                spinnerToLeaseSearch.setVisibility(View.GONE);
                priceFrom.setVisibility(View.GONE);
                priceTo.setVisibility(View.GONE);
                break;
            }
            case 2: {
                spinnerFromLeaseSearch.setVisibility(View.VISIBLE);
                spinnerToLeaseSearch.setVisibility(View.VISIBLE);
                priceFrom.setVisibility(View.VISIBLE);
                priceTo.setVisibility(View.VISIBLE);
                stringSpinnerAdapter = new StringSpinnerAdapter(this, SpinnerData.Mortgage());
                spinnerFromLeaseSearch.setAdapter(stringSpinnerAdapter);
                spinnerToLeaseSearch.setAdapter(stringSpinnerAdapter);
                priceFrom.setText("از رهن");
                priceTo.setText("تا رهن");
                break;
            }
            case 3: {
                spinnerFromLeaseSearch.setVisibility(View.VISIBLE);
                spinnerToLeaseSearch.setVisibility(View.VISIBLE);
                priceFrom.setVisibility(View.VISIBLE);
                priceTo.setVisibility(View.VISIBLE);
                stringSpinnerAdapter = new StringSpinnerAdapter(this, SpinnerData.Lease());
                spinnerFromLeaseSearch.setAdapter(stringSpinnerAdapter);
                spinnerToLeaseSearch.setAdapter(stringSpinnerAdapter);
                priceFrom.setText("از اجاره");
                priceTo.setText("تا اجاره");
                break;
            }
            default: {
                spinnerFromLeaseSearch.setVisibility(View.VISIBLE);
                spinnerToLeaseSearch.setVisibility(View.VISIBLE);
                priceFrom.setVisibility(View.VISIBLE);
                priceTo.setVisibility(View.VISIBLE);
                stringSpinnerAdapter = new StringSpinnerAdapter(this, SpinnerData.typePrice());
                spinnerFromLeaseSearch.setAdapter(stringSpinnerAdapter);
                spinnerToLeaseSearch.setAdapter(stringSpinnerAdapter);
                priceFrom.setText("از قیمت");
                priceTo.setText("تا قیمت");

            }
        }
    }

    /**
     * Builds a SEARCH from the current controls plus the province and city held in MainActivity.
     * slvl is the assignment position as text, not its label, and dt and SortValue are looked up
     * in the value lists by position. Only one price pair is filled, chosen by that position: for
     * example position 2 writes rhn1 and rhn2, while position 0 writes none.
     */
    public SEARCH send() {
        SEARCH search = new SEARCH();
        search.est = MainActivity.codeOstan;
        search.ct =MainActivity.strCity;
        search.rgn1 = input_range_search.getText().toString().trim();
        search.slp = spinnersleepCountSearch.getSelectedItem().toString();
        search.mtp = spinnerTypeEstateSearch.getSelectedItem().toString();
        search.slvl = String.valueOf(spinnerTypeAssignmentSearch.getSelectedItemPosition());
        search.num = input_number_estate_search.getText().toString().trim();
        search.dt=listDateValue.get(spinnerDateSearch.getSelectedItemPosition());
        search.SortValue=listSortValue.get(spinnerSortSearch.getSelectedItemPosition());
        search.SortDirection=sortDirection;

        // slvl was made from an int just above, so this parse cannot fail.
        switch (Integer.valueOf(search.slvl)) {
            case 1:
            case 4:
            case 5:
            case 6:
                // After setVisiblity hides the price row, these spinners keep their adapter and
                // selection, so these reads still return values.
                search.sprs1 = spinnerFromLeaseSearch.getSelectedItem().toString();
                search.sprs2 = spinnerToLeaseSearch.getSelectedItem().toString();
                break;
            case 2:
                search.rhn1 = spinnerFromLeaseSearch.getSelectedItem().toString();
                search.rhn2 = spinnerToLeaseSearch.getSelectedItem().toString();
                break;
            case 3:
                search.les1 = spinnerFromLeaseSearch.getSelectedItem().toString();
                search.les2 = spinnerToLeaseSearch.getSelectedItem().toString();
                break;
        }
        return search;
    }

    @OnClick(R.id.btnSend)
    void sendClick() {
        // searchReload keeps the submitted filters, and fill() reads them back the next time this
        // screen opens; finish() comes last, after getListArraySearch has been called with the
        // same object.
        MainActivity.countPageSearch = 2;
        MainActivity.searchReload = send();
        MainActivity.getListArraySearch(MainActivity.searchReload, "1", false);
        finish();
    }

    /**
     * Restores the controls from MainActivity.searchReload, which must be non-null with slvl
     * holding a decimal integer and SortDirection non-null, since Integer.valueOf and equals are
     * called on them. Each saved string is matched against the same SpinnerData list its spinner
     * shows; when nothing matches, that spinner keeps its current position, such as the date
     * default of 11.
     */
    public void fill() {
        ostanList = getOstan("1");
        int i = 0;
        // finds the index of the saved province; the result is not used further
        for (i = 0; i < ostanList.size() && !ostanList.get(i).GetID().equals(MainActivity.searchReload.est); i++) {

        }
        input_range_search.setText(MainActivity.searchReload.rgn1);
        ArrayList<String> value = SpinnerData.sleepCount();
        for (i = 0; i < value.size(); i++)
            if (value.get(i).equals(MainActivity.searchReload.slp)) {
                spinnersleepCountSearch.setSelection(i);
                break;
            }
        value = SpinnerData.typeEstate();
        for (i = 0; i < value.size(); i++)
            if (value.get(i).equals(MainActivity.searchReload.mtp)) {
                spinnerTypeEstateSearch.setSelection(i);
                break;
            }
        // slvl is a position index, as send() wrote it, so it is used directly without a list
        // search.
        spinnerTypeAssignmentSearch.setSelection(Integer.valueOf(MainActivity.searchReload.slvl));
        // setText runs the number field's TextWatcher, so a saved non-empty number hides the other
        // filters and the price row; setSpinnerPrice below then shows that row again for a
        // non-zero slvl.
        input_number_estate_search.setText(MainActivity.searchReload.num);
        value = SpinnerData.dateValue();
        for (i = 0; i < value.size(); i++) {
            if (value.get(i).equals(MainActivity.searchReload.dt)) {
                spinnerDateSearch.setSelection(i);
                break;
            }
        }
        // Must precede the loops below, because it installs the adapter whose list they search; a
        // selection made in the old adapter would be reset when the adapter changed.
        setSpinnerPrice(Integer.valueOf(MainActivity.searchReload.slvl));
        switch (Integer.valueOf(MainActivity.searchReload.slvl)) {
            case 1:
            case 4:
            case 5:
            case 6:

                // Matches the typePrice list that setSpinnerPrice's default case installs for
                // these positions.
                value = SpinnerData.typePrice();
                for (i = 0; i < value.size(); i++) {
                    if (value.get(i).equals(MainActivity.searchReload.sprs1)) {
                        spinnerFromLeaseSearch.setSelection(i);
                        break;
                    }
                }
                for (i = 0; i < value.size(); i++) {
                    if (value.get(i).equals(MainActivity.searchReload.sprs2)) {
                        spinnerToLeaseSearch.setSelection(i);
                    }
                }
                break;
            case 2:
                value = SpinnerData.Mortgage();
                for (i = 0; i < value.size(); i++) {
                    if (value.get(i).equals(MainActivity.searchReload.rhn1)) {
                        spinnerFromLeaseSearch.setSelection(i);
                        break;
                    }
                }
                for (i = 0; i < value.size(); i++) {
                    if (value.get(i).equals(MainActivity.searchReload.rhn2)) {
                        spinnerToLeaseSearch.setSelection(i);
                        break;
                    }
                }
                break;
            case 3:
                value = SpinnerData.Lease();
                for (i = 0; i < value.size(); i++) {
                    if (value.get(i).equals(MainActivity.searchReload.les1)) {
                        spinnerFromLeaseSearch.setSelection(i);
                        break;
                    }
                }
                for (i = 0; i < value.size(); i++) {
                    if (value.get(i).equals(MainActivity.searchReload.les2)) {
                        spinnerToLeaseSearch.setSelection(i);
                        break;
                    }
                }
                break;
        }

        value = SpinnerData.sortByValue();
        for (i = 0; i < value.size(); i++) {
            if (value.get(i).equals(MainActivity.searchReload.SortValue)) {
                spinnerSortSearch.setSelection(i);
                break;
            }
        }

        // Only the exact string "ASC" checks Asc; any other value, for example "asc", checks Desc.
        if (MainActivity.searchReload.SortDirection.equals("ASC")) {
            radioButtonAsc.setChecked(true);
        } else {
            radioButtonDesc.setChecked(true);
        }

    }

    /**
     * Shows or hides the main filters and their labels; the price spinners, the sort controls and
     * the number field itself are not in this list. If the price row is visible,
     * setSpinnerPrice(0) hides it and sets priceIndex to 0, so a later change to any non-zero
     * assignment passes the listener's check and rebuilds the row.
     */
    public void setVisiblity(int visiblity) {
        spinnersleepCountSearch.setVisibility(visiblity);
        spinnerTypeEstateSearch.setVisibility(visiblity);
        spinnerTypeAssignmentSearch.setVisibility(visiblity);
        spinnerDateSearch.setVisibility(visiblity);
        input_range_search.setVisibility(visiblity);

        txtDate.setVisibility(visiblity);
        txtRange.setVisibility(visiblity);
        txtSleep.setVisibility(visiblity);
        txtTypeAssignment.setVisibility(visiblity);
        txtTypeEstate.setVisibility(visiblity);
        if (spinnerFromLeaseSearch.getVisibility() == View.VISIBLE) {
            setSpinnerPrice(0);
        }
    }


    /**
     * Wraps the base context with Calligraphy before passing it to super, so views this activity
     * inflates go through Calligraphy's font handling.
     */
    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
