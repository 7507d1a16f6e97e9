/*
 * Lists search results for estate requests in a RecyclerView with paged loading and opens a
 * request search dialog from two views. onCreateView stores the host activity and list in static
 * fields, puts a fresh SEARCHREQUEST into MainActivity.searchrequest and loads the first results
 * through RequestEstateService, storing the returned list in
 * MainActivity.searchRequestArrayEstate. fillList is static, reads those fields, and so must run
 * after onCreateView. Its scroll listener writes the next page number into the shared request and
 * reloads through the same service. Its touch listener opens DetailRequest once per
 * checkOpenDetial grant.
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

import com.quaderel.eram.DetailRequest;
import com.quaderel.eram.DialogSearchRequest;
import com.quaderel.eram.MainActivity;
import com.quaderel.eram.R;
import com.quaderel.eram.adpter.adpterSearchRequest;
import com.quaderel.eram.baseclas.SEARCH;
import com.quaderel.eram.baseclas.SEARCHREQUEST;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.RecyclerItemClickListener;
import com.quaderel.eram.service.RequestEstateService;

public class SearchRequestEstateFragment extends Fragment {
    View view;
    static Activity activity;
    /**
     * Static so that the static fillList can reach it; it holds the list of the fragment created
     * most recently.
     */
    public static RecyclerView RecyclerViewSearch;
    static LinearLayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_request_search_estate, container, false);
        ButterKnife.bind(this, view);
        activity = getActivity();
        // Each new view starts from a new request object, which replaces any filters the shared
        // field held before.
        MainActivity.searchrequest = new SEARCHREQUEST();
        General.AnalyticInstall(getActivity(), "Page Search Request");
        RecyclerViewSearch = (RecyclerView) view.findViewById(R.id.RecyclerViewSearch);

        // The page counter is shared with SearchEstateFragment through MainActivity. Here it is
        // reset; the scroll listener sends it as searchrequest.page and then increments it.
        MainActivity.countPageSearch = 2;
        new SEARCH();
        // fillList later builds its adapter from the list stored here.
        MainActivity.searchRequestArrayEstate = RequestEstateService.getArrayEstate(activity, MainActivity.searchrequest, false);
        return view;
    }

    @OnClick({R.id.btnLayout, R.id.filter})
    void filterClick() {
        Intent i=new Intent(activity,DialogSearchRequest.class);
        activity.startActivity(i);
    }

    public static void fillList() {

        // A new adapter is created over the current list on each call and replaces the earlier
        // one.
        MainActivity.adpterRequestsearch = new adpterSearchRequest(activity, MainActivity.searchRequestArrayEstate);
        RecyclerViewSearch.removeAllViews();
        RecyclerViewSearch.setAdapter(MainActivity.adpterRequestsearch);
        mLayoutManager = new LinearLayoutManager(activity);
        RecyclerViewSearch.setLayoutManager(mLayoutManager);
        RecyclerViewSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = mLayoutManager.getItemCount();
                // One past the last visible position. For example, first visible 20 plus 10 on
                // screen gives 30, which meets an item count of 30.
                int lastVisibleItem = mLayoutManager.getChildCount() + mLayoutManager.findFirstVisibleItemPosition();
                if (dy > 0) //check for scroll down
                {

                    // checkScrollEnd is set false below once a page is requested, so no further
                    // load starts until it is set true again.
                    if (lastVisibleItem >= totalItemCount && MainActivity.checkScrollEnd == true) {
                        // Compares the rows held with the first item's totalRecordsCount. For
                        // example, 20 < 35 loads more and 35 < 35 stops.
                        if (MainActivity.searchRequestArrayEstate.size() < Integer.valueOf(MainActivity.searchRequestArrayEstate.get(0).totalRecordsCount)) {

                            // The page number travels inside the shared request object rather than
                            // as an argument. For example, with the counter at 3 this sends page 3
                            // and leaves the counter at 4.
                            MainActivity.searchrequest.page = String.valueOf(MainActivity.countPageSearch);
                            // Passes true here, where onCreateView passed false, and stores the
                            // returned list back into the shared field.
                            MainActivity.searchRequestArrayEstate = RequestEstateService.getArrayEstate(activity, MainActivity.searchrequest, true);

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
                // Cleared after one open, so checkOpenDetial has to be set true again before a
                // later tap opens DetailRequest.
                if (MainActivity.checkOpenDetial == true) {
                    Intent i = new Intent(activity, DetailRequest.class);
                    // The tapped item's id is sent as a String under the key code.
                    i.putExtra("code", String.valueOf(MainActivity.searchRequestArrayEstate.get(position).id));
                    activity.startActivity(i);
                    MainActivity.checkOpenDetial = false;
                }
            }
        }));


        // Jumps to the row 15 before the end, for example row 25 when 40 are held.
        RecyclerViewSearch.scrollToPosition(MainActivity.searchRequestArrayEstate.size() - 15);

    }
}
