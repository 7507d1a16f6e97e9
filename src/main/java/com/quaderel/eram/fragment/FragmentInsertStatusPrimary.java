/*
 * Builds the first page of a two-page form for entering an estate: the user fills text fields,
 * three spinners and six checkboxes, then either moves to FragmentInsertStatusNext or sends at
 * once. The entered values live in the static InsertEstate.insertestate object rather than in the
 * fragment. onCreateView calls fillValue to copy that object into the views, and validate copies
 * the views back into it only when every required input is present. Both buttons go through
 * validate first, so nothing is written to the shared object or sent while an error is shown.
 * Country, province and city lists are read from JSON assets on each loader call.
 */
package com.quaderel.eram.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaderel.eram.InsertEstate;
import com.quaderel.eram.MainActivity;
import com.quaderel.eram.R;
import com.quaderel.eram.adpter.CitySpinnerAdapter;
import com.quaderel.eram.adpter.CountrySpinnerAdapter;
import com.quaderel.eram.adpter.OstanSpinnerAdapter;
import com.quaderel.eram.adpter.StringSpinnerAdapter;
import com.quaderel.eram.baseclas.CITY;
import com.quaderel.eram.baseclas.COUNTRY;
import com.quaderel.eram.baseclas.OSTAN;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.Snakbar;
import com.quaderel.eram.baseclass.SpinnerData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentInsertStatusPrimary extends Fragment {

    @BindView(R.id.input_name)
    EditText input_name;
    @BindView(R.id.input_tell)
    EditText input_tell;
    @BindView(R.id.spinnerTypeEstate)
    Spinner spinnerTypeEstate;
    @BindView(R.id.spinnerStatus)
    Spinner spinnerStatus;
    @BindView(R.id.spinnerDocumentStatus)
    Spinner spinnerDocumentStatus;
    @BindView(R.id.input_area)
    EditText input_area;
    @BindView(R.id.input_desc)
    EditText input_desc;
    @BindView(R.id.input_street)
    EditText input_street;
    @BindView(R.id.input_address)
    EditText input_address;
    @BindView(R.id.Rahn)
    CheckBox Rahn;
    @BindView(R.id.Lease)
    CheckBox Lease;
    @BindView(R.id.Sell)
    CheckBox Sell;
    @BindView(R.id.Presell)
    CheckBox Presell;
    @BindView(R.id.Exchange)
    CheckBox Exchange;
    @BindView(R.id.Partnership)
    CheckBox Partnership;

    /**
     * Root view inflated in onCreateView and used as the binding source.
     */
    View view;
    StringSpinnerAdapter stringSpinnerAdapter;
    CountrySpinnerAdapter spinnerAdapter;
    OstanSpinnerAdapter ostanSpinnerAdapter;
    CitySpinnerAdapter citySpinnerAdapter;
    /**
     * The loaders replace these lists rather than append to them; cityList and ostanList are only
     * loaded by fillValue when a city code is stored.
     */
    ArrayList<COUNTRY> countryList = new ArrayList<>();
    ArrayList<OSTAN> ostanList = new ArrayList<>();
    ArrayList<CITY> cityList = new ArrayList<>();
    String idOstan = "";
    String idCountry = "";

    public FragmentInsertStatusPrimary() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        General.AnalyticInstall(getActivity(), "Page Add Estate 1");

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_insert_estate_primary, container, false);
        // Binding must come before everything below, since the adapters and fillValue read the
        // annotated fields and would otherwise find them null.
        ButterKnife.bind(this, view);

        // Adapters are set before fillValue so that its setSelection indexes refer to the same
        // SpinnerData lists it searches.
        stringSpinnerAdapter = new StringSpinnerAdapter(getActivity(), SpinnerData.typeEstate());
        spinnerTypeEstate.setAdapter(stringSpinnerAdapter);
        stringSpinnerAdapter = new StringSpinnerAdapter(getActivity(), SpinnerData.status());
        spinnerStatus.setAdapter(stringSpinnerAdapter);
        stringSpinnerAdapter = new StringSpinnerAdapter(getActivity(), SpinnerData.statusDocument());
        spinnerDocumentStatus.setAdapter(stringSpinnerAdapter);

        countryList = getCountry();
        spinnerAdapter = new CountrySpinnerAdapter(getActivity(), countryList);
        for (int i = 0; i < countryList.size(); i++) {
            if (countryList.get(i).GetID().equals(idCountry))
                break;
        }

        // Copies the shared InsertEstate.insertestate values into the views, so entries saved by
        // an earlier validate reappear when this page is shown again.
        fillValue();
        return view;
    }

    /**
     * Replaces the content of frame_container with the second page only after validate has stored
     * this page's inputs; commit is asynchronous, so the swap happens on a later main-thread pass.
     */
    @OnClick(R.id.btnNext)
    void nextClick() {
        if (validate())
        {
            Fragment fragment = new FragmentInsertStatusNext();

            if (fragment != null) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.frame_container, fragment).commit();
            }
        }
    }

    /**
     * validate runs first so that the shared object holds this page's values before
     * InsertEstate.send is called, without visiting the second page.
     */
    @OnClick(R.id.btnInsert)
    void insertClick() {
        if (validate()) {
            InsertEstate.send();
        }
    }

    /**
     * Parses the RECORDS array of Countries.json into one COUNTRY per record, taking its ID and
     * Title strings. Unlike the province and city loaders, it adds no blank first entry. On a
     * JSONException the trace is printed and the records read so far are returned, so a bad file
     * yields an empty or partial list.
     */
    ArrayList<COUNTRY> getCountry() {
        ArrayList<COUNTRY> list = new ArrayList<>();
        try {
            String jsonLocation = General.loadJSONFromAsset(getActivity(), "Countries.json");

            JSONObject jsonRootObject = new JSONObject(jsonLocation);

            JSONArray jarray = jsonRootObject.getJSONArray("RECORDS");

            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jb = (JSONObject) jarray.get(i);
                COUNTRY country = new COUNTRY();

                country.SetID(jb.getString("ID"));
                country.SetTitle(jb.getString("Title"));
                list.add(country);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Reads every province but keeps only those whose Countries_ID equals country, by exact string
     * equality, so "1" and "01" differ. Once the root and RECORDS parse, index 0 holds a blank
     * OSTAN, so two matching records give a list of size 3.
     */
    ArrayList<OSTAN> getOstan(String country) {
        ArrayList<OSTAN> list = new ArrayList<>();
        try {
            String jsonLocation = General.loadJSONFromAsset(getActivity(), "Provinces.json");

            JSONObject jsonRootObject = new JSONObject(jsonLocation);

            JSONArray jarray = jsonRootObject.getJSONArray("RECORDS");

            OSTAN ostanEmpty = new OSTAN();
            list.add(ostanEmpty);

            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jb = (JSONObject) jarray.get(i);
                OSTAN ostan = new OSTAN();

                ostan.SetID(jb.getString("ID"));
                ostan.SetTitle(jb.getString("Title"));
                ostan.SetCountries_ID(jb.getString("Countries_ID"));

                if (ostan.GetCountries_ID().equals(country))
                    list.add(ostan);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Same pattern as getOstan, applied to Cities.json and filtered on Provinces_ID equal to
     * ostan, with a blank CITY first.
     */
    ArrayList<CITY> getCity(String ostan) {
        ArrayList<CITY> list = new ArrayList<>();
        try {
            String jsonLocation = General.loadJSONFromAsset(getActivity(), "Cities.json");

            JSONObject jsonRootObject = new JSONObject(jsonLocation);

            JSONArray jarray = jsonRootObject.getJSONArray("RECORDS");

            CITY cityEmpty = new CITY();
            list.add(cityEmpty);

            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jb = (JSONObject) jarray.get(i);
                CITY city = new CITY();

                city.SetID(jb.getString("ID"));
                city.SetTitle(jb.getString("Title"));
                city.SetProvinces_ID(jb.getString("Provinces_ID"));
                if (city.GetProvinces_ID().equals(ostan))
                    list.add(city);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Unfiltered variant that fillValue uses to find a province by ID without first knowing its
     * country; it still starts with a blank entry.
     */
    ArrayList<OSTAN> getAllOstan() {
        ArrayList<OSTAN> list = new ArrayList<>();
        try {
            String jsonLocation = General.loadJSONFromAsset(getActivity(), "Provinces.json");

            JSONObject jsonRootObject = new JSONObject(jsonLocation);

            JSONArray jarray = jsonRootObject.getJSONArray("RECORDS");

            OSTAN ostanEmpty = new OSTAN();
            list.add(ostanEmpty);

            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jb = (JSONObject) jarray.get(i);
                OSTAN ostan = new OSTAN();

                ostan.SetID(jb.getString("ID"));
                ostan.SetTitle(jb.getString("Title"));
                ostan.SetCountries_ID(jb.getString("Countries_ID"));

                list.add(ostan);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Unfiltered city list, with a blank first entry, searched by fillValue by title or ID.
     */
    ArrayList<CITY> getAllCity() {
        ArrayList<CITY> list = new ArrayList<>();
        try {
            String jsonLocation = General.loadJSONFromAsset(getActivity(), "Cities.json");

            JSONObject jsonRootObject = new JSONObject(jsonLocation);

            JSONArray jarray = jsonRootObject.getJSONArray("RECORDS");

            CITY cityEmpty = new CITY();
            list.add(cityEmpty);

            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jb = (JSONObject) jarray.get(i);
                CITY city = new CITY();

                city.SetID(jb.getString("ID"));
                city.SetTitle(jb.getString("Title"));
                city.SetProvinces_ID(jb.getString("Provinces_ID"));
                list.add(city);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Collects one message line per missing input in err and counts them in count; success is
     * decided by err being empty, not by count. Name, phone and street must pass General.isEmpty,
     * the estate type spinner must be off position 0, and at least one of the six checkboxes must
     * be checked. Area, address, description and the other two spinners are not checked.
     */
    boolean validate() {
        boolean check = false;
        String err = "";
        int count = 0;

        if (General.isEmpty(input_name)) {
            err += " - نام مشتری  را وارد کنید\n";
            count++;
        }
        if (General.isEmpty(input_tell)) {
            err += " - تلفن مشتری  را وارد کنید\n";
            count++;
        }
        if (General.isEmpty(input_street)) {
            err += " - خیابان را وارد کنید\n";
            count++;
        }
        // Position 0 of the type spinner counts as no choice made, so a form where only this is
        // missing produces one message and a count of 1.
        if (spinnerTypeEstate.getSelectedItemPosition() == 0) {
            err += " - نوع ملک را انتخاب کنید.\n";
            count++;
        }

        // This message has no trailing newline because it is the last one that can be appended.
        if (!Rahn.isChecked() && !Lease.isChecked() && !Sell.isChecked() && !Presell.isChecked() && !Exchange.isChecked() && !Partnership.isChecked()) {
            err += " - وضعیت ملک را انتخاب کنید.";
            count++;
        }

        // Values are written only on success, so a failed check leaves the shared object as it
        // was, and fillValue will restore the older entries.
        if (err.equals("")) {
            check = true;
            // cityCode comes from MainActivity.codeCity, not from any view on this page.
            InsertEstate.insertestate.cityCode = MainActivity.codeCity;
            InsertEstate.insertestate.ownerAddress = input_name.getText().toString().trim();
            InsertEstate.insertestate.tel1 = input_tell.getText().toString().trim();
            InsertEstate.insertestate.region = input_area.getText().toString().trim();
            InsertEstate.insertestate.street = input_street.getText().toString().trim();
            InsertEstate.insertestate.address = input_address.getText().toString().trim();
            InsertEstate.insertestate.comment = input_desc.getText().toString().trim();
            InsertEstate.insertestate.mType = spinnerTypeEstate.getSelectedItem().toString().trim();
            InsertEstate.insertestate.direction = spinnerStatus.getSelectedItem().toString().trim();
            InsertEstate.insertestate.sanadStatu = spinnerDocumentStatus.getSelectedItem().toString().trim();
            InsertEstate.insertestate.rahn = Rahn.isChecked();
            InsertEstate.insertestate.lease = Lease.isChecked();
            InsertEstate.insertestate.sell = Sell.isChecked();
            InsertEstate.insertestate.presell = Presell.isChecked();
            InsertEstate.insertestate.exchange = Exchange.isChecked();
            InsertEstate.insertestate.partnership = Partnership.isChecked();
        } else {
            // All messages appear together in one long snackbar, and count is passed along with
            // the text.
            Snakbar.showLong(getActivity(), err, count);
        }
        return check;
    }

    /**
     * Must run after binding, and it calls equals on mType, direction, sanadStatu and cityCode, so
     * those must be non-null. Text fields are set directly. Each spinner moves to the first item
     * whose text equals the stored string and stays where it is when nothing matches; for example,
     * a stored mType equal to the third typeEstate entry selects position 2.
     */
    public void fillValue() {

        input_name.setText(InsertEstate.insertestate.ownerAddress);
        input_tell.setText(InsertEstate.insertestate.tel1);
        input_area.setText(InsertEstate.insertestate.region);
        input_street.setText(InsertEstate.insertestate.street);
        input_address.setText(InsertEstate.insertestate.address);
        input_desc.setText(InsertEstate.insertestate.comment);

        ArrayList<String> estateType = SpinnerData.typeEstate();
        for (int i = 0; i < estateType.size(); i++) {

            if (InsertEstate.insertestate.mType.equals(estateType.get(i))) {
                spinnerTypeEstate.setSelection(i);
                break;
            }
        }

        ArrayList<String> direction = SpinnerData.status();
        for (int i = 0; i < direction.size(); i++) {
            if (InsertEstate.insertestate.direction.equals(direction.get(i))) {
                spinnerStatus.setSelection(i);
                break;
            }
        }

        ArrayList<String> SanadStatu = SpinnerData.statusDocument();
        for (int i = 0; i < SanadStatu.size(); i++) {
            if (InsertEstate.insertestate.sanadStatu.equals(SanadStatu.get(i))) {
                spinnerDocumentStatus.setSelection(i);
                break;
            }
        }

        Rahn.setChecked(InsertEstate.insertestate.rahn);
        Lease.setChecked(InsertEstate.insertestate.lease);
        Sell.setChecked(InsertEstate.insertestate.sell);
        Presell.setChecked(InsertEstate.insertestate.presell);
        Exchange.setChecked(InsertEstate.insertestate.exchange);
        Partnership.setChecked(InsertEstate.insertestate.partnership);

        // With a city code set, the city is found by title or by ID, its Provinces_ID becomes
        // idOstan, and the province with that ID gives idCountry. For example, cityCode "12"
        // matching a city whose Provinces_ID is "3", where province "3" has Countries_ID "1", ends
        // with idOstan "3" and idCountry "1".
        if (!InsertEstate.insertestate.cityCode.equals("")) {

            cityList = getAllCity();
            ostanList = getAllOstan();

            for (int i = 0; i < cityList.size(); i++) {
                if (cityList.get(i).GetTitle().equals(InsertEstate.insertestate.cityCode) || cityList.get(i).GetID().equals(InsertEstate.insertestate.cityCode)) {
                    idOstan = cityList.get(i).GetProvinces_ID();
                    break;
                }
            }
            // Runs even when the first loop matched nothing, in which case idOstan keeps its
            // previous value.
            for (int i = 0; i < ostanList.size(); i++) {
                if (ostanList.get(i).GetID().equals(idOstan)) {
                    idCountry = ostanList.get(i).GetCountries_ID();
                    break;
                }
            }
        }
    }
}
