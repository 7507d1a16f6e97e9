package com.quaderel.eram.adpter;

import android.content.Context;

import com.quaderel.eram.baseclas.CITY;

import java.util.ArrayList;

/**
 * Shows the titles of cities in a spinner. Callers read the selection back by position in
 * their own list.
 */
public class CitySpinnerAdapter extends StringSpinnerAdapter {

	public CitySpinnerAdapter(Context context, ArrayList<CITY> cities) {
		super(context, titles(cities));
	}

	static ArrayList<String> titles(ArrayList<CITY> cities) {
		ArrayList<String> titles = new ArrayList<>();
		for (CITY item : cities)
			titles.add(item.GetTitle());
		return titles;
	}
}
