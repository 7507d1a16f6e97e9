/*
 * A screen for entering or editing one contact: name, two phone numbers, mobile, address,
 * description and a relation type picked from a spinner. onCreate binds the views, sets the action
 * bar and font, puts a fresh CONTACT into ContactFragment's static insert and fills the form from
 * it. It then reads an optional "id" extra, and a positive id replaces insert with the stored
 * record from ConatctService. The insert button runs click, which calls send to copy the trimmed
 * form values into insert and reload ContactFragment.list. Only when send returns true does click
 * call ContactFragment.inseartTell. State is shared through static fields here, in ContactFragment
 * and in MainActivity.
 */
package com.quaderel.eram;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaderel.eram.adpter.StringSpinnerAdapter;
import com.quaderel.eram.baseclas.CONTACT;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.Snakbar;
import com.quaderel.eram.baseclass.abSet;
import com.quaderel.eram.fragment.ContactFragment;
import com.quaderel.eram.service.ConatctService;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import static com.quaderel.eram.MainActivity.listContactType;
import static com.quaderel.eram.fragment.ContactFragment.inseartTell;
import static com.quaderel.eram.fragment.ContactFragment.insert;
import static com.quaderel.eram.fragment.ContactFragment.list;
import static com.quaderel.eram.fragment.ContactFragment.search;

public class DialogContactInsert extends AppCompatActivity {
    /**
     * Set in every onCreate, so it points at the most recently created instance.
     */
    public static DialogContactInsert activity;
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
    @BindView(R.id.btnInsert)
    Button btnInsert;
    /**
     * Static, so it outlives an instance; 0 marks a new contact and a positive value the contact
     * being edited.
     */
    static int id = 0;
    StringSpinnerAdapter stringSpinnerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_contact_insert);
        ButterKnife.bind(this);
        activity = this;
        ActionBar actionBar = getSupportActionBar();
        abSet.set(this, actionBar, "ثبت و ویرایش", null, R.drawable.logo_white, "");
        General.setupDefaultFont();
        // Each time the screen opens it starts from an empty contact, so values from an earlier
        // use of the shared field do not carry over.
        insert = new CONTACT();
        //spiner
        if (listContactType != null) {
            stringSpinnerAdapter = new StringSpinnerAdapter(this, listContactType);
            spinnerType.setAdapter(stringSpinnerAdapter);
        }
        fill();
        Bundle b = getIntent().getExtras();
        // Reset first because the field is static; getInt returns 0 when the key is missing, so an
        // intent without "id" counts as a new contact.
        id = 0;
        if (b != null) {
            id = b.getInt("id");
        }
        if(id>0)
        {insert=ConatctService.getDetailInfo(this,String.valueOf(id));}
    }

    /**
     * Returns true only when General.isEmpty reports neither the name nor the tel1 field as empty.
     * It then copies every field into insert, takes the id from the static field and reloads the
     * shared list with the current search. Otherwise it shows a snackbar and returns false with
     * insert untouched.
     */
    boolean send() {
        boolean ret = false;
        if (!General.isEmpty(input_name) && !General.isEmpty(input_tel1)) {
            insert.id=id;
            insert.name = input_name.getText().toString().trim();
            insert.tel1 = input_tel1.getText().toString().trim();
            insert.tel2 = input_tel2.getText().toString().trim();
            insert.mobile = input_mobile.getText().toString().trim();
            insert.address = input_address.getText().toString().trim();
            insert.description = input_desc.getText().toString().trim();
            // The position is -1 when nothing is selected, and getSelectedItem would then return
            // null, so the check avoids calling toString on it.
            if (spinnerType.getSelectedItemPosition() >= 0)
                insert.relationType = spinnerType.getSelectedItem().toString().trim();
            list = ConatctService.getArrayContact(this,search,"1",false);
            ret = true;
        } else
            Snakbar.show(this, "نام و تلفن1 را وارد کنید");
        return ret;
    }

    /**
     * Copies insert's fields into the text fields and selects the first spinner entry equal to
     * relationType. For example, with types [a, b, c] and relationType "b" it selects index 1.
     * When no entry matches, the current selection stays.
     */
    public void fill() {

        input_name.setText(insert.name);
        input_tel1.setText(insert.tel1);
        input_tel2.setText(insert.tel2);
        input_mobile.setText(insert.mobile);
        input_address.setText(insert.address);
        input_desc.setText(insert.description);
        if (listContactType != null) {

            for (int i = 0; i < listContactType.size(); i++)
                if (listContactType.get(i).equals(insert.relationType)) {
                    spinnerType.setSelection(i);
                    break;
                }
        }
    }

    /**
     * The ViewBinder routes the insert button's debounced clicks here.
     */
    @OnClick(R.id.btnInsert)
    void click() {
        boolean send = send();
        if (send) {
            inseartTell();
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
