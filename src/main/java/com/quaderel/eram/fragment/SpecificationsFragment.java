/*
 * Runs the first registration page: a cascade of country, ostan and city spinners filled from JSON
 * assets, plus seven text fields. All of them are prefilled from, and written back into, the
 * shared Register.register object. Choosing a country reloads the ostan list, and choosing an
 * ostan reloads the city list; each reload reselects a previously saved ID if the new list
 * contains it. Both buttons first run valadateSpecifications, which checks the form through
 * valdateEdit. Only on success does it store the values, after which the page moves to
 * ContactInformationFragment or calls Register.InsertUser.
 */
package com.quaderel.eram.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaderel.eram.R;
import com.quaderel.eram.Register;
import com.quaderel.eram.adpter.CitySpinnerAdapter;
import com.quaderel.eram.adpter.CountrySpinnerAdapter;
import com.quaderel.eram.adpter.OstanSpinnerAdapter;
import com.quaderel.eram.baseclas.CITY;
import com.quaderel.eram.baseclas.COUNTRY;
import com.quaderel.eram.baseclas.OSTAN;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.Snakbar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecificationsFragment extends Fragment {
    @BindView(R.id.spinnerCountry)
    Spinner spinnerCountry;
    @BindView(R.id.spinnerOstan)
    Spinner spinnerOstan;
    @BindView(R.id.spinnerCity)
    Spinner spinnerCity;
    @BindView(R.id.input_name_agency)
    EditText input_name_agency;
    @BindView(R.id.input_manger_agency)
    EditText input_manger_agency;
    @BindView(R.id.input_family_manger_agency)
    EditText input_family_manger_agency;
    @BindView(R.id.input_national_code_manger_agency)
    EditText input_national_code_manger_agency;
    @BindView(R.id.input_tell)
    EditText input_tell;
    @BindView(R.id.input_mobile)
    EditText input_mobile;
    @BindView(R.id.input_email)
    EditText input_email;

    View view;
    /**
     * Filled in onCreateView in the same order as stringEditText, so index i of each list refers
     * to the same field; valdateEdit relies on that pairing to pick each empty field's message.
     */
    List<EditText> editTexts = new ArrayList<EditText>();
    String[] stringEditText={"نام مشاور املاک را وارد کنید","نام مدیریت آژانس را وارد کنید","نام خانوادگی مدیریت آژانس را وارد کنید","کد ملی مدیریت آژانس را وارد کنید",
            "تلفن را وارد کنید","همراه(موبایل) را وارد کنید","ایمیل را وارد کنید"};
    /**
     * err collects one line per missing item, and count holds the number of problems found by the
     * last valdateEdit call; count is also passed to Snakbar.showLong.
     */
    String err="";
    int count=0;
    CountrySpinnerAdapter spinnerAdapter;
    /**
     * Positions in these lists match spinner positions, so a selected position is turned back into
     * an ID with list.get(position).GetID().
     */
    ArrayList<COUNTRY> countryList = new ArrayList<>();
    OstanSpinnerAdapter ostanSpinnerAdapter;
    ArrayList<OSTAN> ostanList = new ArrayList<>();
    CitySpinnerAdapter citySpinnerAdapter;
    ArrayList<CITY> cityList = new ArrayList<>();

    public SpecificationsFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_specifications, container, false);
        // Binding must happen before any spinner or field is used below; until then these fields
        // are null.
        ButterKnife.bind(this, view);
        General.AnalyticInstall(getActivity(), "Register Page 1");

        // Unlike the ostan and city lists, the country list has no blank first entry, so a
        // non-empty list starts with a real country selected.
        countryList =getCountry();
        spinnerAdapter=new CountrySpinnerAdapter( getActivity(),countryList);
        spinnerCountry.setAdapter(spinnerAdapter);

        // Restores a previously saved country by matching IDs; if none matches, the spinner keeps
        // its default position. The selection then reaches the listener below, which loads the
        // ostan list for that country.
        if (!Register.register.country.equals("")){
            for (int i=0;i<countryList.size();i++){
                if (countryList.get(i).GetID().equals(Register.register.country)){
                    spinnerCountry.setSelection(i);
                    break;
                }
            }
        }

        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Clamps a negative position to the first entry before it is used as a list index.
                if (position < 0) {
                    position = 0;
                }
                // Each country change replaces the ostan adapter, and the resulting ostan
                // selection makes the ostan listener rebuild the city list, so the three spinners
                // stay consistent.
                ostanList =getOstan(countryList.get(position).GetID());
                ostanSpinnerAdapter=new OstanSpinnerAdapter( getActivity(),ostanList);
                spinnerOstan.setAdapter(ostanSpinnerAdapter);
                // Reselects the saved ostan only if its ID is in the newly loaded list; otherwise
                // the blank entry at position 0 stays selected and valdateEdit reports it.
                if (!Register.register.ostan.equals("")){
                    for (int i=0;i<ostanList.size();i++){
                        if (ostanList.get(i).GetID().equals(Register.register.ostan)){
                            spinnerOstan.setSelection(i);
                            break;
                        }
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerOstan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                if (position < 0) {
                    position = 0;
                }
                // Same scheme one level down: the city list is rebuilt from the ostan at this
                // position, and the saved city is reselected in the same way.
                cityList =getCity(ostanList.get(position).GetID());
                citySpinnerAdapter=new CitySpinnerAdapter( getActivity(),cityList);
                spinnerCity.setAdapter(citySpinnerAdapter);
                if (!Register.register.city.equals("")){
                    for (int i=0;i<cityList.size();i++){
                        if (cityList.get(i).GetID().equals(Register.register.city)){
                            spinnerCity.setSelection(i);
                            break;
                        }
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        fillEditText();
        editTexts.add(input_name_agency);
        editTexts.add(input_manger_agency);
        editTexts.add(input_family_manger_agency);
        editTexts.add(input_national_code_manger_agency);
        editTexts.add(input_tell);
        editTexts.add(input_mobile);
        editTexts.add(input_email);
        return view;
    }

    @OnClick(R.id.btnNext)
    void nextClick(){
        // Validation both checks the form and stores it into Register.register, so the next page
        // sees the values entered here.
        if (valadateSpecifications()){
            Fragment fragment = null;
            fragment = new ContactInformationFragment();
            if (fragment != null) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // replace swaps whatever fragment is in frame_container for the next page.
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
            }
        }
    }

    @OnClick(R.id.btnInsert)
    void insertClick(){
        // Register.InsertUser is reached only after the current values have been copied into
        // Register.register.
        if (valadateSpecifications()){
            Register.InsertUser();
        }
    }

    /**
     * Returns true only when valdateEdit passes, and only then stores the selected IDs and the
     * trimmed field text. On failure it shows the gathered message only when err is non-empty,
     * because the national code and email failures add to count without adding text to err.
     */
    private Boolean valadateSpecifications() {
        boolean back=false;
        if (valdateEdit()){
            // A position of -1 means nothing is selected, so the stored ID is left unchanged
            // rather than indexing the list with -1.
            if (spinnerCountry.getSelectedItemPosition()>=0){
                Register.register.country=countryList.get(spinnerCountry.getSelectedItemPosition()).GetID();
            }
            if(spinnerOstan.getSelectedItemPosition()>=0){
                Register.register.ostan=ostanList.get(spinnerOstan.getSelectedItemPosition()).GetID();
            }
            if(spinnerCity.getSelectedItemPosition()>=0){
                Register.register.city=cityList.get(spinnerCity.getSelectedItemPosition()).GetID();
            }

            Register.register.nameAgency=input_name_agency.getText().toString().trim();
            Register.register.name=input_manger_agency.getText().toString().trim();
            Register.register.family=input_family_manger_agency.getText().toString().trim();
            Register.register.nationalcode=input_national_code_manger_agency.getText().toString().trim();
            Register.register.mobile=input_mobile.getText().toString().trim();
            Register.register.tell=input_tell.getText().toString().trim();
            Register.register.email=input_email.getText().toString().trim();

            back=true;
        } else  if (!err.equals("")){
            Snakbar.showLong(getActivity(),err,count) ;
        }
        return back;
    }

    /**
     * Copies saved values into the fields. Name, family and national code are skipped when they
     * hold the literal text "null", so that text is not placed in those fields.
     */
    public void fillEditText(){
        input_name_agency.setText(Register.register.nameAgency);
        if (!Register.register.name.equals("null")){
            input_manger_agency.setText(Register.register.name);
        }
        if (!Register.register.family.equals("null")){
            input_family_manger_agency.setText(Register.register.family);
        }
        if (!Register.register.nationalcode.equals("null")) {
            input_national_code_manger_agency.setText(Register.register.nationalcode);
        }
        input_mobile.setText(Register.register.mobile);
        input_tell.setText(Register.register.tell);
        input_email.setText(Register.register.email);
    }

    /**
     * Returns true only when count ends at 0. Position 0 on the ostan or city spinner (the blank
     * entry added by getOstan or getCity) and each empty field add a line to err. The national
     * code check runs only if err is still empty, and the email check only if count is also 0. For
     * example, an empty email with city at position 0 gives two lines and count 2, and the email
     * format is never checked.
     */
    boolean valdateEdit( ){
        boolean check=false;
        // Reset on each call so messages from an earlier failed attempt do not carry over.
        err="";count=0;
        if (spinnerOstan.getSelectedItemPosition()==0){
            err+=" - استان را انتخاب کنید\n";
            count++;
        }
        if (spinnerCity.getSelectedItemPosition()==0){
            err+=" - شهر را انتخاب کنید\n";
            count++;
        }
        for (int i=0;i<editTexts.size();i++){
            EditText editText=editTexts.get(i);
            if (General.isEmpty(editText)){
                err+=" - "+ stringEditText[i]+"\n";
                count++;
            }
        }

        // General.IsCode runs only when err is empty; a failure here raises count but adds nothing
        // to err.
        if (err.equals("") && !General.IsCode(getActivity(), input_national_code_manger_agency)) {
            count++;
        }

        if (err.equals("") && count==0){
            // On failure the message is shown here directly, because err stays empty and
            // valadateSpecifications will not show it.
            if (!General.emailValidator(input_email.getText().toString().trim())){
                Snakbar.show(getActivity(),"ایمیل خود را صحیح وارد کنید") ;
                count++;
            }
        }

        // A count of eleven (seven fields plus four) returns false, and any other nonzero count
        // also leaves check false, so only a count of 0 returns true.
        if (count==editTexts.size()+4)
            check=false;
        else if (count==0){
            check=true;
        }
        return  check;
    }

    /**
     * Reads the RECORDS array of the Countries.json asset into COUNTRY objects with ID and Title,
     * in file order. On a JSONException the entries parsed so far are returned, so a bad record
     * shortens the list instead of failing the screen.
     */
    ArrayList<COUNTRY> getCountry() {
        ArrayList<COUNTRY> allList = new ArrayList<>();
        try {
            String jsonLocation = General.loadJSONFromAsset(getActivity(), "Countries.json");
            JSONObject jsonRootObject = new JSONObject(jsonLocation);
            JSONArray jarray = jsonRootObject.getJSONArray("RECORDS");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jb = (JSONObject) jarray.get(i);
                COUNTRY all = new COUNTRY();
                all.SetID(jb.getString("ID"));
                all.SetTitle(jb.getString("Title"));
                allList.add(all);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return allList;
    }

    ArrayList<OSTAN> getOstan(String country) {
        ArrayList<OSTAN> allList = new ArrayList<>();
        // The blank OSTAN at index 0 is the placeholder that valdateEdit treats as no ostan
        // chosen; real entries start at index 1.
        OSTAN ostan = new OSTAN();
        allList.add(ostan);
        try {
            String jsonLocation = General.loadJSONFromAsset(getActivity(), "Provinces.json");
            JSONObject jsonRootObject = new JSONObject(jsonLocation);
            JSONArray jarray = jsonRootObject.getJSONArray("RECORDS");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jb = (JSONObject) jarray.get(i);
                OSTAN all = new OSTAN();
                all.SetID(jb.getString("ID"));
                all.SetTitle( jb.getString("Title"));
                all.SetCountries_ID(jb.getString("Countries_ID"));
                // Keeps only rows whose Countries_ID string equals the given country ID; if none
                // match, the list holds only the placeholder.
                if (all.GetCountries_ID().equals(country))
                    allList.add(all);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return allList;
    }

    /**
     * Same pattern as getOstan, applied to Cities.json: it filters on Provinces_ID and places a
     * blank CITY at index 0.
     */
    ArrayList<CITY> getCity(String ostan) {
        ArrayList<CITY> allList = new ArrayList<>();
        CITY city = new CITY();
        allList.add(city);
        try {
            String jsonLocation = General.loadJSONFromAsset(getActivity(), "Cities.json");
            JSONObject jsonRootObject = new JSONObject(jsonLocation);
            JSONArray jarray = jsonRootObject.getJSONArray("RECORDS");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jb = (JSONObject) jarray.get(i);
                CITY all = new CITY();
                all.SetID(jb.getString("ID"));
                all.SetTitle( jb.getString("Title"));
                all.SetProvinces_ID(jb.getString("Provinces_ID"));
                if (all.GetProvinces_ID().equals(ostan))
                    allList.add(all);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return allList;
    }
}
