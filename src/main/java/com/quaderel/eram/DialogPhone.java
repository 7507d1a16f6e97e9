/*
 * Shows a full-screen, title-less list of the phone numbers passed in the "phone" string-list
 * extra. Tapping a row hands that number to General.phonCall. The view is bound with ButterKnife
 * after the layout is set, and the same list feeds both the adapter and the click handler.
 */
package com.quaderel.eram;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaderel.eram.adpter.adapterPhone;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.RecyclerItemClickListener;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DialogPhone extends AppCompatActivity {
    @BindView(R.id.RecyclerViewPhone)
    RecyclerView RecyclerViewPhone;
    ArrayList<String> phone;
    adapterPhone adapterPhone;
    LinearLayoutManager mLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_phone);
        General.setupDefaultFont();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Binding must follow setContentView, because the required RecyclerView only exists after
        // the layout is inflated.
        ButterKnife.bind(this);
        Bundle b = getIntent().getExtras();
        // When the intent has no extras, phone stays null and is passed to the adapter as is.
        if (b != null){
            phone=b.getStringArrayList("phone");
        }
        adapterPhone=new adapterPhone(phone);
        RecyclerViewPhone.setAdapter(adapterPhone);
        mLayoutManager = new LinearLayoutManager(this);
        RecyclerViewPhone.setLayoutManager(mLayoutManager);
        RecyclerViewPhone.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        // The row position indexes the same list given to the adapter; for
                        // example, tapping the second row calls phone.get(1).
                        General.phonCall(DialogPhone.this,phone.get(position));
                    }
                })
        );
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets the default font apply to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
