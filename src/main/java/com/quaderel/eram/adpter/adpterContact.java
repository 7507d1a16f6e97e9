/*
 * Binds contact records into row_contact rows and connects each row's buttons to actions elsewhere
 * in the app. Behaviour switches on the static MainActivity.isFavoriteContat flag. In favorite
 * mode the favorite button always removes the contact and deletions go through
 * ContactFavoriteFragment. Otherwise favorites toggle and deletions go through ContactFragment.
 * Outside favorite mode, binding also stores this row's favorite button in the matching entry of
 * the static ContactFragment.list, so that list and mList are read side by side. Calls, SMS and
 * editing are handed to General and to the DialogContactInsert activity.
 */
package com.quaderel.eram.adpter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quaderel.eram.DialogContactInsert;
import com.quaderel.eram.MainActivity;
import com.quaderel.eram.R;
import com.quaderel.eram.baseclas.CONTACT;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.fragment.ContactFavoriteFragment;
import com.quaderel.eram.fragment.ContactFragment;
import com.quaderel.eram.service.FavoriteContactService;

import java.util.ArrayList;
import java.util.List;

public class adpterContact extends RecyclerView.Adapter<adpterContact.adpterMenuHolder> {
	private Activity mContext;
	private List<CONTACT> mList;

	public adpterContact(Activity context, List<CONTACT> list) {
		mContext = context;
		mList = list;
	}

	public static class adpterMenuHolder extends RecyclerView.ViewHolder {

		public ImageButton del = null;
		public ImageButton edit = null;
		public ImageButton favorite = null;
		public TextView name = null;
		public TextView tell = null;
		public TextView mobile = null;
		public TextView type = null;
		public TextView description = null;
		public TextView address = null;
		public Button btnTell = null;
		public Button btnMobile = null;
		public Button btnSms = null;

		public adpterMenuHolder(View itemView) {

			super(itemView);

			del = (ImageButton) itemView.findViewById(R.id.del);
			edit = (ImageButton) itemView.findViewById(R.id.edit);
			favorite = (ImageButton) itemView.findViewById(R.id.favorite);
			name = (TextView) itemView.findViewById(R.id.name);
			tell = (TextView) itemView.findViewById(R.id.tell);
			mobile = (TextView) itemView.findViewById(R.id.mobile);
			type = (TextView) itemView.findViewById(R.id.type);
			address = (TextView) itemView.findViewById(R.id.address);
			description = (TextView) itemView.findViewById(R.id.description);
			btnTell = (Button) itemView.findViewById(R.id.btnTell);
			btnMobile = (Button) itemView.findViewById(R.id.btnMobile);
			btnSms = (Button) itemView.findViewById(R.id.btnSms);

		}

	}

	@Override
	public adpterMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = null;

		itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_contact, parent, false);

		return new adpterMenuHolder(itemView);

	}

	@Override
	public void onBindViewHolder(adpterMenuHolder holder, final int position) {
		// position is final because the favorite listener reads it after binding. The CONTACT text
		// fields must be non-null, since equals is called on tel1 and tel2.
		final CONTACT contact = mList.get(position);

		holder.name.setText("نام: " + contact.name);

		String tel = "تلفن: " + contact.tel1;
		// tel2 is appended only when it is not empty: for tel1 "123" and tel2 "456" the row shows
		// the label, then "123 , 456".
		if (!contact.tel2.equals(""))
			tel += " , " + contact.tel2;
		holder.tell.setText(tel);
		holder.mobile.setText("موبایل: " + contact.mobile);
		holder.type.setText("زمینه ارتباط: " + contact.relationType);
		holder.address.setText("آدرس: " + contact.address);
		holder.description.setText("توضیحات: " + contact.description);

		if (!MainActivity.isFavoriteContat) {
			// Entries are matched by id, not by position, and every entry with this id receives
			// the button reference. In favorite mode this step is skipped.
			for (int i = 0; i < ContactFragment.list.size(); i++) {
				if (ContactFragment.list.get(i).id == contact.id) {
					ContactFragment.list.get(i).favoriteImageButton = holder.favorite;
				}
			}
		}

		// The plain bookmark icon appears only for a non-favourite contact outside favorite mode;
		// in favorite mode every row shows the highlighted icon.
		if (!contact.isFavourite && !MainActivity.isFavoriteContat)
			holder.favorite.setImageResource(R.drawable.bookmark);
		else
			holder.favorite.setImageResource(R.drawable.bookmarkhover);

		holder.favorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MainActivity.isFavoriteContat)
					FavoriteContactService.deleteFavorite(mContext, String.valueOf(contact.id));
				else {
					// The current favourite flag is read from ContactFragment.list at this row's
					// position, not from contact, so this relies on that list being in the same
					// order as mList.
					if (!ContactFragment.list.get(position).isFavourite && !MainActivity.isFavoriteContat)
						FavoriteContactService.insertFavorite(mContext, String.valueOf(contact.id));
					else
						FavoriteContactService.deleteFavorite(mContext, String.valueOf(contact.id));
				}
			}
		});

		holder.del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
				// Deletion runs only after the positive answer. setCancelable(false) stops back or
				// an outside touch from dismissing the dialog, so one of the two buttons must be
				// pressed.
				alertDialogBuilder.setMessage("برای حذف این تلفن مطمئن هستید؟").setCancelable(false)
						.setPositiveButton("بله", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								if (MainActivity.isFavoriteContat)
									ContactFavoriteFragment.del(contact.id);
								else
									ContactFragment.del(contact.id);
							}
						}).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		});

		holder.edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DialogContactInsert.class);
				intent.putExtra("id", contact.id);
				mContext.startActivity(intent);
			}
		});
		holder.btnMobile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				General.phonCall(mContext, contact.mobile);
			}
		});
		holder.btnSms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The SMS is started to the mobile number with an empty message body.
				General.sendSms(mContext, contact.mobile, "");
			}
		});
		holder.btnTell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only non-empty landline numbers are collected, so ContactFragment.call receives
				// zero, one or two numbers. If both fields are empty it gets an empty list.
				ArrayList<String> listTell = new ArrayList<String>();
				if (!contact.tel1.equals("")) {
					listTell.add(contact.tel1);
				}
				if (!contact.tel2.equals("")) {
					listTell.add(contact.tel2);
				}

				ContactFragment.call(listTell);

			}
		});
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

}
