/*
 * Gives every caller the same Volley RequestQueue. getInstance builds the holder on first use and
 * returns it afterwards, and addToRequestQue hands each request to that one queue.
 */
package com.caldenia.fmcg_association.volleyNetwork;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the whole app, built on the application context.
 */
public class volleySinglton {
    private static volleySinglton instance;
    private final RequestQueue requestQueue;

    private volleySinglton(Context context) {
        // Only the application context is used, so it does not matter which caller's context
        // arrives first.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and build two queues.
     */
    public static synchronized volleySinglton getInstance(Context context) {
        if (instance == null) {
            instance = new volleySinglton(context);
        }
        return instance;
    }

    public <T> void addToRequestQue(Request<T> request) {
        requestQueue.add(request);
    }
}
