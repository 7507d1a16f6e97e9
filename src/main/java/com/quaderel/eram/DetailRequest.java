/*
 * Shows the details of one estate request that is fetched from the server by its code, and offers
 * back, edit, delete, favorite and call actions on it. onCreate reads the code from the intent
 * extras and, when the ConnectionDetector reports a connection, queues a Volley GET. The response
 * fills the text views, sets the favorite icon and stores the result in the shared static
 * MainActivity.requestestate. The favorite button reads that shared object's isFavourite flag to
 * choose between delete and insert, and refreshFavorite writes the flag back.
 */
package com.quaderel.eram;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quaderel.eram.baseclas.DETAILREQUESTESTATEPARENT;
import com.quaderel.eram.baseclas.REQUESTESTATE;
import com.quaderel.eram.baseclass.AppController;
import com.quaderel.eram.baseclass.BaseUrl;
import com.quaderel.eram.baseclass.ConnectionDetector;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.Snakbar;
import com.quaderel.eram.baseclass.SpinnerData;
import com.quaderel.eram.service.FavoriteRequestEstateService;
import com.quaderel.eram.service.RequestEstateService;
import com.quaderel.eram.service.errService;

import java.util.ArrayList;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DetailRequest extends AppCompatActivity {

    /**
     * Set to the newest instance in onCreate; abFavorite passes this field, not this, to the
     * favorite service.
     */
    public static DetailRequest activity;
    /**
     * Holds the last request loaded by any instance; makeJsonObjectRequest returns it, and its
     * response callback replaces it.
     */
    static REQUESTESTATE requestestate = new REQUESTESTATE();
    @BindView(R.id.estateCode)
    TextView estateCode;
    @BindView(R.id.registerDate)
    TextView registerDate;
    @BindView(R.id.estateType)
    TextView estateType;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.priceInfo)
    TextView priceInfo;
    @BindView(R.id.buildingInfo)
    TextView buildingInfo;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.owner)
    TextView owner;
    @BindView(R.id.tell)
    TextView tell;
    @BindView(R.id.abFavorite)
    ImageButton btnFavorite;


    /**
     * Stays empty when the intent has no extras, and editClick and abFavorite do nothing while it
     * is empty.
     */
    public String code = "";
    ConnectionDetector detector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_request);
        MainActivity.checkOpenDetial = true;
        MainActivity.checkOpenDetialRequest = true;

        General.setupDefaultFont();
        // Must follow setContentView, since the bound fields are looked up in the inflated layout.
        ButterKnife.bind(this);

        activity = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_request);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        Bundle b = getIntent().getExtras();

        detector = new ConnectionDetector(DetailRequest.this);

        // The code extra is put into the request URL to identify the request.
        if (b != null)
            code = b.getString("code");
        if (detector.isConnectingToInternet()) {
            // The call is asynchronous, so the value stored here is the static requestestate as it
            // stood before this response. The callback assigns the new result to
            // MainActivity.requestestate when it arrives.
            MainActivity.requestestate = makeJsonObjectRequest(DetailRequest.this, code);
        } else {
            Snakbar.show(DetailRequest.this, "لطفا اینترنت خود را چک کنید.");
        }

    }

    /**
     * Builds the info URL from the code, the device id and the trial suffix, shows a progress
     * dialog that ignores outside taps, then queues a GET and returns at once. The returned value
     * is the static requestestate, not the fetched one. The dialog is dismissed in the response
     * callback and handed to General.hideDialog on error.
     */
    public REQUESTESTATE makeJsonObjectRequest(final Activity activity, String estatecode) {
        String urlJsonObj = BaseUrl.url + "Estate/AgencyRequestEstateInfo/" + estatecode + "?&deviceId=" + General.getDeviceId(activity) + General.getStringisTrial(activity);

        final ProgressDialog pDialog = new ProgressDialog(activity);
        pDialog.setMessage("لطفا کمی صبور باشید...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlJsonObj, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        final DETAILREQUESTESTATEPARENT requestestateparent = DETAILREQUESTESTATEPARENT.parseJSON(response.toString());
                        // A null result shows the server's error and fills no view, so no earlier
                        // request's values are shown.
                        if (requestestateparent.result != null) {
                            requestestate = requestestateparent.result;
                        } else {
                            General.errorServices(requestestateparent.errorCode, requestestateparent.errorMessage, activity);
                            pDialog.dismiss();
                            return;
                        }
                        // refreshFavorite sets isFavourite on the object
                        // MainActivity.requestestate points to at this moment; that reference is
                        // replaced with this result only at the end of this callback.
                        refreshFavorite(requestestate.isFavourite);
                        estateCode.setText(String.valueOf(requestestate.id));
                        registerDate.setText(requestestate.requestDate);
                        estateType.setText(requestestate.estateType);
                        ArrayList<String> listPrice = SpinnerData.typePrice();
                        ArrayList<String> listPriceNumber = SpinnerData.typePriceNumber();
                        ArrayList<String> listLease = SpinnerData.Lease();
                        ArrayList<String> listLeaseNumber = SpinnerData.LeaseNumber();
                        ArrayList<String> listRahn = SpinnerData.Mortgage();
                        ArrayList<String> listRahnNumber = SpinnerData.MortgageNumber();
                        // Each loop appends the label whose index matches a min or max code, in
                        // list order. Example: with minPrice equal to the third code and maxPrice
                        // equal to the sixth, the text gets the first prefix plus
                        // listPrice.get(2), then the range word plus listPrice.get(5). A value
                        // that matches no code adds nothing, and if max matches an earlier index
                        // than min, its part is appended first.
                        String strPrice = "";
                        for (int i = 0; i < listPriceNumber.size(); i++) {
                            if (listPriceNumber.get(i).equals(requestestate.minPrice)) {

                                strPrice = strPrice + "قیمت کل " + listPrice.get(i);

                            }
                            if (listPriceNumber.get(i).equals(requestestate.maxPrice)) {

                                strPrice = strPrice + " تا " + listPrice.get(i);
                            }

                        }
                        // The mortgage range and then the lease range follow the same pattern,
                        // appended to the same string after the price range.
                        for (int i = 0; i < listRahnNumber.size(); i++) {
                            if (listRahnNumber.get(i).equals(requestestate.minRahnPrice)) {

                                strPrice = strPrice + "  رهن " + listRahn.get(i);
                            }
                            if (listRahnNumber.get(i).equals(requestestate.maxRahnPrice)) {
                                strPrice = strPrice + " تا " + listRahn.get(i);
                            }
                        }
                        for (int i = 0; i < listLeaseNumber.size(); i++) {
                            if (listLeaseNumber.get(i).equals(requestestate.minLeasePrice)) {

                                strPrice = strPrice + "  اجاره " + listLease.get(i);
                            }
                            if (listLeaseNumber.get(i).equals(requestestate.maxLeasePrice)) {
                                strPrice = strPrice + " تا " + listLease.get(i);
                            }
                        }

                        priceInfo.setText(strPrice);
                        description.setText(requestestate.desc);
                        ArrayList<String> statusArray = SpinnerData.typeStatusRequest();
                        // Shows the label at index status; a status outside the list leaves the
                        // view's previous text.
                        for (int i = 0; i < statusArray.size(); i++) {
                            if (i == requestestate.status)
                                status.setText(statusArray.get(i));
                        }

                        ArrayList<String> value = SpinnerData.Area();
                        // Uses area as an index into the area labels and stops at the match; an
                        // index beyond the list leaves the text unchanged.
                        for (int i = 0; i < value.size(); i++) {
                            if (i == Integer.valueOf(requestestate.area)) {
                                buildingInfo.setText(value.get(i));
                                break;
                            }
                        }
                        address.setText(requestestate.proviceTitle + "," + requestestate.cityTitle);
                        owner.setText(requestestate.customerName);
                        tell.setText(requestestate.customerPhoneNumber);
                        MainActivity.requestestate = requestestate;
                        pDialog.dismiss();

                    }
                }, new Response.ErrorListener() {
            // The error is logged to errService and shown in a snackbar only when
            // General.showSnakBarInternet returns true.
            @Override
            public void onErrorResponse(VolleyError error) {
                General.hideDialog(activity, pDialog);
                if (General.showSnakBarInternet(activity)) {
                    errService.register(activity, "DetailInfoRequest", "error = " + error.getMessage());
                    Snakbar.show(activity, "خطای سیستم");

                }
            }
        });
        // 5000 ms timeout, with Volley's default retry count and backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);

        return requestestate;

    }


    /**
     * Records the flag on the shared MainActivity.requestestate and swaps the icon to match, so
     * the next abFavorite choice agrees with the icon.
     */
    public void refreshFavorite(boolean is) {
        MainActivity.requestestate.isFavourite = is;
        if (MainActivity.requestestate.isFavourite) {
            btnFavorite.setImageResource(R.drawable.bookmarkhover);
        } else {
            btnFavorite.setImageResource(R.drawable.bookmark);
        }
    }


    @OnClick(R.id.abBack)
    void backClick() {
        finish();
    }

    /**
     * Opens RequestNewEstate, passing the same code extra.
     */
    @OnClick(R.id.abedit)
    void editClick() {

        if (!code.equals("")) {
            Intent i = new Intent(DetailRequest.this, RequestNewEstate.class);
            i.putExtra("code", code);
            startActivity(i);
        }
    }

    @OnClick(R.id.abdel)
    void delClick() {

        // Built on this screen, which the delete closes.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                DetailRequest.this);
        alertDialogBuilder.setMessage("برای حذف این ملک مطمئن هستید؟");
        // With cancelable off, back or outside taps do not close the dialog, so one of the buttons
        // must be chosen. Only the positive button calls RequestEstateService.Delete with the
        // current code.
        alertDialogBuilder.setCancelable(false).setPositiveButton("بله", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                RequestEstateService.Delete(DetailRequest.this, code);
            }
        })
                .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Both the floating phone button and the phone text view dial the number currently shown in
     * tell, trimmed of surrounding spaces.
     */
    @OnClick({R.id.fabPhone, R.id.tell})
    void tellClick() {
        General.phonCall(this, tell.getText().toString().trim());

    }

    @OnClick(R.id.abFavorite)
    void abFavorite() {
        // The shared isFavourite flag picks the action: a favorite is removed, anything else is
        // added. The icon changes only when refreshFavorite is called.
        if (!code.equals("")) {

            if (MainActivity.requestestate.isFavourite) {
                FavoriteRequestEstateService.deleteFavorite(activity, code);
            } else {
                FavoriteRequestEstateService.insertFavorite(activity, code);
            }
        }
    }


    /**
     * Wrapping the base context lets Calligraphy apply its font to the views this activity
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


}
