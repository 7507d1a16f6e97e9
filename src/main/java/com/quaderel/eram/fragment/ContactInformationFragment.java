/*
 * Second registration page: edits the fax, web site, two extra phone numbers, post code, address
 * and slogan held on the shared Register.register record. onCreateView fills the boxes from that
 * record, and both buttons copy the trimmed text back into it, so the values survive going back to
 * SpecificationsFragment and are in place when Register.InsertUser runs.
 */
package com.quaderel.eram.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaderel.eram.R;
import com.quaderel.eram.Register;
import com.quaderel.eram.baseclass.General;

public class ContactInformationFragment extends Fragment {
    View view;
    @BindView(R.id.input_fax)
    EditText input_fax;
    @BindView(R.id.input_web)
    EditText input_web;
    @BindView(R.id.input_tell2)
    EditText input_tell2;
    @BindView(R.id.input_tell3)
    EditText input_tell3;
    @BindView(R.id.input_codePost)
    EditText input_codePost;
    @BindView(R.id.input_address)
    EditText input_address;
    @BindView(R.id.input_slogan)
    EditText input_slogan;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_information, container, false);
        ButterKnife.bind(this, view);

        General.AnalyticInstall(getActivity(),"Register Page 2");
        fillEditText();
        return view;
    }



    @OnClick(R.id.btnPrevious)
    void previousClick() {
        // Replace the contents of the container with the new fragment
        Fragment someFragment = new SpecificationsFragment();
        // commit only schedules the replace, so this fragment's boxes can still be read by
        // valadateInformation right after.
        if (someFragment != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frame_container, someFragment);
            transaction.commit();
        }
        valadateInformation();
    }
private void  valadateInformation(){
    // Copies each box trimmed into the shared record; nothing here rejects a blank box, it is
    // stored as an empty string.
    Register.register.fax=      input_fax.getText().toString().trim();
    Register.register.webSite=  input_web.getText().toString().trim();
    Register.register.tell2=    input_tell2.getText().toString().trim();
    Register.register.tell3=    input_tell3.getText().toString().trim();
    Register.register.codePost= input_codePost.getText().toString().trim();
    Register.register.address=  input_address.getText().toString().trim();
    Register.register.slogan=   input_slogan.getText().toString().trim();
}
    void fillEditText() {
        // Shows what the shared record already holds, so returning to this page keeps earlier
        // input; setText(null) shows an empty box.
        input_fax.setText(Register.register.fax);
        input_web.setText(Register.register.webSite);
        input_tell2.setText(Register.register.tell2);
        input_tell3.setText(Register.register.tell3);
        input_codePost.setText(Register.register.codePost);
        input_address.setText(Register.register.address);
        input_slogan.setText(Register.register.slogan);
    }

    @OnClick(R.id.btnInsert)
    void insertClick() {
        // Saves the on-screen text first so InsertUser sends the current values.
        valadateInformation();
        Register.InsertUser();
    }
}
