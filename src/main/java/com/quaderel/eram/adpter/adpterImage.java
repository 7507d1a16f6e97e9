/*
 * Lists an estate's images by file name and lets the user delete one. Each name is appended to
 * BaseUrl.imageUrl and loaded into a Volley NetworkImageView through the app-wide ImageLoader from
 * AppController. The delete button asks for confirmation, then calls
 * InsertEstateService.deleteImage with the code passed to the constructor and that image's name.
 */
package com.quaderel.eram.adpter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.quaderel.eram.Detail;
import com.quaderel.eram.R;
import com.quaderel.eram.baseclass.AppController;
import com.quaderel.eram.baseclass.BaseUrl;
import com.quaderel.eram.service.InsertEstateService;

public class adpterImage extends RecyclerView.Adapter<adpterImage.adpterMenuHolder> {
	private Activity mContext;
	private String[] mList;
	/**
	 * Identifies which record the images belong to. It is sent with every delete request, together
	 * with the image name.
	 */
	private String codeId="";
	/**
	 * Fetched once when the adapter is built; onBindViewHolder fetches it again if this returned
	 * null.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();

	public adpterImage(Activity context, String[] strings, String code) {
		mContext = context;
		mList = strings;
		codeId=code;
	}

	public static class adpterMenuHolder extends RecyclerView.ViewHolder {

		public NetworkImageView image1 = null;
		public Button del = null;

		public adpterMenuHolder(View itemView) {

			super(itemView);
			image1 = (NetworkImageView) itemView.findViewById(R.id.image);
			del = (Button) itemView.findViewById(R.id.del);

		}

	}

	@Override
	public adpterMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = null;

		itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_delete_image, parent, false);

		return new adpterMenuHolder(itemView);

	}

	@Override
	public void onBindViewHolder(adpterMenuHolder holder, final int position) {
		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();

		// For an entry "a.jpg" the requested address is BaseUrl.imageUrl followed directly by
		// "a.jpg", so any separator must already be at the end of the base or the start of the
		// name.
		holder.image1.setImageUrl(BaseUrl.imageUrl + mList[position], imageLoader);
		holder.del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is asked on this screen, which closes only on yes; the delete call
				// uses Detail.activty, which shows the result.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
				alertDialogBuilder.setMessage("برای حذف این تصویر مطمئن هستید؟").setCancelable(false)
						.setPositiveButton("بله", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								mContext.finish();
								InsertEstateService.deleteImage(Detail.activty, codeId, mList[position]);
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
	}

	@Override
	public int getItemCount() {
		// The array length is the row count, so an empty array shows no rows.
		return mList.length;
	}

}
