/*
 * Shows the full contact list filtered by the shared search record and pages more contacts in as
 * the user scrolls down. onCreateView stores the host activity in a static field, tells
 * MainActivity that the full list is showing, loads the contact relation types if they are
 * missing, and fetches page 1 for the current search. The add and filter buttons open the insert
 * and search dialog activities. The static helpers getList, fillList, inseartTell, del and call
 * work through the static fields and rely on onCreateView having run first; fillList rebuilds the
 * adapter around whatever list holds.
 */
package com.quaderel.eram.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaderel.eram.DialogContactInsert;
import com.quaderel.eram.DialogPhone;
import com.quaderel.eram.DialogSearchContact;
import com.quaderel.eram.MainActivity;
import com.quaderel.eram.R;
import com.quaderel.eram.adpter.adpterContact;
import com.quaderel.eram.baseclas.CONTACT;
import com.quaderel.eram.baseclass.ConnectionDetector;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SessionManagement;
import com.quaderel.eram.service.ConatctService;

import java.util.ArrayList;

public class ContactFragment extends Fragment {
    public static MainActivity activity;
    ConnectionDetector detector;
    public static RecyclerView RecyclerViewContact;
    public static adpterContact adpterContact;
    View view;
    ArrayList<String> phone;
    static SessionManagement sessionManagement;

    static LinearLayoutManager mLayoutManager;

    public static CONTACT insert = new CONTACT();
    /**
     * Search criteria passed to every fetch, so changing it changes what getList and scroll paging
     * return.
     */
    public static CONTACT search = new CONTACT();

    public static ArrayList<CONTACT> list = new ArrayList<>();
    /**
     * Next page for scroll loading: page "1" comes from onCreateView or getList, so paging starts
     * at 2 and each load adds one.
     */
    public static int countPageSearch = 2;
    /**
     * Gate for scroll paging: a load sets it to false and nothing in this class sets it back, so
     * later loads wait until it is true again.
     */
    public static boolean checkScrollEnd = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, view);

        activity = (MainActivity) getActivity();
        // Marks the full list, not the favorites, as the one showing in MainActivity.
        MainActivity.isFavoriteContat = false;
        if (MainActivity.listContactType == null)
            MainActivity.listContactType = ConatctService.getContactRelationTypes(activity);
        RecyclerViewContact = (RecyclerView) view.findViewById(R.id.RecyclerViewContact);
        // Page 1 of the contacts that match the current search.
        list = ConatctService.getArrayContact(activity, search, "1", false);
        General.AnalyticInstall(getActivity(), "Contact");
        detector = new ConnectionDetector(getActivity());
        sessionManagement = new SessionManagement(getActivity());
        return view;
    }

    @OnClick({R.id.add, R.id.add1, R.id.add2})
    void onClickAdd1() {
        // Opens the insert dialog; all three add buttons lead here.
        Intent intent = new Intent(activity, DialogContactInsert.class);
        activity.startActivity(intent);
    }

    @OnClick({R.id.filter, R.id.filter1, R.id.filter2})
    void onClickFilter() {
        // Opens the search dialog; all three filter buttons lead here.
        Intent intent = new Intent(activity, DialogSearchContact.class);
        activity.startActivity(intent);


    }

    //****************************|INSERT_SUB_FUNCTION|***************************************

    public static void inseartTell() {
        // sessionManagement is set only in onCreateView, and Long.valueOf throws
        // NumberFormatException if the user details are not a number.
        insert.eramNode = Long.valueOf(sessionManagement.getUserDetails());
        ConatctService.register(activity, insert);
    }

    public static void getList() {
        // Runs synchronously on the caller's thread and reloads page "1" for the current search;
        // countPageSearch is left unchanged.
        list = ConatctService.getArrayContact(activity, search, "1", false);
    }

    public static void fillList() {
        RecyclerViewContact.removeAllViews();
        adpterContact = new adpterContact(activity, list);
        RecyclerViewContact.setAdapter(adpterContact);

        mLayoutManager = new LinearLayoutManager(activity);
        RecyclerViewContact.setLayoutManager(mLayoutManager);

        // Load the next page when scrolling down reaches the end of the list; the listener of an
        // earlier fill goes first.
        RecyclerViewContact.clearOnScrollListeners();
        RecyclerViewContact.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    // Fires when the last loaded item is on screen: with 8 visible children
                    // starting at position 22 and 30 items, 8 + 22 >= 30 asks for more.
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        // Loads only while fewer items are held than the total on the first item,
                        // e.g. 30 held of "75" requests page countPageSearch; list.get(0) requires
                        // at least one item.
                        if (checkScrollEnd)
                            if (list.size() < Integer.valueOf(list.get(0).totalRecordsCount)) {
                                list = ConatctService.getArrayContact(activity, search, String.valueOf(countPageSearch), true);
                                countPageSearch++;
                                checkScrollEnd = false;
                            }
                    }
                }
            }
        });
        // Shows the item 15 places before the end of list, e.g. position 15 for 30 items.
        RecyclerViewContact.scrollToPosition(list.size() - 15);
    }

    public static void del(int id) {
        // The numeric id is sent to the service as a string.
        ConatctService.Delete(activity, String.valueOf(id));
    }

    public static void call(ArrayList<String> phone) {
        // An empty list does nothing; otherwise every number goes to DialogPhone under the key
        // "phone", started from MainActivity.activity.
        if (phone.size() > 0) {
            Intent intent = new Intent(MainActivity.activity, DialogPhone.class);
            intent.putStringArrayListExtra("phone", phone);
            MainActivity.activity.startActivity(intent);
        }
    }

}
