/*
 * Runs the login screen. onCreate lays out the screen, asks for phone-state access, binds the
 * views, pre-fills the user name from the launching intent's "name" extra and shows the app's
 * version in the footer. Pressing login checks that both fields have text and that the network is
 * reachable, then hands the converted name, password and a device id to ValidateUser. The other
 * two buttons open the Register screen in new-user mode and the ForgotPassword screen. A static
 * field exposes the latest instance to other classes.
 */
package com.quaderel.eram;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaderel.eram.baseclass.ConnectionDetector;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.Snakbar;
import com.quaderel.eram.service.ValidateUser;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginActivity extends AppCompatActivity {
    /**
     * Request code for the phone-state prompt. No result callback is defined here, so the user's
     * answer takes effect only when getDeviceId is next called.
     */
    int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;
    @BindView(R.id.input_username)
    EditText username;
    @BindView(R.id.input_password)
    EditText password;
    @BindView(R.id.txtFooterMenu)
    TextView txtFooterMenu;
    public static Activity activity;
    ConnectionDetector cInternet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        General.setupDefaultFont();
        // This is overwritten on every onCreate, so it points at the newest login screen,
        // including one that has been recreated.
        activity = this;
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            // Request only when no rationale is expected to be shown.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.READ_PHONE_STATE)) {

                // The prompt is asynchronous and onCreate carries on at once, so the first login
                // click may still run without the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.READ_PHONE_STATE},
                        MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            }
        }
        getSupportActionBar().hide();
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and username is used just below.
        ButterKnife.bind(this);

        General.push(this);
        General.AnalyticInstall(this, "Page Login ");
        cInternet = new ConnectionDetector(this);
        Intent i = getIntent();
        Bundle b = i.getExtras();
        // Only the "name" extra is read. If the extras lack it, the field receives null, which a
        // TextView shows as empty.
        if (b != null)
            username.setText(b.getString("name"));
        try {
            // If getVersionName throws NameNotFoundException, the footer keeps the text from its
            // layout.
            txtFooterMenu.setText(General.getVersionName(this));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnLogin)
    void btnLogin() {
        // getDeviceId needs READ_PHONE_STATE. It is read on every click, before the empty-field
        // and network checks; without the permission the Android id stands in, as ValidateUser
        // sends.
        TelephonyManager telephonyManager = (TelephonyManager)
                this.getSystemService(Context.TELEPHONY_SERVICE);
        String code;
        try {
            code = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            code = General.getDeviceIdNotEncript(this);
        }
        // The checks run in this order: empty fields, then network, then the request. The first
        // check that fails shows its message and nothing further runs.
        if (General.isEmpty(username) || General.isEmpty(password))
            Snakbar.show(this, "لطفا کد آژانس و رمز عبور را وارد کنید");
        else if (!cInternet.isConnectingToInternet())
            Snakbar.show(this, "اینترنت خود را چک کنید");
        else
            ValidateUser.makeJsonObjectRequest(this,
                    General.arabicToDecimal(username.getText().toString()).trim(),
                    General.arabicToDecimal(password.getText().toString()).trim(),
                    General.arabicToDecimal("1"),
                    code);
    }

    @OnClick(R.id.btnRegister)
    void RegisterClick(View view) {
        Intent i = new Intent(this, Register.class);
        // Register treats any value other than "true" as new-user mode, so this opens an empty
        // registration form.
        i.putExtra("mode", "false");
        startActivity(i);
    }

    @OnClick(R.id.btnForgotPassword)
    void forgotPassClick() {
        Intent i = new Intent(this, ForgotPassword.class);
        startActivity(i);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font settings to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


}
