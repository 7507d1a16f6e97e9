/*
 * Shows estate search results in a RecyclerView with paged loading and opens a search dialog from
 * two views. onCreateView inflates the layout, stores the host activity and the list in static
 * fields, resets the page counter shared through MainActivity to 2 and asks MainActivity for page
 * 1 of an empty SEARCH. fillList is static and reads the fields onCreateView set, so it has to run
 * after it. It builds the adapter from MainActivity.searchArrayEstate and attaches a scroll
 * listener that requests the next page at the end of the list, and a touch listener that opens
 * Detail.
 */
package com.quaderel.eram.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaderel.eram.Detail;
import com.quaderel.eram.DialogSearch;
import com.quaderel.eram.MainActivity;
import com.quaderel.eram.R;
import com.quaderel.eram.adpter.adpterSearch;
import com.quaderel.eram.baseclas.SEARCH;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.RecyclerItemClickListener;

public class SearchEstateFragment extends Fragment {
    View view;
    /**
     * Static so that the static fillList can reach it; it always holds the list of the fragment
     * created most recently.
     */
    public static RecyclerView RecyclerViewSearch;
    static LinearLayoutManager mLayoutManager;
    static Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_estate, container, false);
        ButterKnife.bind(this, view);

        // Kept static for fillList, its listeners and filterClick, which all build intents or
        // adapters from it.
        activity = getActivity();
        General.AnalyticInstall(getActivity(), "Page Search");

        RecyclerViewSearch = (RecyclerView) view.findViewById(R.id.RecyclerViewSearch);
        // Page 1 is requested just below, so the first request the scroll listener makes is for
        // page 2.
        MainActivity.countPageSearch = 2;
        MainActivity.getListArraySearch(new SEARCH(), "1", false);

        return view;
    }

    public static void fillList() {

        // Each call builds a new adapter over the current list and replaces the one set before.
        MainActivity.adptersearch = new adpterSearch(activity, MainActivity.searchArrayEstate);
        RecyclerViewSearch.removeAllViews();
        RecyclerViewSearch.setAdapter(MainActivity.adptersearch);
        mLayoutManager = new LinearLayoutManager(activity);
        RecyclerViewSearch.setLayoutManager(mLayoutManager);
        RecyclerViewSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = mLayoutManager.getItemCount();
                // This is one past the last visible position. For example, with the first visible
                // row at 37 and 8 rows on screen it gives 45, and with 45 items the check below
                // passes.
                int lastVisibleItem = mLayoutManager.getChildCount() + mLayoutManager.findFirstVisibleItemPosition();
                if (dy > 0) //check for scroll down
                {
                    // checkScrollEnd is set false when a page is requested, so further scrolling
                    // asks for nothing until it is set true again.
                    if (lastVisibleItem >= totalItemCount && MainActivity.checkScrollEnd == true) {
                        // The first item's totalRecordsCount is parsed and compared with the rows
                        // held. For example, 40 < 57 loads the next page and 57 < 57 stops.
                        if (MainActivity.searchArrayEstate.size() < Integer.valueOf(MainActivity.searchArrayEstate.get(0).totalRecordsCount)) {
                            // Passes refreshSearch, not the empty SEARCH from onCreateView, and
                            // true where the first load passed false.
                            MainActivity.getListArraySearch(MainActivity.refreshSearch, String.valueOf(MainActivity.countPageSearch), true);
                            MainActivity.countPageSearch++;
                            MainActivity.checkScrollEnd = false;

                        }
                    }
                }
            }
        });

        RecyclerViewSearch.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // checkOpenDetial is cleared after one open, so it has to be set true again before
                // another tap can open Detail.
                if(MainActivity.checkOpenDetial==true) {
                    Intent i = new Intent(activity, Detail.class);
                    i.putExtra("code", MainActivity.searchArrayEstate.get(position).estateId);
                    activity.startActivity(i);
                    MainActivity.checkOpenDetial=false;
                }
            }
        }));
        // Jumps to the row 15 before the end, for example row 45 when 60 are held.
        RecyclerViewSearch.scrollToPosition(MainActivity.searchArrayEstate.size()-15);



    }
    /**
     * filterClick is wired to both views by the ViewBinder and starts DialogSearch from the stored
     * activity.
     */
    @OnClick({R.id.btnLayout, R.id.filter})
    void filterClick() {
        Intent i=new Intent(activity,DialogSearch.class);
        activity.startActivity(i);
    }

}
