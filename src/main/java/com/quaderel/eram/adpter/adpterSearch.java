/*
 * Shows estate search results as row_search rows, building a summary from each ESTATE's fields.
 * getItemViewType marks entries flagged isFooter as footer rows. Both types use the same layout,
 * but onBindViewHolder fills only normal rows, so a footer row keeps the layout's own content.
 */
package com.quaderel.eram.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaderel.eram.R;
import com.quaderel.eram.baseclas.ESTATE;

import java.util.List;

public class adpterSearch extends RecyclerView.Adapter<adpterSearch.adpterMenuHolder> {
	private Context mContext;
	private List<ESTATE> mList;

	public adpterSearch(Context context, List<ESTATE> estatens2) {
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
		ESTATE model = mList.get(position);
		if (holder.getItemViewType() == VIEW_TYPES.Normal) {

			// The title joins type, price and mortgage price with single spaces, whatever their
			// values.
			holder.title.setText(model.estateType + " " + model.price + " " + model.mortgagePrice);

			// Optional parts are skipped when they are empty or hold the literal text "null", and
			// these fields must be non-null strings because equals is called on them. For status
			// S, city C, region R and every other field empty, the result is the prefix, S, C,
			// then the region label and R.
			String description = "جهت " + model.estateStatus;
			description += " در" + model.city;
			if (!model.region.equals("") && !model.region.equals("null"))
				description += " منطقه " + model.region;
			if (!model.street.equals("") && !model.street.equals("null"))
				description += "," + model.street + ",";
			if (!model.buildingAge.equals("") && !model.buildingAge.equals("null"))
				description += " سن بنا " + model.buildingAge + ",";
			if (!model.sleepCount.equals("") && !model.sleepCount.equals("null"))
				description += model.sleepCount + " خوابه...";

			holder.description.setText(description);
			holder.date.setText(model.regDate);
			holder.area.setText(model.area);
			// The room column shows sleepCount without the empty or "null" filtering applied to
			// the description.
			holder.room.setText(model.sleepCount);

		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public int getItemViewType(int position) {
		final ESTATE estate = mList.get(position);
		// The footer decision comes from the entry itself, so a footer entry can sit at any
		// position in the list.
		return (estate.isFooter ? VIEW_TYPES.Footer : VIEW_TYPES.Normal);
	}
}
