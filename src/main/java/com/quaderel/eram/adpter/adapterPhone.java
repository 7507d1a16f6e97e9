/*
 * Shows a list of phone number strings as row_phone rows in a RecyclerView. The holder looks up
 * the title and description views once per inflated row, and each bind writes a numbered label and
 * the string at that position.
 */
package com.quaderel.eram.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaderel.eram.R;

import java.util.ArrayList;

public class adapterPhone extends RecyclerView.Adapter<adapterPhone.adpterMenuHolder> {
	private ArrayList<String> list;

	public adapterPhone(ArrayList<String> list2) {
		list = list2;
	}

	public static class adpterMenuHolder extends RecyclerView.ViewHolder {

		public TextView title;
		public TextView description;

		public adpterMenuHolder(View itemView) {

			super(itemView);
			title = null;
			description = null;
			title = (TextView) itemView.findViewById(R.id.title);
			description = (TextView) itemView.findViewById(R.id.description);

		}

	}

	@Override
	public adpterMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = null;

		itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_phone, parent, false);

		return new adpterMenuHolder(itemView);

	}

	@Override
	public void onBindViewHolder(adpterMenuHolder holder, final int position) {

		// The number is 1-based and follows the label with no space, so position 0 shows the label
		// followed by 1.
		holder.title.setText("تلفن"+String.valueOf(position+1));
		holder.description.setText(list.get(position));

	}

	@Override
	public int getItemCount() {
		return list.size();
	}

}
