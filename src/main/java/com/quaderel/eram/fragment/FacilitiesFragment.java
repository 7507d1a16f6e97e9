/*
 * Collects a request for new facilities and sends it by email. onCreateView inflates the layout,
 * binds input_name, logs the page view, and creates the connection detector and session manager.
 * onClick uses both, so it only works after onCreateView has run. A click shows a snackbar if the
 * field is empty or there is no internet. Otherwise it starts a mail task.
 */
package com.quaderel.eram.fragment;

import android.os.Bundle;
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
import com.quaderel.eram.baseclass.SendMailTask;
import com.quaderel.eram.baseclass.SessionManagement;
import com.quaderel.eram.baseclass.Snakbar;

import java.util.ArrayList;
import java.util.List;

public class FacilitiesFragment extends Fragment {

    View view;

    @BindView(R.id.input_name)
    EditText input_name;
    ConnectionDetector detector;
    SessionManagement sessionManagement;

    public FacilitiesFragment() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_facilities,
                container, false);
        ButterKnife.bind(this, view);
        General.AnalyticInstall(getActivity(),"Page Facilities");
        detector = new ConnectionDetector(getActivity());
        sessionManagement = new SessionManagement(getActivity());

        return view;
    }
    @OnClick(R.id.btn)
    void onClick() {
        // The checks run in order: empty input first, then connectivity, so an empty form never
        // touches the network check.
        if (General.isEmpty(input_name))
            Snakbar.show(getActivity(), "امکانات در خواستی خود را وارد کنید");
        else if(detector.isConnectingToInternet()){
            List<String> list=new ArrayList<String>();
            list.add("feedback@mail.example");
            // The body is the trimmed user text, then a new line holding the agency code taken
            // from getUserDetails.
            String email= input_name.getText().toString().trim()+"\nکد آژانس: " + sessionManagement.getUserDetails();
            SendMailTask sendMailTask=new SendMailTask(getActivity());
            // Passes the sender account values, the one-item recipient list, the subject and the
            // body to the task in this order.
            sendMailTask.execute("sender@mail.example","MAIL_PASSWORD_PLACEHOLDER",list,"امکانات جدید",email);
        }else
            Snakbar.show(getActivity(),"لطفا اینترنت خود را چک کنید.");




    }

}
