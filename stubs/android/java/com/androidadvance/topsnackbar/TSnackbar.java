/*
 * Stand-in for TSnackbar of com.androidadvance:topsnackbar, which no Maven repository serves.
 * It shows the message in a bar at the top of the given view's frame for a while, then removes it.
 */
package com.androidadvance.topsnackbar;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TSnackbar {

    /** How long the bar stays, in milliseconds. */
    public static final int LENGTH_SHORT = 1500;

    private final ViewGroup parent;
    private final FrameLayout view;
    private final int duration;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        float density = parent.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        TextView textView = new TextView(parent.getContext());
        textView.setId(R.id.snackbar_text);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(padding, padding, padding, padding);
        view = new FrameLayout(parent.getContext());
        view.setBackgroundColor(Color.DKGRAY);
        view.addView(textView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Keeps the bar above raised views such as buttons.
        ViewCompat.setElevation(view, 6 * density);
    }

    /**
     * Makes a bar for the nearest FrameLayout that holds the given view, such as the activity's
     * content frame.
     */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        View v = view;
        while (!(v instanceof FrameLayout)) {
            if (!(v.getParent() instanceof View))
                throw new IllegalArgumentException("No FrameLayout holds the given view");
            v = (View) v.getParent();
        }
        return new TSnackbar((ViewGroup) v, text, duration);
    }

    /** The bar has no action button, so there is no action text to colour. */
    public TSnackbar setActionTextColor(int color) {
        return this;
    }

    public View getView() {
        return view;
    }

    /** Adds the bar at the top of its frame and removes it when the duration is over. */
    public void show() {
        parent.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        }, duration);
    }
}
