/*
 * Drives the account screens end to end under Robolectric: logging in and its refusals, password
 * recovery by SMS, sign-up and its form checks, activation by payment or free trial, profile
 * editing, the upgrade menu and logging out. The tests act on screens through the JobTestBase
 * helpers such as start, type, click, shows and opened. They read results back through the
 * session, the server helper and the last SMS. activationOfNewAgency registers an agency directly
 * on the server and leaves its password in the password field for the test that called it.
 */
package com.quaderel.eram;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.quaderel.eram.baseclass.SessionManagement;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends JobTestBase {

    @Test
    public void logIn() throws Exception {
        // trialAgency gives the agency code first and its password second, the same order that
        // logIn takes in takeFreeTrial.
        String[] agency = trialAgency();
        MainActivity main = logIn(agency);
        // The session keeps the agency code as the user and the trial flag "1", and the first
        // drawer entry carries the agency's name.
        assertEquals(agency[0], new SessionManagement(main).getUserDetails());
        assertEquals("1", new SessionManagement(main).getIsTrial());
        assertEquals("آژانس نمونه", MainActivity.menuList.get(0).title);

        // A later start from the launcher keeps the saved login.
        MainActivity again = launch();
        assertFalse(again.isFinishing());
        // waitUntil repeats the check, so the name may reach the drawer after launch has returned.
        waitUntil("the agency's name in the drawer", () -> drawerTop(again).contains("آژانس نمونه"));
    }

    @Test
    public void logInTellsWhyItIsRefused() throws Exception {
        String[] agency = trialAgency();
        // The phone-state permission was refused: the login still asks the server.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setReadPhoneStatePermission(false);
        LoginActivity login = start();
        // An empty form gets its message first. Then the real code is tried with the wrong
        // password "0", and then a code made unknown by a leading 9.
        click(login, R.id.btnLogin);
        shows(login, "لطفا کد آژانس و رمز عبور را وارد کنید");
        type(login, R.id.input_username, agency[0]);
        type(login, R.id.input_password, "0");
        click(login, R.id.btnLogin);
        shows(login, "کد آژانس یا کلمه عبور اشتباه است");
        type(login, R.id.input_username, "9" + agency[0]);
        click(login, R.id.btnLogin);
        shows(login, "آژانس با این کد ثبت نشده است");
        assertFalse(new SessionManagement(login).isLoggedIn());
    }

    @Test
    public void recoverPassword() throws Exception {
        String[] agency = trialAgency();
        LoginActivity login = start();
        click(login, R.id.btnForgotPassword);
        ForgotPassword forgot = opened(ForgotPassword.class);
        click(forgot, R.id.btn);
        // Sending with no code is refused before any code is checked.
        shows(forgot, "\u0644\u0637\u0641\u0627 \u06a9\u062f \u0622\u0698\u0627\u0646\u0633 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.");
        type(forgot, R.id.input_username, "9" + agency[0]);
        click(forgot, R.id.btn);
        shows(forgot, "نام کاربری نا معتبر می باشد");

        type(forgot, R.id.input_username, agency[0]);
        click(forgot, R.id.btn);
        shows(forgot, "رمز عبور از طریق پیامک برای شما ارسال خواهد شد.");
        // The SMS ends with the agency's password, the second element from trialAgency.
        assertTrue(lastSms().endsWith(agency[1]));
        confirm();
        LoginActivity back = opened(LoginActivity.class);
        assertEquals(agency[0], ((EditText) back.findViewById(R.id.input_username)).getText().toString());
    }

    @Test
    public void signUp() throws Exception {
        Register register = openSignUp();
        fillSpecifications(register, "0013542419", "info@agency.example");
        // Turning the phone keeps what was typed; the province and city lists start again.
        register.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating builds a new Register instance, so the test takes it from the static
        // Register.activity instead of keeping the old reference.
        register = Register.activity;
        assertEquals("آژانس آزادی", ((EditText) register.findViewById(R.id.input_name_agency)).getText().toString());
        // Filling again reselects the province and city; the text fields are simply overwritten
        // with the same values.
        fillSpecifications(register, "0013542419", "info@agency.example");
        click(register, R.id.btnNext);
        type(register, R.id.input_address, "تهران، خیابان آزادی");
        type(register, R.id.input_slogan, "خانه شما");
        click(register, R.id.btnInsert);
        shows(register, "ثبت نام انجام شد.\n\nعضویت شما پس از بررسی، تایید یا عدم تایید آن ظرف یک روز کاری به اطلاع خواهد رسید");
        // The fourth word from the end of the SMS is the new agency's code, the same position
        // activationOfNewAgency reads it from.
        String[] words = lastSms().split(" ");
        JSONObject stored = server("User/AgencyInfo/" + words[words.length - 4], null).getJSONObject("result");
        assertEquals("آژانس آزادی", stored.getString("agency"));
        assertEquals("خانه شما", stored.getString("slogan"));
        assertEquals("2", stored.getString("cityCode"));
    }

    @Test
    public void signUpChecksTheForm() throws Exception {
        Register register = openSignUp();
        click(register, R.id.btnInsert);
        shows(register, "- استان را انتخاب کنید");
        // 0013542418 and 0013542419 differ only in the last digit; the form rejects the first and
        // accepts the second.
        fillSpecifications(register, "0013542418", "info@agency.example");
        click(register, R.id.btnInsert);
        shows(register, "کد ملی را صحیح وارد کنید");
        fillSpecifications(register, "0013542419", "info@agency");
        click(register, R.id.btnNext);
        // The email check runs when moving to page two, which is why btnNext is used here.
        shows(register, "ایمیل خود را صحیح وارد کنید");
    }

    @Test
    public void activatePaidVersion() throws Exception {
        Activation activation = activationOfNewAgency();
        click(activation, R.id.btn);
        Pay pay = opened(Pay.class);
        // The Pay screen is a WebView. Its last loaded address must be the server's Bank/Pay page,
        // which page then fetches directly to read its content.
        String bank = shadowOf((android.webkit.WebView) pay.findViewById(R.id.web)).getLastLoadedUrl();
        assertTrue(bank.contains("Bank/Pay"));
        assertTrue(page(bank).contains("پرداخت انجام نشد"));
        // After the unpaid attempt, the server's Validate answer for this agency must report
        // success "3".
        JSONObject answer = server("User/Validate?username=" + agencyCode(activation) + "&password=" + password
                + "&usertype=1&deviceid=", null).getJSONObject("result");
        assertEquals("3", answer.getString("success"));
    }

    @Test
    public void takeFreeTrial() throws Exception {
        Activation activation = activationOfNewAgency();
        click(activation, R.id.btnTrial);
        shows(activation, "نسخه رایگان فعال شد. برای استفاده با کد آژانس وکلمه عبور وارد شوید.");
        confirm();
        // Confirming the dialog closes Activation, and the new code and password then log in.
        assertTrue(activation.isFinishing());
        logIn(new String[]{agencyCode(activation), password});
    }

    @Test
    public void editProfile() throws Exception {
        MainActivity main = logInNewAgency();
        menu(main, "editRegister");
        Register edit = opened(Register.class);
        waitForForm(edit, "آژانس نمونه");
        type(edit, R.id.input_name_agency, "آژانس تازه");
        type(edit, R.id.input_manger_agency, "علی");
        type(edit, R.id.input_family_manger_agency, "رضایی");
        type(edit, R.id.input_national_code_manger_agency, "0013542419");
        type(edit, R.id.input_tell, "02188888888");
        type(edit, R.id.input_email, "info@agency.example");
        click(edit, R.id.btnNext);
        type(edit, R.id.input_slogan, "همیشه در کنار شما");
        click(edit, R.id.btnInsert);
        shows(edit, "ثیت با موفقیت انجام شد");
        // The drawer shows the new name without another login.
        waitUntil("the new name in the drawer", () -> drawerTop(main).contains("آژانس تازه"));

        menu(main, "editRegister");
        Register again = opened(Register.class);
        waitForForm(again, "آژانس تازه");
        click(again, R.id.btnNext);
        // The slogan saved on page two is read back from a freshly opened Register.
        assertEquals("همیشه در کنار شما", ((EditText) again.findViewById(R.id.input_slogan)).getText().toString());
    }

    @Test
    public void upgradeMenuListsBankAccounts() throws Exception {
        MainActivity main = logInNewAgency();
        menu(main, "generalVersion");
        DialogAccount accounts = opened(DialogAccount.class);
        RecyclerView list = (RecyclerView) accounts.findViewById(R.id.RecyclerViewAccount);
        // At least one account row must be listed, and some text in the dialog must contain the
        // word for bank.
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertTrue(texts(accounts.getWindow().getDecorView()).toString().contains("بانک"));
    }

    @Test
    public void logOut() throws Exception {
        MainActivity main = logInNewAgency();
        menu(main, "logout");
        // Back from the login screen does not return to the screens of the closed session.
        assertTrue((opened(LoginActivity.class).getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(main.isFinishing());
        assertNull(new SessionManagement(main).getUserDetails());
        // A new start must also open the login screen with FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((start().getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * Password of the agency made by activationOfNewAgency, read from its SMS and then reused by
     * takeFreeTrial and activatePaidVersion.
     */
    String password;

    /** A new agency that is not yet activated logs in, and the app opens Activation with its code. */
    Activation activationOfNewAgency() throws Exception {
        // Registering directly on the server sends an SMS whose last word is the password and
        // whose fourth word from the end is the agency code. Logging in with these must be refused
        // as not activated, and Activation must open.
        server("User/RegisterOrEdit", new JSONObject().put("IsEditMode", "false").put("Agency", "آژانس نو")
                .put("Mobile", "09121111111"));
        String[] words = lastSms().split(" ");
        password = words[words.length - 1];
        LoginActivity login = start();
        type(login, R.id.input_username, words[words.length - 4]);
        type(login, R.id.input_password, password);
        click(login, R.id.btnLogin);
        shows(login, "آژانس فعال نشده است");
        return opened(Activation.class);
    }

    /** The texts on the drawer's top row. */
    static List<String> drawerTop(MainActivity main) {
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.RecyclerViewMenu);
        // A RecyclerView has no child views until it is laid out, and findViewByPosition returns
        // null for an item without a view, so the list is laid out first.
        layOut(menu, 2000);
        return texts(menu.getLayoutManager().findViewByPosition(0));
    }

    static String agencyCode(Activation activation) {
        return ((EditText) activation.findViewById(R.id.input_code_agency)).getText().toString();
    }

    static Register openSignUp() {
        LoginActivity login = start();
        click(login, R.id.btnRegister);
        return opened(Register.class);
    }

    /** Page one of the agency form, with Tehran's second city. */
    static void fillSpecifications(final Register register, String nationalCode, String email) {
        ((Spinner) register.findViewById(R.id.spinnerOstan)).setSelection(1);
        // The city list fills only after a province is chosen. Selecting a city therefore waits
        // until the list has more than two entries, which index 2 needs.
        waitUntil("the cities", new Callable<Boolean>() {
            public Boolean call() {
                return ((Spinner) register.findViewById(R.id.spinnerCity)).getCount() > 2;
            }
        });
        ((Spinner) register.findViewById(R.id.spinnerCity)).setSelection(2);
        type(register, R.id.input_name_agency, "آژانس آزادی");
        type(register, R.id.input_manger_agency, "علی");
        type(register, R.id.input_family_manger_agency, "رضایی");
        type(register, R.id.input_national_code_manger_agency, nationalCode);
        type(register, R.id.input_tell, "02188888888");
        type(register, R.id.input_mobile, "09122222222");
        type(register, R.id.input_email, email);
    }

    static void waitForForm(final Register register, final String agencyName) {
        waitUntil("the stored details", new Callable<Boolean>() {
            public Boolean call() {
                EditText name = (EditText) register.findViewById(R.id.input_name_agency);
                // The null check covers the moment before the form's layout is in place. The wait
                // ends once the name box shows the stored name.
                return name != null && name.getText().toString().equals(agencyName);
            }
        });
    }


    static String page(String url) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            // The \\A delimiter matches only at the start of input, so next returns the whole page
            // as one token; an empty page makes next throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }
}
