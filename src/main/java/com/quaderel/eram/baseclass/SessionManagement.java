/*
 * Persists login state and user details in one private SharedPreferences file: createLoginSession
 * writes them, the getters read them back, and logoutUser wipes them. One editor is created in the
 * constructor and reused for every write, and each write path ends with a synchronous commit.
 * checkLogin and logoutUser launch LoginActivity with CLEAR_TOP and NEW_TASK, and NEW_TASK lets
 * them start it from a Context that is not an Activity.
 */
package com.quaderel.eram.baseclass;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quaderel.eram.LoginActivity;

public class SessionManagement {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    // Sharedpref file name
    private static final String PREF_NAME = "AndroidHivePref";
    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_NAME = "name";
    public static final String KEY_PASS = "pass";
    public static final String KEY_MOBILEID = "mobileId";
    public static final String KEY_LOG = "log";
    public static final String KEY_ISTRIAL = "isTrial";
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;

    // Constructor
    public SessionManagement(Context context) {
        this._context = context;
        // Every instance opens the same PREF_NAME file, so separate instances see the same stored
        // values.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Overwrites each key and always sets IS_LOGIN to true, whatever the arguments are.
     */
    public void createLoginSession(String name,String pass,boolean log,boolean isTrial,int mobileid){

        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_NAME, name);
        editor.putString(KEY_PASS, pass);
        editor.putBoolean(KEY_LOG, log);
        editor.putBoolean(KEY_ISTRIAL, isTrial);
        editor.putInt(KEY_MOBILEID, mobileid);
        editor.commit();
    }

    /**
     * Does nothing when IS_LOGIN is stored as true; it redirects only when the flag is false or
     * absent.
     */
    public void checkLogin(){
        if (!this.isLoggedIn()) {
            Intent i = new Intent(_context, LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);
        }

    }

    public String getUserDetails(){
        // Returns null when no session has been stored.
        return pref.getString(KEY_NAME, null);
    }

    public boolean getUserLog(){
        return pref.getBoolean(KEY_LOG, false);
    }
    public String getIsTrial(){
        // For example, isTrial stored as true gives "1", and a missing key gives "0"; Menu
        // compares this result with "1".
        return (pref.getBoolean(KEY_ISTRIAL, false))?"1":"0";
    }

    public String getMobileId(){
        // A missing id reads as 0, so this returns "0" rather than null.
        return String.valueOf(pref.getInt(KEY_MOBILEID, 0));
    }

    public String getUserDetailPass(){
        return pref.getString(KEY_PASS, null);
    }

    public void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.clear();
        // clear removes every key in the file, including IS_LOGIN, so isLoggedIn returns false
        // afterwards.
        editor.commit();

        // After logout redirect user to Login Activity
        Intent i = new Intent(_context, LoginActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Staring Login Activity
        _context.startActivity(i);
    }

    // Check for login
    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }
}
