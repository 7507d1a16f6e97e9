package com.quaderel.eram.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaderel.eram.R;

import java.util.ArrayList;

/**
 * Shows labels in a spinner. getItem returns the label, so getSelectedItem().toString() is the
 * shown text.
 */
public class StringSpinnerAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<String> mList;

	public StringSpinnerAdapter(Context context, ArrayList<String> strings2) {
		mContext = context;
		mList = strings2;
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
		((TextView) convertView.findViewById(R.id.title)).setText(mList.get(position));
		return convertView;
	}

}
