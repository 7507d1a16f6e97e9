/*
 * Shows estate purchase and rental requests as row_search rows. Each REQUESTESTATE becomes a title
 * listing the estate type and whichever price bounds are set. Its conditions, request date, area
 * and sleep count fill the other fields. getItemViewType returns the normal type for every
 * position, so every row is created and bound as a normal row.
 */
package com.quaderel.eram.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaderel.eram.R;
import com.quaderel.eram.baseclas.REQUESTESTATE;
import com.quaderel.eram.baseclass.SpinnerData;

import java.util.List;

public class adpterSearchRequest extends RecyclerView.Adapter<adpterSearchRequest.adpterMenuHolder> {
	private Context mContext;
	private List<REQUESTESTATE> mList;

	public adpterSearchRequest(Context context, List<REQUESTESTATE> estatens2) {
		mContext = context;
		mList = estatens2;
	}

	private class VIEW_TYPES {
		public static final int Normal = 1;
		public static final int Footer = 2;
	}

	public static class adpterMenuHolder extends RecyclerView.ViewHolder {

		public TextView title;
		public TextView description;
		public TextView date;
		public TextView area;
		public TextView room;

		public adpterMenuHolder(View itemView) {

			super(itemView);
			title = null;
			description = null;
			date = null;
			area = null;
			room = null;
			title = (TextView) itemView.findViewById(R.id.title);
			description = (TextView) itemView.findViewById(R.id.description);
			date = (TextView) itemView.findViewById(R.id.date);
			area = (TextView) itemView.findViewById(R.id.area);
			room = (TextView) itemView.findViewById(R.id.room);

		}

	}

	@Override
	public adpterMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = null;
		switch (viewType) {
			case VIEW_TYPES.Normal:
				itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search, parent, false);
				break;
			case VIEW_TYPES.Footer:
				itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search, parent, false);
				break;
			default:
				itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search, parent, false);
				break;
		}


		return new adpterMenuHolder(itemView);

	}

	@Override
	public void onBindViewHolder(adpterMenuHolder holder, final int position) {
		REQUESTESTATE model = mList.get(position);
		if (holder.getItemViewType() == VIEW_TYPES.Normal) {
			String title = model.estateType + " ";
			// Each bound is added only when it is not the empty string. For type T with only a
			// minimum price of 100 and a maximum price of 200, the title is T, then the purchase
			// label with 100 and the range label with 200.
			if (!"".equals(model.minPrice))
				title += " خرید  از " + model.minPrice;
			if (!"".equals(model.maxPrice))
				title += " تا " + model.maxPrice;
			if (!"".equals(model.minRahnPrice))
				title += " رهن  از " + model.minRahnPrice;
			if (!"".equals(model.maxRahnPrice))
				title += " تا " + model.maxRahnPrice;
			if (!"".equals(model.minLeasePrice))
				title += " اجاره  از " + model.minLeasePrice;
			if (!"".equals(model.maxLeasePrice))
				title += " تا " + model.maxLeasePrice;
			holder.title.setText(title);

			holder.description.setText(model.conditions);
			holder.date.setText(model.requestDate);
			// area must hold an integer written as text, or Integer.valueOf throws
			// NumberFormatException. That number is used to look up the label in
			// SpinnerData.Area().
			holder.area.setText(SpinnerData.Area().get(Integer.valueOf(model.area)));
			holder.room.setText(model.sleepCount);


		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public int getItemViewType(int position) {
		return VIEW_TYPES.Normal;
	}
}
