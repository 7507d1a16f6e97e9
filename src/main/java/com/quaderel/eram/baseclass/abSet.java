/*
 * Installs custom action bar views for three kinds of screen. set shows a title with a back
 * button, and setMenu shows a title with a logo that toggles a right-side drawer. setDetail wires
 * back, map, share, delete and edit buttons on a view the caller has already inflated. The back
 * buttons either finish the activity or, when given a target class, start that class and then
 * finish. The share button reads its text from the static Detail.activty, so that field must be
 * set before the button is tapped.
 */
package com.quaderel.eram.baseclass;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quaderel.eram.Detail;
import com.quaderel.eram.Map;
import com.quaderel.eram.R;
import com.quaderel.eram.service.InsertEstateService;

public class abSet {

    /**
     * A null actionBar makes this a no-op. A null cls makes back simply finish; otherwise back
     * opens cls with a "code" extra set to put, which replaces the current screen.
     */
    public static void set(final Activity act, ActionBar actionBar, String name, final Class cls,int imageLogo, final String put){
        if (actionBar != null) {

            // Hides the default home icon and title so that only the custom view is shown.
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);


            LayoutInflater mInflater = LayoutInflater.from(act);

            // Inflated with no parent; the action bar applies its own layout parameters when
            // setCustomView is called.
            View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
            TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.abTitle);
            mTitleTextView.setText(name);


            ImageButton imageButton = (ImageButton) mCustomView.findViewById(R.id.abBack);
            imageButton.setOnClickListener(new ImageButton.OnClickListener() {
                public void onClick(View v) {
                    if(cls==null)
                        act.finish();
                    else {
                        Intent intent = new Intent(act, cls);
                        intent.putExtra("code", put);
                        act.startActivity(intent);
                        act.finish();
                    }
                }
            });

            ImageButton b1 = (ImageButton)mCustomView.findViewById(R.id.imageLogo);
            // imageLogo must be a drawable resource id.
            b1.setImageResource(imageLogo);


            actionBar.setCustomView(mCustomView);
            // Without this flag, the custom view set just above is not displayed.
            actionBar.setDisplayShowCustomEnabled(true);

        }
    }


    /**
     * Like set, but the logo opens and closes the drawer and there is no back button.
     */
    public static void setMenu(final Activity act, ActionBar actionBar, String name, final Class cls,int imageLogo,final DrawerLayout drawerLayout){
        if (actionBar != null) {

            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);


            LayoutInflater mInflater = LayoutInflater.from(act);

            View mCustomView = mInflater.inflate(R.layout.custom_actionbar_menu, null);
            TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.abTitle);
            mTitleTextView.setText(name);

            ImageButton b1 = (ImageButton)mCustomView.findViewById(R.id.imageLogo);
            b1.setImageResource(imageLogo);
            b1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // drawerLayout must have a drawer at the right edge, because openDrawer throws
                    // IllegalArgumentException when no drawer has that gravity.
                    if(drawerLayout.isDrawerOpen(Gravity.RIGHT))
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    else
                        drawerLayout.openDrawer(Gravity.RIGHT);
                }
            });

            actionBar.setCustomView(mCustomView);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }


    /**
     * Does not touch the ActionBar. mCustomView must contain the abBack, abmap, abShare, abdel and
     * abedit ids, or the setOnClickListener calls fail on a null view.
     */
    public static void setDetail(final Activity act, View mCustomView, final Class cls, final String estateCode, final Intent intent) {

        ImageButton imageButton = (ImageButton) mCustomView.findViewById(R.id.abBack);
            imageButton.setOnClickListener(new ImageButton.OnClickListener() {
                public void onClick(View v) {
                    if(cls==null)
                        act.finish();
                    else {
                        // Unlike set, no "code" extra is passed to the target screen.
                        Intent intent = new Intent(act, cls);
                        act.startActivity(intent);
                        act.finish();
                    }
                }
            });

        ImageButton imageMap = (ImageButton) mCustomView.findViewById(R.id.abmap);
        imageMap.setOnClickListener(new ImageButton.OnClickListener() {
            public void onClick(View v) {
                // The current activity is not finished, so going back from Map returns to it.
                Intent intent = new Intent(act, Map.class);
                act.startActivity(intent);
            }
        });

        ImageButton btnShare = (ImageButton) mCustomView.findViewById(R.id.abShare);
        btnShare.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Detail.activty is a static reference, and it must be non-null when the share
                // button is tapped.
                sendIntent.putExtra(Intent.EXTRA_TEXT, Detail.activty.share());
                sendIntent.setType("text/plain");
                act.startActivity(sendIntent);
            }
        });
        ImageButton btnDel = (ImageButton) mCustomView.findViewById(R.id.abdel);
        btnDel.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);

                // set dialog message
                alertDialogBuilder
                        .setMessage("برای حذف این ملک مطمئن هستید؟")
                        .setCancelable(false)
                        .setPositiveButton("بله",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // Hands the activity and the estate code to
                                // InsertEstateService.Delete; the dialog does not finish the
                                // activity itself.
                                InsertEstateService.Delete(act, estateCode);
                            }
                        })

                        .setNegativeButton("خیر",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // cancel dismisses the dialog without deleting.
                                dialog.cancel();
                            }
                        });


                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();


                // show it
                alertDialog.show();
            }
        });



        ImageButton btnEdit = (ImageButton) mCustomView.findViewById(R.id.abedit);
        btnEdit.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Adds the extras to the caller's Intent object itself. putExtra replaces keys
                // that already exist, so tapping again only rewrites "code" and "mode" with the
                // same values.
                intent.putExtra("code", estateCode);
                intent.putExtra("mode", true);
                act.startActivity(intent);
                // The detail screen is finished, so leaving the edit screen does not return to it.
                act.finish();
            }
        });
    }
}
