/*
 * Decides where the app goes at launch: it shows the network state, asks the server whether this
 * app version is current, then checks any stored login token before moving on. The version check
 * runs first, and only a matching version reaches proceddFurther. That method creates the shared
 * Handler, schedules a 3 s step that runs the stored-login check and closes the splash, and sends
 * the token check when a token is saved. A valid token opens MainActivity and finishes the splash,
 * and onDestroy then clears the pending 3 s step. Request errors show the no-internet view, and an
 * outdated version shows a blocking update dialog.
 */
package com.caldenia.fmcg_association;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.card.MaterialCardView;
import com.caldenia.fmcg_association.SharedPefernces.Login_Pre;
import com.caldenia.fmcg_association.globals.Credential;
import com.caldenia.fmcg_association.globals.Status_navbar_change;
import com.caldenia.fmcg_association.volleyNetwork.volleySinglton;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Splashscreen extends AppCompatActivity {
    private static final String TAG = "Splashscreen";
    private LinearLayout mainLinear;
    private LinearLayout progressLinear;
    private TextView nointernet;
    private TextView name;
    private TextView tt1;
    private TextView tt2;
    private MaterialCardView regi;
    private MaterialCardView members;
    private TextView manage;
    private String msg;
    private Context context;
    private boolean procced = false;
    private Credential credential;
    private Handler handler;
    private Login_Pre login_pre;
    /**
     * Stored credentials read from Login_Pre. Only the "token" entry is used here.
     */
    private HashMap<String, String> map;
    private ImageView rcpda_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splashscreen);
        Status_navbar_change.statusbar_navbarChange(this);
        context = getApplicationContext();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mainLinear = findViewById(R.id.spalsh_view_mainLinear);
        progressLinear = findViewById(R.id.spalsh_view_progress);
        name = findViewById(R.id.name_rcpda);
        nointernet = findViewById(R.id.noInternet);
        rcpda_logo = findViewById(R.id.rcpda_logo);
        // The network check only switches views. The version request below still runs offline, and
        // its error listener shows the same no-internet view.
        check_network();
        // The Application object is cast to Credential, which supplies the app version compared
        // below and later stores the token.
        credential = (Credential) this.getApplication();
        procced = appversionCheck(credential.getApp_version());

    }


    private void check_network() {
        if (ConectivityCheck()) {

            nointernet.setVisibility(View.GONE);
            mainLinear.setVisibility(View.VISIBLE);

        } else {
            nointernet.setVisibility(View.VISIBLE);
            mainLinear.setVisibility(View.GONE);
            Toast.makeText(context, "please check internet", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Counts Wi-Fi, cellular and VPN transports as online. Any other transport returns false with
     * msg left empty. When there is no capability info, it returns false with "no network
     * connected".
     */
    private boolean ConectivityCheck() {
        boolean connectivityStatus = false;
        msg = "";

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    connectivityStatus = true;
                    msg = "wifi connected 2";

                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    connectivityStatus = true;
                    msg = "data connected 1";

                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    connectivityStatus = true;
                    msg = "data connected 3";

                }
            } else {
                msg = "no network connected";
            }
        }

        return connectivityStatus;
    }


    /**
     * Server-side token check. Success requires "success" == 200 and "loginAllowed" true. A
     * missing "success" leaves code at 0, and a missing "loginAllowed" leaves allowLogin false.
     * Both fall into the logout branch.
     */
    private void loginCredCheck() {
        // The body carries the saved token with fstLogin false. A JSONException here is only
        // printed, and the request still goes out with whatever was put.
        JSONObject object = new JSONObject();
        try {
            object.put("fstLogin", false);
            object.put("token", credential.getToken());
        } catch (JSONException e) {
            e.printStackTrace();

        }


        // POSTs to the base_url resource joined with the Log_in path resource.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getString(R.string.base_url) + getString(R.string.Log_in),
                object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                boolean allowLogin = false;
                int code = 0;
                try {
                    code = response.getInt("success");
                    if (code == 200) {
                        allowLogin = response.getBoolean("loginAllowed");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code == 200 && allowLogin) {
                    Intent intent = new Intent(Splashscreen.this, MainActivity.class);
                    // setFlags first overwrites any existing flags; the following addFlags call
                    // then adds to them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Finishing triggers onDestroy, which removes the pending 3 s step so it does
                    // not also run checkLogin.
                    finish();
                } else {
                    // The handler is non-null here because proceddFurther creates it before
                    // calling this method.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Login_Pre.logout();
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The 3 s step would close the splash with nothing shown; the no-internet view
                // stays instead.
                Log.e(TAG, error.toString());
                handler.removeCallbacksAndMessages(null);
                nointernet.setVisibility(View.VISIBLE);
                mainLinear.setVisibility(View.GONE);
            }
        });
        volleySinglton.getInstance(this).addToRequestQue(jsonObjectRequest);
    }

    private void proceddFurther() {
        // handler is set only here, so it stays null until a matching version arrives. onDestroy
        // checks for that null. It must be created before loginCredCheck runs, because that
        // method's callbacks use it.
        handler = new Handler(Looper.getMainLooper());
        login_pre = new Login_Pre(getApplicationContext(),this);

        // Runs after 3 s unless the splash was closed first or the token check failed, then
        // closes the splash.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs the stored-login check in Login_Pre, then finishes the splash whatever that
                // check does.
                login_pre.checkLogin();
                finish();
            }
        }, 3000);

        map = login_pre.getCredentials();
        // requireNonNull throws NullPointerException when the map has no "token" entry. An empty
        // token skips the server check and leaves only the 3 s step.
        if (Objects.requireNonNull(map.get("token")).length() != 0) {
            credential.setToken(map.get("token"));
            loginCredCheck();
        }


    }

    @Override
    protected void onDestroy() {
        // The 3 s step and a pending logout must not open a screen once the splash is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void errorResponse() {
        // The dialog cannot be dismissed with Back or an outside tap, so the user must choose
        // update or quit.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("App Version issue !");
        builder.setMessage("This version of app is deprecated please update the app");
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                // Tries the store app through a market: URI first. It falls back to the web store
                // page when no activity handles that scheme.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });
        builder.setNegativeButton(getString(R.string.quit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();

    }

    private boolean appversionCheck(String app_version) {
        Log.e(TAG, "Called for app version");
        // A one-element array, because the anonymous listener may write to an array element but
        // not to a local variable of the enclosing method.
        boolean[] versionMatches = new boolean[1];
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, getString(R.string.base_url) + getString(R.string.app_versionCheck), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only a "code" of 200 reads "data". A missing key throws JSONException, which
                    // is printed and leaves the splash as it is.
                    if (response.getInt("code") == 200) {
                        String data = response.getString("data");
                        Log.e(TAG, String.valueOf(data.matches(app_version)));
                        // Exact string equality decides, and the regex match on the line above is
                        // only logged. For example, app version "1.2" against data "1.2" proceeds,
                        // while data "1.20" shows the update dialog.
                        versionMatches[0] = data.equals(app_version);

                        if (versionMatches[0]) {
                            proceddFurther();
                        } else {
                            errorResponse();
                        }
                    } else {
                        // A non-200 code, and the error listener below, leave the user on the
                        // splash screen with the server's message or the no-internet view.
                        versionMatches[0] = false;
                        // A missing "msg" throws JSONException, which is caught below, so no toast
                        // appears.
                        Toast.makeText(context, response.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString());
                versionMatches[0] = false;
                // Shown whether the device is offline or the server could not be reached.
                nointernet.setVisibility(View.VISIBLE);
                mainLinear.setVisibility(View.GONE);
            }
        });
        // The request is queued and Volley delivers its response later on the main thread.
        // proceddFurther and errorResponse therefore run from the listener, not from this method.
        volleySinglton.getInstance(this).addToRequestQue(jsonObjectRequest);

        return versionMatches[0];
    }
}
