package com.quaderel.eram.baseclass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;

import com.quaderel.eram.baseclas.CITY;
import com.quaderel.eram.baseclas.COUNTRY;
import com.quaderel.eram.baseclas.OSTAN;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Static helpers shared by the screens and services. The ones that report errors may be called
 * from AsyncTask worker threads, so they reach views only through runOnUiThread or Snakbar.
 */
public class General {

    public static void setupDefaultFont() {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/DejaVuSans.ttf")
                .setFontAttrId(uk.co.chrisjenx.calligraphy.R.attr.fontPath)
                .build());
    }

    // Stand-in for the analytics service: the page name is only logged.
    public static void AnalyticInstall(Context context, String page) {
        Log.d("Analytic", "page " + page);
    }

    // Stand-in for the crash reporting service: the exception is only logged.
    public static void AnalyticCrash(Activity activity, Exception e) {
        Log.e("Analytic", "crash", e);
    }

    // Stand-in for push registration: nothing is registered, the call is only logged.
    public static void push(Activity activity) {
        Log.d("Push", "push registration skipped");
    }

    /**
     * Shows the server's error message. Safe on a worker thread, as Snakbar posts to the UI thread.
     */
    public static void errorServices(String code, String message, Activity activity) {
        Log.e("errorServices", "code= " + code + " message= " + message);
        if (message == null || message.trim().equals(""))
            message = "خطای سیستم";
        Snakbar.show(activity, message);
    }

    public static void showAlertErr(final String message, final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (activity.isFinishing())
                    return;
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton("بستن", null)
                        .show();
            }
        });
    }

    /**
     * Returns true when the device is online; otherwise tells the user and returns false.
     */
    public static boolean showSnakBarInternet(Activity activity) {
        if (new ConnectionDetector(activity).isConnectingToInternet())
            return true;
        Snakbar.show(activity, "لطفا اینترنت خود را چک کنید.");
        return false;
    }

    public static void hideDialog(Activity activity, final ProgressDialog dialog) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    public static String getDeviceIdNotEncript(Activity activity) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The device id as it goes into a query string.
     */
    public static String getDeviceId(Activity activity) {
        String id = getDeviceIdNotEncript(activity);
        try {
            return URLEncoder.encode(id, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            AnalyticCrash(activity, e);
            return id;
        }
    }

    /**
     * Query-string suffix appended after the device id.
     */
    public static String getStringisTrial(Activity activity) {
        SessionManagement session = new SessionManagement(activity);
        return "&isTrial=" + session.getIsTrial() + "&mobileId=" + session.getMobileId();
    }

    public static String modelDevice() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static boolean isEmpty(EditText editText) {
        return editText.getText().toString().trim().length() == 0;
    }

    public static void requestFocus(EditText view, Activity activity) {
        if (view.requestFocus())
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Iranian national code: ten digits, not all the same, with a check digit (mod 11) at the end.
     */
    public static boolean IsCode(Activity activity, EditText editText) {
        String code = arabicToDecimal(editText.getText().toString()).trim();
        boolean valid = code.matches("\\d{10}") && !code.matches("(\\d)\\1{9}");
        if (valid) {
            int sum = 0;
            for (int i = 0; i < 9; i++)
                sum += (code.charAt(i) - '0') * (10 - i);
            int r = sum % 11;
            int check = code.charAt(9) - '0';
            valid = (r < 2 && check == r) || (r >= 2 && check == 11 - r);
        }
        if (!valid)
            Snakbar.show(activity, "کد ملی را صحیح وارد کنید");
        return valid;
    }

    public static boolean emailValidator(String email) {
        return email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    }

    /**
     * Turns Persian (۰-۹) and Arabic (٠-٩) digits into 0-9; other characters stay.
     */
    public static String arabicToDecimal(String number) {
        char[] chars = number.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            if (ch >= '\u06f0' && ch <= '\u06f9')
                chars[i] = (char) (ch - '\u06f0' + '0');
            else if (ch >= '\u0660' && ch <= '\u0669')
                chars[i] = (char) (ch - '\u0660' + '0');
        }
        return new String(chars);
    }

    /**
     * Groups the digits by thousands, e.g. "1500000" gives "1,500,000". Text that is not a whole
     * number comes back unchanged.
     */
    public static String convertPrice(String price) {
        try {
            return String.format(Locale.US, "%,d", Long.parseLong(price.trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * Reads an asset as UTF-8 text, or returns null when it cannot be read.
     */
    public static String loadJSONFromAsset(Context context, String file) {
        try {
            return new String(readAll(context.getAssets().open(file)), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ArrayList<COUNTRY> getCountry(Activity activity) {
        ArrayList<COUNTRY> list = new ArrayList<>();
        try {
            String jsonLocation = loadJSONFromAsset(activity, "Countries.json");
            JSONObject obj = new JSONObject(jsonLocation);
            JSONArray jarray = obj.getJSONArray("RECORDS");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jb = (JSONObject) jarray.get(i);
                COUNTRY country = new COUNTRY();
                country.SetID(jb.getString("ID"));
                country.SetTitle(jb.getString("Title"));
                list.add(country);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Every province, with a blank entry first.
     */
    public static ArrayList<OSTAN> getAllOstan(Activity activity) {
        ArrayList<OSTAN> list = new ArrayList<>();
        try {
            String jsonLocation = loadJSONFromAsset(activity, "Provinces.json");
            JSONObject obj = new JSONObject(jsonLocation);
            JSONArray jarray = obj.getJSONArray("RECORDS");
            list.add(new OSTAN());
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jb = (JSONObject) jarray.get(i);
                OSTAN ostan = new OSTAN();
                ostan.SetID(jb.getString("ID"));
                ostan.SetTitle(jb.getString("Title"));
                ostan.SetCountries_ID(jb.getString("Countries_ID"));
                list.add(ostan);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Every city, with a blank entry first.
     */
    public static ArrayList<CITY> getAllCity(Activity activity) {
        ArrayList<CITY> list = new ArrayList<>();
        try {
            String jsonLocation = loadJSONFromAsset(activity, "Cities.json");
            JSONObject obj = new JSONObject(jsonLocation);
            JSONArray jarray = obj.getJSONArray("RECORDS");
            list.add(new CITY());
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jb = (JSONObject) jarray.get(i);
                CITY city = new CITY();
                city.SetID(jb.getString("ID"));
                city.SetTitle(jb.getString("Title"));
                city.SetProvinces_ID(jb.getString("Provinces_ID"));
                list.add(city);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * The file's bytes as Base64 on one line. A file that cannot be read counts as not found.
     */
    public static String imageToBase64(String path) throws FileNotFoundException {
        try {
            return Base64.encodeToString(readAll(new FileInputStream(path)), Base64.NO_WRAP);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw new FileNotFoundException(path + ": " + e.getMessage());
        }
    }

    /**
     * Reads the stream to its end and closes it.
     */
    private static byte[] readAll(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1)
                out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            is.close();
        }
    }

    /**
     * Calls the number when CALL_PHONE has been granted; otherwise opens the dialer with it.
     */
    public static void phonCall(Activity activity, String number) {
        String action = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        activity.startActivity(new Intent(action, Uri.parse("tel:" + number)));
    }

    public static void sendSms(Activity activity, String number, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", body);
        activity.startActivity(intent);
    }
}
