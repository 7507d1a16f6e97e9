/*
 * Shows one estate's details. onCreate reads the estate code from the launching intent, queues a
 * Volley request for the detail JSON when online, and the response listener fills the bound text
 * views from the parsed result; InsertEstateService.getImage is asked for the images, and
 * refreshImage rebuilds the slider from a list of image names. Much of the state is static (code,
 * detail, activty, mDemoSlider, listUrl), which lets static methods and other classes reach the
 * current screen, so onCreate must set activty and mDemoSlider before refreshImage runs. The
 * buttons upload picked images, open a delete dialog, toggle the favourite and dial the owner, and
 * share builds a plain-text summary from the views.
 */
package com.quaderel.eram;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.quaderel.eram.baseclas.DETAIL;
import com.quaderel.eram.baseclas.DETAILPARENT;
import com.quaderel.eram.baseclass.AppController;
import com.quaderel.eram.baseclass.BaseUrl;
import com.quaderel.eram.baseclass.ConnectionDetector;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SessionManagement;
import com.quaderel.eram.baseclass.Snakbar;
import com.quaderel.eram.baseclass.abSet;
import com.quaderel.eram.service.FavoriteEstateService;
import com.quaderel.eram.service.InsertEstateService;
import com.quaderel.eram.service.errService;

import java.io.FileNotFoundException;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Detail extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    /**
     * Estate code of the open screen; being static, it keeps its last value when a new intent
     * carries no extras.
     */
    public static String code = "";
    public static Detail activty;
    public static String[] listUrl;
    /**
     * Starts as the intent's code and is replaced by detail.estateId once the server answers
     * successfully.
     */
    public static String estatcode = "";
    public static SliderLayout mDemoSlider;
    /**
     * Latest parsed detail, shared by refreshFavorite, abFavorite and share; each response starts
     * again from a fresh DETAIL.
     */
    static DETAIL detail = new DETAIL();
    /**
     * URL of the last detail request, kept so the error listener can log it.
     */
    static String urlJsonObj = "";
    ConnectionDetector detector;

    @BindView(R.id.estateCode)
    TextView estateCode;
    @BindView(R.id.registerDate)
    TextView registerDate;
    @BindView(R.id.estateType)
    TextView estateType;
    @BindView(R.id.priceInfo)
    TextView priceInfo;
    @BindView(R.id.earthInfo)
    TextView earthInfo;
    @BindView(R.id.buildingInfo)
    TextView buildingInfo;
    @BindView(R.id.equaipmentInfo)
    TextView equaipmentInfo;
    @BindView(R.id.scoreInfo)
    TextView scoreInfo;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.documentStatus)
    TextView documentStatus;
    @BindView(R.id.owner)
    TextView owner;
    @BindView(R.id.tell)
    TextView tell;
    @BindView(R.id.abFavorite)
    ImageButton btnFavorite;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Assigned before any image loading below, since refreshImage works through this static
        // reference.
        mDemoSlider = (SliderLayout) findViewById(R.id.slider);
        General.setupDefaultFont();

        Toolbar tb = (Toolbar) findViewById(R.id.header_toolbar);
        setSupportActionBar(tb);
        // Set before abSet.setDetail and InsertEstateService.getImage, both of which are handed
        // Detail.activty.
        activty = this;

        getSupportActionBar().setTitle("");

        General.AnalyticInstall(this, "Page Detail Estate");

        detector = new ConnectionDetector(this);

        // Must run after setContentView, because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        Intent i = getIntent();
        Bundle extras = i.getExtras();

        // Without extras, code and estatcode keep whatever an earlier Detail left in these
        // statics, "" the first time.
        if (extras != null) {
            code = (String) extras.get("code");
            estatcode = code;
        }

        if (detector.isConnectingToInternet()) {
            // The request is asynchronous, so this assigns detail as it stands now; the views are
            // filled later by the response listener.
            detail = makeJsonObjectRequest(this, code);

        } else {
            // Offline, the detail request is skipped and a snackbar is shown, but the calls below
            // still run.
            Snakbar.show(this, "لطفا اینترنت خود را چک کنید.");

        }
        abSet.setDetail(Detail.activty, getWindow().getDecorView().getRootView(), null, code, new Intent(this, InsertEstate.class));
        MainActivity.checkOpenDetial = true;

        InsertEstateService.getImage(Detail.activty, Detail.code);
        mDemoSlider.setCustomIndicator((PagerIndicator) findViewById(R.id.custom_indicator));
    }

    /**
     * Builds the DetailInfo URL from the estate code, the session's user details, the device id
     * and the trial flag, shows a progress dialog that outside taps do not close, and queues a
     * GET; the return value is detail at queue time, not the fetched result.
     */
    public DETAIL makeJsonObjectRequest(final Activity activity, String estatecode) {

        SessionManagement sessionManagement = new SessionManagement(activity);
        urlJsonObj = BaseUrl.url + "Estate/DetailInfo/" + estatecode + "/" + sessionManagement.getUserDetails() + "?&deviceId=" + General.getDeviceId(activity) + General.getStringisTrial(activity);
        final ProgressDialog pDialog = new ProgressDialog(activity);
        pDialog.setMessage("لطفا کمی صبور باشید...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlJsonObj, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        detail = new DETAIL();
                        DETAILPARENT detailparent = DETAILPARENT.parseJSON(response.toString());
                        // This local code is read from the intent again and shadows the static
                        // field, so abSet gets the intent's code even though estatcode now holds
                        // the server's estateId.
                        String code = (String) getIntent().getExtras().get("code");
                        // Only errorCode "0" counts as success; any other code goes to
                        // General.errorServices with the server's message, and the dialog is
                        // closed on both paths.
                        if (detailparent.errorCode.equals("0")) {
                            detail = detailparent.result;

                            // Sets the bookmark icon from the flag the server returned, and stores
                            // it on detail for abFavorite.
                            refreshFavorite(detail.isFavourite);
                            estateCode.setText(detail.estateCode);
                            estatcode = detail.estateId;
                            abSet.setDetail(Detail.activty, getWindow().getDecorView().getRootView(), null, code, new Intent(Detail.this, InsertEstate.class));

                            // a trailing space marks that the owner's contact may be shared
                            registerDate.setText(detail.registerDate.trim() + (detail.showOwner ? " " : ""));
                            estateType.setText(detail.estateType);
                            priceInfo.setText(detail.priceInfo);
                            earthInfo.setText(detail.earthInfo);
                            buildingInfo.setText(detail.buildingInfo);
                            equaipmentInfo.setText(detail.equaipmentInfo);
                            scoreInfo.setText(detail.scoreInfo);
                            description.setText(detail.description);
                            status.setText(detail.status);
                            address.setText(detail.address);
                            documentStatus.setText(detail.documentStatus);
                            owner.setText(detail.ownerName);
                            tell.setText(detail.ownerPhoneNumber.trim());

                        } else {
                            General.errorServices(detailparent.errorCode, detailparent.errorMessage, activity);
                        }
                        pDialog.dismiss();
                    }
                }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                General.hideDialog(activity, pDialog);
                // The failure is logged and reported only when General.showSnakBarInternet returns
                // true; the dialog is hidden either way.
                if (General.showSnakBarInternet(activity)) {
                    errService.register(activity, "DetailInfo", "error = " + error.getMessage() + "         " + urlJsonObj);
                    Snakbar.show(activity, "خطای سیستم");

                }
            }
        });
        // 5000 ms timeout, with Volley's default retry count and backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq);
        return detail;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Auto cycling starts again whenever the activity is visible.
        mDemoSlider.startAutoCycle();
    }

    @Override
    protected void onStop() {
        // Cycling is stopped before super.onStop so the slider does not advance while the activity
        // is hidden.
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @OnClick(R.id.fab)
    void fabClick() {
        // Opens a picker through an implicit action; request code 100 brings its single chosen
        // path back to onActivityResult.
        Intent intent = new Intent("luminous.ACTION_PICK");
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.fabDelet)
    void fabDeletClick() {
        Intent intent = new Intent(this, DialogImageDelete.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 carries one path in single_path and code 200 an array in all_path; each path is
        // base64-encoded and sent to insertImage along with its file name and extension.
        if (requestCode == 100 && resultCode == RESULT_OK) {

            String single_path = data.getStringExtra("single_path");
            try {
                // The type is everything after the last '.', so "/sdcard/pic.jpg" gives "jpg" and
                // the name argument gives "pic.jpg".
                String type = single_path.substring(single_path.lastIndexOf(".") + 1, single_path.length());
                InsertEstateService insertEstate = new InsertEstateService();
                insertEstate.insertImage(this, code, General.imageToBase64(single_path), single_path.substring(single_path.lastIndexOf("/") + 1, single_path.length()), type);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            String[] all_path = data.getStringArrayExtra("all_path");
            String type;
            for (String path : all_path) {
                try {
                    type = path.substring(path.lastIndexOf(".") + 1, path.length());
                    InsertEstateService insertEstate = new InsertEstateService();
                    insertEstate.insertImage(this, code, General.imageToBase64(path), path.substring(path.lastIndexOf("/") + 1, path.length()), type);


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces every slide with one per name: an empty name shows the no_image drawable, and any
     * other name loads BaseUrl.imageUrl followed by the name. It relies on the static activty and
     * mDemoSlider set in onCreate.
     */
    public static void refreshImage(String[] url_maps) {
        listUrl = url_maps;
        if (mDemoSlider != null)
            mDemoSlider.removeAllSliders();

        DefaultSliderView sliderView;
        int count = 0;
        for (String name : url_maps) {
            sliderView = new DefaultSliderView(activty);

            if (!name.equals("")) {
                sliderView.image(BaseUrl.imageUrl + name);
            } else {
                sliderView.image(R.drawable.no_image);
            }

            mDemoSlider.addSlider(sliderView);
            count++;
        }
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        mDemoSlider.setDuration(10000);
        mDemoSlider.setCustomIndicator((PagerIndicator) activty.findViewById(R.id.custom_indicator));

        // With zero or one slide there is nothing to cycle, so auto cycling stops and an empty
        // transformer turns off the page animation; for example, url_maps of {""} gives a single
        // no_image slide that stays still.
        if (count < 2) {
            mDemoSlider.stopAutoCycle();
            mDemoSlider.setPagerTransformer(false, new BaseTransformer() {
                @Override
                protected void onTransform(View page, float position) {
                }
            });
        }
    }

    /**
     * Stores the flag on the shared detail, so the next abFavorite chooses between delete and
     * insert from it, then swaps the bookmark icon.
     */
    public void refreshFavorite(boolean is) {
        detail.isFavourite = is;
        if (detail.isFavourite)
            btnFavorite.setImageResource(R.drawable.bookmarkhover);
        else
            btnFavorite.setImageResource(R.drawable.bookmark);

    }

    public void refresh() {
        // Posts to the UI thread so it can be called from any thread; it only asks the service for
        // the images again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InsertEstateService.getImage(Detail.activty, Detail.code);

            }
        });
    }

    @OnClick({R.id.tell, R.id.fabPhone})
    void tellClick() {
        // Dials whatever tell currently shows, so before the response arrives it uses the layout's
        // initial text.
        General.phonCall(this, tell.getText().toString().trim());
    }

    @OnClick(R.id.abFavorite)
    void abFavorite() {
        // An empty code means no estate is known, so nothing is sent; otherwise the current
        // isFavourite flag decides between deleting and inserting.
        if (!code.equals("")) {
            if (detail.isFavourite) {
                FavoriteEstateService.deleteFavorite(activty, code);
            } else {
                FavoriteEstateService.insertFavorite(activty, code);
            }
        }
    }

    public String share() {
        String text = "";

        text += "شماره ملک: " + estateCode.getText().toString().trim() + "\n";
        String fileDate = registerDate.getText().toString();
        // The flag comes from detail rather than from the views; a null detail counts as not
        // showing the owner.
        Boolean showOwner = detail != null && detail.showOwner;

        text += "تاریخ ثبت: " + fileDate + "\n";
        text += "نوع ملک: " + estateType.getText().toString().trim() + "\n";
        text += "قیمت: " + priceInfo.getText().toString().trim() + "\n";
        text += "مشخصات عرصه: " + earthInfo.getText().toString().trim() + "\n";
        text += "مشخصات زیر بنا: " + buildingInfo.getText().toString().trim() + "\n";
        text += "وضعیت: " + status.getText().toString().trim() + "\n";
        text += "محدوده: " + address.getText().toString().trim() + "\n";
        text += "وضعیت سند: " + documentStatus.getText().toString().trim() + "\n";
        text += "تجهیزات: " + equaipmentInfo.getText().toString().trim() + "\n";
        text += "امتیازات: " + scoreInfo.getText().toString().trim() + "\n";
        text += "توضیحات: " + description.getText().toString().trim() + "\n";
        // The link is built from the registered website and the static code.
        text += "لینک : " + "http://" + MainActivity.register.webSite + "/Deteils2.aspx?AutoNumber=" + code + "\n";


        // With showOwner, the owner's phone and name are shared; otherwise the agency's slogan,
        // name and phones take their place, each skipped when it is empty or the literal "null".
        if (showOwner) {
            text += "شماره تماس  :" + tell.getText() + " " + owner.getText() + "\n";
        } else {

            if (!MainActivity.register.slogan.equals("") && !MainActivity.register.slogan.equals("null"))
                text += "شعار سایت: " + MainActivity.register.slogan + "\n";
            text += "املاک " + MainActivity.register.nameAgency + "\n";

            text += "\n";
            text += "شماره تماس  : " + "\n";
            // The phones are joined with " , ", so when tell is skipped but tell2 is present, the
            // list starts with " , " followed by tell2.
            if (!MainActivity.register.tell.equals("") && !MainActivity.register.tell.equals("null"))
                text += MainActivity.register.tell;
            if (!MainActivity.register.tell2.equals("") && !MainActivity.register.tell2.equals("null"))
                text += " , " + MainActivity.register.tell2;
            if (!MainActivity.register.tell3.equals("") && !MainActivity.register.tell3.equals("null"))
                text += " , " + MainActivity.register.tell3;
            if (!MainActivity.register.mobile.equals("") && !MainActivity.register.mobile.equals("null"))

                text += " , " + MainActivity.register.mobile;
        }


        return text;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that Calligraphy can substitute fonts in the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
