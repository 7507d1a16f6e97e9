/*
 * Mirrors the second page of the estate form onto the shared record InsertEstate.insertestate by
 * reflection, with FIELDS naming the public INSERTESTATE field behind each view id. onCreateView
 * inflates the layout and then calls fillValue, so the boxes show the record. save copies the
 * boxes back into the record; it runs from onPause and again just before InsertEstate.send when
 * the insert button is tapped. Both fillValue and save need view to be inflated first, and both
 * turn a field name that INSERTESTATE lacks into an IllegalStateException.
 */
package com.quaderel.eram.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quaderel.eram.InsertEstate;
import com.quaderel.eram.R;
import com.quaderel.eram.baseclas.INSERTESTATE;
import com.quaderel.eram.baseclass.General;

import java.lang.reflect.Field;

/**
 * Second page of the estate form: prices, areas, counts and features of InsertEstate.insertestate.
 * The page is filled from the shared record when it opens and written back when it is left.
 */
public class FragmentInsertStatusNext extends Fragment {

    /**
     * (view id, INSERTESTATE field) pairs. EditTexts hold the numbers and texts, CheckBoxes the
     * yes/no features; a String field behind a CheckBox holds "1" or "0".
     */
    static final Object[][] FIELDS = {
            {R.id.m2price, "m2price"}, {R.id.sumPrice, "sumPrice"}, {R.id.rahnPrice, "rahnPrice"},
            {R.id.leasePrice, "leasePrice"}, {R.id.borrow, "borrow"}, {R.id.area, "area"},
            {R.id.earthArea, "earthArea"}, {R.id.building1Age, "building1Age"}, {R.id.layer1, "layer1"},
            {R.id.sleepCnt1, "sleepCnt1"}, {R.id.mt1, "mt1"}, {R.id.mapSystem1, "mapSystem1"},
            {R.id.kp1, "kp1"}, {R.id.telCnt1, "telCnt1"}, {R.id.nama, "nama"}, {R.id.karbari, "karbari"},
            {R.id.density, "density"}, {R.id.barLen, "barLen"}, {R.id.eslahi, "eslahi"},
            {R.id.permission, "permission"}, {R.id.payAmount, "payAmount"},
            {R.id.payFishSerial, "payFishSerial"}, {R.id.payDate, "payDate"}, {R.id.service1, "service1"},
            {R.id.kitchenS1, "kitchenS1"}, {R.id.open1, "open1"}, {R.id.parking1, "parking1"},
            {R.id.storage1, "storage1"}, {R.id.shominah1, "shominah1"}, {R.id.pasio1, "pasio1"},
            {R.id.cooler1, "cooler1"}, {R.id.loostr1, "loostr1"}, {R.id.sona, "sona"},
            {R.id.jakosi, "jakosi"}, {R.id.pool, "pool"}, {R.id.labi, "labi"}, {R.id.custodian, "custodian"},
            {R.id.centralAnt, "centralAnt"}, {R.id.dumpshotin, "dumpshotin"}, {R.id.imagingIf, "imagingIf"},
            {R.id.remoteCtrl, "remoteCtrl"}, {R.id.elevator, "elevator"}, {R.id.chiler, "chiler"},
            {R.id.pakaj, "pakaj"}, {R.id.fancoil, "fancoil"}, {R.id.shofash, "shofash"}, {R.id.gas, "gas"},
            {R.id.flash, "flash"}, {R.id.water, "water"}, {R.id.cooler, "cooler"},
            {R.id.waterHeater, "waterHeater"}, {R.id.centralVacum, "centralVacum"},
            {R.id.securitySystem, "securitySystem"}, {R.id.hiddenOptic, "hiddenOptic"},
            {R.id.hidenOptic, "hidenOptic"},
            {R.id.barbiku, "barbiku"}, {R.id.yard, "yard"}, {R.id.painting, "painting"},
            {R.id.acrography, "acrography"}, {R.id.wood, "wood"}, {R.id.shooting, "shooting"},
            {R.id.horzShenas, "horzShenas"}, {R.id.vertShenas, "vertShenas"}, {R.id.mm, "mm"},
            {R.id.leave, "leave"}, {R.id.inLease, "inLease"}
    };

    /**
     * Root of the inflated layout. fillValue and save look up every input under it, so neither may
     * run before onCreateView has set it.
     */
    View view;

    public FragmentInsertStatusNext() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        General.AnalyticInstall(getActivity(), "Page Add Estate 2");
        view = inflater.inflate(R.layout.fragment_insert_estate_next, container, false);
        // Filling happens right after inflation and before the view is returned, so the page opens
        // showing the record's values rather than the layout's defaults.
        fillValue();
        view.findViewById(R.id.btnPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replacing this fragment pauses it, so onPause writes the page into the record
                // before the first page is shown.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, new FragmentInsertStatusPrimary()).commit();
            }
        });
        view.findViewById(R.id.btnInsert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is saved here as well because onPause has not yet run when the button
                // is tapped, and send must see what is in the boxes now.
                save();
                InsertEstate.send();
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps the record current however the page is left.
        save();
    }

    public void fillValue() {
        try {
            for (Object[] pair : FIELDS) {
                View input = view.findViewById((int) pair[0]);
                // getField finds only public fields, so every name in FIELDS must be a public
                // field of INSERTESTATE; otherwise the NoSuchFieldException ends in the
                // IllegalStateException below.
                Object value = INSERTESTATE.class.getField((String) pair[1]).get(InsertEstate.insertestate);
                // A zero number shows as an empty box.
                if (input instanceof CheckBox)
                    ((CheckBox) input).setChecked(Boolean.TRUE.equals(value) || "1".equals(value));
                else
                    ((EditText) input).setText(value.equals(0) || value.equals(0L) ? "" : String.valueOf(value));
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    void save() {
        try {
            for (Object[] pair : FIELDS) {
                View input = view.findViewById((int) pair[0]);
                Field field = INSERTESTATE.class.getField((String) pair[1]);
                if (input instanceof CheckBox) {
                    boolean checked = ((CheckBox) input).isChecked();
                    // A boolean field takes the check state as it is. Any other field behind a
                    // CheckBox gets the text "1" when checked and "0" when not, and fillValue
                    // reads "1" back as checked.
                    field.set(InsertEstate.insertestate, field.getType() == boolean.class ? checked : (checked ? "1" : "0"));
                } else {
                    // The text is trimmed so that " 120 " parses as 120 in number().
                    String text = ((EditText) input).getText().toString().trim();
                    // The field's declared type picks the conversion. Long and int fields get
                    // number(text), with the int narrowed by a cast, and any other field receives
                    // the trimmed text itself.
                    if (field.getType() == long.class)
                        field.setLong(InsertEstate.insertestate, number(text));
                    else if (field.getType() == int.class)
                        field.setInt(InsertEstate.insertestate, (int) number(text));
                    else
                        field.set(InsertEstate.insertestate, text);
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An empty box, or digits too long for a number, count as 0.
     */
    static long number(String text) {
        // Long.parseLong accepts only an optional sign and decimal digits, so "-5" gives -5, while
        // "12a" or "1,000" throw and fall to 0.
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
