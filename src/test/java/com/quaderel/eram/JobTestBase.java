package com.quaderel.eram;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quaderel.eram.baseclass.BaseUrl;
import com.quaderel.eram.stub.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the replacement web API on loopback. Screens are opened the
 * way the app opens them: a started Intent is taken from the device and its Activity created.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Lets the main thread run what the network threads and AsyncTasks post, until the condition holds. */
    static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                if (condition.call())
                    return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** The screen the app started last, created when it has been started. */
    static <T extends Activity> T opened(final Class<T> screen) {
        final Intent[] started = new Intent[1];
        waitUntil(screen.getSimpleName() + " to start", new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null
                        && next.getComponent().getClassName().equals(screen.getName()))
                    started[0] = next;
                return started[0] != null;
            }
        });
        T activity = Robolectric.buildActivity(screen, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the app as the launcher does when its icon is tapped: the main screen. */
    static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens the app with no saved login: the main screen hands on to the login screen. */
    static LoginActivity start() {
        assertTrue(launch().isFinishing());
        return opened(LoginActivity.class);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of a list the way a finger does, through the list's touch listeners. */
    static void tapRow(RecyclerView list, int position) {
        // Taps a second apart, so that two taps are never taken for a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layOut(list, 2000);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out 480 wide and as high as given, so that its rows in that height are bound. */
    static void layOut(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    /** Drags a list, shown one row high, down to its end; a request for more shows its progress at once. */
    static void scrollToEnd(RecyclerView list) {
        layOut(list, 100);
        list.scrollBy(0, 100000);
    }

    /** Answers yes: the positive button of the dialog shown last. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog)
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the app last asked the phone to open. */
    static Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the screen shows a text holding the given one: in a snackbar, a toast, a dialog or any view. */
    static void shows(final Activity activity, final String text) {
        waitUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                String toast = ShadowToast.getTextOfLatestToast();
                return contain(texts(activity.getWindow().getDecorView()), text)
                        || toast != null && toast.contains(text) || contain(dialogTexts(), text);
            }
        });
    }

    static boolean contain(List<String> texts, String text) {
        for (String t : texts)
            if (t.contains(text))
                return true;
        return false;
    }

    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<String>()
                : texts(dialog.getWindow().getDecorView());
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** Asks the replacement web API directly, as a second phone would; a null body means GET. */
    static JSONObject server(String path, JSONObject body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(BaseUrl.url + path).openConnection();
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
        }
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; )
                bytes.write(buffer, 0, n);
            return new JSONObject(bytes.toString("UTF-8"));
        }
    }

    /** The last text message the web API sent. */
    static String lastSms() throws Exception {
        JSONArray sms = server("outbox", null).getJSONArray("sms");
        return sms.getJSONObject(sms.length() - 1).getString("text");
    }

    /** Signs a new agency up and takes the free trial; gives its code and password. */
    static String[] trialAgency() throws Exception {
        server("User/RegisterOrEdit", new JSONObject().put("IsEditMode", "false").put("Agency", "آژانس نمونه")
                .put("Mobile", "09120000000").put("CountryCode", "1").put("OstanCode", "1").put("CityCode", "1"));
        String[] words = lastSms().split(" ");
        String code = words[words.length - 4], password = words[words.length - 1];
        server("User/RegisterAgencyTrial", new JSONObject().put("AgencyCode", code).put("DeviceId", ""));
        return new String[]{code, password};
    }

    /** Logs in from the login screen and waits for the main screen with the agency's details. */
    static MainActivity logIn(String[] agency) {
        LoginActivity login = start();
        type(login, R.id.input_username, agency[0]);
        type(login, R.id.input_password, agency[1]);
        click(login, R.id.btnLogin);
        final MainActivity main = opened(MainActivity.class);
        waitUntil("the agency's details", new Callable<Boolean>() {
            public Boolean call() {
                return !MainActivity.menuList.get(0).title.equals("");
            }
        });
        return main;
    }

    static MainActivity logInNewAgency() throws Exception {
        return logIn(trialAgency());
    }

    /** Opens a drawer menu entry by tapping its row. */
    static void menu(MainActivity main, String value) {
        for (int i = 0; i < MainActivity.menuList.size(); i++)
            if (MainActivity.menuList.get(i).value.equals(value)) {
                tapRow((RecyclerView) main.findViewById(R.id.RecyclerViewMenu), i);
                return;
            }
        fail("no menu entry " + value);
    }
}
