/*
 * Runs a form screen for entering a customer's property request. onCreate binds the views, loads
 * country records from a bundled JSON asset, gives every spinner its option list from SpinnerData,
 * and then calls fill() to copy MainActivity.requestestate into the form. Tapping the insert
 * button calls insert(), which shows validate()'s messages in a snackbar or, when there are none,
 * passes the REQUESTESTATE built by send() to RequestEstateService.register. Country, province and
 * city come from MainActivity's static fields, not from this screen's widgets. send() stores
 * spinner positions for status, area, validity and building age, so the option lists' order must
 * match between fill() and send().
 */
package com.quaderel.eram;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaderel.eram.adpter.CitySpinnerAdapter;
import com.quaderel.eram.adpter.CountrySpinnerAdapter;
import com.quaderel.eram.adpter.OstanSpinnerAdapter;
import com.quaderel.eram.adpter.StringSpinnerAdapter;
import com.quaderel.eram.baseclas.CITY;
import com.quaderel.eram.baseclas.COUNTRY;
import com.quaderel.eram.baseclas.OSTAN;
import com.quaderel.eram.baseclas.REQUESTESTATE;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SessionManagement;
import com.quaderel.eram.baseclass.Snakbar;
import com.quaderel.eram.baseclass.SpinnerData;
import com.quaderel.eram.baseclass.abSet;
import com.quaderel.eram.service.RequestEstateService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RequestNewEstate extends AppCompatActivity {
    /**
     * Static reference to the most recently created instance. onCreate sets it right after the
     * layout, and it serves as the context for action bar setup, the snackbar and the register
     * call.
     */
    public static Activity activity;
    /**
     * Static flag this activity only reads: when true, onCreate passes Detail.class to abSet.set;
     * otherwise it passes null.
     */
    public static boolean mode = false;

    @BindView(R.id.input_name)    EditText input_name;
    @BindView(R.id.input_description)    EditText input_description;
    @BindView(R.id.input_tell)        EditText input_tell;
    @BindView(R.id.spinnerStatus)    Spinner spinnerStatus;
    @BindView(R.id.spinnerTypeEstate)    Spinner spinnerTypeEstate;
    @BindView(R.id.spinnerYearsEstate)    Spinner spinnerYearsEstate;
    @BindView(R.id.spinnerSleepCount)    Spinner spinnerSleepCount;
    @BindView(R.id.spinnerMinRahn)    Spinner spinnerMinRahn;
    @BindView(R.id.spinnerMaxRahn)    Spinner spinnerMaxRahn;
    @BindView(R.id.spinnerMinLease)    Spinner spinnerMinLease;
    @BindView(R.id.spinnerMaxLease)    Spinner spinnerMaxLease;
    @BindView(R.id.spinnerMinPrice)    Spinner spinnerMinPrice;
    @BindView(R.id.spinnerMaxPrice)    Spinner spinnerMaxPrice;
    @BindView(R.id.spinnerArea)    Spinner spinnerArea;
    @BindView(R.id.spinnerTimeCredit)    Spinner spinnerTimeCredit;

    ArrayList<COUNTRY> countryList=  new ArrayList<>();
    ArrayList<OSTAN> ostanList=  new ArrayList<>();
    ArrayList<CITY> cityList=  new ArrayList<>();
    CountrySpinnerAdapter spinnerAdapter;
    OstanSpinnerAdapter ostanSpinnerAdapter;
    CitySpinnerAdapter   citySpinnerAdapter;
    StringSpinnerAdapter stringSpinnerAdapter;

    String idOstan = "" ;
    String idCountry =    "";

   /**
    * Static, so it outlives the activity. It is assigned when the extras carry a "code" other than
    * "0", and set to 0 when the screen opens without extras. send() copies it only when above zero.
    */
   public static long id = 0 ;

    /**
     * Number of failed checks from the last validate() run, passed with the message text to
     * Snakbar.showLong.
     */
    int count = 0;
    /**
     * Validation messages. The last entry is a newline that validate() appends after each message,
     * so several failures show one per line.
     */
    String[] error = {"- نام مشتری را وارد کنید","- تلفن مشتری را وارد کنید",
            "- لطفا کشور، استان و شهر را انتخاب کنید","- مدت اعتبار را انتخاب کنید",
            "- یکی از مبالغ (رهن،اجاره،قیمت) را انتخاب کنید","\n"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_new_estate);

        activity = this;
        General.setupDefaultFont();
        // Binding must follow setContentView because it looks up the form's views in the inflated
        // layout; every bound field stays null until this runs.
        ButterKnife.bind(this);
        countryList = getCountry();

        // With extras, "code" must be present, since b.getString("code") is dereferenced directly.
        // Without extras, it is a new request: the id is cleared and the shared request is replaced
        // by a blank one, so fill() shows an empty form.
        Bundle b = getIntent().getExtras();
        if (b != null){
            if (!b.getString("code").equals("0")) {
                id = Long.valueOf(b.getString("code"));
            }
        }else {
            id = 0;
            MainActivity.requestestate = new REQUESTESTATE();
        }
        ActionBar actionBar = getSupportActionBar();
        if (mode){
            abSet.set(activity, actionBar, "", Detail.class, R.drawable.logo_white, "");
        }else {
            abSet.set(activity, actionBar, "", null, R.drawable.logo_white, "");
        }


        spinnerAdapter = new CountrySpinnerAdapter(activity,countryList);
        int countrySelect = -1;
        for (int i =0 ; i< countryList.size();i++ ) {
            if(countryList.get(i).GetID().equals(idCountry)) {
                countrySelect = i;
                break;
            }
        }


        // The single stringSpinnerAdapter field is reassigned for each spinner, so every spinner,
        // including each min/max pair showing the same data, gets its own adapter instance. After
        // this block the field holds only the time-credit adapter.
        stringSpinnerAdapter = new StringSpinnerAdapter(this,SpinnerData.typeStatusRequest());
        spinnerStatus.setAdapter(stringSpinnerAdapter);

        stringSpinnerAdapter = new StringSpinnerAdapter(this,SpinnerData.typeEstate());
        spinnerTypeEstate.setAdapter(stringSpinnerAdapter);

        stringSpinnerAdapter = new StringSpinnerAdapter(this,SpinnerData.BuildingAge());
        spinnerYearsEstate.setAdapter(stringSpinnerAdapter);

        stringSpinnerAdapter = new StringSpinnerAdapter(this,SpinnerData.sleepCount());
        spinnerSleepCount.setAdapter(stringSpinnerAdapter);

        stringSpinnerAdapter = new StringSpinnerAdapter(this,SpinnerData.Mortgage());
        spinnerMinRahn.setAdapter(stringSpinnerAdapter);
        stringSpinnerAdapter = new StringSpinnerAdapter(this,SpinnerData.Mortgage());
        spinnerMaxRahn.setAdapter(stringSpinnerAdapter);

        stringSpinnerAdapter = new StringSpinnerAdapter(this,SpinnerData.Lease());
        spinnerMinLease.setAdapter(stringSpinnerAdapter);
        stringSpinnerAdapter = new StringSpinnerAdapter(this,SpinnerData.Lease());
        spinnerMaxLease.setAdapter(stringSpinnerAdapter);

        stringSpinnerAdapter = new StringSpinnerAdapter(this,SpinnerData.typePrice());
        spinnerMinPrice.setAdapter(stringSpinnerAdapter);
        stringSpinnerAdapter = new StringSpinnerAdapter(this,SpinnerData.typePrice());
        spinnerMaxPrice.setAdapter(stringSpinnerAdapter);

        stringSpinnerAdapter = new StringSpinnerAdapter(this,SpinnerData.Area());
        spinnerArea.setAdapter(stringSpinnerAdapter);

        stringSpinnerAdapter = new StringSpinnerAdapter(this,SpinnerData.timeCredit());
        spinnerTimeCredit.setAdapter(stringSpinnerAdapter);



        // Setting an adapter resets a spinner's selection, so fill() must run after all the
        // setAdapter calls above or its selections would be lost.
        fill();
    }

    /**
     * Parses the RECORDS array of the Countries.json asset into COUNTRY objects with ID and Title.
     * On a JSONException it prints the stack trace and returns the records parsed before the
     * failure, so a bad asset yields a short or empty list rather than an exception.
     */
    ArrayList<COUNTRY> getCountry (){
        ArrayList<COUNTRY> list=new ArrayList<>();
        try {
            String jsonLocation = General.loadJSONFromAsset(this, "Countries.json");
            JSONObject obj = new JSONObject(jsonLocation);
            JSONArray jarray = obj.getJSONArray("RECORDS");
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
     * Same scheme over Provinces.json, keeping only records whose Countries_ID string equals the
     * argument. Index 0 is always a blank OSTAN, so a country id that no province carries returns
     * a list holding just that blank.
     */
    ArrayList<OSTAN> getOstan (String country){
        ArrayList<OSTAN> list=new ArrayList<>();
        try {
            String jsonLocation = General.loadJSONFromAsset(this, "Provinces.json");
            JSONObject obj = new JSONObject(jsonLocation);
            JSONArray jarray = obj.getJSONArray("RECORDS");
            OSTAN ostanEmpty = new OSTAN();
            list.add(ostanEmpty);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jb = (JSONObject) jarray.get(i);
                OSTAN ostan = new OSTAN();
                ostan.SetID(jb.getString("ID"));
                ostan.SetTitle(jb.getString("Title"));
                ostan.SetCountries_ID(jb.getString("Countries_ID"));
                if(ostan.GetCountries_ID().equals(country))
                    list.add(ostan);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return list;
    }
    /**
     * Same scheme over Cities.json filtered on Provinces_ID, again with a blank CITY at index 0
     * ahead of the matches.
     */
    ArrayList<CITY> getCity (String ostan){
        ArrayList<CITY> list=new ArrayList<>();
        try {
            String jsonLocation = General.loadJSONFromAsset(this, "Cities.json");
            JSONObject obj = new JSONObject(jsonLocation);
            JSONArray jarray = obj.getJSONArray("RECORDS");
            CITY cityEmpty = new CITY();
            list.add(cityEmpty);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jb = (JSONObject) jarray.get(i);
                CITY city = new CITY();
                city.SetID(jb.getString("ID"));
                city.SetTitle(jb.getString("Title"));
                city.SetProvinces_ID(jb.getString("Provinces_ID"));
                if(city.GetProvinces_ID().equals(ostan))
                    list.add(city);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return list;
    }
    /**
     * Unfiltered variant: the blank OSTAN followed by every province in file order.
     */
    ArrayList<OSTAN> getAllOstan (){
        ArrayList<OSTAN> list=new ArrayList<>();
        try {
            String jsonLocation = General.loadJSONFromAsset(this, "Provinces.json");
            JSONObject obj = new JSONObject(jsonLocation);
            JSONArray jarray = obj.getJSONArray("RECORDS");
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
     * Unfiltered variant: the blank CITY followed by every city in file order.
     */
    ArrayList<CITY> getAllCity (){
        ArrayList<CITY> list=new ArrayList<>();
        try {
            String jsonLocation = General.loadJSONFromAsset(this, "Cities.json");
            JSONObject obj = new JSONObject(jsonLocation);
            JSONArray jarray = obj.getJSONArray("RECORDS");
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
     * Builds a fresh REQUESTESTATE from the current widget values without touching
     * MainActivity.requestestate. The agency code is taken from the stored session user details
     * and converted with Long.valueOf.
     */
    public REQUESTESTATE send() {
        REQUESTESTATE requestestate = new REQUESTESTATE();
        SessionManagement sessionManagement = new SessionManagement(this);
        requestestate.agencyCode = Long.valueOf(sessionManagement.getUserDetails());

        if (id > 0) {
            requestestate.id = id;
        }
        // Location is not read from this screen; whatever MainActivity's static selection fields
        // hold when insert() runs is what gets sent.
        requestestate.countryId = MainActivity.codeCountry;
        requestestate.countryTitle = MainActivity.strCountry;
        requestestate.proviceId = MainActivity.codeOstan;
        requestestate.proviceTitle = MainActivity.strOstan;
        requestestate.cityId = MainActivity.codeCity;
        requestestate.cityTitle = MainActivity.strCity;
        // Status is stored as the spinner position, which fill() maps back by index.
        requestestate.status = spinnerStatus.getSelectedItemPosition() ;
        requestestate.estateType = spinnerTypeEstate.getSelectedItem().toString().trim();
        requestestate.sleepCount= spinnerSleepCount.getSelectedItem().toString().trim();
        // Price texts are trimmed, and each Persian yeh (U+06CC) is replaced with Arabic yeh
        // (U+064A) before storing.
        requestestate.minPrice= spinnerMinPrice.getSelectedItem().toString().trim().replace("\u06cc","\u064a");
        requestestate.maxPrice= spinnerMaxPrice.getSelectedItem().toString().trim().replace("\u06cc","\u064a");
        requestestate.minLeasePrice= spinnerMinLease.getSelectedItem().toString().trim().replace("\u06cc","\u064a");
        requestestate.maxLeasePrice= spinnerMaxLease.getSelectedItem().toString().trim().replace("\u06cc","\u064a");
        requestestate.minRahnPrice= spinnerMinRahn.getSelectedItem().toString().trim().replace("\u06cc","\u064a");
        requestestate.maxRahnPrice= spinnerMaxRahn.getSelectedItem().toString().trim().replace("\u06cc","\u064a");
        // Position maps to days: 1 gives 14, 2 gives 30, 3 gives 60. Position 0 leaves
        // validityPeriod at its initial value, but insert() only calls send() after validate() has
        // rejected position 0.
        switch (spinnerTimeCredit.getSelectedItemPosition()){
            case 1: requestestate.validityPeriod = 14;
                break;
            case 2: requestestate.validityPeriod = 30;
                break;
            case 3: requestestate.validityPeriod = 60;
                break;
        }
        requestestate.desc = input_description.getText().toString().trim();
        // Area is saved as the position index in text form, so position 3 becomes "3"; fill()
        // parses it back with Integer.valueOf.
        requestestate.area = String.valueOf(spinnerArea.getSelectedItemPosition());
        // Positions 0 to 2 map to fixed codes ("", "-2", "0"); from position 3 on, the item text
        // itself is the code. fill() reverses this: -2 selects position 1, 0 selects position 2,
        // and anything else is matched by text.
        switch (spinnerYearsEstate.getSelectedItemPosition()){
            case 0: requestestate.building ="";
                requestestate.buildingTitle ="";
                break;
            case 1: requestestate.building ="-2";
                requestestate.buildingTitle = "قدیمی";
                break;
            case 2: requestestate.building ="0";
                requestestate.buildingTitle ="نوساز";
                break;
            default:requestestate.building = spinnerYearsEstate.getSelectedItem().toString().trim();
                requestestate.buildingTitle = spinnerYearsEstate.getSelectedItem().toString().trim();
                break;
        }
        // This runs after the switch, so buildingTitle ends as the selected item's trimmed text in
        // every case, replacing the titles set inside the switch.
        requestestate.buildingTitle = spinnerYearsEstate.getSelectedItem().toString().trim();

        requestestate.customerName = input_name.getText().toString().trim();
        requestestate.customerPhoneNumber = input_tell.getText().toString().trim();




        return requestestate;
    }
    @OnClick(R.id.btnInsert)
    void insert(){
        // validate() is called a second time to get the message; it rebuilds err and count from
        // scratch, so both calls give the same text and count.
        if (!validate().equals("")){
            Snakbar.showLong(activity,validate(),count);
        }else {
            RequestEstateService.register(activity,send());
        }
    }


      /**
       * Copies MainActivity.requestestate into the form: texts go straight into the EditTexts, and
       * each spinner moves to the position whose option matches the stored value. A value with no
       * match leaves the spinner where its adapter put it, normally position 0.
       */
      void fill () {
        input_name.setText(MainActivity.requestestate.customerName);
        input_tell.setText(MainActivity.requestestate.customerPhoneNumber);
        input_description.setText(MainActivity.requestestate.desc);

        ArrayList<String> value = SpinnerData.typeStatusRequest();
        for (int i =0 ; i < value.size();i++){
            // Status is matched by index, so a stored status of 2 selects position 2; a value
            // outside the list leaves the spinner unchanged.
            if (i == MainActivity.requestestate.status) {
                spinnerStatus.setSelection(i);
                break;
            }
        }

        value = SpinnerData.typeEstate();
        for (int i =0;i < value.size();i++){
        // There is no break here, so if the same text appears twice, the later position wins.
        if (value.get(i).equals(MainActivity.requestestate.estateType)){
            spinnerTypeEstate.setSelection(i);
        }
        }

        value = SpinnerData.BuildingAge();
        // An empty building code is skipped because Integer.valueOf would throw on it; for the
        // same reason, a non-empty code must be numeric.
        if (!MainActivity.requestestate.building.equals(""))
        for (int i =0 ; i < value.size();i++){
            switch (Integer.valueOf(MainActivity.requestestate.building)){
                case -2 : spinnerYearsEstate.setSelection(1);
                    break;
                case 0 : spinnerYearsEstate.setSelection(2);
                    break;
                default: if (value.get(i).equals(MainActivity.requestestate.building))
                        spinnerYearsEstate.setSelection(i);
                    break;
            }
        }

        value = SpinnerData.sleepCount();
        for (int i =0;i < value.size();i++){
            if (value.get(i).equals(MainActivity.requestestate.sleepCount)){
                spinnerSleepCount.setSelection(i);
                break;
            }
        }

        value = SpinnerData.sleepCount();
        for (int i =0;i < value.size();i++){
            if (value.get(i).equals(MainActivity.requestestate.sleepCount)){
                spinnerSleepCount.setSelection(i);
                break;
            }
        }

        // Stored rahn values are matched against MortgageNumber(), not the Mortgage() list the
        // spinner shows, and the matching index is applied to the displayed spinner, so the two
        // lists must line up by position. Lease (LeaseNumber vs Lease) and price (typePriceNumber
        // vs typePrice) follow the same pattern below.
        value = SpinnerData.MortgageNumber();
        for (int i =0;i < value.size();i++){
            if (value.get(i).equals(MainActivity.requestestate.minRahnPrice)){
                spinnerMinRahn.setSelection(i);
                break;
            }
        }
        value = SpinnerData.MortgageNumber();
        for (int i =0;i < value.size();i++){
            if (value.get(i).equals(MainActivity.requestestate.maxRahnPrice)){
                spinnerMaxRahn.setSelection(i);
                break;
            }
        }

        value = SpinnerData.LeaseNumber();
        for (int i =0;i < value.size();i++){
            if (value.get(i).equals(MainActivity.requestestate.minLeasePrice)){
                spinnerMinLease.setSelection(i);
                break;
            }
        }
        value = SpinnerData.LeaseNumber();
        for (int i =0;i < value.size();i++){
            if (value.get(i).equals(MainActivity.requestestate.minLeasePrice)){
                spinnerMinLease.setSelection(i);
                break;
            }
        }

        value = SpinnerData.LeaseNumber();
        for (int i =0;i < value.size();i++){
            if (value.get(i).equals(MainActivity.requestestate.maxLeasePrice)){
                spinnerMaxLease.setSelection(i);
                break;
            }
        }
        value = SpinnerData.typePriceNumber();
        for (int i =0;i < value.size();i++){
            if (value.get(i).equals(MainActivity.requestestate.minPrice)){
                spinnerMinPrice.setSelection(i);
                break;
            }
        }
        value = SpinnerData.typePriceNumber();
        for (int i =0;i < value.size();i++){
            if (value.get(i).equals(MainActivity.requestestate.maxPrice)){
                spinnerMaxPrice.setSelection(i);
                break;
            }
        }
        value = SpinnerData.Area();
        // An empty area is skipped; otherwise the stored index is selected if it lies within the
        // Area() list, so "3" selects position 3.
        if (!MainActivity.requestestate.area.equals(""))
        for (int i = 0;i < value.size();i++){
            if (i ==Integer.valueOf(MainActivity.requestestate.area)){
                spinnerArea.setSelection(i);
                break;
            }
        }


        // Inverse of send(): 14, 30 and 60 days select positions 1, 2 and 3; any other period
        // leaves the spinner as it is.
        if (14 == MainActivity.requestestate.validityPeriod){
            spinnerTimeCredit.setSelection(1);
        }
        if (30 == MainActivity.requestestate.validityPeriod){
            spinnerTimeCredit.setSelection(2);
        }
        if (60 == MainActivity.requestestate.validityPeriod){
            spinnerTimeCredit.setSelection(3);
        }
    }

    /**
     * Returns the concatenated messages for every failed check, or an empty string when name,
     * phone and validity period are all set. count is reset first and ends as the number of
     * failures; for example, an empty name with validity at position 0 gives two messages and
     * count 2.
     */
    String  validate (){
        String err = "";
        count =0 ;
        if (General.isEmpty(input_name)) {
            err = err + error[0]+error[5];
            count++;
        }
        if (General.isEmpty(input_tell)) {
            err = err + error[1]+error[5];
            count++;
        }
        // Position 0 of the time-credit list counts as no choice, matching send(), which maps only
        // positions 1 to 3 to a period.
        if (spinnerTimeCredit.getSelectedItemPosition() == 0){
            err = err + error[3]+error[5];
            count++;
        }

        return  err;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates; it happens here, before onCreate inflates the layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
