/*
 * Lists the user's favourite estates in a RecyclerView that loads more pages as the user scrolls.
 * All shared state is static: the list, the RecyclerView, the activity, the layout manager, the
 * page counter and the scroll flag. onCreateView stores the activity and RecyclerView, resets the
 * counter and asks FavoriteEstateService for page 1. fillList rebuilds the adapter and listeners
 * from the static list, so it must run after onCreateView has set those fields. Reaching the
 * bottom requests the next page. A tap opens Detail for that estate.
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

import com.quaderel.eram.Detail;
import com.quaderel.eram.MainActivity;
import com.quaderel.eram.R;
import com.quaderel.eram.adpter.adpterSearch;
import com.quaderel.eram.baseclas.ESTATE;
import com.quaderel.eram.baseclas.SEARCH;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.RecyclerItemClickListener;
import com.quaderel.eram.service.FavoriteEstateService;

import java.util.List;

public class FavoriteEstateFragment extends Fragment {
    View view;
    /**
     * Replaced by each service result; fillList, the scroll listener and the click listener all
     * read it.
     */
    public static List<ESTATE> searchArrayEstate;
    public static RecyclerView RecyclerViewSearch;

    /**
     * Page 1 is loaded in onCreateView, so the next page to request starts at 2.
     */
    static int countPageSearch = 2;
    /**
     * While false, scrolling to the end requests no further page; this file only clears it, after
     * a request.
     */
    public static boolean checkScrollEnd = true;
    static LinearLayoutManager mLayoutManager;
    static Activity activity;

    public FavoriteEstateFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_favorite_estate,
                container, false);
        ButterKnife.bind(this, view);
        activity = getActivity();
        General.AnalyticInstall(getActivity(),"Page Search");

        RecyclerViewSearch = (RecyclerView) view.findViewById(R.id.RecyclerViewSearch);
        countPageSearch = 2;
        final SEARCH search = new SEARCH();
        searchArrayEstate = FavoriteEstateService.getArrayEstate(getActivity(), "1", false);
        return view;
    }

    public static void fillList() {

        adpterSearch adapterSearch = new adpterSearch(activity, searchArrayEstate);
        // Clears the old child views before the new adapter and layout manager are attached.
        RecyclerViewSearch.removeAllViews();
        RecyclerViewSearch.setAdapter(adapterSearch);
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
                    // position cover the total, e.g. 5 visible + 15 first >= 20 items.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                        if (checkScrollEnd) {
                            // The first item's totalRecordsCount holds the overall total, e.g. 20
                            // loaded of 45 means more pages remain.
                            if (searchArrayEstate.size() < Integer.valueOf(searchArrayEstate.get(0).totalRecordsCount)) {
                                searchArrayEstate = FavoriteEstateService.getArrayEstate(activity, String.valueOf(countPageSearch), true);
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
                // The MainActivity flag lets only one Detail screen open; it is cleared after
                // starting, so further taps do nothing until it is set again.
                if (MainActivity.checkOpenDetial) {
                    Intent i = new Intent(activity, Detail.class);
                    i.putExtra("code", searchArrayEstate.get(position).estateId);
                    activity.startActivity(i);
                    MainActivity.checkOpenDetial = false;
                }
            }
        }));

        // Scrolls to 15 rows before the end of the list; with 40 items that is position 25.
        RecyclerViewSearch.scrollToPosition((searchArrayEstate.size() - 15));


    }
}
