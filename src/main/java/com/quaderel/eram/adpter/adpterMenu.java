/*
 * Builds a navigation menu with a header and a footer from a list of MENU entries. getItemViewType
 * makes position 0 the header and the last position the footer. onCreateViewHolder inflates a
 * different layout for each type, and the holder constructor uses the inflated root's id to choose
 * which views to look up. Binding puts the first entry's title in the header, each entry's title
 * and icon in normal rows, and the app's version name in the footer.
 */
package com.quaderel.eram.adpter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaderel.eram.R;
import com.quaderel.eram.baseclas.MENU;
import com.quaderel.eram.baseclass.General;

import java.util.List;

public class adpterMenu extends RecyclerView.Adapter<adpterMenu.adpterMenuHolder> {

	private List<MENU> list = null;
	private Context mContext = null;

	public adpterMenu(Context context, List<MENU> list2) {
		mContext = context;
		list = list2;

	}

	private class VIEW_TYPES {
		public static final int Normal = 1;
		public static final int Header = 2;
		public static final int Footer = 3;
	}

	public static class adpterMenuHolder extends RecyclerView.ViewHolder {

		public TextView title = null;
		public TextView txtTopMenu = null;
		public TextView txtFooterMenu = null;
		public ImageView ImgIcon = null;


		public adpterMenuHolder(View itemView) {


			super(itemView);


			// The root id decides which fields are set and the rest stay null. onBindViewHolder
			// must therefore touch only the fields that belong to the row's view type.
			if (itemView.getId() == R.id.viewMenu) {
				title = (TextView) itemView.findViewById(R.id.rowText);
				ImgIcon = (ImageView) itemView.findViewById(R.id.rowIcon);
			}
			else if (itemView.getId() == R.id.txtFooterMenu) {
				txtFooterMenu = (TextView) itemView.findViewById(R.id.txtFooterMenu);
			}
			else {
				txtTopMenu = (TextView) itemView.findViewById(R.id.txtTopMenu);
			}

		}


	}

	@Override
	public adpterMenuHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v = null;
		switch (viewType) {
			case VIEW_TYPES.Normal:
				v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_menu, viewGroup, false);
				break;
			case VIEW_TYPES.Header:
				v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.top_men_row, viewGroup, false);
				break;
			case VIEW_TYPES.Footer:
				v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.footer_men_row, viewGroup, false);
				break;
			default:
				v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_menu, viewGroup, false);
				break;
		}

		return new adpterMenuHolder(v);
	}

	@Override
	public void onBindViewHolder(adpterMenuHolder holder, final int position) {


		if (holder.getItemViewType() == VIEW_TYPES.Normal) {
			holder.title.setText(list.get(position).title);
			holder.ImgIcon.setImageResource(list.get(position).image);
		}
		else if (holder.getItemViewType() == VIEW_TYPES.Header) {
			holder.txtTopMenu.setText(list.get(0).title);
		}
		else {
			try {
				holder.txtFooterMenu.setText(General.getVersionName(mContext));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public int getItemViewType(int position) {
		// For a list of 5 entries, position 0 is the header, 4 the footer and 1 to 3 normal rows.
		// A one-entry list yields only the header, because position 0 is checked first.
		if (position == 0) return VIEW_TYPES.Header;
		return (position == (list.size() - 1) ? VIEW_TYPES.Footer : VIEW_TYPES.Normal);

	}
}
