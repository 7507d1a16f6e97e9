/*
 * Host screen for the add and edit estate flow, holding its shared state in static fields. The
 * activity, connection checker, session, estate code, edit flag and INSERTESTATE form live there
 * so that fragments can reach them through static calls. onCreate must run first, because send()
 * and refesh() depend on the activity, detector and session it sets. On a fresh start, refesh()
 * shows the first step fragment and either loads the estate for a non-empty code or starts a blank
 * form. send() submits the form when online and logged in. In edit mode, back returns to Detail
 * for the same code.
 */
package com.quaderel.eram;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;

import butterknife.ButterKnife;

import com.quaderel.eram.baseclas.INSERTESTATE;
import com.quaderel.eram.baseclass.ConnectionDetector;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SessionManagement;
import com.quaderel.eram.baseclass.Snakbar;
import com.quaderel.eram.baseclass.abSet;
import com.quaderel.eram.fragment.FragmentInsertStatusPrimary;
import com.quaderel.eram.service.InsertEstateService;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class InsertEstate extends AppCompatActivity {
    /**
     * Set in onCreate; the static methods use it as their context.
     */
    public static InsertEstate activity;
    public static ConnectionDetector detector;
    /**
     * An empty code means a new estate. Because code and mode are static, a launch without extras
     * keeps the values the previous launch left.
     */
    public static String code = "";
    public static boolean mode = false;
    /**
     * The form object is shared with the step fragments and submitted whole by send().
     */
    public static INSERTESTATE insertestate = new INSERTESTATE();
    public static boolean check = false;
    static SessionManagement sessionManagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_insert_estate);
        activity = this;
        General.setupDefaultFont();
        ButterKnife.bind(this);
        General.AnalyticInstall(InsertEstate.this,"Page Add Estate");
        detector = new ConnectionDetector(activity);
        sessionManagement = new SessionManagement(activity);
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            code = (String) bundle.get("code");
            // When extras are present, both keys must be there: the cast unboxes mode directly.
            mode = (boolean) bundle.get("mode");
        }
        ActionBar bar = getSupportActionBar();
        // In edit mode the action bar gets Detail and the code, so it can lead back to that
        // estate.
        if (mode) {
            abSet.set(activity, bar, "", Detail.class, R.drawable.logo_white, code);
        } else {
            abSet.set(activity, bar, "", null, R.drawable.logo_white, "");
        }
        // A screen made again, as on turning the phone, keeps its restored step and form.
        if (savedInstanceState == null)
            refesh();

    }



    public static void send() {
        if (detector.isConnectingToInternet()) {
            // When the user is not logged in, nothing is sent and no message is shown.
            if (sessionManagement.isLoggedIn()) {
                if (!code.equals("")) {
                    // The code must be a decimal number; for example, "42" becomes estateId 42.
                    // New estates leave estateId as the form created it.
                    insertestate.estateId = Long.valueOf(code);
                }
                InsertEstateService.register(activity, sessionManagement.getUserDetails(), sessionManagement.getUserDetailPass(), insertestate);
            }
        } else {
            Snakbar.show(activity, "\u0644\u0637\u0641\u0627 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0686\u06a9 \u06a9\u0646\u06cc\u062f.");
        }
    }

    public static void refesh() {
        FragmentInsertStatusPrimary fragment = new FragmentInsertStatusPrimary();
        if (fragment != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // replace removes whatever step fragment was in frame_container, so the flow restarts
            // at the first step.
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
            if (!code.equals("")) {
                // For an existing code the form is loaded through the service with the new
                // fragment passed along. Otherwise a fresh empty form replaces any earlier one.
                insertestate = InsertEstateService.getArrayInsertEstate(activity, code, fragment);
            } else {
                insertestate = new INSERTESTATE();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and returns true; every other key goes to the default handling.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In edit mode, back opens Detail for the same code and closes this screen instead
                // of only finishing.
                if (mode) {
                    Intent intent = new Intent(activity, Detail.class);
                    intent.putExtra("code", code);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    finish();
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * The Calligraphy wrapper lets the custom font apply to the views this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
