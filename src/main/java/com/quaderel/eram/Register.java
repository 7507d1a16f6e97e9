/*
 * Shows the sign-up or edit form. onCreate reads the "mode" extra, titles the action bar to match,
 * places a SpecificationsFragment and prepares the shared REGISTER object: empty for a new user,
 * or filled by RegisterUser.get from the stored session in edit mode. InsertUser later sends that
 * object through RegisterUser.register, and error shows the closing dialog. The activity,
 * detector, mode, session and REGISTER object are static so the static InsertUser and other
 * classes can reach them, which means onCreate must run before InsertUser is called.
 */
package com.quaderel.eram;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import butterknife.ButterKnife;

import com.quaderel.eram.baseclas.REGISTER;
import com.quaderel.eram.baseclass.ConnectionDetector;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SessionManagement;
import com.quaderel.eram.baseclass.Snakbar;
import com.quaderel.eram.baseclass.abSet;
import com.quaderel.eram.fragment.SpecificationsFragment;
import com.quaderel.eram.service.RegisterUser;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Register extends AppCompatActivity {
    public static Register activity;
    public static ConnectionDetector detector;
    /**
     * Because this is static it keeps its last value, so a launch without extras that follows an
     * edit launch stays in edit mode.
     */
    public static String mode = "false";
    public static REGISTER register = new REGISTER();
    static SessionManagement sessionManagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_register);
        activity = this;
        General.setupDefaultFont();
        General.AnalyticInstall(this, "Page Register");
        ButterKnife.bind(this);
        detector = new ConnectionDetector(this);
        sessionManagement = new SessionManagement(activity);
        Intent iin = getIntent();
        Bundle b = iin.getExtras();
        if (b != null)
            mode = (String) b.get("mode");
        String name = "عضویت";
        if (mode.equals("true"))
            name = "ویرایش";
        Class className = null;
        if (sessionManagement.isLoggedIn())
            className = null;
        ActionBar actionBar = getSupportActionBar();
        abSet.set(this, actionBar, name,
                className, R.drawable.logo_white, "");
        // The fragment is placed first and then handed to RegisterUser.get in edit mode. A screen
        // made again, as on turning the phone, keeps its restored form instead.
        SpecificationsFragment fragment = new SpecificationsFragment();
        if (fragment != null && savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment).commit();
            // register is reset only on a fresh start. On a recreated screen, the static object
            // from the earlier instance is kept.
            if (mode.equals("true")) {
                register = RegisterUser.get(this, sessionManagement.getUserDetails(), fragment);
            } else
                register = new REGISTER();

        }
    }

    public static void InsertUser() {
        // Without a connection nothing is sent and a snackbar asks the user to check the internet.
        // Otherwise the current mode and a fixed "1" are passed along with register.
        if (detector.isConnectingToInternet())
            RegisterUser.register(activity, mode, "1", register);
        else
            Snakbar.show(activity, "لطفا اینترنت خود را چک کنید.");
    }

    /**
     * The dialog text is the same whatever is holds. setCancelable(false) leaves the button as the
     * only way to close it, and the button finishes the activity.
     */
    public void error(final boolean is) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setMessage("ثبت نام انجام شد.\n" +
                        "\n" + "عضویت شما پس از بررسی، تایید یا عدم تایید آن ظرف یک روز کاری به اطلاع خواهد رسید")
                        .setCancelable(false)
                        .setPositiveButton("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                activity.finish();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
