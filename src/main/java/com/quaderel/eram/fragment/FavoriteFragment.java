/*
 * Shows the favourites screen as three swipeable tabs: estates, estate requests and contacts. A
 * ViewPager holds the tabs and a TabLayout labels them. When the device language is Persian ("fa")
 * the estates tab is added first. For other languages the order is reversed and tab 2, the estates
 * tab, is selected. So both layouts open on estates. Every tab then gets a custom view whose title
 * is copied from the tab's own text.
 */
package com.quaderel.eram.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaderel.eram.R;
import com.quaderel.eram.adpter.ViewPagerAdapter;

import java.util.Locale;

public class FavoriteFragment extends Fragment {

    View view;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    public FavoriteFragment() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        String lang = Locale.getDefault().getLanguage();
        view = inflater.inflate(R.layout.fragment_favorite,
                container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        if (lang.equals("fa")) {
            setupViewPagerFa(viewPager);
        } else {
            setupViewPager(viewPager);
        }
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Index 2 exists because both setup methods add exactly three fragments.
        TabLayout.Tab tab = tabLayout.getTabAt(2);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            // Replaces each default tab view with the inflated tab_layout carrying the same title.
            tabLayout.getTabAt(i).setCustomView(getTabView(i));

        }
        // In the non-Persian order index 2 is FavoriteEstateFragment, so this makes estates the
        // starting tab there too.
        if (!lang.equals("fa")) {
            tab.select();
        }


        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new ContactFavoriteFragment(), "دفترچه تلفن");
        adapter.addFragment(new FavoriteRequestEstateFragment(), " درخواست املاک");
        adapter.addFragment(new FavoriteEstateFragment(), " املاک");
        viewPager.setAdapter(adapter);
    }

    /**
     * Same three fragments as setupViewPager with the order reversed, so estates sits at index 0.
     */
    private void setupViewPagerFa(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new FavoriteEstateFragment(), " املاک");
        adapter.addFragment(new FavoriteRequestEstateFragment(), " درخواست املاک");
        adapter.addFragment(new ContactFavoriteFragment(), "دفترچه تلفن");


        viewPager.setAdapter(adapter);
    }

    public View getTabView(int position) {
        // The view is inflated with no parent, so it is attached only when setCustomView places it
        // in the tab.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.tab_layout, null);

        TextView title = (TextView) v.findViewById(R.id.title);
        final ViewGroup layout = (ViewGroup) v.findViewById(R.id.layout);

        // Reads the title from the existing tab, so this must run after setupWithViewPager has
        // created the tabs.
        title.setText(tabLayout.getTabAt(position).getText());


        return v;
    }
}
