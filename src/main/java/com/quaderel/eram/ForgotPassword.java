/*
 * Password-recovery screen: a username field shown without a title bar or action bar, with a page
 * view recorded for analytics on creation. When the button is tapped, an empty field shows a
 * snackbar message and stops there. Otherwise the trimmed username goes to ValidateUser.forgot,
 * which does the rest of the work.
 */
package com.quaderel.eram;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.Snakbar;
import com.quaderel.eram.service.ValidateUser;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends AppCompatActivity {

    @BindView(R.id.input_username)
    EditText input_username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forgot_password);
        // The theme can still supply an action bar, so it is hidden explicitly.
        getSupportActionBar().hide();
        ButterKnife.bind(this);
        General.setupDefaultFont();
        General.AnalyticInstall(ForgotPassword.this,"Page Forgot Password");
    }

    @OnClick(R.id.btn)
    void onClick() {
        // Returning here means no request is sent when the username is empty.
        if (General.isEmpty(input_username)) {
            Snakbar.show(ForgotPassword.this, "\u0644\u0637\u0641\u0627 \u06a9\u062f \u0622\u0698\u0627\u0646\u0633 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.");
            return;
        }
        // Trimmed so that spaces around the username are not sent.
        ValidateUser.forgot(ForgotPassword.this, input_username.getText().toString().trim());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
