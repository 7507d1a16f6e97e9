/*
 * Lists the user's favourite estate requests in a RecyclerView that loads more pages as the user
 * scrolls. Its state is static and public: the list, the RecyclerView, the adapter, the page
 * counter and the scroll flag. onCreateView stores the activity and RecyclerView, resets the
 * counter and asks FavoriteRequestEstateService for page 1. fillList builds a new adapter over the
 * static list and attaches the layout manager, scroll listener and click listener, so it needs the
 * fields set in onCreateView. A tap opens DetailRequest with the request id.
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

import com.quaderel.eram.DetailRequest;
import com.quaderel.eram.MainActivity;
import com.quaderel.eram.R;
import com.quaderel.eram.adpter.adpterSearchRequest;
import com.quaderel.eram.baseclas.REQUESTESTATE;
import com.quaderel.eram.baseclas.SEARCH;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.RecyclerItemClickListener;
import com.quaderel.eram.service.FavoriteRequestEstateService;

import java.util.List;

public class FavoriteRequestEstateFragment extends Fragment {
    View view;
    /**
     * Replaced by each service result; read by fillList, the scroll listener and the click
     * listener.
     */
    public static List<REQUESTESTATE> searchRequestArrayEstate;
    public static RecyclerView RecyclerViewSearch;
    /**
     * Kept static so other code can reach the adapter created by the latest fillList call.
     */
    public static adpterSearchRequest adpterRequestsearch;

    /**
     * Page 1 comes from onCreateView, so the next request starts at page 2 and rises by one per
     * load.
     */
    public static int countPageSearch = 2;
    /**
     * Cleared after each page request so further scrolling asks for nothing; this file never sets
     * it back.
     */
    public static boolean checkScrollEnd = true;
    static Activity activity;
    static LinearLayoutManager mLayoutManager;

    public FavoriteRequestEstateFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_request_favorite_estate,
                container, false);
        ButterKnife.bind(this, view);
        activity = getActivity();
        General.AnalyticInstall(getActivity(), "Page Search Request");
        RecyclerViewSearch = (RecyclerView) view.findViewById(R.id.RecyclerViewSearch);
        countPageSearch = 2;
        final SEARCH search = new SEARCH();
        searchRequestArrayEstate = FavoriteRequestEstateService.getArrayEstate(activity, "1", false);

        return view;
    }

    public static void fillList() {

        adpterRequestsearch = new adpterSearchRequest(activity, searchRequestArrayEstate);
        // Clears the old child views before the new adapter and layout manager are attached.
        RecyclerViewSearch.removeAllViews();
        RecyclerViewSearch.setAdapter(adpterRequestsearch);
        mLayoutManager = new LinearLayoutManager(activity);
        RecyclerViewSearch.setLayoutManager(mLayoutManager);
        RecyclerViewSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    // The end counts as reached when the visible rows plus the first visible
                    // position reach the item count, e.g. 4 + 16 >= 20.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                        if (checkScrollEnd) {
                            // totalRecordsCount on the first item is the overall total, so a list
                            // of 20 with a total of 30 still has pages to fetch.
                            if (searchRequestArrayEstate.size() < Integer.valueOf(searchRequestArrayEstate.get(0).totalRecordsCount)) {
                                searchRequestArrayEstate = FavoriteRequestEstateService.getArrayEstate(activity, String.valueOf(countPageSearch), true);
                                countPageSearch++;
                                checkScrollEnd = false;
                            }

                        }
                    }
                }
            }
        });
        RecyclerViewSearch.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override

            public void onItemClick(View view, int position) {
                // The MainActivity flag allows one DetailRequest to open; it is cleared after
                // starting, so repeated taps are ignored until it is set again.
                if (MainActivity.checkOpenDetialRequest) {
                    Intent i = new Intent(activity, DetailRequest.class);
                    // The numeric id is turned into a string because the "code" extra is passed as
                    // text.
                    i.putExtra("code", String.valueOf(searchRequestArrayEstate.get(position).id));
                    activity.startActivity(i);
                    MainActivity.checkOpenDetialRequest = false;
                }
            }
        }));
        // Scrolls to 15 rows before the end; with 30 requests that is position 15.
        RecyclerViewSearch.scrollToPosition((searchRequestArrayEstate.size() - 15));
    }
}
