package com.quaderel.eram.adpter;

import android.content.Context;

import com.quaderel.eram.baseclas.COUNTRY;

import java.util.ArrayList;

/**
 * Shows the titles of countries in a spinner. Callers read the selection back by position in
 * their own list.
 */
public class CountrySpinnerAdapter extends StringSpinnerAdapter {

	public CountrySpinnerAdapter(Context context, ArrayList<COUNTRY> countries) {
		super(context, titles(countries));
	}

	static ArrayList<String> titles(ArrayList<COUNTRY> countries) {
		ArrayList<String> titles = new ArrayList<>();
		for (COUNTRY item : countries)
			titles.add(item.GetTitle());
		return titles;
	}
}
