/*
 * Runs the main screen after login. onCreate sends a logged-out user to the session's login step
 * and closes. Otherwise it builds the drawer menu, and a tap on a row runs open, which either puts
 * a fragment into frame_container or starts another activity. The public statics hold the menu,
 * the agency's details and location, the search filters, result lists, adapters and paging flags.
 * The field activity is overwritten on each logged-in onCreate, so static callers such as
 * getListArraySearch always work through the most recent instance.
 */
package com.quaderel.eram;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.quaderel.eram.adpter.adpterMenu;
import com.quaderel.eram.adpter.adpterSearch;
import com.quaderel.eram.adpter.adpterSearchRequest;
import com.quaderel.eram.baseclas.ESTATE;
import com.quaderel.eram.baseclas.MENU;
import com.quaderel.eram.baseclas.REGISTER;
import com.quaderel.eram.baseclas.REQUESTESTATE;
import com.quaderel.eram.baseclas.SEARCH;
import com.quaderel.eram.baseclas.SEARCHREQUEST;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.Menu;
import com.quaderel.eram.baseclass.RecyclerItemClickListener;
import com.quaderel.eram.baseclass.SessionManagement;
import com.quaderel.eram.baseclass.abSet;
import com.quaderel.eram.fragment.ContactFragment;
import com.quaderel.eram.fragment.ContactUs;
import com.quaderel.eram.fragment.FacilitiesFragment;
import com.quaderel.eram.fragment.FavoriteFragment;
import com.quaderel.eram.fragment.FragmentMap;
import com.quaderel.eram.fragment.SearchEstateFragment;
import com.quaderel.eram.fragment.SearchRequestEstateFragment;
import com.quaderel.eram.service.RegisterUser;
import com.quaderel.eram.service.searchSrevices;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Main screen: a right-hand drawer menu and the container the list fragments go into. The lists,
 * filters and the agency's own details are static so the fragments, dialogs and services share them.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate only after the login check passes and the layout is inflated; before that it
     * is null, or it still points to an earlier instance.
     */
    public static MainActivity activity;
    public static List<MENU> menuList = new ArrayList<>();
    public static adpterMenu adptermenu;
    public static REGISTER register = new REGISTER();
    public static String codeCountry = "", codeOstan = "", codeCity = "";
    public static String strCountry = "", strOstan = "", strCity = "";
    public static SEARCH searchReload = new SEARCH();
    public static SEARCH refreshSearch = new SEARCH();
    public static List<ESTATE> searchArrayEstate = new ArrayList<>();
    public static adpterSearch adptersearch;
    public static SEARCHREQUEST searchrequest = new SEARCHREQUEST();
    public static List<REQUESTESTATE> searchRequestArrayEstate = new ArrayList<>();
    public static adpterSearchRequest adpterRequestsearch;
    public static REQUESTESTATE requestestate = new REQUESTESTATE();
    public static ArrayList<String> listContactType;
    public static boolean isFavoriteContat = false;
    public static int countPageSearch = 2;
    public static boolean checkScrollEnd = true;
    public static boolean checkOpenDetial = true;
    public static boolean checkOpenDetialRequest = true;

    DrawerLayout drawerLayout;
    SessionManagement session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManagement(this);
        // A logged-out user never gets the layout: checkLogin handles the login step, finish
        // closes this screen, and the return keeps every field below, including activity, unset.
        if (!session.isLoggedIn()) {
            session.checkLogin();
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // Assigned after setContentView so static helpers reach an activity whose views already
        // exist.
        activity = this;
        General.setupDefaultFont();
        General.AnalyticInstall(this, "Page Main");

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        abSet.setMenu(this, getSupportActionBar(), "", null, R.drawable.logo_white, drawerLayout);

        RecyclerView recyclerMenu = (RecyclerView) findViewById(R.id.RecyclerViewMenu);
        // Replaces the static list with the new menu rows. The click listener below reads menuList
        // when the tap happens, so this list must be the one the adapter shows or positions would
        // point to the wrong entries.
        menuList = Menu.create(this);
        adptermenu = new adpterMenu(this, menuList);
        recyclerMenu.setLayoutManager(new LinearLayoutManager(this));
        recyclerMenu.setAdapter(adptermenu);
        recyclerMenu.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The drawer is closed first so the opened content is not hidden behind it. A row
                // whose value matches no case in open only closes the drawer.
                drawerLayout.closeDrawer(Gravity.RIGHT);
                open(menuList.get(position).value);
            }
        }));

        // The agency's details fill the codes, titles, searchReload.est and the menu's top row.
        RegisterUser.get(this, session.getUserDetails(), null);
        // Runs only on first creation. After a configuration change the fragment manager restores
        // the last fragment itself, and opening here again would replace it with a fresh search
        // list.
        if (savedInstanceState == null)
            open("searchEstate");
    }

    /**
     * Opens what a menu entry's value names. The top and bottom rows have an empty value and open
     * nothing.
     */
    void open(String value) {
        // Stays null for the cases that start an activity or log out, so only fragment cases reach
        // the transaction at the end.
        Fragment fragment = null;
        Intent intent;
        switch (value) {
            case "searchEstate":
                fragment = new SearchEstateFragment();
                break;
            case "addEstate":
                intent = new Intent(this, InsertEstate.class);
                intent.putExtra("code", "");
                intent.putExtra("mode", false);
                startActivity(intent);
                break;
            case "requestEstate":
                fragment = new SearchRequestEstateFragment();
                break;
            case "addRequestEstate":
                startActivity(new Intent(this, RequestNewEstate.class));
                break;
            case "map":
                fragment = new FragmentMap();
                break;
            case "favorite":
                fragment = new FavoriteFragment();
                break;
            case "editRegister":
                intent = new Intent(this, Register.class);
                // Register receives mode as the String "true", while InsertEstate above receives a
                // boolean, so each receiver must read the extra with the matching type.
                intent.putExtra("mode", "true");
                startActivity(intent);
                break;
            case "contactPhone":
                fragment = new ContactFragment();
                break;
            case "generalVersion":
                startActivity(new Intent(this, DialogAccount.class));
                break;
            case "facilities":
                fragment = new FacilitiesFragment();
                break;
            case "contacts":
                fragment = new ContactUs();
                break;
            case "logout":
                // Finishes after logging out; this case sets no fragment, so nothing is committed
                // afterwards.
                session.logoutUser();
                finish();
                break;
        }
        // replace removes whatever fragment was in frame_container. No back-stack entry is added,
        // so Back leaves the activity instead of returning to the previous list.
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Static so fragments can call it without a reference to this screen. The request runs on the
     * instance held in activity, so a logged-in onCreate must have run first.
     */
    public static void getListArraySearch(SEARCH search, String page, boolean next) {
        // Kept for the next pages of the same filter; the service has no page parameter.
        refreshSearch = search;
        searchSrevices.getArrayEstate(activity, search, next);
    }

    /**
     * Reports the result of a save as a toast; true picks the success text and false the failure
     * text. The toast is posted to the UI thread so callbacks on worker threads can call this.
     */
    public void error(final boolean is) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (is)
                    Toast.makeText(activity, "ثبت با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(activity, "ثبت نا موفق!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so that views inflated here get its configured font.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
