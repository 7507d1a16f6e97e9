/*
 * Screen where a user enters an agency code and then either activates with it or starts a trial.
 * onCreate binds the views and pre-fills the code field from an optional "name" extra. The
 * activate button first checks that the field is not empty, then registers a request that carries
 * the typed code and the device id. The trial button instead sends the name taken from the extra,
 * and does nothing when that name is empty.
 */
package com.quaderel.eram;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaderel.eram.baseclas.ACTIVATION;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.Snakbar;
import com.quaderel.eram.service.ActivationService;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Activation extends AppCompatActivity {

    /**
     * Agency code from the launching intent; it stays empty when the intent has no extras.
     */
    String name = "";
    @BindView(R.id.input_code_agency)
    EditText input_code_agency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_activation);
        getSupportActionBar().hide();
        General.setupDefaultFont();
        // Binding must follow setContentView, because views are looked up in the inflated layout.
        ButterKnife.bind(this);
        General.AnalyticInstall(this , "Page Activation");
        Bundle b = getIntent().getExtras();
        if (b != null) {
            name = b.getString("name");
        }
        input_code_agency.setText(name);
    }

    @OnClick(R.id.btn)
    void clickActive() {
            if (validate()) {
                ActivationService.register(this, send());
            }
    }

    @OnClick(R.id.btnTrial)
    void clickTrial() {
        ACTIVATION activation = new ACTIVATION();
        // The trial request uses the extra's value, not the field text, so anything typed into the
        // field has no effect here.
        activation.AgencyCode = name;
        if (!name.equals("")) {
            ActivationService.registerTrial(this, activation);
        }
    }

    boolean validate() {
        // edit and err are parallel arrays, so err[i] is the message for edit[i]. A new field
        // needs a matching message at the same index.
        EditText[] edit = {input_code_agency};
        String[] err = {"\u06a9\u062f \u0622\u0632\u0627\u0646\u0633 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f"};
        String strerr = "";
        boolean is = false;
        boolean checkFocus = true;
        int count = 0;
        for (int i = 0; i < edit.length; i++) {
            if (General.isEmpty(edit[i])) {
                // Empty fields that are hidden are not reported as errors.
                if (edit[i].getVisibility() == View.VISIBLE) {
                    strerr += " - " + err[i] + "\n";
                    count++;
                    // Only the first failing field gets focus.
                    if (checkFocus) {
                        General.requestFocus(edit[i], Activation.this);
                        checkFocus = false;
                    }
                }
            }
        }
        // Any gathered message means validation failed. count is the number of failing fields,
        // which is 1 here when the code is empty.
        if (!strerr.equals("")) {
            Snakbar.showLong(Activation.this, strerr, count);
        } else {
            is = true;
        }
        return is;
    }

    ACTIVATION send() {

        ACTIVATION activation = new ACTIVATION();
        activation.AgencyCode = input_code_agency.getText().toString();
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
        // The device id comes from the telephony service, which needs the phone-state permission.
        activation.DeviceId = telephonyManager.getDeviceId();
        return activation;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the custom font to views inflated in
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
