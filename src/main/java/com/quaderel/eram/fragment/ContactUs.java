/*
 * Contact-us form that collects a name, city, phone, email and message and sends them through
 * ContatctService.save when the button is tapped. The name and the message are required, and
 * sending happens only when ConnectionDetector reports a connection; each failed check shows a
 * Snackbar message instead.
 */
package com.quaderel.eram.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaderel.eram.R;
import com.quaderel.eram.baseclass.ConnectionDetector;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.Snakbar;
import com.quaderel.eram.service.ContatctService;

public class ContactUs extends Fragment {
    View view;
    ConnectionDetector detector;
    @BindView(R.id.input_name)
    EditText input_name;
    @BindView(R.id.input_city)
    EditText input_city;
    @BindView(R.id.input_tell)
    EditText input_tell;
    @BindView(R.id.input_email)
    EditText input_email;
    @BindView(R.id.input_description)
    EditText input_description;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_contact_us, container, false);
        ButterKnife.bind(this, view);

        General.AnalyticInstall(getActivity(), "Contact Us");
        // Created with each view so onClick can check the connection before sending.
        detector = new ConnectionDetector(getActivity());
        return view;
    }

    @OnClick(R.id.btn)
    void onClick() {
        // Checks run in order: a blank name shows a message that lists both required fields, then
        // a blank message, then connectivity; only if all three pass are the five values sent,
        // each trimmed.
        if (General.isEmpty(input_name) )
            Snakbar.show(getActivity(), " - نام را وارد کنید" + '\n' + " - متن را وارد کنید" );
        else if (General.isEmpty(input_description) )
            Snakbar.show(getActivity(), " - متن را وارد کنید" );
        else if (detector.isConnectingToInternet())
            ContatctService.save(getActivity(),
                    input_name.getText().toString().trim(),
                    input_city.getText().toString().trim(),
                    input_tell.getText().toString().trim(),
                    input_email.getText().toString().trim(),
                    input_description.getText().toString().trim());
        else
            Snakbar.show(getActivity(), "لطفا اینترنت خود را چک کنید.");
    }
}
