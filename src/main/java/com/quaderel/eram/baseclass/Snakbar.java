/*
 * Shows a TSnackbar over the activity's content view, styled with the accent background and white
 * text aligned top and right. Both methods post their work through runOnUiThread, so they can be
 * called from any thread. showLong also lets the message wrap over several lines.
 */
package com.quaderel.eram.baseclass;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.quaderel.eram.R;

public class Snakbar {

    public static void show(final Activity ctx, final String message){

        ctx.runOnUiThread(new Runnable() {
            public void run() {
                TSnackbar snackbar = TSnackbar
                        .make(ctx.findViewById(android.R.id.content), message, TSnackbar.LENGTH_SHORT);
                snackbar.setActionTextColor(Color.WHITE);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(ctx.getResources().getColor(R.color.colorAccent));
                    // The cast assumes snackbar_text resolves to a TextView inside the snackbar's
                    // view.
                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    // Right alignment at the top edge of the text area.
                    textView.setGravity(Gravity.TOP|Gravity.RIGHT);
                snackbar.show();

            }
        });

    }


    /**
     * Uses the same LENGTH_SHORT duration as show; the difference is the multi-line text set
     * below.
     */
    public static void showLong(final Activity ctx, final String message,int height){

        ctx.runOnUiThread(new Runnable() {
            public void run() {

                TSnackbar snackbar = TSnackbar
                        .make(ctx.findViewById(android.R.id.content), message, TSnackbar.LENGTH_SHORT);
                snackbar.setActionTextColor(Color.WHITE);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(ctx.getResources().getColor(R.color.colorAccent));
                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                // Lifts the single-line limit so long messages wrap instead of being cut off.
                textView.setSingleLine(false);
                textView.setGravity(Gravity.TOP|Gravity.RIGHT);
                    // Takes the text view's current height as the bar's minimum height.
                    snackbarView.setMinimumHeight(textView.getHeight());

                snackbar.show();


            }
        });

    }
}
