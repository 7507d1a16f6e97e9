/*
 * Shows the favorite contacts in a RecyclerView and pages more of them in as the user scrolls
 * down. onCreateView stores the host activity in a static field, tells MainActivity that the
 * favorite list is showing, loads the contact relation types if they are missing, and fetches page
 * 1 into the static list. The static helpers inseartTell, getList, fillList and del are then
 * called through these static fields, so they only work after onCreateView has run. fillList
 * rebuilds the adapter and layout manager around whatever list holds at that moment.
 */
package com.quaderel.eram.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quaderel.eram.MainActivity;
import com.quaderel.eram.R;
import com.quaderel.eram.adpter.adpterContact;
import com.quaderel.eram.baseclas.CONTACT;
import com.quaderel.eram.baseclass.ConnectionDetector;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SessionManagement;
import com.quaderel.eram.service.ConatctService;
import com.quaderel.eram.service.FavoriteContactService;

import java.util.ArrayList;
import java.util.List;

public class ContactFavoriteFragment extends Fragment {
    /**
     * Static so the static helpers can reach the host; each onCreateView overwrites it, so it
     * refers to the activity of the newest view.
     */
    public static MainActivity activity;
    ConnectionDetector detector;
    public static RecyclerView RecyclerViewContact;
    public static adpterContact adpterContact;
    View view;
    static SessionManagement sessionManagement;
    static LinearLayoutManager mLayoutManager;

    /**
     * insert is the record inseartTell stamps with the user id and registers; search is not read
     * anywhere in this class.
     */
    public static CONTACT insert = new CONTACT();
    public static CONTACT search = new CONTACT();

    public static List<CONTACT> list = new ArrayList<>();
    /**
     * Next page to request: onCreateView already loads page "1", so scroll loading starts at 2 and
     * each load adds one.
     */
    public static int countPageSearch = 2;
    /**
     * Gate for scroll paging: a load sets it to false, and nothing in this class sets it back, so
     * later loads wait until it is true again.
     */
    public static boolean checkScrollEnd = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_favorite, container, false);
        ButterKnife.bind(this, view);

        activity = (MainActivity) getActivity();
        // Marks the favorite list, not the full contact list, as the one showing in MainActivity.
        MainActivity.isFavoriteContat = true;
        // The relation types are fetched only when MainActivity has none yet; later views reuse
        // that shared copy.
        if (MainActivity.listContactType == null)
            MainActivity.listContactType = ConatctService.getContactRelationTypes(activity);
        RecyclerViewContact = (RecyclerView) view.findViewById(R.id.RecyclerViewContact);
        list = FavoriteContactService.getArrayList(activity, "1", false);
        General.AnalyticInstall(getActivity(), "Contact");
        detector = new ConnectionDetector(getActivity());
        sessionManagement = new SessionManagement(getActivity());
        return view;
    }

    //****************************|INSERT_SUB_FUNCTION|***************************************

    public static void inseartTell() {
        // sessionManagement is set only in onCreateView, and Long.valueOf throws
        // NumberFormatException if the stored user details are not a number.
        insert.eramNode = Long.valueOf(sessionManagement.getUserDetails());
        ConatctService.register(activity, insert);
    }

    public static void getList() {
        // The reload is posted to the UI thread, so list may still hold the old contents when this
        // method returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                list = FavoriteContactService.getArrayList(activity, "1", false);
            }
        });
    }

    public static void fillList() {

        // Drops the child views of the earlier adapter before a new adapter and layout manager are
        // attached.
        RecyclerViewContact.removeAllViews();
        adpterContact = new adpterContact(activity, list);
        RecyclerViewContact.setAdapter(adpterContact);
        mLayoutManager = new LinearLayoutManager(activity);
        RecyclerViewContact.setLayoutManager(mLayoutManager);

        // Load the next page when scrolling down reaches the end of the list; the listener of an
        // earlier fill is removed first.
        RecyclerViewContact.clearOnScrollListeners();
        RecyclerViewContact.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    // Fires when the last loaded item is on screen: with 10 visible children
                    // starting at position 40 and 50 items, 10 + 40 >= 50 asks for the next page.
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        // Loads more only while fewer items are held than the total reported by
                        // the first item, e.g. 20 held of "45" requests page countPageSearch;
                        // list.get(0) requires at least one item here.
                        if (checkScrollEnd)
                            if (list.size() < Integer.valueOf(list.get(0).totalRecordsCount)) {
                                list = FavoriteContactService.getArrayList(activity, String.valueOf(countPageSearch), true);
                                countPageSearch++;
                                checkScrollEnd = false;
                            }
                    }
                }
            }
        });
        // Shows the item 15 places before the end of list, e.g. position 25 when list holds 40
        // items.
        RecyclerViewContact.scrollToPosition(list.size() - 15);
    }

    /**
     * Deletes through ConatctService, the same service the full contact list uses; the numeric id
     * is sent as a string.
     */
    public static void del(int id) {
        ConatctService.Delete(activity, String.valueOf(id));
    }
}
