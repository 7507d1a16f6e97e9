/*
 * Screen for setting the map filter held in the static FragmentMap.searchmap: an estate type and
 * one of three status options. onCreate loads both spinners from SpinnerData lists, then fill()
 * selects the entries matching the current filter. click writes the chosen type, turns the status
 * position into the sell, lease and rahn flags, redraws the map through FragmentMap.fill() and
 * closes.
 */
package com.quaderel.eram;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaderel.eram.adpter.StringSpinnerAdapter;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SpinnerData;
import com.quaderel.eram.baseclass.abSet;
import com.quaderel.eram.fragment.FragmentMap;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DialogSearchMap extends AppCompatActivity {

    @BindView(R.id.spinnerTypeEstateSearch)
    Spinner spinnerTypeEstateSearch;
    @BindView(R.id.spinnerTypeStatus)
    Spinner spinnerTypeStatus;

    StringSpinnerAdapter stringSpinnerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_search_map);
        ButterKnife.bind(this);
        General.setupDefaultFont();
        ActionBar bar = getSupportActionBar();
        abSet.set(DialogSearchMap.this, bar, "\u0641\u06cc\u0644\u062a\u0631", null, R.drawable.logo_white, "");

        // The adapter field is reused for both spinners; each spinner keeps its own adapter, so
        // the reassignment leaves the first one in place.
        stringSpinnerAdapter = new StringSpinnerAdapter(DialogSearchMap.this, SpinnerData.typeEstateMapSearch());
        spinnerTypeEstateSearch.setAdapter(stringSpinnerAdapter);

        stringSpinnerAdapter = new StringSpinnerAdapter(DialogSearchMap.this, SpinnerData.typeStatusMap());
        spinnerTypeStatus.setAdapter(stringSpinnerAdapter);

        // fill() runs after both adapters are set, so its selection indexes are valid.
        fill();
    }


    @OnClick(R.id.btnSend)
    void click() {
        // This relies on the estate type list having at least one entry, so that an item is
        // selected.
        FragmentMap.searchmap.estateType = spinnerTypeEstateSearch.getSelectedItem().toString().trim();
        // Position 0 sets sell, 1 sets rahn and 2 sets lease, each time with the other two flags
        // at "0". Any other position leaves the flags as they were.
        if (spinnerTypeStatus.getSelectedItemPosition() == 0) {
            FragmentMap.searchmap.sell = "1";
            FragmentMap.searchmap.lease = "0";
            FragmentMap.searchmap.rahn = "0";
        }
        if (spinnerTypeStatus.getSelectedItemPosition() == 1) {
            FragmentMap.searchmap.sell = "0";
            FragmentMap.searchmap.lease = "0";
            FragmentMap.searchmap.rahn = "1";
        }
        if (spinnerTypeStatus.getSelectedItemPosition() == 2) {
            FragmentMap.searchmap.sell = "0";
            FragmentMap.searchmap.lease = "1";
            FragmentMap.searchmap.rahn = "0";
        }

        // The flags are written before FragmentMap.fill() runs, so the map reloads with the new
        // filter.
        FragmentMap.fill();
        finish();
    }

    void fill() {
        // The list is fetched again so that the comparison uses the same strings the adapter
        // shows. The loop does not stop early, so if names repeat, the last match is selected.
        ArrayList<String> list = SpinnerData.typeEstateMapSearch();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(FragmentMap.searchmap.estateType)) {
                spinnerTypeEstateSearch.setSelection(i);
            }
        }
        // This reverses the mapping in click. sell is checked first, so it wins if several flags
        // are "1"; for example, lease "1" alone selects position 2. All three flags must be
        // non-null.
        if(FragmentMap.searchmap.sell.equals("1")){
            spinnerTypeStatus.setSelection(0);
        }else if(FragmentMap.searchmap.lease.equals("1")){
            spinnerTypeStatus.setSelection(2);
        }else if(FragmentMap.searchmap.rahn.equals("1")){
            spinnerTypeStatus.setSelection(1);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
