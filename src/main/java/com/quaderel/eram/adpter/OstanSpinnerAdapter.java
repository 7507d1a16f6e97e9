package com.quaderel.eram.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaderel.eram.R;
import com.quaderel.eram.baseclas.OSTAN;

import java.util.ArrayList;

/**
 * Shows the titles of provinces in a spinner. Callers read the selection back by position in
 * their own list.
 */
public class OstanSpinnerAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<OSTAN> mList;

	public OstanSpinnerAdapter(Context context, ArrayList<OSTAN> ostans2) {
		mContext = context;
		mList = ostans2;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The same row serves the closed spinner and its drop-down list.
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_row, parent, false);
		((TextView) convertView.findViewById(R.id.title)).setText(mList.get(position).GetTitle());
		return convertView;
	}

}
