/*
 * Feeds a ViewPager with fragments and their tab titles, kept in two lists that addFragment grows
 * together so index i of each is the same page. Pages added after the adapter is attached need
 * notifyDataSetChanged, which nothing here calls.
 */
package com.quaderel.eram.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments, each with the tab title given to addFragment.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> mList = new ArrayList<>();
	private List<String> mTitleList = new ArrayList<>();

	public ViewPagerAdapter(FragmentManager manager) {
		super(manager);
	}

	public void addFragment(Fragment fragment, String title) {
		mList.add(fragment);
		mTitleList.add(title);
	}

	@Override
	public Fragment getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitleList.get(position);
	}

}
