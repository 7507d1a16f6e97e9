/*
 * Shows a title-less screen with the images from Detail.listUrl for Detail.code in a two-column
 * grid through adpterImage. The RecyclerView and its layout manager are kept in static fields, so
 * other code can reach the grid of the latest instance.
 */
package com.quaderel.eram;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import com.quaderel.eram.adpter.adpterImage;
import com.quaderel.eram.baseclass.General;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DialogImageDelete extends Activity {
    static Activity activity;
    static LinearLayoutManager mLayoutManager;
    public static RecyclerView RecyclerView;
    adpterImage adpterImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_delete);
        General.setupDefaultFont();

        RecyclerView = (RecyclerView) findViewById(R.id.RecyclerViewImageDelete);
        adpterImage = new adpterImage(this, Detail.listUrl, Detail.code);
        RecyclerView.setAdapter(adpterImage);
        // GridLayoutManager is a LinearLayoutManager, so it fits the static field; the 2 sets the
        // number of columns.
        mLayoutManager = new GridLayoutManager(this, 2);
        RecyclerView.setLayoutManager(mLayoutManager);

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
