/*
 * Keeps a login flag and token in a private SharedPreferences file and sends the user to
 * LoginActivity when they are logged out. The constructor stores the context and activity in
 * static fields and opens a shared static editor. The static logout therefore needs at least one
 * instance constructed first, and it acts on the context and activity most recently passed in.
 * createLogin writes the flag and token, checkLogin redirects when the flag is missing, and
 * getCredentials reads the token back.
 */
package com.caldenia.fmcg_association.SharedPefernces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.caldenia.fmcg_association.LoginActivity;

import java.util.HashMap;

public class Login_Pre {

    SharedPreferences sharedPreferences;
    public static final String TAG = "Login_Pre";
    static SharedPreferences.Editor editor;

    private static Context context;
    static Activity activity;

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    private static final String PREF_FILE = "com.caldenia.fmcg_association.SharedPefernces.Login_Pre";
    private static final String IS_LOGIN = "isLoggedIn";


    public static final String TOKEN = "token";


    public Login_Pre(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        sharedPreferences = context.getSharedPreferences(PREF_FILE, PRIVATE_MODE);
        editor = sharedPreferences.edit();

    }

    /**
     * commit writes synchronously, so the flag and token are on disk before this method returns.
     */
    public void createLogin(String token) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(TOKEN, token);
        editor.commit();
    }


    public void checkLogin() {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the stored context is not an
        // activity. finish then closes the activity passed to the constructor.
        if (!this.isLoggedIn()) {
            // user is not logged in, redirect to LoginActivity
            Intent i = new Intent(context, LoginActivity.class);
            // Closing all the Activities
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starting LoginActivity
            context.startActivity(i);
            activity.finish();

        }
    }

    public static void logout() {

        // Clearing all data from Shared Preferences
        editor.clear();
        // clear removes both keys, so isLoggedIn then returns false and getCredentials yields an
        // empty token.
        editor.commit();


        // After logout redirect user to LoginActivity
        Intent i = new Intent(context, LoginActivity.class);
        // Closing all the Activities
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NO_HISTORY keeps this LoginActivity instance off the back stack once the user navigates
        // away from it.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Starting LoginActivity
        context.startActivity(i);
        activity.finish();


    }


    private boolean isLoggedIn() {
        return sharedPreferences.getBoolean(IS_LOGIN, false);
    }


    /**
     * The map always holds exactly one entry, under TOKEN. When no token is stored, its value is
     * an empty string rather than null.
     */
    public HashMap<String, String> getCredentials() {
        HashMap<String, String> cred = new HashMap<>();
        cred.put(TOKEN, sharedPreferences.getString(TOKEN, ""));
        return cred;
    }

}
