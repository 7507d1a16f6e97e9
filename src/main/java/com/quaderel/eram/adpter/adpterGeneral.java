/*
 * Shows GENERAL items as general_row rows in a RecyclerView. The holder finds the title and
 * description views once per inflated row, and each bind copies the GetTitle and GetDescription
 * results of the item at that position into them. The row count follows the list size.
 */
package com.quaderel.eram.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaderel.eram.R;
import com.quaderel.eram.baseclas.GENERAL;

import java.util.List;

public class adpterGeneral extends RecyclerView.Adapter<adpterGeneral.adpterMenuHolder> {
	private Context mContext;
	private List<GENERAL> mList;

	public adpterGeneral(Context context, List<GENERAL> generals2) {
		mContext = context;
		mList = generals2;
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

			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.general_row, parent, false);

		return new adpterMenuHolder(itemView);

	}

	@Override
	public void onBindViewHolder(adpterMenuHolder holder, final int position) {
		// Binding reads the list by position, so the list must still hold that index whenever rows
		// are redrawn.
		GENERAL model = mList.get(position);
		holder.title.setText(model.GetTitle());
		holder.description.setText(model.GetDescription());

	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

}
