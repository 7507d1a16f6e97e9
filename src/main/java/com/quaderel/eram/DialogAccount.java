/*
 * Shows the list returned by SpinnerData.bankAccount() in a window with no title, as rows built by
 * adpterGeneral in a vertical RecyclerView, with fonts applied through Calligraphy.
 */
package com.quaderel.eram;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaderel.eram.adpter.adpterGeneral;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SpinnerData;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DialogAccount extends Activity {
    @BindView(R.id.RecyclerViewAccount)
    RecyclerView RecyclerViewAccount;
    adpterGeneral adpterGeneral;
    LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_account);
        General.setupDefaultFont();
        ButterKnife.bind(this);
         // Created after binding, since it is set on the RecyclerView that ButterKnife.bind
         // assigns.
         adpterGeneral=new adpterGeneral(DialogAccount.this, SpinnerData.bankAccount());
        RecyclerViewAccount.setAdapter(adpterGeneral);
        mLayoutManager = new LinearLayoutManager(DialogAccount.this);
        RecyclerViewAccount.setLayoutManager(mLayoutManager);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
