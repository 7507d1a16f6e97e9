package com.quaderel.eram.adpter;

import android.content.Context;

import com.quaderel.eram.baseclas.OSTAN;

import java.util.ArrayList;

/**
 * Shows the titles of provinces in a spinner. Callers read the selection back by position in
 * their own list.
 */
public class OstanSpinnerAdapter extends StringSpinnerAdapter {

	public OstanSpinnerAdapter(Context context, ArrayList<OSTAN> ostans) {
		super(context, titles(ostans));
	}

	static ArrayList<String> titles(ArrayList<OSTAN> ostans) {
		ArrayList<String> titles = new ArrayList<>();
		for (OSTAN item : ostans)
			titles.add(item.GetTitle());
		return titles;
	}
}
